/*
 * Renders listing rows: a title built from community and unit address, summary, image, price, unit
 * price, a review-status label and coloured tag chips. The address part of the title depends on
 * plate type and shelf status. The price text is replaced for rent listings. Each label gets a
 * fixed colour pair when it matches a known tag.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HomeHosueSellRespone;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.List;

public class HomeHouseShelfAdapter extends BaseQuickAdapter<HomeHosueSellRespone.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;


    public HomeHouseShelfAdapter(Context mContext, List<HomeHosueSellRespone.DataBean.ListBean> list) {
        super(R.layout.item_home_house_shelf, list);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeHosueSellRespone.DataBean.ListBean itemS) {
        StringBuilder title = new StringBuilder();
        title.append(itemS.getCommunityName());
        // The building, unit and house number are appended when sell/rent plate is 1 or the shelf
        // status is anything but 2. Empty building or unit names are skipped with their dash. For
        // example, community "A", building "3", empty unit and house "101" give "A 3-101".
        if (itemS.getSellRentPlate() == 1 || itemS.getShelvesStatus() != 2) {
            title.append(" ");
            if (!StringUtils.isEmpty(itemS.getBuildingName())) {
                title.append(itemS.getBuildingName()).append("-");
            }
            if (!StringUtils.isEmpty(itemS.getUnitName())) {
                title.append(itemS.getUnitName()).append("-");
            }
            title.append(itemS.getHouseNo());
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 123.456 shows as 123.46
        // and 80.0 as 80.
        DecimalFormat df = new DecimalFormat("#.##");
        helper.setText(R.id.tv_title, title.toString())
                .setText(R.id.tv_desc, itemS.getSummary())
                .setText(R.id.tv_status, "待审批")
                .setUrlRoundImageView(mContext,
                        R.id.image,
                        itemS.getHouseImage(),
                        R.drawable.house_esf_def_pic)
                .setText(R.id.tv_price, itemS.getListingPrice() <= 0 ? "面议" : (df.format(itemS.getListingPrice()) + "万"))
                .setText(R.id.tv_avg_cost, itemS.getUnitPrice() + "元/㎡");
        // House sell type 2 overwrites the price text set above with a monthly unit while keeping
        // the same zero-or-below rule.
        if (itemS.getHouseSellType() == 2) {
            helper.setText(R.id.tv_price, itemS.getListingPrice() <= 0 ? "面议" : (df.format(itemS.getListingPrice()) + "元/月"));
        }
        // Statuses 0 to 3 replace the default status text set above; any other value keeps that
        // default.
        switch (itemS.getShelvesStatus()) {
            case 0:
                helper.setText(R.id.tv_status, "草稿");
                break;
            case 1:
                helper.setText(R.id.tv_status, "待审核");
                break;
            case 2:
                helper.setText(R.id.tv_status, "审核通过");
                break;
            case 3:
                helper.setText(R.id.tv_status, "被驳回");
                break;
        }
        TagFlowLayout flowLayout = (TagFlowLayout) helper.getView(R.id.id_flowlayout);
        // A new TagAdapter is attached on each bind, so the chips are rebuilt from this item's
        // labels.
        flowLayout.setAdapter(new TagAdapter<String>(itemS.getHouseLabels()) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each chip is inflated unattached; flowLayout only supplies layout params.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text,
                        flowLayout, false);
                // The checks are independent ifs on exact label text. A label that matches none
                // keeps the look from item_flow_text.
                if ("即将开盘".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("公盘".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E9F4FF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("私盘".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#F0FFEC"));
                    tv.setTextColor(Color.parseColor("#468A30"));
                }

                if ("新上".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#E71421"));
                }
                if ("房猫找房".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#E71421"));
                }
                if ("在售".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    tv.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("下期待开".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#F55750"));
                }
                if ("住宅".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }

                if ("带看奖".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    tv.setTextColor(Color.parseColor("#FF7827"));
                }

                // The text is set after the styling, so every label appears whether or not it
                // matched.
                tv.setText(s);
                return tv;
            }
        });
    }


}
