/*
 * Wraps one AICardInfoBean in data, extends BaseEntity, and offers only a plain getter and setter.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

public class PickHouseAICardVo extends BaseEntity {

    private AICardInfoBean data;

    public AICardInfoBean getData() {
        return data;
    }

    public void setData(AICardInfoBean data) {
        this.data = data;
    }
}
