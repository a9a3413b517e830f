/*
 * Article content response: getData returns a DataBean holding a content string and an int
 * articleContentType stored with it. No range is enforced on the type.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;

public class TencentIsux implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int articleContentType;
        private String content;

        public int getArticleContentType() {
            return articleContentType;
        }

        public String getContent() {
            return content;
        }
    }
}
