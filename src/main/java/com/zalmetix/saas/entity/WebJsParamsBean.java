/*
 * Read-only parameters for opening web content: title, path, type, containerType and a
 * useDefaultParams flag, which reads false when absent.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class WebJsParamsBean implements Serializable {
    private String title;
    private boolean useDefaultParams;
    private String containerType;
    private String type;
    private String path;

    public String getTitle() {
        return title;
    }

    public boolean isUseDefaultParams() {
        return useDefaultParams;
    }

    public String getContainerType() {
        return containerType;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
