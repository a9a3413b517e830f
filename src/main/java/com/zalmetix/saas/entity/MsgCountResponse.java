/*
 * Carries a single unDoCount number inside data. Being an int, it reads 0 when unset, and a caller
 * must check for a null data section before reading it.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class MsgCountResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int unDoCount;

        public int getUnDoCount() {
            return unDoCount;
        }
    }
}
