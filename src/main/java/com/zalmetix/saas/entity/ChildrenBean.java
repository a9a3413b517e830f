/*
 * One named entry with an id and a check flag, exposed through getters only.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class ChildrenBean implements Serializable {
    private String name;
    private int id;
    private boolean check;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isCheck() {
        return check;
    }
}
