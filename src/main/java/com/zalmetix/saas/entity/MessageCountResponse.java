/*
 * Response wrapper whose DataBean carries five independent int counters; getData returns null
 * until a DataBean is assigned.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

public class MessageCountResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the DataBean in MessageCountWithFirstResponse, this one does not implement
     * Serializable, so Java object serialization of it throws NotSerializableException.
     */
    public static class DataBean {

        /**
         * Each counter defaults to 0 when left unset, so a missing value and a real zero look the
         * same to callers.
         */
        private int APPROVAL;
        private int NOTIFY;
        private int FOLLOWED;
        private int countMySubmit;
        private int countMyReceive;

        public int getAPPROVAL() {
            return APPROVAL;
        }

        public void setAPPROVAL(int APPROVAL) {
            this.APPROVAL = APPROVAL;
        }

        public int getNOTIFY() {
            return NOTIFY;
        }

        public void setNOTIFY(int NOTIFY) {
            this.NOTIFY = NOTIFY;
        }

        public int getFOLLOWED() {
            return FOLLOWED;
        }

        public void setFOLLOWED(int FOLLOWED) {
            this.FOLLOWED = FOLLOWED;
        }

        public int getCountMySubmit() {
            return countMySubmit;
        }

        public void setCountMySubmit(int countMySubmit) {
            this.countMySubmit = countMySubmit;
        }

        public int getCountMyReceive() {
            return countMyReceive;
        }

        public void setCountMyReceive(int countMyReceive) {
            this.countMyReceive = countMyReceive;
        }
    }
}
