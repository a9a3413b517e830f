/*
 * Drag events arrive with their view holders and ints: one int for the dragged row at start and
 * end, and a from/to pair for each swap.
 */
package com.dorvenor.sheep.rvadapter.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row of a BaseItemDraggableAdapter starts, moves and ends being dragged.
 */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
