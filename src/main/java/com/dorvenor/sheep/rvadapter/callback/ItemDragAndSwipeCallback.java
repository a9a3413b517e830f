/*
 * Connects an ItemTouchHelper to a draggable adapter. getMovementFlags lets every ordinary row
 * move in four directions and freezes the adapter's own rows. onMove allows a swap only between
 * rows of the same view type. The selection, move and clear callbacks pass the drag's start, each
 * swap and its end on to the adapter. A drag begins only when startDrag is called on the helper,
 * and no row is ever swiped.
 */
package com.dorvenor.sheep.rvadapter.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.rvadapter.BaseItemDraggableAdapter;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;

/**
 * ItemTouchHelper callback that lets the rows of a BaseItemDraggableAdapter be dragged in all four
 * directions and reports the drag to the adapter. Header, footer, empty and load-more rows stay in
 * place; swiping is off.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every start, move and end report; it is set once in the constructor.
     */
    private final BaseItemDraggableAdapter mAdapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False means a long press never starts a drag by itself; code must call
        // ItemTouchHelper.startDrag for a row.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag on an ordinary row is reported here; the end of the drag is
        // reported from clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isViewCreateByAdapter(viewHolder)) {
            mAdapter.onItemDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Super restores the row's view first, then rows the adapter created itself leave without
        // an end report.
        super.clearView(recyclerView, viewHolder);
        if (isViewCreateByAdapter(viewHolder)) {
            return;
        }
        mAdapter.onItemDragEnd(viewHolder);
    }

    private boolean isViewCreateByAdapter(RecyclerView.ViewHolder viewHolder) {
        // A null holder counts as an ordinary row rather than one of the adapter's own.
        if (viewHolder == null) {
            return false;
        }
        int type = viewHolder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOADING_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (isViewCreateByAdapter(viewHolder)) {
            // With no flags, the helper never picks these rows up for a drag or a swipe.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Rows swap only with rows of the same type, so a data row cannot trade places with a
        // header, footer, empty or loading row.
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, int fromPos,
                        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        // Runs after onMove returned true, with the two holders whose places swap.
        mAdapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
