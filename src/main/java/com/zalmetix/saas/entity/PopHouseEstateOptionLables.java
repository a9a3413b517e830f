/*
 * Holds option lists for a set of filters, each a list of LableBean entries with a check flag, and
 * turns the checked entries into request values and display text. Most list groups follow one
 * pattern. A getter exposes the list. A select method collects getMin of the checked entries as
 * strings, or builds RangeBean pairs from getMin and getMax. A name method joins the getRange
 * labels with the enumeration comma, and a clear method resets the flags. Selection state lives
 * only in the check flags of the LableBean objects, so callers toggle flags first and then call
 * the select and name methods to read them back. No list field is null-checked, so any method that
 * loops over a list needs that list set before it is called.
 */
package com.zalmetix.saas.entity;

import com.zalmetix.saas.entity.request.RangeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopHouseEstateOptionLables implements Serializable {


    /**
     * Like maxArea, min and max, a plain int reached only through its accessors; none of the
     * selection methods below read it, so it stays 0 until set.
     */
    private int minArea;

    private int maxArea;

    /**
     * Area-range options, read by getAreaRengeName and getSelectAreaRenge and reset by
     * clearAreaRengeName near the end of the class.
     */
    private List<LableBean> areaRange;

    /**
     * Exposed only through accessors, as is metro; no method here inspects the entries of either
     * list.
     */
    private List<AearTreeResponse.DataBean> area;

    private List<AearTreeResponse.DataBean> metro;

    private int min;
    private int max;


    /**
     * Only a getter is declared for this list; no selection, name or clear method here touches it.
     */
    private List<LableBean> aloneFilter;
    /**
     * Entry 0 gets special handling in the two-argument clearAveragePriceChecked, which keeps it
     * exclusive of the other entries.
     */
    private List<LableBean> averagePrice;//均价

    private List<LableBean> apartment;//户型
    private List<LableBean> propertyType;//物业类型
    private List<LableBean> range;//口径
    /**
     * Entries at index 0 and 1 stand apart from the rest: the height-commission methods below act
     * only on index 2 onward.
     */
    private List<LableBean> commission;//佣金
    private List<LableBean> status;//状态
    /**
     * Kept single-select by clearHouseSortNodeListChecked, which leaves only the chosen entry
     * checked.
     */
    private List<LableBean> sort;//排序方式
    private List<LableBean> opening;//距开盘


    public int getMinArea() {
        return minArea;
    }

    public void setMinArea(int minArea) {
        this.minArea = minArea;
    }

    public int getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(int maxArea) {
        this.maxArea = maxArea;
    }

    public List<LableBean> getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(List<LableBean> areaRange) {
        this.areaRange = areaRange;
    }

    public List<AearTreeResponse.DataBean> getArea() {
        return area;
    }

    public void setArea(List<AearTreeResponse.DataBean> area) {
        this.area = area;
    }

    public List<AearTreeResponse.DataBean> getMetro() {
        return metro;
    }

    public void setMetro(List<AearTreeResponse.DataBean> metro) {
        this.metro = metro;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public List<LableBean> getAloneFilter() {
        return aloneFilter;
    }

    public List<LableBean> getAveragePrice() {
        return averagePrice;
    }

    /**
     * Returns the joined labels when at most one entry is checked, otherwise a count label; index
     * counts the checked entries as the loop goes.
     */
    public String getAveragePriceName() {
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        for (int i = 0; i < averagePrice.size(); i++) {
            if (averagePrice.get(i).isCheck()) {
                index++;
                // The separator is added only once text exists, so checked labels A and B give A、B
                // with no leading separator.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(averagePrice.get(i).getRange());
            }
        }
        // Three checked entries give 价格(3) instead of the labels; one checked entry gives its
        // label alone, and none gives an empty string.
        if (index > 1) {
            return "价格(" + index + ")";
        }
        return stringBuilder.toString();
    }

    /**
     * One RangeBean per checked entry, with getMin and getMax passed through String.valueOf;
     * nothing checked yields an empty list, never null.
     */
    public List<RangeBean> getAveragePriceRange() {
        List<RangeBean> list = new ArrayList<>();
        for (int i = 0; i < averagePrice.size(); i++) {
            if (averagePrice.get(i).isCheck()) {
                list.add(new RangeBean(String.valueOf(this.averagePrice.get(i).getMin()), String.valueOf(averagePrice.get(i).getMax())));
            }
        }
        return list;
    }


    /**
     * Sets every entry, including index 0, to the same flag, so passing true checks all of them.
     */
    public void clearAveragePriceChecked(boolean isCheck) {
        for (int i = 0; i < averagePrice.size(); i++) {
            averagePrice.get(i).setCheck(isCheck);
        }
    }

    //按区间名称同步选中状态
    public void setAveragePriceChecked(List<LableBean> checkList) {
        // For each incoming entry, copies its flag onto every averagePrice entry whose getRange
        // text is equal; unmatched entries keep their state, and if checkList repeats a range the
        // later entry wins.
        for (LableBean lableBean : checkList) {
            for (LableBean houseSourceInfoAloneLableBean : averagePrice) {
                if (lableBean.getRange().equals(houseSourceInfoAloneLableBean.getRange())) {
                    houseSourceInfoAloneLableBean.setCheck(lableBean.isCheck());
                }
            }
        }

    }

    /**
     * Acts only when isCheck is true: index 0 becomes the sole checked entry, while any other
     * index unchecks entry 0; the flag at a non-zero index itself is never set here.
     */
    public void clearAveragePriceChecked(boolean isCheck, int index) {
        //点击的不是不限状态不让設置选中
        if (isCheck) {
            if (index == 0) {
                averagePrice.get(0).setCheck(true);
                // Example with four entries and index 0: the flags end as true, false, false,
                // false, whatever they were before.
                for (int i = 0; i < averagePrice.size(); i++) {
                    if (i != 0) {
                        averagePrice.get(i).setCheck(false);
                    }
                }
            } else {
                averagePrice.get(0).setCheck(false);
            }

        }

    }


    public List<LableBean> getApartment() {
        return apartment;
    }

    /**
     * Collects getMin of each checked entry as a string, in list order; getSelectPropertyType,
     * getSelectSaleStatus and getSelectOpenDays follow the same pattern.
     */
    public List<String> getSelectApartment() {
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < apartment.size(); i++) {
            if (apartment.get(i).isCheck()) {
                selectList.add(apartment.get(i).getMin() + "");
            }
        }
        return selectList;
    }

    /***
     * 只返回一个户型（最后一个选中的）
     * @return Apartment
     */
    public String getSelectOneApartment() {
        // Starts empty, so with nothing checked the result is an empty string, not null; it reads
        // getRange rather than the getMin value that getSelectApartment uses.
        String apartmen = "";
        for (int i = 0; i < apartment.size(); i++) {
            if (apartment.get(i).isCheck()) {
                apartmen = apartment.get(i).getRange();
            }
        }
        return apartmen;
    }

    public void clearApartmentChecked(boolean isCheck) {
        for (int i = 0; i < apartment.size(); i++) {
            // Entry 0 takes isCheck and all others become false: true gives true, false, false and
            // so on, while false clears the whole list.
            apartment.get(i).setCheck(i == 0 && isCheck);
        }
    }

    /**
     * Sets only the given index, so other checked apartments stay as they are and several may be
     * checked at once; an index outside the list throws IndexOutOfBoundsException.
     */
    public void clearApartmentChecked(boolean isCheck, int index) {
        apartment.get(index).setCheck(isCheck);
        if (isCheck) {
            apartment.get(index).setCheck(isCheck);
        }

    }


    public List<LableBean> getPropertyType() {
        return propertyType;
    }

    public List<String> getSelectPropertyType() {
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < propertyType.size(); i++) {
            if (propertyType.get(i).isCheck()) {
                selectList.add(propertyType.get(i).getMin() + "");
            }
        }
        return selectList;
    }

    public String getPropertyTypeName() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < propertyType.size(); i++) {
            if (propertyType.get(i).isCheck()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(propertyType.get(i).getRange());
            }
        }

        return stringBuilder.toString();
    }

    public void clearPropertyTypeChecked() {
        for (int i = 0; i < propertyType.size(); i++) {
            propertyType.get(i).setCheck(false);
        }
    }


    public List<LableBean> getRange() {
        return range;
    }


    /**
     * Returns getMin of the first checked entry only, or null when none is checked;
     * getSelectOneApartment instead takes the last checked entry and defaults to an empty string.
     */
    public String getSelectRange() {
        for (int i = 0; i < range.size(); i++) {
            if (range.get(i).isCheck()) {
                return String.valueOf(range.get(i).getMin());
            }
        }
        return null;
    }

    public String getRangeName() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < range.size(); i++) {
            if (range.get(i).isCheck()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(range.get(i).getRange());
            }
        }

        return stringBuilder.toString();
    }

    public void clearRangeChecked() {
        for (int i = 0; i < range.size(); i++) {
            range.get(i).setCheck(false);
        }
    }

    public List<LableBean> getCommission() {
        return commission;
    }

    /**
     * True only when every entry from index 2 on is checked, and a list of two or fewer entries
     * gives true. With five entries where index 4 is unchecked, it returns false.
     */
    public boolean checkHeightCommission() {
        for (int i = 0; i < commission.size(); i++) {
            if (i != 0 && i != 1) {
                if (!commission.get(i).isCheck()) {
                    return false;
                }
            }
        }
        return true;
    }

    public List<RangeBean> getSelectCommissionRange() {
        List<RangeBean> list = new ArrayList<>();
        for (int i = 0; i < commission.size(); i++) {
            if (commission.get(i).isCheck()) {
                list.add(new RangeBean(String.valueOf(commission.get(i).getMin()), String.valueOf(commission.get(i).getMax())));
            }
        }
        return list;
    }

    /**
     * Checks every entry from index 2 on and leaves entries 0 and 1 as they are, so
     * checkHeightCommission returns true afterwards.
     */
    public void setHeightCommission() {
        for (int i = 0; i < commission.size(); i++) {
            if (i != 0 && i != 1) {
                if (!commission.get(i).isCheck()) {
                    commission.get(i).setCheck(true);
                }
            }
        }
    }

    /**
     * Mirror of setHeightCommission: unchecks index 2 onward and keeps entries 0 and 1 unchanged.
     */
    public void clearHeightCommision() {
        for (int i = 0; i < commission.size(); i++) {
            if (i != 0 && i != 1) {
                commission.get(i).setCheck(false);
            }
        }
    }


    /**
     * Builds RangeBeans the same way as getSelectCommissionRange, but skips indices 0 and 1 even
     * when they are checked.
     */
    public List<RangeBean> getHeightCommission() {
        List<RangeBean> list = new ArrayList<>();
        for (int i = 0; i < commission.size(); i++) {
            if (i != 0 && i != 1) {
                if (commission.get(i).isCheck()) {
                    list.add(new RangeBean(String.valueOf(commission.get(i).getMin()), String.valueOf(commission.get(i).getMax())));
                }
            }
        }
        return list;
    }


    public String getCommissionName() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < commission.size(); i++) {
            if (commission.get(i).isCheck()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(commission.get(i).getRange());
            }
        }

        return stringBuilder.toString();
    }

    public void clearCommissionChecked() {
        for (int i = 0; i < commission.size(); i++) {
            commission.get(i).setCheck(false);
        }
    }


    public List<LableBean> getStatus() {
        return status;
    }

    public List<String> getSelectSaleStatus() {
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < status.size(); i++) {
            if (status.get(i).isCheck()) {
                selectList.add(status.get(i).getMin() + "");
            }
        }
        return selectList;
    }

    public String getStatusName() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < status.size(); i++) {
            if (status.get(i).isCheck()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(status.get(i).getRange());
            }
        }

        return stringBuilder.toString();
    }

    public void clearStatusChecked() {
        for (int i = 0; i < status.size(); i++) {
            status.get(i).setCheck(false);
        }
    }


    public List<LableBean> getSort() {
        return sort;
    }

    /**
     * Clears all entries before checking the chosen one; an out-of-range index throws after the
     * clearing, leaving nothing checked.
     */
    public void clearHouseSortNodeListChecked(int index) {
        for (LableBean lableBean : sort) {
            lableBean.setCheck(false);
        }
        sort.get(index).setCheck(true);
    }


    public List<LableBean> getOpening() {
        return opening;
    }

    public List<String> getSelectOpenDays() {
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < opening.size(); i++) {
            if (opening.get(i).isCheck()) {
                selectList.add(opening.get(i).getMin() + "");
            }
        }
        return selectList;
    }

    public String getOpeningName() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < opening.size(); i++) {
            if (opening.get(i).isCheck()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(opening.get(i).getRange());
            }
        }

        return stringBuilder.toString();
    }

    public void clearOpeningChecked() {
        for (int i = 0; i < opening.size(); i++) {
            opening.get(i).setCheck(false);
        }
    }


    //面积范围


    public String getAreaRengeName() {
        // Joins the checked labels with the same separator rule as the other name methods, but
        // never collapses to a count the way getAveragePriceName does.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < areaRange.size(); i++) {
            if (areaRange.get(i).isCheck()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("、");
                }
                stringBuilder.append(areaRange.get(i).getRange());
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Despite its name, it resets the check flags rather than any stored name.
     */
    public void clearAreaRengeName() {
        for (int i = 0; i < areaRange.size(); i++) {
            areaRange.get(i).setCheck(false);
        }
    }


    /**
     * Builds a RangeBean from getMin and getMax of each checked area entry, in list order; the
     * list is empty when none is checked.
     */
    public List<RangeBean> getSelectAreaRenge() {
        List<RangeBean> list = new ArrayList<>();
        for (int i = 0; i < areaRange.size(); i++) {
            if (areaRange.get(i).isCheck()) {
                list.add(new RangeBean(String.valueOf(areaRange.get(i).getMin()), String.valueOf(areaRange.get(i).getMax())));
            }
        }
        return list;
    }


}
