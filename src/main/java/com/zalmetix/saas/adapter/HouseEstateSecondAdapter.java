/*
 * Lists area options, showing a marker icon and red text on checked items and dark text on the
 * rest, with a default label when an item has no name.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEstateSecondAdapter extends BaseQuickAdapter<AearTreeResponse.DataBean, BaseViewHolder> {
    public HouseEstateSecondAdapter(List<AearTreeResponse.DataBean> data) {
        super(R.layout.item_pop_text_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AearTreeResponse.DataBean item) {
        TextView tv_text= helper.getView(R.id.tv_text);
        // The icon's visibility and the text color are set on every bind from the checked flag, so
        // recycled rows match their current item.
        helper.setText(R.id.tv_text,item.getName("不限")).setVisible(R.id.iv_icon,item.isCheck());
        tv_text.setTextColor(Color.parseColor(item.isCheck()?"#F55750":"#333333"));
    }
}
