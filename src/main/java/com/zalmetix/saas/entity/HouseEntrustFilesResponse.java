/*
 * Carries a list of file records for a house, where each DataBean describes one group of files. A
 * record gives the file type as an int and as a name, the audit state, who entered it, the store
 * and group, the entry date, the agreement code and its expiry, and the file paths. Most DataBean
 * fields have both a getter and a setter, so callers edit records in place. storeName, typeDesc,
 * history and uploaded are read-only here. houseId can be set but has no getter.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEntrustFilesResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String fileTypeName;
        private int fileType;
        /**
         * auditStatus is a boxed Integer, unlike the int fileType and id, so it can be null.
         * Assigning getAuditStatus() to an int throws NullPointerException when no value was set.
         */
        private Integer auditStatus;
        private String inUserName;
        private String storeName;
        private String groupName;
        private String inDate;
        private String agreementExpiredDate;
        private int id;
        /**
         * setFiles stores the caller's list reference rather than a copy, so later changes to that
         * list show through getFiles.
         */
        private List<String> files;
        /**
         * history and uploaded have only is-getters and no setters, so they read false unless
         * written from outside this class.
         */
        private boolean history;
        private String agreementCode;
        private String typeDesc;
        /**
         * houseId has a setter but no getter in this class, so a value stored with setHouseId
         * cannot be read back through it.
         */
        private String houseId;
        private boolean uploaded;

        public String getFileTypeName() {
            return fileTypeName;
        }

        public void setFileTypeName(String fileTypeName) {
            this.fileTypeName = fileTypeName;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public Integer getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(Integer auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getInUserName() {
            return inUserName;
        }

        public void setInUserName(String inUserName) {
            this.inUserName = inUserName;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getInDate() {
            return inDate;
        }

        public void setInDate(String inDate) {
            this.inDate = inDate;
        }

        public String getAgreementExpiredDate() {
            return agreementExpiredDate;
        }

        public void setAgreementExpiredDate(String agreementExpiredDate) {
            this.agreementExpiredDate = agreementExpiredDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<String> getFiles() {
            return files;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }

        public boolean isHistory() {
            return history;
        }

        public String getAgreementCode() {
            return agreementCode;
        }

        public void setAgreementCode(String agreementCode) {
            this.agreementCode = agreementCode;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public boolean isUploaded() {
            return uploaded;
        }
    }
}
