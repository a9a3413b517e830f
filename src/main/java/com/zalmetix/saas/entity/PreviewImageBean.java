/*
 * Serializable holder for a list of image URLs, the current one, a watermark flag and a view type,
 * exposed through getters only.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class PreviewImageBean implements Serializable {

    private List<String> urls;

    private String current;

    /**
     * 是否加上水印 默认是不开启，true是开启，false是不是开启
     */
    private boolean watermark;

    /**
     * -1：无保密，0：仅自己可见 1：部门的机密
     */
    private String viewType;

    /**
     * @return 保密类型，未设置时为 "1"
     */
    public String getViewType() {
        // An empty string and null both fall back to the default, so callers never receive an
        // unset value.
        if (viewType == null || viewType.isEmpty()) {
            return "1";
        }
        return viewType;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getCurrent() {
        return current;
    }

    public boolean isWatermark() {
        return watermark;
    }


}
