/*
 * Binds listing rows for existing homes. Each row shows a cover image with a default picture, the
 * community name, a price line, the unit price, a one-line summary and a flow of coloured label
 * chips. The summary is built from room counts, area, floor and orientation, and it skips each
 * missing part so that separators are only written between parts that are present.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * 存量房adapter
 */
public class HouseEsfAdapter extends BaseQuickAdapter<HouseEsfBean, BaseViewHolder> {

    private Context mContext;

    public HouseEsfAdapter(Context mContext, List<HouseEsfBean> list) {
        super(R.layout.base_item_house, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEsfBean item) {
        StringBuilder desc = new StringBuilder();
        // Room counts of 0 or less are left out. For example, 3 bedrooms, 0 living rooms and 1
        // rest room give "3-1".
        if (item.getBedRoomQuantity() > 0) {
            desc.append(item.getBedRoomQuantity());
        }
        if (item.getLivingRoomQuantity() > 0) {
            if (desc.length() > 0) {
                desc.append("-");
            }
            desc.append(item.getLivingRoomQuantity());
        }
        if (item.getRestRoomQuantity() > 0) {
            if (desc.length() > 0) {
                desc.append("-");
            }
            desc.append(item.getRestRoomQuantity());
        }
        if (item.getBuildingArea() > 0) {
            if (desc.length() > 0) {
                desc.append("　");
            }
            desc.append(item.getBuildingArea());
            desc.append("㎡");
        }
        if (!StringUtils.isEmpty(item.getFloorLocationDesc())) {
            if (desc.length() > 0) {
                desc.append("　");
            }
            desc.append(item.getFloorLocationDesc());
        }
        if (!StringUtils.isEmpty(item.getTotalFloorNumber())) {
            // "/" is used only when a floor description was written. Otherwise a full-width space
            // is added even when desc is still empty, so text holding only the total floor count
            // begins with that space.
            if (desc.length() > 0 && !StringUtils.isEmpty(item.getFloorLocationDesc())) {
                desc.append("/");
            } else {
                desc.append("　");
            }
            desc.append(item.getTotalFloorNumber());
            desc.append("层");
        }
        if (!StringUtils.isEmpty(item.getOrientationName())) {
            if (desc.length() > 0) {
                desc.append("　");
            }
            desc.append(item.getOrientationName());
        }
        // "#.##" keeps at most two decimals and drops trailing zeros: 125.456 becomes "125.46" and
        // 120.0 becomes "120".
        DecimalFormat df = new DecimalFormat("#.##");
        // A listing price of 0 or less shows the negotiable label instead of a number. The
        // unit-price flag is true only when the price is above 0, while its text is set in every
        // case.
        helper.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getHouseImage(), R.drawable.house_esf_def_pic)
                .setText(R.id.tv_title, item.getCommunityName())
                .setText(R.id.tv_price, item.getListingPrice() <= 0 ? "面议" : df.format(item.getListingPrice()) + "万")
                .setGone(R.id.tv_avg_cost, item.getListingPrice() > 0)
                .setText(R.id.tv_avg_cost, item.getUnitPrice() + "元/㎡")
                .setText(R.id.tv_desc, desc.toString());
        TagFlowLayout zhiyeflowLayout = helper.getView(R.id.id_flowlayout);
        // A new TagAdapter is attached on every bind, so the chips always match the current item's
        // labels.
        zhiyeflowLayout.setAdapter(new TagAdapter<String>(item.getHouseLabels()) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each chip is freshly inflated, so a label that matches none of the checks below
                // keeps the colours from item_flow_text.
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text,
                        zhiyeflowLayout, false);
                // Labels are matched by exact text. Several labels share the same colour pair.
                if ("即将开盘".equals(s)) {
                    textView.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    textView.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("新上".equals(s)) {
                    textView.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    textView.setTextColor(Color.parseColor("#E71421"));
                }
                if ("在售".equals(s)) {
                    textView.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    textView.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("下期待开".equals(s)) {
                    textView.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    textView.setTextColor(Color.parseColor("#F55750"));
                }
                if ("住宅".equals(s)) {
                    textView.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    textView.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("带看奖".equals(s)) {
                    textView.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    textView.setTextColor(Color.parseColor("#FF7827"));
                }
                textView.setText(s);
                return textView;
            }

        });
    }

}
