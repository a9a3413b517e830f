/*
 * Moves a house listing to the valid state by sending the house id, an assigned staff member and a
 * share type. The assignee starts as the logged-in user from UserCacheUtil. Picking one staff
 * member in SelectStaffActivity replaces it, and that result arrives in onActivityResult under
 * request code 100. A radio group toggles isShared, and submitting posts all three values; on
 * success the screen broadcasts a reload event and closes.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 转有效
 */
public class HouseEsfStateValidActivity extends BaseBackMVCActivity {

    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    public static final String EXTRA_HOUSE_TYPE = "EXTRA_HOUSE_TYPE";
    private int mId;
    /**
     * False until rb_2 is checked, so a group the user never touches submits share type 1.
     */
    private boolean isShared;
    private int      mUserId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_state_valid;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("转有效");
        RadioGroup rg = (RadioGroup)get(R.id.rg_type);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_1:
                        isShared = false;
                        break;
                    case R.id.rb_2:
                        isShared = true;
                        break;
                    default:
                        break;
                }
            }
        });
        // The cached user id is kept as a string and parsed here; this default assignee is sent
        // unless a staff pick replaces it.
        mUserId = Integer.valueOf(UserCacheUtil.getUserId());
        ((TextView)get(R.id.tv_select_staff)).setText(UserCacheUtil.getUserInfo().getRealName());
        setOnClickListener(this, R.id.tv_select_staff,R.id.btn_commit);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                houseStateValid();
                break;
            case R.id.tv_select_staff:
                Intent intent = new Intent(mContext, SelectStaffActivity.class);
                // Limits the picker to one staff member, which is why the result handler reads
                // only index 0.
                intent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", true);
                intent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", 1);
                intent.putExtra("EXTRA_TREE_TYPE", 2);
                // Request code 100 must match the check in onActivityResult, otherwise the pick is
                // ignored.
                startAnimationActivityForResult(intent, 100);
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    private void houseStateValid(){
        // Maps the toggle to the value sent to the server: shared gives 2, not shared gives 1.
        int shareType = isShared == true? 2:1;
        AppContext.getApi().houseStateValid(mId,mUserId,shareType,new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity baseEntity = (BaseEntity) o;
                if (baseEntity.getCode() == 0) {
                    // Only code 0 posts EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 with the extra value 3
                    // and closes the screen; other codes keep it open with no message.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2, 3));
                    finishAnimationActivity();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                //选择人员回调
                List<StoreGroupTreeResponse.DataBean> dataBeans = (List<StoreGroupTreeResponse.DataBean>) data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN");
                ((TextView)get(R.id.tv_select_staff)).setText(dataBeans.get(0).getName());
                mUserId = dataBeans.get(0).getId();
            }
        }
    }
}
