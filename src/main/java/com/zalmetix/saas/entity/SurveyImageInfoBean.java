/*
 * Wrapper whose getData returns a single SurveyImageBean, or null if none was set.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class SurveyImageInfoBean implements Serializable {
    private SurveyImageBean data;

    public SurveyImageBean getData() {
        return data;
    }
}
