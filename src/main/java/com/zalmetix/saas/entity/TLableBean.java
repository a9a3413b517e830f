/*
 * Selectable range label with int min and max bounds, a range string, an optional size, a string
 * list and a check flag. The three constructors differ only in what they preset: nothing; the
 * bounds and range; or those plus the initial check state. check has no setter, so it is fixed at
 * construction, and size has no setter either.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class TLableBean implements Serializable {
    private String size;
    private int min;
    private List<String> list;
    private boolean check;
    private int max;
    private String range;

    public String getSize() {
        return size;
    }

    public int getMin() {
        return min;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isCheck() {
        return check;
    }

    public int getMax() {
        return max;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public TLableBean() {
    }

    /**
     * This constructor leaves check false, so the label starts unselected. For example, (0, 50,
     * "0-50") makes an unchecked label with those bounds.
     */
    public TLableBean(int min, int max, String range) {
        this.min = min;
        this.max = max;
        this.range = range;
    }

    public TLableBean(boolean check, int min, int max, String range) {
        this.check = check;
        this.min = min;
        this.max = max;
        this.range = range;
    }
}
