/*
 * Sends one entrust id together with a list of recommended estates, each given as an estate id and
 * a free-text reason. The nested RecommendEstatesBean is also Serializable, so the whole request
 * can be serialized along with its list entries.
 */
package com.zalmetix.saas.entity.request;

import java.io.Serializable;
import java.util.List;

public class RequestEntrustRecommendBean implements Serializable {

    /**
     * entrustId : 0
     * recommendEstates : [{"estateId":0,"recommendReason":"string"}]
     */

    private int entrustId;
    /**
     * Null until setRecommendEstates is called; the setter keeps the caller's list reference
     * instead of copying it.
     */
    private List<RecommendEstatesBean> recommendEstates;

    public int getEntrustId() {
        return entrustId;
    }

    public void setEntrustId(int entrustId) {
        this.entrustId = entrustId;
    }

    public List<RecommendEstatesBean> getRecommendEstates() {
        return recommendEstates;
    }

    public void setRecommendEstates(List<RecommendEstatesBean> recommendEstates) {
        this.recommendEstates = recommendEstates;
    }

    /**
     * Static, so entries can be built without an outer request, for example a new
     * RecommendEstatesBean per estate before they are collected into the list.
     */
    public static class RecommendEstatesBean implements Serializable {
        /**
         * estateId : 0
         * recommendReason : string
         */

        private int estateId;
        private String recommendReason;

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public void setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
        }
    }
}
