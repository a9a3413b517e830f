package com.dorvenor.sheep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over realDatas with one item layout. Subclasses bind a row in
 * convert(holder, item, position); a row click goes to the OnItemClickListener with its item and
 * position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> realDatas;
    protected final int mItemLayoutId;
    protected boolean isScrolling;
    protected Context cxt;
    private OnItemClickListener<T> listener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    /**
     * @param v            the list the adapter is for; rows are rebound once its scrolling stops
     * @param datas        the items; a List is kept as is, any other collection is copied
     * @param itemLayoutId the layout of one row
     */
    public BaseRecyclerAdapter(RecyclerView v, Collection<? extends T> datas, int itemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<T>(datas);
        }
        mItemLayoutId = itemLayoutId;
        cxt = v.getContext();

        v.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (!isScrolling) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Binds one row; the default hands over to convert(holder, item, position).
     */
    public void convert(RecyclerHolder holder, T item, int position, boolean isScrolling) {
        convert(holder, item, position);
    }

    /**
     * Binds one row. Subclasses override this one or the variant with isScrolling.
     */
    public void convert(RecyclerHolder holder, T item, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(cxt);
        View root = inflater.inflate(mItemLayoutId, parent, false);
        return new RecyclerHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Binds the row here, so that subclasses may override the two-argument onBindViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        convert((RecyclerHolder) holder, realDatas.get(position), position, isScrolling);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION && pos < realDatas.size()) {
                    listener.onItemClick(v, realDatas.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return realDatas == null ? 0 : realDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> l) {
        listener = l;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return listener;
    }
}
