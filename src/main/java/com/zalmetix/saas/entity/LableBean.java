/*
 * Serves as a selectable label that carries either a numeric range (min, max, range text and a
 * check flag) or a search hit (id, names and asm), depending on which constructor builds it. Only
 * range, min, max and check have setters. The constructors alone set id, lableName, lableName2 and
 * asm, and no method here changes them afterwards.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class LableBean implements Serializable {
    private String range;
    private int min;
    private int max;
    private boolean check;
    private String asm;
    private String lableName;
    private String id;
    private String lableName2;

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

    public String getAsm() {
        return asm;
    }

    public String getLableName() {
        return lableName;
    }

    public String getId() {
        return id;
    }

    public String getLableName2() {
        return lableName2;
    }

    public LableBean() {
    }

    /**
     * Stores the four values as given; nothing checks that min is at most max or that range
     * matches them.
     */
    public LableBean(boolean check, int min, int max, String range) {
        this.check = check;
        this.min = min;
        this.max = max;
        this.range = range;
    }

    /**
     * A search hit that only has a name, such as a building.
     */
    public LableBean(String lableName) {
        this.lableName = lableName;
    }

    /**
     * A search hit with the id it belongs to and its name, such as a unit of a building.
     */
    public LableBean(String id, String lableName) {
        this.id = id;
        this.lableName = lableName;
    }

    /**
     * A search hit for a door: the id it belongs to, its name (kept as both lableName and lableName2)
     * and its asm code.
     */
    public LableBean(String id, String lableName, String asm) {
        this.id = id;
        this.lableName = lableName;
        // Holds the same String reference as lableName; neither field has a setter, so the two
        // stay equal for the life of the bean. The other constructors leave lableName2 null.
        this.lableName2 = lableName;
        this.asm = asm;
    }
}
