package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class TabContactSearchResponse extends BaseEntity implements Serializable {
    private List<TabContactSearchResponse.DataData> data;

    public List<TabContactSearchResponse.DataData> getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private String name;
        private String avatarPath;
        private String gender;
        private String positionName;
        private boolean admin;
        private boolean manager;
        private String workingStatus;
        private int status;

        public String getName() {
            return name;
        }

        public String getAvatarPath() {
            return avatarPath;
        }

        public String getGender() {
            return gender;
        }

        public String getPositionName() {
            return positionName;
        }

        public boolean getAdmin() {
            return admin;
        }

        public boolean getManager() {
            return manager;
        }

        public String getWorkingStatus() {
            return workingStatus;
        }

        public int getStatus() {
            return status;
        }
    }
}
