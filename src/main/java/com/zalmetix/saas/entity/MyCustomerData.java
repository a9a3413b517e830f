/*
 * Wraps a list of MyCustomerResponse nodes in a BaseEntity response; getData and setData pass the
 * list reference through unchanged.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class MyCustomerData extends BaseEntity {


    private List<MyCustomerResponse> data;

    public List<MyCustomerResponse> getData() {
        return data;
    }

    public void setData(List<MyCustomerResponse> data) {
        this.data = data;
    }

}
