/*
 * Response type that extends BaseEntity and carries one DataBean of deal statistics. The bean
 * holds deal counts and deal areas, each split into CH and SH kinds and into Total, Center and
 * NewCity parts, plus an update date kept as a plain string. The counts have getters and setters.
 * The area totals have getters only in this class. Nothing here sums the parts or checks that
 * Total equals Center plus NewCity.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

public class DealVolumeByDateResponse extends BaseEntity {

    /**
     * May be null, so callers must check it before reading any count or area.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so it can be created without an outer response instance.
     */
    public static class DataBean {

        /**
         * Counts are whole numbers, while the matching area fields below are doubles.
         */
        private int TotalCHDealCount;
        private int TotalSHDealCount;
        private int CenterCHDealCount;
        private int CenterSHDealCount;
        private int NewCityCHDealCount;
        private int NewCitySHDealCount;
        /**
         * No setters exist for the area fields here, so they can only be filled by writing the
         * fields directly, for example through reflection.
         */
        private double CenterCHDealAreaCount;
        private double CenterSHDealAreaCount;
        private double NewCityCHDealAreaCount;
        private double NewCitySHDealAreaCount;
        private double TotalCHDealAreaCount;
        private double TotalSHDealAreaCount;
        /**
         * Kept as text; no parsing or format check happens in this class.
         */
        private String UpdateDate;

        public double getCenterCHDealAreaCount() {
            return CenterCHDealAreaCount;
        }

        public double getCenterSHDealAreaCount() {
            return CenterSHDealAreaCount;
        }

        public double getNewCityCHDealAreaCount() {
            return NewCityCHDealAreaCount;
        }

        public double getNewCitySHDealAreaCount() {
            return NewCitySHDealAreaCount;
        }

        public double getTotalCHDealAreaCount() {
            return TotalCHDealAreaCount;
        }

        public double getTotalSHDealAreaCount() {
            return TotalSHDealAreaCount;
        }


        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public int getTotalCHDealCount() {
            return TotalCHDealCount;
        }

        public void setTotalCHDealCount(int TotalCHDealCount) {
            this.TotalCHDealCount = TotalCHDealCount;
        }

        public int getCenterCHDealCount() {
            return CenterCHDealCount;
        }

        public void setCenterCHDealCount(int CenterCHDealCount) {
            this.CenterCHDealCount = CenterCHDealCount;
        }

        public int getNewCityCHDealCount() {
            return NewCityCHDealCount;
        }

        public void setNewCityCHDealCount(int NewCityCHDealCount) {
            this.NewCityCHDealCount = NewCityCHDealCount;
        }

        public int getTotalSHDealCount() {
            return TotalSHDealCount;
        }

        public void setTotalSHDealCount(int TotalSHDealCount) {
            this.TotalSHDealCount = TotalSHDealCount;
        }

        public int getCenterSHDealCount() {
            return CenterSHDealCount;
        }

        public void setCenterSHDealCount(int CenterSHDealCount) {
            this.CenterSHDealCount = CenterSHDealCount;
        }

        public int getNewCitySHDealCount() {
            return NewCitySHDealCount;
        }

        public void setNewCitySHDealCount(int NewCitySHDealCount) {
            this.NewCitySHDealCount = NewCitySHDealCount;
        }
    }
}
