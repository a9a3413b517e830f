package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfDetailUpdateTimeResponse extends BaseEntity implements Serializable {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
