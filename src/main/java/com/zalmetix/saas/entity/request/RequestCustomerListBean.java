/*
 * Customer list query built through setters. It carries paging (pageNum and pageSize), scope
 * (from, customerArea, nodeIds and queryType) and filters: keyword, level, sources, purpose areas,
 * property and house types, budget and area ranges, purchase purposes, follow-up days, validity
 * and sort. Only the purpose area, property type, range, purchase purpose and house type lists
 * have getters, so a filter screen can read and extend those selections. Every other field is
 * write-only.
 */
package com.zalmetix.saas.entity.request;

import com.zalmetix.saas.entity.PurposeListBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestCustomerListBean implements Serializable {
    private int pageSize;
    private String from;
    private String customerArea;
    private String keyword;
    private int pageNum;
    private String queryType;
    private List<String> nodeIds;
    private String customerLevel;
    private List<String> customerSourceList;
    private String customerSourceType;
    private List<PurposeListBean> purposeAreaList;
    private List<String> propertyTypeList;
    /**
     * Budget and area filters are lists of RangeBean, so several min-max ranges can go in one
     * query, for example 0-100 and 200-300 together.
     */
    private List<RangeBean> totalBudgetRange;
    private List<RangeBean> areaRequirementRange;
    private List<String> purchasePurposeList;
    private List<String> purposeHouseTypeList;
    private String followDays;
    private String valid;
    private String sort;
    private String sortType;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setCustomerArea(String customerArea) {
        this.customerArea = customerArea;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setNodeIds(List<String> nodeIds) {
        this.nodeIds = nodeIds;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public void setCustomerSourceList(List<String> customerSourceList) {
        this.customerSourceList = customerSourceList;
    }

    public void setCustomerSourceType(String customerSourceType) {
        this.customerSourceType = customerSourceType;
    }

    public List<PurposeListBean> getPurposeAreaList() {
        return purposeAreaList;
    }

    public void setPurposeAreaList(List<PurposeListBean> purposeAreaList) {
        this.purposeAreaList = purposeAreaList;
    }

    public List<String> getPropertyTypeList() {
        return propertyTypeList;
    }

    public void setPropertyTypeList(List<String> propertyTypeList) {
        this.propertyTypeList = propertyTypeList;
    }

    public List<RangeBean> getTotalBudgetRange() {
        return totalBudgetRange;
    }

    public void setTotalBudgetRange(List<RangeBean> totalBudgetRange) {
        this.totalBudgetRange = totalBudgetRange;
    }

    public List<RangeBean> getAreaRequirementRange() {
        return areaRequirementRange;
    }

    public void setAreaRequirementRange(List<RangeBean> areaRequirementRange) {
        this.areaRequirementRange = areaRequirementRange;
    }

    public List<String> getPurchasePurposeList() {
        return purchasePurposeList;
    }

    public void setPurchasePurposeList(List<String> purchasePurposeList) {
        this.purchasePurposeList = purchasePurposeList;
    }

    public List<String> getPurposeHouseTypeList() {
        return purposeHouseTypeList;
    }

    public void setPurposeHouseTypeList(List<String> purposeHouseTypeList) {
        this.purposeHouseTypeList = purposeHouseTypeList;
    }

    public void setFollowDays(String followDays) {
        this.followDays = followDays;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * Drops every filter (keyword, level, source, area, type, budget, purpose, follow-up days, validity
     * and sort); paging, scope and query type stay as they are.
     */
    public void clear() {
        // Scalar filters become null. pageNum is not reset here, so a caller that wants the first
        // page again must also call setPageNum.
        keyword = null;
        customerLevel = null;
        // customerSourceList goes to null, unlike the filter lists below, which become empty
        // lists. It has no getter, so only the lists that have getters are guaranteed non-null
        // after clear.
        customerSourceList = null;
        customerSourceType = null;
        // Fresh empty lists replace the old ones instead of clearing them in place. A list a
        // caller got earlier from a getter keeps its contents and no longer affects this request,
        // so getters must be called again after clear.
        purposeAreaList = new ArrayList<>();
        propertyTypeList = new ArrayList<>();
        totalBudgetRange = new ArrayList<>();
        areaRequirementRange = new ArrayList<>();
        purchasePurposeList = new ArrayList<>();
        purposeHouseTypeList = new ArrayList<>();
        followDays = null;
        valid = null;
        sort = null;
        sortType = null;
    }
}
