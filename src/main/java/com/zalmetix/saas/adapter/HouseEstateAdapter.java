/*
 * Fills each row of an estate list from a HouseEstateBean: a logo, name, price list name, a
 * region, area and size line, commission, property type and coloured label chips. When
 * isShowOperator is true, the share button is shown, and the request button is shown too if the
 * estate allows distribution. The request button opens the web screen with the edit URL and the
 * bean as extras. The share button opens the estate share dialog for the estate id.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.utils.EstateShareDialogUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HouseEstateAdapter extends BaseQuickAdapter<HouseEstateBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Shows or hides both action buttons; the two-argument constructor sets it to true.
     */
    private boolean isShowOperator;

    public HouseEstateAdapter(Context context, List<HouseEstateBean> data) {
        super(R.layout.item_house_estate, data);
        TLog.d("mdata==" + GsonUtils.toJson(data));
        this.mContext = context;
        isShowOperator = true;
    }

    public HouseEstateAdapter(Context context, List<HouseEstateBean> data, boolean isShowOperator) {
        super(R.layout.item_house_estate, data);
        this.mContext = context;
        this.isShowOperator = isShowOperator;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEstateBean item) {
        // Region and area are joined by a dot, and the size range follows after a bar. For
        // example, region R, area A and sizes 80 to 120 give "R•A | 80-120平米". The range appears
        // when its two ends add up to more than 0, so 0 to 100 still prints "0-100".
        StringBuilder desc = new StringBuilder();
        if (!StringUtils.isEmpty(item.getRegionName())) {
            desc.append(item.getRegionName());
        }
        if (!StringUtils.isEmpty(item.getAreaName())) {
            if (desc.length() > 0) {
                desc.append("•");
            }
            desc.append(item.getAreaName());
        }
        if (item.getHouseAreaFrom() + item.getHouseAreaTo() > 0) {
            if (desc.length() > 0) {
                desc.append(" | ");
            }
            desc.append(item.getHouseAreaFrom());
            desc.append("-");
            desc.append(item.getHouseAreaTo());
            desc.append("平米");
        }
        // Commission is shown only when it is non-empty, prefixed with 佣金:. Request visibility
        // needs both isShowOperator and isDistribution; share needs only isShowOperator.
        helper.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getEstateLogo(), R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getEstateName())
                .setText(R.id.tv_price, item.getPriceListName())
                .setText(R.id.tv_desc, desc.toString())
                .setGone(R.id.tv_commission, !StringUtils.isEmpty(item.getCommission()))
                .setText(R.id.tv_commission, "佣金:" + item.getCommission())
                .setGone(R.id.tv_request, isShowOperator && item.isDistribution())
                .setGone(R.id.tv_weixin_share, isShowOperator)
                .setOnClickListener(R.id.tv_request, toRequest(item))
                .setOnClickListener(R.id.tv_weixin_share, toShare(item));
        // Visibility and text are both set in each case, so a recycled row never keeps the
        // previous estate's property type.
        if (StringUtils.isEmpty(item.getPropertyTypeStr())) {
            helper.setGone(R.id.tv_property_type, false);
        } else {
            helper.setGone(R.id.tv_property_type, true)
                    .setText(R.id.tv_property_type, item.getPropertyTypeStr());
        }
        TagFlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        // Only four label texts get a colour pair here; any other label keeps the default styling
        // from item_flow_text.
        flowLayout.setAdapter(new TagAdapter<String>(item.getLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvLabel = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, flowLayout, false);
                if ("即将开盘".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tvLabel.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("在售".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    tvLabel.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("下期待开".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tvLabel.setTextColor(Color.parseColor("#F55750"));
                }
                if ("带看奖".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    tvLabel.setTextColor(Color.parseColor("#FF7827"));
                }
                tvLabel.setText(s);
                return tvLabel;
            }

        });
    }

    private View.OnClickListener toRequest(HouseEstateBean item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                intent.putExtra("EXTRA_ESTATE_BEAN", item);
                // The cast assumes mContext is an Activity; any other Context throws
                // ClassCastException after the activity has been started.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
            }
        };
    }

    private View.OnClickListener toShare(HouseEstateBean item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog helper is built on each tap from the context and this estate's id.
                new EstateShareDialogUtil(mContext, item.getEstateId(), 0).showShareDialog();
            }
        };
    }
}
