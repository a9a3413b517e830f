package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class ServeWindowDetailResponse extends BaseEntity implements Serializable {
    public static class DataData implements Serializable {
        private String platformId;
        private String companyName;
        private String companyLogo;
        private String companyBelongToName;
        private int ignore;
        private int top;
        private List<ServeWindowDetailResponse.DataData.AppListData> appList;
        private String name;
        private String log;

        public String getPlatformId() {
            return platformId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyBelongToName() {
            return companyBelongToName;
        }

        public int getIgnore() {
            return ignore;
        }

        public int getTop() {
            return top;
        }

        public List<ServeWindowDetailResponse.DataData.AppListData> getAppList() {
            return appList;
        }

        public String getName() {
            return name;
        }

        public String getLog() {
            return log;
        }

        public static class AppListData implements Serializable {
            private String name;
            private String log;

            public String getName() {
                return name;
            }

            public String getLog() {
                return log;
            }
        }
    }
}
