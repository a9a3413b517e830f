/*
 * Turns each HouseEsfBean into a row in the shared house layout. Numeric room counts and the other
 * fields form a description line. The price falls back to "面议" when it is not positive, and the
 * unit price is shown only for some property types. Tags are shown as plain text.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEsfBean;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HouseRentAdapter extends BaseQuickAdapter<HouseEsfBean, BaseViewHolder> {
    private Context mContext;

    public HouseRentAdapter(Context context, List<HouseEsfBean> data) {
        super(R.layout.base_item_house , data);
        this.mContext = context ;
    }
    @Override
    protected void convert(BaseViewHolder holder, HouseEsfBean item) {
        // Bedrooms are written only when positive, but living rooms and restrooms each add a
        // leading "-" whenever they are positive. So 3, 2 and 1 give "3-2-1", while 0, 1 and 1
        // give "-1-1".
        StringBuilder builder = new StringBuilder();
        if (item.getBedRoomQuantity() > 0) {
            builder.append(item.getBedRoomQuantity());
        }
        if (item.getLivingRoomQuantity() > 0) {
            builder.append("-");
            builder.append(item.getLivingRoomQuantity());
        }
        if (item.getRestRoomQuantity() > 0) {
            builder.append("-");
            builder.append(item.getRestRoomQuantity());
        }
        if (item.getBuildingArea() > 0) {
            if (builder.length() > 0) {
                builder.append("　");
            }
            builder.append(item.getBuildingArea());
            builder.append("㎡");
        }
        if (!StringUtils.isEmpty(item.getFloorLocationDesc())) {
            if (builder.length() > 0) {
                builder.append("　");
            }
            builder.append(item.getFloorLocationDesc());
        }
        // As in the lease row, "/" is used only after a floor description. Otherwise a full-width
        // space is added, even at the start of the text.
        if (!StringUtils.isEmpty(item.getTotalFloorNumber())) {
            if (builder.length() > 0 && !StringUtils.isEmpty(item.getFloorLocationDesc())) {
                builder.append("/");
            } else {
                builder.append("　");
            }
            builder.append(item.getTotalFloorNumber());
            builder.append("层");
        }
        if (!StringUtils.isEmpty(item.getOrientationName())) {
            if (builder.length() > 0) {
                builder.append("　");
            }
            builder.append(item.getOrientationName());
        }
        holder.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getHouseImage() ,R.drawable.house_esf_def_pic)
                .setText(R.id.tv_title, item.getCommunityName())
                .setText(R.id.tv_price, item.getListingPrice() <=0?"面议":item.getListingPrice() + "元/月")
                .setGone(R.id.tv_avg_cost, item.getListingPrice() > 0 && item.getPropertyType() == 5 || item.getPropertyType() == 4 )
                .setText(R.id.tv_avg_cost,item.getUnitPrice()+"元/㎡")
                .setText(R.id.tv_payType,"("+item.getPayTypeName()+")")
                .setText(R.id.tv_desc,builder.toString());
          holder.setTextColor(R.id.tv_avg_cost, Color.parseColor("#FF4F4F"));
            TagFlowLayout flowLayout  = holder.getView(R.id.id_flowlayout);
        // Tags are shown with the layout's default look and no colour rules.
        flowLayout.setAdapter(new TagAdapter<String>(item.getHouseLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.item_flow_text, flowLayout, false);
                tv.setText(tag);
                return tv;
            }
        });


    }
}
