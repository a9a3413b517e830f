/*
 * Key-value label whose two-argument constructor also copies key into lable and value into text,
 * so both pairs of names start with the same values.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class TextLableBean implements Serializable {
    private String value;
    private String key;
    private String lable;
    private String text;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getLable() {
        return lable;
    }

    public String getText() {
        return text;
    }

    public TextLableBean() {
    }

    /**
     * A later setValue changes only value, and text keeps the constructor's value. For example,
     * new TextLableBean("a", "1") followed by setValue("2") leaves getText() at "1".
     */
    public TextLableBean(String key, String value) {
        this.key = key;
        this.value = value;
        this.lable = key;
        this.text = value;
    }
}
