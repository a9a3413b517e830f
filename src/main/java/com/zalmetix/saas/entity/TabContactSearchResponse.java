package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.rvadapter.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class TabContactSearchResponse extends BaseEntity implements Serializable {
    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData implements MultiItemEntity, Serializable {
        private String name;
        private String avatarPath;
        private int gender;
        private String positionName;
        private boolean admin;
        private boolean manager;
        private String workingStatus;
        private int status;
        private String type;
        private String nodeId;

        public String getName() {
            return name;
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

        public String getType() {
            return type;
        }

        public String getNodeId() {
            return nodeId;
        }

        /**
         * Row layout by result type: 0 for a customer, 2 for a partner company and 1 for a colleague.
         */
        @Override
        public int getItemType() {
            if ("usercustomer".equals(type)) {
                return 0;
            }
            if ("userpartner".equals(type)) {
                return 2;
            }
            return 1;
        }
    }
}
