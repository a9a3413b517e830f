/*
 * Mirrors a ViewPager as a horizontally scrolling strip of tabs. setViewPager registers this view
 * as the pager's page-change listener and builds one tab per adapter page; each tab is a
 * FrameLayout with the title at child 0 and the badge at child 1. Pager callbacks update
 * mCurrentTab and mCurrentPositionOffset. scrollToCurrentTab uses these to keep the current tab
 * centred, and onDraw uses them to slide the indicator between tabs. Tab clicks set the pager's
 * item, which comes back through those callbacks, and the badge methods rely on the fixed child
 * order in each tab.
 */
package com.zalmetix.saas.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;

/**
 * 滑动TabLayout: one tab per page of a ViewPager, titled by the adapter's page titles, with an
 * indicator line that follows the pager's scrolling. Tapping a tab turns the pager to it. Each tab
 * can carry a red badge with a number.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = Color.parseColor("#E71421");
    private static final int COLOR_UNSELECTED = Color.parseColor("#666666");
    private static final int COLOR_BADGE = Color.parseColor("#F55750");

    /**
     * Sole child of the scroll view; child index equals page index.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way from mCurrentTab towards the next page, as reported while
     * the pager scrolls.
     */
    private float mCurrentPositionOffset;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to at least the scroll view's width, so the weighted tabs have
        // width to share.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** 关联ViewPager: builds the tabs from the pager's adapter, which must be set first. */
    public void setViewPager(ViewPager vp) {
        // The adapter is read at once to build the tabs, so it must be attached to the pager
        // before this call.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        // Removing first keeps this view from being registered twice when setViewPager is called
        // again with the same pager.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page so the first styling matches the page on screen.
        mCurrentTab = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            FrameLayout tab = new FrameLayout(getContext());
            TextView titleView = new TextView(getContext());
            // A null page title gives the tab empty text.
            titleView.setText(title == null ? "" : title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setGravity(Gravity.CENTER);
            tab.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setVisibility(GONE);
            // The badge is fixed at 16dp high and centred; showMsg moves it into place with
            // translations.
            tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER));
            tab.setPadding(dp(15), 0, dp(15), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is judged by the pager's item rather than mCurrentTab;
                    // setCurrentItem leads to onPageSelected, which restyles the tabs.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Tabs share the width when they fit; otherwise the strip scrolls.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // Child 0 of each tab is its title.
            TextView title = (TextView) ((FrameLayout) mTabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == mCurrentTab ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * 显示未读消息: shows num on the tab's badge (99+ above 99). When maxNum is above 0 and num
     * exceeds it, the badge shows "maxNum+" instead.
     */
    public void showMsg(int position, int num, int maxNum) {
        TextView badge = badgeAt(position);
        if (badge == null) return;
        String text;
        // maxNum 9 with num 12 shows "9+"; maxNum 0 with num 150 shows "99+"; num 0 shows "0"
        // rather than a dot.
        if (maxNum > 0 && num > maxNum) {
            text = maxNum + "+";
        } else {
            text = num > 99 ? "99+" : String.valueOf(num);
        }
        badge.setText(text);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(COLOR_BADGE);
        // With the badge 16dp high, 8dp corners give round ends, so a one-digit badge at its 16dp
        // minimum width is a circle.
        bg.setCornerRadius(dp(8));
        badge.setBackground(bg);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        TextView title = (TextView) ((FrameLayout) mTabsContainer.getChildAt(position)).getChildAt(0);
        // An unconstrained measure gives the title's natural size even before layout has run.
        title.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The badge starts centred on the tab; moving it right by half the title width plus 8dp
        // and up by half the title height puts it at the title's top right.
        badge.setTranslationX(title.getMeasuredWidth() / 2f + dp(8));
        badge.setTranslationY(-title.getMeasuredHeight() / 2f);
        badge.setVisibility(VISIBLE);
    }

    /**
     * 设置未读消息偏移: moves the badge of the tab by the given dp, right of and up from its
     * place beside the title's top right corner.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView badge = badgeAt(position);
        if (badge == null) return;
        TextView title = (TextView) ((FrameLayout) mTabsContainer.getChildAt(position)).getChildAt(0);
        title.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The given dp values replace the fixed 8dp of showMsg; leftPadding 8 with bottomPadding 0
        // gives showMsg's placement, and a larger bottomPadding lifts the badge further.
        badge.setTranslationX(title.getMeasuredWidth() / 2f + dp(leftPadding));
        badge.setTranslationY(-title.getMeasuredHeight() / 2f - dp(bottomPadding));
    }

    private TextView badgeAt(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        // Child 1 of each tab is its badge.
        return (TextView) ((FrameLayout) mTabsContainer.getChildAt(position)).getChildAt(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe the pager reports the left of the two visible pages plus the fraction
        // towards the next one; both drive the scrolling and the indicator.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Resetting the offset makes the indicator rest exactly on the selected tab.
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        // Does nothing until the tab for the current page exists.
        if (mTabsContainer.getChildCount() <= mCurrentTab) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // The tab's left edge is shifted by the offset fraction of its width, then half the
        // leftover viewport width is subtracted to centre it; a tab at left 300, width 100, in a
        // 400 viewport at offset 0.5 gives 300+50-150 = 200.
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // Values below zero are clamped to 0, so tabs near the start don't scroll past the
        // beginning.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before tabs exist or while the index is past the last tab.
        if (mTabsContainer.getChildCount() == 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        float left = current.getLeft();
        float right = current.getRight();
        // While swiping, both edges move towards the next tab's edges; a current tab at 0–100, a
        // next tab at 100–250 and offset 0.4 give 40–160, centre 100. The last tab has no next
        // tab, so its edges are used as they are.
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // The indicator is a 20dp by 2dp bar centred on that interpolated centre and resting on
        // the bottom edge.
        float center = (left + right) / 2f;
        int indicatorWidth = dp(20);
        int indicatorHeight = dp(2);
        canvas.drawRect(center - indicatorWidth / 2f, getHeight() - indicatorHeight,
                center + indicatorWidth / 2f, getHeight(), mIndicatorPaint);
    }
}
