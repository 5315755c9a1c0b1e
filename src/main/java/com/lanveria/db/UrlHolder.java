/*
 * Holds a single url string, which is null until setUrl stores one.
 */
package com.lanveria.db;

public class UrlHolder {

    private String url;

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
