/*
 * Carries a list of entrust-file detail records for a house, one DataBean per record. Each record
 * holds file paths, file type as an int and a name, audit status, agreement code and expiry, entry
 * date, and who entered it and in which group. Every field is read-only here.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEntrustsDetailResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * getFiles returns the bean's own list reference, so a caller that modifies it changes
         * this record.
         */
        private List<String> files;
        private String fileTypeName;
        private String inDate;
        /**
         * auditStatus is a primitive int, so an unset value reads as 0 rather than null. The same
         * field in HouseEntrustFilesResponse is a boxed Integer.
         */
        private int auditStatus;
        private int id;
        private String agreementExpiredDate;
        private String inUserName;
        private int fileType;
        private String houseId;
        private String groupName;
        private String agreementCode;

        public List<String> getFiles() {
            return files;
        }

        public String getFileTypeName() {
            return fileTypeName;
        }

        public String getInDate() {
            return inDate;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public int getId() {
            return id;
        }

        public String getAgreementExpiredDate() {
            return agreementExpiredDate;
        }

        public String getInUserName() {
            return inUserName;
        }

        public int getFileType() {
            return fileType;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getAgreementCode() {
            return agreementCode;
        }
    }
}
