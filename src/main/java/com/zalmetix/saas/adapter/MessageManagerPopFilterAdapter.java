/*
 * Binds the rows of a filter popup list. Each row shows a name, a count and an icon. The row whose
 * adapter position equals mPositionFilter (initially 0) gets the selected icon, a grey rounded
 * background and red text. setPositionFilter moves that highlight by redrawing every row.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.MessageManagerGroupResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class MessageManagerPopFilterAdapter
        extends BaseQuickAdapter<MessageManagerGroupResponse.DataBean, BaseViewHolder> {

    public MessageManagerPopFilterAdapter(List<MessageManagerGroupResponse.DataBean> data) {
        super(R.layout.item_message_manager_pop_filter, data);
    }

    /**
     * 当前的位置
     */
    private int mPositionFilter = 0;

    /**
     * 设置当前的位置，然后刷新
     */
    public void setPositionFilter(int positionFilter) {
        // Every row is redrawn, so the row that was highlighted before loses its highlight.
        mPositionFilter = positionFilter;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageManagerGroupResponse.DataBean item) {
        // The divider line is shown only on the row at adapter position 2. A background resource
        // of 0 clears any highlight left on a recycled row.
        helper.setImageResource(R.id.image,
                // 当前View的位置等于选中位置时显示选中的图片，否则显示未选中的图片
                helper.getAdapterPosition() == mPositionFilter ? item.getImaged() : item.getImage())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_count, item.getValue())
                .setGone(R.id._view_line, helper.getAdapterPosition() == 2)
                .setBackgroundRes(R.id.layout,
                        // 选中位置显示一个灰色的背景
                        helper.getAdapterPosition() == mPositionFilter ? R.drawable.shape_f8f8f8_rounded_5dp : 0)
                .setTextColor(R.id.tv_name, Color.parseColor(
                        helper.getAdapterPosition() == mPositionFilter ? "#E71421" : "#333333"));
    }
}
