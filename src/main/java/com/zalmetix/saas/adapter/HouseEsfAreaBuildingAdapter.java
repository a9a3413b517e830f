/*
 * Lists area buildings as text rows whose title colour shows whether each bean's check flag is
 * set.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.EsfHouseAreaBuildingResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEsfAreaBuildingAdapter extends BaseQuickAdapter<EsfHouseAreaBuildingResponse.DataBean, BaseViewHolder> {

    private int defItem = -1;

    /**
     * Stores the position and redraws every row. The highlight itself comes from each bean's
     * isCheck, so the selection must also be set on the beans.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    public HouseEsfAreaBuildingAdapter(List<EsfHouseAreaBuildingResponse.DataBean> list) {
        super(R.layout.pop_item_house_estate_arear, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, EsfHouseAreaBuildingResponse.DataBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#F55750"));
        } else {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
        }
    }
}
