/*
 * Holds twelve named lists of selectable option labels for filtering customers, each item carrying
 * a checked flag, a min and max value and a display range text. Callers read a list through its
 * getter, toggle items elsewhere, then ask this object for the checked results: the "select"
 * methods turn checked items into request values and the "Name" methods join their range texts
 * into one summary string. The clear methods reset every item in a list to unchecked. All these
 * methods read the lists in place, so each list must be non-null first or the loop throws
 * NullPointerException.
 */
package com.zalmetix.saas.entity;

import com.zalmetix.saas.entity.request.RangeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every field's list and item type must also be serializable for the whole object
 * to serialize without error.
 */
public class PopCustomerOptionLables implements Serializable {
    /**
     * Each list keeps its own items' check state; the getters hand out the live list, so edits
     * made by a caller show up in later select, name and clear calls.
     */
    private List<LableBean> customerArea;
    private List<LableBean> level;
    private List<LableBean> areaRange;
    private List<LableBean> price;
    private List<LableBean> sort;
    private List<LableBean> decorationRequirement;
    private List<LableBean> orientationRequirement;
    private List<LableBean> propertyType;
    private List<LableBean> purposeHouseType;
    private List<LableBean> followDays;
    private List<LableBean> valid;
    private List<LableBean> purchasePurpose;

    public List<LableBean> getCustomerArea() {
        return customerArea;
    }

    public List<LableBean> getLevel() {
        return level;
    }

    public List<LableBean> getDecorationRequirement() {
        return decorationRequirement;
    }

    public List<LableBean> getOrientationRequirement() {
        return orientationRequirement;
    }

    public List<LableBean> getPropertyType() {
        return propertyType;
    }

    /**
     * Walks the list in order and keeps the min of each checked item as a string, so the result
     * follows list order; an empty list or no checked items gives an empty list.
     */
    public List<String> getSelectPropertyType(){
        List<String> bs = new ArrayList<>();
        for (int i = 0; i < propertyType.size(); i++) {
            if(propertyType.get(i).isCheck()){
                bs.add(String.valueOf(propertyType.get(i).getMin()));
            }
        }
        return bs;
    }

    /**
     * Joins the range text of checked items; with three items A, B, C and only A and C checked,
     * the result is "A、C".
     */
    public String getPropertyTypeName(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < propertyType.size(); i++) {
            if(propertyType.get(i).isCheck()){
                // The separator goes in only once text is already present, so there is none before
                // the first label or after the last, and no checked items gives "".
                if(sb.length() > 0){
                    sb.append("、");
                }
                sb.append(propertyType.get(i).getRange());
            }
        }
        return sb.toString();
    }

    /**
     * Sets every item to unchecked, whatever its current state; afterwards the matching select and
     * name methods return empty results.
     */
    public void clearPropertyTypeChecked(){
        for (int i = 0; i < propertyType.size(); i++) {
            propertyType.get(i).setCheck(false);
        }
    }

    public List<LableBean> getPurposeHouseType() {
        return purposeHouseType;
    }

    /**
     * Same rule as the property type selection: min values of checked items, in list order.
     */
    public List<String> getSelectPurposeHouseType(){
        List<String> bs = new ArrayList<>();
        for (int i = 0; i < purposeHouseType.size(); i++) {
            if(purposeHouseType.get(i).isCheck()){
                bs.add(String.valueOf(purposeHouseType.get(i).getMin()));
            }
        }
        return bs;
    }

    public String getPurposeHouseTypeName(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < purposeHouseType.size(); i++) {
            if(purposeHouseType.get(i).isCheck()){
                if(sb.length() > 0){
                    sb.append("、");
                }
                sb.append(purposeHouseType.get(i).getRange());
            }
        }
        return sb.toString();
    }

    public void clearPurposeHouseTypeChecked(){
        for (int i = 0; i < purposeHouseType.size(); i++) {
            purposeHouseType.get(i).setCheck(false);
        }
    }

    public List<LableBean> getFollowDays() {
        return followDays;
    }

    public void clearFollowDaysChecked(){
        for (int i = 0; i < followDays.size(); i++) {
            followDays.get(i).setCheck(false);
        }
    }

    public List<LableBean> getValid() {
        return valid;
    }

    public void clearValidChecked(){
        for (int i = 0; i < valid.size(); i++) {
            valid.get(i).setCheck(false);
        }
    }

    public List<LableBean> getPurchasePurpose() {
        return purchasePurpose;
    }

    /**
     * Same rule again, for purchase purpose.
     */
    public List<String> getSelectPurchasePurpose(){
        List<String> bs = new ArrayList<>();
        for (int i = 0; i < purchasePurpose.size(); i++) {
            if(purchasePurpose.get(i).isCheck()){
                bs.add(String.valueOf(purchasePurpose.get(i).getMin()));
            }
        }
        return bs;
    }

    public String getPurchasePurposeName(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < purchasePurpose.size(); i++) {
            if(purchasePurpose.get(i).isCheck()){
                if(sb.length() > 0){
                    sb.append("、");
                }
                sb.append(purchasePurpose.get(i).getRange());
            }
        }
        return sb.toString();
    }

    public void clearPurchasePurposeChecked(){
        for (int i = 0; i < purchasePurpose.size(); i++) {
            purchasePurpose.get(i).setCheck(false);
        }
    }

    public List<LableBean> getAreaRange() {
        return areaRange;
    }

    /**
     * Unlike the single-value selections, each checked area item yields both bounds, so the caller
     * gets one range per checked item, not one merged range.
     */
    public List<RangeBean> getSelectAreaRange(){
        List<RangeBean> bs = new ArrayList<>();
        for (int i = 0; i < areaRange.size(); i++) {
            if(areaRange.get(i).isCheck()){
                // Both bounds are turned into strings before building the RangeBean; a checked
                // item with min 100 and max 200 gives RangeBean("100", "200").
                bs.add(new RangeBean(String.valueOf(areaRange.get(i).getMin()),String.valueOf(areaRange.get(i).getMax())));
            }
        }
        return bs;
    }

    public String getAreaRangeName(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < areaRange.size(); i++) {
            if(areaRange.get(i).isCheck()){
                if(sb.length() > 0){
                    sb.append("、");
                }
                sb.append(areaRange.get(i).getRange());
            }
        }
        return sb.toString();
    }

    public void clearAreaRangeChecked(){
        for (int i = 0; i < areaRange.size(); i++) {
            areaRange.get(i).setCheck(false);
        }
    }

    public List<LableBean> getPrice() {
        return price;
    }


    /**
     * Builds one RangeBean per checked price item, in list order, in the same way as the area
     * ranges.
     */
    public List<RangeBean> getSelectPrice(){
        List<RangeBean> bs = new ArrayList<>();
        for (int i = 0; i < price.size(); i++) {
            if(price.get(i).isCheck()){
                bs.add(new RangeBean(String.valueOf(price.get(i).getMin()),String.valueOf(price.get(i).getMax())));
            }
        }
        return bs;
    }

    /**
     * Summary text for checked price items, joined with "、" as in the other name methods.
     */
    public String getPriceName(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < price.size(); i++) {
            if(price.get(i).isCheck()){
                if(sb.length() > 0){
                    sb.append("、");
                }
                sb.append(price.get(i).getRange());
            }
        }
        return sb.toString();
    }

    public void clearPriceChecked(){
        for (int i = 0; i < price.size(); i++) {
            price.get(i).setCheck(false);
        }
    }

    /**
     * The customer area, level, follow days, valid and sort lists have no select or name helper
     * here; they can only be read through their getters or reset.
     */
    public void clearCustomerAreaChecked(){
        for (int i = 0; i < customerArea.size(); i++) {
            customerArea.get(i).setCheck(false);
        }
    }

    public void clearLevelChecked(){
        for (int i = 0; i < level.size(); i++) {
            level.get(i).setCheck(false);
        }
    }

    public List<LableBean> getSort() {
        return sort;
    }

    public void clearSortChecked(){
        for (int i = 0; i < sort.size(); i++) {
            sort.get(i).setCheck(false);
        }
    }
}
