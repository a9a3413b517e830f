/*
 * Leaves a title-bar gap above the first row of each group in a RecyclerView and paints the group
 * tag in it, then paints the current group's bar again over the top of the list. getItemOffsets
 * and onDraw both use isGroupStart, which maps a layout position to a data item by subtracting the
 * header count, so the gap and the title always fall on the same rows. onDrawOver looks only at
 * the first visible row. When that row's bottom is nearer the top than one bar height and the next
 * row starts another group, it shifts the pinned bar up by the difference.
 */
package com.zalmetix.saas.delegate.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 分组标题悬停: draws a group title bar (the item's suspension tag) above the first item of each
 * group, and keeps the current group's title pinned to the top of the list, pushed up by the next
 * group's title. Header rows (setHeaderViewCount) come before the data and get no title.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TITLE_BG = Color.parseColor("#F5F5F5");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#999999");

    private List<? extends ISuspensionInterface> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    /**
     * Starts at 30dp; setmTitleHeight takes pixels.
     */
    private int mTitleHeight;
    /**
     * Zero unless set, meaning list position 0 is data item 0.
     */
    private int mHeaderViewCount;
    private final int mTextPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /** The data item of this list position; null for headers and rows past the data. */
    private ISuspensionInterface itemAt(int position) {
        // For example, with 2 headers, list position 2 is data item 0 and positions 0 and 1 give
        // null.
        int index = position - mHeaderViewCount;
        if (mDatas == null || index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    private static boolean hasTag(ISuspensionInterface item) {
        return item != null && item.isShowSuspension() && item.getSuspensionTag() != null
                && item.getSuspensionTag().trim().length() > 0;
    }

    /** True when this position starts a group: it has a tag that differs from the row before. */
    private boolean isGroupStart(int position) {
        ISuspensionInterface item = itemAt(position);
        if (!hasTag(item)) {
            return false;
        }
        ISuspensionInterface previous = itemAt(position - 1);
        // The first data row has no item before it, so it always starts a group; tags A, A, B
        // start groups at data rows 0 and 2.
        return previous == null || !item.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout position is used here and in onDraw, so both agree on which rows get a bar.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, isGroupStart(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The bar sits just above the child's top margin, inside the gap that
                // getItemOffsets left.
                int bottom = child.getTop() - params.topMargin;
                // itemAt cannot be null here, because isGroupStart has already checked the item.
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, itemAt(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only a LinearLayoutManager can report the first visible row; other layouts get no pinned
        // bar.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // When nothing is visible this gives -1, which itemAt turns into null, so nothing is
        // drawn.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        ISuspensionInterface item = itemAt(position);
        if (!hasTag(item)) {
            return;
        }
        // The row may not be laid out yet, and then there is no view to measure the push against.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        String tag = item.getSuspensionTag();
        int top = parent.getPaddingTop();
        boolean pushed = false;
        ISuspensionInterface next = itemAt(position + 1);
        // With a 90px bar and a first row at top -40 and 100px high, its bottom is at 60 < 90, so
        // the canvas moves up by 30 and the bar spans -30 to 60, ending where the next group
        // begins.
        if (next != null && hasTag(next) && !tag.equals(next.getSuspensionTag())
                && child.getHeight() + child.getTop() < mTitleHeight) {
            // The next group's title pushes this one up.
            c.save();
            pushed = true;
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
        }
        // Drawn at the list's top padding, so it covers the top of whatever row is there.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        // One paint serves both the background and the text, so its colour is set before each of
        // them.
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // Centres the text in the bar: the baseline is the bar's middle plus half the text height.
        // It uses mTitleHeight, which equals bottom minus top for every call here.
        c.drawText(tag, left + mTextPaddingLeft, bottom - (mTitleHeight / 2f - mBounds.height() / 2f), mPaint);
    }
}
