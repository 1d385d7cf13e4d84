// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls. Calls are a plain stand-in:
// placing one only checks that a user is logged in.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMCallManager {
    public void makeVoiceCall(String username) throws HyphenateException {
        check();
    }

    public void makeVideoCall(String username) throws HyphenateException {
        check();
    }

    public void endCall() {
    }

    private static void check() throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) throw new HyphenateException("not logged in");
    }
}
