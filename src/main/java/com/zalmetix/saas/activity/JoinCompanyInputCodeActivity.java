/*
 * Screen where the user types an invitation code to join a company. A text watcher re-spaces the
 * characters on every edit and enables Next only at exactly 8 characters, while a focus listener
 * swaps the input box's background. Next submits the trimmed code with the cached user id and the
 * name and phone extras forwarded from JoinCompanyActivity. The request, success sheet and error
 * dialog behave as in that activity, and the success sheet reads the close flag using
 * JoinCompanyActivity's key.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.LetterSpaceSpan;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 输入邀请码加入企业
 */
public class JoinCompanyInputCodeActivity extends BaseBackMVCActivity {



    private int mId;

    /**
     * Holds the same string as JoinCompanyActivity's constant; the success dialog reads the extra
     * through that class's key, so the two values must stay equal.
     */
    public final static String EXTRA_SHOW_IS_CLOSE = "EXTRA_SHOW_IS_CLOSE";
    private EditText mEtVerifyCode;
    private LinearLayout llCode;
    private Button btnNext;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_join_company_input_code;
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        isShowTopGradient(false);
        mEtVerifyCode = get(R.id.et_code);
        llCode = get(R.id.ll_code);
        btnNext = get(R.id.btn_next);
        // Only Next is routed to onNoDoubleClick here; other views reaching it fall to the default
        // branch and close the screen.
        setOnClickListener(this, R.id.btn_next);

        // The code box gets a highlighted border while the field has focus and a plain rounded
        // border otherwise.
        mEtVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    llCode.setBackgroundResource(R.drawable.shape_gray_rounded_red_5dp);
                }else {
                    llCode.setBackgroundResource(R.drawable.shape_gray_rounded_5dp);
                }

            }
        });
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-applies a span to each character: index 3 gets spacing 100 and all
                // others 20. For "ABCD1234", 'D' gets the wider spacing, setting the first four
                // characters apart from the rest.
                for (int i = 0; i < editable.length(); i++) {

                    if (i == 3) {
                        mEtVerifyCode.getText().setSpan(new LetterSpaceSpan(100), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        mEtVerifyCode.getText().setSpan(new LetterSpaceSpan(20), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                }
                // The length is counted before trimming, so spaces count toward the 8 that enable
                // Next.
                if (editable.length() == 8){
                    btnNext.setEnabled(true);
                }else {
                    btnNext.setEnabled(false);
                }
            }
        });
    }




    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    /**
     * Leading and trailing whitespace is removed before the code is checked or sent.
     */
    private String getCode() {

        return mEtVerifyCode.getText().toString().trim();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Next is enabled only at 8 characters, but whitespace can still trim to nothing.
                // Example: eight spaces enable the button, trim to "" and show the toast.
                if (StringUtils.isEmpty(getCode())){
                    ToastUtil.showTextToast("请输入邀请码...");
                    return;
                }
                // The user id comes from the cached login, whereas the scan path takes it from the
                // QR code.
                loadJoinCompany(getCode(),UserCacheUtil.getUserId(),getIntent().getStringExtra("name"),getIntent().getStringExtra("phone"));
                break;

            default:
                finishAnimationActivity();
        }
    }

    /**
     * Shows the loading view and submits code, user id, name and phone; onAfter hides the loading
     * view once the request completes.
     */
    private void loadJoinCompany(String invitationCode, String userId, String name, String phone) {
        showLoadingView();
        AppContext.getApi().joinCompany(invitationCode,userId, name, phone, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                // An empty error message counts as success; any text counts as a wrong code.
                if (StringUtils.isEmpty(baseEntity.getErrorMessage())){
                    showSuccessDialog();
                }else {
                    showErrorDialog();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onAfter(BaseEntity baseEntity, Exception e) {
                super.onAfter(baseEntity, e);
                hideLoadingView();
            }
        });
    }


    /**
     * Bottom sheet for a submitted application; tapping outside only dismisses it and leaves this
     * screen open.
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
                        // JoinCompanyActivity copies this flag into the intent; when true, the
                        // login state becomes 1 and MyInfoActivity opens with type 1.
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
     * Error dialog at 80% of the screen width that stays open on outside touch; its buttons only
     * dismiss it, so the user can edit the code and press Next again.
     */
    private void showErrorDialog() {
        new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "邀请码错误");
                holder.setText(R.id.tv_content, "企业邀请码错误，请核对后重新输入");
                holder.setText(R.id.tv_cancel, "知道了");
                holder.setViewisGone(R.id.tv_sure, false).setViewisGone(R.id.view_line, false);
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
}
