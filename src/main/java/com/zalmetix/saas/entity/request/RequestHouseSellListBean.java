/*
 * Carries the filter, paging and sort values of a house list request. Scalar fields are set
 * through setters, while most list fields have getters that return the stored list itself, so
 * HouseEsfListsFragment adds to and clears them in place. init() must run before that in-place
 * use, because every list starts as null. Range filters are lists of the nested LimitBean, each
 * holding a max and a min string.
 */
package com.zalmetix.saas.entity.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestHouseSellListBean implements Serializable {
    /**
     * HouseEsfListsFragment sets 1 here every time it builds a request.
     */
    private int houseSellType;
    private int userId;
    private String token;
    private int siteId;
    private int pageSize;
    private String shelvesStatus;
    /**
     * status is null until init() or setStatus runs. After setStatus the getter returns the
     * caller's own list, so later edits to that list reach this request.
     */
    private List<String> status;
    private int pageNum;
    private String keyword;
    private String scope;
    /**
     * Each LimitBean entry is one min/max pair of strings. The fragment leaves one side empty or
     * unset when a range is open on that side, for example an empty max with min "300".
     */
    private List<LimitBean> priceLimit;
    private List<String> bedRoomQuantity;
    /**
     * areaIds, communityIds and unitIds hold Integer ids. communityIds and unitIds have a getter
     * but no setter, so init() is the only place in this class that gives them a list.
     */
    private List<Integer> areaIds;
    private List<String> buildingTypes;
    private List<LimitBean> buildingAreaLimit;
    private List<String> houseLabel;
    private List<String> decorations;
    private List<String> orientations;
    private List<LimitBean> floorNumberLimit;
    private List<String> levels;
    private int regionId;
    private List<Integer> communityIds;
    /**
     * buildingId is a boxed Integer so that null can express "no building filter". The fragment
     * sets it back to null when the search is cleared and before a building choice is applied.
     */
    private Integer buildingId;
    private List<Integer> unitIds;
    /**
     * orderType receives the text "ASC" or "DESC" from the fragment's sort popup, and orderField
     * receives the sort option's min. An orderField that was never set stays 0.
     */
    private String orderType;
    private int orderField;

    public void setHouseSellType(int houseSellType) {
        this.houseSellType = houseSellType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setShelvesStatus(String shelvesStatus) {
        this.shelvesStatus = shelvesStatus;
    }

    /**
     * Returns the stored list, not a copy. The fragment's counting and label code reads it
     * directly and expects init() to have run, or it gets null.
     */
    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public List<LimitBean> getPriceLimit() {
        return priceLimit;
    }

    public void setPriceLimit(List<LimitBean> priceLimit) {
        this.priceLimit = priceLimit;
    }

    public List<String> getBedRoomQuantity() {
        return bedRoomQuantity;
    }

    public void setBedRoomQuantity(List<String> bedRoomQuantity) {
        this.bedRoomQuantity = bedRoomQuantity;
    }

    public List<Integer> getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(List<Integer> areaIds) {
        this.areaIds = areaIds;
    }

    public List<String> getBuildingTypes() {
        return buildingTypes;
    }

    public void setBuildingTypes(List<String> buildingTypes) {
        this.buildingTypes = buildingTypes;
    }

    public List<LimitBean> getBuildingAreaLimit() {
        return buildingAreaLimit;
    }

    public void setBuildingAreaLimit(List<LimitBean> buildingAreaLimit) {
        this.buildingAreaLimit = buildingAreaLimit;
    }

    public List<String> getHouseLabel() {
        return houseLabel;
    }

    public void setHouseLabel(List<String> houseLabel) {
        this.houseLabel = houseLabel;
    }

    public List<String> getDecorations() {
        return decorations;
    }

    public void setDecorations(List<String> decorations) {
        this.decorations = decorations;
    }

    public List<String> getOrientations() {
        return orientations;
    }

    public void setOrientations(List<String> orientations) {
        this.orientations = orientations;
    }

    public List<LimitBean> getFloorNumberLimit() {
        return floorNumberLimit;
    }

    public void setFloorNumberLimit(List<LimitBean> floorNumberLimit) {
        this.floorNumberLimit = floorNumberLimit;
    }

    public List<String> getLevels() {
        return levels;
    }

    public void setLevels(List<String> levels) {
        this.levels = levels;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public List<Integer> getCommunityIds() {
        return communityIds;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public List<Integer> getUnitIds() {
        return unitIds;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderField(int orderField) {
        this.orderField = orderField;
    }

    /**
     * Starts every filter list empty, so that callers can clear, fill and count them without a null check.
     */
    public void init() {
        // Each call allocates new lists, so calling init() a second time discards every earlier
        // selection, including price ranges and bedroom counts.
        status = new ArrayList<>();
        priceLimit = new ArrayList<>();
        bedRoomQuantity = new ArrayList<>();
        areaIds = new ArrayList<>();
        buildingTypes = new ArrayList<>();
        buildingAreaLimit = new ArrayList<>();
        houseLabel = new ArrayList<>();
        decorations = new ArrayList<>();
        orientations = new ArrayList<>();
        floorNumberLimit = new ArrayList<>();
        levels = new ArrayList<>();
        communityIds = new ArrayList<>();
        unitIds = new ArrayList<>();
    }

    /**
     * One range as a pair of bounds. Both sides are strings, so the request carries the text
     * exactly as the fragment built it, such as "2000" or "0".
     */
    public static class LimitBean implements Serializable {
        private String max;
        private String min;

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public LimitBean() {
        }

        /**
         * The argument order is max first and min second. So new LimitBean("90", "50") describes
         * the range from 50 to 90.
         */
        public LimitBean(String max, String min) {
            this.max = max;
            this.min = min;
        }
    }
}
