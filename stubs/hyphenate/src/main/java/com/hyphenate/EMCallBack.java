// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
