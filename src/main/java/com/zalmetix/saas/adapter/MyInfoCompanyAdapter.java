/*
 * Lists the companies the user has joined. The one whose id matches the cached user's current
 * company gets a red icon, a red name and a mark, and the others show unread or unhandled badges.
 * Every bind reads UserCacheUtil.getUserInfo(), so that cache must hold user info before the list
 * is shown.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.MyInfoJoinCompanyResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;

import java.util.List;

public class MyInfoCompanyAdapter extends BaseRecyclerAdapter<MyInfoJoinCompanyResponse.DataBean> {

    private Context mContext;
    private static final int mItemLayout = R.layout.item_my_info_company;

    private int mSelectPosition = -1;

    public MyInfoCompanyAdapter(RecyclerView recyclerView, List<MyInfoJoinCompanyResponse.DataBean> datas) {
        super(recyclerView, datas, mItemLayout);
        mContext = recyclerView.getContext();
    }

    public void setSelectPosition(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public void convert(RecyclerHolder holder, MyInfoJoinCompanyResponse.DataBean itemData, int position) {
        TextView textView = holder.getView(R.id.tv_text);
        ImageView imageView = holder.getView(R.id.iv_company);
        int picId = R.mipmap.icon_gongsi_hui;
        // The current company gets the red icon; every other row keeps the grey default.
        if (UserCacheUtil.getUserInfo().getCompanyId() == itemData.getId()) {
            picId = R.mipmap.icon_gongsi_red;
        }
        imageView.setImageResource(picId);

        // All three badges are hidden first, so a recycled row never shows counts for the current
        // company. The divider is hidden only on the last row of realDatas.
        holder.setText(R.id.tv_text, itemData.getCompanyName())
                .setVisible(R.id.iv_icon, UserCacheUtil.getUserInfo().getCompanyId() == itemData.getId())
                .setVisible(R.id.tv_count1,false)
                .setVisible(R.id.tv_count3,false)
                .setVisible(R.id.tv_count2,false)
                .setVisible(R.id.view_line,position!= realDatas.size()-1);
        // For other companies the badges depend on the unhandled count n. An n of 0 with unread
        // messages shows tv_count1. An n from 1 to 9 shows tv_count3 with the exact number. An n
        // of 10 or more shows tv_count2, whose text is capped at "99"; for example, 150 shows
        // "99". A negative n shows none of them.
        if(UserCacheUtil.getUserInfo().getCompanyId() != itemData.getId()){
            holder.setText(R.id.tv_count3,itemData.getUnDoCunt()+"")
                    .setText(R.id.tv_count2,itemData.getUnDoCunt()>=99?"99":itemData.getUnDoCunt()+"")
                    .setVisible(R.id.tv_count1,itemData.getUnReadCount()>0&&itemData.getUnDoCunt()==0)
                    .setVisible(R.id.tv_count3,itemData.getUnDoCunt()<=9&&itemData.getUnDoCunt()>=1)
                    .setVisible(R.id.tv_count2,itemData.getUnDoCunt()<=9?false:true);
        }
        textView.setTextColor(UserCacheUtil.getUserInfo().getCompanyId() == itemData.getId()
                ? Color.parseColor("#E71421") : Color.parseColor("#333333"));


    }
}
