/*
 * Holds the filters for a personal data page request: a start and end date, a display business
 * code, a target code and name, a date label, a range id and a list of ids. Every value is set
 * through the single constructor and can be replaced later through the setters. The accessor pair
 * getDateLable/setDateLable reads and writes dateLabel. The pair getSearchUserId/setSearchUserId
 * reads and writes nodeIds.
 */
package com.zalmetix.saas.entity.request;

import java.util.List;

public class HomeMyDataToH5 {
    private String startDate;
    private String endDate;
    private String showBusinessCode;
    private String targetCode;
    private String targetName;
    private String dateLabel;
    private int rangeId;

    /**
     * The searchUserId argument is kept in nodeIds, which is declared after the constructor, and
     * the list reference is stored exactly as given.
     */
    public HomeMyDataToH5(String startDate, String endDate, String showBusinessCode, String targetCode, String targetName, String dateLabel, int rangeId, List<String> searchUserId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.showBusinessCode = showBusinessCode;
        this.targetCode = targetCode;
        this.targetName = targetName;
        this.dateLabel = dateLabel;
        this.rangeId = rangeId;
        this.nodeIds = searchUserId;
    }

    /**
     * Holds the id list under a different name from its accessors; null only if null was passed
     * in.
     */
    private List<String> nodeIds;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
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

    public String getTargetCode() {
        return targetCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getDateLable() {
        return dateLabel;
    }

    public void setDateLable(String dateLable) {
        this.dateLabel = dateLable;
    }

    public int getRangeId() {
        return rangeId;
    }

    public void setRangeId(int rangeId) {
        this.rangeId = rangeId;
    }

    /**
     * Returns the same list object that the constructor or setter received, so changes made
     * through it also change this request.
     */
    public List<String> getSearchUserId() {
        return nodeIds;
    }

    public void setSearchUserId(List<String> mineHomePageLookNodeIds) {
        this.nodeIds = mineHomePageLookNodeIds;
    }
}
