/*
 * Renders approval notifications as cards showing the auditee's portrait, the title, the publish
 * time, a state label coloured by approval state, and a nested list of key/value detail rows. The
 * detail rows get a fresh layout manager and adapter on every bind. A tap on any detail row
 * reports the whole notification and its approval type to the optional MessageApproval listener.
 * The ApprovalState given to the constructor decides whether the read marker is toggled.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.entity.push.ApprovalType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.Tuple2;
import com.zalmetix.saas.utils.ApprovalStrSub;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class MessageApprovalNotifyAdapter extends BaseQuickAdapter<Notify<Approval>, BaseViewHolder> {
    private MessageApproval mMessageApproval;
    private Context mContext;
    /**
     * List mode chosen by the caller; only TRIGGERED turns on the read-marker handling in convert.
     */
    private ApprovalState isShow;

    public MessageApprovalNotifyAdapter(Context mContext, List<Notify<Approval>> data, ApprovalState state) {
        super(R.layout.item_message_approval_notify, data);
        this.mContext = mContext;
        this.isShow = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Notify<Approval> item) {
        helper.setUrlImageView(mContext, R.id.iv_image, item.getContent().getAuditee().getPortrait(), R.mipmap.icon_default_avatar)
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getPublishTime());

        final RecyclerView rv_desc = helper.getView(R.id.rv_desc);
        rv_desc.setLayoutManager(new LinearLayoutManager(mContext));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(rv_desc, item.getContent().getDetails(), R.layout.item_lable_text_v7) {
            @Override
            public void convert(RecyclerHolder holder, final Object bean, final int position) {
                Tuple2 tuple = (Tuple2) bean;
                // Details are Tuple2 pairs whose key and value are both cast to String.
                holder.setText(R.id.tv_key, (String) tuple.getK() + "");
                // Values containing "color" are treated as markup: replaceStr turns the color tags
                // into span tags so Html.fromHtml can render them in compact mode. Other values go
                // through ApprovalStrSub.getSubUtil with the given marker strings instead.
                if (((String) tuple.getV()).contains("color")){
                    holder.setText(R.id.tv_value, Html.fromHtml(replaceStr((String) tuple.getV()), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.setText(R.id.tv_value, ApprovalStrSub.getSubUtil((String) tuple.getV()," [图片]","「","」"));
                }
            }
        };

        rv_desc.setAdapter(adapter);

        //设置child item点击事件监听
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View clickItem, Object bean, int position) {
                // The callback ignores the tapped detail row's position and passes the outer item,
                // so every row in a card gives the same result.
                if (mMessageApproval != null){
                    mMessageApproval.onPositionData(item,item.getContent().getApprovalType());
                }
            }
        });

        // Only in TRIGGERED mode is the view with id view set through setGone, using the item's
        // hasRead flag negated; other modes leave it untouched here.
        if (isShow == ApprovalState.TRIGGERED){
            helper.setGone(R.id.view,!item.isHasRead());
        }
        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.icon_default_avatar)
                .fallback(R.mipmap.icon_default_avatar);
        // Loads the portrait again into the same image view through Glide with a circular crop,
        // using the default avatar while loading and when the URL is null.
        Glide.with(mContext).load(item.getContent().getAuditee().getPortrait()).apply(options).into((ImageView) helper.getView(R.id.iv_image));
        // Only these three states set a label and colour here; any other state leaves tv_state as
        // it was.
        switch (item.getContent().getApprovalState()){
            case WAIT_APPROVAL:
                helper.setText(R.id.tv_state,"待审批").setTextColor(R.id.tv_state, Color.parseColor("#F55750"));
                break;
            case ADOPT:
                helper.setText(R.id.tv_state,"通过审核").setTextColor(R.id.tv_state, Color.parseColor("#3CC698"));
                break;
            case REJECT:
                helper.setText(R.id.tv_state,"驳回").setTextColor(R.id.tv_state, Color.parseColor("#EA0A00"));
                break;
        }
    }

    /**
     * Example: "<color style='x'>a</color>" becomes "<span style='x'>a</span>"; attributes pass
     * through unchanged.
     */
    private String replaceStr(String value){
        return value.replace("<color","<span").replace("</color>","</span>");
    }

    private String setHtmlTextColor(String str){
        return "<font color=\'"+str.substring(str.indexOf(":") + 1,str.lastIndexOf("'>")) + "\'" + ">" +
                str.substring(str.indexOf("'>") + 2,str.lastIndexOf("</")) + "</font>";
    }

    public void setMessageApproval(MessageApproval messageApproval) {
        mMessageApproval = messageApproval;
    }

    /**
     * Callback for taps on a card's detail rows, receiving the whole notification and its approval
     * type.
     */
    public interface MessageApproval {
        void onPositionData(Notify<Approval> mNotify,ApprovalType type);
    }
}
