/*
 * Adds drag-to-reorder to BaseQuickAdapter. enableDragItem stores the ItemTouchHelper and how a
 * drag should start, and onBindViewHolder wires the toggle view of each bound row to start a drag
 * on that helper. The touch callback then calls onItemDragStart, onItemDragMoving and
 * onItemDragEnd, which keep mData in the same order as the rows on screen. These methods pass data
 * positions, which are adapter positions minus the header count, to OnItemDragListener.
 */
package com.dorvenor.sheep.rvadapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.rvadapter.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * BaseQuickAdapter whose rows can be dragged to a new place through an ItemTouchHelper driven by
 * ItemDragAndSwipeCallback. The drag starts from the toggle view, on touch or on long press.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * 0 means that the whole row acts as the handle; Android resource ids are never 0, so it
     * cannot clash with a real view id.
     */
    private static final int NO_TOGGLE_VIEW = 0;

    private int mToggleViewId = NO_TOGGLE_VIEW;
    private ItemTouchHelper mItemTouchHelper;
    private boolean itemDragEnabled = false;
    private boolean mDragOnLongPress = true;
    private OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        super.onBindViewHolder(holder, position);
        int viewType = holder.getItemViewType();
        // Rows whose view type isFixedViewType reports get no drag listener, and nothing is wired
        // until enableDragItem has been called.
        if (mItemTouchHelper == null || !itemDragEnabled || isFixedViewType(viewType)) {
            return;
        }
        // The view with the toggle id is the handle; with no id the whole item view is used, and
        // if the row has no such view nothing is wired.
        View toggleView = mToggleViewId != NO_TOGGLE_VIEW ? holder.getView(mToggleViewId) : holder.itemView;
        if (toggleView == null) {
            return;
        }
        // The holder is stored as the view's tag so the listener starts a drag for the holder
        // bound to the view, which views being recycled would otherwise obscure.
        toggleView.setTag(holder);
        if (mDragOnLongPress) {
            toggleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemTouchHelper != null && itemDragEnabled) {
                        mItemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag());
                    }
                    // Returns true, consuming the long press, even when dragging has since been
                    // turned off.
                    return true;
                }
            });
        } else {
            toggleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the ACTION_DOWN that starts a drag is consumed; every other event
                    // returns false and is handled as usual.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && mItemTouchHelper != null && itemDragEnabled) {
                        mItemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * @param itemTouchHelper the helper attached to the list with an ItemDragAndSwipeCallback
     * @param toggleViewId    the view of a row that starts the drag
     * @param dragOnLongPress true starts the drag on a long press, false on touch
     */
    public void enableDragItem(@NonNull ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        // Takes effect as rows are bound: rows already on screen get their listeners at their next
        // bind.
        itemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        mOnItemDragListener = onItemDragListener;
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        // Example: with one header, adapter position 3 is data index 2; the header itself gives
        // -1, and NO_POSITION (-1) gives -1 minus the header count.
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    private boolean inRange(int position) {
        // Keeps headers, footers and stale positions out of the swaps below.
        return position >= 0 && position < mData.size();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /**
     * Moves the dragged item in the data list, step by step, to the target's place.
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (inRange(from) && inRange(to)) {
            if (from < to) {
                // Adjacent swaps shift the items between the two places by one. Example: from 1 to
                // 3 swaps (1,2) and then (2,3), so the dragged item lands at 3 and items 2 and 3
                // move up to 1 and 2.
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            // Uses adapter positions, not data indices, because the RecyclerView counts header
            // rows.
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        if (mOnItemDragListener != null && itemDragEnabled) {
            // The listener is told even when the positions were out of range and nothing moved,
            // and it gets the data positions as computed.
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }
}
