// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls.
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean acceptAlways) {
    }
}
