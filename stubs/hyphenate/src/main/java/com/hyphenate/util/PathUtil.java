// Stand-in for the Hyphenate chat SDK (not served by any registry): only the members this app calls; folders under java.io.tmpdir.
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVideoPath() {
        return dir("video");
    }

    private static File dir(String name) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "hyphenate/" + name);
        dir.mkdirs();
        return dir;
    }
}
