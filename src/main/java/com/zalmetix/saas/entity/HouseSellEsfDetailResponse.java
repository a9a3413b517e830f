/*
 * Holds the detail record of one house listing for sale as a tree of plain value objects. The
 * outer object carries a success flag and a DataBean, and DataBean carries the listing's flat
 * fields plus nested beans for key custody, entrust status, follow-ups, the maintaining and
 * entering users, notes, extended property and community data, images, permissions, mini-program
 * data and report parameters. Nearly every method stores or returns a field unchanged. The
 * exceptions are getTotalFloorNumber, getFloorLocationDesc and
 * CommunityBaseInfoBean.getBuildingTypeNameStr, which turn absent data into placeholder text or an
 * empty string. No state is shared between objects and no call order is required.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the payload in two independent fields: the success flag and data are not tied together, so
 * a caller can see success true with data null, or the reverse. This class does not itself declare
 * Serializable. Whether the outer object can go through Java serialization depends on the
 * superclass, unlike DataBean and its nested types, which declare it directly.
 */
public class HouseSellEsfDetailResponse extends BaseEntity {

    /**
     * Null until setData runs or the field is written from outside. getData returns this same
     * reference, so changes made through it are seen by every holder of this response.
     */
    private DataBean data;
    /**
     * Primitive boolean, so a value that was never supplied reads as false, and "not reported"
     * cannot be told apart from "reported as failure".
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference outright. The previous DataBean is neither copied nor merged, and
     * passing null clears the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Flat listing record plus its nested beans. As a static nested class it holds no reference to
     * the outer response, so it can be kept, passed on or serialized alone. No serialVersionUID is
     * declared, so the JVM derives one from the class structure. Adding, removing or retyping a
     * field changes that identifier, and bytes serialized before the change then fail to load with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as a single String here, while CommunityBaseInfoBean keeps buildingTypeName as a
         * list of strings. The two are separate fields and neither is filled from the other.
         */
        private String buildingTypeName;
        /**
         * Has a getter but no setter, and nothing in this class assigns it, so it stays false
         * unless code writes the field directly, such as reflection-based mapping. The same holds
         * for houseNo, payTypeName, sellRentPlate, companyType, invalidFromShelvesStatus,
         * unSealDay, agentAmount, depositAmount, outSite, communityReport, communityReportParam
         * and floorInfo.
         */
        private boolean canAudit;
        private String houseNo;
        private String payTypeName;
        private InUserBean inUser;
        /**
         * An int here, while BaseInfoBean.statusReason is a String with a separate
         * statusReasonName. The copies are not linked, so a reader must take the value from
         * whichever bean was actually filled.
         */
        private int statusReason;
        private String surveyShortDesc;
        /**
         * Primitive int code defaulting to 0 when absent. Nothing here maps it to text or checks
         * its range, so any value a setter receives is stored.
         */
        private int status;
        /**
         * The accessors isSeal()/setSeal() give the JavaBeans property name "seal". isFocus,
         * through isIsFocus()/setIsFocus(), and BaseInfoBean's isSeal, through
         * isIsSeal()/setIsSeal(), keep the "is" in their property names. Renaming a field or
         * accessor changes the name that name-based tools see.
         */
        private boolean isSeal;
        /**
         * shelvesStatus is a String, while invalidFromShelvesStatus below is an int. They are
         * separate values and neither is derived from the other.
         */
        private String shelvesStatus;
        private int sellRentPlate;
        private int communityId;
        private int houseId;
        /**
         * The field name and its accessors getCommuniytName/setCommuniytName share exactly this
         * spelling. Renaming the field without its accessors, or the reverse, breaks the link for
         * any code that matches on names.
         */
        private String communiytName;
        /**
         * The list is stored and returned without copying, so edits a caller makes to the returned
         * list change this object. It is null when nothing was supplied.
         */
        private List<String> labels;
        private String title;
        /**
         * listingPrice, unitPrice and minimumPrice are independent primitives. Nothing here
         * derives unitPrice from listingPrice and buildingArea, or checks minimumPrice against
         * listingPrice, so each must be set on its own, and a missing one reads as 0.0.
         */
        private double listingPrice;
        private double buildingArea;
        /**
         * These room counts repeat those in MoreInfoBean.PropertyInfoBean as separate fields, so
         * setting one copy leaves the other unchanged.
         */
        private int bedRoomQuantity;
        private int livingRoomQuantity;
        private int restRoomQuantity;
        private int balconyQuantity;
        /**
         * houseSource and houseSourceStr are set separately. Changing one does not refresh the
         * other, so they can disagree if only one is updated.
         */
        private String houseSource;
        private String houseSourceStr;
        /**
         * Times and day counts (listingTime, listDay, maintainDate, maintainDateDay and the view
         * times) are kept as strings and never parsed here. Their format is whatever was supplied,
         * and no date arithmetic happens in this class.
         */
        private String listingTime;
        private String listDay;
        private String maintainDate;
        private String maintainDateDay;
        private String recentHouseViewTime;
        private String routineHouseViewShortTime;
        private String houseStatus;
        private String areaName;
        private String regionName;
        /**
         * Coordinates are primitive doubles defaulting to 0.0, so an unset location cannot be told
         * apart from the point 0,0. The same holds for the coordinates in BaseInfoBean and
         * CommunityBaseInfoBean.
         */
        private double longitude;
        private double latitude;
        private String address;
        private double unitPrice;
        private double minimumPrice;
        /**
         * floorNumber is an int, but totalFloorNumber below is a String. No comparison between
         * them is made here, so a floor above the total is not rejected.
         */
        private int floorNumber;
        private String floorLocationDesc;
        /**
         * orientation, decoration and houseLevel are int codes. Their display names exist only in
         * BaseInfoBean as separate strings, and nothing here translates a code into its name.
         */
        private int orientation;
        private int decoration;
        private int houseLevel;
        private String houseCode;
        private int propertyType;
        private String buildingTime;
        private String firstPayment;
        private String outSiteName;
        private boolean outSiteOn;
        private boolean outSiteOnPermission;
        /**
         * Null until set. hasKey below is a separate flag that is not computed from this
         * reference, so the flag and the key record can disagree.
         */
        private KeyInfoBean keyInfo;
        private EntrustBean entrust;
        private FollowRecordBean followRecord;
        private MaintainUserBean maintainUser;
        /**
         * Typed as Object, so callers must check the type and cast. For Java serialization of a
         * DataBean to succeed, whatever object sits here at runtime must itself be Serializable,
         * otherwise writeObject throws NotSerializableException.
         */
        private Object recommendUser;
        private boolean isFocus;
        private HouseDescBean houseDesc;
        private MoreInfoBean moreInfo;
        private boolean hasKey;
        /**
         * A primitive int here, so it reads 0 when absent, while PropertyInfoBean.houseAge is an
         * Integer that can be null.
         */
        private int houseAge;
        /**
         * The List references here and in labels and permissionList serialize only if both the
         * list implementation and every element are serializable at runtime.
         */
        private List<ImageListBean> imageList;
        private List<PermissionListBean> permissionList;
        /**
         * Stores the raw text. Every read through getTotalFloorNumber returns decorated text
         * instead, so the bare value is only reachable through the field itself.
         */
        private String totalFloorNumber;
        /**
         * followPermission, outSiteOnPermission and canAudit are standalone flags. Nothing derives
         * them from the entries in permissionList, so a flag and a list entry about similar rights
         * can differ.
         */
        private boolean followPermission;
        private SurveyImageBean surveyImage;
        private String outSiteOnDate;
        private boolean isShoped;
        private int companyType;
        private int invalidFromShelvesStatus;
        private String unSealDay;
        /**
         * Boxed so it can be null. Unboxing getAgentAmount() into a double when no value was
         * supplied throws NullPointerException. depositAmount below is primitive and simply reads
         * 0.0.
         */
        private Double agentAmount;
        private double depositAmount;
        private boolean outSite;
        private MiniAppsInfoBean miniAppsInfo;
        private boolean communityReport;
        private communityReportParamBean communityReportParam;

        public communityReportParamBean getCommunityReportParam() {
            return communityReportParam;
        }

        public boolean isCommunityReport() {
            return communityReport;
        }

        public int getInvalidFromShelvesStatus() {
            return invalidFromShelvesStatus;
        }

        public String getUnSealDay() {
            return unSealDay;
        }

        public Double getAgentAmount() {
            return agentAmount;
        }

        public double getDepositAmount() {
            return depositAmount;
        }

        public boolean isOutSite() {
            return outSite;
        }

        /**
         * Returns the live list, not a copy, so adding or removing entries through the result
         * changes this DataBean.
         */
        public List<PermissionListBean> getPermissionList() {
            return permissionList;
        }

        public void setPermissionList(List<PermissionListBean> permissionList) {
            this.permissionList = permissionList;
        }

        public boolean isShoped() {
            return isShoped;
        }

        /**
         * The parameter shoped is assigned to the field isShoped. Under JavaBeans naming,
         * isShoped()/setShoped give the property "shoped", not "isShoped".
         */
        public void setShoped(boolean shoped) {
            isShoped = shoped;
        }

        public int getCompanyType() {
            return companyType;
        }

        public boolean isCanAudit() {
            return canAudit;
        }

        public String getHouseNo() {
            return houseNo;
        }

        public int getSellRentPlate() {
            return sellRentPlate;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public String getBuildingTypeName() {
            return buildingTypeName;
        }

        public void setBuildingTypeName(String buildingTypeName) {
            this.buildingTypeName = buildingTypeName;
        }

        public InUserBean getInUser() {
            return inUser;
        }

        public void setInUser(InUserBean inUser) {
            this.inUser = inUser;
        }

        public int getStatusReason() {
            return statusReason;
        }

        public void setStatusReason(int statusReason) {
            this.statusReason = statusReason;
        }

        public String getSurveyShortDesc() {
            return surveyShortDesc;
        }

        public void setSurveyShortDesc(String surveyShortDesc) {
            this.surveyShortDesc = surveyShortDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSeal() {
            return isSeal;
        }

        public void setSeal(boolean seal) {
            isSeal = seal;
        }

        public String getShelvesStatus() {
            return shelvesStatus;
        }

        public void setShelvesStatus(String shelvesStatus) {
            this.shelvesStatus = shelvesStatus;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public MiniAppsInfoBean getMiniAppsInfo() {
            return miniAppsInfo;
        }

        public void setMiniAppsInfo(MiniAppsInfoBean miniAppsInfo) {
            this.miniAppsInfo = miniAppsInfo;
        }

        /**
         * Returns display text rather than the stored value. For "18" it yields "共18层" (18 floors
         * in total); for null or "" it yields the placeholder "暂无数据" (no data). isEmpty is also
         * true for null, so null reaches the placeholder through either test. A whitespace-only
         * value such as " " is not empty and comes back as "共 层".
         */
        public String getTotalFloorNumber() {
            if (totalFloorNumber != null && !StringUtils.isEmpty(totalFloorNumber)) {
                return "共" + totalFloorNumber + "层";
            } else {
                return "暂无数据";
            }
        }

        /**
         * Stores the bare value, but getTotalFloorNumber wraps it on the way out. A set-then-get
         * round trip therefore returns a different string, for example "5" becomes "共5层".
         */
        public void setTotalFloorNumber(String totalFloorNumber) {
            this.totalFloorNumber = totalFloorNumber;
        }

        public boolean isFollowPermission() {
            return followPermission;
        }

        public void setFollowPermission(boolean followPermission) {
            this.followPermission = followPermission;
        }

        public SurveyImageBean getSurveyImage() {
            return surveyImage;
        }

        public void setSurveyImage(SurveyImageBean surveyImage) {
            this.surveyImage = surveyImage;
        }

        public String getOutSiteOnDate() {
            return outSiteOnDate;
        }

        public void setOutSiteOnDate(String outSiteOnDate) {
            this.outSiteOnDate = outSiteOnDate;
        }

        public int getHouseId() {
            return houseId;
        }

        public void setHouseId(int houseId) {
            this.houseId = houseId;
        }

        /**
         * Declared among the methods rather than with the other fields. Like them it has no
         * initializer, so getFloorInfo returns null until the field is written.
         */
        private FloorInfoBean floorInfo;

        public FloorInfoBean getFloorInfo() {
            return floorInfo;
        }

        /**
         * The floor data of the house: total floor count and the unit name.
         */
        public static class FloorInfoBean implements Serializable {
            /**
             * Both fields of FloorInfoBean have getters only, so they can only be filled by direct
             * field writes. totalFloorCnt is separate from DataBean.totalFloorNumber (a String)
             * and BaseInfoBean.totalFloorNumber (an int), and none of the three is derived from
             * another.
             */
            private int totalFloorCnt;
            private String unitName;

            public int getTotalFloorCnt() {
                return totalFloorCnt;
            }

            public String getUnitName() {
                return unitName;
            }
        }

        public String getCommuniytName() {
            return communiytName;
        }

        public void setCommuniytName(String communiytName) {
            this.communiytName = communiytName;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getListingPrice() {
            return listingPrice;
        }

        public void setListingPrice(double listingPrice) {
            this.listingPrice = listingPrice;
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

        public String getHouseSource() {
            return houseSource;
        }

        public void setHouseSource(String houseSource) {
            this.houseSource = houseSource;
        }

        public String getHouseSourceStr() {
            return houseSourceStr;
        }

        public void setHouseSourceStr(String houseSourceStr) {
            this.houseSourceStr = houseSourceStr;
        }

        public String getListingTime() {
            return listingTime;
        }

        public void setListingTime(String listingTime) {
            this.listingTime = listingTime;
        }

        public String getListDay() {
            return listDay;
        }

        public void setListDay(String listDay) {
            this.listDay = listDay;
        }

        public String getMaintainDate() {
            return maintainDate;
        }

        public void setMaintainDate(String maintainDate) {
            this.maintainDate = maintainDate;
        }

        public String getMaintainDateDay() {
            return maintainDateDay;
        }

        public void setMaintainDateDay(String maintainDateDay) {
            this.maintainDateDay = maintainDateDay;
        }

        public String getRecentHouseViewTime() {
            return recentHouseViewTime;
        }

        public void setRecentHouseViewTime(String recentHouseViewTime) {
            this.recentHouseViewTime = recentHouseViewTime;
        }

        public String getRoutineHouseViewShortTime() {
            return routineHouseViewShortTime;
        }

        public void setRoutineHouseViewShortTime(String routineHouseViewShortTime) {
            this.routineHouseViewShortTime = routineHouseViewShortTime;
        }

        public String getHouseStatus() {
            return houseStatus;
        }

        public void setHouseStatus(String houseStatus) {
            this.houseStatus = houseStatus;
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

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public double getMinimumPrice() {
            return minimumPrice;
        }

        public void setMinimumPrice(double minimumPrice) {
            this.minimumPrice = minimumPrice;
        }

        public int getFloorNumber() {
            return floorNumber;
        }

        public void setFloorNumber(int floorNumber) {
            this.floorNumber = floorNumber;
        }

        /**
         * Turns absence into an empty string: null or "" comes back as "", any other value
         * unchanged, so callers can display or concatenate it without a null check. Unlike
         * getTotalFloorNumber it uses no placeholder. The same-named getters in BaseInfoBean and
         * PropertyInfoBean return their fields as they are and can return null.
         */
        public String getFloorLocationDesc() {
            if (StringUtils.isEmpty(floorLocationDesc)) {
                return "";
            } else {
                return floorLocationDesc;
            }
        }

        /**
         * Stores null or "" as given. Only the getter above replaces them, so the field itself can
         * still hold null.
         */
        public void setFloorLocationDesc(String floorLocationDesc) {
            this.floorLocationDesc = floorLocationDesc;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public int getDecoration() {
            return decoration;
        }

        public void setDecoration(int decoration) {
            this.decoration = decoration;
        }

        public int getHouseLevel() {
            return houseLevel;
        }

        public void setHouseLevel(int houseLevel) {
            this.houseLevel = houseLevel;
        }

        public String getHouseCode() {
            return houseCode;
        }

        public void setHouseCode(String houseCode) {
            this.houseCode = houseCode;
        }

        public int getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(int propertyType) {
            this.propertyType = propertyType;
        }

        public String getBuildingTime() {
            return buildingTime;
        }

        public void setBuildingTime(String buildingTime) {
            this.buildingTime = buildingTime;
        }

        public String getFirstPayment() {
            return firstPayment;
        }

        public void setFirstPayment(String firstPayment) {
            this.firstPayment = firstPayment;
        }

        public String getOutSiteName() {
            return outSiteName;
        }

        public void setOutSiteName(String outSiteName) {
            this.outSiteName = outSiteName;
        }

        public boolean isOutSiteOn() {
            return outSiteOn;
        }

        public void setOutSiteOn(boolean outSiteOn) {
            this.outSiteOn = outSiteOn;
        }

        public boolean isOutSiteOnPermission() {
            return outSiteOnPermission;
        }

        public void setOutSiteOnPermission(boolean outSiteOnPermission) {
            this.outSiteOnPermission = outSiteOnPermission;
        }

        public KeyInfoBean getKeyInfo() {
            return keyInfo;
        }

        public void setKeyInfo(KeyInfoBean keyInfo) {
            this.keyInfo = keyInfo;
        }

        public EntrustBean getEntrust() {
            return entrust;
        }

        public void setEntrust(EntrustBean entrust) {
            this.entrust = entrust;
        }

        public FollowRecordBean getFollowRecord() {
            return followRecord;
        }

        public void setFollowRecord(FollowRecordBean followRecord) {
            this.followRecord = followRecord;
        }

        public MaintainUserBean getMaintainUser() {
            return maintainUser;
        }

        public void setMaintainUser(MaintainUserBean maintainUser) {
            this.maintainUser = maintainUser;
        }

        /**
         * Returns the stored Object unchanged. Callers must test it with instanceof before
         * casting, since this class fixes no type for it.
         */
        public Object getRecommendUser() {
            return recommendUser;
        }

        public void setRecommendUser(Object recommendUser) {
            this.recommendUser = recommendUser;
        }

        /**
         * The parameter IsFocus is written to this.isFocus, so the field is what changes. This
         * accessor pair gives the JavaBeans property name "isFocus".
         */
        public boolean isIsFocus() {
            return isFocus;
        }

        public void setIsFocus(boolean IsFocus) {
            this.isFocus = IsFocus;
        }

        public HouseDescBean getHouseDesc() {
            return houseDesc;
        }

        public void setHouseDesc(HouseDescBean houseDesc) {
            this.houseDesc = houseDesc;
        }

        public MoreInfoBean getMoreInfo() {
            return moreInfo;
        }

        public void setMoreInfo(MoreInfoBean moreInfo) {
            this.moreInfo = moreInfo;
        }

        public boolean isHasKey() {
            return hasKey;
        }

        public void setHasKey(boolean hasKey) {
            this.hasKey = hasKey;
        }

        public int getHouseAge() {
            return houseAge;
        }

        public void setHouseAge(int houseAge) {
            this.houseAge = houseAge;
        }

        /**
         * Returns the stored list or null. Entries keep their delivery order, and nothing here
         * sorts or groups them by surveyType.
         */
        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageListBean> imageList) {
            this.imageList = imageList;
        }

        public static class EntrustBean implements Serializable {
            /**
             * entrustInfo : 转委托
             * partInfo : 分内
             * desc : 有1个固定转委托
             * redirectType : 是否需要跳转
             */

            private String entrustInfo;
            private String partInfo;
            private String desc;
            /**
             * An int, so an absent value reads 0. Callers compare against numeric codes supplied
             * with the data rather than a boolean, and no code values are defined in this class.
             */
            private int redirectType;

            public String getEntrustInfo() {
                return entrustInfo;
            }

            public void setEntrustInfo(String entrustInfo) {
                this.entrustInfo = entrustInfo;
            }

            public String getPartInfo() {
                return partInfo;
            }

            public void setPartInfo(String partInfo) {
                this.partInfo = partInfo;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getRedirectType() {
                return redirectType;
            }

            public void setRedirectType(int redirectType) {
                this.redirectType = redirectType;
            }
        }

        /**
         * Key custody record. keyStatus and keyType are int codes, and keyStatusName and
         * keyTypeStr hold their text as independent fields. Updating a code through its setter
         * does not refresh its text.
         */
        public static class KeyInfoBean implements Serializable {
            /**
             * borrowDate : 借钥日期
             * hasSurveyPermission : 是否可录勘
             * keyStatusName : 待借钥
             * recorderOrMaintainer : 是否需要展示看房
             * storeName : 门店
             */

            private String borrowDate;
            private String borrowInfo;
            private String departmentName;
            private String groupName;
            private boolean hasSurveyPermission;
            private int id;
            private boolean oneDay;
            private String keyCode;
            private int keyStatus;
            private String keyStatusName;
            private int keyType;
            private String keyTypeStr;
            /**
             * Boxed and getter-only, so it is null unless written directly to the field. Unboxing
             * it to int without a null check throws NullPointerException.
             */
            private Integer keyUserId;
            private String keyUserInfo;
            private String keyUserName;
            private String keyUserPhone;
            /**
             * Stored as given. No method here computes it from the user or permission fields.
             */
            private boolean recorderOrMaintainer;
            private String storeName;

            public Integer getKeyUserId() {
                return keyUserId;
            }

            public boolean isOneDay() {
                return oneDay;
            }

            public void setOneDay(boolean oneDay) {
                this.oneDay = oneDay;
            }

            public boolean isRecorderOrMaintainer() {
                return recorderOrMaintainer;
            }

            public void setRecorderOrMaintainer(boolean recorderOrMaintainer) {
                this.recorderOrMaintainer = recorderOrMaintainer;
            }

            public boolean isHasSurveyPermission() {
                return hasSurveyPermission;
            }

            public void setHasSurveyPermission(boolean hasSurveyPermission) {
                this.hasSurveyPermission = hasSurveyPermission;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getKeyType() {
                return keyType;
            }

            public void setKeyType(int keyType) {
                this.keyType = keyType;
            }

            public String getKeyTypeStr() {
                return keyTypeStr;
            }

            public void setKeyTypeStr(String keyTypeStr) {
                this.keyTypeStr = keyTypeStr;
            }

            public String getKeyCode() {
                return keyCode;
            }

            public void setKeyCode(String keyCode) {
                this.keyCode = keyCode;
            }

            public String getKeyUserPhone() {
                return keyUserPhone;
            }

            public void setKeyUserPhone(String keyUserPhone) {
                this.keyUserPhone = keyUserPhone;
            }

            public String getKeyUserName() {
                return keyUserName;
            }

            public void setKeyUserName(String keyUserName) {
                this.keyUserName = keyUserName;
            }

            public String getKeyUserInfo() {
                return keyUserInfo;
            }

            public void setKeyUserInfo(String keyUserInfo) {
                this.keyUserInfo = keyUserInfo;
            }

            public String getBorrowInfo() {
                return borrowInfo;
            }

            public void setBorrowInfo(String borrowInfo) {
                this.borrowInfo = borrowInfo;
            }

            public int getKeyStatus() {
                return keyStatus;
            }

            public void setKeyStatus(int keyStatus) {
                this.keyStatus = keyStatus;
            }

            public String getKeyStatusName() {
                return keyStatusName;
            }

            public void setKeyStatusName(String keyStatusName) {
                this.keyStatusName = keyStatusName;
            }

            public String getBorrowDate() {
                return borrowDate;
            }

            public void setBorrowDate(String borrowDate) {
                this.borrowDate = borrowDate;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }

        /**
         * laterCount and totalCount are stored separately from list. Nothing recomputes them from
         * list.size(), so they may differ from the number of entries actually present, and list
         * may be null while the counts are non-zero.
         */
        public static class FollowRecordBean implements Serializable {

            private int laterCount;
            private int totalCount;
            private List<FollowBean> list;

            public int getLaterCount() {
                return laterCount;
            }

            public void setLaterCount(int laterCount) {
                this.laterCount = laterCount;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public List<FollowBean> getList() {
                return list;
            }

            public void setList(List<FollowBean> list) {
                this.list = list;
            }

        }

        /**
         * Has every field of InUserBean except customerAuthId, workingStatus, remark and date, but
         * is a separate type with no shared parent. Code that handles both users must read each
         * bean on its own, and a change to one type's fields is not reflected in the other.
         */
        public static class MaintainUserBean implements Serializable {
            /**
             * avatarPath : 头像
             * cellphone : 电话
             * realName : 姓名
             * shopOpened : 门店开启
             * storeName : 门店
             */

            private String avatarPath;
            private String cellphone;
            private String departmentName;
            /**
             * A primitive id defaulting to 0, so an absent maintainer record inside a present bean
             * shows as id 0 rather than null.
             */
            private int id;
            private String realName;
            private String positionName;
            private boolean shopOpened;
            private String storeGroupName;
            private String storeName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCellphone() {
                return cellphone;
            }

            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getAvatarPath() {
                return avatarPath;
            }

            public void setAvatarPath(String avatarPath) {
                this.avatarPath = avatarPath;
            }

            public String getPositionName() {
                return positionName;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreGroupName() {
                return storeGroupName;
            }

            public void setStoreGroupName(String storeGroupName) {
                this.storeGroupName = storeGroupName;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }

            public boolean isShopOpened() {
                return shopOpened;
            }

            public void setShopOpened(boolean shopOpened) {
                this.shopOpened = shopOpened;
            }
        }

        /**
         * date and userName describe the note as a whole, while descList holds name/value rows. In
         * the sample above several rows share id 1, and nothing here enforces unique ids, so a
         * lookup by id can match more than one row.
         */
        public static class HouseDescBean implements Serializable {
            /**
             * descList : [{"id":1,"name":"业主要求","value":"人电话"},{"id":1,"name":"主要业主","value":"如"},{"id":1,"name":"楼栋坐向","value":"如"},{"id":1,"name":"单位坐向楼层","value":"如"}]
             * userName : 人名称
             */

            private String date;
            private String userName;
            /**
             * Null when no rows were supplied. The getter returns this same list, so callers
             * should null-check before iterating.
             */
            private List<DescListBean> descList;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<DescListBean> getDescList() {
                return descList;
            }

            public void setDescList(List<DescListBean> descList) {
                this.descList = descList;
            }

            /**
             * One label/value row. value is stored as given, with no trimming or validation, and
             * an empty or null value is kept as is.
             */
            public static class DescListBean implements Serializable {
                /**
                 * id : 1
                 * name : 业主要求
                 * value : 人电话
                 */

                private int id;
                private String name;
                private String value;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * Groups four sub-beans with owner and sale details. Each sub-bean reference is null until
         * set, so a chain such as getMoreInfo().getBaseInfo().getFloorNo() throws
         * NullPointerException if either level is missing.
         */
        public static class MoreInfoBean implements Serializable {

            private BaseInfoBean baseInfo;
            private PropertyInfoBean propertyInfo;
            private CommunityBaseInfoBean communityBaseInfo;
            private CommunityLiveInfoBean communityLiveInfo;
            /**
             * Three-state: true, false, or null when not supplied. isContactIsOwner returns the
             * Boolean itself, so using it directly in a condition unboxes it and throws
             * NullPointerException when it is null; Boolean.TRUE.equals(value) avoids that.
             */
            private Boolean contactIsOwner;
            /**
             * isPropertyShared and isSignAnytime are read through isIsPropertyShared and
             * isIsSignAnytime. Their JavaBeans property names therefore keep the "is" prefix, and
             * renaming the accessors changes those names.
             */
            private boolean isPropertyShared;
            private String marryStatus;
            /**
             * guidePrice and purchasePrice are primitives that read 0.0 when absent. mortgagePrice
             * below is a Double and can be null, so only the mortgage figure can express "not
             * given".
             */
            private double guidePrice;
            private double purchasePrice;
            private boolean hasOriginalInvoice;
            private String sellReason;
            /**
             * expectSaleCycle, mortgageStatus, sellReason and payRequire are free strings. Nothing
             * here limits them to a set of values or parses them.
             */
            private String expectSaleCycle;
            private String mortgageStatus;
            private Double mortgagePrice;
            private String payRequire;
            private boolean isSignAnytime;

            public String getPayRequire() {
                return payRequire;
            }

            public void setPayRequire(String payRequire) {
                this.payRequire = payRequire;
            }

            public double getGuidePrice() {
                return guidePrice;
            }

            public void setGuidePrice(double guidePrice) {
                this.guidePrice = guidePrice;
            }

            public double getPurchasePrice() {
                return purchasePrice;
            }

            public void setPurchasePrice(double purchasePrice) {
                this.purchasePrice = purchasePrice;
            }

            public boolean isHasOriginalInvoice() {
                return hasOriginalInvoice;
            }

            public void setHasOriginalInvoice(boolean hasOriginalInvoice) {
                this.hasOriginalInvoice = hasOriginalInvoice;
            }

            public String getSellReason() {
                return sellReason;
            }

            public void setSellReason(String sellReason) {
                this.sellReason = sellReason;
            }

            public String getMortgageStatus() {
                return mortgageStatus;
            }

            public void setMortgageStatus(String mortgageStatus) {
                this.mortgageStatus = mortgageStatus;
            }

            public Double getMortgagePrice() {
                return mortgagePrice;
            }

            public void setMortgagePrice(Double mortgagePrice) {
                this.mortgagePrice = mortgagePrice;
            }

            public String getExpectSaleCycle() {
                return expectSaleCycle;
            }

            public void setExpectSaleCycle(String expectSaleCycle) {
                this.expectSaleCycle = expectSaleCycle;
            }

            public boolean isIsSignAnytime() {
                return isSignAnytime;
            }

            public void setIsSignAnytime(boolean isSignAnytime) {
                this.isSignAnytime = isSignAnytime;
            }

            public Boolean isContactIsOwner() {
                return contactIsOwner;
            }

            public void setContactIsOwner(Boolean contactIsOwner) {
                this.contactIsOwner = contactIsOwner;
            }

            public boolean isIsPropertyShared() {
                return isPropertyShared;
            }

            public void setIsPropertyShared(boolean isPropertyShared) {
                this.isPropertyShared = isPropertyShared;
            }

            public String getMarryStatus() {
                return marryStatus;
            }

            public void setMarryStatus(String marryStatus) {
                this.marryStatus = marryStatus;
            }

            public BaseInfoBean getBaseInfo() {
                return baseInfo;
            }

            public void setBaseInfo(BaseInfoBean baseInfo) {
                this.baseInfo = baseInfo;
            }

            public PropertyInfoBean getPropertyInfo() {
                return propertyInfo;
            }

            public void setPropertyInfo(PropertyInfoBean propertyInfo) {
                this.propertyInfo = propertyInfo;
            }

            public CommunityBaseInfoBean getCommunityBaseInfo() {
                return communityBaseInfo;
            }

            public void setCommunityBaseInfo(CommunityBaseInfoBean communityBaseInfo) {
                this.communityBaseInfo = communityBaseInfo;
            }

            public CommunityLiveInfoBean getCommunityLiveInfo() {
                return communityLiveInfo;
            }

            public void setCommunityLiveInfo(CommunityLiveInfoBean communityLiveInfo) {
                this.communityLiveInfo = communityLiveInfo;
            }

            /**
             * Codes and their display names sit side by side as separate fields:
             * decoration/decorationName, orientation/orientationName, houseLevel/houseLevelName,
             * propertyType/propertyTypeName and statusReason/statusReasonName. Setting a code
             * never updates its name. Many fields also appear on DataBean and are not synchronized
             * with it.
             */
            public static class BaseInfoBean implements Serializable {
                /**
                 * houseId : 勘源ID
                 * houseCode : 房源Code码
                 * propertyType : 房屋类型
                 * communityId : 小区ID
                 * communityName : 小区名称
                 * buildingNumber : 楼栋编号
                 * buildingName : 楼栋名称
                 * unitNumber : 单元编号
                 * unitName : 单元名称
                 * floorId : 楼层ID
                 * floorNo : 楼层序号
                 * houseNumber : 房号
                 * houseNo : 勘源号
                 * longitude : 经度
                 * latitude : 纬度
                 * address : 地址
                 * buildingArea : 建筑面积
                 * totalFloorNumber : 总楼层数
                 * decoration : 装修程度
                 * orientation : 朝向
                 * houseSource : 房源来源
                 * houseSourceStr : 房源来源描述
                 * buildingType : 房型
                 * routineHouseViewTime : 常规带看时间
                 * routineHouseViewShortTime : 一天后
                 * recentHouseViewTime : 最近一次带看
                 * houseStatus : 房源状态
                 * houseLevel : 房源等级
                 * houseHigh : 梯高
                 * status : 状态
                 * statusReason : 封盘原因
                 * statusReasonName : 因新税政不买了
                 * shelvesStatus : 是否在架
                 * isSeal : 是否封盘
                 * hasSell : 是否有买卖
                 * haslease : 是否有租赁
                 * buildingTime : 竣工时间
                 * inDate : 入户时间
                 * floorLocationDesc : 楼层高低描述
                 * decorationName : 已装修
                 * houseLevelName : 中端
                 * orientationName : 东
                 * propertyTypeName : 商品房
                 * unSealWay : 到期自动解封
                 * giftAreaCount : 0
                 * useAreaCount : 80
                 */

                private int houseId;
                private String houseCode;
                private int communityId;
                private String communityName;
                /**
                 * propertyRightLimitName is text, while propertyRightLimit below is a nullable
                 * Integer code. The two are set separately and can disagree.
                 */
                private String propertyRightLimitName;
                private int buildingNumber;
                private String buildingName;
                private int unitNumber;
                private String unitName;
                /**
                 * floorId is a String, but floorNo and houseNumber are ints that default to 0. A
                 * missing floor number therefore reads as floor 0 rather than null.
                 */
                private String floorId;
                private int floorNo;
                private int houseNumber;
                private String houseNo;
                private double longitude;
                private double latitude;
                private String address;
                private int propertyType;
                private double buildingArea;
                /**
                 * An int here, whereas DataBean keeps totalFloorNumber as a String and formats it
                 * for display. This copy is returned unformatted.
                 */
                private int totalFloorNumber;
                private int decoration;
                private int orientation;
                private String houseSource;
                private String houseSourceStr;
                private String buildingTypeStr;
                private String routineHouseViewTime;
                private String routineHouseViewShortTime;
                private String recentHouseViewTime;
                private String houseStatus;
                private Integer propertyRightLimit;
                private String buildingTime;
                /**
                 * houseHigh, giftAreaCount and useAreaCount are primitive doubles defaulting to
                 * 0.0. Nothing adds gift and use area together or compares them with buildingArea.
                 */
                private double houseHigh;
                private double giftAreaCount;
                private double useAreaCount;
                private int houseLevel;
                private int status;
                private String statusReason;
                private String shelvesStatus;
                /**
                 * Its accessors keep the lower-case l (isHaslease/setHaslease), while hasSell uses
                 * isHasSell/setHasSell. Code that builds accessor names from field names must
                 * follow each spelling exactly.
                 */
                private boolean haslease;
                private boolean hasSell;
                /**
                 * An int code here, with buildingTypeStr as separate text.
                 * CommunityBaseInfoBean.buildingType is a String, so the same name carries
                 * different types in the two beans.
                 */
                private int buildingType;
                private String inDate;
                /**
                 * The accessors isIsSeal/setIsSeal give the property name "isSeal". The DataBean
                 * field of the same name uses isSeal/setSeal and is exposed as "seal".
                 */
                private boolean isSeal;
                private String decorationName;
                private String houseLevelName;
                private String orientationName;
                private String propertyTypeName;
                private String unSealWay;
                /**
                 * Has both getter and setter here, unlike the getter-only unSealDay on DataBean.
                 * The two copies are independent strings.
                 */
                private String unSealDay;
                private String statusReasonName;
                private String floorLocationDesc;

                public int getHouseId() {
                    return houseId;
                }

                public void setHouseId(int houseId) {
                    this.houseId = houseId;
                }

                public String getHouseCode() {
                    return houseCode;
                }

                public void setHouseCode(String houseCode) {
                    this.houseCode = houseCode;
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

                public String getPropertyRightLimitName() {
                    return propertyRightLimitName;
                }

                public void setPropertyRightLimitName(String propertyRightLimitName) {
                    this.propertyRightLimitName = propertyRightLimitName;
                }

                public int getBuildingNumber() {
                    return buildingNumber;
                }

                public void setBuildingNumber(int buildingNumber) {
                    this.buildingNumber = buildingNumber;
                }

                public String getBuildingName() {
                    return buildingName;
                }

                public void setBuildingName(String buildingName) {
                    this.buildingName = buildingName;
                }

                public int getUnitNumber() {
                    return unitNumber;
                }

                public void setUnitNumber(int unitNumber) {
                    this.unitNumber = unitNumber;
                }

                public String getUnitName() {
                    return unitName;
                }

                public void setUnitName(String unitName) {
                    this.unitName = unitName;
                }

                public String getFloorId() {
                    return floorId;
                }

                public void setFloorId(String floorId) {
                    this.floorId = floorId;
                }

                public int getFloorNo() {
                    return floorNo;
                }

                public void setFloorNo(int floorNo) {
                    this.floorNo = floorNo;
                }

                public int getHouseNumber() {
                    return houseNumber;
                }

                public void setHouseNumber(int houseNumber) {
                    this.houseNumber = houseNumber;
                }

                public String getHouseNo() {
                    return houseNo;
                }

                public void setHouseNo(String houseNo) {
                    this.houseNo = houseNo;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public int getPropertyType() {
                    return propertyType;
                }

                public void setPropertyType(int propertyType) {
                    this.propertyType = propertyType;
                }

                public double getBuildingArea() {
                    return buildingArea;
                }

                public void setBuildingArea(double buildingArea) {
                    this.buildingArea = buildingArea;
                }

                public int getTotalFloorNumber() {
                    return totalFloorNumber;
                }

                public void setTotalFloorNumber(int totalFloorNumber) {
                    this.totalFloorNumber = totalFloorNumber;
                }

                public int getDecoration() {
                    return decoration;
                }

                public void setDecoration(int decoration) {
                    this.decoration = decoration;
                }

                public int getOrientation() {
                    return orientation;
                }

                public void setOrientation(int orientation) {
                    this.orientation = orientation;
                }

                public String getHouseSource() {
                    return houseSource;
                }

                public void setHouseSource(String houseSource) {
                    this.houseSource = houseSource;
                }

                public String getHouseSourceStr() {
                    return houseSourceStr;
                }

                public void setHouseSourceStr(String houseSourceStr) {
                    this.houseSourceStr = houseSourceStr;
                }

                public String getBuildingTypeStr() {
                    return buildingTypeStr;
                }

                public void setBuildingTypeStr(String buildingTypeStr) {
                    this.buildingTypeStr = buildingTypeStr;
                }

                public String getRoutineHouseViewTime() {
                    return routineHouseViewTime;
                }

                public void setRoutineHouseViewTime(String routineHouseViewTime) {
                    this.routineHouseViewTime = routineHouseViewTime;
                }

                public String getRoutineHouseViewShortTime() {
                    return routineHouseViewShortTime;
                }

                public void setRoutineHouseViewShortTime(String routineHouseViewShortTime) {
                    this.routineHouseViewShortTime = routineHouseViewShortTime;
                }

                public String getRecentHouseViewTime() {
                    return recentHouseViewTime;
                }

                public void setRecentHouseViewTime(String recentHouseViewTime) {
                    this.recentHouseViewTime = recentHouseViewTime;
                }

                public String getHouseStatus() {
                    return houseStatus;
                }

                public void setHouseStatus(String houseStatus) {
                    this.houseStatus = houseStatus;
                }

                public Integer getPropertyRightLimit() {
                    return propertyRightLimit;
                }

                public void setPropertyRightLimit(Integer propertyRightLimit) {
                    this.propertyRightLimit = propertyRightLimit;
                }

                public String getBuildingTime() {
                    return buildingTime;
                }

                public void setBuildingTime(String buildingTime) {
                    this.buildingTime = buildingTime;
                }

                public double getHouseHigh() {
                    return houseHigh;
                }

                public void setHouseHigh(double houseHigh) {
                    this.houseHigh = houseHigh;
                }

                public double getGiftAreaCount() {
                    return giftAreaCount;
                }

                public void setGiftAreaCount(double giftAreaCount) {
                    this.giftAreaCount = giftAreaCount;
                }

                public double getUseAreaCount() {
                    return useAreaCount;
                }

                public void setUseAreaCount(double useAreaCount) {
                    this.useAreaCount = useAreaCount;
                }

                public int getHouseLevel() {
                    return houseLevel;
                }

                public void setHouseLevel(int houseLevel) {
                    this.houseLevel = houseLevel;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getStatusReason() {
                    return statusReason;
                }

                public void setStatusReason(String statusReason) {
                    this.statusReason = statusReason;
                }

                public String getShelvesStatus() {
                    return shelvesStatus;
                }

                public void setShelvesStatus(String shelvesStatus) {
                    this.shelvesStatus = shelvesStatus;
                }

                public boolean isHaslease() {
                    return haslease;
                }

                public void setHaslease(boolean haslease) {
                    this.haslease = haslease;
                }

                public boolean isHasSell() {
                    return hasSell;
                }

                public void setHasSell(boolean hasSell) {
                    this.hasSell = hasSell;
                }

                public int getBuildingType() {
                    return buildingType;
                }

                public void setBuildingType(int buildingType) {
                    this.buildingType = buildingType;
                }

                public String getInDate() {
                    return inDate;
                }

                public void setInDate(String inDate) {
                    this.inDate = inDate;
                }

                public boolean isIsSeal() {
                    return isSeal;
                }

                public void setIsSeal(boolean isSeal) {
                    this.isSeal = isSeal;
                }

                public String getDecorationName() {
                    return decorationName;
                }

                public void setDecorationName(String decorationName) {
                    this.decorationName = decorationName;
                }

                public String getHouseLevelName() {
                    return houseLevelName;
                }

                public void setHouseLevelName(String houseLevelName) {
                    this.houseLevelName = houseLevelName;
                }

                public String getOrientationName() {
                    return orientationName;
                }

                public void setOrientationName(String orientationName) {
                    this.orientationName = orientationName;
                }

                public String getPropertyTypeName() {
                    return propertyTypeName;
                }

                public void setPropertyTypeName(String propertyTypeName) {
                    this.propertyTypeName = propertyTypeName;
                }

                public String getUnSealWay() {
                    return unSealWay;
                }

                public void setUnSealWay(String unSealWay) {
                    this.unSealWay = unSealWay;
                }

                public String getUnSealDay() {
                    return unSealDay;
                }

                public void setUnSealDay(String unSealDay) {
                    this.unSealDay = unSealDay;
                }

                public String getStatusReasonName() {
                    return statusReasonName;
                }

                public void setStatusReasonName(String statusReasonName) {
                    this.statusReasonName = statusReasonName;
                }

                public String getFloorLocationDesc() {
                    return floorLocationDesc;
                }

                public void setFloorLocationDesc(String floorLocationDesc) {
                    this.floorLocationDesc = floorLocationDesc;
                }
            }

            /**
             * Duplicates room, floor and area data found on DataBean and BaseInfoBean as
             * independent fields. houseAge and propertyRightType are boxed here so they can be
             * null, while the room counts are primitives that read 0 when absent.
             */
            public static class PropertyInfoBean implements Serializable {
                /**
                 * houseId : 权证ID
                 * bedRoomQuantity : 房间间数-卧室
                 * livingRoomQuantity : 房间间数-厅
                 * restRoomQuantity : 房间间数-卫
                 * balconyQuantity : 房间间数-阳台
                 * floorNumber : 楼层信息-所在层
                 * floorLocationDesc : 楼层信息-描述
                 * houseAge : 房龄 年
                 * houseAgeName : 房龄文字展示
                 * propertyRightType : 房本属性（传给后端 int）
                 * propertyRightTypeName : 房本属性（中文展示）
                 * isOnly : 是否唯一住房
                 * householdStatus : 大户型-户数超过阈值
                 * liftHouseholdsRatio : 梯户比
                 * isFaceStreet : 沿街
                 * houseWidth : 宽
                 * houseDepth : 深
                 * suitableOperation : 适合经营
                 * unluckyInfo : 不利因素
                 * hasParkingPlace : 停车位
                 * hasSchoolPlace : 学位
                 * hasAppliances : 赠送电器
                 * giftAreaCount : 赠送面积
                 * useAreaCount : 使用面积
                 * propertyType : 房屋类型
                 */

                private int houseId;
                private int bedRoomQuantity;
                private int livingRoomQuantity;
                private int restRoomQuantity;
                private int balconyQuantity;
                private int floorNumber;
                private String floorLocationDesc;
                /**
                 * houseAge and houseAgeName are set separately, and nothing formats the number
                 * into the name. Unboxing getHouseAge() when it is null throws
                 * NullPointerException.
                 */
                private Integer houseAge;
                private String houseAgeName;
                /**
                 * propertyRightType and propertyRightTypeName are independent. Setting the Integer
                 * code does not update the text.
                 */
                private Integer propertyRightType;
                private String propertyRightTypeName;
                /**
                 * Read through isIsOnly, so its JavaBeans property name keeps the "is" prefix, as
                 * do isFaceStreet and the other is-named flags in this bean.
                 */
                private boolean isOnly;
                private String householdStatus;
                private String liftHouseholdsRatio;
                /**
                 * Read through getIsFaceStreet, a get-prefixed boolean accessor, while its
                 * neighbours use the is prefix. Both forms are valid JavaBeans getters, and this
                 * one gives the property "isFaceStreet".
                 */
                private boolean isFaceStreet;
                /**
                 * houseWidth and houseDepth are strings, so no numeric area is computed from them
                 * here. Any arithmetic needs parsing first, and that fails on null or non-numeric
                 * text.
                 */
                private String houseWidth;
                private String houseDepth;
                private String suitableOperation;
                private String unluckyInfo;
                private boolean hasParkingPlace;
                private boolean hasSchoolPlace;
                private boolean hasAppliances;
                /**
                 * These area counts repeat the same-named fields in BaseInfoBean. Setting one copy
                 * leaves the other at its own value.
                 */
                private double giftAreaCount;
                private double useAreaCount;
                private int propertyType;
                private String propertyTypeName;

                public int getPropertyType() {
                    return propertyType;
                }

                public void setPropertyType(int propertyType) {
                    this.propertyType = propertyType;
                }

                public int getHouseId() {
                    return houseId;
                }

                public void setHouseId(int houseId) {
                    this.houseId = houseId;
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

                public int getFloorNumber() {
                    return floorNumber;
                }

                public void setFloorNumber(int floorNumber) {
                    this.floorNumber = floorNumber;
                }

                public String getFloorLocationDesc() {
                    return floorLocationDesc;
                }

                public void setFloorLocationDesc(String floorLocationDesc) {
                    this.floorLocationDesc = floorLocationDesc;
                }

                public Integer getHouseAge() {
                    return houseAge;
                }

                public void setHouseAge(Integer houseAge) {
                    this.houseAge = houseAge;
                }

                public Integer getPropertyRightType() {
                    return propertyRightType;
                }

                public void setPropertyRightType(Integer propertyRightType) {
                    this.propertyRightType = propertyRightType;
                }

                public boolean isIsOnly() {
                    return isOnly;
                }

                public void setIsOnly(boolean isOnly) {
                    this.isOnly = isOnly;
                }

                public String getHouseholdStatus() {
                    return householdStatus;
                }

                public void setHouseholdStatus(String householdStatus) {
                    this.householdStatus = householdStatus;
                }

                public String getLiftHouseholdsRatio() {
                    return liftHouseholdsRatio;
                }

                public void setLiftHouseholdsRatio(String liftHouseholdsRatio) {
                    this.liftHouseholdsRatio = liftHouseholdsRatio;
                }

                public boolean getIsFaceStreet() {
                    return isFaceStreet;
                }

                public void setIsFaceStreet(boolean isFaceStreet) {
                    this.isFaceStreet = isFaceStreet;
                }

                public String getHouseWidth() {
                    return houseWidth;
                }

                public void setHouseWidth(String houseWidth) {
                    this.houseWidth = houseWidth;
                }

                public String getHouseDepth() {
                    return houseDepth;
                }

                public void setHouseDepth(String houseDepth) {
                    this.houseDepth = houseDepth;
                }

                public String getSuitableOperation() {
                    return suitableOperation;
                }

                public void setSuitableOperation(String suitableOperation) {
                    this.suitableOperation = suitableOperation;
                }

                public String getUnluckyInfo() {
                    return unluckyInfo;
                }

                public void setUnluckyInfo(String unluckyInfo) {
                    this.unluckyInfo = unluckyInfo;
                }

                public boolean isHasParkingPlace() {
                    return hasParkingPlace;
                }

                public void setHasParkingPlace(boolean hasParkingPlace) {
                    this.hasParkingPlace = hasParkingPlace;
                }

                public boolean isHasSchoolPlace() {
                    return hasSchoolPlace;
                }

                public void setHasSchoolPlace(boolean hasSchoolPlace) {
                    this.hasSchoolPlace = hasSchoolPlace;
                }

                public boolean isHasAppliances() {
                    return hasAppliances;
                }

                public void setHasAppliances(boolean hasAppliances) {
                    this.hasAppliances = hasAppliances;
                }

                public double getGiftAreaCount() {
                    return giftAreaCount;
                }

                public void setGiftAreaCount(double giftAreaCount) {
                    this.giftAreaCount = giftAreaCount;
                }

                public double getUseAreaCount() {
                    return useAreaCount;
                }

                public void setUseAreaCount(double useAreaCount) {
                    this.useAreaCount = useAreaCount;
                }

                public String getPropertyTypeName() {
                    return propertyTypeName;
                }

                public void setPropertyTypeName(String propertyTypeName) {
                    this.propertyTypeName = propertyTypeName;
                }

                public String getPropertyRightTypeName() {
                    return propertyRightTypeName;
                }

                public void setPropertyRightTypeName(String propertyRightTypeName) {
                    this.propertyRightTypeName = propertyRightTypeName;
                }

                public String getHouseAgeName() {
                    return houseAgeName;
                }

                public void setHouseAgeName(String houseAgeName) {
                    this.houseAgeName = houseAgeName;
                }
            }

            /**
             * buildingType is a String and buildingTypeName a list of strings here, while
             * BaseInfoBean uses an int code and a single text field for building type. The
             * community coordinates are also independent of the house coordinates.
             */
            public static class CommunityBaseInfoBean implements Serializable {

                private int communityId;
                private int siteId;
                private String siteName;
                private String areaName;
                private String tradingAreaName;
                private String communityName;
                private String anotherName;
                /**
                 * A primitive double, so an unknown average price reads 0.0. propertyPrice below
                 * is a Double and can be null.
                 */
                private double houseSellAveragePrice;
                private double longitude;
                private double latitude;
                private String address;
                private String buildingType;
                private String buildingTime;
                /**
                 * volumeRate and greenRate are stored as given. No scaling or range check happens
                 * here, so a value's unit is whatever the data carried.
                 */
                private double volumeRate;
                private double greenRate;
                private String propertyCompany;
                private Double propertyPrice;
                private String buildingStructure;
                private String abhorrentFacilities;
                /**
                 * Elements are Integer, so a null element throws NullPointerException if unboxed
                 * to int while iterating.
                 */
                private List<Integer> areaIds;
                private List<String> buildingTypeName;
                private String coverImage;
                private String lastEditUserName;
                private String lastEditDate;

                public void setCoverImage(String coverImage) {
                    this.coverImage = coverImage;
                }

                public String getLastEditUserName() {
                    return lastEditUserName;
                }

                public void setLastEditUserName(String lastEditUserName) {
                    this.lastEditUserName = lastEditUserName;
                }

                public String getLastEditDate() {
                    return lastEditDate;
                }

                public void setLastEditDate(String lastEditDate) {
                    this.lastEditDate = lastEditDate;
                }

                public String getCoverImage() {
                    return coverImage;
                }

                public int getCommunityId() {
                    return communityId;
                }

                public void setCommunityId(int communityId) {
                    this.communityId = communityId;
                }

                public int getSiteId() {
                    return siteId;
                }

                public void setSiteId(int siteId) {
                    this.siteId = siteId;
                }

                public String getSiteName() {
                    return siteName;
                }

                public void setSiteName(String siteName) {
                    this.siteName = siteName;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getTradingAreaName() {
                    return tradingAreaName;
                }

                public void setTradingAreaName(String tradingAreaName) {
                    this.tradingAreaName = tradingAreaName;
                }

                public String getCommunityName() {
                    return communityName;
                }

                public void setCommunityName(String communityName) {
                    this.communityName = communityName;
                }

                public String getAnotherName() {
                    return anotherName;
                }

                public void setAnotherName(String anotherName) {
                    this.anotherName = anotherName;
                }

                public double getHouseSellAveragePrice() {
                    return houseSellAveragePrice;
                }

                public void setHouseSellAveragePrice(double houseSellAveragePrice) {
                    this.houseSellAveragePrice = houseSellAveragePrice;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getBuildingType() {
                    return buildingType;
                }

                public void setBuildingType(String buildingType) {
                    this.buildingType = buildingType;
                }

                public String getBuildingTime() {
                    return buildingTime;
                }

                public void setBuildingTime(String buildingTime) {
                    this.buildingTime = buildingTime;
                }

                public double getVolumeRate() {
                    return volumeRate;
                }

                public void setVolumeRate(double volumeRate) {
                    this.volumeRate = volumeRate;
                }

                public double getGreenRate() {
                    return greenRate;
                }

                public void setGreenRate(double greenRate) {
                    this.greenRate = greenRate;
                }

                public String getPropertyCompany() {
                    return propertyCompany;
                }

                public void setPropertyCompany(String propertyCompany) {
                    this.propertyCompany = propertyCompany;
                }

                public Double getPropertyPrice() {
                    return propertyPrice;
                }

                public void setPropertyPrice(Double propertyPrice) {
                    this.propertyPrice = propertyPrice;
                }

                public String getBuildingStructure() {
                    return buildingStructure;
                }

                public void setBuildingStructure(String buildingStructure) {
                    this.buildingStructure = buildingStructure;
                }

                public String getAbhorrentFacilities() {
                    return abhorrentFacilities;
                }

                public void setAbhorrentFacilities(String abhorrentFacilities) {
                    this.abhorrentFacilities = abhorrentFacilities;
                }

                public List<Integer> getAreaIds() {
                    return areaIds;
                }

                public void setAreaIds(List<Integer> areaIds) {
                    this.areaIds = areaIds;
                }

                /**
                 * Returns the raw list or null. getBuildingTypeNameStr below is the display form
                 * and never returns null.
                 */
                public List<String> getBuildingTypeName() {
                    return buildingTypeName;
                }

                /**
                 * Joins the list with the Chinese enumeration comma "、". ["A", "B", "C"] gives
                 * "A、B、C", a one-element list gives that element alone, and null or an empty list
                 * gives "暂无数据" (no data). A null element goes through StringBuilder.append and
                 * appears as the text "null".
                 */
                public String getBuildingTypeNameStr() {
                    if (buildingTypeName != null && buildingTypeName.size() > 0) {
                        StringBuilder value = new StringBuilder();
                        for (int i = 0; i < buildingTypeName.size(); i++) {
                            // The separator depends on the builder's length, not on the index, so
                            // leading empty strings add nothing. ["", "A"] gives "A", while ["A",
                            // ""] gives "A、".
                            if (value.length() > 0) {
                                value.append("、");
                            }
                            value.append(buildingTypeName.get(i));
                        }
                        return value.toString();
                    } else {
                        return "暂无数据";
                    }

                }

                public void setBuildingTypeName(List<String> buildingTypeName) {
                    this.buildingTypeName = buildingTypeName;
                }
            }

            /**
             * The four flags hasGas, hasHotWater, hasRecycledWater and hasLift are boxed Booleans,
             * so null can mean not supplied. Their is-getters return the Boolean itself, and
             * testing one directly in a condition throws NullPointerException when it is null.
             */
            public static class CommunityLiveInfoBean implements Serializable {
                /**
                 * communityKindergarten : 小区内幼儿园名称
                 * electricityType : 电费
                 * hasGas : 是否有天然气
                 * gasFee : 天然气费用
                 * hasHotWater : 是否有热水
                 * hotWaterFee : 热水费
                 * hasRecycledWater : 是否有中水
                 * recycledWaterFee : 中水费
                 * heatingType : 取暖方式
                 * heatingCosts : 取暖费
                 * waterUseType : 用水方式
                 * parkingRatio : 车位与住户比例
                 * parkingAboveGround : 地上车位数量
                 * parkingUnderGround : 地下车位数量
                 * parkingFee : 车位费用
                 * hasLift : 是否有电梯
                 */

                private String communityKindergarten;
                private String electricityType;
                private Boolean hasGas;
                /**
                 * Fee types are mixed. gasFee and parkingFee are strings, while hotWaterFee,
                 * recycledWaterFee and heatingCosts are primitive doubles that read 0.0 when
                 * absent. For the double fees a zero fee and a missing fee look the same.
                 */
                private String gasFee;
                private Boolean hasHotWater;
                private double hotWaterFee;
                private Boolean hasRecycledWater;
                private double recycledWaterFee;
                private String heatingType;
                private double heatingCosts;
                private String waterUseType;
                /**
                 * The parking ratio and space counts are strings. Summing above- and below-ground
                 * spaces needs parsing, which fails on null or non-numeric text, and nothing here
                 * checks the ratio against the counts.
                 */
                private String parkingRatio;
                private String parkingAboveGround;
                private String parkingUnderGround;
                private String parkingFee;
                private Boolean hasLift;

                public String getHeatingType() {
                    return heatingType;
                }

                public void setHeatingType(String heatingType) {
                    this.heatingType = heatingType;
                }

                public double getHeatingCosts() {
                    return heatingCosts;
                }

                public void setHeatingCosts(double heatingCosts) {
                    this.heatingCosts = heatingCosts;
                }

                public String getElectricityType() {
                    return electricityType;
                }

                public void setElectricityType(String electricityType) {
                    this.electricityType = electricityType;
                }

                public String getWaterUseType() {
                    return waterUseType;
                }

                public void setWaterUseType(String waterUseType) {
                    this.waterUseType = waterUseType;
                }

                public String getParkingRatio() {
                    return parkingRatio;
                }

                public void setParkingRatio(String parkingRatio) {
                    this.parkingRatio = parkingRatio;
                }

                public String getParkingAboveGround() {
                    return parkingAboveGround;
                }

                public void setParkingAboveGround(String parkingAboveGround) {
                    this.parkingAboveGround = parkingAboveGround;
                }

                public String getParkingUnderGround() {
                    return parkingUnderGround;
                }

                public void setParkingUnderGround(String parkingUnderGround) {
                    this.parkingUnderGround = parkingUnderGround;
                }

                public String getParkingFee() {
                    return parkingFee;
                }

                public void setParkingFee(String parkingFee) {
                    this.parkingFee = parkingFee;
                }

                public Boolean isHasGas() {
                    return hasGas;
                }

                public void setHasGas(Boolean hasGas) {
                    this.hasGas = hasGas;
                }

                public String getGasFee() {
                    return gasFee;
                }

                public void setGasFee(String gasFee) {
                    this.gasFee = gasFee;
                }

                public Boolean isHasHotWater() {
                    return hasHotWater;
                }

                public void setHasHotWater(Boolean hasHotWater) {
                    this.hasHotWater = hasHotWater;
                }

                public double getHotWaterFee() {
                    return hotWaterFee;
                }

                public void setHotWaterFee(double hotWaterFee) {
                    this.hotWaterFee = hotWaterFee;
                }

                public Boolean isHasRecycledWater() {
                    return hasRecycledWater;
                }

                public void setHasRecycledWater(Boolean hasRecycledWater) {
                    this.hasRecycledWater = hasRecycledWater;
                }

                public double getRecycledWaterFee() {
                    return recycledWaterFee;
                }

                public void setRecycledWaterFee(double recycledWaterFee) {
                    this.recycledWaterFee = recycledWaterFee;
                }

                public String getCommunityKindergarten() {
                    return communityKindergarten;
                }

                public void setCommunityKindergarten(String communityKindergarten) {
                    this.communityKindergarten = communityKindergarten;
                }

                public Boolean isHasLift() {
                    return hasLift;
                }

                public void setHasLift(Boolean hasLift) {
                    this.hasLift = hasLift;
                }
            }
        }

        /**
         * filePath and filePathList are independent. Nothing keeps filePath inside the list or
         * derives one from the other, so either may be null or empty while the other is filled.
         */
        public static class ImageListBean implements Serializable {
            /**
             * filePath : 照门牌-列表图压缩
             * filePathList : []
             * surveyType : 40
             */
            private List<String> filePathList;
            /**
             * An int, so an image with no type reads 0. Code that groups images by type must treat
             * 0 as a possible value.
             */
            private int surveyType;
            private String filePath;

            public List<String> getFilePathList() {
                return filePathList;
            }

            public void setFilePathList(List<String> filePathList) {
                this.filePathList = filePathList;
            }

            public int getSurveyType() {
                return surveyType;
            }

            public void setSurveyType(int surveyType) {
                this.surveyType = surveyType;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }

        /**
         * Each entry pairs a name and two int identifiers with a boolean flag. Nothing here
         * indexes entries or prevents duplicates, so finding one by permissionID or permissionType
         * means scanning DataBean.getPermissionList() and deciding which match wins.
         */
        public static class PermissionListBean implements Serializable {
            private String permissionName;
            private boolean permission;
            private int permissionType;
            private int permissionID;

            public int getPermissionType() {
                return permissionType;
            }

            /**
             * The upper-case ID gives the JavaBeans property name "permissionID". Renaming the
             * accessor to getPermissionId would change that name.
             */
            public int getPermissionID() {
                return permissionID;
            }

            public void setPermissionID(int permissionID) {
                this.permissionID = permissionID;
            }

            public void setPermissionType(int permissionType) {
                this.permissionType = permissionType;
            }

            public String getPermissionName() {
                return permissionName;
            }

            public void setPermissionName(String permissionName) {
                this.permissionName = permissionName;
            }

            public boolean isPermission() {
                return permission;
            }

            public void setPermission(boolean permission) {
                this.permission = permission;
            }
        }

        /**
         * All three fields are primitive ints, so an unset parameter reads 0. Per the inline
         * notes, 0 already means selecting a position for type and is the value passed as id in
         * that case, so "not set" cannot be told apart from that choice.
         */
        public static class communityReportParamBean implements Serializable {
            /**
             * The setter stores any int. Values outside the documented 1 to 3 range are not
             * rejected or clamped here.
             */
            private int range;//录勘范围 筛选范围 1-本月 2-今年 3-本年累计
            private int id;//id 选我齐 id 传userId 选门店传storeId 选岗位 传0
            private int type;//0-选岗位 1-选我齐 2-选公司
            public int getId() {
                return id;
            }
            public void setId(int id) {
                this.id = id;
            }
            public int getRange() {
                return range;
            }
            public void setRange(int range) {
                this.range = range;
            }
            public int getType() {
                return type;
            }
            public void setType(int type) {
                this.type = type;
            }
        }

        public static class InUserBean implements Serializable {
            private int id;//用户id
            private String cellphone;//联系电话
            private String realName;//微聊名称
            private String avatarPath;//头像
            private String positionName;//岗位名称
            private String storeName;//门店名称
            private String storeGroupName;//部门名称
            private String departmentName;//组名称
            private boolean shopOpened;//是否开启门店
            /**
             * A primitive int, so it reads 0 when absent. It is separate from id, and neither is
             * derived from the other.
             */
            private int customerAuthId;//user_account_id
            /**
             * A String, so the 1 and -1 values in its note must be compared as text, for example
             * "1".equals(getWorkingStatus()). Parsing it with Integer.parseInt throws
             * NumberFormatException on null or non-numeric input.
             */
            private String workingStatus;//是否在职(1是在职，-1为离职)
            private String remark;//入驻原因
            /**
             * Kept as an unparsed string like the other times in this file, so ordering or
             * comparing dates needs parsing first.
             */
            private String date;//录属时间

            public int getId() {
                return id;
            }
            public void setId(int id) {
                this.id = id;
            }
            public String getCellphone() {
                return cellphone;
            }
            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }
            public String getRealName() {
                return realName;
            }
            public void setRealName(String realName) {
                this.realName = realName;
            }
            public String getAvatarPath() {
                return avatarPath;
            }
            public void setAvatarPath(String avatarPath) {
                this.avatarPath = avatarPath;
            }
            public String getPositionName() {
                return positionName;
            }
            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }
            public String getStoreName() {
                return storeName;
            }
            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }
            public String getStoreGroupName() {
                return storeGroupName;
            }
            public void setStoreGroupName(String storeGroupName) {
                this.storeGroupName = storeGroupName;
            }
            public String getDepartmentName() {
                return departmentName;
            }
            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }
            public boolean isShopOpened() {
                return shopOpened;
            }
            public void setShopOpened(boolean shopOpened) {
                this.shopOpened = shopOpened;
            }
            public int getCustomerAuthId() {
                return customerAuthId;
            }
            public void setCustomerAuthId(int customerAuthId) {
                this.customerAuthId = customerAuthId;
            }
            public String getWorkingStatus() {
                return workingStatus;
            }
            public void setWorkingStatus(String workingStatus) {
                this.workingStatus = workingStatus;
            }
            public String getRemark() {
                return remark;
            }
            public void setRemark(String remark) {
                this.remark = remark;
            }
            public String getDate() {
                return date;
            }
            public void setDate(String date) {
                this.date = date;
            }
        }

        /**
         * The identifiers appId, appNativeId, applicationId and applicationAppId are strings,
         * while customerId and platformId are ints defaulting to 0. Nothing here validates or
         * combines them; appPage, for one, is stored separately and never joined to an id.
         */
        public static class MiniAppsInfoBean implements Serializable {
            private String appName;//小程序名称
            private String appCodeUrl;//二维码
            private String appId;
            private String appNativeId;
            private String appPage;
            private String applicationId;
            private String applicationAppId;
            private int customerId;
            /**
             * A primitive int, so a missing platform reads 0. Callers must check it against codes
             * supplied with the data, since none are defined in this class.
             */
            private int platformId;

            public int getPlatformId() {
                return platformId;
            }
            public void setPlatformId(int platformId) {
                this.platformId = platformId;
            }
            public String getAppName() {
                return appName;
            }
            public void setAppName(String appName) {
                this.appName = appName;
            }
            public String getAppCodeUrl() {
                return appCodeUrl;
            }
            public void setAppCodeUrl(String appCodeUrl) {
                this.appCodeUrl = appCodeUrl;
            }
            public String getAppId() {
                return appId;
            }
            public void setAppId(String appId) {
                this.appId = appId;
            }
            public String getAppNativeId() {
                return appNativeId;
            }
            public void setAppNativeId(String appNativeId) {
                this.appNativeId = appNativeId;
            }
            public String getAppPage() {
                return appPage;
            }
            public void setAppPage(String appPage) {
                this.appPage = appPage;
            }
            public String getApplicationId() {
                return applicationId;
            }
            public void setApplicationId(String applicationId) {
                this.applicationId = applicationId;
            }
            public String getApplicationAppId() {
                return applicationAppId;
            }
            public void setApplicationAppId(String applicationAppId) {
                this.applicationAppId = applicationAppId;
            }
            public int getCustomerId() {
                return customerId;
            }
            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }
        }
    }
}
