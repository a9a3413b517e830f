/*
 * Shows second-level area options, using a fixed default label when an item has no name, and
 * styles each row from the item's own checked flag rather than from a stored position.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEstateArearSecondAdapter extends BaseQuickAdapter<AearTreeResponse.DataBean, BaseViewHolder> {
    private int defItem = -1;
    public HouseEstateArearSecondAdapter(List<AearTreeResponse.DataBean> data) {
        super(R.layout.item_pop_text_v2, data);
    }

    public void setDefSelect(int defItem) {
        this.defItem = defItem;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AearTreeResponse.DataBean item) {
        TextView tv_text= helper.getView(R.id.tv_text);
        helper.setText(R.id.tv_text,""+item.getName("不限"));
        // Both branches write text and background colors, so a recycled row never keeps the look
        // of a previously bound item.
        if(!item.isCheck()){
            tv_text.setTextColor(Color.parseColor("#333333"));
            tv_text.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }else {
            tv_text.setTextColor(Color.parseColor("#F55750"));
            tv_text.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The text view is registered for the base adapter's child-click callbacks, which is how
        // the host learns which option was tapped.
        helper.addOnClickListener(R.id.tv_text);
    }
}
