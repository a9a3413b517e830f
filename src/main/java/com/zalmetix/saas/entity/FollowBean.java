/*
 * Describes one follow-up record: an int type and its name, text, attachments, time, prices,
 * author and store details, a nested InUserInfoBean and a list of ContentListBean price changes.
 * Only getters exist, so each field holds what the object was given, with 0, false or null where
 * nothing was set.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class FollowBean implements Serializable {
    private int followType;
    private String recordContent;
    /**
     * The getter for this boolean is isIsTop, the is-prefixed form of the name, so bean tools map
     * it back to a property called isTop.
     */
    private boolean isTop;
    private List<String> attachList;
    private String followUpTime;
    /**
     * listingPrice is a double while minimumPrice is a String, so comparing them needs a parse
     * first.
     */
    private double listingPrice;
    private String minimumPrice;
    private int id;
    private String storeName;
    private String userName;
    private String houseRole;
    private String followTypeName;
    private String inDate;
    private String avatarPath;
    private InUserInfoBean inUserInfo;
    private List<ContentListBean> contentList;

    public int getFollowType() {
        return followType;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public List<String> getAttachList() {
        return attachList;
    }

    public String getFollowUpTime() {
        return followUpTime;
    }

    public double getListingPrice() {
        return listingPrice;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getHouseRole() {
        return houseRole;
    }

    public String getFollowTypeName() {
        return followTypeName;
    }

    public String getInDate() {
        return inDate;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public InUserInfoBean getInUserInfo() {
        return inUserInfo;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    /**
     * Each entry pairs a text with originPrice and newPrice Strings, so a change from 100 to 120
     * arrives as "100" and "120" and needs parsing to get the difference of 20.
     */
    public static class ContentListBean implements Serializable {
        private String text;
        private String originPrice;
        private String newPrice;

        public String getText() {
            return text;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getNewPrice() {
            return newPrice;
        }
    }

    /**
     * companyType is an int code and id a String, unlike the record's own int id.
     */
    public static class InUserInfoBean implements Serializable {
        private int companyType;
        private String id;

        public int getCompanyType() {
            return companyType;
        }

        public String getId() {
            return id;
        }
    }
}
