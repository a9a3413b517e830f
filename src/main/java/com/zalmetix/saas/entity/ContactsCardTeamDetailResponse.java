/*
 * Holds the detail of one contact card, reached through data and then data again. It gives the
 * person's real name, cellphone, avatar path, gender code, position, company, store and store
 * group, plus lists of departments and platform entries. Each platform entry wraps an app with a
 * native id and a page. Every level is read-only, and any level may be null when the reply leaves
 * it out, so callers must check each step.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class ContactsCardTeamDetailResponse extends BaseEntity implements Serializable {
    private DataDataX data;

    public DataDataX getData() {
        return data;
    }

    public static class DataDataX implements Serializable {
        /**
         * The second data level; the outer getData returns this wrapper, not the person.
         */
        private DataDataX.DataData data;

        public DataDataX.DataData getData() {
            return data;
        }

        public static class DataData implements Serializable {
            private String realName;
            private String cellphone;
            /**
             * May be null or empty; each department has a name, a node id and a zero flag.
             */
            private List<DataDataX.DataData.DepartmentListBean> departmentList;
            /**
             * The group id is an int, so it reads 0 when absent, while the store id is a string
             * and reads null.
             */
            private int storeGroupId;
            private String storeId;
            /**
             * May be null or empty, and each entry's app may be null too.
             */
            private List<DataDataX.DataData.PlatformListBean> platformList;
            private String avatarPath;
            /**
             * A numeric code, which nothing here maps to text.
             */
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

            public List<DataDataX.DataData.DepartmentListBean> getDepartmentList() {
                return departmentList;
            }

            public int getStoreGroupId() {
                return storeGroupId;
            }

            public String getStoreId() {
                return storeId;
            }

            public List<DataDataX.DataData.PlatformListBean> getPlatformList() {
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

            public static class DepartmentListBean implements Serializable {
                private String name;
                private String nodeId;
                /**
                 * Only exposed through isZero; nothing in this class interprets it.
                 */
                private boolean zero;

                public String getName() {
                    return name;
                }

                public String getNodeId() {
                    return nodeId;
                }

                public boolean isZero() {
                    return zero;
                }
            }

            public static class PlatformListBean implements Serializable {
                private DataDataX.DataData.PlatformListBean.AppBean app;

                public DataDataX.DataData.PlatformListBean.AppBean getApp() {
                    return app;
                }

                public static class AppBean implements Serializable {
                    /**
                     * Both app fields are strings kept exactly as received.
                     */
                    private String appNativeId;
                    private String appPage;

                    public String getAppNativeId() {
                        return appNativeId;
                    }

                    public String getAppPage() {
                        return appPage;
                    }
                }
            }
        }
    }
}
