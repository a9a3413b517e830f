/*
 * Binds the visit history timeline. The row at position 0 acts as a header showing only the time
 * description. Every later row shows the visited content card, the visit text, and a connecting
 * line that is dropped on the last row.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PickHouseVisitDetailResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

/**
 * Description: 考察记录的列表
 */
public class PickHouseVisitHistoryAdapter extends BaseQuickAdapter<PickHouseVisitDetailResponse.DataBean.HistoryListBean, BaseViewHolder> {

    private Context mContext;

    public PickHouseVisitHistoryAdapter(Context context, List<PickHouseVisitDetailResponse.DataBean.HistoryListBean> data) {
        super(R.layout.item_pick_house_visit_history, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PickHouseVisitDetailResponse.DataBean.HistoryListBean item) {
        //第一条只显示时间描述
        if (helper.getLayoutPosition() == 0) {

            // The header row hides the content card and the time, reusing tv_from for the date
            // description.
            helper.setGone(R.id.rl_content, false)
                    .setText(R.id.tv_from, item.getInDateDesc())
                    .setGone(R.id.tv_time, false);
        } else {
            // This branch runs only for positions above 0, so the grey track icon is the one
            // chosen. A missing contentJson fills each content field with a single space. The line
            // is hidden on the last row: with 4 items, rows 1 and 2 keep it and row 3 drops it.
            helper.setImageResource(R.id.iv_guiji, helper.getLayoutPosition() == 0 ? R.mipmap.icon_red_guiji : R.mipmap.icon_hui_guiji)
                    .setText(R.id.tv_from, item.getContentJson() == null ? " " : item.getContentJson().getVisitFrom())
                    .setGone(R.id.rl_content, true)
                    .setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getContentJson() == null ? " " : item.getContentJson().getContentImagePath(),R.drawable.sample_placeholder)
                    .setText(R.id.tv_title, item.getContentJson() == null ? " " : item.getContentJson().getContentName())
                    .setText(R.id.tv_desc, item.getContentJson() == null ? " " : item.getContentJson().getContentDesc())
                    .setGone(R.id.tv_time, true)
                    .setText(R.id.tv_time, item.getInDateDesc() + " 第" + item.getVisitCount() + item.getContentTypeStr())
                    .setGone(R.id.view_line, helper.getLayoutPosition() != getItemCount() - 1);
        }
    }
}
