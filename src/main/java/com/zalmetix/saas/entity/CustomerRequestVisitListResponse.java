/*
 * Wraps a list of RequestVisitListBean under data on top of the BaseEntity envelope. This is the
 * element type RequestVisitAdapter binds, so getData can feed that adapter directly. The list is
 * null until set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class CustomerRequestVisitListResponse extends BaseEntity {

    private List<RequestVisitListBean> data;

    public List<RequestVisitListBean> getData() {
        return data;
    }

    public void setData(List<RequestVisitListBean> data) {
        this.data = data;
    }
}
