/*
 * Shows the detail of one approval notification passed in through the intent, and lets the
 * reviewer approve or reject it. initData reads the notification, fills the header and state, then
 * builds one label row per detail entry and a list of the approval steps. In detail values, each
 * 「…」 key is looked up in the notification's resource map and swapped for a clickable red "
 * [查看图片]" link that opens the image in a preview screen. Approving asks for confirmation, sends an
 * ADOPT request, and on success posts EVENT_APPROVAL_HANDLE before closing; rejecting hands the
 * notification id to MessageApprovalRejectActivity.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.ApprovalItemVo;
import com.zalmetix.saas.entity.push.ApprovalOperatorType;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.entity.push.Detail;
import com.zalmetix.saas.entity.push.DetailedType;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.Tuple3Compatible2;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.previewlibrary.GPreviewBuilder;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MessageApprovalKeyDetailActivity extends BaseBackMVCActivity {
    /**
     * Intent key for the serialized Notify<Approval> to display; without it the screen closes at
     * once.
     */
    public static final String EXTRA_NOTIFY_APPROVAL = "EXTRA_NOTIFY_APPROVAL";
    /**
     * Intent key for the ApprovalState of the list this screen was opened from, which is separate
     * from the notification's own state.
     */
    public static final String EXTRA_NOTIFY_APPROVAL_STATE = "EXTRA_NOTIFY_APPROVAL_STATE";
    private Notify<Approval> mApprovalNotify;
    private LinearLayout mLLDetail;
    /**
     * List state from the caller; it may be absent, in which case the approve/reject bar is never
     * shown.
     */
    private ApprovalState mApprovalState;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_approval_key_detail;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("审批助手");
        mLLDetail = get(R.id.ll_details);
        setOnClickListener(this, R.id.tv_cancel, R.id.tv_sure);
    }

    @Override
    protected void initData() {
        mApprovalNotify = (Notify<Approval>) getIntent().getSerializableExtra(EXTRA_NOTIFY_APPROVAL);
        mApprovalState = (ApprovalState) getIntent().getSerializableExtra(EXTRA_NOTIFY_APPROVAL_STATE);
        // A missing notification ends the activity before any view is filled, so no later method
        // runs with a null mApprovalNotify.
        if (mApprovalNotify == null) {
            finishAnimationActivity();
            return;
        }
        ImageLoader.getInstance().displayCircleImage(mContext, UserCacheUtil.getUserInfo().getAvatarPath(), get(R.id.iv_image), R.mipmap.icon_default_avatar);
        ((TextView) get(R.id.tv_title)).setText(mApprovalNotify.getContent().getAuditee().getUsername());
        // Only the three cases below change the header; any other state keeps the layout's default
        // state text, icon and bottom bar visibility.
        switch (mApprovalNotify.getContent().getApprovalState()) {
            case WAIT_APPROVAL:
                ((TextView) get(R.id.tv_state)).setText("待审批");
                ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#FC7E38"));
                get(R.id.bottom_bar).setVisibility(mApprovalState == ApprovalState.WAIT_APPROVAL ? View.VISIBLE : View.GONE);
                break;
            case ADOPT:
                ((ImageView) get(R.id.iv_state)).setImageResource(R.mipmap.pic_shenpitongguo);
                ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#3CC698"));
                get(R.id.bottom_bar).setVisibility(View.GONE);
                break;
            case REJECT:
                ((ImageView) get(R.id.iv_state)).setImageResource(R.mipmap.pic_bohui);
                ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#EA0A00"));
                get(R.id.bottom_bar).setVisibility(View.GONE);
                break;
        }
        ((TextView) get(R.id.tv_store)).setText(mApprovalNotify.getContent().getAuditee().getPositionName() + "　" + mApprovalNotify.getContent().getAuditee().getStoreName() + mApprovalNotify.getContent().getAuditee().getGroupName());

        initNotifyDetail();
        initApprovalItemList(mApprovalNotify.getContent().getApprovalItemList(), mApprovalNotify.getContent().getReason());
    }


    /**
     * Inflates one row per detail tuple into mLLDetail, with the key as the label and the value as
     * text, image links or HTML colored text.
     */
    private void initNotifyDetail() {
        for (int i = 0; i < mApprovalNotify.getContent().getDetails().size(); i++) {
            Tuple3Compatible2<String, String, Detail> item = mApprovalNotify.getContent().getDetails().get(i);
            View view = getLayoutInflater().inflate(R.layout.item_lable_text_approval_detail, mLLDetail, false);
            ((TextView) view.findViewById(R.id.tv_key)).setText(item.getK());
            final String v = item.getV();
            // A detail with an empty value is skipped before addView, so its inflated row never
            // appears, not even its label.
            if (StringUtils.isEmpty(v)) {
                continue;
            }

            String result = v;
            final List<String> imageUrls = new ArrayList<>();
            // Example: "see「a」and「b」" gives keys "「a」" and "「b」" (brackets included), their URLs
            // from the resource map in the same order, and the text "see [查看图片]and [查看图片]".
            if (v.contains("「") && v.contains("」")) {
                List<String> strings = new ArrayList<>();
                Pattern startp = Pattern.compile(startRegx);
                Pattern endp = Pattern.compile(endRegx);
                Matcher starts = startp.matcher(v);
                Matcher ends = endp.matcher(v);
                int searchFrom = 0;
                while (starts.find(searchFrom)) {
                    // The closing bracket is searched from the opening one, so each key spans from
                    // 「 to the first 」 after it; the next search starts after that 」.
                    ends.find(starts.start());
                    String imageKey = v.substring(starts.start(), ends.end());
                    // A key missing from the resource map adds a null URL, which keeps the list
                    // aligned with the placeholders; the click handler then shows an
                    // invalid-address toast.
                    String imageUrl = mApprovalNotify.getContent().getResourceMap().get(imageKey);
                    strings.add(imageKey);
                    imageUrls.add(imageUrl);
                    searchFrom = ends.end();
                }

                // replace swaps every copy of a key, so a repeated key is already gone on its
                // second pass, yet imageUrls holds it twice and still lines up with the
                // placeholders.
                for (String tem : strings) {
                    result = result.replace(tem, " [查看图片]");
                }
            }
            SpannableString spannedString = new SpannableString(result);
            // Placeholders are matched in order and the n-th one is bound to imageUrls[n], so the
            // order kept in both lists above is what links each placeholder to its image.
            Pattern p = Pattern.compile("\\[查看图片\\]");
            Matcher m = p.matcher(result);
            int pos = 0;
            while (m.find()) {
                // Placeholders beyond the collected URLs, such as "[查看图片]" already in the raw
                // text, get no span, and pos stops growing from there.
                if (pos >= imageUrls.size()) {
                    continue;
                }
                final String imageUrl = imageUrls.get(pos);
                spannedString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils.isEmpty(imageUrl)) {
                            ToastUtil.showTextToast("图片地址无效");
                            return;
                        }
                        imageBrower(view, WaterMarkOSSUrlUtil.spliceWaterMarkUrl(imageUrl, null));

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Link color with underline and shadow removed; the ForegroundColorSpan
                        // set next overrides this color with red.
                        ds.setColor(ds.linkColor);
                        // 去除下划线
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannedString.setSpan(new ForegroundColorSpan(Color.parseColor("#F55750")), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos++;
            }
            ((TextView) view.findViewById(R.id.tv_value)).setMovementMethod(LinkMovementMethod.getInstance());
            // A value containing "color" is shown as parsed HTML from the raw value, so any image
            // spans built above are not used for it.
            if (item.getV().contains("color")) {
                ((TextView) view.findViewById(R.id.tv_value)).setText(Html.fromHtml(setHtmlTextColor(item.getV()), Html.FROM_HTML_MODE_COMPACT));
            } else {
                ((TextView) view.findViewById(R.id.tv_value)).setText(spannedString);
            }

            // Only HOUSE-type details show the arrow and open the listing detail, passing the
            // detail id under "key_house_id".
            if (item.getJ() != null && item.getJ().getDetailedType() == DetailedType.HOUSE) {
                view.findViewById(R.id.iv_more).setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, HouseEsfDetailActivity.class);
                        intent.putExtra("key_house_id", item.getJ().getDetailedId());
                        startAnimationActivity(intent);
                    }
                });
            }

            mLLDetail.addView(view);
        }
    }

    /**
     * Opens a single-image preview of url, starting its transition from the clicked view.
     */
    private void imageBrower(View view, String url) {
        ArrayList<ImagePreviewBean> mWxList = new ArrayList<>();
        ImagePreviewBean previewBean = new ImagePreviewBean(url);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // The visible rect is shrunk to a zero-size point at the top edge, horizontally centered;
        // e.g. left 100, right 300, top 50 gives (200, 50, 200, 50).
        rect.set((rect.right + rect.left) / 2, rect.top, (rect.right + rect.left) / 2, rect.top);
        previewBean.setBounds(rect);
        mWxList.add(previewBean);

        // Launches PreviewImageTrendActivity with the one-item list at index 0 and downloading
        // turned off through the extra.
        GPreviewBuilder.from((Activity) mContext)
                .to(PreviewImageTrendActivity.class)
                .putExtra("EXTRA_ENABLE_DOWNLOAD", false)
                .setData(mWxList)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();


    }

    /**
     * Binds the approval steps to the recycler; reason is captured by the row binder and used only
     * for reviewer rows.
     */
    private void initApprovalItemList(final List<ApprovalItemVo> approvalItemVoList, final String reason) {
        RecyclerView recyclerView = get(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the list scrolls with the enclosing page rather than by
        // itself.
        recyclerView.setNestedScrollingEnabled(false);


        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<ApprovalItemVo>(recyclerView, approvalItemVoList, R.layout.item_approval_list) {
            @Override
            public void convert(RecyclerHolder holder, ApprovalItemVo item, int position) {

                // The connector line is hidden on the first row; the passed icon shows on the
                // first row and on any step no longer waiting. The cost time is cut to at most
                // nine characters, so a 12-character value shows its first 9.
                holder.setUrlCircleImageView(mContext, R.id.iv_image, item.getPortrait(), R.mipmap.icon_default_avatar)
                        .setVisible(R.id.view_line, position != 0)
                        .setVisible(R.id.iv_adopt, position == 0 || item.getApprovalState() != ApprovalState.WAIT_APPROVAL)
                        .setText(R.id.tv_time, item.getCostTime().length() > 9 ? item.getCostTime().substring(0, 9) : item.getCostTime());

                // Reviewer rows get a title "审批人（state）" with the state word colored; any other
                // operator type is shown as the submitter row "发起申请".
                if (item.getOperatorType() == ApprovalOperatorType.REVIEWER) {
                    int color = Color.parseColor("#999999");
                    // States not listed below leave an empty description in grey #999999.
                    String desc = "";
                    switch (item.getApprovalState()) {
                        case WAIT_APPROVAL:
                            color = Color.parseColor("#F55750");
                            ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#FC7E38"));
                            desc = "等待审批";
                            break;
                        case ADOPT:
                            color = Color.parseColor("#999999");
                            ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#3CC698"));
                            desc = "通过审核";
                            break;
                        case REJECT:
                            color = Color.parseColor("#EA0A00");

                            desc = "驳回";
                            ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#EA0A00"));
                            break;
                    }
                    // SpanUtils applies setForegroundColor to the text appended just before it, so
                    // only desc is colored and the brackets keep the default color.
                    SpanUtils.with(holder.getView(R.id.tv_title))
                            .append("审批人（")
                            .append(desc)
                            .setForegroundColor(color)
                            .append("）")
                            .create();
                    holder.setText(R.id.tv_store, item.getUsername() + " " + item.getPositionName() + " " + item.getStoreName() + item.getGroupName());

                    if (StringUtils.isEmpty(reason)) {
                        holder.setVisible(R.id.tv_reason, false);
                    } else {
                        holder.setVisible(R.id.tv_reason, false)
                                .setText(R.id.tv_reason, reason);
                    }


                } else {
                    holder.setText(R.id.tv_title, "发起申请")
                            .setText(R.id.tv_store, item.getUsername())
                            .setVisible(R.id.tv_reason, false);
                }
            }
        };


        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            // Reject does not call the API here; MessageApprovalRejectActivity gets the
            // notification id, and this screen stays open under it.
            case R.id.tv_cancel: {
                Intent intent = new Intent(mContext, MessageApprovalRejectActivity.class);
                intent.putExtra("EXTRA_NOTIFY_ID", mApprovalNotify.getId());
                startAnimationActivity(intent);
                break;
            }
            case R.id.tv_sure:
                showApprovalConfirmDialog();
                break;
            // Any other click, including the title bar back button registered with this listener
            // in initView, closes the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Confirm dialog at 70% of the screen width that ignores outside taps; only its confirm button
     * sends the approval, and both buttons dismiss it.
     */
    private void showApprovalConfirmDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvalHandle();
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * Rewrites a styled value into a font tag. Example: "<span style='color:#FF0000'>ok</span>"
     * gives color "#FF0000" (after the first ':' and up to the last "'>"), content "ok", and
     * returns "<font color='#FF0000'>ok</font>".
     */
    private String setHtmlTextColor(String value) {
        String color = value.substring(value.indexOf(":") + 1, value.lastIndexOf("\'>"));
        String content = value.substring(value.indexOf("\'>") + 2, value.lastIndexOf("</"));
        return "<font color=\'" + color + "\'>" + content + "</font>";
    }

    /**
     * 审批处理
     */
    private void approvalHandle() {
        // Approves the notification by id with ADOPT and a null third argument; nothing happens
        // here unless the response code is 0.
        AppContext.getApi().approvalHandle(mApprovalNotify.getId(), ApprovalState.ADOPT, null, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                if (baseEntity.getCode() == 0) {
                    // 先刷新
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_APPROVAL_HANDLE));

                    // The screen closes only after the event is posted, so listeners can reload
                    // while this screen finishes.
                    finishAnimationActivity();
                }

            }
        });
    }

    /**
     * The bracket literals hold no regex metacharacters, so the patterns compiled from them match
     * the characters literally.
     */
    final String startRegx = "「";
    final String endRegx = "」";
}
