package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class LookAtCountResponse extends BaseEntity implements Serializable {
    private List<LookAtCountResponse.DataData> data;

    public List<LookAtCountResponse.DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable {
    }
}
