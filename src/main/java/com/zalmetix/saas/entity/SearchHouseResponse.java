package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class SearchHouseResponse extends BaseEntity implements Serializable {
    private SearchHouseResponse.DataBean data;

    public SearchHouseResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SearchHouseResponse.DataBean.RegionResultListBean> regionResultList;
        private List<SearchHouseResponse.DataBean.AreaResultListBean> areaResultList;
        private List<SearchHouseResponse.DataBean.EsateResultListBean> esateResultList;
        private List<SearchHouseResponse.DataBean.MetroResultBean> metroResultList;
        private List<SearchHouseResponse.DataBean.MetroLineResultBean> metroLineResultList;
        private List<SearchHouseResponse.DataBean.CommunityResultListBean> communityResultList;

        public List<SearchHouseResponse.DataBean.RegionResultListBean> getRegionResultList() {
            return regionResultList;
        }

        public List<SearchHouseResponse.DataBean.AreaResultListBean> getAreaResultList() {
            return areaResultList;
        }

        public List<SearchHouseResponse.DataBean.EsateResultListBean> getEsateResultList() {
            return esateResultList;
        }

        public List<SearchHouseResponse.DataBean.MetroResultBean> getMetroResultList() {
            return metroResultList;
        }

        public List<SearchHouseResponse.DataBean.MetroLineResultBean> getMetroLineResultList() {
            return metroLineResultList;
        }

        public List<SearchHouseResponse.DataBean.CommunityResultListBean> getCommunityResultList() {
            return communityResultList;
        }

        public static class AreaResultListBean implements Serializable {
            private String areaName;
            private String regionAreaId;
            private String regionName;
            private int houseCount;

            public String getAreaName() {
                return areaName;
            }

            public String getRegionAreaId() {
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
            private String communityId;
            private int houseCount;
            private String regionName;
            private String areaName;

            public String getCommunityName() {
                return communityName;
            }

            public String getCommunityId() {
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
            private String estateId;
            private String regionName;
            private String areaName;
            private String houseAreaFrom;
            private String houseAreaTo;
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

            public String getHouseAreaFrom() {
                return houseAreaFrom;
            }

            public String getHouseAreaTo() {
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
            private String regionAreaId;
            private int houseCount;

            public String getRegionName() {
                return regionName;
            }

            public String getRegionAreaId() {
                return regionAreaId;
            }

            public int getHouseCount() {
                return houseCount;
            }
        }
    }
}
