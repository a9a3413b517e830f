/*
 * Holds the display fields of one rental listing as a plain mutable bean. Each private field has a
 * getter that returns it and a setter that assigns it directly, with no validation, conversion or
 * defaults beyond Java's own. Setters may be called in any order, and no field depends on another.
 * The class implements Serializable, so serializing an instance succeeds only if the list stored
 * in houseLabels is itself serializable.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Several fields share names with fields of HouseMapEsfListResponse.DataBean but use different
 * types, so code that copies values between the two must convert them.
 */
public class HouseLeaseBean implements Serializable {

  /**
   * The primitive int, double and boolean fields start at 0, 0.0 and false, so an unset value
   * looks the same as a real zero or false. The String and List fields start at null.
   */
  private int id;
  private int siteId;
  private boolean isFocus;
  private String houseCode;
  private String houseImage;
  /**
   * areaId is an int here, while DataBean keeps areaId as a String.
   */
  private int areaId;
  private int buildingType;
  /**
   * Because the field is an int, only whole amounts can be stored, and a fractional source value
   * must be rounded or truncated before setLeasePrice.
   */
  private int leasePrice;// 租金
  /**
   * The field is a String here but an int in DataBean.
   */
  private String payType;// 付款方式
  private String communityName;
  private double buildingArea;
  private String floorLocationDesc;
  /**
   * totalFloorNumber and the three room-count fields are kept as text here, although DataBean
   * keeps them as ints. Any numeric comparison on them must parse the value first and handle null
   * or non-numeric text.
   */
  private String totalFloorNumber;
  private String orientation;
  private String bedRoomQuantity;// 居室
  private String decoration;

  /**
   * setHouseLabels stores the caller's list reference, and getHouseLabels returns that same
   * reference. A change made to the list through either side is therefore seen by every holder of
   * this bean.
   */
  private List<String> houseLabels;
  private String maintainUser;
  private String livingRoomQuantity;
  private String restRoomQuantity;

  /**
   * The field keeps the spelling hosueViewTime, and its getter and setter are named the same way.
   * Callers must use those exact names.
   */
  private String hosueViewTime;
  private String takeCountPreThirty;
  private String leaseType;
  private String listingTime;
  private String status;
  private boolean liveInTakeNothing;

  public int getAreaId() {
    return areaId;
  }

  public void setAreaId(int areaId) {
    this.areaId = areaId;
  }

  public String getBedRoomQuantity() {
    return bedRoomQuantity;
  }

  public void setBedRoomQuantity(String bedRoomQuantity) {
    this.bedRoomQuantity = bedRoomQuantity;
  }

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

  public String getDecoration() {
    return decoration;
  }

  public void setDecoration(String decoration) {
    this.decoration = decoration;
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

  /**
   * Because the getter for the isFocus field is named isIsFocus, JavaBeans naming exposes the
   * property as isFocus. That matches setIsFocus, so the getter and setter pair up on one
   * property.
   */
  public boolean isIsFocus() {
    return isFocus;
  }

  public void setIsFocus(boolean isFocus) {
    this.isFocus = isFocus;
  }

  public String getPayType() {
    return payType;
  }

  public void setPayType(String payType) {
    this.payType = payType;
  }

  public int getLeasePrice() {
    return leasePrice;
  }

  public void setLeasePrice(int leasePrice) {
    this.leasePrice = leasePrice;
  }

  public String getLeaseType() {
    return leaseType;
  }

  public void setLeaseType(String leaseType) {
    this.leaseType = leaseType;
  }

  public String getListingTime() {
    return listingTime;
  }

  public void setListingTime(String listingTime) {
    this.listingTime = listingTime;
  }

  public boolean isLiveInTakeNothing() {
    return liveInTakeNothing;
  }

  public void setLiveInTakeNothing(boolean liveInTakeNothing) {
    this.liveInTakeNothing = liveInTakeNothing;
  }

  public String getLivingRoomQuantity() {
    return livingRoomQuantity;
  }

  public void setLivingRoomQuantity(String livingRoomQuantity) {
    this.livingRoomQuantity = livingRoomQuantity;
  }

  public String getMaintainUser() {
    return maintainUser;
  }

  public void setMaintainUser(String maintainUser) {
    this.maintainUser = maintainUser;
  }

  public String getOrientation() {
    return orientation;
  }

  public void setOrientation(String orientation) {
    this.orientation = orientation;
  }

  public String getRestRoomQuantity() {
    return restRoomQuantity;
  }

  public void setRestRoomQuantity(String restRoomQuantity) {
    this.restRoomQuantity = restRoomQuantity;
  }

  public int getSiteId() {
    return siteId;
  }

  public void setSiteId(int siteId) {
    this.siteId = siteId;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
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

  public List<String> getHouseLabels() {
    return houseLabels;
  }

  public void setHouseLabels(List<String> houseLabels) {
    this.houseLabels = houseLabels;
  }
}
