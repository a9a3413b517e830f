/*
 * Holds one estate's detail record as a DataBean under a BaseEntity subclass, mostly as plain
 * fields with getters and setters. A few getters derive display text instead of returning a field.
 * getSaleStatus turns a status code into a Chinese label. getOpeningStatus checks the raw code and
 * returns the opening-date text. getPriceListName formats priceList into price lines and caches
 * the result. getCommissionRuleListName joins commission descriptions again on every call.
 * getLabels inserts the sale-status label into the stored labels list, so calling it changes that
 * list.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a single DataBean in the data field; the record itself lives there.
 */
public class HouseEstateMapInfo extends BaseEntity {

    /**
     * Has no setter here, so getData returns whatever was put in this field, or null if nothing
     * was.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the estate fields plus nested lists of commission rules, prices, metro stations and
     * commissioners; the derived getters below read several of these fields together.
     */
    public static class DataBean {

        private int areaId;
        private String areaName;
        private String characteristics;
        private String commission;
        private int companyCode;
        private int companyId;
        private int dealCount;
        private boolean distribution;
        private int estateId;
        private String estateLogo;
        private String estateName;
        private String estateName2;
        private int houseAreaFrom;
        private int houseAreaTo;
        private boolean isActive;
        private boolean isFocus;
        private String latitude;
        private String location;
        private String longitude;
        private String openDate;
        /**
         * Besides its own getter, getOpeningStatus returns this text when saleStatus is "2" or
         * "3".
         */
        private String openDateDesc;
        private int openStatus;
        private int recommendWeight;
        private int regionId;
        private String regionName;
        private int requestCount;
        /**
         * Holds a raw code from "1" to "5", but getSaleStatus returns a label instead of this
         * code. Passing that label back into setSaleStatus would make getSaleStatus return null,
         * and getOpeningStatus would no longer match "2" or "3".
         */
        private String saleStatus;
        private int score;
        private int sellingNum;
        private int shelvesStatus;
        private int unitPriceFrom;
        private int unitPriceTo;
        private int viewPersonNum;
        private int visibleRange;
        private List<CommissionRuleListBean> commissionRuleList;
        private List<?> houseType;
        /**
         * getLabels inserts into this list in place, so it must be mutable; a null list is replaced
         * by an empty one when that getter runs.
         */
        private List<String> labels;
        private List<MetroListBean> metroList;
        /**
         * Read by getPriceListName; only entries whose priceType is 1 or 2 appear in its text.
         */
        private List<PriceListBean> priceList;
        private List<?> propertyType;
        private List<?> requestAvatars;
        private List<RequestCommissionerListBean> requestCommissionerList;
        private List<TotalPriceListBean> totalPriceList;
        private List<UnitPriceListBean> unitPriceList;
        /**
         * Cache for getPriceListName: null means the text has not been built yet, and any non-null
         * value is returned as it is.
         */
        private String priceListName;

        /**
         * getCommissionRuleListName overwrites this field on every call, so a value set here lasts
         * only until that getter runs next.
         */
        public void setCommissionRuleListName(String commissionRuleListName) {
            this.commissionRuleListName = commissionRuleListName;
        }

        /**
         * Written by getCommissionRuleListName through its setter; reading it only makes sense
         * after that getter has run.
         */
        private String commissionRuleListName;

        /**
         * A non-null value here is returned by getPriceListName without rebuilding; passing null
         * makes the next call rebuild from priceList.
         */
        public void setPriceListName(String priceListName) {
            this.priceListName = priceListName;
        }

        /**
         * Joins the elements' string forms with commas, e.g. ["A", "B"] gives "A,B". A null or
         * empty list gives "", and a null element is appended as "null".
         */
        public String getPropertyTypeStr() {
            StringBuilder stringBuilder = new StringBuilder();
            if (propertyType != null) {
                for (int i = 0; i < propertyType.size(); i++) {
                    // The comma depends on the builder's length, not the index. If the first
                    // element renders as "", the second element gets no comma before it.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(propertyType.get(i));
                }
            }
            return stringBuilder.toString();
        }

        /**
         * Returns openDateDesc only when saleStatus is exactly "2" or "3" and openDateDesc is
         * non-empty; every other case returns null. It reads the raw field, not getSaleStatus(),
         * because that getter returns a label rather than the code.
         */
        public String getOpeningStatus() {
            // This empty check also guards the switch below, which would throw
            // NullPointerException on a null string.
            if (StringUtils.isEmpty(saleStatus)) {
                return null;
            }
            // StringUtils.isEmpty is true only for null or zero length, so a whitespace-only
            // description still passes and is returned.
            if (StringUtils.isEmpty(getOpenDateDesc())) {
                return null;
            }
            switch (saleStatus) {
                case "3":
                    return getOpenDateDesc();
                case "2":
                    return getOpenDateDesc();
            }

            return null;

        }

        /**
         * Rebuilds the text on every call from commissionRuleList, joining each commissionDesc
         * with a full-width semicolon, e.g. "X" and "Y" give "X；Y". A null commissionDesc is
         * appended as "null".
         */
        public String getCommissionRuleListName() {
            StringBuilder stringBuilder = new StringBuilder();
            if (commissionRuleList != null && commissionRuleList.size() > 0) {
                for (int i = 0; i < commissionRuleList.size(); i++) {
                    if (stringBuilder.length() > 0)
                        stringBuilder.append("；");
                    stringBuilder.append(commissionRuleList.get(i).getCommissionDesc());
                }
            } else {
                // Used when the list is null or empty: a fixed Chinese prompt to ask the filing
                // specialist about the commission policy.
                stringBuilder.append("咨询报备专员了解佣金政策");
            }

            // Stores the text through the setter, so commissionRuleListName keeps the last result
            // until the next call replaces it.
            setCommissionRuleListName(stringBuilder.toString());

            return commissionRuleListName;
        }

        // Built once from priceList, then cached in priceListName
        public String getPriceListName() {
            // An empty string also counts as cached. Changing priceList after the first call has
            // no effect on the result unless setPriceListName(null) is called first.
            if (priceListName != null) {
                return priceListName;
            }
            StringBuilder priceRangeResult = new StringBuilder();

            // Each type-1 entry becomes a per-square-metre line (元/平米) and each type-2 entry a
            // per-unit total in ten-thousands of yuan (万元/套); other types are skipped. Example:
            // type 1, desc "A", interval 18000–22000, then type 2, empty desc, non-interval 300,
            // gives "A 18000-22000 元/平米\n300 万元/套".
            if (priceList != null && priceList.size() > 0) {
                for (int i = 0; i < priceList.size(); i++) {
                    if (1 == priceList.get(i).getPriceType()) {
                        // The newline depends on the builder's length, so skipped entries add no
                        // blank lines and the first printed line has no leading newline.
                        if (priceRangeResult.length() > 0) {
                            priceRangeResult.append("\n");
                        }
                        // The description and its trailing space are added only when non-empty, so
                        // an entry without one starts straight with the number.
                        if (!StringUtils.isEmpty(priceList.get(i).getPriceDesc())) {
                            priceRangeResult.append(priceList.get(i).getPriceDesc());
                            priceRangeResult.append(" ");
                        }
                        // For a non-interval entry only priceFrom is printed and priceTo is
                        // ignored.
                        if (priceList.get(i).isIsInterval()) {
                            priceRangeResult.append(priceList.get(i).getPriceFrom());
                            priceRangeResult.append("-");
                            priceRangeResult.append(priceList.get(i).getPriceTo());
                            priceRangeResult.append(" 元/平米");
                        } else {
                            priceRangeResult.append(priceList.get(i).getPriceFrom());
                            priceRangeResult.append(" 元/平米");
                        }
                    } else if (2 == priceList.get(i).getPriceType()) {
                        if (priceRangeResult.length() > 0) {
                            priceRangeResult.append("\n");
                        }
                        if (!StringUtils.isEmpty(priceList.get(i).getPriceDesc())) {
                            priceRangeResult.append(priceList.get(i).getPriceDesc());
                            priceRangeResult.append(" ");
                        }
                        if (priceList.get(i).isIsInterval()) {
                            priceRangeResult.append(priceList.get(i).getPriceFrom());
                            priceRangeResult.append("-");
                            priceRangeResult.append(priceList.get(i).getPriceTo());
                            priceRangeResult.append(" 万元/套");
                        } else {
                            priceRangeResult.append(priceList.get(i).getPriceFrom());
                            priceRangeResult.append(" 万元/套");
                        }
                    }
                }
            }
            // Covers a null or empty list and a list with no type-1 or type-2 entries; the fixed
            // text means the price is to be determined.
            if (priceRangeResult.length() <= 0) {
                priceRangeResult.append("价格待定");
            }
            // Stored through the setter, so every later call returns this same string from the
            // cache check above.
            setPriceListName(priceRangeResult.toString());
            return priceListName;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCharacteristics() {
            return characteristics;
        }

        public void setCharacteristics(String characteristics) {
            this.characteristics = characteristics;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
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

        public int getEstateId() {
            return estateId;
        }

        public void setEstateId(int estateId) {
            this.estateId = estateId;
        }

        public String getEstateLogo() {
            return estateLogo;
        }

        public void setEstateLogo(String estateLogo) {
            this.estateLogo = estateLogo;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getEstateName2() {
            return estateName2;
        }

        public void setEstateName2(String estateName2) {
            this.estateName2 = estateName2;
        }

        public int getHouseAreaFrom() {
            return houseAreaFrom;
        }

        public void setHouseAreaFrom(int houseAreaFrom) {
            this.houseAreaFrom = houseAreaFrom;
        }

        public int getHouseAreaTo() {
            return houseAreaTo;
        }

        public void setHouseAreaTo(int houseAreaTo) {
            this.houseAreaTo = houseAreaTo;
        }

        public boolean isIsActive() {
            return isActive;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public boolean isIsFocus() {
            return isFocus;
        }

        public void setIsFocus(boolean isFocus) {
            this.isFocus = isFocus;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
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

        public int getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(int openStatus) {
            this.openStatus = openStatus;
        }

        public int getRecommendWeight() {
            return recommendWeight;
        }

        public void setRecommendWeight(int recommendWeight) {
            this.recommendWeight = recommendWeight;
        }

        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public int getRequestCount() {
            return requestCount;
        }

        public void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        /**
         * Maps the stored code to a label: "1" not yet on sale, "2" opening soon, "3" on sale, "4"
         * next phase pending, "5" sold out. Empty codes and any other code give null.
         */
        public String getSaleStatus() {
            if (StringUtils.isEmpty(saleStatus)) {
                return null;
            }
            // A string switch compares with equals, so a padded value such as " 3" matches no case
            // and ends up as null.
            switch (saleStatus) {
                case "1":
                    return "待售";
                case "2":
                    return "即将开盘";
                case "3":
                    return "在售";
                case "4":
                    return "下期待开";
                case "5":
                    return "已售罄";
            }

            return null;
        }

        public void setSaleStatus(String saleStatus) {
            this.saleStatus = saleStatus;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getSellingNum() {
            return sellingNum;
        }

        public void setSellingNum(int sellingNum) {
            this.sellingNum = sellingNum;
        }

        public int getShelvesStatus() {
            return shelvesStatus;
        }

        public void setShelvesStatus(int shelvesStatus) {
            this.shelvesStatus = shelvesStatus;
        }

        public int getUnitPriceFrom() {
            return unitPriceFrom;
        }

        public void setUnitPriceFrom(int unitPriceFrom) {
            this.unitPriceFrom = unitPriceFrom;
        }

        public int getUnitPriceTo() {
            return unitPriceTo;
        }

        public void setUnitPriceTo(int unitPriceTo) {
            this.unitPriceTo = unitPriceTo;
        }

        public int getViewPersonNum() {
            return viewPersonNum;
        }

        public void setViewPersonNum(int viewPersonNum) {
            this.viewPersonNum = viewPersonNum;
        }

        public int getVisibleRange() {
            return visibleRange;
        }

        public void setVisibleRange(int visibleRange) {
            this.visibleRange = visibleRange;
        }

        public List<CommissionRuleListBean> getCommissionRuleList() {
            return commissionRuleList;
        }

        public void setCommissionRuleList(List<CommissionRuleListBean> commissionRuleList) {
            this.commissionRuleList = commissionRuleList;
        }

        public List<?> getHouseType() {
            return houseType;
        }

        public void setHouseType(List<?> houseType) {
            this.houseType = houseType;
        }

        // Puts the sale status label first and returns at most four labels
        public List<String> getLabels() {
            // The new list is stored back in the field, so the label inserted below stays there
            // for later calls.
            if (labels == null) {
                labels = new ArrayList<>();
            }
            // getSaleStatus is recomputed for each of the three uses. The contains check stops
            // repeated calls from inserting the label again. A label already in the list at some
            // other position is left where it is and is not moved to the front.
            if (!StringUtils.isEmpty(getSaleStatus()) && !labels.contains(getSaleStatus())) {
                labels.add(0, getSaleStatus());
            }

            // subList returns a view backed by labels, so changes made to the returned list reach
            // the stored list. The stored list keeps all entries, e.g. with six labels the caller
            // sees the first four.
            if (labels.size() > 4) return labels.subList(0, 4);
            return labels;
        }

        /**
         * Keeps the given reference, so a later getLabels call can insert the sale-status label
         * into the caller's list.
         */
        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public List<MetroListBean> getMetroList() {
            return metroList;
        }

        public void setMetroList(List<MetroListBean> metroList) {
            this.metroList = metroList;
        }

        public List<PriceListBean> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceListBean> priceList) {
            this.priceList = priceList;
        }

        public List<?> getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(List<?> propertyType) {
            this.propertyType = propertyType;
        }

        public List<?> getRequestAvatars() {
            return requestAvatars;
        }

        public void setRequestAvatars(List<?> requestAvatars) {
            this.requestAvatars = requestAvatars;
        }

        public List<RequestCommissionerListBean> getRequestCommissionerList() {
            return requestCommissionerList;
        }

        public void setRequestCommissionerList(List<RequestCommissionerListBean> requestCommissionerList) {
            this.requestCommissionerList = requestCommissionerList;
        }

        public List<TotalPriceListBean> getTotalPriceList() {
            return totalPriceList;
        }

        public void setTotalPriceList(List<TotalPriceListBean> totalPriceList) {
            this.totalPriceList = totalPriceList;
        }

        public List<UnitPriceListBean> getUnitPriceList() {
            return unitPriceList;
        }

        public void setUnitPriceList(List<UnitPriceListBean> unitPriceList) {
            this.unitPriceList = unitPriceList;
        }

        /**
         * Plain holder for one commission rule; only commissionDesc is read by the derived getters
         * in this file.
         */
        public static class CommissionRuleListBean {

            private String commission;
            private String commissionDesc;
            private int commissionMethod;
            private int estateId;
            private int id;
            private int max;
            private int min;
            private String ruleName;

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

            public int getCommissionMethod() {
                return commissionMethod;
            }

            public void setCommissionMethod(int commissionMethod) {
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

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public String getRuleName() {
                return ruleName;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }
        }

        /**
         * The entry type used by getPriceListName: priceType picks the unit, isInterval picks a
         * range or a single value, and priceDesc is an optional prefix.
         */
        public static class PriceListBean {

            private int id;
            private boolean isInterval;
            private String priceDesc;
            private int priceFrom;
            private int priceTo;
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

            public int getPriceFrom() {
                return priceFrom;
            }

            public void setPriceFrom(int priceFrom) {
                this.priceFrom = priceFrom;
            }

            public int getPriceTo() {
                return priceTo;
            }

            public void setPriceTo(int priceTo) {
                this.priceTo = priceTo;
            }

            public int getPriceType() {
                return priceType;
            }

            public void setPriceType(int priceType) {
                this.priceType = priceType;
            }
        }

        /**
         * Has the same fields as PriceListBean but is a separate type; no derived getter here
         * reads it.
         */
        public static class UnitPriceListBean {

            private int id;
            private boolean isInterval;
            private String priceDesc;
            private int priceFrom;
            private int priceTo;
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

            public int getPriceFrom() {
                return priceFrom;
            }

            public void setPriceFrom(int priceFrom) {
                this.priceFrom = priceFrom;
            }

            public int getPriceTo() {
                return priceTo;
            }

            public void setPriceTo(int priceTo) {
                this.priceTo = priceTo;
            }

            public int getPriceType() {
                return priceType;
            }

            public void setPriceType(int priceType) {
                this.priceType = priceType;
            }
        }

        /**
         * Has the same fields as PriceListBean but is a separate type; no derived getter here
         * reads it.
         */
        public static class TotalPriceListBean {

            private int id;
            private boolean isInterval;
            private String priceDesc;
            private int priceFrom;
            private int priceTo;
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

            public int getPriceFrom() {
                return priceFrom;
            }

            public void setPriceFrom(int priceFrom) {
                this.priceFrom = priceFrom;
            }

            public int getPriceTo() {
                return priceTo;
            }

            public void setPriceTo(int priceTo) {
                this.priceTo = priceTo;
            }

            public int getPriceType() {
                return priceType;
            }

            public void setPriceType(int priceType) {
                this.priceType = priceType;
            }
        }


        /**
         * Plain holder for a nearby metro station; lineIds and lineNames are untyped lists.
         */
        public static class MetroListBean {

            private String distance;
            private String metroId;
            private String name;
            private List<?> lineIds;
            private List<?> lineNames;

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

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

            public List<?> getLineIds() {
                return lineIds;
            }

            public void setLineIds(List<?> lineIds) {
                this.lineIds = lineIds;
            }

            public List<?> getLineNames() {
                return lineNames;
            }

            public void setLineNames(List<?> lineNames) {
                this.lineNames = lineNames;
            }
        }

        /**
         * Plain holder for one commissioner's profile and store details, with no derived getters.
         */
        public static class RequestCommissionerListBean {

            private String avatarPath;
            private String cellphone;
            private int customerAuthId;
            private String date;
            private String departmentName;
            private int id;
            private String positionName;
            private String realName;
            private String remark;
            private boolean shopOpened;
            private String storeGroupName;
            private String storeName;
            private String workingStatus;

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

            public int getCustomerAuthId() {
                return customerAuthId;
            }

            public void setCustomerAuthId(int customerAuthId) {
                this.customerAuthId = customerAuthId;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public boolean isShopOpened() {
                return shopOpened;
            }

            public void setShopOpened(boolean shopOpened) {
                this.shopOpened = shopOpened;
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

            public String getWorkingStatus() {
                return workingStatus;
            }

            public void setWorkingStatus(String workingStatus) {
                this.workingStatus = workingStatus;
            }
        }
    }
}
