/*
 * Collects a rejection reason for one approval notice and submits it as a REJECT decision.
 * initData reads the notice id from the launching intent and closes the screen when the id is
 * missing or not positive. The confirm button checks the trimmed reason before approvalHandle
 * sends it, and any other click closes the screen. A reply with code 0 broadcasts
 * EVENT_APPROVAL_HANDLE, closes the open key detail screen and then closes this one.
 */
package com.zalmetix.saas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.push.ApprovalState;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MessageApprovalRejectActivity extends BaseBackMVCActivity {
    public final static String EXTRA_NOTIFY_ID = "EXTRA_NOTIFY_ID";

    private int mNotifyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("确认驳回");

        setOnClickListener(this, R.id.tv_cancel, R.id.tv_sure);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        // 0 is the default when the extra is absent, so an absent id falls into the same <=0
        // branch as an invalid one.
        mNotifyId = getIntent().getIntExtra(EXTRA_NOTIFY_ID, 0);
        if(mNotifyId <=0){
            ToastUtil.showTextToast("消息ID错误");
            finishAnimationActivity();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                if (StringUtils.isEmpty(getReason())) {
                    ToastUtil.showTextToast("请输入驳回理由");
                } else {
                    approvalHandle();
                }
                break;
            // Reached by tv_cancel and by the title bar back button, since both use this activity
            // as their click listener.
            default:
                finishAnimationActivity();
                break;
        }
    }

    private String getReason() {
        // Trimmed so a reason made only of spaces counts as empty in the confirm check and is
        // never sent padded.
        return ((EditText) get(R.id.et_reason)).getText().toString().trim();
    }

    private void approvalHandle() {
        AppContext.getApi().approvalHandle(mNotifyId, ApprovalState.REJECT, getReason(), new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity data, Call call, Response response) {
                // Any non-zero code leaves both screens open, and this callback shows no message
                // for it.
                if (data.getCode() == 0) {
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_APPROVAL_HANDLE));
                    AppContext.getActivityManager().finishClass(MessageApprovalKeyDetailActivity.class);
                    finishAnimationActivity();
                }
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_approval_reject;
    }
}
