/*
 * Holds one phone book contact: a name, a cellphone, a letters string and an avatar. Each has a
 * plain getter and setter with no checks, so null or empty values are stored as given.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class PhoneBookBean implements Serializable {
    private String name;
    private String cellphone;
    /**
     * Kept apart from name; nothing in this class derives it from name, so callers must set it
     * themselves.
     */
    private String letters;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
