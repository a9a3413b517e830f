/*
 * Builds the pending-approval message list as groups: each outer row is one day bucket holding a
 * nested list of tasks. convert sets the day label from getBeforeDay(). It then creates a new
 * child adapter over the group's list, which styles each task by type and writes a line naming the
 * creator and the creation date. The click listener reads the tapped child from the same group
 * list by position. It then launches a WebView page or a native house detail screen for the task's
 * type.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.entity.MsgCheckResponse;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class MsgCheckAdapter extends BaseQuickAdapter<MsgCheckResponse.DataBean, BaseViewHolder> {

    private Context   mContext;

    public MsgCheckAdapter(Context context, List<MsgCheckResponse.DataBean> data) {
        super(R.layout.item_msg_check, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MsgCheckResponse.DataBean item) {

        // Only 0, 1, 2, 3 and 7 have their own labels. Any other day count, such as 5, falls to
        // the default and shows the same label as 0.
        switch (item.getBeforeDay()) {
            case 0:
                helper.setText(R.id.tv_date, "今天");
                break;
            case 1:
                helper.setText(R.id.tv_date, "昨天");
                break;
            case 2:
                helper.setText(R.id.tv_date, "前天");
                break;
            case 3:
                helper.setText(R.id.tv_date, "3天前");
                break;
            case 7:
                helper.setText(R.id.tv_date, "超过7天");
                break;
            default:
                helper.setText(R.id.tv_date, "今天");
                break;
        }

        // Nested scrolling is turned off so the inner list does not scroll by itself inside the
        // outer one. Focus is refused so the inner list does not take focus when it is laid out.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // A new child adapter is made on each bind, so a recycled outer row always lists the
        // current group's tasks.
        BaseRecyclerAdapter<MsgCheckResponse.DataBean.ListBean> adapter = new BaseRecyclerAdapter<MsgCheckResponse.DataBean.ListBean>(recyclerView, item.getList(), R.layout.item_msg_check_child) {
            @Override
            public void convert(RecyclerHolder holder, MsgCheckResponse.DataBean.ListBean itemChild, int position) {
                LinearLayout linearLayout = holder.getView(R.id.layout);
                ImageView iv_title = holder.getView(R.id.ic_title);
                // The null check guards only the title. The lines below read itemChild without it,
                // so every child must be non-null.
                if (itemChild != null && itemChild.getTitle() != null) {
                    holder.setText(R.id.tv_title, itemChild.getTitle());
                }

                // The builder always starts with a non-empty prefix, so each length check below is
                // true and a space is always appended. With name A and date D the text is "由 A 创建于
                // D". With both empty it is "由  创建于 ", which has two spaces in a row and a
                // trailing space.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("由");

                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" ");
                }
                if (!StringUtils.isEmpty(itemChild.getInUserName())) {
                    stringBuilder.append(itemChild.getInUserName());
                }

                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append("创建于");

                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" ");
                }

                if (!StringUtils.isEmpty(itemChild.getInDate())) {
                    stringBuilder.append(itemChild.getInDate());
                }
                holder.setText(R.id.tv_info, stringBuilder.toString());
                // Types 1 to 6 each set a background, an icon and a status tag. Types 2, 3 and 4
                // share the same look, and types 1, 5 and 6 share the same status text. Any other
                // type leaves these three views untouched.
                switch (itemChild.getType()) {
                    case 1:
                        linearLayout.setBackgroundResource(R.drawable.shape_2076fd_msg_rounded_6dp);
                        iv_title.setImageResource(R.mipmap.icon_daiban);
                        holder.setText(R.id.tv_status, "[待审核]");
                        break;
                    case 2:   //新房报备
                        linearLayout.setBackgroundResource(R.drawable.shape_ffa912_msg_rounded_6dp);
                        iv_title.setImageResource(R.mipmap.icon_daishenpi);
                        holder.setText(R.id.tv_status, "[待我审核]");
                        break;
                    case 3:
                        linearLayout.setBackgroundResource(R.drawable.shape_ffa912_msg_rounded_6dp);
                        iv_title.setImageResource(R.mipmap.icon_daishenpi);
                        holder.setText(R.id.tv_status, "[待我审核]");
                        break;
                    case 4:
                        linearLayout.setBackgroundResource(R.drawable.shape_ffa912_msg_rounded_6dp);
                        iv_title.setImageResource(R.mipmap.icon_daishenpi);
                        holder.setText(R.id.tv_status, "[待我审核]");
                        break;
                    case 5:
                        linearLayout.setBackgroundResource(R.drawable.shape_e71421_msg_rounded_6dp);
                        iv_title.setImageResource(R.mipmap.icon_chuliershoufang);
                        holder.setText(R.id.tv_status, "[待审核]");
                        break;
                    case 6:
                        linearLayout.setBackgroundResource(R.drawable.shape_e71421_msg_rounded_6dp);
                        iv_title.setImageResource(R.mipmap.icon_chulizufang);
                        holder.setText(R.id.tv_status, "[待审核]");
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // The listener takes the child from item.getList() by position rather than from the data
        // argument. item is final, so the closure sees this group's list.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final Object data, int position) {
                MsgCheckResponse.DataBean.ListBean itemChild = item.getList().get(position);
                // Types 1 to 4 open web pages whose URLs append query text to AppConfig base URLs.
                // Type 1 uses the task id with fixed audit parameters and also asks for the title
                // bar. Types 2 to 4 use the data id, and 3 and 4 differ only by orderType=2 versus
                // orderType=3. Types 5 and 6 open native sale and rent detail screens keyed by the
                // task id. Any other type does nothing.
                switch (itemChild.getType()) {
                    case 1:
                        Intent intentHouse = new Intent(mContext, WebViewJsActivity.class);
                        intentHouse.putExtra("EXTRA_URL", AppConfig.HOUSE_REPORT_DETAIL + itemChild.getId()  + "&status=WAITING_APPROVAL&onlyAudit=true&isSelf=true&");
                        intentHouse.putExtra("EXTRA_SHOW_TITLE", true);
                        mContext.startActivity(intentHouse);
                        break;
                    case 2://新房报备
                        Intent intentesf = new Intent(mContext, WebViewJsBridgesActivity.class);
                        intentesf.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_ESTATE_DETAIL + itemChild.getDataId() + "&");
                        mContext.startActivity(intentesf);
                        break;
                    case 3://二手房
                        Intent intentNew = new Intent(mContext, WebViewJsBridgesActivity.class);
                        intentNew.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_ESF_DETAIL + itemChild.getDataId() + "&orderType=2" + "&");
                        mContext.startActivity(intentNew);
                        break;
                    case 4://出租
                        Intent intentRent = new Intent(mContext, WebViewJsBridgesActivity.class);
                        intentRent.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_ESF_DETAIL + itemChild.getDataId() + "&orderType=3" + "&");
                        mContext.startActivity(intentRent);
                        break;
                    case 5://二手房
                        Intent intentesfDetail = new Intent(mContext, HouseEsfDetailActivity.class);
                        intentesfDetail.putExtra("key_house_id", itemChild.getId());
                        mContext.startActivity(intentesfDetail);
                        break;
                    case 6://出租
                        Intent intentRentDetail = new Intent(mContext, HouseRentDetailActivity.class);
                        intentRentDetail.putExtra("key_house_id", itemChild.getId());
                        mContext.startActivity(intentRentDetail);
                        break;
                }
            }
        });
    }
}
