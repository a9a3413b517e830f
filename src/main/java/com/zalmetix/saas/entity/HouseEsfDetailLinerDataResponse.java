package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfDetailLinerDataResponse extends BaseEntity implements Serializable {
    private HouseEsfDetailLinerDataResponse.DataData data;

    public HouseEsfDetailLinerDataResponse.DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<String> xaxis;
        private List<HouseEsfDetailLinerDataResponse.DataData.SeriesData> series;

        public List<String> getXaxis() {
            return xaxis;
        }

        public List<HouseEsfDetailLinerDataResponse.DataData.SeriesData> getSeries() {
            return series;
        }

        public static class SeriesData implements Serializable {
            private List<String> series;

            public List<String> getSeries() {
                return series;
            }
        }
    }
}
