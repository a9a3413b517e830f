/*
 * Holds one service notice: key/value detail rows, a jump target, an attachment summary, a cover
 * image and text fields. getDetailsStr renders the rows as one <br>-joined string on first use and
 * caches it in detailsStr, and getIgnorant turns null or empty text into an empty string.
 */
package com.zalmetix.saas.entity.push;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ServiceNotice implements Serializable {
    /**
     * Each element must be non-null, since getDetailsStr calls getK and getV on it.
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
     * Cache for getDetailsStr; null means not built yet, and setDetails does not clear it.
     */
    private String detailsStr;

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
        // Null and zero-length text both map to the empty string through Blankj
        // StringUtils.isEmpty.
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

    public String getDetailsStr() {
        // The cached result is returned as is, so later calls ignore any change to details.
        if(detailsStr != null)return detailsStr;
        StringBuilder stringBuilder;
        if(details != null && details.size() > 0) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < details.size(); i++) {
                Tuple2<String, String> tuple2 = details.get(i);
                // The separator is added only from the second row on. Rows ("a","1") and ("b","2")
                // render as a：1<br>b：2, with a full-width colon.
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

    private void setDetailsStr(String detailsStr) {
        this.detailsStr = detailsStr;
    }


    /**
     * Same fields as Order.AttachBean but a distinct nested type, so the two are not
     * interchangeable.
     */
    public static class AttachBean implements Serializable {

        private String houseName;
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
