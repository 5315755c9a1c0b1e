/*
 * Carries the title and category strings of one ext element as parsed; both stay null until set.
 */
package com.lanveria.db;

public class ExtItem {
    private String extTitle = null;
    private String extCate = null;

    public void setExtTitle(String eititle) {
        extTitle = eititle;
    }

    public void setExtCate(String eicate) {
        extCate = eicate;
    }

    public String getExtTitle() {
        return extTitle;
    }

    public String getExtCate() {
        return extCate;
    }
}
