/*
 * Binds each find-house entrust record to one row of a RecyclerView list. convert fills the
 * customer avatar, name, source, time, entrust count, appeal text and recommendation block, then
 * builds the intention tags and picks one origin badge. Every optional view is set explicitly on
 * each bind because rows are recycled and would otherwise keep the state of the item shown before.
 * PickHouseEntrustSubAdapter runs this convert first and then changes the layout further, so what
 * it sets afterwards wins.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.utils.DateUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Date;
import java.util.List;

/**
 * Description: 找房委托的适配器
 */
public class PickHouseEntrustAdapter extends BaseQuickAdapter<PickHouseEntrustListResponse.DataBean, BaseViewHolder> {

    /**
     * Context used to load the avatar image and to inflate the tag views.
     */
    protected Context mContext;

    public PickHouseEntrustAdapter(Context context, List<PickHouseEntrustListResponse.DataBean> data) {
        super(R.layout.item_pick_house_entrust, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PickHouseEntrustListResponse.DataBean item) {
        // The entrust count turns grey once the record is read and orange while unread. tv_desc
        // and tv_other are shown together only when the appeal description is non-empty, and the
        // recommendation block appears only when a report exists. All three origin badges are
        // hidden here so the branch at the end can show at most one of them.
        helper.setUrlCircleImageView(mContext, R.id.iv_avatar, item.getCustomerAvatarPath(), R.mipmap.icon_default_avatar)
                .setText(R.id.tv_name, item.getCustomerName())
                .setText(R.id.tv_source, "来自"+item.getVisitSourceDesc())
                .setText(R.id.tv_time, DateUtil.dateDiffByOneDay(item.getEntrustTime(), new Date()))
                .setText(R.id.tv_entrust_count, "第" + item.getCurrentEntrustCount() + "次提交委托找房")
                .setTextColor(R.id.tv_entrust_count, Color.parseColor(item.isReadState() ? "#999999" : "#FFB24D"))
                .setText(R.id.tv_desc, item.getAppealDescription()).setGone(R.id.tv_desc, !StringUtils.isEmpty(item.getAppealDescription()))
                .setGone(R.id.tv_other, !StringUtils.isEmpty(item.getAppealDescription()))
                .setText(R.id.tv_recommend_time, item.getRecommendReportTime())
                .setGone(R.id.rl_recommend, item.isHasRecommendReport())
                .addOnClickListener(R.id.rl_recommend_detail).addOnClickListener(R.id.ll_to_customer).addOnClickListener(R.id.ll_call)
                .addOnClickListener(R.id.ll_pick_house)
                .setGone(R.id.ll_to_customer, !item.isMyCustomer())

                .setGone(R.id.tv_my_customer, false)
                .setGone(R.id.tv_auth, false)
                .setGone(R.id.tv_zalmetix, false);

        //意向
        TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);
        // A fresh TagAdapter is set on each bind so the row's tags always match the current item's
        // intention list; each tag is a new view inflated against the flow layout without being
        // attached to it.
        tagFlowLayout.setAdapter(new TagAdapter<String>(item.getIntentions()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text_range, tagFlowLayout, false);
                view.setText(s);
                return view;
            }
        });

        //显示来源
        if ("FM_MOBILE_APP".equals(item.getSourceTerminal())) {
            helper.setGone(R.id.tv_zalmetix, true);
        } else {
            if (item.isMyCustomer()) {
                helper.setGone(R.id.tv_my_customer, true);
            } else {
                helper.setGone(R.id.tv_auth, !StringUtils.isEmpty(item.getWechatNickname()));


            }
        }
    }
}
