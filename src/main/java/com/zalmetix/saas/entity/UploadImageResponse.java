/*
 * Image upload settings read through getters: a count, a callback name string and a showLoading
 * flag. count defaults to 0 and the name to null.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class UploadImageResponse extends BaseEntity implements Serializable {
    private int count;
    private String uploadingCallBackName;
    private boolean showLoading;

    public int getCount() {
        return count;
    }

    public String getUploadingCallBackName() {
        return uploadingCallBackName;
    }

    public boolean isShowLoading() {
        return showLoading;
    }
}
