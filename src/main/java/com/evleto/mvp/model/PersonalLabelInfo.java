/*
 * Serializable holder for two string lists, 性格 and 兴趣. Both stay null until set, and the accessors
 * pass the same list reference in and out without copying.
 */
package com.evleto.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalLabelInfo implements Serializable {
    private ArrayList<String> 性格;
    private ArrayList<String> 兴趣;

    public ArrayList<String> get性格() {
        return 性格;
    }

    public void set性格(ArrayList<String> 性格) {
        this.性格 = 性格;
    }

    public ArrayList<String> get兴趣() {
        return 兴趣;
    }

    public void set兴趣(ArrayList<String> 兴趣) {
        this.兴趣 = 兴趣;
    }
}
