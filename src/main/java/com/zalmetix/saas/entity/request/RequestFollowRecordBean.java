/*
 * Carries one follow-up record as a Serializable request. It holds a follow type, follow and
 * reminder times, a reminder flag, a top flag, listing and minimum prices, the record text and
 * attachment strings. Only the follow time, reminder time and follow type have getters. The other
 * fields have setters only, or no accessor at all.
 */
package com.zalmetix.saas.entity.request;

import java.io.Serializable;
import java.util.List;

public class RequestFollowRecordBean implements Serializable {

    /**
     * No accessor in this class touches this flag, so it keeps its default of false.
     */
    private boolean followUpRemind;
    private String followType;
    /**
     * Times are kept as plain strings; no parsing or format check happens here.
     */
    private String followUpTime;
    private String remindTime;

    private boolean isTop;
    private double listingPrice;
    private double minimumPrice;
    private String recordContent;
    private List<String> attachList;

    public String getFollowUpTime() {
        return followUpTime;
    }

    public void setFollowUpTime(String followUpTime) {
        this.followUpTime = followUpTime;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    /**
     * The setter is named setTop but writes the isTop field.
     */
    public void setTop(boolean top) {
        isTop = top;
    }

    public void setListingPrice(double listingPrice) {
        this.listingPrice = listingPrice;
    }

    public void setMinimumPrice(double minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    /**
     * Stores the caller's list reference as is; null is accepted.
     */
    public void setAttachList(List<String> attachList) {
        this.attachList = attachList;
    }
}
