/*
 * Holds one customer's row data as a serializable bean, with plain getters and setters for most
 * fields. Two getters build display values once and keep them in fields. getLabel joins up to
 * three customer labels with optional requirement tags. getRequirementName joins a budget range,
 * an area range and the purpose names into one summary line. Both cached values stay until their
 * setters replace them, so setting null makes the next getter call rebuild it from the current
 * source fields.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerListBean implements Serializable {
    private int customerId;
    private int buyId;
    /**
     * Cache filled by getLabel on its first call; null means not built yet, and setLabel(null)
     * forces a rebuild.
     */
    private List<String> label;
    /**
     * Cache for getRequirementName; only null triggers a rebuild, so an empty string built once is
     * kept.
     */
    private String requirementName;
    private List<String> customerLabel;
    private List<PurposeListBean> purposeAreaList;
    private int customerLevel;
    private String customerName;
    private List<String> customerRequirement;
    private String customerSchedule;
    private int customerSource;
    private String customerSourceName;
    private int customerSourceType;
    private String customerSourceTypeName;
    private String customerCellphone;
    private String inDate;
    private String lastMaitainDate;
    private String maintainUserName;
    private boolean maintainUserLeaved;
    private int maintainUserId;
    private double rentRequirementFrom;
    private double rentRequirementTo;
    private double totalBudgetFrom;
    private double totalBudgetTo;
    /**
     * Stored as double, but both area getters cast to int, and the summary text uses the cast
     * values.
     */
    private double areaRequirementFrom;//面积范围
    private double areaRequirementTo;//面积范围


    /**
     * The cast drops the fraction toward zero, so 85.9 is returned as 85.
     */
    public int getAreaRequirementFrom() {
        return (int) areaRequirementFrom;
    }

    public void setAreaRequirementFrom(double areaRequirementFrom) {
        this.areaRequirementFrom = areaRequirementFrom;
    }

    public int getAreaRequirementTo() {
        return (int) areaRequirementTo;
    }

    public void setAreaRequirementTo(double areaRequirementTo) {
        this.areaRequirementTo = areaRequirementTo;
    }


    public String getCustomerCellphone() {
        return customerCellphone;
    }

    public void setCustomerCellphone(String customerCellphone) {
        this.customerCellphone = customerCellphone;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getBuyId() {
        return buyId;
    }

    public void setBuyId(int buyId) {
        this.buyId = buyId;
    }

    /**
     * The list is built only while the cache is null, so isIndex counts on the first call only;
     * later calls return the same mutable list whatever flag they pass.
     */
    public List<String> getLabel(boolean isIndex) {
        if (this.label == null) {
            this.label = new ArrayList<>();
            if (this.customerLabel != null && this.customerLabel.size() > 0) {
                int length = this.customerLabel.size();
                // Only the first three customer labels are copied; with five labels A to E the
                // list starts as A, B, C.
                int displayCount = 3;
                for (int i = 0; i < length && i < displayCount; i++) {
                    this.label.add(this.customerLabel.get(i));
                }
            }
            if (isIndex && customerRequirement != null) {
                // Each match is inserted at index 0, so requirement tags come before customer
                // labels, and a later match ends up ahead of an earlier one: ["1","3"] gives 求租,
                // 求购, then the labels. A null customerRequirement adds no requirement tags.
                for (int i = 0; i < customerRequirement.size(); i++) {
                    // Values other than "1" and "3" add no tag.
                    switch (customerRequirement.get(i)) {
                        case "1":
                            label.add(0, "求购");
                            break;
                        case "3":
                            label.add(0, "求租");
                            break;
                    }
                }
            }
        }
        return this.label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public int getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(int customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public List<String> getCustomerRequirement() {
        return customerRequirement;
    }

    public void setCustomerRequirement(List<String> customerRequirement) {
        this.customerRequirement = customerRequirement;
    }

    public String getCustomerSchedule() {
        return customerSchedule;
    }

    public void setCustomerSchedule(String customerSchedule) {
        this.customerSchedule = customerSchedule;
    }

    public int getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(int customerSource) {
        this.customerSource = customerSource;
    }

    public String getCustomerSourceName() {
        return customerSourceName;
    }

    public void setCustomerSourceName(String customerSourceName) {
        this.customerSourceName = customerSourceName;
    }

    public int getCustomerSourceType() {
        return customerSourceType;
    }

    public void setCustomerSourceType(int customerSourceType) {
        this.customerSourceType = customerSourceType;
    }

    public String getCustomerSourceTypeName() {
        return customerSourceTypeName;
    }

    public void setCustomerSourceTypeName(String customerSourceTypeName) {
        this.customerSourceTypeName = customerSourceTypeName;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getLastMaitainDate() {
        return lastMaitainDate;
    }

    public void setLastMaitainDate(String lastMaitainDate) {
        this.lastMaitainDate = lastMaitainDate;
    }

    /**
     * Both null and "" come back as "", so callers never receive null here.
     */
    public String getMaintainUserName() {
        if (StringUtils.isEmpty(maintainUserName)) return "";
        return maintainUserName;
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

    public int getMaintainUserId() {
        return maintainUserId;
    }

    public void setMaintainUserId(int maintainUserId) {
        this.maintainUserId = maintainUserId;
    }

    public double getRentRequirementFrom() {
        return rentRequirementFrom;
    }

    public void setRentRequirementFrom(double rentRequirementFrom) {
        this.rentRequirementFrom = rentRequirementFrom;
    }

    public double getRentRequirementTo() {
        return rentRequirementTo;
    }

    public void setRentRequirementTo(double rentRequirementTo) {
        this.rentRequirementTo = rentRequirementTo;
    }

    /**
     * Budget getters also truncate, so 150.7 becomes 150 in both the getter and the summary text.
     */
    public int getTotalBudgetFrom() {
        return (int) totalBudgetFrom;
    }

    public void setTotalBudgetFrom(double totalBudgetFrom) {
        this.totalBudgetFrom = totalBudgetFrom;
    }

    public int getTotalBudgetTo() {
        return (int) totalBudgetTo;
    }

    public void setTotalBudgetTo(double totalBudgetTo) {
        this.totalBudgetTo = totalBudgetTo;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Plain flag with no logic tied to it here; its accessors sit just above.
     */
    private boolean valid;

    public List<PurposeListBean> getPurposeAreaList() {
        return this.purposeAreaList;
    }

    public void setPurposeAreaList(List<PurposeListBean> purposeAreaList) {
        this.purposeAreaList = purposeAreaList;
    }

    /**
     * Parts are joined with "，" and purpose names with "、"; budget 100 to 200, area 0 to 0 and
     * purposes A and B give "100-200万，A、B".
     */
    public String getRequirementName() {
        if (this.requirementName != null) return this.requirementName;
        StringBuilder text = new StringBuilder();
        // A section is skipped only when its two truncated ends add up to zero, so 0.4 to 0.6
        // truncates to 0 and 0 and is left out.
        if (this.getTotalBudgetFrom() + this.getTotalBudgetTo() != 0) {
            text.append(this.getTotalBudgetFrom());
            text.append("-");
            text.append(this.getTotalBudgetTo());
            text.append("万");
        }
        // Same rule for area, with the 平米 unit: 50 to 80 gives "50-80平米", prefixed by "，" when the
        // budget part came first.
        if (this.getAreaRequirementFrom() + this.getAreaRequirementTo() != 0) {//面积
            if (text.length() > 0) {
                text.append("，");
            }
            text.append(this.getAreaRequirementFrom());
            text.append("-");
            text.append(this.getAreaRequirementTo());
            text.append("平米");
        }
        // A null or empty purpose list adds nothing, not even a separator.
        if (this.purposeAreaList != null && this.purposeAreaList.size() > 0) {
            if (text.length() > 0) {
                text.append("，");
            }
            for (int j = 0; j < this.purposeAreaList.size(); j++) {
                // The "、" goes before each name after the first one, never before the first.
                if (text.length() > 0 && j > 0) {
                    text.append("、");
                }
                text.append(this.purposeAreaList.get(j).getName());
            }
        }
        // Stored through the setter so later calls return this text without rebuilding; call
        // setRequirementName(null) after changing the source fields.
        this.setRequirementName(text.toString());
        return this.requirementName;
    }

    public void setRequirementName(String requirementName) {
        this.requirementName = requirementName;
    }
}
