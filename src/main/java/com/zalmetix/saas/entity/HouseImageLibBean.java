/*
 * Holds one image entry, a file path and an entry date string. Both are read-only and null until
 * set from outside.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class HouseImageLibBean implements Serializable {
    private String inDate;
    private String filePath;

    public String getInDate() {
        return inDate;
    }

    public String getFilePath() {
        return filePath;
    }
}
