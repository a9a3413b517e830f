/*
 * Shows a single-line filter label with a small arrow icon after it. The label colour, the arrow's
 * rotation and mChosen together make up the state: normal after setText or reset, open after
 * setSelect(title), and chosen after setSelect(title, icon). setUnSelect keeps the highlight only
 * while mChosen is set. The arrow view has no picture until setSelect with an icon or setUnSelect
 * gives it one.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * 筛选条件开关: a filter label with an arrow. setText gives the default label; setSelect shows the
 * label highlighted (with the arrow turned up while its options are open, or with the given icon
 * once a value is chosen); setUnSelect puts the arrow back when the options close (the label
 * stays highlighted if a value is chosen); reset goes back to the default label.
 */
public class SwitchText extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#E71421");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final TextView mTextView;
    private final ImageView mArrowView;
    /** The label given by setText, which reset() returns to. */
    private String mDefaultText = "";
    /** True once a value is chosen (setSelect with an icon) until reset(). */
    private boolean mChosen;

    public SwitchText(Context context) {
        this(context, null);
    }

    public SwitchText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(COLOR_NORMAL);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mArrowView = new ImageView(context);
        // The arrow is a 10dp square, set a third of that away from the label.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = size / 3;
        addView(mArrowView, lp);
    }

    /** Sets the default label and shows it unselected. */
    public void setText(String text) {
        mDefaultText = text == null ? "" : text;
        mChosen = false;
        mTextView.setText(mDefaultText);
        mTextView.setTextColor(COLOR_NORMAL);
        // The rotation is cleared, but the arrow keeps whatever picture it was last given.
        mArrowView.setRotation(0);
    }

    /** The label shown now. */
    public String getTitle() {
        // This may be a chosen value or a temporary title rather than the default given to
        // setText.
        return mTextView.getText().toString();
    }

    /** Shows the label highlighted with the arrow turned up, while the options are open. */
    public void setSelect(String title) {
        // mChosen is left as it is, so closing the options with setUnSelect still highlights a
        // chosen value.
        mTextView.setText(title);
        mTextView.setTextColor(COLOR_SELECTED);
        // A half turn flips whatever picture the arrow shows.
        mArrowView.setRotation(180);
    }

    /** A value is chosen: shows it as the label, highlighted, with the given icon. */
    public void setSelect(String title, @DrawableRes int iconRes) {
        mChosen = true;
        mTextView.setText(title);
        mTextView.setTextColor(COLOR_SELECTED);
        mArrowView.setImageResource(iconRes);
        mArrowView.setRotation(0);
    }

    /** The options closed: the given arrow icon, highlighted only when a value is chosen. */
    public void setUnSelect(@DrawableRes int iconRes) {
        // The label text is left unchanged.
        mArrowView.setImageResource(iconRes);
        mArrowView.setRotation(0);
        mTextView.setTextColor(mChosen ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /** Back to the default label, unselected. */
    public void reset() {
        mChosen = false;
        // The arrow picture is not changed here.
        mTextView.setText(mDefaultText);
        mTextView.setTextColor(COLOR_NORMAL);
        mArrowView.setRotation(0);
    }
}
