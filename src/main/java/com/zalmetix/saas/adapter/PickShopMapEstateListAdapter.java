/*
 * Binds estate entries to check-box rows, showing each entry's check state, its estate name and a
 * description line. A flag fixed at construction chooses the description's source. Either it is
 * built from room counts, area and estate name, or it is copied from the entry's own description
 * text.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PcikShopMapEstateListResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class PickShopMapEstateListAdapter extends BaseQuickAdapter<PcikShopMapEstateListResponse.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Fixed for the adapter's lifetime; true builds the description from room, area and name
     * fields, false uses getDesc as it is.
     */
    private boolean isShow;

    /**
     * Delegates with isShow false, so rows made through this constructor always show the entry's
     * own description text.
     */
    public PickShopMapEstateListAdapter(Context mContext, @Nullable List<PcikShopMapEstateListResponse.DataBean.ListBean> data) {
        this(mContext,data,false);
    }

    public PickShopMapEstateListAdapter(Context mContext, @Nullable List<PcikShopMapEstateListResponse.DataBean.ListBean> data, boolean isShow) {
        super(R.layout.item_pick_shop_map_estate, data);
        this.mContext = mContext;
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, PcikShopMapEstateListResponse.DataBean.ListBean item) {
        helper.setChecked(R.id.cb_name,item.isCheck())
                .setText(R.id.tv_title,item.getEstateName());
        if (isShow){
            StringBuilder sb = new StringBuilder();
            // Each count is added only when positive, and the separators below are added only when
            // the builder already holds text, so no line starts with " | ". For example, bedrooms
            // 3, living rooms 2, restrooms 1, area 89 and name X give "3室2厅1卫 | 89 ㎡ | X". With
            // all counts 0 and area 0 the line is just the name.
            if (item.getBedRoomQuantity() > 0) {
                sb.append(item.getBedRoomQuantity() + "室");
            }
            if (item.getLivingRoomQuantity() > 0) {
                sb.append(item.getLivingRoomQuantity() + "厅");
            }
            if (item.getRestRoomQuantity() > 0) {
                sb.append(item.getRestRoomQuantity() + "卫");
            }
            if (item.getHouseAreaFrom() > 0) {
                if(sb.length()>0){
                    sb.append(" | ");
                }
                sb.append(item.getHouseAreaFrom() + " ㎡");
            }
            if(!StringUtils.isEmpty(item.getEstateName())){
                if(sb.length()>0){
                    sb.append(" | ");
                }
                sb.append(item.getEstateName());
            }
            helper.setText(R.id.tv_desc,"" + sb.toString());
        }else {
            helper.setText(R.id.tv_desc,""+item.getDesc());
        }
    }
}
