/*
 * Models a response made of a success flag and a list of house listings, each of which can carry
 * its nearby metro stations. HouseMapEsfListResponse holds the flag and the list. DataBean holds
 * one listing's identifiers, prices, layout, staff, status and descriptive text. MetroListBean
 * holds one station with its line ids and line names. All three are plain mutable beans whose
 * accessors read or assign fields directly, with no checks, conversion or copying. References run
 * only downward, from response to DataBean list to MetroListBean list, with nothing pointing back.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Extends BaseEntity and adds the success flag and the list of listings.
 */
public class HouseMapEsfListResponse extends BaseEntity {

  /**
   * success is a primitive boolean, so it reads false until setSuccess is called. Callers cannot
   * tell a missing flag from an explicit false.
   */
  private boolean success;
  /**
   * data stays null until setData is called, so iterating getData() before then throws a
   * NullPointerException.
   */
  private List<DataBean> data;

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public List<DataBean> getData() {
    return data;
  }

  /**
   * Stores the caller's list reference, so later changes to that list are visible through getData
   * and the reverse.
   */
  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * A static nested class, so instances can be created and passed around without any
   * HouseMapEsfListResponse. Each instance describes one listing in the data list.
   */
  public static class DataBean {

    /**
     * The numeric identifier fields are primitive ints and read 0 when never set. A listing with
     * no store or department therefore looks the same as one whose id is 0.
     */
    private int id;
    private int houseBasicId;
    private int siteId;
    private int companyId;
    private int departmentId;
    private int storeId;
    /**
     * groupId, like the other Object-typed fields (houseLevel, the assignor, surveyor and
     * key-keeper user ids, houseAge, platformIds, propertyRightType, houseYear, lastFollowDate,
     * lastTakeDate, hasMortgage, hasHousehold and hasRent), accepts any value or null. Code
     * reading these fields must check the runtime type before casting, or a ClassCastException
     * follows.
     */
    private Object groupId;
    private int communityId;
    private String communityName;
    /**
     * areaId is a String here, while HouseLeaseBean keeps it as an int. regionId and tradingAreaId
     * in this class are ints.
     */
    private String areaId;
    private String houseCode;
    private String sourceType;
    private String sourceName;
    private String houseImage;
    /**
     * listingPrice, unitPrice and buildingArea are doubles, so arithmetic or equality tests on
     * them can show binary rounding. For example, 0.1 + 0.2 does not equal 0.3 exactly. No
     * accessor relates the three values to one another.
     */
    private double listingPrice;
    private double unitPrice;
    private double buildingArea;
    /**
     * The room and balcony counts are ints here, whereas HouseLeaseBean keeps its room counts as
     * Strings. A value moved between the two needs Integer.parseInt or String.valueOf.
     */
    private int bedRoomQuantity;
    private int livingRoomQuantity;
    private int restRoomQuantity;
    private int balconyQuantity;
    private String floorLocationDesc;
    /**
     * totalFloorNumber and floorLocation are ints, floorId is a String, and floorLocationDesc is
     * separate text. None of the setters keeps these four consistent with each other.
     */
    private int totalFloorNumber;
    private String decoration;
    private String orientation;
    private String listingTime;
    /**
     * status and statusReason are raw int codes, and statusReasonName is a separate String.
     * Setting a code leaves the name unchanged, so whoever fills the bean must set both together.
     */
    private int status;
    private int statusReason;
    /**
     * isSeal, hasKey, isActive and isFocus are primitive booleans and default to false when never
     * set.
     */
    private boolean isSeal;
    private int shelvesStatus;
    private int buildingType;
    private int regionId;
    private int tradingAreaId;
    private int floorLocation;
    private Object houseLevel;
    /**
     * inDate, listingTime, maintainDate, buildingTime and the view-time fields are held as
     * Strings. Nothing here parses or formats them, so their format is whatever the setter
     * received.
     */
    private String inDate;
    private int inUserId;
    private String inUserName;
    /**
     * The maintaining user is stored twice, as maintainUserName and maintainUserId. The two
     * setters are independent, so the name and the id can disagree.
     */
    private String maintainUserName;
    private int maintainUserId;
    /**
     * assignorUserId is typed as Object while assignorUserName is a String. The surveyor and
     * key-keeper pairs follow the same split.
     */
    private Object assignorUserId;
    private String assignorUserName;
    private Object surveyorUserId;
    private String surveyorUserName;
    private Object keyKeeperUserId;
    private String keyKeeperUserName;
    private boolean hasKey;
    private boolean isActive;
    private Object houseAge;
    private String location;
    private String propertyTypeName;
    private String recentHouseViewTime;
    private String routineHouseViewTime;
    private int houseSellType;
    /**
     * payType is an int code here but a String in HouseLeaseBean. payTypeName is a separate String
     * that is not derived from the code.
     */
    private int payType;
    private String buildingTime;
    private Object platformIds;
    private Object propertyRightType;
    private Object houseYear;
    private String title;
    private String areaName;
    private String regionName;
    private String maintainDate;
    private String summary;
    /**
     * score and score2 are independent ints with no computation in this class. They read 0 when
     * never set.
     */
    private int score;
    private int score2;
    private int buildingId;
    private int unitId;
    private String floorId;
    private int houseNoId;
    private String houseNo;
    private String buildingName;
    private String unitName;
    private String keyCode;
    private Object lastFollowDate;
    private Object lastTakeDate;
    private int followCount;
    private int takeCount;
    private int sellRentPlate;
    private boolean isFocus;
    private int propertyType;
    private String decorationName;
    private String orientationName;
    private String houseAgeName;
    private String houseLevelName;
    private String statusReasonName;
    private String communityAddress;
    private Object hasMortgage;
    private Object hasHousehold;
    private Object hasRent;
    private String shortDesc;
    private String lastFollowDateDesc;
    private String lastTakeDateDesc;
    /**
     * listingTime2 is a second String kept apart from listingTime, and setting one leaves the
     * other as it was.
     */
    private String listingTime2;
    private String payTypeName;
    /**
     * Each List field stores the reference passed to its setter and returns it from its getter.
     * Mutating a returned list therefore changes what this bean holds, and every list is null
     * until set.
     */
    private List<String> houseLabels;
    private List<Integer> searchStatus;
    private List<MetroListBean> metroList;
    /**
     * ownerList is a wildcard List<?>, so its elements can be read only as Object, and nothing
     * except null can be added through this reference.
     */
    private List<?> ownerList;
    private List<String> newHouseLabels;

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public int getHouseBasicId() {
      return houseBasicId;
    }

    public void setHouseBasicId(int houseBasicId) {
      this.houseBasicId = houseBasicId;
    }

    public int getSiteId() {
      return siteId;
    }

    public void setSiteId(int siteId) {
      this.siteId = siteId;
    }

    public int getCompanyId() {
      return companyId;
    }

    public void setCompanyId(int companyId) {
      this.companyId = companyId;
    }

    public int getDepartmentId() {
      return departmentId;
    }

    public void setDepartmentId(int departmentId) {
      this.departmentId = departmentId;
    }

    public int getStoreId() {
      return storeId;
    }

    public void setStoreId(int storeId) {
      this.storeId = storeId;
    }

    public Object getGroupId() {
      return groupId;
    }

    public void setGroupId(Object groupId) {
      this.groupId = groupId;
    }

    public int getCommunityId() {
      return communityId;
    }

    public void setCommunityId(int communityId) {
      this.communityId = communityId;
    }

    public String getCommunityName() {
      return communityName;
    }

    public void setCommunityName(String communityName) {
      this.communityName = communityName;
    }

    public String getAreaId() {
      return areaId;
    }

    public void setAreaId(String areaId) {
      this.areaId = areaId;
    }

    public String getHouseCode() {
      return houseCode;
    }

    public void setHouseCode(String houseCode) {
      this.houseCode = houseCode;
    }

    public String getSourceType() {
      return sourceType;
    }

    public void setSourceType(String sourceType) {
      this.sourceType = sourceType;
    }

    public String getSourceName() {
      return sourceName;
    }

    public void setSourceName(String sourceName) {
      this.sourceName = sourceName;
    }

    public String getHouseImage() {
      return houseImage;
    }

    public void setHouseImage(String houseImage) {
      this.houseImage = houseImage;
    }

    public double getListingPrice() {
      return listingPrice;
    }

    public void setListingPrice(double listingPrice) {
      this.listingPrice = listingPrice;
    }

    public double getUnitPrice() {
      return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
      this.unitPrice = unitPrice;
    }

    public double getBuildingArea() {
      return buildingArea;
    }

    public void setBuildingArea(double buildingArea) {
      this.buildingArea = buildingArea;
    }

    public int getBedRoomQuantity() {
      return bedRoomQuantity;
    }

    public void setBedRoomQuantity(int bedRoomQuantity) {
      this.bedRoomQuantity = bedRoomQuantity;
    }

    public int getLivingRoomQuantity() {
      return livingRoomQuantity;
    }

    public void setLivingRoomQuantity(int livingRoomQuantity) {
      this.livingRoomQuantity = livingRoomQuantity;
    }

    public int getRestRoomQuantity() {
      return restRoomQuantity;
    }

    public void setRestRoomQuantity(int restRoomQuantity) {
      this.restRoomQuantity = restRoomQuantity;
    }

    public int getBalconyQuantity() {
      return balconyQuantity;
    }

    public void setBalconyQuantity(int balconyQuantity) {
      this.balconyQuantity = balconyQuantity;
    }

    public String getFloorLocationDesc() {
      return floorLocationDesc;
    }

    public void setFloorLocationDesc(String floorLocationDesc) {
      this.floorLocationDesc = floorLocationDesc;
    }

    public int getTotalFloorNumber() {
      return totalFloorNumber;
    }

    public void setTotalFloorNumber(int totalFloorNumber) {
      this.totalFloorNumber = totalFloorNumber;
    }

    public String getDecoration() {
      return decoration;
    }

    public void setDecoration(String decoration) {
      this.decoration = decoration;
    }

    public String getOrientation() {
      return orientation;
    }

    public void setOrientation(String orientation) {
      this.orientation = orientation;
    }

    public String getListingTime() {
      return listingTime;
    }

    public void setListingTime(String listingTime) {
      this.listingTime = listingTime;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public int getStatusReason() {
      return statusReason;
    }

    public void setStatusReason(int statusReason) {
      this.statusReason = statusReason;
    }

    /**
     * The getter for the isSeal field is named isIsSeal, which gives the JavaBeans property name
     * isSeal. That matches setIsSeal.
     */
    public boolean isIsSeal() {
      return isSeal;
    }

    public void setIsSeal(boolean isSeal) {
      this.isSeal = isSeal;
    }

    public int getShelvesStatus() {
      return shelvesStatus;
    }

    public void setShelvesStatus(int shelvesStatus) {
      this.shelvesStatus = shelvesStatus;
    }

    public int getBuildingType() {
      return buildingType;
    }

    public void setBuildingType(int buildingType) {
      this.buildingType = buildingType;
    }

    public int getRegionId() {
      return regionId;
    }

    public void setRegionId(int regionId) {
      this.regionId = regionId;
    }

    public int getTradingAreaId() {
      return tradingAreaId;
    }

    public void setTradingAreaId(int tradingAreaId) {
      this.tradingAreaId = tradingAreaId;
    }

    public int getFloorLocation() {
      return floorLocation;
    }

    public void setFloorLocation(int floorLocation) {
      this.floorLocation = floorLocation;
    }

    public Object getHouseLevel() {
      return houseLevel;
    }

    public void setHouseLevel(Object houseLevel) {
      this.houseLevel = houseLevel;
    }

    public String getInDate() {
      return inDate;
    }

    public void setInDate(String inDate) {
      this.inDate = inDate;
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

    public String getMaintainUserName() {
      return maintainUserName;
    }

    public void setMaintainUserName(String maintainUserName) {
      this.maintainUserName = maintainUserName;
    }

    public int getMaintainUserId() {
      return maintainUserId;
    }

    public void setMaintainUserId(int maintainUserId) {
      this.maintainUserId = maintainUserId;
    }

    public Object getAssignorUserId() {
      return assignorUserId;
    }

    public void setAssignorUserId(Object assignorUserId) {
      this.assignorUserId = assignorUserId;
    }

    public String getAssignorUserName() {
      return assignorUserName;
    }

    public void setAssignorUserName(String assignorUserName) {
      this.assignorUserName = assignorUserName;
    }

    public Object getSurveyorUserId() {
      return surveyorUserId;
    }

    public void setSurveyorUserId(Object surveyorUserId) {
      this.surveyorUserId = surveyorUserId;
    }

    public String getSurveyorUserName() {
      return surveyorUserName;
    }

    public void setSurveyorUserName(String surveyorUserName) {
      this.surveyorUserName = surveyorUserName;
    }

    public Object getKeyKeeperUserId() {
      return keyKeeperUserId;
    }

    public void setKeyKeeperUserId(Object keyKeeperUserId) {
      this.keyKeeperUserId = keyKeeperUserId;
    }

    public String getKeyKeeperUserName() {
      return keyKeeperUserName;
    }

    public void setKeyKeeperUserName(String keyKeeperUserName) {
      this.keyKeeperUserName = keyKeeperUserName;
    }

    public boolean isHasKey() {
      return hasKey;
    }

    public void setHasKey(boolean hasKey) {
      this.hasKey = hasKey;
    }

    /**
     * As with isIsSeal, isIsActive pairs with setIsActive under the property name isActive.
     */
    public boolean isIsActive() {
      return isActive;
    }

    public void setIsActive(boolean isActive) {
      this.isActive = isActive;
    }

    public Object getHouseAge() {
      return houseAge;
    }

    public void setHouseAge(Object houseAge) {
      this.houseAge = houseAge;
    }

    public String getLocation() {
      return location;
    }

    public void setLocation(String location) {
      this.location = location;
    }

    public int getPropertyType() {
      return propertyType;
    }

    public void setPropertyType(int propertyType) {
      this.propertyType = propertyType;
    }

    public String getRecentHouseViewTime() {
      return recentHouseViewTime;
    }

    public void setRecentHouseViewTime(String recentHouseViewTime) {
      this.recentHouseViewTime = recentHouseViewTime;
    }

    public String getRoutineHouseViewTime() {
      return routineHouseViewTime;
    }

    public void setRoutineHouseViewTime(String routineHouseViewTime) {
      this.routineHouseViewTime = routineHouseViewTime;
    }

    public int getHouseSellType() {
      return houseSellType;
    }

    public void setHouseSellType(int houseSellType) {
      this.houseSellType = houseSellType;
    }

    public int getPayType() {
      return payType;
    }

    public void setPayType(int payType) {
      this.payType = payType;
    }

    public String getBuildingTime() {
      return buildingTime;
    }

    public void setBuildingTime(String buildingTime) {
      this.buildingTime = buildingTime;
    }

    public Object getPlatformIds() {
      return platformIds;
    }

    public void setPlatformIds(Object platformIds) {
      this.platformIds = platformIds;
    }

    public Object getPropertyRightType() {
      return propertyRightType;
    }

    public void setPropertyRightType(Object propertyRightType) {
      this.propertyRightType = propertyRightType;
    }

    public Object getHouseYear() {
      return houseYear;
    }

    public void setHouseYear(Object houseYear) {
      this.houseYear = houseYear;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getAreaName() {
      return areaName;
    }

    public void setAreaName(String areaName) {
      this.areaName = areaName;
    }

    public String getRegionName() {
      return regionName;
    }

    public void setRegionName(String regionName) {
      this.regionName = regionName;
    }

    public String getMaintainDate() {
      return maintainDate;
    }

    public void setMaintainDate(String maintainDate) {
      this.maintainDate = maintainDate;
    }

    public String getSummary() {
      return summary;
    }

    public void setSummary(String summary) {
      this.summary = summary;
    }

    public int getScore() {
      return score;
    }

    public void setScore(int score) {
      this.score = score;
    }

    public int getScore2() {
      return score2;
    }

    public void setScore2(int score2) {
      this.score2 = score2;
    }

    public int getBuildingId() {
      return buildingId;
    }

    public void setBuildingId(int buildingId) {
      this.buildingId = buildingId;
    }

    public int getUnitId() {
      return unitId;
    }

    public void setUnitId(int unitId) {
      this.unitId = unitId;
    }

    public String getFloorId() {
      return floorId;
    }

    public void setFloorId(String floorId) {
      this.floorId = floorId;
    }

    public int getHouseNoId() {
      return houseNoId;
    }

    public void setHouseNoId(int houseNoId) {
      this.houseNoId = houseNoId;
    }

    public String getHouseNo() {
      return houseNo;
    }

    public void setHouseNo(String houseNo) {
      this.houseNo = houseNo;
    }

    public String getBuildingName() {
      return buildingName;
    }

    public void setBuildingName(String buildingName) {
      this.buildingName = buildingName;
    }

    public String getUnitName() {
      return unitName;
    }

    public void setUnitName(String unitName) {
      this.unitName = unitName;
    }

    public String getKeyCode() {
      return keyCode;
    }

    public void setKeyCode(String keyCode) {
      this.keyCode = keyCode;
    }

    public Object getLastFollowDate() {
      return lastFollowDate;
    }

    public void setLastFollowDate(Object lastFollowDate) {
      this.lastFollowDate = lastFollowDate;
    }

    public Object getLastTakeDate() {
      return lastTakeDate;
    }

    public void setLastTakeDate(Object lastTakeDate) {
      this.lastTakeDate = lastTakeDate;
    }

    public int getFollowCount() {
      return followCount;
    }

    public void setFollowCount(int followCount) {
      this.followCount = followCount;
    }

    public int getTakeCount() {
      return takeCount;
    }

    public void setTakeCount(int takeCount) {
      this.takeCount = takeCount;
    }

    public int getSellRentPlate() {
      return sellRentPlate;
    }

    public void setSellRentPlate(int sellRentPlate) {
      this.sellRentPlate = sellRentPlate;
    }

    public boolean isFocus() {
      return isFocus;
    }

    public void setIsFocus(boolean isFocus) {
      this.isFocus = isFocus;
    }

    public String getPropertyTypeName() {
      return propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
      this.propertyTypeName = propertyTypeName;
    }

    public String getDecorationName() {
      return decorationName;
    }

    public void setDecorationName(String decorationName) {
      this.decorationName = decorationName;
    }

    public String getOrientationName() {
      return orientationName;
    }

    public void setOrientationName(String orientationName) {
      this.orientationName = orientationName;
    }

    public String getHouseAgeName() {
      return houseAgeName;
    }

    public void setHouseAgeName(String houseAgeName) {
      this.houseAgeName = houseAgeName;
    }

    public String getHouseLevelName() {
      return houseLevelName;
    }

    public void setHouseLevelName(String houseLevelName) {
      this.houseLevelName = houseLevelName;
    }

    public String getStatusReasonName() {
      return statusReasonName;
    }

    public void setStatusReasonName(String statusReasonName) {
      this.statusReasonName = statusReasonName;
    }

    public String getCommunityAddress() {
      return communityAddress;
    }

    public void setCommunityAddress(String communityAddress) {
      this.communityAddress = communityAddress;
    }

    public Object getHasMortgage() {
      return hasMortgage;
    }

    public void setHasMortgage(Object hasMortgage) {
      this.hasMortgage = hasMortgage;
    }

    public Object getHasHousehold() {
      return hasHousehold;
    }

    public void setHasHousehold(Object hasHousehold) {
      this.hasHousehold = hasHousehold;
    }

    public Object getHasRent() {
      return hasRent;
    }

    public void setHasRent(Object hasRent) {
      this.hasRent = hasRent;
    }

    public String getShortDesc() {
      return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
      this.shortDesc = shortDesc;
    }

    public String getLastFollowDateDesc() {
      return lastFollowDateDesc;
    }

    public void setLastFollowDateDesc(String lastFollowDateDesc) {
      this.lastFollowDateDesc = lastFollowDateDesc;
    }

    public String getLastTakeDateDesc() {
      return lastTakeDateDesc;
    }

    public void setLastTakeDateDesc(String lastTakeDateDesc) {
      this.lastTakeDateDesc = lastTakeDateDesc;
    }

    public String getListingTime2() {
      return listingTime2;
    }

    public void setListingTime2(String listingTime2) {
      this.listingTime2 = listingTime2;
    }

    public String getPayTypeName() {
      return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
      this.payTypeName = payTypeName;
    }

    public List<String> getHouseLabels() {
      return houseLabels;
    }

    public void setHouseLabels(List<String> houseLabels) {
      this.houseLabels = houseLabels;
    }

    /**
     * The elements are boxed Integers, so unboxing a null element into an int throws a
     * NullPointerException.
     */
    public List<Integer> getSearchStatus() {
      return searchStatus;
    }

    public void setSearchStatus(List<Integer> searchStatus) {
      this.searchStatus = searchStatus;
    }

    public List<MetroListBean> getMetroList() {
      return metroList;
    }

    /**
     * Stores the caller's list of stations by reference. A null list means no station data was
     * set, which is different from an empty list.
     */
    public void setMetroList(List<MetroListBean> metroList) {
      this.metroList = metroList;
    }

    /**
     * Returns the wildcard list as stored, so callers must cast each element to a concrete type
     * before using it.
     */
    public List<?> getOwnerList() {
      return ownerList;
    }

    public void setOwnerList(List<?> ownerList) {
      this.ownerList = ownerList;
    }

    public List<String> getNewHouseLabels() {
      return newHouseLabels;
    }

    public void setNewHouseLabels(List<String> newHouseLabels) {
      this.newHouseLabels = newHouseLabels;
    }

    /**
     * A static nested class describing one metro station near a listing. Instances are reached
     * only through DataBean.metroList.
     */
    public static class MetroListBean {

      private String metroId;
      private String name;
      /**
       * distance is text, so sorting or comparing stations by distance needs the value parsed
       * first, with null or non-numeric text handled.
       */
      private String distance;
      /**
       * lineIds and lineNames are separate lists. Nothing in this class makes the element at one
       * index match the same index in the other, or checks that the two lists have the same size.
       */
      private List<Integer> lineIds;
      private List<String> lineNames;

      public String getMetroId() {
        return metroId;
      }

      public void setMetroId(String metroId) {
        this.metroId = metroId;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }

      public String getDistance() {
        return distance;
      }

      public void setDistance(String distance) {
        this.distance = distance;
      }

      public List<Integer> getLineIds() {
        return lineIds;
      }

      /**
       * Stores the given list by reference, independently of lineNames. Replacing one list does
       * not update the other.
       */
      public void setLineIds(List<Integer> lineIds) {
        this.lineIds = lineIds;
      }

      public List<String> getLineNames() {
        return lineNames;
      }

      /**
       * Stores the given list by reference. If it is meant to line up with lineIds, the caller has
       * to keep the lengths and order matched.
       */
      public void setLineNames(List<String> lineNames) {
        this.lineNames = lineNames;
      }
    }
  }
}
