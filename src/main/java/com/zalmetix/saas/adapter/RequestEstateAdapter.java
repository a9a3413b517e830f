/*
 * Binds each estate option of a list response to a row of the text-and-icon item layout, showing
 * the name and marking the checked entry. Every bind rebuilds the row's look from the item's check
 * flag, so changing the flag and refreshing the adapter is enough to move the highlight.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.RequestEstateListResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class RequestEstateAdapter extends BaseQuickAdapter<RequestEstateListResponse.DataBean, BaseViewHolder> {

    private Context mContext;

    public RequestEstateAdapter(Context context, List<RequestEstateListResponse.DataBean> data) {
        super(R.layout.item_pop_text_icon, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RequestEstateListResponse.DataBean item) {
        TextView mTvText = holder.getView(R.id.tv_text);

        // The icon and the text colour below follow the same check flag, so a checked row always
        // shows both marks together.
        holder.setText(R.id.tv_text, item.getName()).setVisible(R.id.iv_icon, item.isCheck());

        mTvText.setTextColor(Color.parseColor(item.isCheck() ? "#F55750" : "#333333"));
    }
}
