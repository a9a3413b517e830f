/*
 * Carries a list of estate records in its data field on top of BaseEntity; data stays null until
 * set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class HouseEstateIndexResponse extends BaseEntity {

    private List<HouseEstateBean> data;

    public List<HouseEstateBean> getData() {
        return data;
    }

    public void setData(List<HouseEstateBean> data) {
        this.data = data;
    }

}
