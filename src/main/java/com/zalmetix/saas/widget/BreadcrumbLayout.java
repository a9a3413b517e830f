/*
 * Shows a navigation path as a row of CrumbView children inside a horizontally scrolling
 * LinearLayout, kept in step with the mCrumbs list so that the crumb at index i is shown by child
 * i. Crumbs come from newCrumb, get their text and tag, and are appended with addCrumb, which
 * links crumb and view both ways and scrolls to the new end. A click on a crumb goes to
 * onCrumbClicked, which trims the list and the container together and reports the change to the
 * listener. updateSeparators keeps the '>' after every crumb except the last.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 面包屑导航: a horizontal path of crumbs ("A > B > C") that scrolls to its end. Tapping an earlier
 * crumb removes the crumbs after it and selects it; tapping the last one reselects it.
 */
public class BreadcrumbLayout extends HorizontalScrollView {

    /**
     * Holds one CrumbView per crumb, in the same order as mCrumbs, and is the scroll view's only
     * child.
     */
    private final LinearLayout mCrumbsContainer;
    private final List<Breadcrumb> mCrumbs = new ArrayList<>();
    private OnBreadcrumbSelectedListener mListener;

    public BreadcrumbLayout(Context context) {
        this(context, null);
    }

    public BreadcrumbLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreadcrumbLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mCrumbsContainer = new LinearLayout(context);
        mCrumbsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mCrumbsContainer.setGravity(Gravity.CENTER_VERTICAL);
        // A WRAP_CONTENT width lets the row grow past the screen, so the scroll view can scroll
        // it.
        addView(mCrumbsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** A new crumb that is not in the layout yet; add it with {@link #addCrumb}. */
    public Breadcrumb newCrumb() {
        return new Breadcrumb();
    }

    /** Adds the crumb at the end of the path. */
    public void addCrumb(Breadcrumb crumb) {
        CrumbView view = new CrumbView(getContext());
        // The crumb keeps its view so setText can refresh the label later, and the view keeps its
        // crumb so a click can find it.
        crumb.mView = view;
        view.setCrumb(crumb);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCrumbClicked(((CrumbView) v).mCrumb);
            }
        });
        mCrumbs.add(crumb);
        mCrumbsContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Recomputed after each add so the crumb that used to be last gains its separator.
        updateSeparators();
        // Posted because the new view has not been laid out yet; scrolling now would stop short of
        // it.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /**
     * Clears the list and the views together without calling the listener.
     */
    public void removeAllCrumbs() {
        mCrumbs.clear();
        mCrumbsContainer.removeAllViews();
    }

    public int getCrumbCount() {
        return mCrumbs.size();
    }

    public Breadcrumb getCrumbAt(int index) {
        // Indices run from 0, the first crumb added, to getCrumbCount() − 1; an index outside that
        // range throws.
        return mCrumbs.get(index);
    }

    public CrumbView getCrumbView(int index) {
        return mCrumbs.get(index).mView;
    }

    public void setOnBreadcrumbSelectedListener(OnBreadcrumbSelectedListener listener) {
        mListener = listener;
    }

    private void onCrumbClicked(Breadcrumb crumb) {
        // indexOf compares with equals, which Breadcrumb doesn't override, so it finds this exact
        // object. A crumb that was already removed gives -1, and the click is ignored.
        int index = mCrumbs.indexOf(crumb);
        if (index < 0) {
            return;
        }
        if (index == mCrumbs.size() - 1) {
            if (mListener != null) {
                mListener.onBreadcrumbReselected(crumb);
            }
            return;
        }
        // Remembered before trimming so the listener can be told which crumb lost the selection.
        Breadcrumb previous = mCrumbs.get(mCrumbs.size() - 1);
        // Removes from the end until the clicked crumb is last, keeping the list and the container
        // in step. Clicking index 1 of 4 crumbs removes indices 3 and then 2.
        while (mCrumbs.size() > index + 1) {
            mCrumbs.remove(mCrumbs.size() - 1);
            mCrumbsContainer.removeViewAt(mCrumbsContainer.getChildCount() - 1);
        }
        updateSeparators();
        // onBreadcrumbRemoved fires once, however many crumbs were removed.
        if (mListener != null) {
            mListener.onBreadcrumbUnselected(previous);
            mListener.onBreadcrumbRemoved();
            mListener.onBreadcrumbSelected(crumb);
        }
    }

    /** Every crumb but the last is followed by a separator. */
    private void updateSeparators() {
        for (int i = 0; i < mCrumbs.size(); i++) {
            // With three crumbs, indices 0 and 1 show '>' and index 2 hides it; GONE also frees
            // its width.
            mCrumbs.get(i).mView.setSeparatorVisible(i < mCrumbs.size() - 1);
        }
    }

    /** 面包屑: its text and a tag that identifies the level it stands for. */
    public static class Breadcrumb {
        private CharSequence mText;
        private Object mTag;
        /**
         * Set by addCrumb. It is null until the crumb is added, and until then setText only stores
         * the text.
         */
        private CrumbView mView;

        public Breadcrumb setText(CharSequence text) {
            mText = text;
            if (mView != null) {
                mView.setCrumb(this);
            }
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        /**
         * Only stored here; the layout itself never reads the tag.
         */
        public Breadcrumb setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public Object getTag() {
            return mTag;
        }
    }

    /** The view of one crumb: its text and the separator after it. */
    public static class CrumbView extends LinearLayout {
        private final TextView mTextView;
        private final TextView mSeparator;
        private Breadcrumb mCrumb;

        public CrumbView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // 4 dp of horizontal padding on each side of the label, converted to pixels for this
            // display.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            mTextView = new TextView(context);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTextView.setTextColor(Color.parseColor("#F55750"));
            mTextView.setPadding(padding, 0, padding, 0);
            addView(mTextView);
            mSeparator = new TextView(context);
            mSeparator.setText(">");
            mSeparator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mSeparator.setTextColor(Color.parseColor("#999999"));
            addView(mSeparator);
        }

        /**
         * Called here by addCrumb and by Breadcrumb.setText to bind a crumb and refresh the label.
         */
        void setCrumb(Breadcrumb crumb) {
            mCrumb = crumb;
            mTextView.setText(crumb.getText());
        }

        void setSeparatorVisible(boolean visible) {
            mSeparator.setVisibility(visible ? VISIBLE : GONE);
        }

        /**
         * Lets callers restyle a crumb's label, for example through getCrumbView.
         */
        public TextView getTextView() {
            return mTextView;
        }
    }

    /**
     * Only onCrumbClicked calls these: reselected alone for the last crumb, otherwise unselected,
     * removed and selected in that order. addCrumb and removeAllCrumbs call none of them.
     */
    public interface OnBreadcrumbSelectedListener {
        void onBreadcrumbSelected(Breadcrumb breadcrumb);

        void onBreadcrumbUnselected(Breadcrumb breadcrumb);

        void onBreadcrumbReselected(Breadcrumb breadcrumb);

        void onBreadcrumbRemoved();
    }
}
