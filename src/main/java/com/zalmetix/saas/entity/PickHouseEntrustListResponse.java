/*
 * Holds a list of entrust records and extends BaseEntity. Each serializable DataBean describes one
 * customer request: customer ids, name, avatar, nickname and phone, the visit source and terminal,
 * the appeal text, the analyst, the entrust count and time, read and ownership flags, intention
 * tags, and recommendation-report details. Most accessors pass values through unchanged. The
 * getters for visit source, appeal description and report time turn null or empty into "", so
 * display code never receives null from them, while the other string getters can still return
 * null.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class PickHouseEntrustListResponse extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because this class is Serializable, the intentions field needs a serializable list
     * implementation for serialization to succeed.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * customerId and pcnCustomerId are two separate ids; nothing here derives one from the
         * other.
         */
        private int customerId;
        private int pcnCustomerId;
        private String customerName;
        private String customerAvatarPath;
        private String wechatNickname;
        private String visitSourceDesc;
        private String customerCellphone;
        private String sourceTerminal;
        private String appealDescription;
        private String analystName;
        private int currentEntrustCount;
        /**
         * Kept as a raw string; this class does no parsing or formatting.
         */
        private String entrustTime;
        private boolean readState;
        private boolean myCustomer;
        private List<String> intentions;
        /**
         * hasRecommendReport and recommendReportTime are set independently: a false flag does not
         * clear the time, and the time getter returns "" when the time is unset.
         */
        private boolean hasRecommendReport;
        private String recommendReportTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }


        public int getPcnCustomerId() {
            return pcnCustomerId;
        }

        public void setPcnCustomerId(int pcnCustomerId) {
            this.pcnCustomerId = pcnCustomerId;
        }

        public String getCustomerAvatarPath() {
            return customerAvatarPath;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getEntrustTime() {
            return entrustTime;
        }

        public void setEntrustTime(String entrustTime) {
            this.entrustTime = entrustTime;
        }

        public String getWechatNickname() {
            return wechatNickname;
        }

        public void setWechatNickname(String wechatNickname) {
            this.wechatNickname = wechatNickname;
        }

        /**
         * Null and empty both return "", following StringUtils.isEmpty, while any non-empty text,
         * even whitespace, passes through.
         */
        public String getVisitSourceDesc() {
            if(StringUtils.isEmpty(visitSourceDesc)){
                return "";
            }else{
                return visitSourceDesc;
            }

        }

        public void setVisitSourceDesc(String visitSourceDesc) {
            this.visitSourceDesc = visitSourceDesc;
        }

        public String getCustomerCellphone() {
            return customerCellphone;
        }

        public void setCustomerCellphone(String customerCellphone) {
            this.customerCellphone = customerCellphone;
        }

        /**
         * Follows the same empty-to-"" rule as getVisitSourceDesc.
         */
        public String getAppealDescription() {
            if(StringUtils.isEmpty(appealDescription)){
                return "";
            }else {
                return appealDescription;
            }

        }

        public void setAppealDescription(String appealDescription) {
            this.appealDescription = appealDescription;
        }


        public int getCurrentEntrustCount() {
            return currentEntrustCount;
        }

        public void setCurrentEntrustCount(int currentEntrustCount) {
            this.currentEntrustCount = currentEntrustCount;
        }

        public boolean isReadState() {
            return readState;
        }

        public void setReadState(boolean readState) {
            this.readState = readState;
        }

        public boolean isMyCustomer() {
            return myCustomer;
        }

        public void setMyCustomer(boolean myCustomer) {
            this.myCustomer = myCustomer;
        }

        /**
         * Returns the stored reference, which may be null; changes made through it alter this
         * record.
         */
        public List<String> getIntentions() {
            return intentions;
        }

        public void setIntentions(List<String> intentions) {
            this.intentions = intentions;
        }

        public boolean isHasRecommendReport() {
            return hasRecommendReport;
        }

        public void setHasRecommendReport(boolean hasRecommendReport) {
            this.hasRecommendReport = hasRecommendReport;
        }

        public String getRecommendReportTime() {
            if(StringUtils.isEmpty(recommendReportTime)){
                return "";
            }else{
                return recommendReportTime;
            }

        }

        public void setRecommendReportTime(String recommendReportTime) {
            this.recommendReportTime = recommendReportTime;
        }

        public String getAnalystName() {
            return analystName;
        }

        public void setAnalystName(String analystName) {
            this.analystName = analystName;
        }

        public String getSourceTerminal() {
            return sourceTerminal;
        }

        public void setSourceTerminal(String sourceTerminal) {
            this.sourceTerminal = sourceTerminal;
        }
    }
}
