/*
 * Wraps a list of MenuPermissionBean entries in a BaseEntity response; getData and setData pass
 * the list reference through unchanged.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class MenuListResponse extends BaseEntity {

    private List<MenuPermissionBean> data;

    public List<MenuPermissionBean> getData() {
        return data;
    }

    public void setData(List<MenuPermissionBean> data) {
        this.data = data;
    }
}
