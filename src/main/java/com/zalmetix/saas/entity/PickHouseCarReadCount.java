/*
 * Holds a single int count in data, which reads 0 when it was never set.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class PickHouseCarReadCount implements Serializable {
    private int data;

    public int getData() {
        return data;
    }
}
