/*
 * Carries the filters and paging of a visit request list query, with setters only. userId, siteId,
 * pageSize and pageNum are ints that read 0 until set. The store, group, requester, estate, status
 * and date filters are Strings that stay null when not given.
 */
package com.zalmetix.saas.entity.request;

import java.io.Serializable;

public class RequestVisitRequestListBean implements Serializable {
    private int userId;
    private String token;
    private int siteId;
    private int pageSize;
    private String storeId;
    private String groupId;
    private String requestUserId;
    /**
     * startDate and endDate are plain Strings. This class checks neither their format nor their
     * order, so an end before the start passes through unchanged.
     */
    private String startDate;
    private String endDate;
    private String estateId;
    private String status;
    private int pageNum;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
