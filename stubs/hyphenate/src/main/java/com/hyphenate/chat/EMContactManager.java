// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls. A user's contacts are the
// users they have a one-to-one conversation with.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    public List<String> getAllContactsFromServer() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) throw new HyphenateException("not logged in");
        Map<String, EMConversation> all = EMClient.conversations(me);
        synchronized (all) {
            return new ArrayList<>(all.keySet());
        }
    }
}
