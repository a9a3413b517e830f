package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class HouseEsfCheckHouseNoIsAddResponse extends BaseEntity implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
