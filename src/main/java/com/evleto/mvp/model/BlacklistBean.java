/*
 * Holds a list of BlackInfo entries in blacklist, returning and replacing the same list reference
 * without copying.
 */
package com.evleto.mvp.model;

import java.util.ArrayList;

public class BlacklistBean {
    private ArrayList<BlackInfo> blacklist;

    public ArrayList<BlackInfo> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(ArrayList<BlackInfo> blacklist) {
        this.blacklist = blacklist;
    }
}
