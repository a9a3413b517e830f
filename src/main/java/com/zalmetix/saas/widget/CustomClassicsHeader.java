/*
 * Extends the classic refresh header so the release-stage title can be changed from code, with
 * calls chained on the returned header.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 首页下拉刷新头: the classic header whose "release to refresh" text can be set from code.
 */
public class CustomClassicsHeader extends ClassicsHeader {

    public CustomClassicsHeader(Context context) {
        super(context);
    }

    public CustomClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The title shown while the header is pulled far enough to refresh on release. */
    public CustomClassicsHeader setTextRelease(String textRelease) {
        // Only the inherited field is set; nothing here redraws the title on screen.
        mTextRelease = textRelease;
        return this;
    }
}
