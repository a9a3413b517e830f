/*
 * Shows first-level area names in a popup list and highlights the one row whose adapter position
 * was passed to setDefSelect, rebinding all rows on each change.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEstateArearAdapter extends BaseQuickAdapter<AearTreeResponse.DataBean, BaseViewHolder> {
    private int defItem = -1;
    public HouseEstateArearAdapter(List<AearTreeResponse.DataBean> data) {
        super(R.layout.pop_item_house_estate_arear, data);
    }

    public void setDefSelect(int defItem) {
        this.defItem = defItem;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AearTreeResponse.DataBean item) {
        helper.setText(R.id.tv_title,item.getName(""));
        // While defItem is -1 no colors are written, so rows keep their layout styling; once it is
        // set, the matching row gets red text on light grey and every other row dark text on
        // darker grey.
        if(defItem!=-1){
            if(defItem==helper.getLayoutPosition()){
                helper.setTextColor(R.id.tv_title, Color.parseColor("#F55750"));
                helper.setBackgroundColor(R.id.tv_title,Color.parseColor("#F6F6F6"));
            }else {
                helper.setTextColor(R.id.tv_title,Color.parseColor("#333333"));
                helper.setBackgroundColor(R.id.tv_title,Color.parseColor("#E3E3E3"));
            }
        }
    }
}
