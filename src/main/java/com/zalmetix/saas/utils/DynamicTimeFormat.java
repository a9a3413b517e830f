package com.zalmetix.saas.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 动态时间格式化: the refresh header's "last updated" time, put into the given pattern (for
 * example "更新于 %s"): "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier this year
 * and "yyyy-MM-dd" before that.
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private static final Locale locale = Locale.CHINA;
    private final String mFormat;

    public DynamicTimeFormat(String format) {
        super("yyyy-MM-dd HH:mm", locale);
        this.mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                pattern = "昨天 HH:mm";
            } else {
                pattern = "MM-dd HH:mm";
            }
        }
        DateFormat dateFormat = new SimpleDateFormat(pattern.replace("昨天", "'昨天'"), locale);
        String text = dateFormat.format(date);
        toAppendTo.append(mFormat == null ? text : String.format(locale, mFormat, text));
        return toAppendTo;
    }
}
