/*
 * Lets the user join a company either by opening the code-entry screen or by scanning a QR code,
 * then submits the join request and reports the outcome in a dialog. Taps reach onNoDoubleClick:
 * the code-entry path forwards this screen's phone, name and close-flag extras, while the scan
 * path starts a scanner for a result. onActivityResult parses the scanned text's query string and
 * calls loadJoinCompany once both userId and invitationCode are found. The response's error
 * message chooses between a success sheet and an error dialog, and the success sheet's finish
 * button may mark the user logged in before closing.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 加入企业
 */
public class JoinCompanyActivity extends BaseBackMVCActivity {


    /**
     * Boolean extra key that is forwarded to the code-entry screen and read by the success dialog;
     * when true, finishing the dialog sets the login state and opens MyInfoActivity.
     */
    public final static String EXTRA_SHOW_IS_CLOSE = "EXTRA_SHOW_IS_CLOSE";

    private int mId;



    @Override
    protected int getLayoutID() {
        return R.layout.activity_join_company;
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);

        // Both rows are routed to onNoDoubleClick through this activity.
        setOnClickListener(this, R.id.rl_inputcode, R.id.rl_scancode);
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_inputcode:
                Intent intent = new Intent(mContext, JoinCompanyInputCodeActivity.class);
                // The caller's phone, name and close flag are passed on so the code-entry screen
                // can send the same name and phone and apply the same finish behaviour.
                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra(JoinCompanyActivity.EXTRA_SHOW_IS_CLOSE, getIntent().getBooleanExtra(JoinCompanyActivity.EXTRA_SHOW_IS_CLOSE, false));
                startAnimationActivity(intent);
                break;
            case R.id.rl_scancode:
                Intent intentScan = new Intent(mContext, ScannerCodeActivity.class);
                intentScan.putExtra("title", "扫描企业二维码");
                // The scanned text comes back in onActivityResult.
                startAnimationActivityForResult(intentScan, EXTRA_SCAN_CODE);
                break;
            // Any other view routed to this listener closes the screen.
            default:
                finishAnimationActivity();
        }
    }

    /**
     * Request code passed when starting the scanner.
     */
    public final static int EXTRA_SCAN_CODE = 0x04;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is parsed, so a cancelled scan does nothing.
        if (resultCode == Activity.RESULT_OK) {
            String str = data.getStringExtra("SCAN_RESULT");
            if (str!=null){
                // Keeps everything after the first '?'; with no '?', indexOf returns -1 and the
                // whole string is used. Example: "…/join?userId=7&invitationCode=AB12CD34" gives
                // "userId=7&invitationCode=AB12CD34".
                String query=str.substring(str.indexOf("?")+1,str.length());
                String pairs[] = query.split("&");
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < pairs.length; i++) {
                    // Pairs with an empty key or no value are skipped, because split drops
                    // trailing empties: "=5" has an empty key, and both "flag" and "a=" split to
                    // one element.
                    if (StringUtils.isEmpty(pairs[i].split("=")[0]) || pairs[i].split("=").length == 1) {
                        continue;
                    }
                    // A later duplicate key overwrites an earlier one, and a value that itself
                    // contains '=' keeps only the part before its second '='.
                    map.put(pairs[i].split("=")[0], pairs[i].split("=")[1]);
                }
                TLog.e("data==" + map.get("userId"));
                TLog.e("data==" + map.get("invitationCode"));
                // The request is sent only when both keys were present; otherwise the scan is
                // ignored without feedback. The user id comes from the QR code, while name and
                // phone come from this screen's extras.
                if (map.size() > 0 && map.get("userId") != null && map.get("invitationCode") != null) {
                    loadJoinCompany(map.get("invitationCode"), map.get("userId"), getIntent().getStringExtra("name"), getIntent().getStringExtra("phone"));
                }

            }

        }
    }

    /**
     * Bottom sheet saying the application was submitted and awaits admin review; touching outside
     * only dismisses it and leaves this activity open.
     */
    private void showSuccessDialog() {
        new CommonDialog(mContext, R.layout.dialog_cancel_bind_wx) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_content, "申请已提交").
                        setText(R.id.text1, "正在等待该企业管理员审核");
                holder.setViewGone(R.id.text2).setViewViSible(R.id.layout);

                holder.setOnClick(R.id.tv_finish, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {

                        // With the close flag set, the login state becomes 1 and MyInfoActivity
                        // opens with type 1 before this screen finishes.
                        if (getIntent().getBooleanExtra(JoinCompanyActivity.EXTRA_SHOW_IS_CLOSE, false)) {
                            //变更用户登录纬度为登录
                            UserCacheUtil.setUserIsLogin(1);
                            Intent intent = new Intent(mContext, MyInfoActivity.class);
                            intent.putExtra("type", 1);
                            startAnimationActivity(intent);
                        }
                        // Dismissing first keeps the dialog window from staying attached to a
                        // finished activity.
                        dismiss();
                        finishAnimationActivity();
                    }
                });

            }
        }.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 228))
                .fromBottom()
                .showDialog();
    }

    /**
     * Centred dialog at 80% of the screen width for a rejected code; touching outside does not
     * close it.
     */
    private void showErrorDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "邀请码错误");
                holder.setText(R.id.tv_content, "企业邀请码错误，请核对后重新输入");
                holder.setText(R.id.tv_cancel, "知道了");
                holder.setViewisGone(R.id.tv_sure, false).setViewisGone(R.id.view_line, false);
                // Both buttons only dismiss, leaving the user on this screen to retry.
                holder.setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            }
        }.setCanceledOnTouchOutside(false)
                .setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromTopToMiddle()
                .showDialog();
    }

    /**
     * Shows the loading view and submits code, user id, name and phone.
     */
    private void loadJoinCompany(String invitationCode, String userId, String name, String phone) {
        showLoadingView();
        AppContext.getApi().joinCompany(invitationCode, userId, name, phone, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                // Success is decided by an empty (null or "") error message; any text shows the
                // error dialog.
                if (StringUtils.isEmpty(baseEntity.getErrorMessage())) {
                    showSuccessDialog();
                } else {
                    showErrorDialog();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onAfter(BaseEntity baseEntity, Exception e) {
                // The loading view is hidden here, after the request completes, rather than in the
                // success branch.
                super.onAfter(baseEntity, e);
                hideLoadingView();
            }
        });
    }
}
