/*
 * Share payload with read-only title, desc, image, url, target, shareTarget and appName strings.
 * Each getter returns the stored value unchanged, so null means the field was never filled.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class WebShareResponse extends BaseEntity implements Serializable {
    private String shareTarget;
    private String desc;
    private String target;
    private String image;
    private String url;
    private String title;
    private String appName;

    public String getShareTarget() {
        return shareTarget;
    }

    public String getDesc() {
        return desc;
    }

    public String getTarget() {
        return target;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAppName() {
        return appName;
    }
}
