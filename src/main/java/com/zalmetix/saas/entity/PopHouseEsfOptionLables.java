/*
 * Holds the option lists for a house-listing filter popup and keeps each option's checked state on
 * its LableBean. The screen reads the option lists, marks them checked through the select and
 * clear methods, and then reads them back two ways. The name getters build short display labels
 * for the filter bar. The getSelect methods turn the checked options into request values, either
 * LimitBean ranges or string codes. Building and unit choices live in buildingData as a two-level
 * tree, and in that tree the entry at index 0 counts as no selection.
 */
package com.zalmetix.saas.entity;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.request.RequestHouseSellListBean;
import com.dorvenor.sheep.common.utils.TLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopHouseEsfOptionLables  implements Serializable {
    /**
     * Sort options for the sale list; clearHouseSortNodeListChecked keeps exactly one of them
     * checked.
     */
    private List<LableBean> sort;
    /**
     * Sort options for the rental list, kept single-choice by clearHouseRentSortNodeListChecked.
     */
    private List<LableBean> sortRent;
    private List<LableBean> price; //单价
    private List<LableBean> apartment;
    private List<LableBean> category;//楼盘物业
    private List<LableBean> area; //面积
    private List<LableBean> label; //标签
    private List<LableBean> decoration; //装修
    private List<LableBean> oriented; //朝向
    private List<LableBean> floor;    //楼层
    private List<LableBean> level;    //楼层等级
    private List<LableBean> window;   //窗户
    private List<LableBean> status;   //状态
    private List<LableBean> survey_space;   //户型空间
    private List<LableBean> oriented_survey;   //户型朝向
    private List<LableBean> rentprice; //租金
    private List<LableBean> aloneRentFilter; //出租筛选
    private List<LableBean> aloneFilter; //独有筛选
    /**
     * Two-level tree: each building DataBean carries its units in getUnitList(), and both levels
     * hold their own check flag.
     */
    private List<EsfHouseAreaBuildingResponse.DataBean> buildingData; //楼栋单元数据
    /**
     * Plain numeric bound with no special-casing, unlike max, which can be null.
     */
    private int min;
    /**
     * Boxed so that "no upper bound" can be stored as null; setMax turns 0 into null.
     */
    private Integer max;

    public List<LableBean> getSortRent() {
        return sortRent;
    }

    public List<LableBean> getAloneRentFilter() {
        return aloneRentFilter;
    }

    public List<EsfHouseAreaBuildingResponse.DataBean> getBuildingData() {
        return buildingData;
    }

    /**
     * Returns the id of the first checked building as a string, or null when the list is null or
     * empty, when nothing is checked, or when the checked entry is at index 0. For example, with
     * entries at indexes 0, 1 and 2 and index 2 checked, it returns "" plus the id of entry 2.
     * With index 0 checked it returns null, so callers send no building filter in that case.
     */
    public String getSelectBuildingId() {
        if (buildingData == null || buildingData.size() == 0) {
            return null;
        }
        for (int i = 0; i < buildingData.size(); i++) {
            if (buildingData.get(i).isCheck()) {
                // Index 0 is handled as "no specific building", so its id is never sent.
                if (i == 0) {
                    return null;
                }
                return "" + buildingData.get(i).getId();
            }
        }
        return null;
    }

    /**
     * Finds the first checked building past index 0, then its first checked unit, and returns that
     * unit's id as a string. A checked unit at index 0 gives null, the same way a building at
     * index 0 does. If the checked building has no checked unit, the outer loop goes on to later
     * buildings, and null comes back only once every building has been scanned.
     */
    public String getSelectBuildingUnitId() {
        if (buildingData == null || buildingData.size() == 0) {
            return null;
        }
        for (int i = 0; i < buildingData.size(); i++) {
            if (buildingData.get(i).isCheck()) {
                if (i == 0) {
                    return null;
                }
                if (buildingData.get(i).getUnitList() != null && buildingData.get(i).getUnitList().size() > 0) {
                    for (int j = 0; j < buildingData.get(i).getUnitList().size(); j++) {
                        if (buildingData.get(i).getUnitList().get(j).isCheck()) {
                            // The unit at index 0 is handled like the building at index 0: null
                            // means no unit filter.
                            if (j == 0) {
                                return null;
                            }
                            return "" + buildingData.get(i).getUnitList().get(j).getId();
                        }
                    }
                }

            }
        }
        return null;
    }

    public void setBuildingData(List<EsfHouseAreaBuildingResponse.DataBean> buildingData) {
        this.buildingData = buildingData;
    }

    /**
     * Makes building selection single-choice. It first clears the check flag on every building and
     * every unit in the tree, then checks only the building at position. Selecting a new building
     * therefore also drops any earlier unit choice. position must be a valid index, because
     * buildingData.get throws IndexOutOfBoundsException otherwise.
     */
    public void selectBuildingDataToPosition(int position) {
        if (buildingData == null || buildingData.size() == 0) {
            return;
        }
        for (int i = 0; i < buildingData.size(); i++) {
            EsfHouseAreaBuildingResponse.DataBean dataBean = buildingData.get(i);
            dataBean.setCheck(false);
            if (dataBean.getUnitList() != null && dataBean.getUnitList().size() > 0) {
                for (EsfHouseAreaBuildingResponse.DataBean unitBean : dataBean.getUnitList()) {
                    unitBean.setCheck(false);
                }
            }
        }
        // Set only after the reset loop, so exactly one building stays checked and no unit is
        // checked.
        buildingData.get(position).setCheck(true);
    }

    /**
     * Makes unit selection single-choice within one building. It clears only that building's
     * units, then checks the unit at unitPosition. Other buildings' check flags are left alone, so
     * callers usually call selectBuildingDataToPosition first. If the building has no units,
     * nothing changes.
     */
    public void selectBuildingUnitDataToPosition(int unitPosition, int buildingPosition) {
        if (buildingData == null || buildingData.size() == 0) {
            return;
        }
        EsfHouseAreaBuildingResponse.DataBean dataBean = buildingData.get(buildingPosition);
        if (dataBean.getUnitList() != null && dataBean.getUnitList().size() > 0) {
            for (EsfHouseAreaBuildingResponse.DataBean unitBean : dataBean.getUnitList()) {
                unitBean.setCheck(false);
            }
            dataBean.getUnitList().get(unitPosition).setCheck(true);
        }
    }

    /**
     * Builds a label by walking the whole tree. It appends the name of every checked building and
     * "/" plus the name of every checked unit in any building, not just the checked one. For
     * example, with building "A" and its unit "2" checked, it returns "A/2". A null or empty list
     * returns the fixed placeholder text, and a list with nothing checked returns an empty string.
     */
    public String getSelectedBuildingUnitName() {
        StringBuilder spaceName = new StringBuilder();
        if (buildingData == null || buildingData.size() == 0) {
            return "楼栋/单元";
        }
        for (int i = 0; i < buildingData.size(); i++) {
            if (buildingData.get(i).isCheck()) {
                spaceName.append(buildingData.get(i).getName());
            }
            if (buildingData.get(i).getUnitList() != null && buildingData.get(i).getUnitList().size() > 0) {
                for (EsfHouseAreaBuildingResponse.DataBean unitBean : buildingData.get(i).getUnitList()) {
                    if (unitBean.isCheck()) {
                        spaceName.append("/" + unitBean.getName());
                    }
                }
            }
        }
        return spaceName.toString();
    }

    public Integer getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * A max of 0 is stored as null, so getMax never returns 0. For example, setMax(0) stores null
     * and setMax(120) stores 120. Callers must handle a null from getMax.
     */
    public void setMax(Integer max) {
        if (max != null && max == 0) {
            this.max = null;
        } else {
            this.max = max;
        }
    }

    public List<LableBean> getAloneFilter() {
        return aloneFilter;
    }

    public List<LableBean> getSort() {
        return sort;
    }

    public List<LableBean> getRentprice() {
        return rentprice;
    }

    public void setRentprice(List<LableBean> rentprice) {
        this.rentprice = rentprice;
    }

    public List<LableBean> getPrice() {
        return price;
    }

    public void setPrice(List<LableBean> price) {
        this.price = price;
    }

    public List<LableBean> getApartment() {
        return apartment;
    }

    public List<LableBean> getCategory() {
        return category;
    }

    public List<LableBean> getArea() {
        return area;
    }

    public List<LableBean> getLabel() {
        return label;
    }

    public List<LableBean> getDecoration() {
        return decoration;
    }

    public List<LableBean> getOriented() {
        return oriented;
    }

    public List<LableBean> getFloor() {
        return floor;
    }

    public List<LableBean> getLevel() {
        return level;
    }

    public List<LableBean> getStatus() {
        return status;
    }

    public List<LableBean> getOrientedSurvey() {
        return oriented_survey;
    }


    public List<LableBean> getWindow() {
        return window;
    }

    /**
     * Sets each survey-space option's max to a drawable resource id chosen by its min value, for
     * the known min values 5 through 11. Any other min is only logged and its max is left as it
     * was. This runs on every call, so max holds an icon id here and not a bound, and survey_space
     * must be non-null.
     */
    public List<LableBean> getSurveySpace() {
        for (int i = 0; i < survey_space.size(); i++) {
            switch (survey_space.get(i).getMin()) {
                case 5:
                    survey_space.get(i).setMax(R.mipmap.icon_guodao);
                    break;
                case 6:
                    survey_space.get(i).setMax(R.mipmap.icon_chufang);
                    break;
                case 7:
                    survey_space.get(i).setMax(R.mipmap.icon_chuwu);
                    break;
                case 8:
                    survey_space.get(i).setMax(R.mipmap.icon_baomu);
                    break;
                case 9:
                    survey_space.get(i).setMax(R.mipmap.icon_yimao);
                    break;
                case 10:
                    survey_space.get(i).setMax(R.mipmap.icon_menting);
                    break;
                case 11:
                    survey_space.get(i).setMax(R.mipmap.icon_biaozhun);
                    break;
                default:
                    TLog.e("请检查图标");
                    break;
            }
        }
        return survey_space;
    }

    /**
     * Unchecks every price option; a null or empty list is skipped.
     */
    public void clearPriceChecked() {
        if (price != null && price.size() > 0) {
            for (int i = 0; i < price.size(); i++) {
                price.get(i).setCheck(false);
            }
        }
    }

    /**
     * Joins the range text of each checked price option with "、". When more than one is checked,
     * it returns the short form with the count instead. For example, with ranges "1-2" and "2-3"
     * checked it returns "价格(2)". With one checked it returns just that range. With none checked
     * it returns an empty string.
     */
    public String getAveragePriceName() {
        int checkedNUm = 0;
        StringBuilder priceName = new StringBuilder();
        String name = "";
        for (int i = 0; i < price.size(); i++) {
            if (price.get(i).isCheck()) {
                checkedNUm++;
                if (priceName.length() > 0) {
                    priceName.append("、");
                }
                priceName.append(price.get(i).getRange());
            }
        }
        // The joined string is built even when the count form replaces it; the count form keeps
        // the bar label short.
        if (checkedNUm > 1) {
            name = "价格(" + checkedNUm + ")";
        } else {
            name = priceName.toString();
        }
        return name;
    }

    /**
     * Same labelling rule as getAveragePriceName, applied to the rent price options.
     */
    public String getAverageRentPriceName() {
        int checkedNUm = 0;
        StringBuilder priceName = new StringBuilder();
        String name = "";
        for (int i = 0; i < rentprice.size(); i++) {
            if (rentprice.get(i).isCheck()) {
                checkedNUm++;
                if (priceName.length() > 0) {
                    priceName.append("、");
                }
                priceName.append(rentprice.get(i).getRange());
            }
        }
        if (checkedNUm > 1) {
            name = "价格(" + checkedNUm + ")";
        } else {
            name = priceName.toString();
        }
        return name;
    }

    /**
     * Copies check flags from the given list onto this object's price options, matching by range
     * text. Entries whose range has no match are ignored. When several list entries share a range,
     * the last one wins. list and price must both be non-null, and every range in list must be
     * non-null.
     */
    public void setPriceChecked(List<LableBean> list) {
        for (LableBean lableNode : list) {
            for (LableBean item : price) {
                if (lableNode.getRange().equals(item.getRange())) {
                    item.setCheck(lableNode.isCheck());
                }
            }
        }
    }

    /**
     * Rent-price version of setPriceChecked, with the same match-by-range and last-wins rules.
     */
    public void setRentPriceChecked(List<LableBean> list) {
        for (LableBean lableNode : list) {
            for (LableBean item : rentprice) {
                if (lableNode.getRange().equals(item.getRange())) {
                    item.setCheck(lableNode.isCheck());
                }
            }
        }
    }

    /**
     * Turns each checked price option into a LimitBean holding string bounds. A max of 0 becomes
     * an empty string, not "0". For example, min 300 and max 0 give min "300" and max "". The
     * local list shadows the field, so the loop reads the field through this.price.
     */
    public List<RequestHouseSellListBean.LimitBean> getSelectPrice() {
        List<RequestHouseSellListBean.LimitBean> price = new ArrayList<>();
        for (LableBean lableBean : this.price) {
            if (lableBean.isCheck()) {
                RequestHouseSellListBean.LimitBean priceBean = new RequestHouseSellListBean.LimitBean();
                priceBean.setMin(String.valueOf(lableBean.getMin()));
                if (lableBean.getMax() == 0) {
                    priceBean.setMax("");
                } else {
                    priceBean.setMax(String.valueOf(lableBean.getMax()));
                }
                price.add(priceBean);
            }
        }
        return price;
    }

    /**
     * Same conversion as getSelectPrice, applied to the checked rent price options.
     */
    public List<RequestHouseSellListBean.LimitBean> getSelectRentPrice() {
        List<RequestHouseSellListBean.LimitBean> price = new ArrayList<>();
        for (LableBean lableBean : rentprice) {
            if (lableBean.isCheck()) {
                RequestHouseSellListBean.LimitBean areaBean = new RequestHouseSellListBean.LimitBean();
                areaBean.setMin(String.valueOf(lableBean.getMin()));
                if (lableBean.getMax() == 0) {
                    areaBean.setMax("");
                } else {
                    areaBean.setMax(String.valueOf(lableBean.getMax()));
                }
                price.add(areaBean);
            }
        }
        return price;
    }

    public void clearApartmentChecked() {
        if (apartment != null && apartment.size() > 0) {
            for (int i = 0; i < apartment.size(); i++) {
                apartment.get(i).setCheck(false);
            }
        }
    }

    /**
     * Returns the min value of each checked apartment option as a string code, in list order.
     */
    public ArrayList<String> getApartmentChecked() {
        ArrayList<String> listOptionValue = new ArrayList<>();
        for (LableBean i : apartment) {
            if (i.isCheck()) {
                listOptionValue.add(String.valueOf(i.getMin()));
            }
        }
        return listOptionValue;
    }

    /**
     * Makes category single-choice: only the option at position is checked. If position is outside
     * the list, every option ends up unchecked.
     */
    public void selectCategoryChecked(int position) {
        for (int i = 0; i < category.size(); i++) {
            if (position == i) {
                category.get(i).setCheck(true);
            } else {
                category.get(i).setCheck(false);
            }
        }
    }

    public void clearCategoryChecked() {
        if (category != null && category.size() > 0) {
            for (int i = 0; i < category.size(); i++) {
                category.get(i).setCheck(false);
            }
        }
    }

    /**
     * Joins the range text of the checked area options with "、". It has no count shortening,
     * unlike the price labels.
     */
    public String getAreaName() {
        StringBuilder areaName = new StringBuilder();
        for (int i = 0; i < area.size(); i++) {
            if (area.get(i).isCheck()) {
                if (areaName.length() > 0) {
                    areaName.append("、");
                }
                areaName.append(area.get(i).getRange());
            }
        }
        return areaName.toString();
    }

    /**
     * Builds a LimitBean for each checked area option but sets a bound only when it is positive.
     * For example, min 0 and max 50 set only max "50", and min 144 and max 0 set only min "144".
     * An unset bound keeps LimitBean's own default.
     */
    public List<RequestHouseSellListBean.LimitBean> getSelectArea() {
        List<RequestHouseSellListBean.LimitBean> areaList = new ArrayList<>();
        for (int i = 0; i < area.size(); i++) {
            if (area.get(i).isCheck()) {
                RequestHouseSellListBean.LimitBean areaBean = new RequestHouseSellListBean.LimitBean();
                if (area.get(i).getMin() > 0) {
                    areaBean.setMin(String.valueOf(area.get(i).getMin()));
                }
                if (area.get(i).getMax() > 0) {
                    areaBean.setMax(String.valueOf(area.get(i).getMax()));
                }
                areaList.add(areaBean);
            }
        }
        return areaList;
    }

    public void clearAreaChecked() {
        if (area != null && area.size() > 0) {
            for (int i = 0; i < area.size(); i++) {
                area.get(i).setCheck(false);
            }
        }
    }

    /**
     * Joins the checked label texts with "、" and logs the result before returning it.
     */
    public String getLabeldName() {
        StringBuilder lableName = new StringBuilder();
        for (int i = 0; i < label.size(); i++) {
            if (label.get(i).isCheck()) {
                if (lableName.length() > 0) {
                    lableName.append("、");
                }
                lableName.append(label.get(i).getRange());
            }
        }
        TLog.d("lable==" + lableName.toString());
        return lableName.toString();
    }

    /**
     * Unlike most selectors, this returns the range text of each checked label and not its min
     * code.
     */
    public List<String> getSelectLabel() {
        List<String> listLable = new ArrayList<>();
        for (int i = 0; i < label.size(); i++) {
            if (label.get(i).isCheck()) {
                listLable.add(String.valueOf(label.get(i).getRange()));
            }
        }
        return listLable;
    }


    public void clearRentpriceChecked() {
        if (rentprice != null && rentprice.size() > 0) {
            for (int i = 0; i < rentprice.size(); i++) {
                rentprice.get(i).setCheck(false);
            }
        }
    }

    public void clearLabelChecked() {
        if (label != null && label.size() > 0) {
            for (int i = 0; i < label.size(); i++) {
                label.get(i).setCheck(false);
            }
        }
    }

    /**
     * Display label for decoration: the checked ranges joined with "、".
     */
    public String getDecorationdName() {
        StringBuilder lableName = new StringBuilder();
        for (int i = 0; i < decoration.size(); i++) {
            if (decoration.get(i).isCheck()) {
                if (lableName.length() > 0) {
                    lableName.append("、");
                }
                lableName.append(decoration.get(i).getRange());
            }
        }
        return lableName.toString();
    }

    /**
     * Returns the min value of each checked decoration option as a string code.
     */
    public List<String> getSelectDecoration() {
        List<String> listDecoration = new ArrayList<>();
        for (int i = 0; i < decoration.size(); i++) {
            if (decoration.get(i).isCheck()) {
                listDecoration.add(String.valueOf(decoration.get(i).getMin()));
            }
        }
        return listDecoration;
    }

    public void clearDecorationChecked() {
        if (decoration != null && decoration.size() > 0) {
            for (int i = 0; i < decoration.size(); i++) {
                decoration.get(i).setCheck(false);
            }
        }
    }

    /**
     * Display label for orientation: the checked ranges joined with "、".
     */
    public String getOrientedName() {
        StringBuilder lableName = new StringBuilder();
        for (int i = 0; i < oriented.size(); i++) {
            if (oriented.get(i).isCheck()) {
                if (lableName.length() > 0) {
                    lableName.append("、");
                }
                lableName.append(oriented.get(i).getRange());
            }
        }
        return lableName.toString();
    }

    /**
     * Returns the min value of each checked orientation option as a string code.
     */
    public List<String> getSelectOriented() {
        List<String> listOriented = new ArrayList<>();
        for (int i = 0; i < oriented.size(); i++) {
            if (oriented.get(i).isCheck()) {
                listOriented.add(String.valueOf(oriented.get(i).getMin()));
            }
        }
        return listOriented;
    }

    public void clearOrientedChecked() {
        if (oriented != null && oriented.size() > 0) {
            for (int i = 0; i < oriented.size(); i++) {
                oriented.get(i).setCheck(false);
            }
        }
    }

    /**
     * Display label for floor: the checked ranges joined with "、".
     */
    public String getFloorName() {
        StringBuilder lableName = new StringBuilder();
        for (int i = 0; i < floor.size(); i++) {
            if (floor.get(i).isCheck()) {
                if (lableName.length() > 0) {
                    lableName.append("、");
                }
                lableName.append(floor.get(i).getRange());
            }
        }
        return lableName.toString();
    }

    /**
     * Uses the same positive-only bound rule as getSelectArea. An option whose min and max are
     * both 0 gives an empty LimitBean, but that bean is still added to the list.
     */
    public List<RequestHouseSellListBean.LimitBean> getSelectFloor() {
        List<RequestHouseSellListBean.LimitBean> floorList = new ArrayList<>();
        for (int i = 0; i < floor.size(); i++) {
            if (floor.get(i).isCheck()) {
                RequestHouseSellListBean.LimitBean floorBean = new RequestHouseSellListBean.LimitBean();
                if (floor.get(i).getMin() > 0) {
                    floorBean.setMin(String.valueOf(floor.get(i).getMin()));
                }
                if (floor.get(i).getMax() > 0) {
                    floorBean.setMax(String.valueOf(floor.get(i).getMax()));
                }
                floorList.add(floorBean);
            }
        }
        return floorList;
    }

    public void clearFloorChecked() {
        if (floor != null && floor.size() > 0) {
            for (int i = 0; i < floor.size(); i++) {
                floor.get(i).setCheck(false);
            }
        }
    }

    /**
     * Display label for floor level: the checked ranges joined with "、".
     */
    public String getLevelName() {
        StringBuilder lableName = new StringBuilder();
        for (int i = 0; i < level.size(); i++) {
            if (level.get(i).isCheck()) {
                if (lableName.length() > 0) {
                    lableName.append("、");
                }
                lableName.append(level.get(i).getRange());
            }
        }
        return lableName.toString();
    }

    /**
     * Returns the min value of each checked level option as a string code.
     */
    public List<String> getSelectLevel() {
        List<String> levelList = new ArrayList<>();
        for (int i = 0; i < level.size(); i++) {
            if (level.get(i).isCheck()) {
                levelList.add(String.valueOf(level.get(i).getMin()));
            }
        }
        return levelList;
    }

    public void clearLevelChecked() {
        if (level != null && level.size() > 0) {
            for (int i = 0; i < level.size(); i++) {
                level.get(i).setCheck(false);
            }
        }
    }

    public void clearStatusChecked() {
        if (status != null && status.size() > 0) {
            for (int i = 0; i < status.size(); i++) {
                status.get(i).setCheck(false);
            }
        }
    }

    /**
     * Display label for status: the checked ranges joined with "、".
     */
    public String getStatusName() {
        StringBuilder lableName = new StringBuilder();
        for (int i = 0; i < status.size(); i++) {
            if (status.get(i).isCheck()) {
                if (lableName.length() > 0) {
                    lableName.append("、");
                }
                lableName.append(status.get(i).getRange());
            }
        }
        return lableName.toString();
    }

    /**
     * Returns the min value of each checked status option as a string code; the local list name is
     * reused from getSelectLevel.
     */
    public List<String> getSelectStatus() {
        List<String> levelList = new ArrayList<>();
        for (int i = 0; i < status.size(); i++) {
            if (status.get(i).isCheck()) {
                levelList.add(String.valueOf(status.get(i).getMin()));
            }
        }
        return levelList;
    }

    /**
     * Unchecks every oriented-survey option; a null or empty list is skipped.
     */
    public void clearOrientedSurveyChecked() {
        if (oriented_survey != null && oriented_survey.size() > 0) {
            for (int i = 0; i < oriented_survey.size(); i++) {
                oriented_survey.get(i).setCheck(false);
            }
        }
    }

    /**
     * Despite the name, this clears every sort option and then checks the one at position, so
     * exactly one sort stays checked. position must be a valid index.
     */
    public void clearHouseSortNodeListChecked(int position) {
        for (LableBean item : sort) {
            item.setCheck(false);
        }
        sort.get(position).setCheck(true);
    }

    /**
     * Rental version of the single-choice sort selection, working on sortRent.
     */
    public void clearHouseRentSortNodeListChecked(int position) {
        for (LableBean item : sortRent) {
            item.setCheck(false);
        }
        sortRent.get(position).setCheck(true);
    }
}
