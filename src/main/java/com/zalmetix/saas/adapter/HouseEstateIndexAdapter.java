/*
 * Binds each estate card in a list: logo, title, price, an address and area summary, status tags,
 * commission text, request and deal counts, and up to two requester avatars. The constructor
 * context is used for image loading, tag inflation and the request button. That button opens a web
 * page for the estate, and the context must be an Activity for its slide transition.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HouseEstateIndexAdapter extends BaseQuickAdapter<HouseEstateBean, BaseViewHolder> {

    private Context mContext;

    public HouseEstateIndexAdapter(Context context, List<HouseEstateBean> data) {
        super(R.layout.item_house_estate_index, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEstateBean item) {

        // Builds the description from region, then area joined by a bullet, then the area range
        // after " | ", adding each part only when present; region A, area B and 80 to 120 give
        // "A•B | 80-120平米", and with no region or area it is just "80-120平米".
        StringBuilder addressStr = new StringBuilder();
        if (!StringUtils.isEmpty(item.getRegionName())) {
            addressStr.append(item.getRegionName());
        }

        if (!StringUtils.isEmpty(item.getAreaName())) {
            if (addressStr.length() > 0) {
                addressStr.append("\u2022");
            }
            addressStr.append(item.getAreaName());
        }

        // The range is skipped only when the two ends sum to zero, so 0 to 90 still prints "0-90".
        if (item.getHouseAreaFrom() + item.getHouseAreaTo() > 0) {
            if(addressStr.length()>0){
                addressStr.append(" | ");
            }

            addressStr.append(item.getHouseAreaFrom()).append("-").append(item.getHouseAreaTo()).append("平米");
        }

        // setGone shows a view when its flag is true, so the divider and commission icon appear
        // only for estates with a commission rule name.
        helper.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getEstateLogo(), R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getEstateName())
                .setText(R.id.tv_price, item.getPriceListName())
                .setText(R.id.tv_desc,addressStr.toString())
                .setGone(R.id.view_line,!StringUtils.isEmpty(item.getCommissionRuleListName()))
                .setGone(R.id.iv_commission,!StringUtils.isEmpty(item.getCommissionRuleListName()))
                .setOnClickListener(R.id.tv_request, toRequest(item));


        if(StringUtils.isEmpty(item.getPropertyTypeStr())){
            helper.setGone(R.id.tv_property_type,false);
        }else {
            helper.setGone(R.id.tv_property_type,true).setText(R.id.tv_property_type,item.getPropertyTypeStr());
        }

        // Without a commission rule name a fixed placeholder text is shown in grey, otherwise the
        // name in red; both branches set the color because the view is reused.
        if (StringUtils.isEmpty(item.getCommissionRuleListName())) {
            helper .setText(R.id.tv_commission,"暂未公布佣金政策").setTextColor(R.id.tv_commission,Color.parseColor("#999999"));
        } else {
            helper.setText(R.id.tv_commission, item.getCommissionRuleListName()).setTextColor(R.id.tv_commission, Color.parseColor("#F55850"));
        }


        TagFlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        // A new tag adapter is built from the item's labels on every bind; four specific status
        // labels get their own colors, and any other label keeps the item_flow_text styling.
        flowLayout.setAdapter(new TagAdapter<String>(item.getLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_flow_text, flowLayout, false);

                if ("即将开盘".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }

                if ("在售".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    tv.setTextColor(Color.parseColor("#2FBA2C"));
                }

                if ("下期待开".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#F55750"));
                }

                if ("带看奖".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    tv.setTextColor(Color.parseColor("#FF7827"));
                }


                tv.setText(s);
                return tv;
            }
        });

        // Writes the request and deal counts, each with a fixed unit, in dark color, while the
        // connecting text keeps the view's default color.
        SpanUtils.with(helper.getView(R.id.tv_request_desc))
                .append(item.getRequestCount()+"组").setForegroundColor(Color.parseColor("#333333"))
                .append("报备带看  成交").append(item.getDealCount()+"组")
                .setForegroundColor(Color.parseColor("#333333"))
                .create();
        // The avatar row is shown only when exactly two URLs exist; a null list, or one or three
        // avatars, hides it.
        if (item.getRequestAvatars() != null && item.getRequestAvatars().size() == 2) {
            helper.setGone(R.id.ll_request_avatars, true)
                    .setUrlRoundImageView(mContext, R.id.iv_avatar1, item.getRequestAvatars().get(0), R.mipmap.icon_default_avatar)
                    .setUrlRoundImageView(mContext, R.id.iv_avatar2, item.getRequestAvatars().get(1), R.mipmap.icon_default_avatar);
        } else {
            helper.setGone(R.id.ll_request_avatars, false);
        }
    }

    /**
     * Each click starts the web view screen with the request-edit URL and the clicked estate as
     * extras, then casts the context to Activity for a right-to-left slide, so a non-Activity
     * context throws there.
     */
    private View.OnClickListener toRequest(HouseEstateBean item) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                intent.putExtra("EXTRA_ESTATE_BEAN", item);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
            }
        };
    }
}
