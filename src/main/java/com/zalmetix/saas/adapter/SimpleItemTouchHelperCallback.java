/*
 * Lets the user reorder a RecyclerView by long-pressing and dragging an item, but only after
 * sorting has been switched on with setSort. ItemTouchHelper asks this callback which directions
 * are allowed and reports each step over another item to onMove, which hands both adapter
 * positions to the ItemTouchHelperAdapter. It calls onSelectedChanged when a drag starts and
 * clearView when it ends, so the item is enlarged and then restored.
 */
package com.zalmetix.saas.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖拽排序: drives drag-and-drop in a list or grid and passes each move to the adapter's
 * {@link ItemTouchHelperAdapter#onItemMove}. Dragging starts on long press and only when sorting
 * is on; swiping is off.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    /**
     * Starts false, so long press does nothing until setSort(true) is called.
     */
    private boolean isSort;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    /** 是否允许拖拽排序 */
    public void setSort(boolean sort) {
        isSort = sort;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isSort;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // A grid can move items sideways as well as up and down; any other layout manager gets
        // vertical moves only.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are always 0, and with sorting off the drag flags are 0 too, so the item
        // cannot move at all.
        return makeMovementFlags(isSort ? dragFlags : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A second guard, for when sorting is switched off while a drag is already running.
        if (!isSort) {
            return false;
        }
        // Both positions are adapter positions at the moment of the step; the adapter is expected
        // to move its data to match.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The dragged item is lifted slightly while it moves.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            viewHolder.itemView.setScaleX(1.05f);
            viewHolder.itemView.setScaleY(1.05f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The scale is reset here because the same view is recycled for other rows, and without
        // this it would stay at 1.05.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
    }
}
