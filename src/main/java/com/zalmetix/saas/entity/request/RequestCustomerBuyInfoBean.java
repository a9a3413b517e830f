/*
 * Collects a customer's purchase requirements as a Serializable request. It holds numeric From/To
 * ranges for area, first budget, floor and total budget. It also holds lists of integer codes for
 * decoration, orientation, property type, purchase purpose and house type, and PurposeListBean
 * lists for area, community and estate. Numbers start at 0.0 and every list starts null until
 * init() or a setter fills it. Call init() before adding to a list through its getter.
 */
package com.zalmetix.saas.entity.request;

import com.zalmetix.saas.entity.PurposeListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestCustomerBuyInfoBean implements Serializable {

    /**
     * areaRequirementFrom : float
     * areaRequirementTo : float
     * decorationRequirementList : [0]
     * firstBudgetFrom : float
     * firstBudgetTo : float
     * floorRequirementFrom : float
     * floorRequirementTo : float
     * orientationRequirementList : [0]
     * propertyTypeList : [0]
     * purchasePurposeList : [0]
     * purposeAreaList : [
     * {
     * code : String,
     * name : String
     * }
     * ]
     *
     * purposeHouseTypeList : [0]
     * totalBudgetFrom : float
     * totalBudgetTo : float
     */
    private double areaRequirementFrom;
    /**
     * Each From/To pair is stored on its own with no ordering or range check, so From above To is
     * kept as given; an unset bound stays 0.0.
     */
    private double areaRequirementTo;
    private double firstBudgetFrom;
    private double firstBudgetTo;
    private double floorRequirementFrom;
    private double floorRequirementTo;
    private double totalBudgetFrom;
    private double totalBudgetTo;
    /**
     * These integer-code lists are null on a new bean until init() or the matching setter runs.
     */
    private List<Integer> decorationRequirementList;
    private List<Integer> orientationRequirementList;
    private List<Integer> propertyTypeList;
    private List<PurposeListBean> purposeCommunityList;//社区
    private List<PurposeListBean> purposeEstateList;//楼盘
    private List<Integer> purchasePurposeList;
    /**
     * Per the class comment above, purposeAreaList entries are code/name objects; the community
     * and estate lists use the same PurposeListBean type.
     */
    private List<PurposeListBean> purposeAreaList;
    private List<Integer> purposeHouseTypeList;

    /**
     * Gives all eight list fields a fresh empty ArrayList and leaves the numeric ranges alone. Any
     * list set earlier is dropped, so call this before the setters, not after. Example: after
     * setPropertyTypeList(list) then init(), getPropertyTypeList() returns a new empty list and no
     * longer the caller's list.
     */
    public void init() {
        decorationRequirementList = new ArrayList<>();
        orientationRequirementList = new ArrayList<>();
        propertyTypeList = new ArrayList<>();
        purchasePurposeList = new ArrayList<>();
        purposeAreaList = new ArrayList<>();
        purposeCommunityList = new ArrayList<>();
        purposeEstateList = new ArrayList<>();
        purposeHouseTypeList = new ArrayList<>();
    }

    public double getAreaRequirementFrom() {
        return areaRequirementFrom;
    }

    public void setAreaRequirementFrom(double areaRequirementFrom) {
        this.areaRequirementFrom = areaRequirementFrom;
    }

    public double getAreaRequirementTo() {
        return areaRequirementTo;
    }

    public void setAreaRequirementTo(double areaRequirementTo) {
        this.areaRequirementTo = areaRequirementTo;
    }

    public double getFirstBudgetFrom() {
        return firstBudgetFrom;
    }

    public void setFirstBudgetFrom(double firstBudgetFrom) {
        this.firstBudgetFrom = firstBudgetFrom;
    }

    public double getFirstBudgetTo() {
        return firstBudgetTo;
    }

    public void setFirstBudgetTo(double firstBudgetTo) {
        this.firstBudgetTo = firstBudgetTo;
    }

    public double getFloorRequirementFrom() {
        return floorRequirementFrom;
    }

    public void setFloorRequirementFrom(double floorRequirementFrom) {
        this.floorRequirementFrom = floorRequirementFrom;
    }

    public double getFloorRequirementTo() {
        return floorRequirementTo;
    }

    public void setFloorRequirementTo(double floorRequirementTo) {
        this.floorRequirementTo = floorRequirementTo;
    }

    public double getTotalBudgetFrom() {
        return totalBudgetFrom;
    }

    public void setTotalBudgetFrom(double totalBudgetFrom) {
        this.totalBudgetFrom = totalBudgetFrom;
    }

    public double getTotalBudgetTo() {
        return totalBudgetTo;
    }

    public void setTotalBudgetTo(double totalBudgetTo) {
        this.totalBudgetTo = totalBudgetTo;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what is sent; it returns null if
     * init() and the setter were never called.
     */
    public List<Integer> getDecorationRequirementList() {
        return decorationRequirementList;
    }

    /**
     * The list setters store the caller's reference and accept null, which undoes init() for that
     * field.
     */
    public void setDecorationRequirementList(List<Integer> decorationRequirementList) {
        this.decorationRequirementList = decorationRequirementList;
    }

    public List<Integer> getOrientationRequirementList() {
        return orientationRequirementList;
    }

    public void setOrientationRequirementList(List<Integer> orientationRequirementList) {
        this.orientationRequirementList = orientationRequirementList;
    }

    public List<Integer> getPropertyTypeList() {
        return propertyTypeList;
    }

    public void setPropertyTypeList(List<Integer> propertyTypeList) {
        this.propertyTypeList = propertyTypeList;
    }

    public List<Integer> getPurchasePurposeList() {
        return purchasePurposeList;
    }

    public void setPurchasePurposeList(List<Integer> purchasePurposeList) {
        this.purchasePurposeList = purchasePurposeList;
    }


    public List<Integer> getPurposeHouseTypeList() {
        return purposeHouseTypeList;
    }

    public void setPurposeHouseTypeList(List<Integer> purposeHouseTypeList) {
        this.purposeHouseTypeList = purposeHouseTypeList;
    }

    /**
     * Returns the live PurposeListBean list; entries added here become part of the request's area
     * requirement.
     */
    public List<PurposeListBean> getPurposeAreaList() {
        return purposeAreaList;
    }

    public void setPurposeAreaList(List<PurposeListBean> purposeAreaList) {
        this.purposeAreaList = purposeAreaList;
    }

    public List<PurposeListBean> getPurposeCommunityList() {
        return purposeCommunityList;
    }

    public void setPurposeCommunityList(List<PurposeListBean> purposeCommunityList) {
        this.purposeCommunityList = purposeCommunityList;
    }

    public List<PurposeListBean> getPurposeEstateList() {
        return purposeEstateList;
    }

    public void setPurposeEstateList(List<PurposeListBean> purposeEstateList) {
        this.purposeEstateList = purposeEstateList;
    }
}
