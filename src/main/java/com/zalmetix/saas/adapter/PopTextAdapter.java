package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.LableBean;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;

import java.util.List;

/**
 * Shows label options as chip-style text items in a popup list through a base adapter that hands
 * items over as plain Objects. A checked label is drawn red on the checked background, an
 * unchecked one grey on the normal background.
 */
public class PopTextAdapter extends BaseRecyclerAdapter {
    private static final int mItemLayout=R.layout.item_pop_text;
    private Context mContext;

    public PopTextAdapter(RecyclerView recyclerView, List<LableBean> datas) {
        super(recyclerView, datas, mItemLayout);
        mContext=recyclerView.getContext();
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position) {
        // The cast relies on the constructor having accepted only a LableBean list.
        LableBean searchTabListBean = (LableBean) item;
        // An empty range returns before anything is bound, so the recycled holder keeps whatever
        // text and style its previous item gave it.
        if (StringUtils.isEmpty(searchTabListBean.getRange())){
            return;
        }
        final TextView t=holder.getView(R.id.tv_text);
        holder.setText(R.id.tv_text, searchTabListBean.getRange());
        if (searchTabListBean.isCheck()) {
            t.setTextColor(Color.parseColor("#F55750"));
            t.setBackgroundResource(R.drawable.flow_checked_bg);
        } else {
            t.setTextColor(Color.parseColor("#333333"));
            t.setBackgroundResource(R.drawable.flow_normal_bg);
        }
    }

}
