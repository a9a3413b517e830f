/*
 * Binds each role entry of a second-hand listing into an item_role_v2 row, and picks the buttons
 * and tap actions from the holder's user id, role type, audit status, the listing's shelves status
 * and the 24-hour flag. Taps open an upload, management or role-change screen for the listing's
 * house id, or dial the holder's phone. For the maintainer role, a confirm dialog sends a request
 * to the API instead. One house detail bean, given at construction, is shared by every row and
 * every click handler. The owner hears back through OnDialogListener after a screen opens or a
 * dial starts, and through OnReloadListener after a maintainer request succeeds.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfChangeRoleActivity;
import com.zalmetix.saas.activity.HouseEsfEntrustManagerActivity;
import com.zalmetix.saas.activity.HouseEsfEntrustUploadActivity;
import com.zalmetix.saas.activity.HouseEsfKeyUploadActivity;
import com.zalmetix.saas.activity.HouseEsfSurveysEditUploadActivity;
import com.zalmetix.saas.entity.HouseRoleListResponse;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HouseRolesAdapter extends BaseQuickAdapter
        <HouseRoleListResponse.DataBean, BaseViewHolder> {

    /**
     * Used for Glide, for intents and for dialogs, and cast to Activity in the click handlers and
     * in the dialog sizing, so it must be an Activity or those casts throw ClassCastException.
     */
    private Context mContext;
    /**
     * The listing's detail, read for its house id and shelves status on every bind and every
     * click; it is never reassigned after construction.
     */
    private HouseSellEsfDetailResponse.DataBean mHouseSellDetailBean;

    /**
     * Invoked only after a maintainer request returns code 0; when no listener is set, a success
     * changes nothing on screen.
     */
    private OnReloadListener mOnReloadListener;
    /**
     * Invoked after each navigation or dial handler runs, but not when toEntrust skips navigation
     * for a user who is neither recorder nor maintainer.
     */
    private OnDialogListener mOnDialogListener;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.mOnReloadListener = onReloadListener;
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }

    /**
     * Each row is inflated from R.layout.item_role_v2; the list and the detail bean are held as
     * given.
     */
    public HouseRolesAdapter(Context context,
                             List<HouseRoleListResponse.DataBean> data,
                             HouseSellEsfDetailResponse.DataBean houseSellDetailBean) {
        super(R.layout.item_role_v2, data);
        this.mContext = context;
        this.mHouseSellDetailBean = houseSellDetailBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseRoleListResponse.DataBean data) {
        helper.setText(R.id.tv_role_name, data.getRoleTypeName());
        // With an empty avatar path the helper gets the default avatar mipmap as fallback;
        // otherwise Glide loads the path straight into the CircleImageView.
        if (StringUtils.isEmpty(data.getUserAvatarPath())) {
            helper.setUrlCircleImageView(mContext, R.id.iv_avatar,
                    data.getUserAvatarPath(), R.mipmap.icon_home_touxiang)
                    .setText(R.id.tv_role_name, data.getRoleTypeName());
        } else {
            TLog.d("imageData=" + data.getUserAvatarPath());
            Glide.with(mContext)
                    .load(data.getUserAvatarPath())
                    .into((CircleImageView) helper.getView(R.id.iv_avatar));
        }
        // A user id of 0 is treated as an unfilled role. The store line shows the action that
        // would claim it, followed by the role name. For role type 2 named X it reads
        // "上传委托协议，成为X"; a type outside 1 to 4 leaves the action empty, giving just "，成为X".
        if (data.getUserId() == 0) {
            String text = "";
            switch (data.getRoleType()) {
                case 1:
                    text = "提交申请";
                    break;
                case 2:
                    text = "上传委托协议";
                    break;
                case 3:
                    text = "申请实勘";
                    break;
                case 4:
                    text = "提交钥匙";
                    break;
            }
            text += "，成为" + data.getRoleTypeName();
            // The change-role, audit, store-name and call views are hidden for every unfilled
            // role; only tv_apply_role is decided per role type below.
            helper.setText(R.id.tv_store, text)
                    .setTextColor(R.id.tv_store, Color.parseColor("#666666"))
                    .setGone(R.id.tv_change_role, false)
                    .setGone(R.id.tv_autit, false)
                    .setGone(R.id.tv_storename, false)
                    .setGone(R.id.tv_call, false);
            TLog.d("data==1==" + data.getRoleType());
            switch (data.getRoleType()) {
                case 1:
                    // Role type 1 always gets the maintainer button, whatever the audit or shelves
                    // status; it opens the confirm dialog.
                    helper.setGone(R.id.tv_apply_role, true)
                            .setText(R.id.tv_apply_role, "成为维护人")
                            .setOnClickListener(R.id.tv_apply_role, new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    showApplyMaintain();
                                }
                            });
                    break;
                case 2:
                    // Audit status 0 replaces the apply button with the audit view, which opens
                    // the entrust manager through toEntrust.
                    if (data.getAutitStatus() == 0) {
                        helper.setGone(R.id.tv_apply_role, false)
                                .setGone(R.id.tv_autit, true)
                                .setOnClickListener(R.id.tv_autit, toEntrust(data));
                    } else if (!mHouseSellDetailBean.getShelvesStatus().equals("2")) {
                        if (data.isRecorderOrMaintainer()) {
                            helper.setGone(R.id.tv_apply_role, true)
                                    .setText(R.id.tv_apply_role, "申请实勘")
                                    .setOnClickListener(R.id.tv_apply_role, applySurvey());
                        } else {
                            helper.setGone(R.id.tv_apply_role, false)
                                    .setText(R.id.tv_store, "24小时内仅供录入人和维护人操作")
                                    .setTextColor(R.id.tv_store, Color.parseColor("#F55750"));
                        }
                    } else {
                        // With shelves status "2", isOneDay limits the entrust upload to recorders
                        // and maintainers; when it is false, every user gets the upload button.
                        if (data.isOneDay()) {
                            if (data.isRecorderOrMaintainer()) {
                                helper.setGone(R.id.tv_apply_role, true)
                                        .setText(R.id.tv_apply_role, "上传委托")
                                        .setOnClickListener(R.id.tv_apply_role, applyEntrust());
                            } else {
                                helper.setGone(R.id.tv_apply_role, false)
                                        .setText(R.id.tv_store, "24小时内仅供录入人和维护人操作")
                                        .setTextColor(R.id.tv_store, Color.parseColor("#F55750"));
                            }
                        } else {
                            helper.setGone(R.id.tv_apply_role, true)
                                    .setText(R.id.tv_apply_role, "上传委托")
                                    .setOnClickListener(R.id.tv_apply_role, applyEntrust());
                        }
                    }
                    break;
                case 3:
                    // Type 3 has the same branch shape as type 2. Each apply branch opens the
                    // survey screen, and the audit view is bound to toSurveyInfo.
                    if (data.getAutitStatus() == 0) {
                        helper.setGone(R.id.tv_apply_role, false)
                                .setGone(R.id.tv_autit, true)
                                .setOnClickListener(R.id.tv_autit, toSurveyInfo(data));
                    } else if (!mHouseSellDetailBean.getShelvesStatus().equals("2")) {
                        if (data.isRecorderOrMaintainer()) {
                            helper.setGone(R.id.tv_apply_role, true)
                                    .setText(R.id.tv_apply_role, "申请实勘")
                                    .setOnClickListener(R.id.tv_apply_role, applySurvey());
                        } else {
                            helper.setGone(R.id.tv_apply_role, false)
                                    .setText(R.id.tv_store, "24小时内仅供录入人和维护人操作")
                                    .setTextColor(R.id.tv_store, Color.parseColor("#F55750"));
                        }
                    } else {
                        if (data.isOneDay()) {
                            if (data.isRecorderOrMaintainer()) {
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
                case 4:
                    // Type 4 has no audit-status check. Off shelves status "2" it offers the
                    // survey screen, and on "2" it offers key submission under the same isOneDay
                    // rule.
                    if (!mHouseSellDetailBean.getShelvesStatus().equals("2")) {
                        if (data.isRecorderOrMaintainer()) {
                            helper.setGone(R.id.tv_apply_role, true)
                                    .setText(R.id.tv_apply_role, "申请实勘")
                                    .setOnClickListener(R.id.tv_apply_role, applySurvey());
                        } else {
                            helper.setGone(R.id.tv_apply_role, false)
                                    .setText(R.id.tv_store, "24小时内仅供录入人和维护人操作")
                                    .setTextColor(R.id.tv_store, Color.parseColor("#F55750"));
                        }
                    } else {
                        if (data.isOneDay()) {
                            if (data.isRecorderOrMaintainer()) {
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
                    }
                    break;
            }
        } else {
            // This branch and the unheld branch both compare getAutitStatus() to the int 0.
            // Both tests depend on the type that DataBean returns.
            if (data.getAutitStatus() == 0 && (data.getRoleType() == 3 || data.getRoleType() == 2)) {
                // Type 2 pairs the audit view with the entrust manager and type 3 with
                // toSurveyInfo. Change, call and apply stay hidden while the audit is pending. The
                // store-name view shows only when the store name is non-empty.
                helper.setGone(R.id.tv_autit, true)
                        .setOnClickListener(R.id.tv_autit,
                                data.getRoleType() == 2 ? toEntrust(data) : toSurveyInfo(data))
                        .setGone(R.id.tv_change_role, false)
                        .setGone(R.id.tv_call, false)
                        .setGone(R.id.tv_apply_role, false)
                        .setText(R.id.tv_store, data.getUserName() + (data.getStoreGroupStr()))
                        .setText(R.id.tv_storename, data.getStoreName())
                        .setText(R.id.tv_store, data.getUserName())
                        .setGone(R.id.tv_storename, !StringUtils.isEmpty(data.getStoreName()))
                        .setTextColor(R.id.tv_store, Color.parseColor("#666666"));
            } else {
                // A settled holder always gets the call button, dialing the holder's phone. The
                // change-role button shows only when isHasChangeRolePermission is true, though its
                // listener is attached either way.
                helper.setText(R.id.tv_store, data.getUserName() + (data.getStoreGroupStr()))
                        .setText(R.id.tv_storename, data.getStoreName())
                        .setText(R.id.tv_store, data.getUserName())
                        .setText(R.id.tv_change_role, "变更" + data.getRoleTypeName())
                        .setGone(R.id.tv_storename, !StringUtils.isEmpty(data.getStoreName()))
                        .setTextColor(R.id.tv_store, Color.parseColor("#666666"))
                        .setGone(R.id.tv_change_role, data.isHasChangeRolePermission())
                        .setOnClickListener(R.id.tv_change_role, changeRolePermission(data))
                        .setGone(R.id.tv_call, true)
                        .setOnClickListener(R.id.tv_call, call(data.getUserPhone()))
                        .setGone(R.id.tv_apply_role, false);
            }
        }
    }

    /**
     * Asks for confirmation before making the current user the listing's maintainer. The dialog is
     * 70% of the screen width (756 px on a 1080 px screen) and ignores touches outside, so only
     * the two buttons close it.
     */
    private void showApplyMaintain() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(final DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "成为维护人")
                        .setText(R.id.tv_content, "你确定要成为该房源维护人？")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the house id with the user id from UserCacheUtil. The
                                // dialog is dismissed right after the request is queued, not when
                                // it returns.
                                AppContext.getApi().houseOperatorMaintainer(mHouseSellDetailBean.getHouseId(), UserCacheUtil.getUserId(), new JsonCallback<BaseEntity>(BaseEntity.class) {
                                    @Override
                                    public void onSuccess(BaseEntity o, Call call, Response response) {
                                        // Only code 0 triggers a reload; a non-zero code, or any
                                        // failure that skips onSuccess, leaves the list as it was.
                                        if (o.getCode() == 0) {
                                            if (null != mOnReloadListener) {
                                                mOnReloadListener.onReload();
                                            }
                                        }
                                    }
                                });
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_cancel, new View.OnClickListener() {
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
     * Opens the entrust manager for the house only when the tapped role belongs to a recorder or
     * maintainer; for anyone else the tap does nothing and the owner is not notified.
     */
    private NoDoubleClickListener toEntrust(final HouseRoleListResponse.DataBean item) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (item.isRecorderOrMaintainer()) {
                    Intent intent = new Intent(mContext, HouseEsfEntrustManagerActivity.class);
                    intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                    if (null != mOnDialogListener) {
                        mOnDialogListener.onItemClick();
                    }
                }
            }
        };
    }

    private NoDoubleClickListener toSurveyInfo(HouseRoleListResponse.DataBean item) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        };
    }

    /**
     * Opens the key upload screen with the house id and a key id of 0, then notifies the owner.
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
                if (null != mOnDialogListener) {
                    mOnDialogListener.onItemClick();
                }
            }
        };
    }

    /**
     * Opens the entrust upload screen with the house id and an entrust id of 0, then notifies the
     * owner.
     */
    private NoDoubleClickListener applyEntrust() {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HouseEsfEntrustUploadActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                intent.putExtra("EXTRA_ENTRUST_ID", 0);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                if (null != mOnDialogListener) {
                    mOnDialogListener.onItemClick();
                }
            }
        };
    }

    /**
     * Passes the house id and the whole detail bean. Intent.putExtra accepts the bean only as
     * Serializable or Parcelable, so its type must stay one of those.
     */
    private NoDoubleClickListener applySurvey() {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HouseEsfSurveysEditUploadActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                intent.putExtra("EXTRA_HOUSE_SELL_DETAIL_BEAN", mHouseSellDetailBean);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                if (null != mOnDialogListener) {
                    mOnDialogListener.onItemClick();
                }
            }
        };
    }

    /**
     * Passes the house id and the tapped role bean. EXTRA_ROLE_SHOW is set to true only for role
     * type 1 and is absent for every other type.
     */
    private NoDoubleClickListener changeRolePermission(final HouseRoleListResponse.DataBean item) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HouseEsfChangeRoleActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", mHouseSellDetailBean.getHouseId());
                intent.putExtra("EXTRA_ROLE_BEAN", item);
                if (item.getRoleType() == 1) {
                    intent.putExtra("EXTRA_ROLE_SHOW", true);
                }
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                if (null != mOnDialogListener) {
                    mOnDialogListener.onItemClick();
                }
            }
        };
    }

    /**
     * The phone string is captured when the row is bound, so a later change to the bean's phone
     * field only takes effect after the row is bound again.
     */
    private NoDoubleClickListener call(final String phone) {
        return new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TDevice.openDial(mContext, phone);
                if (null != mOnDialogListener) {
                    mOnDialogListener.onItemClick();
                }
            }
        };
    }

    /**
     * Fired after a successful maintainer request, so the owner can fetch the role list again.
     */
    public interface OnReloadListener {
        void onReload();
    }

    /**
     * Fired after a navigation or dial started from a row, so the owner can react to the user
     * leaving the list.
     */
    public interface OnDialogListener {
        void onItemClick();
    }
}
