/*
 * Holds the data of one order notice: detail rows, a jump target, attachment info, cover and text
 * fields, and the approval status of the request and of the current user, with EndUserInfoBean and
 * AttachBean nested as sub-records. getDetailsStr joins the rows into one <br>-separated string
 * and caches it, while getDetailList returns a fresh filtered copy on each call. getIgnorant maps
 * null or empty text to an empty string. Many fields have getters only and keep their default
 * values unless filled without a setter.
 */
package com.zalmetix.saas.entity.push;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order implements Serializable {

    /**
     * Rows read by getDetailsStr and getDetailList; elements must be non-null, since both loops
     * call methods on each one.
     */
    private List<Tuple2<String, String>> details;
    private Detail detailJump;
    private AttachBean attachInfo;

    private String coverImage;
    private String description;
    private String detailed;
    private String ignorant;
    private String noticeAttach;

    /**
     * Cache for getDetailsStr; null until first built, after which later changes to details are
     * not reflected.
     */
    private String detailsStr;

    private int datasource;
    private String visitCode;
    private int processType;
    private String estateName;
    private EndUserInfoBean endUserInfo;
    private int requestStatus;
    /**
     * currentUserAdoptAble and currentUserCancelAble have getters only, so they read false unless
     * their fields are written without a setter.
     */
    private boolean currentUserAdoptAble;

    /**
     * Two ApprovalState values are kept apart: one for the current user's decision and one for the
     * whole request.
     */
    private ApprovalState currentUserApprovalState;
    private ApprovalState approvalState;

    private String currentUserAdoptDate;

    private boolean currentUserCancelAble;
    private String adoptDate;
    /**
     * Stored as a String rather than the ApprovalType enum used in Approval; converting with
     * ApprovalType.valueOf throws IllegalArgumentException for text matching no constant.
     */
    private String approvalType;
    private String submitUserId;

    public String getApprovalType() {
        return approvalType;
    }

    public void setCurrentUserAdoptDate(String currentUserAdoptDate) {
        this.currentUserAdoptDate = currentUserAdoptDate;
    }

    public int getDatasource() {
        return datasource;
    }

    public String getVisitCode() {
        return visitCode;
    }

    public int getProcessType() {
        return processType;
    }

    public String getEstateName() {
        return estateName;
    }

    public EndUserInfoBean getEndUserInfo() {
        return endUserInfo;
    }

    public void setEndUserInfo(EndUserInfoBean endUserInfo) {
        this.endUserInfo = endUserInfo;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public ApprovalState getCurrentUserApprovalState() {
        return currentUserApprovalState;
    }

    public void setApprovalState(ApprovalState approvalState) {
        this.approvalState = approvalState;
    }

    public void setAdoptDate(String adoptDate) {
        this.adoptDate = adoptDate;
    }

    public void setCurrentUserApprovalState(ApprovalState currentUserApprovalState) {
        this.currentUserApprovalState = currentUserApprovalState;
    }

    public String getAdoptDate() {
        return adoptDate;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getCurrentUserAdoptDate() {
        return currentUserAdoptDate;
    }

    public ApprovalState getApprovalState() {
        return approvalState;
    }

    public boolean isCurrentUserAdoptAble() {
        return currentUserAdoptAble;
    }

    public boolean isCurrentUserCancelAble() {
        return currentUserCancelAble;
    }

    public String getNoticeAttach() {
        return noticeAttach;
    }

    public void setNoticeAttach(String noticeAttach) {
        this.noticeAttach = noticeAttach;
    }

    public AttachBean getAttachInfo() {
        return attachInfo;
    }

    public void setAttachInfo(AttachBean attachInfo) {
        this.attachInfo = attachInfo;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public String getIgnorant() {
        // Blankj StringUtils.isEmpty is true for null and for length 0, so both come back as an
        // empty string; whitespace-only text is returned unchanged.
        if(StringUtils.isEmpty(ignorant)) return "";
        return ignorant;
    }

    public void setIgnorant(String ignorant) {
        this.ignorant = ignorant;
    }

    public List<Tuple2<String, String>> getDetails() {
        return details;
    }

    public void setDetails(List<Tuple2<String, String>> details) {
        this.details = details;
    }

    public Detail getDetailJump() {
        return detailJump;
    }

    public List<Tuple2<String, String>> getDetailList() {
        // Returns null, not an empty list, when there are no rows, so callers must null-check; a
        // non-empty input can still yield an empty list if every value is empty.
        if(details == null || details.size() <= 0)return null;
        // A new list on each call; the stored details list is not modified.
        List<Tuple2<String, String>> currentDetailList = new ArrayList<>();
        for (int j = 0; j < details.size(); j++) {
            // Keeps rows whose value is non-null and non-empty, in their original order. For
            // ("area","90"), ("floor","") and ("face",null) the result holds only ("area","90").
            if (!StringUtils.isEmpty(details.get(j).getV())) {
                currentDetailList.add(details.get(j));
            }
        }
        return currentDetailList;
    }

    public String getDetailsStr() {
        // A cached value wins, including the empty string stored for a null or empty list.
        if(detailsStr != null)return detailsStr;
        StringBuilder stringBuilder;
        if(details != null && details.size() > 0) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < details.size(); i++) {
                Tuple2<String, String> tuple2 = details.get(i);
                // The separator goes before every row but the first, because each row appends at
                // least the full-width colon. Rows ("area","90") and ("floor","5") give
                // area：90<br>floor：5; a null key or value is appended by StringBuilder as the text
                // null.
                if (stringBuilder.length() > 0) stringBuilder.append("<br>");
                stringBuilder.append(tuple2.getK());
                stringBuilder.append("：");
                stringBuilder.append(tuple2.getV());
            }
            setDetailsStr(stringBuilder.toString());
        }else {
            setDetailsStr("");
        }
        return detailsStr;
    }

    /**
     * Private, so only getDetailsStr fills the cache.
     */
    private void setDetailsStr(String detailsStr) {
        this.detailsStr = detailsStr;
    }


    /**
     * One user attached to the order, with identity, organisation names, gender, approval
     * decision, reason and timing. Approval state and operator type are raw strings, so they are
     * not checked against ApprovalState or ApprovalOperatorType; comparing them needs name() on
     * the enum side.
     */
    public static class EndUserInfoBean implements Serializable {

        private int id;
        private String approvalState;
        private String operatorType;
        /**
         * triggerTimeStr and triggerTime are separate fields with separate accessors; neither is
         * derived from the other.
         */
        private String triggerTimeStr;
        private int approvalFromUser;
        private int approvalUserType;

        public String getTriggerTimeStr() {
            return triggerTimeStr;
        }

        public void setTriggerTimeStr(String triggerTimeStr) {
            this.triggerTimeStr = triggerTimeStr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public String getApprovalState() {
            return approvalState;
        }

        public void setApprovalState(String approvalState) {
            this.approvalState = approvalState;
        }

        private String portrait;
        private String triggerTime;
        private String username;
        private String positionName;
        private String storeName;
        private String groupName;
        /**
         * gender and unApprovalType are plain ints with no mapping to meanings in this class; both
         * read 0 when unset.
         */
        private int gender;
        private String reason;
        private String costTime;
        private int unApprovalType;

        public String getTriggerTime() {
            return triggerTime;
        }

        public void setTriggerTime(String triggerTime) {
            this.triggerTime = triggerTime;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCostTime() {
            return costTime;
        }

        public void setCostTime(String costTime) {
            this.costTime = costTime;
        }

        public int getUnApprovalType() {
            return unApprovalType;
        }

        public void setUnApprovalType(int unApprovalType) {
            this.unApprovalType = unApprovalType;
        }

        public int getApprovalUserType() {
            return approvalUserType;
        }

        public void setApprovalUserType(int approvalUserType) {
            this.approvalUserType = approvalUserType;
        }

        public int getApprovalFromUser() {
            return approvalFromUser;
        }

        public void setApprovalFromUser(int approvalFromUser) {
            this.approvalFromUser = approvalFromUser;
        }

    }

    /**
     * Attachment summary for the order; a distinct type from ServiceNotice.AttachBean even though
     * the fields match, so an instance of one cannot be assigned to the other.
     */
    public static class AttachBean implements Serializable {

        private String houseName;
        /**
         * The amount is kept as text and is never parsed in this class.
         */
        private String totalAmount;
        private String userAvatar;
        private String storeGroupName;
        private String userName;

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getStoreGroupName() {
            return storeGroupName;
        }

        public void setStoreGroupName(String storeGroupName) {
            this.storeGroupName = storeGroupName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
