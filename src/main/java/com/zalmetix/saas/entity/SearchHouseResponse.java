/*
 * Groups search matches by kind under data, in separate lists of region, area, estate, metro
 * station, metro line and community results. Each kind is its own read-only static class, and most
 * carry a name, an id and an int houseCount. Area and community entries also name the region or
 * area they belong to, and estate entries add an area range, a distribution flag and a property
 * type. Any list may be null when that kind was not delivered, so check each getter's result for
 * null before iterating.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class SearchHouseResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Each getter returns the stored list itself, not a copy, so a caller that sorts or trims
         * one list changes it for every holder of this result.
         */
        private List<DataBean.RegionResultListBean> regionResultList;
        private List<DataBean.AreaResultListBean> areaResultList;
        private List<DataBean.EsateResultListBean> esateResultList;
        private List<DataBean.MetroResultBean> metroResultList;
        private List<DataBean.MetroLineResultBean> metroLineResultList;
        private List<DataBean.CommunityResultListBean> communityResultList;

        public List<DataBean.RegionResultListBean> getRegionResultList() {
            return regionResultList;
        }

        public List<DataBean.AreaResultListBean> getAreaResultList() {
            return areaResultList;
        }

        public List<DataBean.EsateResultListBean> getEsateResultList() {
            return esateResultList;
        }

        public List<DataBean.MetroResultBean> getMetroResultList() {
            return metroResultList;
        }

        public List<DataBean.MetroLineResultBean> getMetroLineResultList() {
            return metroLineResultList;
        }

        public List<DataBean.CommunityResultListBean> getCommunityResultList() {
            return communityResultList;
        }

        /**
         * Area entries carry their regionName as well as their own areaName, so one entry names
         * both levels.
         */
        public static class AreaResultListBean implements Serializable {
            private String areaName;
            private int regionAreaId;
            private String regionName;
            /**
             * houseCount is an int that reads 0 when absent, so a missing count looks the same as
             * a count of zero.
             */
            private int houseCount;

            public String getAreaName() {
                return areaName;
            }

            public int getRegionAreaId() {
                return regionAreaId;
            }

            public String getRegionName() {
                return regionName;
            }

            public int getHouseCount() {
                return houseCount;
            }
        }

        public static class CommunityResultListBean implements Serializable {
            private String communityName;
            private int communityId;
            private int houseCount;
            private String regionName;
            private String areaName;

            public String getCommunityName() {
                return communityName;
            }

            public int getCommunityId() {
                return communityId;
            }

            public int getHouseCount() {
                return houseCount;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getAreaName() {
                return areaName;
            }
        }

        public static class EsateResultListBean implements Serializable {
            /**
             * estateId is a String, unlike the int regionAreaId and communityId of the region,
             * area and community kinds, so ids of different kinds are not one type.
             */
            private String estateId;
            private String regionName;
            private String areaName;
            /**
             * houseAreaFrom and houseAreaTo bound an area range as two ints. Nothing checks their
             * order, and an unset range reads 0 to 0.
             */
            private int houseAreaFrom;
            private int houseAreaTo;
            /**
             * distribution reads false when absent, the same as a delivered false.
             */
            private boolean distribution;
            private String estateName;
            private String propertyType;

            public String getEstateId() {
                return estateId;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getAreaName() {
                return areaName;
            }

            public int getHouseAreaFrom() {
                return houseAreaFrom;
            }

            public int getHouseAreaTo() {
                return houseAreaTo;
            }

            public boolean isDistribution() {
                return distribution;
            }

            public String getEstateName() {
                return estateName;
            }

            public String getPropertyType() {
                return propertyType;
            }
        }

        public static class MetroLineResultBean implements Serializable {
            private String name;
            /**
             * lineId is a string, matching metroId below rather than the int ids of the region and
             * community kinds.
             */
            private String lineId;
            private int houseCount;

            public String getName() {
                return name;
            }

            public String getLineId() {
                return lineId;
            }

            public int getHouseCount() {
                return houseCount;
            }
        }

        public static class MetroResultBean implements Serializable {
            private String name;
            private String metroId;
            /**
             * lineNames is a single string, not a list, so the lines a station belongs to arrive
             * as one text value.
             */
            private String lineNames;
            private int houseCount;

            public String getName() {
                return name;
            }

            public String getMetroId() {
                return metroId;
            }

            public String getLineNames() {
                return lineNames;
            }

            public int getHouseCount() {
                return houseCount;
            }
        }

        public static class RegionResultListBean implements Serializable {
            private String regionName;
            private int regionAreaId;
            private int houseCount;

            public String getRegionName() {
                return regionName;
            }

            public int getRegionAreaId() {
                return regionAreaId;
            }

            public int getHouseCount() {
                return houseCount;
            }
        }
    }
}
