/*
 * Wraps a list of HouseEsfBean listings as the data of a BaseEntity-based response; getData
 * returns the stored list, which may be null.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class HouseEsfSameListResponse extends BaseEntity {

    private List<HouseEsfBean> data;

    public List<HouseEsfBean> getData() {
        return data;
    }

    public void setData(List<HouseEsfBean> data) {
        this.data = data;
    }

}
