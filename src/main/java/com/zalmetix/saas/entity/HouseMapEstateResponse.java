/*
 * Carries a list of HouseEstateBean entries on top of BaseEntity; getData returns the stored list
 * itself, or null when none was set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class HouseMapEstateResponse extends BaseEntity {

    private List<HouseEstateBean> data;

    public List<HouseEstateBean> getData() {
        return data;
    }

}
