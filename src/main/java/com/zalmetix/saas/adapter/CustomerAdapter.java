/*
 * Binds each CustomerListBean into an item_customer row. A row shows the name, a star level or an
 * invalid mark, the maintainer and last maintenance date as styled text, the purchase requirement
 * line and a wrapping row of tags. The call, request and follow buttons depend on whether the
 * maintainer has left and whether the signed-in user is that maintainer. Their clicks are
 * registered as child clicks on the adapter.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.CustomerListBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CustomerAdapter extends BaseQuickAdapter<CustomerListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Set only by the first constructor; the second leaves it at 0, which matches neither
     * HOUSE_ESTETE nor HOUSE_ESF.
     */
    private int houseType;
    private boolean isShowOperator;

    public static final int HOUSE_ESTETE = 1;
    public static final int HOUSE_ESF = 2;

    public CustomerAdapter(Context context, List<CustomerListBean> data, int houseType) {
        super(R.layout.item_customer, data);
        this.mContext = context;
        this.houseType = houseType;
        this.isShowOperator = true;
    }

    /**
     * Use this constructor to control the operator buttons; the first always enables them.
     */
    public CustomerAdapter(Context context, List<CustomerListBean> data, boolean isShowOperator) {
        super(R.layout.item_customer, data);
        this.mContext = context;
        this.isShowOperator = isShowOperator;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerListBean item) {
        helper.setText(R.id.tv_customer_name, item.getCustomerName())
                .setGone(R.id.ratingBar_hots, item.isValid())
                .setGone(R.id.iv_invalid, !item.isValid())
                .setGone(R.id.tv_leaved, item.isMaintainUserLeaved())
                .setRating(R.id.ratingBar_hots, item.getCustomerLevel())
                .setGone(R.id.iv_call, item.isMaintainUserLeaved() || (isShowOperator && UserCacheUtil.getUserId().equals(String.valueOf(item.getMaintainUserId()))))
                .setGone(R.id.iv_request, item.isMaintainUserLeaved() || (isShowOperator && UserPermissionUtil.isEnterRequest() && UserCacheUtil.getUserId().equals(String.valueOf(item.getMaintainUserId()))))
                .setGone(R.id.tv_follow, item.isMaintainUserLeaved() || (isShowOperator && UserCacheUtil.getUserId().equals(String.valueOf(item.getMaintainUserId()))))
                .setAlpha(R.id.item_content, item.isValid() ? 1.0f : 0.3f)
                .addOnClickListener(R.id.iv_call)
                .addOnClickListener(R.id.iv_request)
                .addOnClickListener(R.id.tv_follow);
        // SpanUtils styles the text appended last, so only the maintainer name turns dark grey
        // while the label keeps the TextView's own colour. The date line below works the same way.
        SpanUtils.with((TextView) helper.getView(R.id.tv_customer_code))
            .append("维护人: ")
            .append(item.getMaintainUserName())
            .setForegroundColor(Color.parseColor("#333333"))
            .create();
        SpanUtils.with((TextView) helper.getView(R.id.tv_last_maitain_date))
            .append("上次维护时间: ")
            .append(item.getLastMaitainDate())
            .setForegroundColor(Color.parseColor("#333333"))
            .create();
        // Three cases: with no requirement name and a buy id above 0, blank spaces are shown. With
        // no name and a buy id of 0 or less, a grey placeholder is shown. Otherwise the name is
        // shown in dark grey.
        if(StringUtils.isEmpty(item.getRequirementName())) {
            if (item.getBuyId() > 0) {
                helper.setText(R.id.tv_requirement, "   ");
            } else {
                helper.setText(R.id.tv_requirement, "未创建购房需求").setTextColor(R.id.tv_requirement, Color.parseColor("#999999"));
            }
        } else {
            helper.setText(R.id.tv_requirement, item.getRequirementName()).setTextColor(R.id.tv_requirement,Color.parseColor("#333333"));
        }
        TagFlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        // A new TagAdapter is set on every bind, so recycled rows show this customer's labels.
        // Each tag is inflated against the layout without being attached, leaving TagFlowLayout to
        // add it.
        flowLayout.setAdapter(new TagAdapter<String>(item.getLabel(false)){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text,
                        flowLayout,
                        false);
                tv.setText(s);
                return tv;
            }
        });
    }
}
