/*
 * Pairs a title with a url string, both null until set and stored exactly as passed.
 */
package com.lanveria.db;

public class ServerEntry {
    private String url = null;
    private String title = null;

    public void setTitle(String name) {
        title = name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String ip) {
        url = ip;
    }
}
