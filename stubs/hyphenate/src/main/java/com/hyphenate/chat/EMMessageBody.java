// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
