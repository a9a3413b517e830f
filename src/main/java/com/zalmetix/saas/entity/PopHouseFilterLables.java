/*
 * Holds ten groups of LableBean filter options for houses and lets callers reset the check flags
 * of one group at a time. Getters hand out the stored lists themselves, so flags a caller sets on
 * returned beans are the same ones the clear methods later reset. No method clears every group at
 * once; a full reset means calling each of the ten clear methods, in any order, since the groups
 * share no state.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a filled instance also needs LableBean to be serializable, because the
 * lists hold those beans.
 */
public class PopHouseFilterLables implements Serializable {

    private List<LableBean> price;//总价
    private List<LableBean> apartment;//户型
    private List<LableBean> category;//房源类型
    private List<LableBean> area;//面积
    private List<LableBean> label;//房源标签
    private List<LableBean> decoration;// 装修
    private List<LableBean> oriented;//  朝向
    private List<LableBean> floor;// 楼层
    private List<LableBean> level;//房源等级
    private List<LableBean> status;//房源状态

    public List<LableBean> getPrice() {
        return price;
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


    /**
     * Each clear method follows the same pattern: skip a null or empty list, otherwise set every
     * bean's check flag to false. Entries are not removed or reordered, so the list's size and
     * order stay the same.
     */
    public void clearPriceChecked() {

        if (price != null && price.size() > 0) {
            for (int i = 0; i < price.size(); i++) {
                price.get(i).setCheck(false);
            }
        }
    }

    public void clearApartmentChecked() {

        if (apartment != null && apartment.size() > 0) {
            for (int i = 0; i < apartment.size(); i++) {
                apartment.get(i).setCheck(false);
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

    public void clearAreaChecked() {

        if (area != null && area.size() > 0) {
            for (int i = 0; i < area.size(); i++) {
                area.get(i).setCheck(false);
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

    public void clearDecorationChecked() {

        if (decoration != null && decoration.size() > 0) {
            for (int i = 0; i < decoration.size(); i++) {
                decoration.get(i).setCheck(false);
            }
        }
    }

    public void clearOrientedChecked() {

        if (oriented != null && oriented.size() > 0) {
            for (int i = 0; i < oriented.size(); i++) {
                oriented.get(i).setCheck(false);
            }
        }
    }

    public void clearFloorChecked() {

        if (floor != null && floor.size() > 0) {
            for (int i = 0; i < floor.size(); i++) {
                floor.get(i).setCheck(false);
            }
        }
    }

    /**
     * Resets only this class's level group; the level list in PopCustomerFilterLables is a
     * separate list and is left untouched.
     */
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
}
