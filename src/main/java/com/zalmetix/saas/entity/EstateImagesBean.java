/*
 * Groups image paths under one imageType, with imageCount kept as a String; nothing keeps
 * imageCount equal to imagePath.size(), so the two can disagree.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class EstateImagesBean implements Serializable {
    private List<String> imagePath;
    private String imageType;
    private String imageCount;

    public List<String> getImagePath() {
        return imagePath;
    }

    public String getImageType() {
        return imageType;
    }

    public String getImageCount() {
        return imageCount;
    }
}
