/*
 * Holds one keyed entry with a type String and an Object value; only value has a setter, so key
 * and type stay as given, and value must itself be Serializable for the object to serialize.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class H5CacheData implements Serializable {
    private String type;
    private String key;
    private Object value;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
