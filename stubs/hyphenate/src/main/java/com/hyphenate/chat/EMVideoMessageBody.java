// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls. The in-process service keeps
// the sent file where it is, so the remote URL is the sender's path.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    private final String localUrl, thumbnailUrl;

    EMVideoMessageBody(String localUrl, String thumbnailUrl) {
        this.localUrl = localUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return localUrl;
    }

    public String getSecret() {
        return "";
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
