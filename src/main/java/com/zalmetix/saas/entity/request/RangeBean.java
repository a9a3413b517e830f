/*
 * String bounds for a range filter, set through the constructor or the setters, with no getters.
 * Nothing checks that min is below max, so ("100", "50") is kept exactly as given.
 */
package com.zalmetix.saas.entity.request;

import java.io.Serializable;

public class RangeBean implements Serializable {
    private String min;
    private String max;

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public RangeBean() {
    }

    public RangeBean(String min, String max) {
        this.min = min;
        this.max = max;
    }
}
