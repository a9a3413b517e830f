package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class LookAtResponse extends BaseEntity implements Serializable {
    private LookAtResponse.DataData data;

    public LookAtResponse.DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<LookAtResponse.DataData.ListData> list;

        public List<LookAtResponse.DataData.ListData> getList() {
            return list;
        }

        public static class ListData implements Serializable {
            private LookAtResponse.DataData.ListData.InUserInfoBean inUserInfo;
            private String remark;
            private String takeDate;
            private boolean operatorPermission;
            private int companyType;
            private String feedBack;
            private String takeDateMonthDay;
            private List<String> attachs;
            private List<String> entourageUserInfoList;

            public LookAtResponse.DataData.ListData.InUserInfoBean getInUserInfo() {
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

            public String getFeedBack() {
                return feedBack;
            }

            public String getTakeDateMonthDay() {
                return takeDateMonthDay;
            }

            public List<String> getAttachs() {
                return attachs;
            }

            public List<String> getEntourageUserInfoList() {
                return entourageUserInfoList;
            }

            public static class InUserInfoBean implements Serializable {
                private String avatarPath;
                private String realName;
                private String positionName;
                private String storeName;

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
            }
        }
    }
}
