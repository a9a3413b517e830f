/*
 * Binds visitor records to rows whose buttons and badges depend on who the visitor is. The
 * constructor picks one of two layouts, and convert first resets the name color and every optional
 * view to hidden, then opens only the ones the visitor's case allows: unauthenticated visitors,
 * authenticated own customers, and authenticated others. The reset matters because rows are
 * recycled, so a row that showed another visitor's buttons or grey name must start clean.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PcikHouseVisitBean;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

/**
 * Description:到访记录的adatper
 */
public class PickHouseVisitAdapter extends BaseQuickAdapter<PcikHouseVisitBean, BaseViewHolder> {

    private Context mContext;

    //isDecoration 选择装修样式的布局
    public PickHouseVisitAdapter(Context context, List<PcikHouseVisitBean> data, boolean isDecoration) {
        // isDecoration true selects the decoration-style layout; both layouts are bound by the
        // same convert, so they must share the view ids used there.
        super(isDecoration ? R.layout.item_pick_house_visit_decoration : R.layout.item_pick_house_visit, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PcikHouseVisitBean item) {
        // The visit text joins the date description and the visit count, so a count of 3 gives the
        // date followed by 第3次访问你的店铺. It is grey once read and orange while unread. The name color
        // is reset to dark here because the tourist branch greys it.
        helper.setUrlCircleImageView(mContext, R.id.iv_avatar, item.getAvatarPath(), R.mipmap.icon_default_avatar)
                .setText(R.id.tv_name, item.getCustomerName())
                .setTextColor(R.id.tv_name, Color.parseColor("#333333"))
                .setText(R.id.tv_time, item.getInDateDesc() + " 第" + item.getVisitCount() + "次访问你的店铺")
                .setTextColor(R.id.tv_time, item.isReadStatus() ? Color.parseColor("#999999") : Color.parseColor("#FFB24D"))
                .setGone(R.id.view_line, false)
                .setGone(R.id.ll_operational, false)
                .setGone(R.id.tv_auth, false)
                .setGone(R.id.tv_tourist, false)
                .setGone(R.id.tv_can_call, false)
                .setGone(R.id.tv_my_customer, false)
                .setGone(R.id.ll_copy_wechat, false)
                .setGone(R.id.ll_follow, false)
                .setGone(R.id.ll_call, false)
                .setGone(R.id.ll_to_customer, false)
                .setGone(R.id.ll_request, false)
                .addOnClickListener(R.id.ll_copy_wechat)
                .addOnClickListener(R.id.ll_follow)
                .addOnClickListener(R.id.ll_call)
                .addOnClickListener(R.id.ll_to_customer)
                .addOnClickListener(R.id.ll_request);


        //未认证
        if (!item.isWechatAuthed()) {
            //游客
            helper.setTextColor(R.id.tv_name, Color.parseColor("#999999"))
                    .setGone(R.id.tv_tourist, true);
        } else {
            //我的客户
            if (item.isMyCustomer()) {
                // Own customers always get the call button. For authenticated non-customers, the
                // call badge and call button instead depend on isCallCall.
                helper.setGone(R.id.tv_my_customer, true)
                        .setGone(R.id.view_line, true)
                        .setGone(R.id.ll_operational, true)
                        .setGone(R.id.ll_call, true);
                //有权限
                if (item.getCustomerPermissionList() != null && item.getCustomerPermissionList().size() > 0) {
                    // ll_follow appears only when the permission list contains 3, and ll_request
                    // only when it contains 4. A null or empty list leaves both hidden from the
                    // reset above.
                    if (item.getCustomerPermissionList().indexOf(3) > -1) {
                        helper.setGone(R.id.ll_follow, true);
                    } else {
                        helper.setGone(R.id.ll_follow, false);
                    }
                    if (item.getCustomerPermissionList().indexOf(4) > -1) {
                        helper.setGone(R.id.ll_request, true);
                    } else {
                        helper.setGone(R.id.ll_request, false);
                    }
                }
            } else {
                //已认证 非我的客户
                helper.setGone(R.id.view_line, true)
                        .setGone(R.id.ll_operational, true)
                        .setGone(R.id.tv_auth, true)
                        .setGone(R.id.ll_copy_wechat, true)
                        .setGone(R.id.tv_can_call, item.isCallCall())
                        .setGone(R.id.ll_call, item.isCallCall())
                        .setGone(R.id.ll_to_customer, true)
                        ;
            }
        }
    }
}
