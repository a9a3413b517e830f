/*
 * Response whose data field carries a list of HouseImageLibBean entries, exposed through plain
 * accessors.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class HouseImageLibResponse extends BaseEntity {

    private List<HouseImageLibBean> data;

    public List<HouseImageLibBean> getData() { return data; }

    public void setData(List<HouseImageLibBean> data) { this.data = data; }
}
