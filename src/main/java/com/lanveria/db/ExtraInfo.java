/*
 * Holds five strings for one entry (key, value, face id, label and icon URL), each null until its
 * setter runs and returned unchanged by its getter.
 */
package com.lanveria.db;

public class ExtraInfo {
    /**
     * The setters do no checking, so a getter may return null or whatever string was last stored.
     */
    private String key = null;
    private String value = null;
    private String faceId = null;
    private String label = null;
    private String iconUrl = null;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

}
