/*
 * Part of the LitePal stand-in (org.litepal): a query built by LitePal.where(...), run by find().
 */
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.STORE.find(modelClass, mConditions);
    }

}
