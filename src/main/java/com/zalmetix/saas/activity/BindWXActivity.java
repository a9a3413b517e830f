/*
 * Shows the bound nickname passed in the "nikename" extra and lets the user unbind or bind again.
 * Binding again starts the login through WxShareAndLoginUtils.WxLogin. The result comes back as a
 * BaseEvent on EventBus, and its data string is passed as the code to bindWxPhone, which updates
 * the label from the server reply. Registration happens in onCreate and ends in onDestroy. A
 * successful unbind shows a dialog whose button posts UPDATE_PHONE_INFO and closes the screen.
 */
package com.zalmetix.saas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWXActivity extends BaseBackMVCActivity {


    private TextView tvWxid;
    private int mId;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_wx;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("绑定微信");
        isShowTopGradient(false);

        tvWxid = get(R.id.tv_wxid);
        setOnClickListener(this, R.id.tv_cancel_bind, R.id.tv_again_bind);
        tvWxid.setText("已绑定："+ getIntent().getStringExtra("nikename"));

    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel_bind:
                unbindingWX();
                break;
            case R.id.tv_again_bind:
                // Nothing returns here; the resulting code arrives later through onMessageEvent.
                WxShareAndLoginUtils.WxLogin(mContext);
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 微信绑定
     */
    private void bindWxPhone(String wxCode) {
        // Loading is hidden in onAfter after success or error. The label changes only when the
        // reply carries data.
        showLoadingView();
        AppContext.getApi().bindingWxPhone(wxCode,
                new JsonCallback<LoginResponse>(LoginResponse.class) {

                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        if (loginResponse != null && loginResponse.getData()!=null) {
                            tvWxid.setText("已绑定："+ loginResponse.getData().getWechatInfo().getNickName());
                        }

                    }
                    @Override
                    public void onAfter(LoginResponse loginResponse, Exception e) {
                        super.onAfter(loginResponse, e);
                        hideLoadingView();
                    }
                });
    }


    /**
     * 解除绑定微信
     */
    private void unbindingWX(){
        showLoadingView();
        // Code 0 opens the confirmation dialog and any other code toasts the server message. A
        // null entity produces no feedback beyond hiding the loading view.
        AppContext.getApi().unbindingWx(new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity entity, Call call, Response response) {
                if(entity!=null && entity.getCode() ==0){
                    showCancelWXDialog();
                }else if(entity!=null){
                    ToastUtil.showTextToast(entity.getMessage());
                }
            }

            @Override
            public void onAfter(BaseEntity entity, Exception e) {
                super.onAfter(entity, e);
                hideLoadingView();
            }
        });
    }

    private void showCancelWXDialog(){
        new CommonDialog(mContext, R.layout.dialog_cancel_bind_wx) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_finish, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Unregisters first because onMessageEvent accepts any BaseEvent. Without
                        // this, the post below would reach this activity and call bindWxPhone with
                        // the event data.
                        if (EventBus.getDefault().isRegistered(BindWXActivity.this))
                            EventBus.getDefault().unregister(BindWXActivity.this);
                        EventBus.getDefault().post(new BaseEvent(Constants.UPDATE_PHONE_INFO));
                        dismiss();
                        BindWXActivity.this.finish();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(-1, DensityUtil.dip2px(mContext,228))
                .fromBottom()
                .showDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Every non-null BaseEvent is handled. Its data is logged, then cast to String and sent as
        // the bind code.
        if (event == null) return;
        TLog.e("data=="+(String)event.getData());
        bindWxPhone((String)event.getData());

    }


}
