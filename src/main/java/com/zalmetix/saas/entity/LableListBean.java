/*
 * A serializable, checkable range entry with integer bounds, a range string and an optional child
 * list of the same type, so entries can nest to any depth.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class LableListBean implements Serializable {
    /**
     * Starts false unless the four-argument constructor or setCheck sets it.
     */
    private boolean isCheck;
    private int min;
    private int max;
    private String range;
    /**
     * Children of the same type, null until setList is called; serializing this object also
     * serializes each child.
     */
    private List<LableListBean> list;

    public LableListBean() {
    }

    /**
     * Leaves max at 0 and isCheck false, e.g. new LableListBean(5, "5") yields min 5 and max 0.
     */
    public LableListBean(int min, String range) {
        this.min = min;
        this.range = range;
    }

    public LableListBean(int min, int max, String range) {
        this.min = min;
        this.max = max;
        this.range = range;
    }

    public LableListBean(boolean isCheck, int min, int max, String range) {
        this.isCheck = isCheck;
        this.min = min;
        this.max = max;
        this.range = range;
    }


    public List<LableListBean> getList() {
        return list;

    }

    public void setList(List<LableListBean> list) {
        this.list = list;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
