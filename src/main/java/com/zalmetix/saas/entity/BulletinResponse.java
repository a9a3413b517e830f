/*
 * Holds a list of entries that pair a target name and a target code with an integer value.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class BulletinResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int, so a missing value reads as 0 and cannot be told apart from a real zero.
         */
        private int value;
        private String targetName;
        private String targetCode;

        public int getValue() {
            return value;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTargetCode() {
            return targetCode;
        }
    }
}
