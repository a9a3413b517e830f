/*
 * Older form of the role-change screen, built on the sell-detail role bean and the same layout.
 * initView reads the house id and bean from the Intent and closes if the bean is missing; it then
 * wires a radio group. The radio group toggles isShared and hides the staff picker in the shared
 * case. SelectStaffActivity returns one staff member through request code 100, which fills
 * mUserId. Commit requires a target and a reason, sends the change, and on code 0 posts a
 * detail-reload event and finishes.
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
import com.zalmetix.saas.entity.HouseSellDetailResponse;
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

public class HouseEsfChangeRoleOldActivity extends BaseBackMVCActivity {
    //房源详情ID
    public final static String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    //房源详情角色人数据
    public final static String EXTRA_ROLE_BEAN = "EXTRA_ROLE_BEAN";
    //房源详情ID
    private int mHouseId;
    //角色人数据bean
    private HouseSellDetailResponse.DataBean.HouseRoleListBean mHouseRoleBean;
    //员工id
    private int mUserId;
    //是否公共的
    private boolean isShared;

    @Override
    protected void initView() {
        // The id is 0 when the extra is missing, and that value goes straight into the request.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mHouseRoleBean = (HouseSellDetailResponse.DataBean.HouseRoleListBean) getIntent().getSerializableExtra(EXTRA_ROLE_BEAN);
        // The title and the request both need the bean, so the screen closes before setting
        // listeners.
        if (mHouseRoleBean == null){
            ToastUtil.showTextToast("未知角色人信息");
            finishAnimationActivity();
            return;
        }
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("变更"+mHouseRoleBean.getRoleTypeName());

        ((RadioGroup)get(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // isShared is false until rb_2 is checked, so the default state needs a picked
                // staff member.
                switch (checkedId){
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

        // The title bar button was given this activity too, and lands in the default branch of
        // onNoDoubleClick.
        setOnClickListener(this,R.id.tv_select_staff,R.id.btn_commit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {

    }

    private String getReason(){
        // Trimmed text makes a reason of only spaces fail the emptiness check.
        return ((TextView)get(R.id.et_reason)).getText().toString().trim();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.tv_select_staff:
                // Picker is limited to one staff member and the group choice is disabled; 100 ties
                // the result to onActivityResult.
                Intent mIntent = new Intent(mContext, SelectStaffActivity.class);
                mIntent.putExtra("EXTRA_IS_DISABLE_CHOOSE_GROUP",true);
                mIntent.putExtra("EXTRA_MAX_SELECT_STAFF_COUNT",1);
                mIntent.putExtra("EXTRA_TREE_TYPE",2);
                startAnimationActivityForResult(mIntent,100);
                break;

            case R.id.btn_commit:
               // A picked id above zero or the shared option must come first, then a reason;
               // either gap only toasts.
               if(isShared || mUserId > 0){
                   if(!StringUtils.isEmpty(getReason()))
                   {
                       houseOperatorChange();
                   }else {
                       ToastUtil.showTextToast("请输入变更理由");
                   }
               }else {
                   ToastUtil.showTextToast("请现在角色人");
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
        // Only the first returned staff entry is kept, as both label text and mUserId.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            List<StoreGroupTreeResponse.DataBean> mStaffDatas = (List<StoreGroupTreeResponse.DataBean>)data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN");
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
                // On a non-zero code nothing happens and the user stays on this screen.
                if (data.getCode() == 0) {
                    ToastUtil.showTextToast("变更角色成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    finishAnimationActivity();
                }
            }
        };
        // The role type is passed as the bean returns it, and the user id becomes 0 whenever the
        // shared option is on.
        AppContext.getApi().houseOperatorChange(mHouseId,mHouseRoleBean.getRoleType(),isShared?0:mUserId,getReason(),mCallback);
    }
}
