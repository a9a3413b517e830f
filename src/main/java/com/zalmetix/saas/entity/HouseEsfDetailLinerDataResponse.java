/*
 * Holds an x-axis list of string labels and a list of SeriesData, each carrying its own list of
 * strings. All values are strings, so callers must parse any numbers themselves.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfDetailLinerDataResponse extends BaseEntity implements Serializable {
    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData implements Serializable {
        private List<String> xaxis;
        private List<DataData.SeriesData> series;

        public List<String> getXaxis() {
            return xaxis;
        }

        public List<DataData.SeriesData> getSeries() {
            return series;
        }

        /**
         * SeriesData's list is named series, the same as the outer list, but it holds plain
         * strings rather than SeriesData objects.
         */
        public static class SeriesData implements Serializable {
            private List<String> series;

            public List<String> getSeries() {
                return series;
            }
        }
    }
}
