/*
 * Holds one housing-estate record read from JSON, with nested types for price entries, commission
 * rules and commissioners, and turns raw codes and lists into display text. Several getters write
 * back into the object: getLabels inserts the mapped sale status into the stored labels list,
 * getPriceListName builds its text once and keeps it in priceListName, and
 * getCommissionRuleListName rebuilds and stores its text on every call. getSaleStatus maps the raw
 * status code to a label, and getLabels and getOpeningStatus both depend on that code. Because of
 * these write-backs, the order of getter and setter calls affects what later getters return.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.dorvenor.sheep.common.utils.TLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable along with all three nested types, so the whole record, lists included, can be
 * serialized as long as the list implementations are too.
 */
public class HouseEstateBean implements Serializable {
    private int estateId;
    private String estateLogo;
    private String estateName;
    private String areaName;
    private String regionName;
    private List<String> houseType;
    private double houseAreaFrom;
    private double houseAreaTo;
    private int sellingNum;
    private int viewPersonNum;
    private String commission;
    private String characteristics;
    private List<String> propertyType;
    /**
     * Gson maps by field name, so the JSON key for this is isFocus and the accessors are
     * isIsFocus/setIsFocus; isActive follows the same pattern.
     */
    private boolean isFocus;
    private List<String> labels;
    private String saleStatus;
    private String openDateDesc;
    private String openDate;

    /**
     * Raw price entries; getPriceListName reads only entries whose priceType is 1 or 2.
     */
    private List<PriceListBean> priceList;
    private List<CommissionRuleListBean> commissionRuleList;

    /**
     * Cache for getPriceListName: once non-null it is returned as is, and setPriceList does not
     * clear it, so setting it to null forces a rebuild from priceList.
     */
    private String priceListName;
    /**
     * Overwritten by every getCommissionRuleListName call, so a value set from outside is not what
     * that getter returns.
     */
    private String commissionRuleListName;

    /**
     * requestAvatars and requestCommissionerList are only stored and returned; no getter here
     * derives text from them.
     */
    private List<String> requestAvatars;
    private List<CommissionerData> requestCommissionerList;

    public List<CommissionerData> getRequestCommissionerList() {
        return requestCommissionerList;
    }

    public void setRequestCommissionerList(List<CommissionerData> requestCommissionerList) {
        this.requestCommissionerList = requestCommissionerList;
    }

    /**
     * Plain flag with no link to any other field; only isCheck and setCheck touch it.
     */
    private boolean check;

    private String areaId;
    private int companyCode;
    private int companyId;
    private int dealCount;
    private boolean distribution;
    private boolean isActive;
    private String openStatus;
    private int regionId;
    private int requestCount;
    private String shelvesStatus;

    /**
     * Kept as strings and only readable, with no setters, so they are filled by field-level
     * deserialization and any numeric use must parse them.
     */
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOpenDateDesc() {
        return openDateDesc;
    }

    public void setOpenDateDesc(String openDateDesc) {
        this.openDateDesc = openDateDesc;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public String getCharacteristics() {
        return this.characteristics;
    }

    public void setCharacteristics(String characteristics) {
        this.characteristics = characteristics;
    }
    public String getCommission() {
        // isEmpty treats both null and "" as missing, so callers never get null here; they get the
        // fixed advisory text instead.
        if(StringUtils.isEmpty(commission)){
            return "咨询报备专员了解佣金政策";
        }
        return this.commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
    public int getEstateId() {
        return this.estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }
    public String getEstateLogo() {
        return this.estateLogo;
    }

    public void setEstateLogo(String estateLogo) {
        this.estateLogo = estateLogo;
    }
    public String getEstateName() {
        return this.estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }
    /**
     * Stored as double but returned truncated toward zero, for example 89.9 becomes 89;
     * getHouseAreaTo does the same.
     */
    public int getHouseAreaFrom() {
        return (int) this.houseAreaFrom;
    }

    public int getHouseAreaTo() {
        return (int) this.houseAreaTo;
    }

    public boolean isIsFocus() {
        return this.isFocus;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }
    public List<String> getPropertyType() {
        return this.propertyType;
    }

    /**
     * Joins propertyType with commas and returns "" when the list is null or empty.
     */
    public String getPropertyTypeStr() {
        StringBuilder sb = new StringBuilder();
        if (propertyType != null) {
            for (int i = 0; i < propertyType.size(); i++) {
                // The separator depends on builder length, not index, so leading empty strings add
                // no comma: ["", "A", "B"] gives "A,B".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(propertyType.get(i));
            }
        }
        return sb.toString();
    }

    public void setPropertyType(List<String> propertyType) {
        this.propertyType = propertyType;
    }
    public String getRegionName() {
        return this.regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
    public int getSellingNum() {
        return this.sellingNum;
    }

    public void setSellingNum(int sellingNum) {
        this.sellingNum = sellingNum;
    }
    public int getViewPersonNum() {
        return this.viewPersonNum;
    }

    public void setViewPersonNum(int viewPersonNum) {
        this.viewPersonNum = viewPersonNum;
    }
    public List<String> getHouseType() {
        return this.houseType;
    }

    public void setHouseType(List<String> houseType) {
        this.houseType = houseType;
    }

    /**
     * This getter mutates the stored list: the sale status text is inserted at index 0 if it is
     * not already present, so repeated calls don't add duplicates. A null labels list is replaced
     * by an empty one, and if the list is fixed-size or unmodifiable the insert will fail.
     */
    public List<String> getLabels() {
        if (labels == null) {
            labels = new ArrayList<>();
        }
        // The label inserted is the mapped text from getSaleStatus, not the raw code; unknown
        // codes map to null and insert nothing.
        if (!StringUtils.isEmpty(getSaleStatus())) {
            if (!labels.contains(getSaleStatus())) {
                labels.add(0, getSaleStatus());
            }
        }

        // Only the first four are returned, as a subList view backed by the stored list, while the
        // stored list keeps every entry; with a status inserted at index 0, at most three other
        // labels show.
        if (labels.size() > 4) {
            return labels.subList(0, 4);
        }
        return this.labels;
    }

    /**
     * Returns openDateDesc only while the raw code is "2" or "3" and the description is non-empty;
     * every other case gives null.
     */
    public String getOpeningStatus() {
        if(StringUtils.isEmpty(saleStatus)){
            return null;
        }
        if(StringUtils.isEmpty(getOpenDateDesc())){
            return null;
        }

        TLog.d("saleStatus=="+saleStatus);
        // Switches on the raw code rather than the text from getSaleStatus; a String switch
        // compares with equals, and saleStatus is non-null here because of the isEmpty check
        // above.
        switch (saleStatus) {
            case "2":
                return getOpenDateDesc();
            case "3":
                return getOpenDateDesc();
            default:
                return null;
        }
    }

    /**
     * Maps the raw codes "1" to "5" to fixed status labels; null, empty or any other code gives
     * null, which getLabels treats as no status label.
     */
    public String getSaleStatus() {
        if(StringUtils.isEmpty(saleStatus)){
            return null;
        }
        switch (saleStatus) {
            case "1":
                return "待售";
            case "4":
                return "下期待开";
            case "5":
                return "已售罄";
            case "2":
                return "即将开盘";
            case "3":
                return "在售";
            default:
                return null;
        }
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public String getPriceListName() {
        // Any non-null value, whether passed to setPriceListName or built by an earlier call, is
        // returned without looking at priceList.
        if (priceListName != null) {
            return priceListName;
        }
        StringBuilder sb = new StringBuilder();
        if (priceList != null && priceList.size() > 0) {
            for (int i = 0; i < priceList.size(); i++) {
                // Type 1 entries are priced per square metre and type 2 per unit; entries with any
                // other type are skipped and add no line.
                if (1 == priceList.get(i).getPriceType()) {
                    // Each priced entry after the first starts on a new line.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    // Optional prefix; a null or empty description adds neither text nor the
                    // trailing space.
                    if(!StringUtils.isEmpty(priceList.get(i).getPriceDesc())){
                        sb.append(priceList.get(i).getPriceDesc());
                        sb.append(" ");
                    }

                    // Interval entries print from-to, others only the from value, both already
                    // int-truncated by PriceListBean. Example: type 1, description "Avg", interval
                    // 12000 to 15000 gives "Avg 12000-15000 元/平米", and a following type 2
                    // non-interval entry of 300 adds a new line with "300 万元/套".
                    if (priceList.get(i).isIsInterval()) {
                        sb.append(priceList.get(i).getPriceFrom());
                        sb.append("-");
                        sb.append(priceList.get(i).getPriceTo());
                        sb.append(" 元/平米");
                    } else {
                        sb.append(priceList.get(i).getPriceFrom());
                        sb.append(" 元/平米");
                    }
                } else if (2 == priceList.get(i).getPriceType()) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    if(!StringUtils.isEmpty(priceList.get(i).getPriceDesc())){
                        sb.append(priceList.get(i).getPriceDesc());
                        sb.append(" ");
                    }
                    if (priceList.get(i).isIsInterval()) {
                        sb.append(priceList.get(i).getPriceFrom());
                        sb.append("-");
                        sb.append(priceList.get(i).getPriceTo());
                        sb.append(" 万元/套");
                    } else {
                        sb.append(priceList.get(i).getPriceFrom());
                        sb.append(" 万元/套");
                    }
                }
            }
        }
        // A null or empty list, or one holding only other types, leaves the builder empty and
        // yields the fixed pending-price text instead.
        if(sb.length() <= 0){
            sb.append("价格待定");
        }

        // Stores the result so the next call returns it from the check at the top.
        setPriceListName(sb.toString());
        return priceListName;
    }

    public void setPriceListName(String priceListName) {
        this.priceListName = priceListName;
    }


    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public boolean isDistribution() {
        return distribution;
    }

    public void setDistribution(boolean distribution) {
        this.distribution = distribution;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public String getShelvesStatus() {
        return shelvesStatus;
    }

    public void setShelvesStatus(String shelvesStatus) {
        this.shelvesStatus = shelvesStatus;
    }

    public List<String> getRequestAvatars() {
        return requestAvatars;
    }

    public void setRequestAvatars(List<String> requestAvatars) {
        this.requestAvatars = requestAvatars;
    }

    public List<CommissionRuleListBean> getCommissionRuleList() {
        return commissionRuleList;
    }

    public void setCommissionRuleList(List<CommissionRuleListBean> commissionRuleList) {
        this.commissionRuleList = commissionRuleList;
    }

    /**
     * Unlike getPriceListName there is no cache: this rebuilds from commissionRuleList on every
     * call and then overwrites commissionRuleListName.
     */
    public String getCommissionRuleListName() {
        StringBuilder sb = new StringBuilder();
        if (commissionRuleList != null && commissionRuleList.size() > 0) {
            for (int i = 0; i < commissionRuleList.size(); i++) {
                // Rules are joined with a full-width semicolon; because the check is on builder
                // length, an empty first description adds no separator before the second.
                if (sb.length() > 0) {
                    sb.append("；");
                }
                // A null description is appended by StringBuilder as the text "null".
                sb.append(commissionRuleList.get(i).getCommissionDesc());
            }
        }else {
            // A null or empty rule list gives the same advisory text as getCommission.
            sb.append("咨询报备专员了解佣金政策");
        }
        setCommissionRuleListName(sb.toString());
        return commissionRuleListName;
    }

    public void setCommissionRuleListName(String commissionRuleListName) {
        this.commissionRuleListName = commissionRuleListName;
    }

    /**
     * One price entry; priceFrom and priceTo are doubles, but the getters truncate to int and the
     * setters accept only int.
     */
    public static class PriceListBean implements Serializable {
        private int id;
        private int priceType;
        private double priceFrom;
        private double priceTo;
        private boolean isInterval;
        private String priceDesc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        /**
         * The cast drops the fraction, so 12999.9 reads as 12999.
         */
        public int getPriceFrom() {
            return (int) this.priceFrom;
        }

        public void setPriceFrom(int priceFrom) {
            this.priceFrom = priceFrom;
        }

        public int getPriceTo() {
            return (int) this.priceTo;
        }

        public void setPriceTo(int priceTo) {
            this.priceTo = priceTo;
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
    }

    /**
     * One commission rule; the outer class reads only commissionDesc from it.
     */
    public static class CommissionRuleListBean implements Serializable {
        private int id;
        /**
         * Gson reads the JSON key estateId into this field, whose accessors are getEstateIdX and
         * setEstateIdX.
         */
        @SerializedName("estateId")
        private int estateIdX;
        private String ruleName;
        private int commissionMethod;
        private double min;
        private double max;

        /**
         * Likewise the JSON key commission lands in commissionX; this value is separate from
         * commissionDesc, which is what the outer class shows.
         */
        @SerializedName("commission")
        private String commissionX;
        private String commissionDesc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getEstateIdX() {
            return estateIdX;
        }

        public void setEstateIdX(int estateIdX) {
            this.estateIdX = estateIdX;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public int getCommissionMethod() {
            return commissionMethod;
        }

        public void setCommissionMethod(int commissionMethod) {
            this.commissionMethod = commissionMethod;
        }

        public double getMin() {
            return min;
        }

        public void setMin(double min) {
            this.min = min;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public String getCommissionX() {
            return commissionX;
        }

        public void setCommissionX(String commissionX) {
            this.commissionX = commissionX;
        }

        public String getCommissionDesc() {
            return commissionDesc;
        }

        public void setCommissionDesc(String commissionDesc) {
            this.commissionDesc = commissionDesc;
        }
    }


    /**
     * One commissioner held in requestCommissionerList; the outer class only stores and returns
     * that list and reads none of these fields.
     */
    public static class CommissionerData implements Serializable {
        private int id;
        private String cellphone;
        private String realName;
        private String avatarPath;
        private String positionName;
        private String storeName;
        private String storeGroupName;
        private String departmentName;
        private boolean shopOpened;
        private int customerAuthId;
        private String remark;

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

}
