/*
 * Holds the detail of one house listed for sale as a tree of plain beans: HouseSellDetailResponse
 * wraps a single DataBean, and DataBean holds price and ownership scalars plus nested beans for
 * building, community, living facilities, entrustment, follow-ups, keys, property rights,
 * viewings, action buttons and the people assigned to the house. Setters only store values. Every
 * conversion happens at read time inside a getter, so raw values stay as stored and each call
 * recomputes its result. The derived getters do a few things: put a Chinese placeholder in place
 * of a null or empty string, turn numeric code strings into labels, cut two prices to int, and
 * join or concatenate strings for display.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds one field, data, to whatever BaseEntity provides. Code that reads the detail reaches every
 * nested value through getData(), so a null data stops the whole chain at its first step.
 */
public class HouseSellDetailResponse extends BaseEntity {

    /**
     * No default is assigned, so this stays null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Root of the detail tree. Every object and list field here starts as null and every primitive
     * starts at zero or false until a setter runs, so code that calls getters such as
     * getBaseInfo().getAddress() must expect a null at each nested step.
     */
    public static class DataBean implements Serializable{

        private BaseInfoBean baseInfo;
        private CommunityBaseInfoBean communityBaseInfo;
        private CommunityLiveInfoBean communityLiveInfo;
        private boolean contactIsOwner;
        private EntrustBean entrust;
        private String expectSaleCycle;
        private FollowRecordBean followRecord;
        /**
         * Stored as a double, but getGuidePrice returns an int. The setter keeps the fraction and
         * the getter drops it, so a set followed by a get does not give back the same value.
         */
        private double guidePrice;
        private boolean hasOriginalInvoice;
        /**
         * This houseId is separate from the fields with the same name in BaseInfoBean and
         * PropertyInfoBean. Nothing in this class copies one to another or checks that they match.
         */
        private int houseId;
        private String inUser;
        private int inUserId;
        /**
         * The three is-prefixed flags have different accessor names. This one is read by isFocus()
         * and written by setFocus(), while isPropertyShared and isSignAnytime use
         * isIsX()/setIsX(). Follow the existing names when wiring or renaming them.
         */
        private boolean isFocus;
        private boolean isPropertyShared;
        private boolean isSignAnytime;
        private KeyInfoBean keyInfo;
        /**
         * listingPrice, minimumPrice, purchasePrice and unitPrice are returned as stored doubles.
         * Only guidePrice and mortgagePrice are cut to int by their getters.
         */
        private double listingPrice;
        /**
         * Kept as an unparsed string. No date handling happens in this class.
         */
        private String listingTime;
        private String maintainUser;
        private String maintainUserAvatarPath;
        private int maintainUserId;
        private String maintainUserPhone;
        private String marryStatus;
        private double minimumPrice;
        /**
         * Stored as a double, but getMortgagePrice returns an int, the same as guidePrice.
         */
        private double mortgagePrice;
        private String mortgageStatus;
        private String payRequire;
        private PropertyInfoBean propertyInfo;
        /**
         * An int code here, while BaseInfoBean and PropertyInfoBean each declare propertyType as a
         * String. No conversion links the three fields.
         */
        private int propertyType;
        /**
         * Stored separately from propertyType. No getter here derives the name from the code, so
         * the two can disagree if only one is set.
         */
        private String propertyTypeName;
        private double purchasePrice;
        private String sellReason;
        private String shelvesStatus;
        private SurveyImageBean surveyImage;
        private TakeBean take;
        private double unitPrice;
        /**
         * getButtons returns this same list reference, not a copy, so changes made by a caller
         * show up in this bean.
         */
        private List<ButtonsBean> buttons;
        /**
         * Like buttons, this list is shared by reference with the caller and is null until set.
         */
        private List<HouseRoleListBean> houseRoleList;
        private String payTypeName;
        private boolean followPermission;

        public boolean isFollowPermission() {
            return followPermission;
        }

        public void setFollowPermission(boolean followPermission) {
            this.followPermission = followPermission;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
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

        public boolean isContactIsOwner() {
            return contactIsOwner;
        }

        public void setContactIsOwner(boolean contactIsOwner) {
            this.contactIsOwner = contactIsOwner;
        }

        public EntrustBean getEntrust() {
            return entrust;
        }

        public void setEntrust(EntrustBean entrust) {
            this.entrust = entrust;
        }

        public String getExpectSaleCycle() {
            return expectSaleCycle;
        }

        public void setExpectSaleCycle(String expectSaleCycle) {
            this.expectSaleCycle = expectSaleCycle;
        }

        public FollowRecordBean getFollowRecord() {
            return followRecord;
        }

        public void setFollowRecord(FollowRecordBean followRecord) {
            this.followRecord = followRecord;
        }

        /**
         * The cast truncates toward zero: 3250.7 gives 3250 and -1.5 gives -1. Under Java's
         * narrowing rules, a value beyond the int range turns into Integer.MAX_VALUE or
         * Integer.MIN_VALUE, and NaN turns into 0.
         */
        public int getGuidePrice() {
            return (int) guidePrice;
        }

        /**
         * Keeps the full double. Precision is lost only when the value is read back through
         * getGuidePrice.
         */
        public void setGuidePrice(double guidePrice) {
            this.guidePrice = guidePrice;
        }

        public boolean isHasOriginalInvoice() {
            return hasOriginalInvoice;
        }

        public void setHasOriginalInvoice(boolean hasOriginalInvoice) {
            this.hasOriginalInvoice = hasOriginalInvoice;
        }

        public int getHouseId() {
            return houseId;
        }

        public void setHouseId(int houseId) {
            this.houseId = houseId;
        }

        public String getInUser() {
            return inUser;
        }

        public void setInUser(String inUser) {
            this.inUser = inUser;
        }

        public int getInUserId() {
            return inUserId;
        }

        public void setInUserId(int inUserId) {
            this.inUserId = inUserId;
        }

        /**
         * The boolean getter has no extra "Is" in its name, so the matching setter is setFocus
         * rather than setIsFocus.
         */
        public boolean isFocus() {
            return isFocus;
        }

        public void setFocus(boolean focus) {
            isFocus = focus;
        }

        public boolean isIsPropertyShared() {
            return isPropertyShared;
        }

        public void setIsPropertyShared(boolean isPropertyShared) {
            this.isPropertyShared = isPropertyShared;
        }

        public boolean isIsSignAnytime() {
            return isSignAnytime;
        }

        public void setIsSignAnytime(boolean isSignAnytime) {
            this.isSignAnytime = isSignAnytime;
        }

        public KeyInfoBean getKeyInfo() {
            return keyInfo;
        }

        public void setKeyInfo(KeyInfoBean keyInfo) {
            this.keyInfo = keyInfo;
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

        public String getMaintainUser() {
            return maintainUser;
        }

        public void setMaintainUser(String maintainUser) {
            this.maintainUser = maintainUser;
        }

        public String getMaintainUserAvatarPath() {
            return maintainUserAvatarPath;
        }

        public void setMaintainUserAvatarPath(String maintainUserAvatarPath) {
            this.maintainUserAvatarPath = maintainUserAvatarPath;
        }

        public int getMaintainUserId() {
            return maintainUserId;
        }

        public void setMaintainUserId(int maintainUserId) {
            this.maintainUserId = maintainUserId;
        }

        public String getMaintainUserPhone() {
            return maintainUserPhone;
        }

        public void setMaintainUserPhone(String maintainUserPhone) {
            this.maintainUserPhone = maintainUserPhone;
        }

        public String getMarryStatus() {
            return marryStatus;
        }

        public void setMarryStatus(String marryStatus) {
            this.marryStatus = marryStatus;
        }

        public double getMinimumPrice() {
            return minimumPrice;
        }

        public void setMinimumPrice(double minimumPrice) {
            this.minimumPrice = minimumPrice;
        }

        /**
         * Truncates the stored double in the same way as getGuidePrice: 98000.99 gives 98000, an
         * out-of-range value turns into an int limit, and NaN gives 0.
         */
        public int getMortgagePrice() {
            return (int) mortgagePrice;
        }

        /**
         * Keeps the full double. The int cut happens only in the getter.
         */
        public void setMortgagePrice(double mortgagePrice) {
            this.mortgagePrice = mortgagePrice;
        }

        public String getMortgageStatus() {
            return mortgageStatus;
        }

        public void setMortgageStatus(String mortgageStatus) {
            this.mortgageStatus = mortgageStatus;
        }

        public String getPayRequire() {
            return payRequire;
        }

        public void setPayRequire(String payRequire) {
            this.payRequire = payRequire;
        }

        public PropertyInfoBean getPropertyInfo() {
            return propertyInfo;
        }

        public void setPropertyInfo(PropertyInfoBean propertyInfo) {
            this.propertyInfo = propertyInfo;
        }

        public int getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(int propertyType) {
            this.propertyType = propertyType;
        }

        public String getPropertyTypeName() {
            return propertyTypeName;
        }

        public void setPropertyTypeName(String propertyTypeName) {
            this.propertyTypeName = propertyTypeName;
        }

        public double getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(double purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public String getSellReason() {
            return sellReason;
        }

        public void setSellReason(String sellReason) {
            this.sellReason = sellReason;
        }

        public String getShelvesStatus() {
            return shelvesStatus;
        }

        public void setShelvesStatus(String shelvesStatus) {
            this.shelvesStatus = shelvesStatus;
        }

        public SurveyImageBean getSurveyImage() {
            return surveyImage;
        }

        public void setSurveyImage(SurveyImageBean surveyImage) {
            this.surveyImage = surveyImage;
        }

        public TakeBean getTake() {
            return take;
        }

        public void setTake(TakeBean take) {
            this.take = take;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public List<HouseRoleListBean> getHouseRoleList() {
            return houseRoleList;
        }

        public void setHouseRoleList(List<HouseRoleListBean> houseRoleList) {
            this.houseRoleList = houseRoleList;
        }

        /**
         * Building, unit, floor, location and status data for the house. Some getters here put
         * "暂无数据" ("no data") in place of a null or empty string and so never return null. The rest
         * return the raw field, which may be null, so check which kind a getter is before you
         * concatenate its result.
         */
        public static class BaseInfoBean implements Serializable{

            private String address;
            private double buildingArea;
            private String buildingName;
            private int buildingNumber;
            /**
             * An int here, while CommunityBaseInfoBean stores its own buildingTime as a String. No
             * conversion links the two.
             */
            private int buildingTime;
            private int buildingType;
            private String buildingTypeStr;
            private int communityId;
            private String communityName;
            private String decoration;
            private String decorationName;
            /**
             * floorId is a String, while floorNo is an int. The class does not relate the two.
             */
            private String floorId;
            private int floorNo;
            /**
             * A String in this bean, while PropertyInfoBean declares giftAreaCount as a double.
             * The getter here formats the text with a unit, and the other bean returns its number
             * raw.
             */
            private String giftAreaCount;
            private boolean hasSell;
            private boolean haslease;
            private String houseCode;
            private double houseHigh;
            private int houseId;
            private String houseLevel;
            private String houseLevelName;
            private String houseNo;
            private int houseNumber;
            private String houseSource;
            private String houseSourceStr;
            private String houseStatus;
            private String inDate;
            private boolean isSeal;
            /**
             * latitude and longitude default to 0.0 when never set, so an unset coordinate reads
             * the same as a real zero.
             */
            private double latitude;
            private double longitude;
            private String orientation;
            private String orientationName;
            /**
             * Holds a code string. getPropertyRightLimit turns it into a label, and no getter
             * returns the raw code.
             */
            private String propertyRightLimit;
            private String propertyType;
            private String propertyTypeName;
            private String recentHouseViewTime;
            private String routineHouseViewShortTime;
            private String routineHouseViewTime;
            private String shelvesStatus;
            private String status;
            private String totalFloorNumber;
            private String unSealDay;
            private String unSealWay;
            private String unitName;
            private int unitNumber;
            private double useAreaCount;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getBuildingArea() {
                return buildingArea;
            }

            public void setBuildingArea(double buildingArea) {
                this.buildingArea = buildingArea;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public int getBuildingNumber() {
                return buildingNumber;
            }

            public void setBuildingNumber(int buildingNumber) {
                this.buildingNumber = buildingNumber;
            }

            public int getBuildingTime() {
                return buildingTime;
            }

            public void setBuildingTime(int buildingTime) {
                this.buildingTime = buildingTime;
            }

            public int getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(int buildingType) {
                this.buildingType = buildingType;
            }

            public String getBuildingTypeStr() {
                return buildingTypeStr;
            }

            public void setBuildingTypeStr(String buildingTypeStr) {
                this.buildingTypeStr = buildingTypeStr;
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

            public void setDecoration(String decoration) {
                this.decoration = decoration;
            }

            public String getDecorationName() {
                return decorationName;
            }

            public void setDecorationName(String decorationName) {
                this.decorationName = decorationName;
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

            /**
             * A null or empty string gives "暂无数据". Any other value gets "平" (a square-metre unit)
             * appended: "12.5" gives "12.5平". blankj's isEmpty is true only for null or zero
             * length, so a blank " " is not caught and gives " 平".
             */
            public String getGiftAreaCount() {
                // This check comes first, because concatenating a null would produce the text
                // "null平".
                if (StringUtils.isEmpty(giftAreaCount)) {
                    return "暂无数据";
                }else{
                    return giftAreaCount+"平";
                }
            }

            public boolean isHasSell() {
                return hasSell;
            }

            public void setHasSell(boolean hasSell) {
                this.hasSell = hasSell;
            }

            public boolean isHaslease() {
                return haslease;
            }

            public void setHaslease(boolean haslease) {
                this.haslease = haslease;
            }

            public String getHouseCode() {
                return houseCode;
            }

            public void setHouseCode(String houseCode) {
                this.houseCode = houseCode;
            }

            public double getHouseHigh() {
                return houseHigh;
            }

            public void setHouseHigh(double houseHigh) {
                this.houseHigh = houseHigh;
            }

            public int getHouseId() {
                return houseId;
            }

            public void setHouseId(int houseId) {
                this.houseId = houseId;
            }

            public String getHouseLevel() {
                return houseLevel;
            }

            public void setHouseLevel(String houseLevel) {
                this.houseLevel = houseLevel;
            }

            public String getHouseLevelName() {
                return houseLevelName;
            }

            public void setHouseLevelName(String houseLevelName) {
                this.houseLevelName = houseLevelName;
            }

            public String getHouseNo() {
                return houseNo;
            }

            public void setHouseNo(String houseNo) {
                this.houseNo = houseNo;
            }

            public int getHouseNumber() {
                return houseNumber;
            }

            public void setHouseNumber(int houseNumber) {
                this.houseNumber = houseNumber;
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

            /**
             * Puts "暂无数据" in place of a null or empty status. Any other value, including
             * whitespace, is returned unchanged, so callers never receive null.
             */
            public String getHouseStatus() {
                if (StringUtils.isEmpty(houseStatus)) {
                    return "暂无数据";
                }else{
                    return houseStatus;
                }
            }

            public void setHouseStatus(String houseStatus) {
                this.houseStatus = houseStatus;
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

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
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

            /**
             * Maps the stored code to a length-of-term label: "1" gives "40年" (40 years), "2"
             * gives "50年" and "3" gives "70年". Matching is exact string equality, so "01" or " 1"
             * matches no case.
             */
            public String getPropertyRightLimit() {
                // The empty check must come before the switch, because a switch on a null String
                // throws NullPointerException.
                if (StringUtils.isEmpty(propertyRightLimit)) {
                    return "暂无数据";
                }else{
                    switch (propertyRightLimit) {
                        case "1":
                            return "40年";
                        case "2":
                            return "50年";
                        case "3":
                            return "70年";
                    }
                }
                // Reached when the code matched no case, for example "4". The result is the same
                // placeholder as for an empty value, so callers cannot tell a missing code from an
                // unknown one.
                return "暂无数据";
            }

            public void setPropertyRightLimit(String propertyRightLimit) {
                this.propertyRightLimit = propertyRightLimit;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public String getPropertyTypeName() {
                return propertyTypeName;
            }

            public void setPropertyTypeName(String propertyTypeName) {
                this.propertyTypeName = propertyTypeName;
            }

            /**
             * Returns the stored text or "暂无数据" when it is null or empty. No date formatting is
             * applied.
             */
            public String getRecentHouseViewTime() {
                if (StringUtils.isEmpty(recentHouseViewTime)) {
                    return "暂无数据";
                }else{
                    return recentHouseViewTime;
                }
            }

            public void setRecentHouseViewTime(String recentHouseViewTime) {
                this.recentHouseViewTime = recentHouseViewTime;
            }

            /**
             * The same placeholder rule as getRecentHouseViewTime, applied to
             * routineHouseViewTime.
             */
            public String getRoutineHouseViewTime() {
                if (StringUtils.isEmpty(routineHouseViewTime)) {
                    return "暂无数据";
                }else{
                    return routineHouseViewTime;
                }
            }

            public void setRoutineHouseViewTime(String routineHouseViewTime) {
                this.routineHouseViewTime = routineHouseViewTime;
            }

            /**
             * The same placeholder rule, applied to routineHouseViewShortTime.
             */
            public String getRoutineHouseViewShortTime() {
                if (StringUtils.isEmpty(routineHouseViewShortTime)) {
                    return "暂无数据";
                }else{
                    return routineHouseViewShortTime;
                }
            }

            public String getShelvesStatus() {
                return shelvesStatus;
            }

            public void setShelvesStatus(String shelvesStatus) {
                this.shelvesStatus = shelvesStatus;
            }

            /**
             * Returned raw and possibly null. Unlike getHouseStatus, it gets no placeholder.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * A String here, while floorNo is an int. Callers get the text exactly as stored.
             */
            public String getTotalFloorNumber() {
                return totalFloorNumber;
            }

            public void setTotalFloorNumber(String totalFloorNumber) {
                this.totalFloorNumber = totalFloorNumber;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public int getUnitNumber() {
                return unitNumber;
            }

            public void setUnitNumber(int unitNumber) {
                this.unitNumber = unitNumber;
            }

            public double getUseAreaCount() {
                return useAreaCount;
            }

            public void setUseAreaCount(double useAreaCount) {
                this.useAreaCount = useAreaCount;
            }

            /**
             * unSealDay and unSealWay are returned raw, with no placeholder, so either can be null
             * even though several sibling getters never return null.
             */
            public String getUnSealDay() {
                return unSealDay;
            }

            public void setUnSealDay(String unSealDay) {
                this.unSealDay = unSealDay;
            }

            public String getUnSealWay() {
                return unSealWay;
            }

            public void setUnSealWay(String unSealWay) {
                this.unSealWay = unSealWay;
            }
        }

        /**
         * Data about the community the house belongs to. Almost every getter returns its field
         * unchanged. The exception is getBuildingTypeNameStr, which builds display text from the
         * buildingTypeName list.
         */
        public static class CommunityBaseInfoBean implements Serializable{

            private String abhorrentFacilities;
            private String address;
            private String anotherName;
            private String areaName;
            private String buildingStructure;
            private String buildingTime;
            private String buildingType;
            private int communityId;
            private String communityName;
            /**
             * greenRate and volumeRate are plain doubles with no scaling or formatting, so any
             * percentage handling is up to the caller.
             */
            private double greenRate;
            private double houseSellAveragePrice;
            private double latitude;
            private double longitude;
            private String propertyCompany;
            /**
             * propertyPrice is text rather than a number, unlike the double houseSellAveragePrice.
             */
            private String propertyPrice;
            private int siteId;
            private String siteName;
            private String tradingAreaName;
            private double volumeRate;
            /**
             * Returned by reference and null until set.
             */
            private List<Integer> areaIds;
            /**
             * Read as the raw list through getBuildingTypeName, or as one joined string through
             * getBuildingTypeNameStr.
             */
            private List<String> buildingTypeName;

            public String getAbhorrentFacilities() {
                return abhorrentFacilities;
            }

            public void setAbhorrentFacilities(String abhorrentFacilities) {
                this.abhorrentFacilities = abhorrentFacilities;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAnotherName() {
                return anotherName;
            }

            public void setAnotherName(String anotherName) {
                this.anotherName = anotherName;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getBuildingStructure() {
                return buildingStructure;
            }

            public void setBuildingStructure(String buildingStructure) {
                this.buildingStructure = buildingStructure;
            }

            public String getBuildingTime() {
                return buildingTime;
            }

            public void setBuildingTime(String buildingTime) {
                this.buildingTime = buildingTime;
            }

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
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

            public double getGreenRate() {
                return greenRate;
            }

            public void setGreenRate(double greenRate) {
                this.greenRate = greenRate;
            }

            public double getHouseSellAveragePrice() {
                return houseSellAveragePrice;
            }

            public void setHouseSellAveragePrice(double houseSellAveragePrice) {
                this.houseSellAveragePrice = houseSellAveragePrice;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public String getPropertyCompany() {
                return propertyCompany;
            }

            public void setPropertyCompany(String propertyCompany) {
                this.propertyCompany = propertyCompany;
            }

            public String getPropertyPrice() {
                return propertyPrice;
            }

            public void setPropertyPrice(String propertyPrice) {
                this.propertyPrice = propertyPrice;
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

            public String getTradingAreaName() {
                return tradingAreaName;
            }

            public void setTradingAreaName(String tradingAreaName) {
                this.tradingAreaName = tradingAreaName;
            }

            public double getVolumeRate() {
                return volumeRate;
            }

            public void setVolumeRate(double volumeRate) {
                this.volumeRate = volumeRate;
            }

            public List<Integer> getAreaIds() {
                return areaIds;
            }

            public void setAreaIds(List<Integer> areaIds) {
                this.areaIds = areaIds;
            }

            public List<String> getBuildingTypeName() {
                return buildingTypeName;
            }

            /**
             * Joins the names with "、" (the Chinese enumeration comma). ["A","B","C"] gives
             * "A、B、C" and ["A"] gives "A". A null or empty list gives "暂无数据", so the result is
             * never null or empty for a missing list.
             */
            public String getBuildingTypeNameStr() {
                // The null check comes first, so size() is never called on a null list.
                if (buildingTypeName != null && buildingTypeName.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < buildingTypeName.size(); i++) {
                        // Adding the separator only when the builder already has text prevents a
                        // leading "、". Because the test uses the builder length and not the index,
                        // an empty first element also suppresses the next separator: ["", "B"]
                        // gives "B".
                        if (builder.length() > 0) {
                            builder.append("、");
                        }
                        builder.append(buildingTypeName.get(i));
                    }
                    return builder.toString();
                }
                // Reached only when the list is null or has no elements.
                return "暂无数据";
            }

            public void setBuildingTypeName(List<String> buildingTypeName) {
                this.buildingTypeName = buildingTypeName;
            }
        }

        /**
         * Living facilities of the community. Gas, hot water, lift and recycled water each have a
         * boolean and a separate text field. No getter derives one from the other, so the pair can
         * disagree if only one side is set.
         */
        public static class CommunityLiveInfoBean implements Serializable{

            private String communityKindergarten;
            private String electricityType;
            /**
             * The fees (gasFee, heatingCosts, hotWaterFee, parkingFee, recycledWaterFee) are plain
             * doubles that default to 0.0, so an unset fee reads the same as a fee of zero.
             */
            private double gasFee;
            private boolean hasGas;
            private String hasGasStr;
            private boolean hasHotWater;
            private String hasHotWaterStr;
            private boolean hasLift;
            private String hasLiftStr;
            private boolean hasRecycledWater;
            private String hasRecycledWaterStr;
            private double heatingCosts;
            private String heatingType;
            private double hotWaterFee;
            /**
             * The parking fields are text, not numbers, and pass through unchanged.
             */
            private String parkingAboveGround;
            private double parkingFee;
            private String parkingRatio;
            private String parkingUnderGround;
            private double recycledWaterFee;
            private String waterUseType;
            public String getCommunityKindergarten() {
                return communityKindergarten;
            }

            public void setCommunityKindergarten(String communityKindergarten) {
                this.communityKindergarten = communityKindergarten;
            }

            public String getElectricityType() {
                return electricityType;
            }

            public void setElectricityType(String electricityType) {
                this.electricityType = electricityType;
            }

            public double getGasFee() {
                return gasFee;
            }

            public void setGasFee(double gasFee) {
                this.gasFee = gasFee;
            }

            public boolean isHasGas() {
                return hasGas;
            }

            public void setHasGas(boolean hasGas) {
                this.hasGas = hasGas;
            }

            public String getHasGasStr() {
                return hasGasStr;
            }

            public void setHasGasStr(String hasGasStr) {
                this.hasGasStr = hasGasStr;
            }

            public boolean isHasHotWater() {
                return hasHotWater;
            }

            public void setHasHotWater(boolean hasHotWater) {
                this.hasHotWater = hasHotWater;
            }

            public String getHasHotWaterStr() {
                return hasHotWaterStr;
            }

            public void setHasHotWaterStr(String hasHotWaterStr) {
                this.hasHotWaterStr = hasHotWaterStr;
            }

            public boolean isHasLift() {
                return hasLift;
            }

            public void setHasLift(boolean hasLift) {
                this.hasLift = hasLift;
            }

            public String getHasLiftStr() {
                return hasLiftStr;
            }

            public void setHasLiftStr(String hasLiftStr) {
                this.hasLiftStr = hasLiftStr;
            }

            public boolean isHasRecycledWater() {
                return hasRecycledWater;
            }

            public void setHasRecycledWater(boolean hasRecycledWater) {
                this.hasRecycledWater = hasRecycledWater;
            }

            public String getHasRecycledWaterStr() {
                return hasRecycledWaterStr;
            }

            public void setHasRecycledWaterStr(String hasRecycledWaterStr) {
                this.hasRecycledWaterStr = hasRecycledWaterStr;
            }

            public double getHeatingCosts() {
                return heatingCosts;
            }

            public void setHeatingCosts(double heatingCosts) {
                this.heatingCosts = heatingCosts;
            }

            public String getHeatingType() {
                return heatingType;
            }

            public void setHeatingType(String heatingType) {
                this.heatingType = heatingType;
            }

            public double getHotWaterFee() {
                return hotWaterFee;
            }

            public void setHotWaterFee(double hotWaterFee) {
                this.hotWaterFee = hotWaterFee;
            }

            public String getParkingAboveGround() {
                return parkingAboveGround;
            }

            public void setParkingAboveGround(String parkingAboveGround) {
                this.parkingAboveGround = parkingAboveGround;
            }

            public double getParkingFee() {
                return parkingFee;
            }

            public void setParkingFee(double parkingFee) {
                this.parkingFee = parkingFee;
            }

            public String getParkingRatio() {
                return parkingRatio;
            }

            public void setParkingRatio(String parkingRatio) {
                this.parkingRatio = parkingRatio;
            }

            public String getParkingUnderGround() {
                return parkingUnderGround;
            }

            public void setParkingUnderGround(String parkingUnderGround) {
                this.parkingUnderGround = parkingUnderGround;
            }

            public double getRecycledWaterFee() {
                return recycledWaterFee;
            }

            public void setRecycledWaterFee(double recycledWaterFee) {
                this.recycledWaterFee = recycledWaterFee;
            }

            public String getWaterUseType() {
                return waterUseType;
            }

            public void setWaterUseType(String waterUseType) {
                this.waterUseType = waterUseType;
            }
        }

        /**
         * Entrustment text. Both getters put "暂无" ("none") in place of a null or empty value, a
         * shorter placeholder than the "暂无数据" used by the other beans, so neither getter returns
         * null.
         */
        public static class EntrustBean implements Serializable{

            private String entrustInfo;
            private String partInfo;

            /**
             * Non-empty text is returned unchanged, and null or empty gives "暂无".
             */
            public String getEntrustInfo() {
                if (StringUtils.isEmpty(entrustInfo)) {
                    return "暂无";
                }else{
                    return entrustInfo;
                }
            }

            public void setEntrustInfo(String entrustInfo) {
                this.entrustInfo = entrustInfo;
            }

            /**
             * The same rule as getEntrustInfo, applied to partInfo.
             */
            public String getPartInfo() {
                if (StringUtils.isEmpty(partInfo)) {
                    return "暂无";
                }else{
                    return partInfo;
                }
            }

            public void setPartInfo(String partInfo) {
                this.partInfo = partInfo;
            }
        }

        /**
         * A counts-plus-list summary. laterCount, totalCount and list are set independently, and
         * nothing here ties either count to list.size().
         */
        public static class FollowRecordBean implements Serializable{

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

            /**
             * Returns the stored list reference, or null if never set.
             */
            public List<FollowBean> getList() {
                return list;
            }

            public void setList(List<FollowBean> list) {
                this.list = list;
            }

        }

        /**
         * Information about the house key and who holds it. Four getters (keyStatus, keyTypeStr,
         * storeName, groupName) turn null into "", so their results can be concatenated without
         * "null" appearing. The other string getters return raw values that may be null.
         */
        public static class KeyInfoBean implements Serializable{

            private String borrowDate;
            private String borrowInfo;
            private int id;
            private String keyStatus;
            private String keyStatusName;
            private String keyUserInfo;
            private String keyUserName;
            private String keyUserPhone;
            private boolean oneDay;
            private boolean recorderOrMaintainer;
            /**
             * An int code stored next to keyTypeStr. The getters do not derive one from the other.
             */
            private int keyType;
            private String keyTypeStr;
            private String keyCode;
            private boolean hasSurveyPermission;
            private String storeName;
            private String groupName;

            public String getBorrowDate() {
                return borrowDate;
            }

            public void setBorrowDate(String borrowDate) {
                this.borrowDate = borrowDate;
            }

            public String getBorrowInfo() {
                return borrowInfo;
            }

            public void setBorrowInfo(String borrowInfo) {
                this.borrowInfo = borrowInfo;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Turns null into "". A non-empty value is returned as stored, with no mapping of
             * codes to names. keyStatusName is a separate field.
             */
            public String getKeyStatus() {
                if (StringUtils.isEmpty(keyStatus)) {
                    return "";
                }else{
                    return keyStatus;
                }
            }

            public void setKeyStatus(String keyStatus) {
                this.keyStatus = keyStatus;
            }

            public String getKeyStatusName() {
                return keyStatusName;
            }

            public void setKeyStatusName(String keyStatusName) {
                this.keyStatusName = keyStatusName;
            }

            public String getKeyUserInfo() {
                return keyUserInfo;
            }

            public void setKeyUserInfo(String keyUserInfo) {
                this.keyUserInfo = keyUserInfo;
            }

            public String getKeyUserName() {
                return keyUserName;
            }

            public void setKeyUserName(String keyUserName) {
                this.keyUserName = keyUserName;
            }

            public String getKeyUserPhone() {
                return keyUserPhone;
            }

            public void setKeyUserPhone(String keyUserPhone) {
                this.keyUserPhone = keyUserPhone;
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

            public int getKeyType() {
                return keyType;
            }

            /**
             * The same null-to-empty rule as getKeyStatus.
             */
            public String getKeyTypeStr() {
                if (StringUtils.isEmpty(keyTypeStr)){
                    return "";
                }else{
                    return keyTypeStr;
                }
            }

            public String getKeyCode() {
                return keyCode;
            }

            public boolean isHasSurveyPermission() {
                return hasSurveyPermission;
            }

            public void setHasSurveyPermission(boolean hasSurveyPermission) {
                this.hasSurveyPermission = hasSurveyPermission;
            }

            /**
             * Early-return form of the same rule. A null or empty storeName gives "", and anything
             * else is returned unchanged.
             */
            public String getStoreName() {
                if (StringUtils.isEmpty(storeName)) {
                    return "";
                }
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            /**
             * The same rule as getStoreName, applied to groupName.
             */
            public String getGroupName() {
                if (StringUtils.isEmpty(groupName)) {
                    return "";
                }
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }

        /**
         * Layout and legal status of the property. Some getters turn code strings into Chinese
         * labels or add formatting. The rest, including the separately stored ...Name fields,
         * return raw values.
         */
        public static class PropertyInfoBean implements Serializable{

            private int balconyQuantity;
            private int bedRoomQuantity;
            private String floorLocationDesc;
            private String floorNumber;
            /**
             * A double here, returned as stored, unlike BaseInfoBean's String giftAreaCount, which
             * its getter formats with a unit.
             */
            private double giftAreaCount;
            private boolean hasAppliances;
            private boolean hasParkingPlace;
            private boolean hasSchoolPlace;
            /**
             * Holds a code that getHouseAge maps to a label. houseAgeName is a separate raw field
             * that the mapping does not use.
             */
            private String houseAge;
            private String houseAgeName;
            private String houseDepth;
            private int houseId;
            private String houseWidth;
            private String householdStatus;
            private boolean isFaceStreet;
            private boolean isOnly;
            private String liftHouseholdsRatio;
            private int livingRoomQuantity;
            /**
             * Holds a code that getPropertyRightType maps to a label. propertyRightTypeName is
             * stored and returned separately.
             */
            private String propertyRightType;
            private String propertyRightTypeName;
            private String propertyType;
            private String propertyTypeName;
            private int restRoomQuantity;
            private String suitableOperation;
            private String unluckyInfo;
            private double useAreaCount;

            public int getBalconyQuantity() {
                return balconyQuantity;
            }

            public void setBalconyQuantity(int balconyQuantity) {
                this.balconyQuantity = balconyQuantity;
            }

            public int getBedRoomQuantity() {
                return bedRoomQuantity;
            }

            public void setBedRoomQuantity(int bedRoomQuantity) {
                this.bedRoomQuantity = bedRoomQuantity;
            }

            /**
             * Null or empty gives "". Otherwise a "/" is appended: "X" gives "X/". The empty
             * result adds nothing when concatenated, so a missing description leaves no trailing
             * slash behind.
             */
            public String getFloorLocationDesc() {
                if (StringUtils.isEmpty(floorLocationDesc)) {
                    return "";
                }else{
                    return floorLocationDesc+"/";
                }
            }

            public void setFloorLocationDesc(String floorLocationDesc) {
                this.floorLocationDesc = floorLocationDesc;
            }

            public String getFloorNumber() {
                return floorNumber;
            }

            public void setFloorNumber(String floorNumber) {
                this.floorNumber = floorNumber;
            }

            public double getGiftAreaCount() {
                return giftAreaCount;
            }

            public void setGiftAreaCount(double giftAreaCount) {
                this.giftAreaCount = giftAreaCount;
            }

            public boolean isHasAppliances() {
                return hasAppliances;
            }

            public void setHasAppliances(boolean hasAppliances) {
                this.hasAppliances = hasAppliances;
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

            /**
             * Maps the code to an ownership-length label: "1" gives "不满两年" (under two years), "2"
             * gives "满两年" (two full years) and "3" gives "满五年" (five full years). The empty check
             * guards the switch against a null String, which would throw NullPointerException.
             */
            public String getHouseAge() {
                if (StringUtils.isEmpty(houseAge)) {
                    return "暂无数据";
                }else{
                    switch (houseAge) {
                        case "1":
                            return "不满两年";
                        case "2":
                            return "满两年";
                        case "3":
                            return "满五年";
                    }
                }
                // Reached for any code outside "1" to "3". It returns the same placeholder as an
                // empty value.
                return "暂无数据";
            }

            public void setHouseAge(String houseAge) {
                this.houseAge = houseAge;
            }

            public String getHouseAgeName() {
                return houseAgeName;
            }

            public void setHouseAgeName(String houseAgeName) {
                this.houseAgeName = houseAgeName;
            }

            public String getHouseDepth() {
                return houseDepth;
            }

            public void setHouseDepth(String houseDepth) {
                this.houseDepth = houseDepth;
            }

            public int getHouseId() {
                return houseId;
            }

            public void setHouseId(int houseId) {
                this.houseId = houseId;
            }

            public String getHouseWidth() {
                return houseWidth;
            }

            public void setHouseWidth(String houseWidth) {
                this.houseWidth = houseWidth;
            }

            public String getHouseholdStatus() {
                return householdStatus;
            }

            public void setHouseholdStatus(String householdStatus) {
                this.householdStatus = householdStatus;
            }

            public boolean isIsFaceStreet() {
                return isFaceStreet;
            }

            public void setIsFaceStreet(boolean isFaceStreet) {
                this.isFaceStreet = isFaceStreet;
            }

            public boolean isIsOnly() {
                return isOnly;
            }

            public void setIsOnly(boolean isOnly) {
                this.isOnly = isOnly;
            }

            public String getLiftHouseholdsRatio() {
                return liftHouseholdsRatio;
            }

            public void setLiftHouseholdsRatio(String liftHouseholdsRatio) {
                this.liftHouseholdsRatio = liftHouseholdsRatio;
            }

            public int getLivingRoomQuantity() {
                return livingRoomQuantity;
            }

            public void setLivingRoomQuantity(int livingRoomQuantity) {
                this.livingRoomQuantity = livingRoomQuantity;
            }

            /**
             * Maps the code to a property-right label: "1" gives "商品房" (commercial housing), "2"
             * gives "经济适用房" (affordable housing), "3" gives "已购公房" (purchased public housing) and
             * "4" gives "央产房" (central-government property housing). Null, empty and unknown codes
             * all give "其他" ("other"), so a missing code looks like a real "other" category.
             */
            public String getPropertyRightType() {
                if (StringUtils.isEmpty(propertyRightType)) {
                    return "其他";
                }else{
                    switch (propertyRightType) {
                        case "1":
                            return "商品房";
                        case "2":
                            return "经济适用房";
                        case "3":
                            return "已购公房";
                        case "4":
                            return "央产房";
                    }
                }
                // Reached for any code that matched no case, for example "5". It gives the same
                // "其他" as the empty case.
                return "其他";
            }

            public void setPropertyRightType(String propertyRightType) {
                this.propertyRightType = propertyRightType;
            }

            public String getPropertyRightTypeName() {
                return propertyRightTypeName;
            }

            public void setPropertyRightTypeName(String propertyRightTypeName) {
                this.propertyRightTypeName = propertyRightTypeName;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public String getPropertyTypeName() {
                return propertyTypeName;
            }

            public void setPropertyTypeName(String propertyTypeName) {
                this.propertyTypeName = propertyTypeName;
            }

            public int getRestRoomQuantity() {
                return restRoomQuantity;
            }

            public void setRestRoomQuantity(int restRoomQuantity) {
                this.restRoomQuantity = restRoomQuantity;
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

            public double getUseAreaCount() {
                return useAreaCount;
            }

            public void setUseAreaCount(double useAreaCount) {
                this.useAreaCount = useAreaCount;
            }
        }

        /**
         * Counters that default to 0 when never set, so an absent count reads as zero.
         */
        public static class TakeBean implements Serializable{

            private int takeCount;
            private int takeCountOf30day;
            private int userFocusCount;

            public int getTakeCount() {
                return takeCount;
            }

            public void setTakeCount(int takeCount) {
                this.takeCount = takeCount;
            }

            public int getTakeCountOf30day() {
                return takeCountOf30day;
            }

            public void setTakeCountOf30day(int takeCountOf30day) {
                this.takeCountOf30day = takeCountOf30day;
            }

            public int getUserFocusCount() {
                return userFocusCount;
            }

            public void setUserFocusCount(int userFocusCount) {
                this.userFocusCount = userFocusCount;
            }
        }

        /**
         * Three strings with no formatting or defaults. Every getter may return null.
         */
        public static class ButtonsBean implements Serializable{

            private String button;
            private String buttonName;
            private String icon;

            public String getButton() {
                return button;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public String getButtonName() {
                return buttonName;
            }

            public void setButtonName(String buttonName) {
                this.buttonName = buttonName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * One person attached to the house, with permission flags and display strings. groupName,
         * roleType and storeName turn null into "", and getStoreGroupStr joins the store and group
         * names into one string.
         */
        public static class HouseRoleListBean implements Serializable{

            private String autitStatus;
            private boolean create;
            private String groupName;
            private boolean hasChangeRolePermission;
            private boolean hasSurveyPermission;
            private boolean hasUpdatePermission;
            private boolean oneDay;
            private boolean recorderOrMaintainer;
            private String roleType;
            private String roleTypeName;
            private String storeName;
            private String userAvatarPath;
            /**
             * A String here, while DataBean holds its user ids (inUserId, maintainUserId) as ints.
             */
            private String userId;
            private String userName;
            private String userPhone;

            public String getAutitStatus() {
                return autitStatus;
            }

            public void setAutitStatus(String autitStatus) {
                this.autitStatus = autitStatus;
            }

            public boolean isCreate() {
                return create;
            }

            public void setCreate(boolean create) {
                this.create = create;
            }

            /**
             * Null or empty gives "". getStoreGroupStr depends on this, so that it never appends
             * the text "null".
             */
            public String getGroupName() {
                if (StringUtils.isEmpty(groupName)) {
                    return "";
                }else{
                    return groupName;
                }
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public boolean isHasChangeRolePermission() {
                return hasChangeRolePermission;
            }

            public void setHasChangeRolePermission(boolean hasChangeRolePermission) {
                this.hasChangeRolePermission = hasChangeRolePermission;
            }

            public boolean isHasSurveyPermission() {
                return hasSurveyPermission;
            }

            public void setHasSurveyPermission(boolean hasSurveyPermission) {
                this.hasSurveyPermission = hasSurveyPermission;
            }

            public boolean isHasUpdatePermission() {
                return hasUpdatePermission;
            }

            public void setHasUpdatePermission(boolean hasUpdatePermission) {
                this.hasUpdatePermission = hasUpdatePermission;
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

            /**
             * The same null-to-empty rule. Non-empty codes are returned unmapped. roleTypeName is
             * stored separately.
             */
            public String getRoleType() {
                if (StringUtils.isEmpty(roleType)) {
                    return "";
                }else{
                    return roleType;
                }
            }

            public void setRoleType(String roleType) {
                this.roleType = roleType;
            }

            public String getRoleTypeName() {
                return roleTypeName;
            }

            public void setRoleTypeName(String roleTypeName) {
                this.roleTypeName = roleTypeName;
            }

            /**
             * The same null-to-empty rule as getGroupName, and getStoreGroupStr uses it in the
             * same way.
             */
            public String getStoreName() {
                if (StringUtils.isEmpty(storeName)) {
                    return "";
                }else{
                    return storeName;
                }
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            /**
             * Builds "·" plus the store name plus the group name, with nothing between the two
             * names. Store "S" with group "G" gives "·SG", store "S" with a null group gives "·S",
             * and a null store with group "G" gives "·G". When both are null or empty the result
             * is "", with no dot.
             */
            public String getStoreGroupStr() {
                // Reading through the getters instead of the fields means null has already become
                // "". Both isEmpty checks then test only for emptiness, and the concatenation on
                // the next branch cannot produce "null".
                if (StringUtils.isEmpty(getStoreName())&&StringUtils.isEmpty(getGroupName())){
                    return "";
                }else{
                    return "·"+getStoreName()+getGroupName();
                }
            }

            public String getUserAvatarPath() {
                return userAvatarPath;
            }

            public void setUserAvatarPath(String userAvatarPath) {
                this.userAvatarPath = userAvatarPath;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }
        }
    }
}
