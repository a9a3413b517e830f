/*
 * Reuses the entrust row of PickHouseEntrustAdapter in a compact form. After the base binding it
 * hides the more icon, operation bar and base info, strips the item padding, and shows a recommend
 * button only when no report exists and the caller has permission.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

/**
 * Description: 找房委托的列表
 */
public class PickHouseEntrustSubAdapter extends PickHouseEntrustAdapter {

    private boolean isPermission;

    public PickHouseEntrustSubAdapter(Context context, List<PickHouseEntrustListResponse.DataBean> data) {
        // Without an explicit flag, permission is treated as granted.
        this(context, data, true);
    }

    public PickHouseEntrustSubAdapter(Context context, List<PickHouseEntrustListResponse.DataBean> data, boolean isPermission) {
        super(context, data);
        this.isPermission = isPermission;
    }

    @Override
    protected void convert(BaseViewHolder helper, PickHouseEntrustListResponse.DataBean item) {
        // Must run first; the changes below override views the base binding has already set.
        super.convert(helper, item);
        helper.setGone(R.id.iv_more, false)
                .setGone(R.id.ll_operating, false)
                .setGone(R.id.rl_base_info, false)
                .setGone(R.id.rl_to_recommend, !item.isHasRecommendReport() && isPermission)
                .addOnClickListener(R.id.rl_to_recommend)
                .getView(R.id.item_content).setPadding(0, 0, 0, 0);
    }
}
