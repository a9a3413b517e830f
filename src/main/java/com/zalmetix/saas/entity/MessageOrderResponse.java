/*
 * Reports an order request's outcome with a success flag and a data section that carries one state
 * string. success is a primitive boolean, so it reads false whenever it was never set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class MessageOrderResponse extends BaseEntity implements Serializable {
    private DataBean data;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean implements Serializable {
        private String state;

        public String getState() {
            return state;
        }
    }
}
