/*
 * Describes one platform entry under data: its id, company name, logo and owning company name, int
 * ignore and top values, a name and log string, and a list of AppListData entries. Each
 * AppListData entry names an app with its path, platform id, unique code and application id. All
 * fields are read-only; absent ints read 0, and absent strings or lists read null.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class ServeWindowDetailResponse extends BaseEntity implements Serializable {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private String platformId;
        private String companyName;
        private String companyLogo;
        private String companyBelongToName;
        /**
         * ignore and top are ints, not booleans, so callers compare them as numbers; both read 0
         * when absent.
         */
        private int ignore;
        private int top;
        private List<DataData.AppListData> appList;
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

        public List<DataData.AppListData> getAppList() {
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
            private String appPath;
            /**
             * fmPlatformId is held per app, separate from the outer platformId, so each app entry
             * carries its own platform reference.
             */
            private String fmPlatformId;
            private String uniqueCode;
            private String applicationId;

            public String getName() {
                return name;
            }

            public String getLog() {
                return log;
            }

            public String getAppPath() {
                return appPath;
            }

            public String getFmPlatformId() {
                return fmPlatformId;
            }

            public String getUniqueCode() {
                return uniqueCode;
            }

            public String getApplicationId() {
                return applicationId;
            }
        }
    }
}
