package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class BusinessDistrictResponse extends BaseEntity implements Serializable {
    private List<BusinessDistrictResponse.DataData> data;

    public List<BusinessDistrictResponse.DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable {
    }
}
