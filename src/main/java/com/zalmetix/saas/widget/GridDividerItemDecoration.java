/*
 * Spaces the cells of a grid or staggered-grid RecyclerView. getItemOffsets finds each item's
 * column from its adapter position, or from its staggered span index, and splits the gap between
 * neighbouring cells across the two. The span count is read from the layout manager on every call,
 * so one instance serves either kind.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格间距: an equal gap (in px) between the cells of a grid, none on the outer edges. Each cell
 * gives up the same share of the gaps, so all columns stay the same width.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridDividerItemDecoration(Context context, int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // A staggered item has no span index until it is placed; until then the position-based
            // column stays.
            if (spanIndex >= 0) {
                column = spanIndex;
            }
        }
        // With spanCount 3 and space 30, columns 0, 1 and 2 get left/right 0/20, 10/10 and 20/0,
        // so every cell gives up 20 and every gap between cells is 30.
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // Every row but the first gets the gap above it.
        if (position >= spanCount) {
            outRect.top = mSpace;
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so items get no side offsets and only the
        // first item has no top gap.
        return 1;
    }
}
