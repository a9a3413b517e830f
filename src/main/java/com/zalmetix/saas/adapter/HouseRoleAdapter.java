/*
 * Fills each row of a house's role list and wires the action that fits the role and the viewer.
 * convert splits rows into two kinds. Unfilled roles have no user id and get an apply-style
 * button, chosen by role type, audit status and the 24-hour rule. Filled roles get the holder's
 * name, a call icon and, with permission, a change-role icon. The private factory methods build
 * the click listeners, and most of them open a screen for the house held in mHouseSellDetailBean.
 * Becoming maintainer instead goes through a confirm dialog and an API call, then asks the owner
 * to reload through OnReloadListener.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfChangeRoleOldActivity;
import com.zalmetix.saas.activity.HouseEsfEntrustManagerActivity;
import com.zalmetix.saas.activity.HouseEsfEntrustUploadActivity;
import com.zalmetix.saas.activity.HouseEsfKeyUploadActivity;
import com.zalmetix.saas.activity.HouseEsfSurveyInfoActivity;
import com.zalmetix.saas.activity.HouseEsfSurveyUploadActivity;
import com.zalmetix.saas.entity.HouseSellDetailResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HouseRoleAdapter extends BaseQuickAdapter<HouseSellDetailResponse.DataBean.HouseRoleListBean, BaseViewHolder> {
    /**
     * Must be an Activity. The dialog width and every screen launch cast it to Activity and would
     * throw ClassCastException otherwise.
     */
    private Context mContext;
    /**
     * Fixed at construction and never replaced here. Every launcher and the maintainer request
     * read the house id from it.
     */
    private HouseSellDetailResponse.DataBean mHouseSellDetailBean;
    /**
     * Optional. When it is null, a successful maintainer request leaves the list unrefreshed.
     */
    private OnReloadListener mOnReloadListener;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mOnReloadListener = onReloadListener;
    }

    public HouseRoleAdapter(Context context, List<HouseSellDetailResponse.DataBean.HouseRoleListBean> data, HouseSellDetailResponse.DataBean houseSellDetailBean) {
        super(R.layout.item_role, data);
        mContext = context;
        mHouseSellDetailBean = houseSellDetailBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseSellDetailResponse.DataBean.HouseRoleListBean item) {

        // Avatar and role name are set for every row. The avatar falls back to the default icon
        // resource when no path is available.
        helper.setUrlCircleImageView(mContext, R.id.iv_avatar, item.getUserAvatarPath(), R.mipmap.icon_default_avatar)
                .setText(R.id.tv_role_name, item.getRoleTypeName());
        // A row with no user id is an unfilled role. The change-role icon, audit entry and call
        // icon are hidden here so a recycled row from a filled role cannot keep them.
        if (StringUtils.isEmpty(item.getUserId())) {
            helper.setText(R.id.tv_store, "暂无" + item.getRoleTypeName()).setTextColor(R.id.tv_store, Color.parseColor("#666666"))
                    .setGone(R.id.iv_change_role, false).setGone(R.id.tv_autit, false)
                    .setGone(R.id.iv_call, false);
            // Role types are matched as the strings "1" to "4". Each case decides whether
            // tv_apply_role shows, what it says and which listener it gets.
            switch (item.getRoleType()) {
                case "1":
                    // Becoming maintainer has no audit or 24-hour check, so the button always
                    // leads to the confirm dialog.
                    helper.setGone(R.id.tv_apply_role, true)
                            .setText(R.id.tv_apply_role, "成为维护人")
                            .setOnClickListener(R.id.tv_apply_role, new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    showApplyMaintain();
                                }
                            });

                    break;
                case "3":// 实勘员
                    // Audit status "0" shows the audit entry instead of the apply button. The
                    // apply button is hidden here.
                    if ("0".equals(item.getAutitStatus())) {
                        helper.setGone(R.id.tv_apply_role, false)
                                .setGone(R.id.tv_autit, true).setOnClickListener(R.id.tv_autit, toSurveyInfo(item));
                    } else {
                        // Within the 24-hour window only the recorder or maintainer may apply.
                        // Anyone else gets no button, and tv_store is replaced by the restriction
                        // notice. After the window, any viewer gets the button.
                        if (item.isOneDay()) {
                            if (item.isRecorderOrMaintainer()) {
                                helper.setGone(R.id.tv_apply_role, true)
                                        .setText(R.id.tv_apply_role, "申请实勘")
                                        .setOnClickListener(R.id.tv_apply_role, applySurvey());
                            } else {
                                helper.setGone(R.id.tv_apply_role, false)
                                        .setText(R.id.tv_store, "24小时内仅供录入人和维护人操作")
                                        .setTextColor(R.id.tv_store, Color.parseColor("#F55750"));
                            }
                        } else {
                            helper.setGone(R.id.tv_apply_role, true)
                                    .setText(R.id.tv_apply_role, "申请实勘")
                                    .setOnClickListener(R.id.tv_apply_role, applySurvey());
                        }

                    }

                    break;
                case "2":
                    // Same rule as the survey case: an audit status of "0" swaps the apply button
                    // for the audit entry, which leads to the entrust manager.
                    if ("0".equals(item.getAutitStatus())) {
                        helper.setGone(R.id.tv_apply_role, false)
                                .setGone(R.id.tv_autit, true).setOnClickListener(R.id.tv_autit, toEntrust(item));
                    } else {
                        if (item.isOneDay()) {
                            if (item.isRecorderOrMaintainer()) {
                                helper.setGone(R.id.tv_apply_role, true)
                                        .setText(R.id.tv_apply_role, "上传委托协议")
                                        .setOnClickListener(R.id.tv_apply_role, applyEntrust());
                            } else {
                                helper.setGone(R.id.tv_apply_role, false)
                                        .setText(R.id.tv_store, "24小时内仅供录入人和维护人操作")
                                        .setTextColor(R.id.tv_store, Color.parseColor("#F55750"));
                            }
                        } else {
                            helper.setGone(R.id.tv_apply_role, true)
                                    .setText(R.id.tv_apply_role, "上传委托协议")
                                    .setOnClickListener(R.id.tv_apply_role, applyEntrust());
                        }
                    }
                    break;
                case "4":// 钥匙员
                    // The key role has no audit branch. Only the 24-hour rule decides between the
                    // submit button and the restriction notice.
                    if (item.isOneDay()) {
                        if (item.isRecorderOrMaintainer()) {
                            helper.setGone(R.id.tv_apply_role, true)
                                    .setText(R.id.tv_apply_role, "提交钥匙")
                                    .setOnClickListener(R.id.tv_apply_role, applyKey());
                        } else {
                            helper.setGone(R.id.tv_apply_role, false)
                                    .setText(R.id.tv_store, "24小时内仅供录入人和维护人操作")
                                    .setTextColor(R.id.tv_store, Color.parseColor("#F55750"));
                        }
                    } else {
                        helper.setGone(R.id.tv_apply_role, true)
                                .setText(R.id.tv_apply_role, "提交钥匙")
                                .setOnClickListener(R.id.tv_apply_role, applyKey());
                    }

                    break;
            }

        } else {
            // A filled role shows the user name directly followed by the store group text, with no
            // separator added here. The change-role icon follows the row's permission flag. The
            // apply button is hidden because the role is already taken.
            helper.setText(R.id.tv_store, item.getUserName() + item.getStoreGroupStr()).setTextColor(R.id.tv_store, Color.parseColor("#666666"))
                    .setGone(R.id.iv_change_role, item.isHasChangeRolePermission()).setOnClickListener(R.id.iv_change_role, changeRolePermission(item))
                    .setGone(R.id.iv_call, true).setOnClickListener(R.id.iv_call, call(item.getUserPhone()))
                    .setGone(R.id.tv_apply_role, false);
        }


    }

    /**
     * Asks for confirmation before sending the maintainer request. Both buttons close the dialog,
     * and tapping outside it does not.
     */
    private void showApplyMaintain() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "成为维护人").setText(R.id.tv_content, "你确定要成为该房源维护人？")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request uses the cached user id and the bound house id. The
                                // dialog is dismissed right after the call is issued, without
                                // waiting for the reply.
                                AppContext.getApi().houseOperatorMaintainer(mHouseSellDetailBean.getHouseId(), UserCacheUtil.getUserId(), new JsonCallback<BaseEntity>(BaseEntity.class) {
                                    @Override
                                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                                        // Only a response code of 0 triggers a reload. Only
                                        // onSuccess is overridden, so a failed request changes
                                        // nothing on screen.
                                        if (baseEntity.getCode() == 0 && mOnReloadListener != null) {
                                            mOnReloadListener.onReload();
                                        }
                                    }
                                });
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
                .setCanceledOnTouchOutside(false).showDialog();
    }

    /**
     * The audit entry is visible to every viewer, but the tap does nothing unless the row reports
     * the viewer as recorder or maintainer. The item is captured at bind time, so the check uses
     * that row's flags.
     */
    private NoDoubleClickListener toEntrust(HouseSellDetailResponse.DataBean.HouseRoleListBean item) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (item.isRecorderOrMaintainer()) {
                    Intent intent = new Intent(mContext, HouseEsfEntrustManagerActivity.class);
                    intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                }
            }
        };
    }

    /**
     * Same guard as toEntrust, but it leads to the survey info screen.
     */
    private NoDoubleClickListener toSurveyInfo(HouseSellDetailResponse.DataBean.HouseRoleListBean item) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (item.isRecorderOrMaintainer()) {
                    Intent intent = new Intent(mContext, HouseEsfSurveyInfoActivity.class);
                    intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                }
            }
        };
    }

    /**
     * This launcher and the two below carry no permission check of their own. convert attaches
     * them only where the 24-hour rule allows.
     */
    private NoDoubleClickListener applyKey() {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HouseEsfKeyUploadActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                intent.putExtra("EXTRA_KEY_ID", 0);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
            }
        };
    }

    private NoDoubleClickListener applyEntrust() {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HouseEsfEntrustUploadActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                intent.putExtra("EXTRA_ENTRUST_ID", 0);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
            }
        };
    }

    private NoDoubleClickListener applySurvey() {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HouseEsfSurveyUploadActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                // Besides the id, the whole detail bean is handed over. putExtra accepts it
                // because the bean is Serializable or Parcelable.
                intent.putExtra("EXTRA_HOUSE_SELL_DETAIL_BEAN", mHouseSellDetailBean);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
            }
        };
    }

    /**
     * Hands the tapped row's role bean over with the house id. The icon that triggers this appears
     * only when isHasChangeRolePermission is true.
     */
    private NoDoubleClickListener changeRolePermission(HouseSellDetailResponse.DataBean.HouseRoleListBean item) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HouseEsfChangeRoleOldActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                intent.putExtra("EXTRA_ROLE_BEAN", item);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
            }
        };
    }

    /**
     * The phone number is captured when the row is bound and passed to TDevice.openDial on tap.
     */
    private NoDoubleClickListener call(String phone) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TDevice.openDial(mContext, phone);
            }
        };
    }

    /**
     * Implemented by the owning screen to refresh the role list after the user successfully
     * becomes maintainer.
     */
    public interface OnReloadListener {
        void onReload();
    }
}
