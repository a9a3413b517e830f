/*
 * Binds approval and estate-request notifications to list rows: each Notify<Order> gets a category
 * header, a subtype label and icon, a status stamp or action buttons, a nested list of key/value
 * detail lines, and outer margins. convert runs once per bound row and picks one of four status
 * branches from two tests: whether the content is an estate request, and whether the current user
 * submitted it with receiver type 1. Clicks on tv_return, tv_agree and tv_dated are only
 * registered as child clicks for the host to handle. Taps on the subtype label or on any detail
 * line go to onChildClickDetail, which opens a web detail screen chosen by approval subtype.
 * mContext is shared by the nested layout managers and every activity launch.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.WebReportDetailActivity;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.Order;
import com.zalmetix.saas.entity.push.Tuple2;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class MessageOrdersAdapter extends BaseQuickAdapter<Notify<Order>, BaseViewHolder> {
    /**
     * Used both to build each nested LinearLayoutManager and to start the detail activities;
     * onChildClickDetail calls startActivity on it directly.
     */
    private Context mContext;
    /**
     * Rows inflate item_message_orders; data goes to the base adapter, and getData later returns
     * it.
     */
    public MessageOrdersAdapter(Context context, List<Notify<Order>> data) {
        super(R.layout.item_message_orders, data);
        mContext = context;
    }

    /**
     * Reads the end-user info of a row straight from getData(), so position must be a data index
     * inside the list; an index out of range throws. This gives child-click handlers the row's
     * content.
     */
    public Order.EndUserInfoBean getAdapterEndUserInfo(int position){
        return getData().get(position).getContent().getEndUserInfo();
    }

    /**
     * Called for each bound row. Holders are reused across items, so the branches below set the
     * visibility of layout, layout1 and iv_status explicitly.
     */
    @Override
    protected void convert(BaseViewHolder helper, Notify<Order> item) {
        // Only registers these ids with the adapter's child-click mechanism; no handler is set
        // here, so what a tap does is decided by whoever listens for child clicks.
        helper.addOnClickListener(R.id.tv_return, R.id.tv_agree, R.id.tv_dated);
        // The same ESTATE_REQUEST test picks the header here. Further down, it decides whether
        // status comes from the integer request status or from the approval-state enum.
        if (item.getContent().getApprovalType().equals("ESTATE_REQUEST")){
            helper.setText(R.id.tv_house_type,"新房报备");
            ((ImageView)helper.getView(R.id.iv_house_type)).setImageResource(R.mipmap.icon_xinfangbaobei);
        }else {
            helper.setText(R.id.tv_house_type,"订单审核");
            ((ImageView)helper.getView(R.id.iv_house_type)).setImageResource(R.mipmap.icon_dingdanshenhe);
        }
        // Only the icon from this switch survives, because the tv_type text it sets is overwritten
        // right after.
        switch (item.getApprovalSubType()){
            case 1:
                helper.setText(R.id.tv_type,"二手房成交");
                ((ImageView) helper.getView(R.id.iv_type)).setImageResource(R.mipmap.icon_ershoufangchengjiao);
                break;
            case 2:
                helper.setText(R.id.tv_type,"租赁成交");
                ((ImageView) helper.getView(R.id.iv_type)).setImageResource(R.mipmap.icon_zulinchengjiao);
                break;
            case 3:
                helper.setText(R.id.tv_type,"新房成交");
                ((ImageView) helper.getView(R.id.iv_type)).setImageResource(R.mipmap.icon_xinfnagchengjiao);
                break;
            case 4:
                helper.setText(R.id.tv_type,"公司新房");
                ((ImageView) helper.getView(R.id.iv_type)).setImageResource(R.mipmap.icon_ershoufangchengjiao);
                break;
            default:
                helper.setText(R.id.tv_type,"审批助手");
                ((ImageView) helper.getView(R.id.iv_type)).setImageResource(R.mipmap.icon_ershoufangchengjiao);
                break;
        }
        // Replaces the label the switch just wrote, so the visible subtype text always comes from
        // getApprovalSubTypeStr.
        helper.setText(R.id.tv_type,item.getApprovalSubTypeStr());
        // setGone shows a view when passed true and removes it when passed false, as the
        // estate-name test in this chain shows: a null or empty estate name hides that line.
        helper.setText(R.id.tv_date, item.getPublishTimeStr())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_cong_person, item.getContent().getDescription())
                .setText(R.id.tv_estateName, item.getContent().getEstateName())
                .setGone(R.id.tv_estateName,item.getContent().getEstateName()!=null&&!item.getContent().getEstateName().isEmpty())
                .addOnClickListener(R.id.recyclerView);
        // Tapping the subtype label opens the same detail page as tapping a detail line. It uses
        // the subtype and the detail id, and for subtypes other than 1 to 4 nothing happens.
        helper.getView(R.id.tv_type).setOnClickListener(v -> onChildClickDetail(item.getApprovalSubType(), item.getContent().getDetailJump().getDetailedId()));

        // In every branch below, layout is the two-button row (tv_return and tv_agree) and layout1
        // is the single tv_dated line, judging by which texts each branch fills. A branch shows at
        // most one of them, plus optionally the iv_status stamp.
        if (item.getContent().getApprovalType().equals("ESTATE_REQUEST")) {
            // A row counts as the user's own only when the submitter id equals the cached user id
            // and receiverType is 1. Any other combination, including the user's own request with
            // another receiver type, takes the colleague branch.
            if (item.getContent().getSubmitUserId().equals(UserCacheUtil.getUserId())&&item.getReceiverType()==1) {//我发起的
                // Statuses with no case here (for example 0) fall to default, which hides the
                // buttons and the stamp.
                switch (item.getContent().getRequestStatus()){
                    case 1:
                        // Status 1 splits on process type and visit code, where a null or empty
                        // code counts as none. With process type 0, a code gives two buttons and
                        // no code gives the single tv_dated action. With any other process type, a
                        // code gives the single tv_dated action, and no code hides both rows,
                        // leaving only the stamp.
                        if (item.getContent().getProcessType() == 0) {
                            if (item.getContent().getVisitCode() != null && !StringUtils.isEmpty(item.getContent().getVisitCode())) {
                                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_baobeichenggong);
                                helper.setGone(R.id.layout, true)
                                        .setGone(R.id.layout1, false)
                                        .setText(R.id.tv_return, "出示带看码")
                                        .setText(R.id.tv_agree, "创建带看")
                                        .setTextColor(R.id.tv_agree, Color.parseColor("#3998FF"))
                                        .setTextColor(R.id.tv_return, Color.parseColor("#3998FF"))
                                        .setGone(R.id.iv_status, true);
                            } else {
                                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_baobeichenggong);
                                helper.setGone(R.id.layout, false)
                                        .setGone(R.id.layout1, true)
                                        .setText(R.id.tv_dated, "创建带看")
                                        .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                                        .setGone(R.id.iv_status, true);
                            }
                        } else {
                            if (item.getContent().getVisitCode() != null && !StringUtils.isEmpty(item.getContent().getVisitCode())) {
                                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_baobeichenggong);
                                helper.setGone(R.id.layout, false)
                                        .setGone(R.id.layout1, true)
                                        .setText(R.id.tv_dated, "出示带看码")
                                        .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                                        .setGone(R.id.iv_status, true);
                            } else {
                                ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_baobeichenggong);
                                helper.setGone(R.id.layout, false)
                                        .setGone(R.id.layout1, false)
                                        .setText(R.id.tv_dated, "出示带看码")
                                        .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                                        .setGone(R.id.iv_status, true);
                            }
                        }
                        break;
                    case 2:
                        // Status 2 lays out like status 1 with process type 0: a non-empty visit
                        // code yields two buttons, otherwise the single tv_dated action.
                        if (item.getContent().getVisitCode() != null && !StringUtils.isEmpty(item.getContent().getVisitCode())) {
                            ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_baobeichenggong);
                            helper.setGone(R.id.layout, true)
                                    .setGone(R.id.layout1, false)
                                    .setText(R.id.tv_return, "出示带看码")
                                    .setText(R.id.tv_agree, "创建带看")
                                    .setGone(R.id.iv_status, true)
                                    .setTextColor(R.id.tv_agree,Color.parseColor("#3998FF"))
                                    .setTextColor(R.id.tv_return,Color.parseColor("#3998FF"));
                        } else {
                            ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_baobeichenggong);
                            helper.setGone(R.id.layout, false)
                                    .setGone(R.id.layout1, true)
                                    .setText(R.id.tv_dated,"创建带看")
                                    .setTextColor(R.id.tv_dated,Color.parseColor("#3998FF"))
                                    .setGone(R.id.iv_status, true);
                        }
                        break;
                    case 5:
                        // Status 5 uses a different stamp. A visit code gives one tv_dated action,
                        // and with no code both rows are hidden so only the stamp shows.
                        if (item.getContent().getVisitCode() != null && !StringUtils.isEmpty(item.getContent().getVisitCode())) {
                            ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_daikanzhong);
                            helper.setGone(R.id.layout, false)
                                    .setGone(R.id.layout1, true)
                                    .setText(R.id.tv_dated,"出示带看码")
                                    .setTextColor(R.id.tv_dated,Color.parseColor("#3998FF"))
                                    .setGone(R.id.iv_status, true);
                        } else {
                            ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_daikanzhong);
                            helper.setGone(R.id.layout, false)
                                    .setGone(R.id.layout1, false)
                                    .setText(R.id.tv_dated, "出示带看码")
                                    .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                                    .setGone(R.id.iv_status, true);
                        }
                        break;
                    case 6:
                        // Status 6 pairs the visit-code button with a second action on tv_agree.
                        // Without a visit code, that second action moves alone to tv_dated.
                        if (item.getContent().getVisitCode() != null && !StringUtils.isEmpty(item.getContent().getVisitCode())) {
                            ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_daikanzhong);
                            helper.setGone(R.id.layout, true)
                                    .setGone(R.id.layout1, false)
                                    .setText(R.id.tv_return,"出示带看码")
                                    .setText(R.id.tv_agree,"完善带看总结")
                                    .setTextColor(R.id.tv_agree,Color.parseColor("#3998FF"))
                                    .setTextColor(R.id.tv_return,Color.parseColor("#3998FF"))
                                    .setGone(R.id.iv_status, true);
                        } else {
                            ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_daikanzhong);
                            helper.setGone(R.id.layout, false)
                                    .setGone(R.id.layout1, true)
                                    .setText(R.id.tv_dated,"完善带看总结")
                                    .setTextColor(R.id.tv_dated,Color.parseColor("#3998FF"))
                                    .setGone(R.id.iv_status, true);
                        }
                        break;
                    // Statuses 3, 4, 10 and -1 differ only in the stamp image; no buttons show.
                    case 3:
                        ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_weitongguos);
                        helper.setGone(R.id.layout, false)
                                .setGone(R.id.layout1, false)
                                .setGone(R.id.iv_status, true);
                        break;
                    case 4:
                        ((ImageView) helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_yiquxiao);
                        helper.setGone(R.id.layout, false)
                                .setGone(R.id.layout1, false)
                                .setGone(R.id.iv_status, true);
                        break;
                    case 10:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_yidaikan);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,true);
                        break;
                    case -1:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_yishanchu);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,true);
                        break;
                    default:
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,false);
                        break;
                }
            } else {//同事的
                // Colleague estate requests: only status 0 shows the two decision buttons.
                // Statuses 1, 3, 5 and the default write the outcome into tv_dated as label,
                // space, username, comma and trigger time; with username A and time T, status 1
                // reads "通过审核 A,T". Their stamp image is assigned, but the stamp stays hidden. All
                // these texts read getEndUserInfo, so it must be non-null.
                switch (item.getContent().getRequestStatus()){
                    case 1:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yitongguo);
                        helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                .setText(R.id.tv_dated,"通过审核 "+item.getContent().getEndUserInfo().getUsername()+","+item.getContent().getEndUserInfo().getTriggerTimeStr());
                        break;
                    // The only colleague status with actions: the two buttons are relabelled for
                    // reject and pass, and the stamp is hidden.
                    case 0:
                        helper.setGone(R.id.iv_status,false)
                                .setGone(R.id.layout,true)
                                .setGone(R.id.layout1,false)
                                .setText(R.id.tv_return,"不通过")
                                .setText(R.id.tv_agree,"通过");
                        break;
                    case 3:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yitongguo);
                        helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                .setText(R.id.tv_dated,"未通过审核 "+item.getContent().getEndUserInfo().getUsername()+","+item.getContent().getEndUserInfo().getTriggerTimeStr());
                        break;
                    case 5:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yitongguo);
                        helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                .setText(R.id.tv_dated,"带看中 "+item.getContent().getEndUserInfo().getUsername()+","+item.getContent().getEndUserInfo().getTriggerTimeStr());
                        break;
                    // Status 10 shows only its stamp, with no text line.
                    case 10:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_yidaikan);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,true);
                        break;
                    // Deleted requests show the stamp together with a tv_dated line holding the
                    // trigger time but no username.
                    case -1:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.icon_yishanchu);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,true)
                                .setGone(R.id.iv_status,true)
                                .setText(R.id.tv_dated,"报备人已删除,"+item.getContent().getEndUserInfo().getTriggerTimeStr());
                        break;
                    // Any status without a case, such as 2 or 6, gets the same stamp and text as
                    // status 1.
                    default:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yitongguo);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,true)
                                .setGone(R.id.iv_status,false)
                                .setText(R.id.tv_dated,"通过审核 "+item.getContent().getEndUserInfo().getUsername()+","+item.getContent().getEndUserInfo().getTriggerTimeStr());
                        break;
                }
            }
        } else {
            // Non-estate rows use the same ownership test. The submitter sees only a stamp or
            // nothing, never buttons.
            if (item.getContent().getSubmitUserId().equals(UserCacheUtil.getUserId())&&item.getReceiverType()==1) {
                // Enum switch: a null approval state throws here. States without a case, such as
                // DELETE for the submitter, hide the buttons and the stamp.
                switch (item.getContent().getApprovalState()){
                    // ADOPT, CANCEL, REJECT and WAIT_APPROVAL each differ only in the stamp image.
                    case ADOPT:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yitongguo);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,true);
                        break;
                    case CANCEL:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yichexiao);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,true);
                        break;
                    case REJECT:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yibohui);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,true);
                        break;
                    case WAIT_APPROVAL:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.jinxingzhong);
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,true);
                        break;
                    default:
                        helper.setGone(R.id.layout,false)
                                .setGone(R.id.layout1,false)
                                .setGone(R.id.iv_status,false);
                        break;
                }
            } else {
                // Colleague non-estate rows show the overall outcome with getAdoptDate in
                // tv_dated. This switch has no default, so any other state leaves layout, layout1
                // and iv_status as they were.
                switch (item.getContent().getApprovalState()){
                    case ADOPT:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yitongguo);
                        helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                .setText(R.id.tv_dated,"通过审核, "+item.getContent().getAdoptDate());
                        // Subtype 52 overwrites the text just set, so the order of the two setText
                        // calls matters: with adopt date D the line reads "已同意, D" instead of
                        // "通过审核, D".
                        if (item.getApprovalSubType()==52){
                            helper.setText(R.id.tv_dated,"已同意, "+item.getContent().getAdoptDate());
                        }
                        break;
                    case CANCEL:
                        helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                .setText(R.id.tv_dated,"已撤回, "+item.getContent().getAdoptDate());
                        break;
                    case REJECT:
                        ((ImageView)  helper.getView(R.id.iv_status)).setImageResource(R.mipmap.yibohui);
                        helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                .setText(R.id.tv_dated,"已驳回, "+item.getContent().getAdoptDate());
                        break;
                    case DELETE:
                        helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                .setText(R.id.tv_dated,"已删除, "+item.getContent().getAdoptDate());
                        break;
                    case WAIT_APPROVAL:
                        // While the overall approval waits, the current user's own state decides.
                        // If that state is still waiting, the two buttons appear, relabelled for
                        // reject and agree. If the user has already decided, tv_dated shows that
                        // decision with getCurrentUserAdoptDate rather than the overall date.
                        // States are compared by their toString name, and when none matches,
                        // visibility is left unchanged.
                        if (item.getContent().getCurrentUserApprovalState().toString().equals("WAIT_APPROVAL")) {
                            helper.setGone(R.id.layout,true).setGone(R.id.layout1,false).setGone(R.id.iv_status,false)
                                    .setText(R.id.tv_return,"驳回").setText(R.id.tv_agree,"同意");
                        }else if (item.getContent().getCurrentUserApprovalState().toString().equals("ADOPT")) {
                            helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                    .setText(R.id.tv_dated,"已同意, "+item.getContent().getCurrentUserAdoptDate());
                        }else if (item.getContent().getCurrentUserApprovalState().toString().equals("REJECT")) {
                            helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                    .setText(R.id.tv_dated,"已驳回, "+item.getContent().getCurrentUserAdoptDate());
                        }else if (item.getContent().getCurrentUserApprovalState().toString().equals("CANCEL")){
                            helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                    .setText(R.id.tv_dated,"已撤回, "+item.getContent().getCurrentUserAdoptDate());
                        } else if (item.getContent().getCurrentUserApprovalState().toString().equals("DELETE")) {
                            helper.setGone(R.id.layout,false).setGone(R.id.layout1,true).setGone(R.id.iv_status,false)
                                    .setText(R.id.tv_dated,"已删除, "+item.getContent().getCurrentUserAdoptDate());
                        }
                        break;
                }
            }
        }

        // A new layout manager and nested adapter are built on every bind, so the detail lines
        // always belong to the item now bound, even on a recycled holder.
        BaseRecyclerAdapter adapter;
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // getDetailList supplies the lines. Each element is cast to Tuple2 and its key and value
        // to String, so any other type throws ClassCastException.
        adapter = new BaseRecyclerAdapter(recyclerView, item.getContent().getDetailList(),R.layout.item_lable_text_v9) {
            @Override
            public void convert(RecyclerHolder holder, Object o, int i) {
                Tuple2 tuple2 = (Tuple2) o;
                // The key gets a trailing colon: key K and value V show as "K:" and "V".
                holder.setText(R.id.tv_key,(String) tuple2.getK()+":").setText(R.id.tv_value,(String) tuple2.getV());
                // A value containing "color" anywhere is treated as markup. On API 24 and above,
                // replaceStr rewrites it and Html.fromHtml renders it, replacing the plain text
                // just set. On older versions, the raw string with its tags stays visible.
                if (((String) tuple2.getV()).contains("color")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.setText(R.id.tv_value, Html.fromHtml(replaceStr((String)tuple2.getV()), Html.FROM_HTML_MODE_COMPACT));
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Every detail-line tap opens the same page as the subtype label, whichever line was
        // tapped.
        adapter.setOnItemClickListener((clickView, data, position) -> onChildClickDetail(item.getApprovalSubType(),item.getContent().getDetailJump().getDetailedId()));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Only the first row gets a top margin. Later rows rely on the previous row's 20dp bottom
        // margin, so each gap between cards is 20dp rather than 40dp.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.setMargins(DensityUtil.dip2px(20), DensityUtil.dip2px(20), DensityUtil.dip2px(20), DensityUtil.dip2px(20));//改变外接矩形的上下左右的值
        } else {
            layoutParams.setMargins(DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20), DensityUtil.dip2px(20));//改变外接矩形的上下左右的值
        }
        // The margins go to item_content inside the row, not to the row root.
        helper.setLayoutParams(R.id.item_content, layoutParams);
    }

    /**
     * Renames the custom tag so the HTML parser sees a span, for example <color
     * style="x">3</color> becomes <span style="x">3</span>. Attributes pass through unchanged, and
     * only the literal "<color" and "</color>" texts are replaced.
     */
    private String replaceStr(String value){
        return value.replace("<color","<span")
                .replace("</color>","</span>");
    }

    /**
     * Maps the approval subtype to a screen, and subtypes other than 1 to 4, such as 52, do
     * nothing. Each URL ends with "&"; type 1 with id 42 gives BASE_REQUEST_URL +
     * "/pages/order/oldHouse/detail?id=42&orderType=2&".
     */
    private void onChildClickDetail(int type, int detailedId) {
        switch (type) {
            case 1: {//二手房成交
                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", com.zalmetix.saas.AppContext.BASE_REQUEST_URL + "/pages/order/oldHouse/detail?id=" + detailedId+"&orderType=2"+"&");
                mContext.startActivity(intent);
                break;
            }
            // Type 3 uses the newHouse page and passes no orderType.
            case 3: {//新房成交

                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", com.zalmetix.saas.AppContext.BASE_REQUEST_URL + "/pages/order/newHouse/detail?id=" + detailedId+"&");
                mContext.startActivity(intent);
                break;
            }
            // Type 2 reuses the oldHouse page and differs from type 1 only in orderType=3.
            case 2: {//租赁成交

                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", com.zalmetix.saas.AppContext.BASE_REQUEST_URL + "/pages/order/oldHouse/detail?id=" + detailedId+"&orderType=3"+"&");
                mContext.startActivity(intent);
                break;
            }
            // Type 4 goes to WebReportDetailActivity, appends the id and "&" to
            // WEB_REQUEST_DETAIL, and also passes EXTRA_SHOW_TITLE as true.
            case 4: {//公司新房

                Intent intent = new Intent(mContext, WebReportDetailActivity.class);
                intent.putExtra("EXTRA_URL", com.zalmetix.saas.AppConfig.WEB_REQUEST_DETAIL + detailedId+"&");
                intent.putExtra("EXTRA_SHOW_TITLE", true);
                mContext.startActivity(intent);
                break;
            }
        }
    }
}
