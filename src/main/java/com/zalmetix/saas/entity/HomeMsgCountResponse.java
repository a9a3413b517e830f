/*
 * Holds three int counters under data, for estate requests, orders and houses; each reads 0 when
 * unset, so an absent count and a real zero look the same.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;

public class HomeMsgCountResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int estateRequestCount;
        private int orderCount;
        private int houseCount;

        public int getEstateRequestCount() {
            return estateRequestCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public int getHouseCount() {
            return houseCount;
        }
    }
}
