/*
 * Reports a success flag and a string data value. success reads false when absent, so a missing
 * flag counts as failure.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class ResultDataResponse extends BaseEntity implements Serializable {
    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
