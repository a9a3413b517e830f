/*
 * Holds one real-estate project's detail payload as nested plain data classes.
 * EstateDetailResponse wraps a single DataBean, which groups base facts, listing details,
 * distribution rules, a plan image with positioned building entries, and a house-type list. Nearly
 * every member is a getter or setter that stores and returns references unchanged, so nested
 * objects and lists are shared with callers and may be null until set. A few getters derive values
 * instead: the two getPropertyTypeName methods join property types with "、",
 * DetailBean.getSaleStatus maps a status code to display text, getLabels builds on that to insert
 * labels into its stored list, and PriceListBean truncates its double prices to int on read.
 * Primitive fields read 0 or false when never set.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state of its own is the data field, and everything else is reached through the nested
 * DataBean.
 */
public class EstateDetailResponse extends BaseEntity {

    /**
     * Root of the payload and null until setData is called; every getter chain below starts here,
     * so callers must check it before reaching into nested beans.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload by reference; the previous DataBean is dropped, not merged with
     * the new one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the five sections of one estate's detail; each section is stored and returned by
     * reference, so a change made through a returned object is seen by every holder of the same
     * DataBean.
     */
    public static class DataBean {

        private BaseInfoBean baseInfo;
        private DetailBean detail;
        private DistributionRuleBean distributionRule;
        private HousePlaneImageBean housePlaneImage;
        /**
         * Element type EstateHoustTypeBean is used as named; the list may be null and is neither
         * copied on set nor on get.
         */
        private List<EstateHoustTypeBean> houseTypeList;

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public DistributionRuleBean getDistributionRule() {
            return distributionRule;
        }

        public void setDistributionRule(DistributionRuleBean distributionRule) {
            this.distributionRule = distributionRule;
        }

        public HousePlaneImageBean getHousePlaneImage() {
            return housePlaneImage;
        }

        public void setHousePlaneImage(HousePlaneImageBean housePlaneImage) {
            this.housePlaneImage = housePlaneImage;
        }

        public List<EstateHoustTypeBean> getHouseTypeList() {
            return houseTypeList;
        }

        /**
         * Keeps the caller's list itself, so later edits to that list show through
         * getHouseTypeList.
         */
        public void setHouseTypeList(List<EstateHoustTypeBean> houseTypeList) {
            this.houseTypeList = houseTypeList;
        }

        /**
         * Descriptive facts about the project. Most values are strings passed through unchanged,
         * while rates, areas and coordinates are doubles that read 0.0 when never set, which
         * cannot be told apart from a real zero.
         */
        public static class BaseInfoBean {
            private String buildingType;//楼栋
            private String decorationStandard;//装修标准
            private String developerName;//开发商
            private String estateIntroduce;//项目简介
            private String floorCondition;//楼层状况
            /**
             * A bare double with no range check; the code does not fix whether it holds a fraction
             * or a percentage.
             */
            private double greenRate;//绿化率
            private String handTime;//交房时间
            /**
             * These coordinates are separate fields from DetailBean's latitude and longitude;
             * setting one pair leaves the other untouched.
             */
            private double latitude;//纬度
            private double longitude;//经度
            /**
             * Neither area is checked for sign or against the other; both are returned exactly as
             * set.
             */
            private double floorArea;//占地面积
            private double buildArea;//建筑面积
            private String officeAddress;//售楼处地址
            private String openTime;//开盘时间
            private String parkingInfo;//车位信息
            private String preSellCard;//预售许可证
            private String propertyCompany;//物业公司
            private String propertyPrice;//物业费
            private String propertyRightLimit;//产权年限
            private String sellInfo;//在售信息
            /**
             * Kept as a String, so any numeric parsing is left to callers and non-numeric text
             * passes through unchanged.
             */
            private String totalResidentCount;//总户数
            private double volumeRate;//容积率
            /**
             * Source list for this bean's getPropertyTypeName; it is independent of
             * DetailBean.propertyTypes.
             */
            private List<String> propertyTypes;
            private List<PurposeListBean> sellPointList;

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
            }

            public String getDecorationStandard() {
                return decorationStandard;
            }

            public void setDecorationStandard(String decorationStandard) {
                this.decorationStandard = decorationStandard;
            }

            public String getDeveloperName() {
                return developerName;
            }

            public void setDeveloperName(String developerName) {
                this.developerName = developerName;
            }

            public String getEstateIntroduce() {
                return estateIntroduce;
            }

            public void setEstateIntroduce(String estateIntroduce) {
                this.estateIntroduce = estateIntroduce;
            }

            public String getFloorCondition() {
                return floorCondition;
            }

            public void setFloorCondition(String floorCondition) {
                this.floorCondition = floorCondition;
            }

            public double getGreenRate() {
                return greenRate;
            }

            public void setGreenRate(double greenRate) {
                this.greenRate = greenRate;
            }

            public String getHandTime() {
                return handTime;
            }

            public void setHandTime(String handTime) {
                this.handTime = handTime;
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

            public double getFloorArea() {
                return floorArea;
            }

            public void setFloorArea(double floorArea) {
                this.floorArea = floorArea;
            }

            public double getBuildArea() {
                return buildArea;
            }

            public void setBuildArea(double buildArea) {
                this.buildArea = buildArea;
            }

            public String getOfficeAddress() {
                return officeAddress;
            }

            public void setOfficeAddress(String officeAddress) {
                this.officeAddress = officeAddress;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public String getParkingInfo() {
                return parkingInfo;
            }

            public void setParkingInfo(String parkingInfo) {
                this.parkingInfo = parkingInfo;
            }

            public String getPreSellCard() {
                return preSellCard;
            }

            public void setPreSellCard(String preSellCard) {
                this.preSellCard = preSellCard;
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

            public String getPropertyRightLimit() {
                return propertyRightLimit;
            }

            public void setPropertyRightLimit(String propertyRightLimit) {
                this.propertyRightLimit = propertyRightLimit;
            }

            public String getSellInfo() {
                return sellInfo;
            }

            public void setSellInfo(String sellInfo) {
                this.sellInfo = sellInfo;
            }

            public String getTotalResidentCount() {
                return totalResidentCount;
            }

            public void setTotalResidentCount(String totalResidentCount) {
                this.totalResidentCount = totalResidentCount;
            }

            public double getVolumeRate() {
                return volumeRate;
            }

            public void setVolumeRate(double volumeRate) {
                this.volumeRate = volumeRate;
            }

            /**
             * Builds a display string by joining propertyTypes with "、", adding the separator only
             * once the builder already holds text. Example: ["住宅", "商业"] gives "住宅、商业", a single
             * item gives that item alone, and a null or empty list gives "". Because the test is
             * on builder length rather than index, an empty first element suppresses the separator
             * before the next one, and a null element is appended as the text "null" by
             * StringBuilder.
             */
            public String getPropertyTypeName() {
                StringBuilder name = new StringBuilder();
                // Without this guard size() would throw on an unset list; with it a missing list
                // simply yields the empty string.
                if (propertyTypes != null) {
                    for (int i = 0; i < propertyTypes.size(); i++) {
                        if (name.length() > 0) {
                            name.append("、");
                        }
                        name.append(propertyTypes.get(i));
                    }
                }
                return name.toString();
            }

            public List<String> getPropertyTypes() {
                return propertyTypes;
            }

            /**
             * Replacing the list changes what the next getPropertyTypeName call returns, since
             * that join is recomputed on every call rather than cached.
             */
            public void setPropertyTypes(List<String> propertyTypes) {
                this.propertyTypes = propertyTypes;
            }

            public List<PurposeListBean> getSellPointList() {
                return sellPointList;
            }

            public void setSellPointList(List<PurposeListBean> sellPointList) {
                this.sellPointList = sellPointList;
            }
        }

        /**
         * Listing-level state for the estate: prices, contact data, counters, flags and nested
         * records. Besides plain accessors it has three derived getters, getPropertyTypeName,
         * getSaleStatus and getLabels, and getLabels depends on both saleStatus and propertyTypes.
         */
        public static class DetailBean {
            /**
             * Held as text, so unlike the PriceListBean prices it is returned with no numeric
             * conversion.
             */
            private String averagePrice;//均价
            private String characteristics;//楼盘特点
            private String contactPhone;//咨询电话
            /**
             * Defaults to false when never set; nothing here ties it to whether DataBean holds a
             * distributionRule.
             */
            private boolean distribution;//分销
            private String estateAddress;//楼盘地址
            private String estateCoverImage;//楼盘背景图片
            /**
             * Reads 0 when never set; OpenRecordBean, CommissionListBean and HousePlaneImageBean
             * carry their own estateId fields, and nothing here keeps them in sync with this one.
             */
            private int estateId;//楼盘ID
            private int estateImageCount;//楼盘图片数量
            private String estateName;//楼盘名称
            /**
             * No check that houseAreaFrom is at most houseAreaTo; both come back exactly as set.
             */
            private double houseAreaFrom;//面积区间(起)
            private double houseAreaTo;//面积区间(止)
            /**
             * Accessed through isIsFocus and setIsFocus, from which JavaBeans introspection
             * derives the property name isFocus.
             */
            private boolean isFocus;//是否关注
            private double latitude;//纬度
            private double longitude;//经度
            /**
             * May be null; it carries its own openStatus and priceList, separate from this bean's
             * fields of the same names.
             */
            private OpenRecordBean openRecord;//开盘记录
            /**
             * Independent of openRecord.openStatus; neither value is copied into the other.
             */
            private String openStatus;//开盘状态
            private String openTime;//开盘时间
            /**
             * A stored string set on its own; it is not derived from propertyTypes, unlike
             * getPropertyTypeName below.
             */
            private String propertyTypeStr;//物业类型名称
            private String requestContact;//置业顾问联系人
            /**
             * These counters are ints that read 0 when absent and are not computed from any list
             * in this class.
             */
            private int requestCount;//调研次数
            private String requestQrCode;//置业顾问二维码
            private int sellingNum;//在售户型数量
            private int viewPersonNum;//带看次数
            /**
             * Held as a raw string with no mapping, unlike saleStatus, whose getter translates the
             * code.
             */
            private String shelvesStatus;//上下架状态
            private String marketPhone;//营销中心电话
            /**
             * Element type EstateImagesBean is used as named; estateImageCount is a separate int
             * and is not computed from this list's size.
             */
            private List<EstateImagesBean> images;
            private List<PriceListBean> priceList;
            private List<String> propertyTypes;
            private List<RequestCommissionerListBean> requestCommissionerList;
            /**
             * Read only through getLabels, which inserts derived entries into this same list;
             * setLabels replaces it wholesale.
             */
            private List<String> labels;
            /**
             * Raw status code; no getter returns it as stored, because getSaleStatus maps it to
             * display text or null.
             */
            private String saleStatus;//营销状态

            public String getAveragePrice() {
                return averagePrice;
            }

            public void setAveragePrice(String averagePrice) {
                this.averagePrice = averagePrice;
            }

            public String getCharacteristics() {
                return characteristics;
            }

            public void setCharacteristics(String characteristics) {
                this.characteristics = characteristics;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public boolean isDistribution() {
                return distribution;
            }

            public void setDistribution(boolean distribution) {
                this.distribution = distribution;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

            public void setEstateAddress(String estateAddress) {
                this.estateAddress = estateAddress;
            }

            public String getEstateCoverImage() {
                return estateCoverImage;
            }

            public void setEstateCoverImage(String estateCoverImage) {
                this.estateCoverImage = estateCoverImage;
            }

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
                this.estateId = estateId;
            }

            public int getEstateImageCount() {
                return estateImageCount;
            }

            public void setEstateImageCount(int estateImageCount) {
                this.estateImageCount = estateImageCount;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public double getHouseAreaFrom() {
                return houseAreaFrom;
            }

            public void setHouseAreaFrom(double houseAreaFrom) {
                this.houseAreaFrom = houseAreaFrom;
            }

            public double getHouseAreaTo() {
                return houseAreaTo;
            }

            public void setHouseAreaTo(double houseAreaTo) {
                this.houseAreaTo = houseAreaTo;
            }

            public boolean isIsFocus() {
                return isFocus;
            }

            public void setIsFocus(boolean isFocus) {
                this.isFocus = isFocus;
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

            public OpenRecordBean getOpenRecord() {
                return openRecord;
            }

            public void setOpenRecord(OpenRecordBean openRecord) {
                this.openRecord = openRecord;
            }

            public String getOpenStatus() {
                return openStatus;
            }

            public void setOpenStatus(String openStatus) {
                this.openStatus = openStatus;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public String getPropertyTypeStr() {
                return propertyTypeStr;
            }

            public void setPropertyTypeStr(String propertyTypeStr) {
                this.propertyTypeStr = propertyTypeStr;
            }

            public String getRequestContact() {
                return requestContact;
            }

            public void setRequestContact(String requestContact) {
                this.requestContact = requestContact;
            }

            public int getRequestCount() {
                return requestCount;
            }

            public void setRequestCount(int requestCount) {
                this.requestCount = requestCount;
            }

            public String getRequestQrCode() {
                return requestQrCode;
            }

            public void setRequestQrCode(String requestQrCode) {
                this.requestQrCode = requestQrCode;
            }

            /**
             * Stores the code as given; changing it after getLabels has run leaves the earlier
             * status label in labels, because getLabels only inserts and never removes.
             */
            public void setSaleStatus(String saleStatus) {
                this.saleStatus = saleStatus;
            }

            public int getSellingNum() {
                return sellingNum;
            }

            public void setSellingNum(int sellingNum) {
                this.sellingNum = sellingNum;
            }

            public String getShelvesStatus() {
                return shelvesStatus;
            }

            public void setShelvesStatus(String shelvesStatus) {
                this.shelvesStatus = shelvesStatus;
            }

            public String getMarketPhone() {
                return marketPhone;
            }

            public void setMarketPhone(String marketPhone) {
                this.marketPhone = marketPhone;
            }

            public int getViewPersonNum() {
                return viewPersonNum;
            }

            public void setViewPersonNum(int viewPersonNum) {
                this.viewPersonNum = viewPersonNum;
            }

            public List<EstateImagesBean> getImages() {
                return images;
            }

            public void setImages(List<EstateImagesBean> images) {
                this.images = images;
            }

            public List<PriceListBean> getPriceList() {
                return priceList;
            }

            public void setPriceList(List<PriceListBean> priceList) {
                this.priceList = priceList;
            }


            public List<String> getPropertyTypes() {
                return propertyTypes;
            }

            /**
             * Also feeds getLabels: a list containing "住宅" makes the next getLabels call insert
             * that label if absent, and removing it later does not take the label back out.
             */
            public void setPropertyTypes(List<String> propertyTypes) {
                this.propertyTypes = propertyTypes;
            }

            /**
             * Same join as BaseInfoBean.getPropertyTypeName, applied to this bean's own
             * propertyTypes; ["住宅"] gives "住宅" and null gives "". The result is rebuilt on each
             * call and is not written to propertyTypeStr.
             */
            public String getPropertyTypeName() {
                StringBuilder name = new StringBuilder();
                if (propertyTypes != null) {
                    for (int i = 0; i < propertyTypes.size(); i++) {
                        if (name.length() > 0) {
                            name.append("、");
                        }
                        name.append(propertyTypes.get(i));
                    }
                }
                return name.toString();
            }
            public List<RequestCommissionerListBean> getRequestCommissionerList() {
                return requestCommissionerList;
            }

            public void setRequestCommissionerList(List<RequestCommissionerListBean> requestCommissionerList) {
                this.requestCommissionerList = requestCommissionerList;
            }

            /**
             * Insertion order decides the result: the "住宅" label goes to index 0 first, then the
             * sale status goes to index 0 ahead of it. Example: labels ["精装"], propertyTypes
             * ["住宅"], saleStatus "3" gives ["在售", "住宅", "精装"]. The contains checks mean a second
             * call on an unchanged bean adds nothing more.
             */
            public List<String> getLabels() {
                // This getter changes the stored list as it reads it: a null labels list is
                // replaced by a new empty list, and a null propertyTypes list adds no "住宅". labels must
                // also accept add(int, E); a fixed-size or unmodifiable list throws
                // UnsupportedOperationException here.
                if (labels == null) {
                    labels = new ArrayList<>();
                }
                // contains compares with equals, so only an exact "住宅" entry in propertyTypes
                // triggers the insert, and it happens only while labels does not already hold that
                // text.
                if (propertyTypes != null && propertyTypes.contains("住宅")) {
                    if (!labels.contains("住宅")) {
                        labels.add(0,"住宅");
                    }
                }
                // StringUtils.isEmpty is true for null, which getSaleStatus returns for an empty
                // or unmapped code, so such codes add no label. getSaleStatus is evaluated up to
                // three times here; each call maps the same stored code, so the results agree.
                if (!StringUtils.isEmpty(getSaleStatus())) {
                    if (!labels.contains(getSaleStatus())) {
                        labels.add(0,getSaleStatus());
                    }
                }
                return labels;
            }

            /**
             * The passed list itself is kept, so a later getLabels call inserts its derived labels
             * into the caller's list.
             */
            public void setLabels(List<String> labels) {
                this.labels = labels;
            }

            /**
             * Maps the stored code to display text: "2" gives "即将开盘", "3" gives "在售", "4" gives
             * "下期待开". Any other code, including one with surrounding spaces, returns null, as do
             * null and the empty string. The empty check runs first because a switch on a null
             * String throws NullPointerException.
             */
            public String getSaleStatus() {
                if (StringUtils.isEmpty(saleStatus)) return null;
                switch (saleStatus) {
                    case "2":
                        return "即将开盘";
                    case "3":
                        return "在售";
                    case "4":
                        return "下期待开";
                }
                return null;
            }

            /**
             * One opening record, reached through DetailBean.openRecord; all fields are stored as
             * given, and areaFrom and areaTo are not checked against each other.
             */
            public static class OpenRecordBean {

                private double areaFrom;
                private double areaTo;
                private String decoration;
                private int estateId;
                private int id;
                private String openDate;
                private String openDateDesc;
                private String openStatus;
                private String preSalePermit;
                private String preSaleRange;
                private String propertyType;
                /**
                 * Reuses PriceListBean, so prices read from this list are also truncated to int.
                 */
                private List<PriceListBean> priceList;

                public double getAreaFrom() {
                    return areaFrom;
                }

                public void setAreaFrom(double areaFrom) {
                    this.areaFrom = areaFrom;
                }

                public double getAreaTo() {
                    return areaTo;
                }

                public void setAreaTo(double areaTo) {
                    this.areaTo = areaTo;
                }

                public String getDecoration() {
                    return decoration;
                }

                public void setDecoration(String decoration) {
                    this.decoration = decoration;
                }

                public int getEstateId() {
                    return estateId;
                }

                public void setEstateId(int estateId) {
                    this.estateId = estateId;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getOpenDate() {
                    return openDate;
                }

                public void setOpenDate(String openDate) {
                    this.openDate = openDate;
                }

                public String getOpenDateDesc() {
                    return openDateDesc;
                }

                public void setOpenDateDesc(String openDateDesc) {
                    this.openDateDesc = openDateDesc;
                }

                public String getOpenStatus() {
                    return openStatus;
                }

                public void setOpenStatus(String openStatus) {
                    this.openStatus = openStatus;
                }

                public String getPreSalePermit() {
                    return preSalePermit;
                }

                public void setPreSalePermit(String preSalePermit) {
                    this.preSalePermit = preSalePermit;
                }

                public String getPreSaleRange() {
                    return preSaleRange;
                }

                public void setPreSaleRange(String preSaleRange) {
                    this.preSaleRange = preSaleRange;
                }


                public String getPropertyType() {
                    return propertyType;
                }

                public void setPropertyType(String propertyType) {
                    this.propertyType = propertyType;
                }

                public List<PriceListBean> getPriceList() {
                    return priceList;
                }

                public void setPriceList(List<PriceListBean> priceList) {
                    this.priceList = priceList;
                }
            }

            /**
             * One entry of DetailBean.requestCommissionerList; plain stored contact and store
             * fields, with id reading 0 and strings null when absent.
             */
            public static class RequestCommissionerListBean {

                /**
                 * avatarPath : string
                 * cellphone : string
                 * id : 1
                 * positionName : string
                 * realName : string
                 * storeGroupName : string
                 * storeName : string
                 */

                private String avatarPath;
                private String cellphone;
                private int id;
                private String positionName;
                private String realName;
                private String storeGroupName;
                private String storeName;

                public String getAvatarPath() {
                    return avatarPath;
                }

                public void setAvatarPath(String avatarPath) {
                    this.avatarPath = avatarPath;
                }

                public String getCellphone() {
                    return cellphone;
                }

                public void setCellphone(String cellphone) {
                    this.cellphone = cellphone;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getPositionName() {
                    return positionName;
                }

                public void setPositionName(String positionName) {
                    this.positionName = positionName;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getStoreGroupName() {
                    return storeGroupName;
                }

                public void setStoreGroupName(String storeGroupName) {
                    this.storeGroupName = storeGroupName;
                }

                public String getStoreName() {
                    return storeName;
                }

                public void setStoreName(String storeName) {
                    this.storeName = storeName;
                }
            }

            /**
             * Price entry shared by DetailBean.priceList and OpenRecordBean.priceList. Prices are
             * stored as doubles but read back as ints, and priceType is only read in this class.
             */
            public static class PriceListBean {
                /**
                 * id : 0
                 * isInterval : true
                 * priceDesc : string
                 * priceFrom : 0
                 * priceTo : 0
                 * priceType : 0
                 */

                private int id;
                /**
                 * Accessed as isIsInterval and setIsInterval; nothing in this class uses the flag
                 * to choose between priceFrom and priceTo.
                 */
                private boolean isInterval;
                private String priceDesc;
                private double priceFrom;
                private double priceTo;
                private int priceType;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public boolean isIsInterval() {
                    return isInterval;
                }

                public void setIsInterval(boolean isInterval) {
                    this.isInterval = isInterval;
                }

                public String getPriceDesc() {
                    return priceDesc;
                }

                public void setPriceDesc(String priceDesc) {
                    this.priceDesc = priceDesc;
                }

                /**
                 * Narrows the stored double to int by truncating toward zero, so 12999.9 reads as
                 * 12999 and -0.5 as 0; values past the int range saturate at Integer.MIN_VALUE or
                 * Integer.MAX_VALUE, and NaN becomes 0. The getter's type therefore differs from
                 * the setter's double.
                 */
                public int getPriceFrom() {
                    return (int) priceFrom;
                }

                public void setPriceFrom(double priceFrom) {
                    this.priceFrom = priceFrom;
                }

                /**
                 * Same narrowing as getPriceFrom, applied to priceTo; for example 15000.99 reads
                 * as 15000.
                 */
                public int getPriceTo() {
                    return (int) priceTo;
                }

                public void setPriceTo(double priceTo) {
                    this.priceTo = priceTo;
                }

                /**
                 * Nothing in this class assigns priceType, so it reads 0 unless written through
                 * field access.
                 */
                public int getPriceType() {
                    return priceType;
                }
            }
        }

        /**
         * Distribution terms: text rules for reporting, settlement, sales guidance and visits, two
         * award records, and a commission list. All accessors pass references through unchanged.
         */
        public static class DistributionRuleBean {
            private String applyRule;//报备需知
            /**
             * AwardApplyBean and AwardDealBean have the same field set but are distinct types, so
             * an instance of one cannot be stored in the other's field.
             */
            private AwardApplyBean awardApply;//易奖学院加入
            private AwardDealBean awardDeal;//易奖学院成交
            private String clearingRule;//佣金结算规则
            private String salesGuide;//销售指引
            private String visitRule;//带看规则
            /**
             * May be null; each entry is a CommissionListBean whose bounds and amounts are
             * strings.
             */
            private List<CommissionListBean> commissionList;

            public String getApplyRule() {
                return applyRule;
            }

            public void setApplyRule(String applyRule) {
                this.applyRule = applyRule;
            }

            public AwardApplyBean getAwardApply() {
                return awardApply;
            }

            public void setAwardApply(AwardApplyBean awardApply) {
                this.awardApply = awardApply;
            }

            public AwardDealBean getAwardDeal() {
                return awardDeal;
            }

            public void setAwardDeal(AwardDealBean awardDeal) {
                this.awardDeal = awardDeal;
            }

            public String getClearingRule() {
                return clearingRule;
            }

            public void setClearingRule(String clearingRule) {
                this.clearingRule = clearingRule;
            }

            public String getSalesGuide() {
                return salesGuide;
            }

            public void setSalesGuide(String salesGuide) {
                this.salesGuide = salesGuide;
            }

            public String getVisitRule() {
                return visitRule;
            }

            public void setVisitRule(String visitRule) {
                this.visitRule = visitRule;
            }

            public List<CommissionListBean> getCommissionList() {
                return commissionList;
            }

            public void setCommissionList(List<CommissionListBean> commissionList) {
                this.commissionList = commissionList;
            }

            /**
             * Plain holder of one award rule; id reads 0 when absent and the string fields read
             * null.
             */
            public static class AwardApplyBean {
                private String awardType;// 奖励类型
                private int id;// 奖励id
                private String managerName;// 客户经理
                private String managerPhone;// 客户经理电话
                private String ruleDescription;// 奖励规则内容描述
                private String title;// 奖励标题

                public String getAwardType() {
                    return awardType;
                }

                public void setAwardType(String awardType) {
                    this.awardType = awardType;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getManagerName() {
                    return managerName;
                }

                public void setManagerName(String managerName) {
                    this.managerName = managerName;
                }

                public String getManagerPhone() {
                    return managerPhone;
                }

                public void setManagerPhone(String managerPhone) {
                    this.managerPhone = managerPhone;
                }

                public String getRuleDescription() {
                    return ruleDescription;
                }

                public void setRuleDescription(String ruleDescription) {
                    this.ruleDescription = ruleDescription;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Same shape as AwardApplyBean, kept as its own class for the awardDeal field.
             */
            public static class AwardDealBean {
                private String awardType;// 奖励类型
                private int id;// 奖励id
                private String managerName;// 客户经理
                private String managerPhone;// 客户经理电话
                private String ruleDescription;// 奖励规则内容描述
                private String title;// 奖励标题

                public String getAwardType() {
                    return awardType;
                }

                public void setAwardType(String awardType) {
                    this.awardType = awardType;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getManagerName() {
                    return managerName;
                }

                public void setManagerName(String managerName) {
                    this.managerName = managerName;
                }

                public String getManagerPhone() {
                    return managerPhone;
                }

                public void setManagerPhone(String managerPhone) {
                    this.managerPhone = managerPhone;
                }

                public String getRuleDescription() {
                    return ruleDescription;
                }

                public void setRuleDescription(String ruleDescription) {
                    this.ruleDescription = ruleDescription;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * One commission rule. Every value except the two ids is a String, so comparing min
             * with max or doing arithmetic on commission is left to callers; compared as strings,
             * "100" sorts before "20".
             */
            public static class CommissionListBean {

                private String commissionMethod;
                private int estateId;//楼盘id
                private int id;
                /**
                 * Returned as stored, with no parsing and no check that it is at least min.
                 */
                private String max;
                private String min;
                private String ruleName;
                private String commission;
                private String commissionDesc;

                public String getCommissionMethod() {
                    return commissionMethod;
                }

                public void setCommissionMethod(String commissionMethod) {
                    this.commissionMethod = commissionMethod;
                }

                public int getEstateId() {
                    return estateId;
                }

                public void setEstateId(int estateId) {
                    this.estateId = estateId;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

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

                public String getRuleName() {
                    return ruleName;
                }

                public void setRuleName(String ruleName) {
                    this.ruleName = ruleName;
                }

                public String getCommission() {
                    return commission;
                }

                public void setCommission(String commission) {
                    this.commission = commission;
                }

                public String getCommissionDesc() {
                    return commissionDesc;
                }

                public void setCommissionDesc(String commissionDesc) {
                    this.commissionDesc = commissionDesc;
                }
            }

        }

        /**
         * A plan image path plus a list of building entries positioned on it; every field is
         * stored and returned as given.
         */
        public static class HousePlaneImageBean {
            /**
             * buildingList : []
             * estateId : 0
             * id : 0
             * imagePath : null
             */
            private int estateId;
            private int id;
            private String imagePath;
            /**
             * May be null or empty; the list and its entries are returned by reference.
             */
            private List<BuildingListBean> buildingList;

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
                this.estateId = estateId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public List<BuildingListBean> getBuildingList() {
                return buildingList;
            }

            public void setBuildingList(List<BuildingListBean> buildingList) {
                this.buildingList = buildingList;
            }

            /**
             * A single building entry on the plan image; coordinateLeft and coordinateTop are
             * floats with no range or unit check here and read 0.0 when absent.
             */
            public static class BuildingListBean {
                /**
                 * buildingId : 0
                 * coordinateLeft : 0
                 * coordinateTop : 0
                 * id : 0
                 * name : null
                 */

                private int buildingId;
                private float coordinateLeft;
                private float coordinateTop;
                private int id;
                /**
                 * May be null; it is returned as stored with no fallback to buildingId.
                 */
                private String name;

                public int getBuildingId() {
                    return buildingId;
                }

                public void setBuildingId(int buildingId) {
                    this.buildingId = buildingId;
                }

                public float getCoordinateLeft() {
                    return coordinateLeft;
                }

                public void setCoordinateLeft(float coordinateLeft) {
                    this.coordinateLeft = coordinateLeft;
                }

                public float getCoordinateTop() {
                    return coordinateTop;
                }

                public void setCoordinateTop(float coordinateTop) {
                    this.coordinateTop = coordinateTop;
                }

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
            }
        }

    }
}
