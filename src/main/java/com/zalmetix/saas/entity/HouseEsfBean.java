/*
 * Describes one second-hand house listing for display: names, area and location text, room counts,
 * area, prices, status codes, labels, several counters, and the entering user's id and name. Most
 * members are plain getters and setters, and several fields have only one of the two. Three
 * getters derive their result. getUnitPrice truncates the stored rent to an int, getAvgCost picks
 * between the payment-type name and a monthly per-square-metre rent text by property type, and
 * getHouseLabels returns no more than four labels. getAvgCost reads propertyType, payTypeName and
 * unitPrice together, so all three must be filled before it is called.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class HouseEsfBean implements Serializable {

    /**
     * id : number,
     * title : string,
     * siteId : number，        项目id
     * areaId : string，        区域id
     * areaName : string，
     * propertyType : number，  物业类型
     * buildingType : number，  物业性质
     * buildingName : string，
     * houseImage : string，
     * status       房源状态
     * searchStatus 房源查询状态（1-可售，2-已订，3-已售）
     * regionName : string，
     * totalFloorNumber : string，
     * orientationName : string      朝向
     * communityName      楼盘
     * listingPrice : number，  发售单价（售价）
     * unitPrice : number，   租金
     * bedRoomQuantity : number  卧室数量
     * livingRoomQuantity  厅数量
     * restRoomQuantity  卫生间数量
     * houseLabels : [] array
     * buildingArea : number,             面积
     * canAudit : boolean       是否可以审核
     * decorationName                         装修情况
     */
    private int id;
    /**
     * Selects the branch in getAvgCost: 1, 2 and 3 give the payment-type name, and any other value
     * gives the rent-per-m² text.
     */
    private int propertyType;//物业类型
    private int buildingType; //物业性质
    private String houseImage; //房源图片
    private int status; // 房源状态（0-待上架，1-上架，2-下架，3-注销，4-已更换，5-插播中，6-待审核）
    private int statusReason; //状态原因
    /**
     * A list, so one listing can carry several of the codes at once; nothing here limits the
     * values to 1-3.
     */
    private List<Integer> searchStatus;//房源查询状态（1-可售，2-已订，3-已售）
    private boolean canAudit;// 审核权限
    private String areaName; //区域名称
    private String summary; //房源摘要
    private String inUserName;
    private String regionName;
    private String totalFloorNumber; // 楼层
    private String decorationName;//装修情况
    private String orientation;// 朝向
    /**
     * orientation and orientationName are independent fields; no code here derives one from the
     * other.
     */
    private String orientationName;//朝向名称
    /**
     * Returned by getListingPrice as the full double, unlike unitPrice below.
     */
    private double listingPrice; // 实价 tag 1
    /**
     * Stored as a double, but getUnitPrice and getAvgCost see only its whole part: 35.8 is read
     * back as 35.
     */
    private double unitPrice; // 租金 tag 1
    private int bedRoomQuantity; //卧室 tag 2
    private int livingRoomQuantity; // 厅 tag 2
    private int restRoomQuantity; // 卫生间 tag 2
    private double buildingArea; //面积 tag 2
    private String communityName ;
    private String buildingName ;
    private String houseNo ;// 门牌号
    private int sellRentPlate; // 出售部门、出租 1-出售、2-出租
    /**
     * getHouseLabels caps what callers see at four entries, while this field keeps every label
     * that was set.
     */
    private List<String> houseLabels;

    private int shareCount;
    private int shopOnCount;
    private int balconyQuantity ;
    /**
     * Reached through isShoped and setShoped.
     */
    private boolean isShoped ;


    private String areaId; // 区域
    private String decoration; // 装修情况
    private boolean isSeal ;// 封盘
    private String hosueViewTime ;// 放盘时间
    private String houseCode;
    /**
     * Written by setFocus and by setIsFocus; read through isIsFocus.
     */
    private boolean isFocus ;
    private boolean outSite;
    private int focusCount;
    /**
     * Kept as text like hosueViewTime; nothing here parses either value as a time.
     */
    private String listingTime;
    private int inUserId;
    private int shelvesStatus;
    private int takeCount;
    /**
     * A String, while takeCount is an int; neither is converted into the other here.
     */
    private String takeCountPreThirty;
    private int siteId ;// 项目
    private int houseLevel; // 房源等级
    private  String shortDesc  ; //委托编号
    private int listDay; // 上架天数
    private String floorLocationDesc  ;
    /**
     * The numeric code and its text payTypeName are set separately; nothing here keeps them in
     * step.
     */
    private int payType ; // 付款方式
    private String payTypeName;
    private String maintainUser;
    private String propertyTypeName;
    private String title;
    private String location;//房源,分盘展示地址
    private String unitName;
    private String avgCost;



    public boolean isShoped() {
        return isShoped;
    }

    public void setShoped(boolean shoped) {
        isShoped = shoped;
    }

    public int getShopOnCount() {
        return shopOnCount;
    }

    public void setShopOnCount(int shopOnCount) {
        this.shopOnCount = shopOnCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isOutSite() {
        return outSite;
    }

    public int getTakeCount() {
        return takeCount;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public void setTakeCount(int takeCount) {
        this.takeCount = takeCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public int getListDay() {
        return listDay;
    }

    public int getHouseLevel() {
        return houseLevel;
    }

    public boolean isCanAudit() {
        return canAudit;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getSellRentPlate() {
        return sellRentPlate;
    }

    public int getStatusReason() {
        return statusReason;
    }

    public int getPayType() {
        return payType;
    }


    /**
     * Also the result of getAvgCost for property types 1 to 3.
     */
    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public int getInUserId() {
        return inUserId;
    }

    public void setInUserId(int inUserId) {
        this.inUserId = inUserId;
    }

    public String getInUserName() {
        return inUserName;
    }

    public void setInUserName(String inUserName) {
        this.inUserName = inUserName;
    }

    /**
     * Builds a price text from propertyType. For 1, 2 and 3 it returns payTypeName as set, which
     * may be null. For any other value it appends the unit "元/m²/月" to getUnitPrice. Example:
     * propertyType 7 with unitPrice 35.8 gives "35元/m²/月".
     */
    public String getAvgCost() {
        switch (propertyType) {
            case 1: //住宅
            case 2: //公寓
            case 3: //别墅

                // Cases 1 and 2 fall through to this return, so the three types share one branch.
                return getPayTypeName();

            default:
                // Uses the truncated int from getUnitPrice, so a rent of 0.5 shows as "0元/m²/月".
                return getUnitPrice() + "元/m²/月";
        }

    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<Integer> getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(List<Integer> searchStatus) {
        this.searchStatus = searchStatus;
    }

    public boolean isSeal() {
        return isSeal;
    }

    public void setSeal(boolean seal) {
        isSeal = seal;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShelvesStatus() {
        return shelvesStatus;
    }

    public void setShelvesStatus(int shelvesStatus) {
        this.shelvesStatus = shelvesStatus;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getBedRoomQuantity() {
        return bedRoomQuantity;
    }

    public void setBedRoomQuantity(int bedRoomQuantity) {
        this.bedRoomQuantity = bedRoomQuantity;
    }

    /**
     * Kept as a double here, while EstateHoustTypeBean holds building area as a String.
     */
    public double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public int getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(int buildingType) {
        this.buildingType = buildingType;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getDecorationName() {
        return decorationName;
    }

    public void setDecorationName(String decorationName) {
        this.decorationName = decorationName;
    }

    public String getFloorLocationDesc() {
        return floorLocationDesc;
    }

    public void setFloorLocationDesc(String floorLocationDesc) {
        this.floorLocationDesc = floorLocationDesc;
    }

    public String getHosueViewTime() {
        return hosueViewTime;
    }

    public void setHosueViewTime(String hosueViewTime) {
        this.hosueViewTime = hosueViewTime;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getHouseImage() {
        return houseImage;
    }

    public void setHouseImage(String houseImage) {
        this.houseImage = houseImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIsFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean focus) {
        isFocus = focus;
    }

    public double getListingPrice() {
        return listingPrice;
    }

    public void setListingPrice(double listingPrice) {
        this.listingPrice = listingPrice;
    }

    public String getListingTime() {
        return listingTime;
    }

    public void setListingTime(String listingTime) {
        this.listingTime = listingTime;
    }

    public int getLivingRoomQuantity() {
        return livingRoomQuantity;
    }

    public void setLivingRoomQuantity(int livingRoomQuantity) {
        this.livingRoomQuantity = livingRoomQuantity;
    }

    public String getMaintainUser() {
        return maintainUser;
    }

    public void setMaintainUser(String maintainUser) {
        this.maintainUser = maintainUser;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientationName() {
        return orientationName;
    }

    public void setOrientationName(String orientationName) {
        this.orientationName = orientationName;
    }

    public int getRestRoomQuantity() {
        return restRoomQuantity;
    }

    public void setRestRoomQuantity(int restRoomQuantity) {
        this.restRoomQuantity = restRoomQuantity;
    }


    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 房源状态
     * 0-待上架，1-上架，2-下架，3-注销，4-已更换，5-插播中，6-待审核
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTakeCountPreThirty() {
        return takeCountPreThirty;
    }

    public void setTakeCountPreThirty(String takeCountPreThirty) {
        this.takeCountPreThirty = takeCountPreThirty;
    }

    public String getTotalFloorNumber() {
        return totalFloorNumber;
    }

    public void setTotalFloorNumber(String totalFloorNumber) {
        this.totalFloorNumber = totalFloorNumber;
    }

    /**
     * The cast drops the fraction toward zero: 35.8 gives 35 and -2.5 gives -2. By Java's
     * narrowing rules, NaN gives 0, and values beyond the int range give Integer.MAX_VALUE or
     * Integer.MIN_VALUE.
     */
    public int getUnitPrice() {
        return ((int) unitPrice);
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    // At most the first four labels
    public List<String> getHouseLabels() {
        // subList returns a view backed by the stored list, not a copy. Writes through the view
        // change the field's list, and adding to or removing from the stored list afterwards
        // invalidates the view. With six labels the view covers indices 0 to 3; with four or fewer
        // labels, or with null, the field itself is returned.
        if (houseLabels != null && houseLabels.size() > 4) {
            return houseLabels.subList(0, 4);
        }
        return houseLabels;
    }

    public void setHouseLabels(List<String> houseLabels) {
        this.houseLabels = houseLabels;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public int getBalconyQuantity() {
        return balconyQuantity;
    }
}
