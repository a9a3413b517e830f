/*
 * Pages a list of views supplied by the caller in a ViewPager that fills this frame. setViews
 * copies the list and gives each view without a click listener one that reports its position. It
 * raises the offscreen limit to the page count and installs a new adapter that moves each page
 * into the pager. The item listener field is read at tap time, so it can be set before or after
 * setViews.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages the views it is given in a ViewPager (reachable through getPager for margins and
 * page listeners). A tap on a page that has no click listener of its own tells the banner's item
 * listener the page's position.
 */
public class BannerLayout extends FrameLayout {

    private final ViewPager mPager;
    /**
     * The banner's own copy of the pages, which the adapter reads. It changes only inside
     * setViews, right before a new adapter is set.
     */
    private final List<View> mViews = new ArrayList<>();
    private OnBannerItemClickListener mOnBannerItemClickListener;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getPager() {
        return mPager;
    }

    /** Shows these views as the pages, starting at the first. */
    public void setViews(List<View> views) {
        mViews.clear();
        if (views != null) {
            mViews.addAll(views);
        }
        for (int i = 0; i < mViews.size(); i++) {
            // Captured per page so each listener reports its own index.
            final int position = i;
            View view = mViews.get(i);
            // Views that already have a listener keep it and don't report to the banner listener.
            // A view reused in a later setViews keeps the listener from its first call, along with
            // that call's position.
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerItemClickListener != null) {
                            mOnBannerItemClickListener.onItemClick(position);
                        }
                    }
                });
            }
        }
        // With the limit equal to the page count, every page stays attached once created, so
        // swiping doesn't remove and re-add views. An empty list still passes 1, the pager's
        // smallest limit.
        mPager.setOffscreenPageLimit(Math.max(1, mViews.size()));
        // A new adapter instance on each call makes the pager drop the old pages and build the new
        // ones.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the view itself, so an identity comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mViews.get(position);
                // A view still attached to another parent, such as an earlier container, is
                // detached first, because addView throws for a view that already has a parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
