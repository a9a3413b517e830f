/*
 * Turns each lease listing into a list row. It builds a description line from room counts, floor
 * area, floor position and orientation. It shows the community name, the monthly price, the pay
 * type and a tag strip in which the two reward tags are highlighted.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseLeaseBean;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HouseLeaseAdapter extends BaseQuickAdapter<HouseLeaseBean, BaseViewHolder> {
    private Context mContext;

    public HouseLeaseAdapter(Context context, List<HouseLeaseBean> data) {
        super(R.layout.base_item_house , data);
        this.mContext = context ;

    }
    @Override
    protected void convert(BaseViewHolder holder, HouseLeaseBean item) {
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(item.getRestRoomQuantity())) {
            builder.append(item.getRestRoomQuantity());
        }
        if (!StringUtils.isEmpty(item.getBedRoomQuantity())) {
            if (builder.length() > 0) {
                builder.append("-");
            }
            builder.append(item.getBedRoomQuantity());
        }
        if (!StringUtils.isEmpty(item.getLivingRoomQuantity())) {
            if (builder.length() > 0) {
                builder.append("-");
            }
            builder.append(item.getLivingRoomQuantity());
        }
        // Area is appended only when it is positive, followed by "㎡".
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
        if (!StringUtils.isEmpty(item.getTotalFloorNumber())) {
            if (builder.length() > 0 && !StringUtils.isEmpty(item.getFloorLocationDesc())) {
                builder.append("/");
            } else {
                builder.append("　");
            }
            builder.append(item.getTotalFloorNumber());
            builder.append("层");
        }
        if (!StringUtils.isEmpty(item.getOrientation())) {
            if (builder.length() > 0) {
                builder.append("　");
            }
            builder.append(item.getOrientation());
        }
        holder.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getHouseImage() ,R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getCommunityName())
                .setText(R.id.tv_price,item.getLeasePrice()+"元/月")
                .setText(R.id.tv_avg_cost,item.getPayType())
                .setText(R.id.tv_desc,builder.toString());
        TagFlowLayout flowLayout  = holder.getView(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<String>(item.getHouseLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.item_flow_text, flowLayout, false);

                // Both reward tags get the same red background and white text. All other tags keep
                // the item_flow_text styling.
                if ("带看奖".equals(tag) || "成交奖".equals(tag)) {
                    tv.setBackgroundColor(Color.parseColor("#FFF55750"));
                    tv.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
                tv.setText(tag);
                return tv;
            }
        });


    }
}
