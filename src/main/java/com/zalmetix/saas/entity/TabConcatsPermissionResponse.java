package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class TabConcatsPermissionResponse extends BaseEntity implements Serializable {
    private TabConcatsPermissionResponse.DataBean data;

    public TabConcatsPermissionResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
