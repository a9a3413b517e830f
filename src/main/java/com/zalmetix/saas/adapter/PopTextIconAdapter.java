package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.LableBean;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;

import java.util.List;

/**
 * Renders label options as list rows with text, a check icon and a divider line. The check flag
 * drives both icon visibility and text colour, red when checked and grey otherwise.
 */
public class PopTextIconAdapter extends BaseRecyclerAdapter {
    private static final int mItemLayout = R.layout.item_pop_text_icon;
    private Context mContext;

    public PopTextIconAdapter(RecyclerView recyclerView, List<LableBean> datas) {
        super(recyclerView, datas, mItemLayout);
        mContext = recyclerView.getContext();
    }

    @Override
    public void convert(RecyclerHolder holder, Object item, int position) {
        LableBean searchTabListBean = (LableBean) item;
        final TextView t = holder.getView(R.id.tv_text);
        // realDatas comes from the base adapter; the divider's visibility is false only for the
        // last position. With 4 items, position 3 has no line and positions 0 to 2 do.
        holder.setText(R.id.tv_text, searchTabListBean.getRange())
                .setVisible(R.id.iv_icon,searchTabListBean.isCheck())
                .setVisible(R.id.view_line,position!=realDatas.size()-1)
        ;
        t.setTextColor(Color.parseColor(searchTabListBean.isCheck()?"#F55750":"#333333"));
    }

}
