/*
 * Read-only card content: description, image and subTitle strings, each null when not filled.
 */
package com.zalmetix.saas.entity.push;

import java.io.Serializable;

public class Followed implements Serializable {
    private String description;
    private String image;
    private String subTitle;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
