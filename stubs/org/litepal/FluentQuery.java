/*
 * Part of the LitePal stand-in (org.litepal): a query built by LitePal.where(...), run by find().
 */
package org.litepal;

import java.util.List;

/**
 * Only order and find exist here; LitePal's FluentQuery also has limit, count and findFirst.
 */
public class FluentQuery {
    private final String[] mConditions;
    private String mOrder;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** Orders the rows by one column, "name" or "name desc", as ORDER BY does. */
    public FluentQuery order(String column) {
        mOrder = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.STORE.find(modelClass, mConditions, mOrder);
    }

}
