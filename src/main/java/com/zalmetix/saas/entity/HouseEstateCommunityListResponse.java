/*
 * Holds a list of estate or community entries plus two count strings, estateCount and
 * communityCount. Each ListBean carries display details and a check flag. check is the only field
 * with a setter, so callers toggle it on these beans in place while everything else stays as
 * received.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEstateCommunityListResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.ListBean> list;
        /**
         * The counts are Strings, so parse them before arithmetic. They are not computed from the
         * list's size here.
         */
        private String estateCount;
        private String communityCount;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public String getEstateCount() {
            return estateCount;
        }

        public String getCommunityCount() {
            return communityCount;
        }

        public static class ListBean implements Serializable {
            private String estateName;
            private boolean check;
            private String regionName;
            private String areaName;
            /**
             * The house area range arrives as two separate strings, from and to. Nothing here
             * checks that from is below to or that either is numeric.
             */
            private String houseAreaFrom;
            private String houseAreaTo;
            private String coverImage;
            private String averagePrice;
            private String propertyTypeStr;
            private List<String> labels;
            /**
             * estateId is an int, and type is a separate String. Neither is derived from the
             * other.
             */
            private int estateId;
            private String type;

            public String getEstateName() {
                return estateName;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Mutates this bean in place, so any list holding it sees the new value.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getHouseAreaFrom() {
                return houseAreaFrom;
            }

            public String getHouseAreaTo() {
                return houseAreaTo;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public String getAveragePrice() {
                return averagePrice;
            }

            public String getPropertyTypeStr() {
                return propertyTypeStr;
            }

            public List<String> getLabels() {
                return labels;
            }

            public int getEstateId() {
                return estateId;
            }

            public String getType() {
                return type;
            }
        }
    }
}
