/*
 * Request body of two date strings, a business code and a list of node IDs, built either empty and
 * filled by setters or all at once by the four-argument constructor.
 */
package com.zalmetix.saas.entity;

import java.util.List;

public class RequestBulletinBean {

    /**
     * endDate : string
     * showBusinessCode : string
     * startDate : string
     * nodeIds : ["string"]
     */


    private String endDate;
    private String showBusinessCode;
    private String startDate;
    private List<String> nodeIds;

    public RequestBulletinBean() {
    }

    /**
     * Parameters run end date, code, start date, node IDs; both dates are String, so swapping them
     * at a call site still compiles.
     */
    public RequestBulletinBean(String endDate, String showBusinessCode, String startDate, List<String> nodeIds) {
        this.endDate = endDate;
        this.showBusinessCode = showBusinessCode;
        this.startDate = startDate;
        // Stores the caller's list reference, so later changes to that list show up here.
        this.nodeIds = nodeIds;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getShowBusinessCode() {
        return showBusinessCode;
    }

    public void setShowBusinessCode(String showBusinessCode) {
        this.showBusinessCode = showBusinessCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public List<String> getNodeIds() {
        return nodeIds;
    }

    public void setNodeIds(List<String> nodeIds) {
        this.nodeIds = nodeIds;
    }
}
