/*
 * Adds the uppercase pinyin of getTarget(), which IndexBar fills in, takes the tag's first letter
 * from, and sorts by.
 */
package com.zalmetix.saas.delegate.indexlib.IndexBar.bean;

/**
 * 需要转拼音的索引类: getTarget() gives the text (usually a name) whose pinyin sorts and tags the
 * item. Items that answer false to isNeedToPinyin() keep the tag they were given and their place.
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    /**
     * Stays null for items that answer false to isNeedToPinyin, because IndexBar only sets it for
     * the others.
     */
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** 是否需要被转化成拼音， 类似微信头部那种就不需要 */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** 需要转化成拼音的目标字段 */
    public abstract String getTarget();
}
