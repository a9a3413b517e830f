/*
 * Wraps three integer counters in a nested DataBean under data and extends BaseEntity. All members
 * are plain accessors, so data stays null until it is set and each counter defaults to 0.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

public class PickHouseVisitCountResponse extends BaseEntity {

    /**
     * data : {"cellphoneCount":0,"count":0,"myCustomerCount":0}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * cellphoneCount : 0
         * count : 0
         * myCustomerCount : 0
         */

        private int cellphoneCount;
        /**
         * A separate value; no code here sums it or compares it with the other two counters.
         */
        private int count;
        private int myCustomerCount;

        public int getCellphoneCount() {
            return cellphoneCount;
        }

        public void setCellphoneCount(int cellphoneCount) {
            this.cellphoneCount = cellphoneCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getMyCustomerCount() {
            return myCustomerCount;
        }

        public void setMyCustomerCount(int myCustomerCount) {
            this.myCustomerCount = myCustomerCount;
        }
    }
}
