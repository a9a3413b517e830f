package com.dorvenor.sheep.adapter;

import android.content.Context;

import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

/**
 * Adapter without rows of its own: it is set on a list to show only its empty view. The list
 * bases do not replace that empty view.
 */
public class EmptyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public EmptyAdapter(Context context, List data) {
        super(data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // No rows are ever bound: the data list stays empty, so only the empty view shows.
    }
}
