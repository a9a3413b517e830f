/*
 * Draws a segmented control. Plain TextView tabs share the width equally, and onDraw paints a
 * filled rounded rectangle behind the current tab and then a rounded outline around the whole
 * view. setTabData keeps the titles array and rebuilds the tabs, and updateTabStyles colours each
 * title according to mCurrentTab. Clicks go through setCurrentTab and the listener. mTitles bounds
 * setCurrentTab, while the container's children bound the drawing.
 */
package com.zalmetix.saas.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;

/**
 * 分段选择器: equal segments in a rounded outline; the current segment is filled and its title
 * turns white. A tap selects the segment and tells the listener.
 */
public class SegmentTabLayout extends FrameLayout {

    /**
     * The same red serves for the outline, the fill and the unselected text, so the selected title
     * turns white to stand out on the fill.
     */
    private static final int COLOR_INDICATOR = Color.parseColor("#E71421");
    private static final int COLOR_TEXT_SELECTED = Color.WHITE;
    private static final int COLOR_TEXT_UNSELECTED = Color.parseColor("#E71421");

    private final LinearLayout mTabsContainer;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Empty until setTabData runs, so setCurrentTab rejects every index before tabs exist.
     */
    private String[] mTitles = new String[0];
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; turning drawing on lets the fill and outline be
        // painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp(1));
        mBorderPaint.setColor(COLOR_INDICATOR);
        mIndicatorPaint.setColor(COLOR_INDICATOR);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        // Keeps the caller's array itself; its length bounds later setCurrentTab calls.
        mTitles = titles;
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another segment selects it and reports onTabSelect; tapping the
                    // current segment only reports onTabReselect.
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Zero width and weight 1 give each segment an equal share of the width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the selection when it still fits the new titles and resets it to 0 otherwise.
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? COLOR_TEXT_SELECTED : COLOR_TEXT_UNSELECTED);
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= mTitles.length) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using half the height as the corner radius makes both ends full semicircles.
        float radius = getHeight() / 2f;
        // A stroke is centred on its path, so insetting by half its width keeps the 1dp outline
        // inside the view's bounds.
        float inset = mBorderPaint.getStrokeWidth() / 2f;
        if (mCurrentTab < mTabsContainer.getChildCount()) {
            View tab = mTabsContainer.getChildAt(mCurrentTab);
            // The container fills this view, so the tab's left and right edges serve directly as
            // drawing coordinates. The fill is drawn before the outline so the outline lies on
            // top.
            mRect.set(tab.getLeft(), 0, tab.getRight(), getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mIndicatorPaint);
        }
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);
    }
}
