/*
 * Describes one file entry by type, source and title, all as read-only Strings that stay null when
 * unset.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class ExcelBean implements Serializable {
    private String fileType;
    private String src;
    private String title;

    public String getFileType() {
        return fileType;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }
}
