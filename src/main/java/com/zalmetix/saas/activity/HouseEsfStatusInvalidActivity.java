/*
 * Marks a house listing invalid, with a reason code and an optional free-text description. A radio
 * group maps each of five buttons to a reason string kept in mReason. The description is read from
 * the text field only at submit time, and houseStateInvalid sends both values with the house id.
 * On result code 0 the screen shows a toast, posts a detail reload event and closes.
 */
package com.zalmetix.saas.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 转无效
 */
public class HouseEsfStatusInvalidActivity extends BaseBackMVCActivity {

    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    private int mHouseId;
    /**
     * Starts at "11", the same code rb_1 sets, so submitting without touching the group sends that
     * reason.
     */
    private String mReason = "11";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_status_invalid;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("转无效房源");
        RadioGroup rg = (RadioGroup)get(R.id.rg_type);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // An unmatched id leaves the previous reason in place.
                switch (i) {
                    case R.id.rb_1:
                        mReason = "11";
                        break;
                    case R.id.rb_2:
                        mReason = "12";
                        break;
                    case R.id.rb_3:
                        mReason = "13";
                        break;
                    case R.id.rb_4:
                        mReason = "14";
                        break;
                    case R.id.rb_5:
                        mReason = "15";
                        break;
                    default:
                        break;
                }
            }
        });
        setOnClickListener(this, R.id.btn_commit);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        // A missing extra gives house id 0.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                houseStateInvalid();
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    private String getDesc(){
        // Read and trimmed only when submitting, so the value can be an empty string, which is
        // sent unchanged.
        return ((TextView)get(R.id.et_desc)).getText().toString().trim();
    }

    private void houseStateInvalid(){
        AppContext.getApi().houseStateInvalid(mHouseId,mReason,getDesc(),new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity baseEntity = (BaseEntity) o;
                // A non-zero code leaves the screen open, with no message from this callback.
                if (baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("转无效成功");
                    // Posts EVENT_HOUSE_ESF_DETAIL_RELOAD with no extra value, unlike the
                    // valid-state screen, which posts the V2 event with 3.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    finishAnimationActivity();
                }
            }
        });
    }
}
