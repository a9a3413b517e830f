/*
 * Binds message rows that can be approved or rejected. Each row shows a title, a status-prefixed
 * end time, a requester with avatar and a compact received time. Status and type then decide which
 * action area, icon and content lines are visible. The shared isShow flag switches the whole list
 * into selection mode: row taps then report a position through the onItemPositionData callback
 * instead of opening a detail screen. clearListSelect and setShow change shared state and redraw
 * every row, so visible rows pick up the change at once.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.entity.MessageManagerResponse;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.ViewUtils;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class MessageManagerAdapter extends BaseQuickAdapter<MessageManagerResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Selection-mode flag. convert reads it while binding, and each row's click listener reads it
     * again when tapped, so a setShow call changes tap behaviour even before the redraw finishes.
     */
    private boolean isShow;
    private Context mContext;

    public interface onItemPositionData {
        void onPosition(int pos);
    }

    public void setOnItemPositionData(onItemPositionData onItemPositionData) {
        mOnItemPositionData = onItemPositionData;
    }

    /**
     * Stays null until setOnItemPositionData is called; while it is null, taps in selection mode
     * are ignored.
     */
    private onItemPositionData mOnItemPositionData;

    /**
     * The context is kept for Glide loads, dp conversion and starting detail activities.
     */
    public MessageManagerAdapter(Context context, List<MessageManagerResponse.DataBean.ListBean> data, boolean isShow) {
        super(R.layout.item_message_manager, data);
        this.isShow = isShow;
        mContext = context;
    }

    /**
     * Clears every item's select flag. The redraw is skipped when the list is empty, since no row
     * could show a mask.
     */
    public void clearListSelect() {
        if (getData().size() > 0) {
            for (MessageManagerResponse.DataBean.ListBean item : getData()) {
                item.setSelect(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Every row is redrawn because the selection icon, the pending-row buttons and tap handling
     * all depend on this flag.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageManagerResponse.DataBean.ListBean item) {
        LinearLayout ll_content = helper.getView(R.id.ll_content);
        View viewMask = helper.getView(R.id._view);
        // The mask takes the content block's LayoutParams object so that it covers the same area.
        // A background alpha of 80 out of 255 then makes it translucent.
        viewMask.setLayoutParams(ll_content.getLayoutParams());
        viewMask.getBackground().setAlpha(80);
        helper.setGone(R.id.iv_selecte, isShow);
        helper.setGone(R.id._view, item.isSelect());
        // Taps on the selection icon and on the two action buttons go to the base adapter's
        // child-click listener, not to the row click handler set below.
        helper.addOnClickListener( R.id.iv_selecte, R.id.tv_agree, R.id.tv_returnbtn);
        helper.setImageResource(R.id.iv_selecte, item.isSelect() ? R.mipmap.icon_xuanzhong : R.mipmap.icon_weixuanzhong);
        // A status of 3 picks one prefix, and any other status picks the other. The end time is
        // then shortened by setDatenum.
        helper.setText(R.id.tv_house_type, item.getTitle())
                .setText(R.id.tv_return,(item.getStatus()==3? "已拒绝, " : "已通过, ")+setDatenum(item.getEndDate()))
                .setText(R.id.tv_name, item.getEndUserName())
                .setText(R.id.tv_time, setDate(item.getInDate()));
        // With no avatar URL the image is cleared, so a recycled row does not show another user's
        // avatar.
        if (!StringUtils.isEmpty(item.getEndUserAvatar())) {
            Glide.with(mContext).load(item.getEndUserAvatar()).into((ImageView) helper.getView(R.id.user_avatar));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.user_avatar));
            ((ImageView) helper.getView(R.id.user_avatar)).setImageDrawable(null);
        }
        // Status 1 shows the action buttons only when the item can be adopted and selection mode
        // is off; otherwise it shows the check area. Statuses 2 and 3 show only the description
        // area. Any other status leaves whatever visibility the recycled row last had.
        switch (item.getStatus()) {
            case 1://待处理
                helper.setGone(R.id.ll_button, item.isCanAdopt()&&!isShow)
                        .setGone(R.id.ll_check, !item.isCanAdopt())
                        .setGone(R.id.ll_desc, false);
                break;
            case 2: //已通过
                helper.setGone(R.id.ll_button, false)
                        .setGone(R.id.ll_check, false)
                        .setGone(R.id.ll_desc, true);

                break;
            case 3://已拒绝
                helper.setGone(R.id.ll_button, false)
                        .setGone(R.id.ll_check, false)
                        .setGone(R.id.ll_desc, true);
                break;
        }
        TextView tv_content2 = helper.getView(R.id.tv_content2);
        // These LayoutParams are changed in place. The margin is reset to 9.5dp on every bind so
        // that a recycled type 50/51 row does not keep its 14.5dp margin.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_content2.getLayoutParams();
        layoutParams.bottomMargin = ViewUtils.dip2px(mContext, 9.5f);
        // "#.##" keeps at most two decimals, so 125.456 becomes "125.46" and 120.0 becomes "120".
        DecimalFormat df = new DecimalFormat("#.##");
        // Fixed text lines are the default. Type 52 swaps them for the nested list after this
        // switch.
        helper.setGone(R.id.ll_content1, true).setGone(R.id.rv_content, false);
        // Types 1 to 3 fill the same text and icon. Type 4 shows customer and project, and types
        // 50 and 51 show a formatted price. Any other type keeps the texts and icon from the
        // recycled row.
        switch (item.getType()) {
            case 1://二手房成交
                // When getDate is null, only the date description follows the label, so the text
                // never contains the literal "null".
                helper.setText(R.id.tv_content1, "签约员工： " + item.getDealUserName())
                        .setText(R.id.tv_content2, item.getDate() == null ? "成交日期： " + item.getDateDesc() : "成交日期： " + item.getDate() + " " + item.getDateDesc())
                        .setGone(R.id.tv_content3, true)
                        .setText(R.id.tv_content3, "成交房源： " + item.getHouseName());
                helper.setImageResource(R.id.iv_house_type, R.mipmap.icon_xinfangchengjiao);
                break;
            case 2://租房成交
                helper.setText(R.id.tv_content1, "签约员工： " + item.getDealUserName())
                        .setText(R.id.tv_content2, item.getDate() == null ? "成交日期： " + item.getDateDesc() : "成交日期： " + item.getDate() + " " + item.getDateDesc())
                        .setGone(R.id.tv_content3, true)
                        .setText(R.id.tv_content3, "成交房源： " + item.getHouseName());
                helper.setImageResource(R.id.iv_house_type, R.mipmap.icon_xinfangchengjiao);
                break;
            case 3:
                helper.setText(R.id.tv_content1, "签约员工： " + item.getDealUserName())
                        .setText(R.id.tv_content2, item.getDate() == null ? "成交日期： " + item.getDateDesc() : "成交日期： " + item.getDate() + " " + item.getDateDesc())
                        .setGone(R.id.tv_content3, true)
                        .setText(R.id.tv_content3, "成交房源： " + item.getHouseName());
                helper.setImageResource(R.id.iv_house_type, R.mipmap.icon_xinfangchengjiao);
                break;
            case 4://新房报备
                helper.setImageResource(R.id.iv_house_type, R.mipmap.icon_msg_xinfangbaobei);
                helper.setText(R.id.tv_content1, "报备客户： " + item.getCustomerName() + " " + item.getCustomerPhone())
                        .setText(R.id.tv_content2, "报备项目： " + item.getHouseName())
                        .setGone(R.id.tv_content3, true)
                        .setText(R.id.tv_content3, item.getDate() == null ? "预计到访： " + item.getDateDesc() : "预计到访： " + item.getDate() + " " + item.getDateDesc());

                break;
            case 50:// 二手房挂牌
                helper.setText(R.id.tv_content1, "挂牌总价： " + df.format(item.getTotalPrice()) + "万")
                        .setText(R.id.tv_content2, "成交房源： " + item.getHouseName())
                        .setGone(R.id.tv_content3, false);
                layoutParams.bottomMargin = ViewUtils.dip2px(mContext, 14.5f);
                helper.setImageResource(R.id.iv_house_type, R.mipmap.icon_fangyuanguapai);

                break;
            case 51:// 租房挂牌
                helper.setText(R.id.tv_content1, "挂牌租金： " + df.format(item.getTotalPrice()) + "元")
                        .setText(R.id.tv_content2, "成交房源： " + item.getHouseName())
                        .setGone(R.id.tv_content3, false);
                layoutParams.bottomMargin = ViewUtils.dip2px(mContext, 14.5f);
                helper.setImageResource(R.id.iv_house_type, R.mipmap.icon_fangyuanguapai);

                break;
        }
        // Type 52 shows its content as key/value rows in a nested list, and a new adapter is built
        // on each bind. The button area is forced visible and then hidden again for status 2 or 3.
        if (item.getType() == 52) {
            helper.setGone(R.id.ll_content1, false)
                    .setGone(R.id.rv_content, true).setGone(R.id.ll_check, false).setGone(R.id.ll_button, true);
            RecyclerView rv = helper.getView(R.id.rv_content);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            TLog.e("contenteData==" + GsonUtils.toJson(item.getContent()));
            BaseRecyclerAdapter<MessageManagerResponse.DataBean.ListBean.ContentData> adapter = new BaseRecyclerAdapter<MessageManagerResponse.DataBean.ListBean.ContentData>(rv, item.getContent(), R.layout.item_lable_text_v6) {
                @Override
                public void convert(RecyclerHolder holder, MessageManagerResponse.DataBean.ListBean.ContentData item, int position) {
                    holder.setText(R.id.tv_key, item.getK() + ":")
                            .setText(R.id.tv_value, item.getV());
                }
            };
            rv.setAdapter(adapter);
            // Taps on the nested key/value rows do nothing.
            adapter.setOnItemClickListener((view, data, position) -> {
            });
            if (item.getStatus() == 2 || item.getStatus() == 3) {
                helper.setGone(R.id.ll_button, false);
            }
        }

        // A new listener is set on each bind and captures this item. getLayoutPosition is read at
        // tap time, so the reported position is current even if rows have moved.
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    if (mOnItemPositionData != null) {
                        mOnItemPositionData.onPosition(helper.getLayoutPosition());
                    }
                } else {
                    // Types 1 to 3 append dataId to a web detail URL prefix, and type 4 appends id
                    // with fixed query flags. Types 50 and 51 pass id to a native detail screen.
                    // Type 52 and unknown types open nothing.
                    switch (item.getType()) {
                        case 1:
                            Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                            //二手房订单详情
                            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_ESF_DETAIL + item.getDataId() + "&orderType=2&");
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                            // 租房订单详情
                            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_RENT_DETAIL + item.getDataId() + "&orderType=3&");
                            mContext.startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_ORDER_ESTATE_DETAIL +  item.getDataId()  + "&");
                            mContext.startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent(mContext, WebViewJsActivity.class);
                            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_REPORT_DETAIL + item.getId() + "&status=WAITING_APPROVAL&onlyAudit=true&isSelf=true&");
                            intent.putExtra("EXTRA_SHOW_TITLE", true);
                            mContext.startActivity(intent);
                            break;
                        case 50:
                            Intent intent_esf = new Intent(mContext, HouseEsfDetailActivity.class);
                            intent_esf.putExtra("key_house_id", item.getId());
                            mContext.startActivity(intent_esf);
                            break;
                        case 51:
                            Intent intent_rent = new Intent(mContext, HouseRentDetailActivity.class);
                            intent_rent.putExtra("key_house_id", item.getId());
                            mContext.startActivity(intent_rent);
                            break;
                    }
                }

            }
        });
    }

    /**
     * For a "yyyy-MM-dd HH:mm:ss" value of at least 16 characters, dashes become dots. Within the
     * current year (compared by the first four characters) it keeps "MM.dd HH:mm"; otherwise it
     * keeps "yyyy.MM.dd HH:mm". Empty, null or shorter values are returned unchanged.
     */
    private String setDatenum(String date) {
        if (!StringUtils.isEmpty(date) && date.length() >= 16) {
            if (date.substring(0, 4).equals(DateUtil.getNowDate().substring(0, 4))) {
                return date.replace("-", ".").substring(5, 16);
            } else {
                return date.replace("-", ".").substring(0, 16);
            }
        } else {
            return date;
        }
    }

    /**
     * There is no length or null check, so the date must be "yyyy-MM-dd HH:mm:ss" shaped. A
     * DateUtil.getDaySub result of 0 gives "HH:mm", 1 gives a prefixed "HH:mm", and 2 to 7 gives a
     * weekday. Anything else gives month and day in the current year, or year, month and day
     * otherwise. These are cut from the reformatted text at character 5 to 11 and 0 to 11.
     */
    private String setDate(String date) {
        if (date.substring(0, 4).equals(DateUtil.getNowDate().substring(0, 4))) {
            if (DateUtil.getDaySub(date, DateUtil.getNowDate()) == 0) {
                return date.substring(11, 16);
            } else if (DateUtil.getDaySub(date, DateUtil.getNowDate()) == 1) {
                return "昨天" + date.substring(11, 16);

            } else if (DateUtil.getDaySub(date, DateUtil.getNowDate()) > 1 && DateUtil.getDaySub(date, DateUtil.getNowDate()) <= 7) {
                return DateUtil.dateToWeek(date);
            } else {
                return DateUtil.formatType(date, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH时mm分ss秒").substring(5, 11);
            }
        } else {
            return DateUtil.formatType(date, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH时mm分ss秒").substring(0, 11);
        }
    }
}
