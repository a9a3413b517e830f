/*
 * Lets the user change who holds one role on a second-hand house listing, or make that role
 * shared. initView reads the house id and role bean from the launching Intent and wires a radio
 * group. The radio group switches between assigning a single staff member and the shared case,
 * which hides the staff picker. The chosen staff member comes back from SelectStaffActivity
 * through onActivityResult into mUserId. Commit checks that there is a target and a reason, then
 * sends the change. On code 0 it posts a detail-reload event and closes.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseRoleListResponse;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HouseEsfChangeRoleActivity extends BaseBackMVCActivity {
    //房源详情ID
    public final static String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    //角色人数据
    public final static String EXTRA_ROLE_BEAN = "EXTRA_ROLE_BEAN";
    //公/共转私显示
    public final static String EXTRA_ROLE_SHOW = "EXTRA_ROLE_SHOW";
    //房源详情ID
    private int mHouseId;
    //角色人数据bean
    private HouseRoleListResponse.DataBean mHouseRoleBean;
    //员工id
    private int mUserId;
    //是否公共的
    private boolean isShared;

    @Override
    protected void initView() {
        // The id defaults to 0 when the extra is absent, and that 0 is then sent as the house id.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mHouseRoleBean = (HouseRoleListResponse. DataBean) getIntent().getSerializableExtra(EXTRA_ROLE_BEAN);
        // Both the title and the request read the role bean, so without it the screen finishes
        // before any listener is set.
        if (mHouseRoleBean == null) {
            ToastUtil.showTextToast("未知角色人信息");
            finishAnimationActivity();
            return;
        }

        // The shared option rb_2 is shown only when the caller passes true; otherwise it keeps the
        // visibility the layout gives it.
        if(getIntent().getBooleanExtra(EXTRA_ROLE_SHOW,false)){
            get(R.id.rb_2).setVisibility(View.VISIBLE);
        }

        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("变更" + mHouseRoleBean.getRoleTypeName());

        ((RadioGroup) get(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // isShared starts false, so until a button is checked the screen behaves as the
                // single-staff case.
                switch (checkedId) {
                    case R.id.rb_1:
                        isShared = false;
                        get(R.id.rl_select_staff).setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_2:
                        isShared = true;
                        get(R.id.rl_select_staff).setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Any other view that calls back here, such as the title bar button given this activity
        // above, reaches the default branch and closes the screen.
        setOnClickListener(this, R.id.tv_select_staff, R.id.btn_commit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {

    }

    /**
     * Trimming makes whitespace-only input count as empty in the commit check.
     */
    private String getReason() {
        return ((TextView) get(R.id.et_reason)).getText().toString().trim();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_staff:
                // Asks the picker for at most one staff member, with permission checks off;
                // request code 100 is matched in onActivityResult.
                Intent mIntent = new Intent(mContext, SelectStaffActivity.class);
                mIntent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP", true);
                mIntent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT", 1);
                mIntent.putExtra("EXTRA_TREE_TYPE", 2);
                mIntent.putExtra("EXTRA_SELECT_STAFF_PERMISSION", false);
                startAnimationActivityForResult(mIntent, 100);
                break;

            case R.id.btn_commit:
                // Commit needs the shared option or a picked staff id above zero, then a non-empty
                // reason; each missing piece shows its own toast and sends nothing.
                if (isShared || mUserId > 0) {
                    if (!StringUtils.isEmpty(getReason())) {
                        houseOperatorChange();
                    } else {
                        ToastUtil.showTextToast("请输入变更理由");
                    }
                } else {
                    ToastUtil.showTextToast("请选择角色人");
                }
                break;

            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked entry is used: its name fills the label and its id becomes
        // mUserId, which unlocks commit in the staff case.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            List<StoreGroupTreeResponse.DataBean> mStaffDatas = (List<StoreGroupTreeResponse.DataBean>) data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN");
            ((TextView) get(R.id.tv_select_staff)).setText(mStaffDatas.get(0).getName());
            mUserId = mStaffDatas.get(0).getId();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_change_role;
    }

    //==========================================================================================
    //==网络请求区域==
    //==========================================================================================

    //==变更房源角色人请求==
    private void houseOperatorChange() {
        JsonCallback mCallback = new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity data, Call call, Response response) {
                // Any non-zero code does nothing here, so the screen stays open for another try.
                if (data.getCode() == 0) {
                    ToastUtil.showTextToast("变更角色成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    finishAnimationActivity();
                }
            }
        };
        // The role type is sent as a string and the user id as 0 when shared, so house 42 shared
        // sends 42, the role type, 0 and the reason, whatever staff was picked earlier.
        AppContext.getApi().houseOperatorChange(mHouseId, mHouseRoleBean.getRoleType() + "", isShared ? 0 : mUserId, getReason(), mCallback);
    }
}
