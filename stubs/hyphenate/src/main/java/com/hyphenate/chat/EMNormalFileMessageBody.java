// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls.
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMMessageBody {
    private final File file;

    public EMNormalFileMessageBody(File file) {
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }

    public String getLocalUrl() {
        return file.getAbsolutePath();
    }
}
