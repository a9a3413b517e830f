package com.zalmetix.saas.entity;

import java.io.Serializable;

public class LableBean implements Serializable {
    private String range;
    private int min;
    private int max;
    private boolean check;
    private String name;
    private String belongsTo;
    private String asm;

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public LableBean() {
    }

    public LableBean(boolean check, int min, int max, String range) {
        this.check = check;
        this.min = min;
        this.max = max;
        this.range = range;
    }

    public LableBean(String name) {
        this.name = name;
    }

    public LableBean(String belongsTo, String name) {
        this.belongsTo = belongsTo;
        this.name = name;
    }

    public LableBean(String belongsTo, String name, String asm) {
        this.belongsTo = belongsTo;
        this.name = name;
        this.asm = asm;
    }
}
