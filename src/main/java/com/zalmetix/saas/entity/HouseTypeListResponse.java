/*
 * Wraps a list of EstateHoustTypeBean under data on top of the BaseEntity envelope; getData
 * returns null until the list is set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class HouseTypeListResponse extends BaseEntity {

    private List<EstateHoustTypeBean> data;

    public List<EstateHoustTypeBean> getData() {
        return data;
    }

    public void setData(List<EstateHoustTypeBean> data) {
        this.data = data;
    }
}
