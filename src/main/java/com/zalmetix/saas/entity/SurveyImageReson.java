/*
 * Response wrapper whose DataBean carries a record id and a list of SurveyImageBean.ImageListBeanX
 * groups. These use the same per-type photo grouping as SurveyImageBean, but without its room
 * counts or permission flags.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class SurveyImageReson extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SurveyImageBean.ImageListBeanX> imageList;
        private int id;

        public List<SurveyImageBean.ImageListBeanX> getImageList() {
            return imageList;
        }

        public int getId() {
            return id;
        }
    }
}
