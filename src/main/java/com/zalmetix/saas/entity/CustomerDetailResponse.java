/*
 * Wraps a single CustomerBean under data on top of BaseEntity; data stays null until something
 * assigns it.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class CustomerDetailResponse extends BaseEntity implements Serializable {
    private CustomerBean data;

    public CustomerBean getData() {
        return data;
    }
}
