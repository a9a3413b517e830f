/*
 * Holds a page of look-at records as a read-only tree. data holds a list, and each ListData entry
 * has a lead user, a list of companion users, attachments, dates, a remark and a few flags and
 * codes. The same InUserInfoBean type describes both the single inUserInfo and each entry of
 * entourageUserInfoList, so code that renders one person can render both. No getter copies or
 * defaults its field, so nulls pass straight to callers.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class LookAtResponse extends BaseEntity implements Serializable {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<DataData.ListData> list;

        public List<DataData.ListData> getList() {
            return list;
        }

        public static class ListData implements Serializable {
            private DataData.ListData.InUserInfoBean inUserInfo;
            private String remark;
            /**
             * takeDate and takeDateMonthDay are two separate strings; nothing here derives the
             * short form from the full one, so they match only as far as the data put into them
             * does.
             */
            private String takeDate;
            /**
             * A primitive boolean, so it reads false whenever nothing set it.
             */
            private boolean operatorPermission;
            /**
             * companyType and feedBack are plain int codes that default to 0; this class gives
             * them no meaning of its own.
             */
            private int companyType;
            private int feedBack;
            private String takeDateMonthDay;
            private List<DataData.ListData.AttachsBean> attachs;
            private List<DataData.ListData.InUserInfoBean> entourageUserInfoList;
            private int id;

            public DataData.ListData.InUserInfoBean getInUserInfo() {
                return inUserInfo;
            }

            public String getRemark() {
                return remark;
            }

            public String getTakeDate() {
                return takeDate;
            }

            public boolean isOperatorPermission() {
                return operatorPermission;
            }

            public int getCompanyType() {
                return companyType;
            }

            public int getFeedBack() {
                return feedBack;
            }

            public String getTakeDateMonthDay() {
                return takeDateMonthDay;
            }

            public List<DataData.ListData.AttachsBean> getAttachs() {
                return attachs;
            }

            public List<DataData.ListData.InUserInfoBean> getEntourageUserInfoList() {
                return entourageUserInfoList;
            }

            public int getId() {
                return id;
            }

            public static class AttachsBean implements Serializable {
                private String fileUrl;

                public String getFileUrl() {
                    return fileUrl;
                }
            }

            public static class InUserInfoBean implements Serializable {
                private String avatarPath;
                private String realName;
                private String positionName;
                private String storeName;
                /**
                 * A String id, while ListData.id is an int, so the two cannot be compared
                 * directly.
                 */
                private String id;

                public String getAvatarPath() {
                    return avatarPath;
                }

                public String getRealName() {
                    return realName;
                }

                public String getPositionName() {
                    return positionName;
                }

                public String getStoreName() {
                    return storeName;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
