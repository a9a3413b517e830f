/*
 * Lists building units as text rows with a trailing icon. Each bean's check flag decides both the
 * text colour and the icon flag, and the divider line's flag is set to false for every row.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.EsfHouseAreaBuildingResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEsfAreaBuildingUnitAdapter extends BaseQuickAdapter<EsfHouseAreaBuildingResponse.DataBean, BaseViewHolder> {

    private int defItem = -1;

    /**
     * Stores the position and redraws every row. convert reads each bean's isCheck, so callers
     * must mark the chosen bean there.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    public HouseEsfAreaBuildingUnitAdapter(List<EsfHouseAreaBuildingResponse.DataBean> list) {
        super(R.layout.item_pop_text_icon, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, EsfHouseAreaBuildingResponse.DataBean item) {
        helper.setText(R.id.tv_text, item.getName())
                .setGone(R.id.view_line, false);
        // Colour and icon are set together in both branches, so a recycled row cannot mix one
        // item's colour with another item's icon.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_text, Color.parseColor("#F55750"))
                    .setGone(R.id.iv_icon,true);
        } else {
            helper.setTextColor(R.id.tv_text, Color.parseColor("#333333"))
                    .setGone(R.id.iv_icon,false);
        }
    }
}
