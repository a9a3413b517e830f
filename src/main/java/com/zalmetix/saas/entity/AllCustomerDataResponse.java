/*
 * Response entity extending BaseEntity; its data field holds a list of CustomerDataResponse items
 * and stays null until set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class AllCustomerDataResponse extends BaseEntity {
    private List<CustomerDataResponse> data;

    public List<CustomerDataResponse> getData() {
        return data;
    }

    public void setData(List<CustomerDataResponse> data) {
        this.data = data;
    }
}
