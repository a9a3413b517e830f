package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class BuildingeSearchResponse extends BaseEntity implements Serializable {
    private boolean success;
    private List<BuildingeSearchResponse.DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<BuildingeSearchResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String belongsTo;
        private String asm;
    }
}
