/*
 * Holds a named option with a value, an int id, and a parent id and name.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class PurposeListBean implements Serializable {
    private String name;
    private String value;
    private int id;
    private String parentId;
    private String parentName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PurposeListBean() {
    }

    /**
     * Sets id, name, parentId and parentName only, leaving value null. The no-argument constructor
     * leaves every field at its default, and name and id can then be filled through their setters.
     */
    public PurposeListBean(int id, String name, String parentId, String parentName) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.parentName = parentName;
    }
}
