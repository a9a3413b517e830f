/*
 * Adapts a list of T to a RecyclerView whose adapter positions run header block, data rows, footer
 * block, then a load-more row, or a single empty row in place of all of them while the data list
 * is empty and an empty view is set. getItemCount and getItemViewType derive that order from
 * getHeaderLayoutCount, getFooterLayoutCount, getEmptyViewCount and getLoadMoreViewCount, so every
 * notify call and every position handed to listeners adds or subtracts the header count to move
 * between adapter and data positions. The fixed rows reuse the same header, footer and empty
 * layouts, which are detached from any old parent before being wrapped in a holder, and span the
 * full width in grid and staggered layouts. Loading more is driven from onBindViewHolder: binding
 * the last position sets the status to loading and calls the listener once, and loadMoreComplete,
 * loadMoreEnd or setNewData move it on.
 */
package com.dorvenor.sheep.rvadapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses bind one item in convert(helper, item).
 * Around the items it can show one header block, one footer block, an empty view (when the data
 * list is empty) and a load-more row that asks its RequestLoadMoreListener for the next page when
 * it comes into view.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View types of the fixed rows; onCreateViewHolder and onBindViewHolder treat any of these
     * values as a fixed row, so item types chosen by subclasses must not reuse them.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Load-more row states: DEFAULT shows no text and lets binding trigger a request, LOADING is
     * set when the request is made, END is set by loadMoreEnd and keeps the row visible with its
     * end text.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_END = 4;

    /**
     * Set from the parent each time onCreateViewHolder runs; createBaseViewHolder(parent, id) uses
     * mLayoutInflater and so depends on that having happened first.
     */
    protected Context mContext;
    /**
     * Layout inflated for every data row by the default onCreateDefViewHolder; stays 0 when the
     * constructor gets 0, as with BaseMultiItemQuickAdapter, which overrides that method.
     */
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * The list passed in is kept as is, so changes made to it outside the adapter need their own
     * notify call.
     */
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mIsUseEmpty = true;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * mNextLoadEnable says whether another page may be requested, mLoadMoreEnable whether the row
     * is wanted at all, and mLoading that a request is in flight so the listener is not called
     * again.
     */
    private boolean mNextLoadEnable = false;
    private boolean mLoadMoreEnable = false;
    private boolean mLoading = false;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * Used to post the load-more callback and by disableLoadMoreIfNotFullPage(); set by
     * setOnLoadMoreListener or, if still null, when the adapter is attached.
     */
    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // A null list becomes an empty ArrayList, so mData is not null after construction.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one item to its holder.
     */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. getItem(-1) or getItem(size).
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Replaces the list (the adapter keeps the given list itself) and resets load-more.
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // Load-more is reset only when a listener was set, so a fresh list can request pages again
        // after an earlier loadMoreEnd.
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        // The new item is last in the data, so its adapter position is size - 1 plus the header
        // row; e.g. a shown header and 3 items after adding give position 3.
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
        // Passing 1 triggers a full refresh when the list has just gone from empty to one item,
        // since the single empty row gives way to header, item and footer rows, which one insert
        // does not describe.
        compatibilityDataSizeChanged(1);
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // The range starts at the old size plus the header row: 5 items with a header plus 3 new
        // ones gives 8 items and a range of 3 starting at 8 - 3 + 1 = 6.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // With 0, a full refresh happens when this removal emptied the list, so the empty view can
        // take the rows' place.
        compatibilityDataSizeChanged(0);
        // Rebinds the rows after the removed one; e.g. with a header and 5 items, remove(1)
        // removes position 2 and then asks for 4 - 2 = 2 rows from position 2 to rebind.
        notifyItemRangeChanged(internalPosition, mData.size() - internalPosition);
    }

    /**
     * When the list goes from empty to the given size the empty view has to be swapped out.
     */
    private void compatibilityDataSizeChanged(int size) {
        // Comparing the data size with the number just added, or 0 after a removal, detects the
        // move from or to an empty list.
        final int dataSize = mData == null ? 0 : mData.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- listeners

    public interface OnItemClickListener {
        /**
         * position is the data-list index: the holder's layout position minus the header row.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Called once per request from autoLoadMore; loadMoreComplete, loadMoreEnd or setNewData must
     * follow before another request can happen.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---------------------------------------------------------------- header, footer, empty

    public int addHeaderView(View header) {
        // -1 falls through to the end of the header block.
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            // All headers live in one vertical LinearLayout that is a single adapter row, so
            // several headers still take only position 0.
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final int childCount = mHeaderLayout.getChildCount();
        // Out-of-range indexes, including -1, append at the end.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        // A view that still has a parent cannot be added again, so it is taken from its old parent
        // first.
        detachFromParent(header);
        mHeaderLayout.addView(header, index);
        // Only the first header adds a row; later headers grow the existing one. While the empty
        // row is shown the header is not laid out, so nothing is inserted.
        if (mHeaderLayout.getChildCount() == 1 && getEmptyViewCount() == 0) {
            notifyItemInserted(0);
        }
        return index;
    }

    public void removeHeaderView(View header) {
        // Only direct children of the header block are removed; the full refresh also covers the
        // header row vanishing when its last child goes.
        if (mHeaderLayout != null && header != null && header.getParent() == mHeaderLayout) {
            mHeaderLayout.removeView(header);
            notifyDataSetChanged();
        }
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Footers always append at the end of the footer block.
        int index = mFooterLayout.getChildCount();
        detachFromParent(footer);
        mFooterLayout.addView(footer, index);
        // The first footer turns the block into a new row; later ones only grow it.
        if (mFooterLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return index;
    }

    public int getHeaderLayoutCount() {
        // 1 when the block has at least one child, else 0; the block never takes more than one
        // position.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        // Inflated against the ViewGroup for its layout params but not attached, so setEmptyView
        // can copy its size.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        setEmptyView(view);
    }

    /**
     * The view is shown instead of the rows while the data list is empty.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            // The frame is built once, matching the parent unless the first empty view brings its
            // own width and height, which then stay for later empty views.
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(layoutParams);
        }
        // Only one empty view is held; a new one replaces the old.
        mEmptyLayout.removeAllViews();
        detachFromParent(emptyView);
        mEmptyLayout.addView(emptyView);
        mIsUseEmpty = true;
        notifyDataSetChanged();
    }

    /**
     * The layout holding the empty view, or null before setEmptyView.
     */
    public View getEmptyView() {
        return mEmptyLayout;
    }

    public int getEmptyViewCount() {
        // The empty row counts only when an empty view is set, mIsUseEmpty is on and there are no
        // data items; getItemCount then hides headers, footers and load-more.
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0) {
            return 0;
        }
        if (!mIsUseEmpty) {
            return 0;
        }
        return mData.size() == 0 ? 1 : 0;
    }

    private void detachFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // ---------------------------------------------------------------- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mNextLoadEnable = true;
        this.mLoadMoreEnable = true;
        this.mLoading = false;
        if (recyclerView != null) {
            this.mRecyclerView = recyclerView;
        }
    }

    public int getLoadMoreViewCount() {
        // The row needs a listener and mLoadMoreEnable; after loadMoreEnd it still shows because
        // STATUS_END keeps it, so the end text stays visible, and it never shows without data.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreStatus != STATUS_END) {
            return 0;
        }
        if (mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        // The load-more row comes last: header + data size + footer, e.g. header, 10 items and
        // footer give position 12.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setEnableLoadMore(boolean enable) {
        // Counts taken before and after the change decide whether the row was removed, added or
        // unchanged, so only that difference is notified.
        int oldLoadMoreCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newLoadMoreCount = getLoadMoreViewCount();
        if (oldLoadMoreCount == 1) {
            if (newLoadMoreCount == 0) {
                notifyItemRemoved(getLoadMoreViewPosition());
            }
        } else if (newLoadMoreCount == 1) {
            // A newly shown row starts in DEFAULT so binding it can trigger a request.
            mLoadMoreStatus = STATUS_DEFAULT;
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /**
     * The page has arrived; the next one can be asked for.
     */
    public void loadMoreComplete() {
        // Does nothing while the row is not shown, e.g. load-more disabled or no data.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * There are no more pages; the load-more row says so.
     */
    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreStatus = STATUS_END;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void disableLoadMoreIfNotFullPage() {
        if (mRecyclerView != null) {
            disableLoadMoreIfNotFullPage(mRecyclerView);
        }
    }

    /**
     * Turns load-more off, and back on once the laid-out rows turn out to fill the list, so a
     * short first page does not ask for a second one.
     */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        // Load-more starts off; the delayed check turns it back on only when the rows do not all
        // fit.
        setEnableLoadMore(false);
        if (recyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
        // The 50 ms delay lets the rows be laid out first so the visible positions are known.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // The rows count as filling the list unless the first and the last adapter
                // positions are both completely visible; e.g. getItemCount 5 with first 0 and last
                // 4 means all fit, so load-more stays off.
                if (mData.size() > 0 && (last + 1 != getItemCount() || first != 0)) {
                    setEnableLoadMore(true);
                }
            }
        }, 50);
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // Only binding the adapter's last position, the load-more row when it is shown, triggers a
        // request.
        if (position < getItemCount() - 1) {
            return;
        }
        // A request starts only from DEFAULT with a next load allowed; LOADING and END block
        // repeats until loadMoreComplete or setNewData resets them.
        if (mLoadMoreStatus != STATUS_DEFAULT || !mNextLoadEnable) {
            return;
        }
        // The status changes before the call so rebinding the same row meanwhile does not request
        // again.
        mLoadMoreStatus = STATUS_LOADING;
        if (!mLoading) {
            mLoading = true;
            if (mRecyclerView != null) {
                // Posting moves the listener call out of the bind pass, so adapter changes made by
                // the listener do not happen during layout.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                });
            } else {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    private View createLoadMoreView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        // The row is a plain TextView 40 dp high, converted to pixels for this display, with
        // centred grey 13 sp text.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                parent.getResources().getDisplayMetrics());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }

    private void convertLoadMoreView(BaseViewHolder holder) {
        // The holder's itemView is the TextView from createLoadMoreView.
        TextView textView = (TextView) holder.itemView;
        // The text depends only on mLoadMoreStatus: one message for LOADING, another for END, none
        // for DEFAULT.
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                textView.setText("正在加载...");
                break;
            case STATUS_END:
                textView.setText("没有更多了");
                break;
            default:
                textView.setText("");
                break;
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // While the empty row shows it is the only row.
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        // e.g. header, 10 items, footer and load-more row give 13.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int numHeaders = getHeaderLayoutCount();
        // Positions run header, data, footer, load-more: with a header and 3 items, 0 is
        // HEADER_VIEW, 1 to 3 map to data 0 to 2, and 4 is FOOTER_VIEW if a footer is set, else
        // LOADING_VIEW.
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        int adjPosition = position - numHeaders;
        int adapterCount = mData.size();
        if (adjPosition < adapterCount) {
            return getDefItemViewType(adjPosition);
        }
        adjPosition = adjPosition - adapterCount;
        if (adjPosition < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        // RecyclerView's default gives 0 for every item, so one layout serves all rows unless a
        // subclass overrides this.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent so item layouts use the RecyclerView's context and
        // theme.
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        K baseViewHolder;
        switch (viewType) {
            case LOADING_VIEW:
                baseViewHolder = createBaseViewHolder(createLoadMoreView(parent));
                break;
            case HEADER_VIEW:
                // The same block view backs every holder of its type, so it is taken off any
                // parent it still has before being wrapped.
                detachFromParent(mHeaderLayout);
                baseViewHolder = createBaseViewHolder(mHeaderLayout);
                break;
            case EMPTY_VIEW:
                detachFromParent(mEmptyLayout);
                baseViewHolder = createBaseViewHolder(mEmptyLayout);
                break;
            case FOOTER_VIEW:
                detachFromParent(mFooterLayout);
                baseViewHolder = createBaseViewHolder(mFooterLayout);
                break;
            default:
                baseViewHolder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get the item click listener.
                bindViewClickListener(baseViewHolder);
        }
        // Each holder is linked back so its child clicks can reach this adapter's listener and
        // header count.
        baseViewHolder.setAdapter(this);
        return baseViewHolder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    protected K createBaseViewHolder(View view) {
        // Unchecked cast: a subclass whose K is a subclass of BaseViewHolder has to override this.
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final BaseViewHolder baseViewHolder) {
        if (baseViewHolder == null) {
            return;
        }
        final View view = baseViewHolder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or changed after holders
                // exist.
                if (mOnItemClickListener == null) {
                    return;
                }
                // Clicks arriving while the holder has no layout position are dropped.
                int position = baseViewHolder.getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Runs before binding so reaching the last position can start a request.
        autoLoadMore(position);
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case LOADING_VIEW:
                convertLoadMoreView(holder);
                break;
            case HEADER_VIEW:
            case EMPTY_VIEW:
            case FOOTER_VIEW:
                break;
            default:
                // The data index is the adapter position minus the header row.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        // Fixed rows take the full width in a staggered grid.
        if (isFixedViewType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A RecyclerView given to setOnLoadMoreListener is kept.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The previous lookup is wrapped so data rows keep their span sizes while fixed rows
            // span all columns; the layout manager is read here, so it has to be set before the
            // adapter is attached.
            final GridLayoutManager.SpanSizeLookup defLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (isFixedViewType(type)) {
                        return gridManager.getSpanCount();
                    }
                    return defLookup.getSpanSize(position);
                }
            });
        }
    }
}
