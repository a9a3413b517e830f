/*
 * Defines DataBean, a read-only pair of appNativeId and appName; the outer response type declares
 * no fields of its own.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class PickHouseMiniprogramResponse extends BaseEntity implements Serializable {
    public static class DataBean implements Serializable {
        private String appNativeId;
        private String appName;

        public String getAppNativeId() {
            return appNativeId;
        }

        public String getAppName() {
            return appName;
        }
    }
}
