/*
 * Holds one row of a request list: customer name and cellphone, estate name, audit status, apply,
 * valid and deal flags with apply and deal dates, a request time and a string id, all read-only.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class RequestVisitListBean implements Serializable {
    private String requestTimeForApp;
    private String customerCellphone;
    private String estateName;
    private String customerName;
    private int auditStatus;
    private boolean isApply;
    private String applyDate;
    /**
     * Booleans read false when absent, so an unset isValid looks the same as a delivered false.
     */
    private boolean isValid;
    private boolean isDeal;
    private String dealDate;
    /**
     * id is kept as a String, so lookups by it compare text.
     */
    private String id;

    public String getRequestTimeForApp() {
        return requestTimeForApp;
    }

    public String getCustomerCellphone() {
        return customerCellphone;
    }

    public String getEstateName() {
        return estateName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public boolean isIsApply() {
        return isApply;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public boolean isIsValid() {
        return isValid;
    }

    public boolean isIsDeal() {
        return isDeal;
    }

    public String getDealDate() {
        return dealDate;
    }

    public String getId() {
        return id;
    }
}
