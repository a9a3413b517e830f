/*
 * Wraps one address string under data, read as getData().getAddress(). Both the data object and
 * the address are null until written from outside this class.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class HouseEsfDetailAddressResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
