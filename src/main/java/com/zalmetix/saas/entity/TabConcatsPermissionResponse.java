/*
 * Permission lookup response: getData returns a DataBean whose single value string is the whole
 * payload. Either the wrapper or the value may be null.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class TabConcatsPermissionResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
