/*
 * Holds one customer record with its nested buying requirements, and turns raw field values into
 * display text. Most members are plain properties filled by setters or by a deserializer. Several
 * string getters map null or empty to "" so views need no null checks, and getGender turns a code
 * into a label. The nested BuyInfoBean keeps numeric from/to ranges and parallel lists of ids and
 * names. Its derived getters join name lists with the 、 separator or format ranges with unit
 * suffixes, and fall back to one fixed placeholder text when nothing is set. Both classes
 * implement Serializable so an instance can travel whole through Java serialization.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default Java serialization writes every non-transient field, so the runtime objects held in
 * buyInfo and spareCellphones must also be serializable for writing an instance to succeed.
 */
public class CustomerBean implements Serializable {

    /**
     * Record id. customerId further down is a separate field with only a getter in this class, so
     * the two are not kept in step.
     */
    private int id;
    private String customerName;

    private String customerCellphone;
    //  customerSource	Int	客户来源

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    private int applyCount;
    /**
     * Numeric source code; customerSourceName holds the matching text, and its getter returns ""
     * when that text is empty.
     */
    private int customerSource;
    private String customerSourceName;
    private String inDate;
    private String inUserName;
    private String lastMaitainDate;
    private String clueId;

    //  maintainUser	Int	维护人
    private int maintainUser;
    //  maintainUserName	String	维护人名
    private String maintainUserName;
    //  maintainUserLeaved	boolean	维护人是否离职
    private boolean maintainUserLeaved;
    //  status	String	客户状态

    private String wechatNickName;
    private String status;
    private String avatarPath;
    //  valid	boolean	客户是否有效

    private boolean valid;
    //  wechatBinded	boolean	企微 是否已绑定
    private boolean wechatBinded;
    //  wechatCustomerId	Int	客户在企微中的id
    private int wechatCustomerId;
    /**
     * Has only a getter here, so it keeps its default 0 unless filled by something that bypasses
     * setters.
     */
    private int customerLevel;

    public BuyInfoBean getBuyInfo() {
        return buyInfo;
    }

    public void setBuyInfo(BuyInfoBean buyInfo) {
        this.buyInfo = buyInfo;
    }

    /**
     * Null until set, so a caller must check getBuyInfo for null before using any of the display
     * getters on it.
     */
    private BuyInfoBean buyInfo;

    public String getCustomerCellphone() {
        // StringUtils.isEmpty is true for null and for length zero, so both come back as "". A
        // whitespace-only number passes through unchanged.
        return StringUtils.isEmpty(customerCellphone) ? "" : customerCellphone;
    }

    public void setCustomerCellphone(String customerCellphone) {
        this.customerCellphone = customerCellphone;
    }

    public int getCustomerLevel() {
        return customerLevel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(int customerSource) {
        this.customerSource = customerSource;
    }

    public String getCustomerSourceName() {
        return StringUtils.isEmpty(customerSourceName) ? "" : customerSourceName;
    }

    public void setCustomerSourceName(String customerSourceName) {
        this.customerSourceName = customerSourceName;
    }

    // "1" 为男士，其余为女士
    public String getGender() {
        // Checked first so equals is never called on a null field; an unset gender yields an empty
        // label rather than either title.
        if (StringUtils.isEmpty(gender)) {
            return "";
        }
        // Any non-empty value other than "1", such as "0" or "2", takes the second label.
        return gender.equals("1") ? "男士" : "女士";
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int customerId;

    public int getCustomerId() {
        return customerId;
    }

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getInDate() {
        // Returned as the raw stored string; no date parsing or formatting happens here, only the
        // null-to-"" mapping.
        return StringUtils.isEmpty(inDate) ? "" : inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getInUserName() {
        return StringUtils.isEmpty(inUserName) ? "" : inUserName;
    }

    public void setInUserName(String inUserName) {
        this.inUserName = inUserName;
    }

    public String getLastMaitainDate() {
        // Same null-or-empty to "" mapping as the other text getters.
        return StringUtils.isEmpty(lastMaitainDate) ? "" : lastMaitainDate;
    }

    public void setLastMaitainDate(String lastMaitainDate) {
        this.lastMaitainDate = lastMaitainDate;
    }

    public int getMaintainUser() {
        return maintainUser;
    }

    public void setMaintainUser(int maintainUser) {
        this.maintainUser = maintainUser;
    }

    public String getMaintainUserName() {
        return StringUtils.isEmpty(maintainUserName) ? "" : maintainUserName;
    }

    public void setMaintainUserName(String maintainUserName) {
        this.maintainUserName = maintainUserName;
    }

    public boolean isMaintainUserLeaved() {
        return maintainUserLeaved;
    }

    public void setMaintainUserLeaved(boolean maintainUserLeaved) {
        this.maintainUserLeaved = maintainUserLeaved;
    }

    public String getStatus() {
        // Unlike the name, source and date getters, status, avatarPath and wechatNickName come
        // back as stored and may be null.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isWechatBinded() {
        return wechatBinded;
    }

    public void setWechatBinded(boolean wechatBinded) {
        this.wechatBinded = wechatBinded;
    }

    public int getWechatCustomerId() {
        return wechatCustomerId;
    }

    public void setWechatCustomerId(int wechatCustomerId) {
        this.wechatCustomerId = wechatCustomerId;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    /**
     * Public, so callers can set it directly. getGender returns only the label, so the raw code is
     * reachable only through this field.
     */
    public String gender;

    public List<SpareCellphonesBean> getSpareCellphones() {
        return spareCellphones;
    }

    public void setSpareCellphones(List<SpareCellphonesBean> spareCellphones) {
        this.spareCellphones = spareCellphones;
    }

    /**
     * Null until set; unlike customerLabel there is no empty-list fallback.
     */
    private List<SpareCellphonesBean> spareCellphones;


    public List<String> getCustomerLabel() {
        // Replaced with a new empty ArrayList that is stored back. A caller can therefore add
        // labels to the returned list and they stay on this bean, and setCustomerLabel(null) is
        // undone on the next call.
        if (customerLabel == null) {
            customerLabel = new ArrayList<>();
        }
        return customerLabel;
    }

    public void setCustomerLabel(List<String> customerLabel) {
        this.customerLabel = customerLabel;
    }

    public List<String> getCustomerRequirement() {
        // No fallback here: customerRequirement, sourceTerminals and customerRequirementNameList
        // all return null when unset.
        return customerRequirement;
    }

    public void setCustomerRequirement(List<String> customerRequirement) {
        this.customerRequirement = customerRequirement;
    }


    //  wechatNickName	String	微信昵称
    //  customerLabel	List<String>	客户标签
    private List<String> customerLabel;
    //  customerRequirement	List<String>	需求
    private List<String> customerRequirement;
    //  customerRequirementNameList	List<String>	客户需求名称


    public List<String> getSourceTerminals() {
        return sourceTerminals;
    }

    public void setSourceTerminals(List<String> sourceTerminals) {
        this.sourceTerminals = sourceTerminals;
    }

    private List<String> sourceTerminals;

    public List<String> getCustomerRequirementNameList() {
        return customerRequirementNameList;
    }

    public void setCustomerRequirementNameList(List<String> customerRequirementNameList) {
        this.customerRequirementNameList = customerRequirementNameList;
    }

    private List<String> customerRequirementNameList;

    /**
     * Stores ranges as int from/to pairs and, for several choice categories, an id list beside a
     * name list. The display getters read only the name lists or the PurposeListBean names, never
     * the integer id lists, so setting only the ids leaves the text at the placeholder.
     */
    public static class BuyInfoBean implements Serializable {
        private int id;


        private int areaRequirementFrom;
        private int areaRequirementTo;



        private int firstBudgetFrom;
        private int firstBudgetTo;
        /**
         * Estate, community and area choices are objects rather than plain strings; of the three,
         * only purposeAreaList has a joining display getter.
         */
        private List<PurposeListBean> purposeEstateList;
        private List<PurposeListBean> purposeCommunityList;
        private List<PurposeListBean> purposeAreaList;

        private List<Integer> purposeHouseTypeList;
        private List<String> purposeHouseTypeNameList;

        private List<Integer> propertyTypeList;
        private List<String> propertyTypeNameList;
        //购房目的
        private List<String> purchasePurposeNameList;


        /**
         * Parallel to purchasePurposeNameList; nothing in this class checks that the two lists
         * have the same length or order.
         */
        private List<Integer> purchasePurposeList;
        private List<String> decorationRequirementNameList;
        private List<Integer> decorationRequirementList;

        private List<Integer> orientationRequirementList;

        public int getFloorRequirementFrom() {
            return floorRequirementFrom;
        }



        public void setFloorRequirementFrom(int floorRequirementFrom) {
            this.floorRequirementFrom = floorRequirementFrom;
        }

        public int getFloorRequirementTo() {
            return floorRequirementTo;
        }

        public void setFloorRequirementTo(int floorRequirementTo) {
            this.floorRequirementTo = floorRequirementTo;
        }

        public int getTotalBudgetFrom() {
            return totalBudgetFrom;
        }

        public void setTotalBudgetFrom(int totalBudgetFrom) {
            this.totalBudgetFrom = totalBudgetFrom;
        }

        public int getTotalBudgetTo() {
            return totalBudgetTo;
        }

        public void setTotalBudgetTo(int totalBudgetTo) {
            this.totalBudgetTo = totalBudgetTo;
        }

        /**
         * Declared after their accessors, which Java allows. They default to 0, and the range
         * getters treat a pair as unset when its two ends add up to 0.
         */
        private int floorRequirementFrom;
        private int floorRequirementTo;
        private int totalBudgetFrom;
        private int totalBudgetTo;

        private List<String> orientationRequirementNameList;





        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public double getAreaRequirementFrom() {
            return areaRequirementFrom;
        }

        public void setAreaRequirementFrom(int areaRequirementFrom) {
            this.areaRequirementFrom = areaRequirementFrom;
        }

        public int getAreaRequirementTo() {
            return areaRequirementTo;
        }

        public void setAreaRequirementTo(int areaRequirementTo) {
            this.areaRequirementTo = areaRequirementTo;
        }

        public int getFirstBudgetFrom() {
            return firstBudgetFrom;
        }

        public void setFirstBudgetFrom(int firstBudgetFrom) {
            this.firstBudgetFrom = firstBudgetFrom;
        }

        public double getFirstBudgetTo() {
            return firstBudgetTo;
        }

        public void setFirstBudgetTo(int firstBudgetTo) {
            this.firstBudgetTo = firstBudgetTo;
        }


        public List<Integer> getDecorationRequirementList() {
            return decorationRequirementList;
        }

        public void setDecorationRequirementList(List<Integer> decorationRequirementList) {
            this.decorationRequirementList = decorationRequirementList;
        }


        public List<Integer> getOrientationRequirementList() {
            return orientationRequirementList;
        }

        public void setOrientationRequirementList(List<Integer> orientationRequirementList) {
            this.orientationRequirementList = orientationRequirementList;
        }

        public List<PurposeListBean> getPurposeEstateList() {
            return purposeEstateList;
        }

        public void setPurposeEstateList(List<PurposeListBean> purposeEstateList) {
            this.purposeEstateList = purposeEstateList;
        }

        public List<PurposeListBean> getPurposeCommunityList() {
            return purposeCommunityList;
        }

        public void setPurposeCommunityList(List<PurposeListBean> purposeCommunityList) {
            this.purposeCommunityList = purposeCommunityList;
        }

        public List<PurposeListBean> getPurposeAreaList() {
            return purposeAreaList;
        }

        public void setPurposeAreaList(List<PurposeListBean> purposeAreaList) {
            this.purposeAreaList = purposeAreaList;
        }

        public List<Integer> getPurposeHouseTypeList() {
            return purposeHouseTypeList;
        }

        public void setPurposeHouseTypeList(List<Integer> purposeHouseTypeList) {
            this.purposeHouseTypeList = purposeHouseTypeList;
        }

        public List<String> getPurposeHouseTypeNameList() {
            return purposeHouseTypeNameList;
        }

        public void setPurposeHouseTypeNameList(List<String> purposeHouseTypeNameList) {
            this.purposeHouseTypeNameList = purposeHouseTypeNameList;
        }



        public List<Integer> getPropertyTypeList() {
            return propertyTypeList;
        }

        public void setPropertyTypeList(List<Integer> propertyTypeList) {
            this.propertyTypeList = propertyTypeList;
        }

        public List<String> getPropertyTypeNameList() {
            return propertyTypeNameList;
        }

        public void setPropertyTypeNameList(List<String> propertyTypeNameList) {
            this.propertyTypeNameList = propertyTypeNameList;
        }




        public List<String> getPurchasePurposeNameList() {
            return purchasePurposeNameList;
        }

        public void setPurchasePurposeNameList(List<String> purchasePurposeNameList) {
            this.purchasePurposeNameList = purchasePurposeNameList;
        }




        public List<Integer> getPurchasePurposeList() {
            return purchasePurposeList;
        }

        public void setPurchasePurposeList(List<Integer> purchasePurposeList) {
            this.purchasePurposeList = purchasePurposeList;
        }



        public List<String> getDecorationRequirementNameList() {
            return decorationRequirementNameList;
        }

        public void setDecorationRequirementNameList(List<String> decorationRequirementNameList) {
            this.decorationRequirementNameList = decorationRequirementNameList;
        }



        public List<String> getOrientationRequirementNameList() {
            return orientationRequirementNameList;
        }

        public void setOrientationRequirementNameList(List<String> orientationRequirementNameList) {
            this.orientationRequirementNameList = orientationRequirementNameList;
        }

        public String getPropertyTypeName() {
            // Null and empty lists both give the placeholder. Names join in list order with 、
            // between them, e.g. [A, B, C] gives A、B、C.
            if (propertyTypeNameList != null && propertyTypeNameList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < propertyTypeNameList.size(); i++) {
                    // Tests the builder length rather than the index, so an empty first name adds
                    // no separator: ["", B] gives B, not 、B. A null element is appended as the
                    // text null by StringBuilder.
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(propertyTypeNameList.get(i));
                }

                return builder.toString();
            }

            return "暂无数据";
        }

        public String getTotalBudget() {

            StringBuilder builder = new StringBuilder();
            // The figures are plain ints with the 万 suffix appended, so no scaling happens. The
            // range prints whenever from plus to is nonzero, e.g. from 0 to 150 gives 0-150万.
            if (totalBudgetFrom + totalBudgetTo != 0) {
                builder.append(totalBudgetFrom).append("-").append(totalBudgetTo).append("万");
                // Only firstBudgetTo is shown; firstBudgetFrom never appears in the text. From
                // 100, to 200 and firstBudgetTo 30 give 100-200万(首付预算30万).
                if (firstBudgetTo > 0) {
                    builder.append("(首付预算").append(firstBudgetTo).append("万)");
                }
            } else if (firstBudgetTo > 0) {
                // With no total range the down-payment part stands alone, e.g. 30 gives 首付预算30万.
                // Zero in all three values returns the placeholder.
                builder.append("首付预算").append(firstBudgetTo).append("万");
            } else {
                return "暂无数据";
            }
            return builder.toString();
        }

        public String getAreaRequirement() {
            StringBuilder builder = new StringBuilder();
            // Same sum test as getTotalBudget, so a pair such as 0 and 90 still prints. 80 and 120
            // give 80-120平米.
            if (areaRequirementFrom + areaRequirementTo != 0) {
                return builder.append(areaRequirementFrom).append("-").append(areaRequirementTo).append("平米").toString();
            }
            return "暂无数据";
        }

        public String getFloorRequirementName() {
            StringBuilder builder = new StringBuilder();
            // 5 and 18 give 5-18层; both zero gives the placeholder.
            if (floorRequirementFrom + floorRequirementTo != 0) {
                return builder.append(floorRequirementFrom).append("-").append(floorRequirementTo).append("层").toString();
            }
            return "暂无数据";
        }

        public String getHouseTypeName() {
            // Same join as getPropertyTypeName, over the house type names.
            if (purposeHouseTypeNameList != null && purposeHouseTypeNameList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < purposeHouseTypeNameList.size(); i++) {
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(purposeHouseTypeNameList.get(i));
                }

                return builder.toString();
            }

            return "暂无数据";
        }

        public String getPurchasePurposeName() {
            // Same join over the purchase purpose names; the integer purchasePurposeList is not
            // consulted.
            if (purchasePurposeNameList != null && purchasePurposeNameList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < purchasePurposeNameList.size(); i++) {
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(purchasePurposeNameList.get(i));
                }

                return builder.toString();
            }

            return "暂无数据";
        }

        public String getDecorationRequirementName() {
            // Same join over the decoration names.
            if (decorationRequirementNameList != null && decorationRequirementNameList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < decorationRequirementNameList.size(); i++) {
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(decorationRequirementNameList.get(i));
                }

                return builder.toString();
            }

            return "暂无数据";
        }

        public String getOrientationRequirementName() {
            // Same join over the orientation names.
            if (orientationRequirementNameList != null && orientationRequirementNameList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < orientationRequirementNameList.size(); i++) {
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    builder.append(orientationRequirementNameList.get(i));
                }

                return builder.toString();
            }

            return "暂无数据";
        }

        public String getPurposeAreaName() {
            // Same join, but over objects: the text comes from getName on each PurposeListBean.
            if (purposeAreaList != null && purposeAreaList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < purposeAreaList.size(); i++) {
                    if (builder.length() > 0) {
                        builder.append("、");
                    }
                    // A null element in purposeAreaList would throw here, because getName is
                    // called on each entry without a check.
                    builder.append(purposeAreaList.get(i).getName());
                }

                return builder.toString();
            }

            return "暂无数据";
        }
    }

}
