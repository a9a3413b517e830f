/*
 * Shows date options as buttons and highlights the one whose adapter position matches the stored
 * selection index.
 */
package com.zalmetix.saas.adapter;

import android.graphics.Color;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HomeDialogDateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeDialogDateAdapter(List<String> data) {
        super(R.layout.item_home_dialog_date, data);
    }
    /**
     * -1 matches no position, so nothing is highlighted until an index is set.
     */
    private int selectTitleIndex = -1;
    public void setSelectTitleIndex(int index) {
        selectTitleIndex = index;
        // Every row is rebound, so the old highlight is cleared and the new one drawn in a single
        // pass.
        notifyDataSetChanged();
    }

    public int getSelectTitleIndex() {
        return selectTitleIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.btn_date, item);

        String selected = "#ffffff";
        String defaultColor = "#333333";
        // Both branches set background and text colour, so a recycled button never keeps the
        // selected style.
        if (helper.getAdapterPosition() == selectTitleIndex) {//选中
            helper.setBackgroundRes(R.id.btn_date, R.drawable.shape_red_rounded_5dp);
            helper.setTextColor(R.id.btn_date, Color.parseColor(selected));
        } else {
            helper.setBackgroundRes(R.id.btn_date, R.drawable.shape_eee_rounded_5dp);
            helper.setTextColor(R.id.btn_date, Color.parseColor(defaultColor));
        }
    }
}
