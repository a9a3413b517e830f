/*
 * Holds the index tag of a list item and hands the same string to the suspension decoration as its
 * group title, so the side index and the pinned titles always agree.
 */
package com.zalmetix.saas.delegate.indexlib.IndexBar.bean;

import com.zalmetix.saas.delegate.indexlib.suspension.ISuspensionInterface;

/**
 * 索引类的标志位: the index tag ("A", "B", … "#", or a caller's own such as "☆") that the index
 * bar lists and the suspension decoration shows as the group title.
 */
public abstract class BaseIndexBean implements ISuspensionInterface {

    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        // Every item asks for a title; a subclass returning false here gets no title bar.
        return true;
    }
}
