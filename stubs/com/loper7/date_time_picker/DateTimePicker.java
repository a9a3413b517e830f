/*
 * Stand-in for DateTimePicker of loper7's date_time_picker library (com.loper7.date_time_picker),
 * which no registry here serves. Written from the project's calls: a row of wheels (year, month,
 * day, hour, minute) kept between a minimum and a maximum time; the time when the listener is set
 * and each change after are reported to the listener as the chosen time in milliseconds.
 */
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Five fixed wheels built on the platform's NumberPicker make up this stub, while the library
 * draws its own wheels and also offers choices, such as which wheels show (setDisplayType) and
 * their labels, that this stub lacks.
 */
public class DateTimePicker extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private long minMillisecond = 0L;
    private long maxMillisecond = Long.MAX_VALUE;
    private long millisecond = System.currentTimeMillis();
    private Function1<? super Long, Unit> onDateTimeChangedListener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        hourPicker = addPicker();
        minutePicker = addPicker();
        Calendar c = Calendar.getInstance();
        c.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        minMillisecond = c.getTimeInMillis();
        c.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        maxMillisecond = c.getTimeInMillis();
        refresh();
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                onWheelChanged();
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setMinMillisecond(long time) {
        minMillisecond = time;
        if (maxMillisecond < minMillisecond) maxMillisecond = minMillisecond;
        refresh();
    }

    public void setMaxMillisecond(long time) {
        maxMillisecond = time;
        if (minMillisecond > maxMillisecond) minMillisecond = maxMillisecond;
        refresh();
    }

    public void setDefaultMillisecond(long time) {
        millisecond = time;
        refresh();
    }

    public long getMillisecond() {
        return millisecond;
    }

    /** As the library does, a listener set is told the current time once. */
    public void setOnDateTimeChangedListener(Function1<? super Long, Unit> callback) {
        onDateTimeChangedListener = callback;
        if (callback != null) callback.invoke(millisecond);
    }

    private void onWheelChanged() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1,
                hourPicker.getValue(), minutePicker.getValue(), 0);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
        millisecond = c.getTimeInMillis();
        refresh();
        if (onDateTimeChangedListener != null) {
            onDateTimeChangedListener.invoke(millisecond);
        }
    }

    /** Clamps the time to the range and sets each wheel's bounds and value from it. */
    private void refresh() {
        millisecond = Math.max(minMillisecond, Math.min(maxMillisecond, millisecond));
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millisecond);
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillisecond);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillisecond);

        int year = now.get(Calendar.YEAR);
        setRange(yearPicker, min.get(Calendar.YEAR), max.get(Calendar.YEAR), year);
        boolean atMinYear = year == min.get(Calendar.YEAR);
        boolean atMaxYear = year == max.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        setRange(monthPicker, atMinYear ? min.get(Calendar.MONTH) + 1 : 1,
                atMaxYear ? max.get(Calendar.MONTH) + 1 : 12, month);
        boolean atMinMonth = atMinYear && month == min.get(Calendar.MONTH) + 1;
        boolean atMaxMonth = atMaxYear && month == max.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        setRange(dayPicker, atMinMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
                atMaxMonth ? max.get(Calendar.DAY_OF_MONTH) : now.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        boolean atMinDay = atMinMonth && day == min.get(Calendar.DAY_OF_MONTH);
        boolean atMaxDay = atMaxMonth && day == max.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        setRange(hourPicker, atMinDay ? min.get(Calendar.HOUR_OF_DAY) : 0,
                atMaxDay ? max.get(Calendar.HOUR_OF_DAY) : 23, hour);
        boolean atMinHour = atMinDay && hour == min.get(Calendar.HOUR_OF_DAY);
        boolean atMaxHour = atMaxDay && hour == max.get(Calendar.HOUR_OF_DAY);
        setRange(minutePicker, atMinHour ? min.get(Calendar.MINUTE) : 0,
                atMaxHour ? max.get(Calendar.MINUTE) : 59, now.get(Calendar.MINUTE));
    }

    private static void setRange(NumberPicker picker, int from, int to, int value) {
        if (to < from) to = from;
        // Widen first so that the new bounds never cross the old ones.
        picker.setMinValue(Math.min(from, picker.getMinValue()));
        picker.setMaxValue(Math.max(to, picker.getMaxValue()));
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(Math.max(from, Math.min(to, value)));
    }
}
