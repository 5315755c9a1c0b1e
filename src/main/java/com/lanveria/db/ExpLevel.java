/*
 * Carries one experience level parsed from an exp element: its id, its experience value and its
 * description, kept as the raw attribute strings and each null until set.
 */
package com.lanveria.db;

public class ExpLevel {
    private String levelId = null;
    private String expValue = null;
    private String description = null;

    public void setLevelId(String lid) {
        levelId = lid;
    }

    public void setExpValue(String exp) {
        expValue = exp;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getExpValue() {
        return expValue;
    }

    public String getDescription() {
        return description;
    }
}
