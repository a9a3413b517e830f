package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class ContactsCardTeamDetailResponse extends BaseEntity implements Serializable {
    private ContactsCardTeamDetailResponse.DataDataX data;

    public ContactsCardTeamDetailResponse.DataDataX getData() {
        return data;
    }

    public static class DataDataX implements Serializable {
        private ContactsCardTeamDetailResponse.DataDataX.DataData data;

        public ContactsCardTeamDetailResponse.DataDataX.DataData getData() {
            return data;
        }

        public static class DataData implements Serializable {
            private String realName;
            private String cellphone;
            private List<String> departmentList;
            private int storeGroupId;
            private String storeId;
            private List<String> platformList;
            private String avatarPath;
            private int gender;
            private String positionName;
            private String companyName;
            private String storeName;
            private String storeGroupName;

            public String getRealName() {
                return realName;
            }

            public String getCellphone() {
                return cellphone;
            }

            public List<String> getDepartmentList() {
                return departmentList;
            }

            public int getStoreGroupId() {
                return storeGroupId;
            }

            public String getStoreId() {
                return storeId;
            }

            public List<String> getPlatformList() {
                return platformList;
            }

            public String getAvatarPath() {
                return avatarPath;
            }

            public int getGender() {
                return gender;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStoreGroupName() {
                return storeGroupName;
            }
        }
    }
}
