/*
 * Builds a row of equal-width tabs from a list of tab entities, with no pager involved. setTabData
 * copies the entities, and notifyDataSetChanged recreates one FrameLayout per entity, each tagged
 * with a TabViews holder for its icon, title and badge. updateTabStyles then colours the titles
 * and swaps the icons according to mCurrentTab, and onDraw paints a short indicator under that
 * tab. Clicks go through setCurrentTab and the OnTabSelectListener. The badge methods look up a
 * holder by position to show a number or a dot.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.saas.widget.tablayout.listener.CustomTabEntity;
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 不依赖ViewPager的TabLayout: tabs of equal width, each a title with an optional icon above it,
 * an indicator line under the current tab, and a red badge (a number or a dot) per tab. A tap
 * selects the tab and tells the listener.
 */
public class CommonTabLayout extends FrameLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#E71421");
    private static final int COLOR_UNSELECTED = Color.parseColor("#666666");
    private static final int COLOR_BADGE = Color.parseColor("#F55750");

    /**
     * Sole child of this FrameLayout; its children are the tabs in entity order, so a child's
     * index is always its tab position.
     */
    private final LinearLayout mTabsContainer;
    /**
     * A private copy that setTabData clears and refills, so changes to the caller's list show only
     * after setTabData is called again.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept across setTabData calls and reset to 0 only when it would fall outside the new list.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; turning drawing on lets the indicator be painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // A null or empty list throws instead of leaving the layout without tabs.
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            // Zero width with weight 1 splits the container equally; four tabs in a 360dp-wide
            // layout get 90dp each.
            mTabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // If tab 3 was current and the new data has two tabs, the selection goes back to tab 0
        // instead of pointing past the end.
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    private View createTab(final int position) {
        CustomTabEntity entity = mTabEntities.get(position);
        FrameLayout tab = new FrameLayout(getContext());

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        // The icon is hidden only when the entity has neither icon, so a tab with just one of them
        // still reserves the 22dp icon space.
        icon.setVisibility(entity.getTabUnselectedIcon() == 0 && entity.getTabSelectedIcon() == 0 ? GONE : VISIBLE);
        content.addView(icon, new LinearLayout.LayoutParams(dp(22), dp(22)));
        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Centred in the tab, so the icon and title sit in the middle whatever the tab's width.
        tab.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        // Also centred; styleBadge later moves it with translations.
        tab.addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // updateTabStyles and tabViews cast this tag back, so every tab child must carry it.
        tab.setTag(new TabViews(icon, title, badge));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping another tab selects it and reports onTabSelect; tapping the current tab
                // only reports onTabReselect.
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
        return tab;
    }

    /**
     * Reads mTabEntities by child position, which relies on the container holding exactly one
     * child per entity.
     */
    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TabViews views = (TabViews) mTabsContainer.getChildAt(i).getTag();
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            views.title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A zero resource leaves the icon unchanged, so a tab with only an unselected icon
            // keeps showing it when selected.
            if (iconRes != 0) {
                views.icon.setImageResource(iconRes);
            }
        }
        // Redraws so that onDraw moves the indicator to the new current tab.
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        // Out-of-range values are ignored, leaving the current tab and styles unchanged.
        if (currentTab < 0 || currentTab >= mTabEntities.size()) {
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

    /** 显示未读消息: the number on the tab's badge (99+ above 99); 0 or less shows a dot. */
    public void showMsg(int position, int num) {
        TabViews views = tabViews(position);
        if (views == null) return;
        // A count of 0 or less falls back to the dot; 5 shows "5" and 150 shows "99+".
        if (num <= 0) {
            showDot(position);
            return;
        }
        views.badge.setText(num > 99 ? "99+" : String.valueOf(num));
        styleBadge(views, false);
    }

    /** 显示未读红点 */
    public void showDot(int position) {
        TabViews views = tabViews(position);
        if (views == null) return;
        views.badge.setText("");
        styleBadge(views, true);
    }

    public void hideMsg(int position) {
        TabViews views = tabViews(position);
        if (views != null) {
            views.badge.setVisibility(GONE);
        }
    }

    private TabViews tabViews(int position) {
        // Positions outside the built tabs return null, so badge calls for them do nothing.
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return null;
        }
        return (TabViews) mTabsContainer.getChildAt(position).getTag();
    }

    /**
     * Builds a fresh red background on each call and sizes the badge: a dot is an 8dp circle, and
     * a number is 16dp high, at least 16dp wide, and wraps its text with 4dp side padding.
     */
    private void styleBadge(TabViews views, boolean dot) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(COLOR_BADGE);
        bg.setCornerRadius(dp(9));
        views.badge.setBackground(bg);
        LayoutParams lp = (LayoutParams) views.badge.getLayoutParams();
        int size = dot ? dp(8) : dp(16);
        lp.height = size;
        lp.width = dot ? size : LayoutParams.WRAP_CONTENT;
        views.badge.setMinWidth(size);
        views.badge.setPadding(dot ? 0 : dp(4), 0, dot ? 0 : dp(4), 0);
        // Beside the top right corner of the title.
        views.title.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        lp.gravity = Gravity.CENTER;
        // The badge starts centred like the title; a 40px by 20px title with a 16px badge gives
        // translations of 20+8 = 28 right and 10 up.
        views.badge.setTranslationX(views.title.getMeasuredWidth() / 2f + size / 2f);
        views.badge.setTranslationY(-views.title.getMeasuredHeight() / 2f);
        // Reapplying the params makes the new width, height and gravity take effect.
        views.badge.setLayoutParams(lp);
        views.badge.setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before tabs exist or while the index is past the last tab.
        if (mTabsContainer.getChildCount() == 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int indicatorWidth = dp(20);
        int indicatorHeight = dp(2);
        // The indicator is a 20dp by 2dp bar, centred under the current tab and resting on the
        // bottom edge of this layout.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(center - indicatorWidth / 2f, getHeight() - indicatorHeight,
                center + indicatorWidth / 2f, getHeight(), mIndicatorPaint);
    }

    /**
     * Stored as each tab's tag so its views can be reached by position without searching the tab's
     * children.
     */
    private static final class TabViews {
        final ImageView icon;
        final TextView title;
        final TextView badge;

        TabViews(ImageView icon, TextView title, TextView badge) {
            this.icon = icon;
            this.title = title;
            this.badge = badge;
        }
    }
}
