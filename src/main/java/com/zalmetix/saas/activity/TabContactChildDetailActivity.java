/*
 * Loads one contact's profile by the id passed in EXTRA_CONTACT_ID and fills the detail views with
 * it. initViewData requests the user info; onSuccess hands the data to fillDataToViews. That
 * method sets the avatar or initials, name, roles, department path, store, company and a masked
 * phone. It also attaches the handlers for showing or hiding the phone, dialing, and opening the
 * department or store node. Those handlers close over the loaded data and read the "type" and
 * "urltype" extras to choose the target screen.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.LoginResponse;
import com.zalmetix.saas.entity.UserInfoBean;
import com.zalmetix.saas.utils.CommonUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 通讯录人员详情
 */
public class TabContactChildDetailActivity extends BaseBackMVCActivity {

    public static final String EXTRA_CONTACT_ID = "EXTRA_CONTACT_ID";

    private int mContactId;
    /**
     * Starts false because the number is first shown masked; the show/hide button flips it.
     */
    private boolean isShowPhone = false;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_tab_contact_child_detail;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("");

        // 不显示头顶渐变背景
        isShowTopGradient(false);
    }

    @Override
    protected void initData() {
        mContactId = getIntent().getIntExtra(EXTRA_CONTACT_ID,0);
    }

    @Override
    protected void initViewData() {
        // The loading view is hidden in onAfter, which runs on success or failure.
        showLoadingView();
        AppContext.getApi().getUserInfo(mContactId, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                // With null data the views keep their layout defaults.
                if (loginResponse.getData() != null) {
                    fillDataToViews(loginResponse.getData());
                }
            }

            @Override
            public void onAfter(LoginResponse loginResponse, Exception e) {
                super.onAfter(loginResponse, e);
                hideLoadingView();
            }
        });
    }

    private void fillDataToViews(final UserInfoBean data) {
        getBaseTitleBar().setCenterTitle(data.getRealName());
        // With an avatar URL, Glide loads it and falls back to the default avatar icon on error;
        // otherwise initials replace the image.
        if (data.getAvatarPath() != null && !StringUtils.isEmpty(data.getAvatarPath())){
            get(R.id.rl_avatar).setBackgroundResource(R.color.common_white);
            ImageView ivAvatar = (ImageView) get(R.id.iv_avatar);
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.icon_default_avatar);
            Glide.with(mContext).load(data.getAvatarPath())
                    .apply(options)
                    .fallback(R.mipmap.icon_default_avatar)//地址为空时的占位图
                    .into((ImageView) get(R.id.iv_avatar));
        }else{
            get(R.id.iv_avatar).setVisibility(View.GONE);
            get(R.id.tv_head_name).setVisibility(View.VISIBLE);
            if(StringUtils.isEmpty(data.getRealName())){
                ((TextView) get(R.id.tv_head_name)).setText("无");
            }else{
                // Names longer than two characters show only their last two, so a name "ABC" shows
                // "BC"; shorter names show in full.
                if(data.getRealName().length()>2){
                    ((TextView) get(R.id.tv_head_name)).setText( data.getRealName().substring(data.getRealName().length()-2));
                }else{
                    ((TextView) get(R.id.tv_head_name)).setText( data.getRealName());
                }
            }
            // Only gender 2 gets the second shape; 0, 1 and any other value use the first.
            switch (data.getGender()) {
                case 0:
                    get(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp);
                    break;
                case 1:
                    get(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp);
                    break;
                case 2:
                    get(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_e71421_rounded_5dp);
                    break;
                default:
                    get(R.id.rl_avatar).setBackgroundResource(R.drawable.shape_3998ff_rounded_5dp);
                    break;
            }

        }
       ((TextView) get(R.id.tv_name)).setText(data.getRealName());
       ((TextView) get(R.id.tv_name_reply)).setText(data.getRealName());
       get(R.id.tv_manager).setVisibility(data.isManager()?View.VISIBLE:View.GONE);
        get(R.id.tv_position_name).setVisibility(data.isAdmin()?View.VISIBLE:View.GONE);
        ((TextView) get(R.id.tv_position)).setText(data.getPositionName());
        StringBuilder sb = new StringBuilder();
        // Each department's name is added unless isZero is true, then a dash once the builder is
        // non-empty: names A and C give "A-C-". A zeroed department before any name adds nothing.
        if(data.getDepartmentList() != null && data.getDepartmentList().size()>0){
            for (UserInfoBean.DepartmentListBean bean : data.getDepartmentList()) {
                if(!bean.isZero()){
                    sb.append(bean.getName());
                }
                if(sb.length()>0){
                    sb.append("-");
                }
            }

        }
        if(sb.length()>0){
            // A non-empty builder always ends with a dash here, so the last dash is cut, turning
            // "A-C-" into "A-C"; with no names the field shows "-".
            if(sb.toString().trim().charAt(sb.toString().trim().length()-1)=='-'){
                ((TextView) get(R.id.tv_department)).setText(sb.toString().trim().substring(0,sb.toString().trim().length()-1));
            }
        }else{
            ((TextView) get(R.id.tv_department)).setText("-");
        }
        // Store name and group name are joined with nulls treated as empty; if both are empty the
        // field shows "-".
        String shopText = (data.getStoreName() == null ? "" : data.getStoreName()) + (data.getStoreGroupName() == null ? "" : data.getStoreGroupName());
        ((TextView) get(R.id.tv_shop)).setText(!StringUtils.isEmpty(shopText) ? shopText : "-");
        ((TextView) get(R.id.tv_company)).setText(data.getCompanyName());
        // Numbers longer than seven characters keep the first three and everything from index 7
        // on, so "12345678901" shows as "123 **** 8901"; shorter numbers are shown unmasked.
        if (data.getCellphone() != null && data.getCellphone().length() > 7) {
            String phoneString = data.getCellphone().substring(0, 3) + " **** " + data.getCellphone().substring(7, data.getCellphone().length());
            ((TextView) get(R.id.tv_phone)).setText(phoneString);
        } else {
            if (data.getCellphone() != null) {
                ((TextView) get(R.id.tv_phone)).setText(data.getCellphone());
            }
        }
        get(R.id.tv_show_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowPhone) {
                    isShowPhone = true;
                    ((TextView) get(R.id.tv_show_phone)).setText("隐藏");
                    // A missing phone and numbers of seven characters or fewer are left as they
                    // were.
                    if (data.getCellphone() != null && data.getCellphone().length() > 7) {
                        // The full number is split into groups of 3, 4 and the rest: "12345678901"
                        // becomes "123 4567 8901".
                        String phoneString = data.getCellphone().substring(0, 3) + " " + data.getCellphone().substring(3, 7) + " " + data.getCellphone().substring(7, data.getCellphone().length());
                        ((TextView) get(R.id.tv_phone)).setText(phoneString);
                    }
                } else {
                    isShowPhone = false;
                    ((TextView) get(R.id.tv_show_phone)).setText("显示");
                    // Hiding uses CommonUtils.mobileEncrypt rather than the inline masking applied
                    // on first display.
                    if (data.getCellphone() != null) {
                        ((TextView) get(R.id.tv_phone)).setText(CommonUtils.mobileEncrypt(data.getCellphone()));
                    }
                }
            }
        });

        get(R.id.iv_phone).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The if guards only the dial call below it, so a null or empty number does
                // nothing.
                if (data.getCellphone() !=null && !StringUtils.isEmpty(data.getCellphone()))
                //拨打电话
                TDevice.openDial(mContext, data.getCellphone());
            }
        });

        get(R.id.rl_department).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TLog.e("data=="+getIntent().getIntExtra("urltype",0));
                // A "-" means no department name was built; returning here also keeps the list
                // lookups below from running on an empty list.
                if(((TextView) get(R.id.tv_department)).getText().toString().trim().equals("-")){
                    return;
                }
                // Type 0 opens the contact tree at the last listed department, using a node id of
                // the form "department-<id>"; other types open the organization screen only when
                // urltype is 0.
                if (getIntent().getIntExtra("type",0) == 0){
                    Intent intent = new Intent(mContext,TabContactChildActivity.class);
                    // The last department in the list is used even if its name was skipped by
                    // isZero.
                    intent.putExtra("nodeid","department-"+data.getDepartmentList().get(data.getDepartmentList().size()-1).getId());
                    startAnimationActivity(intent);
                }else{
                    //组织架构
                    if (getIntent().getIntExtra("urltype",0) == 0){
                        Intent intent = new Intent(mContext,OrganizationChildActivity.class);
                        intent.putExtra("nodeid","department-"+data.getDepartmentList().get(data.getDepartmentList().size()-1).getId());
                        intent.putExtra("urltype",getIntent().getIntExtra("urltype",0));
                        startAnimationActivity(intent);
                    }



                }


            }
        });
        get(R.id.rl_shop).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A "-" means neither store nor group name is present, so there is nothing to
                // open.
                if(((TextView) get(R.id.tv_shop)).getText().toString().trim().equals("-")){
                    return;
                }
                if (getIntent().getIntExtra("type",0) == 0){
                    Intent intent = new Intent(mContext,TabContactChildActivity.class);
                    //门店分组id
                    if (data.getStoreGroupId() != 0) {
                        intent.putExtra("nodeid","group-"+data.getStoreGroupId());
                    }else{
                        intent.putExtra("nodeid","store-"+data.getStoreId());
                    }

                    startAnimationActivity(intent);
                }else{
                    // Unlike the department handler, this branch only navigates when urltype is 1.
                    if (getIntent().getIntExtra("urltype",0) == 1){
                        Intent intent = new Intent(mContext,OrganizationChildActivity.class);
                        //门店分组id
                        if (data.getStoreGroupId() != 0) {
                            intent.putExtra("nodeid","group-"+data.getStoreGroupId());
                        }else{
                            intent.putExtra("nodeid","store-"+data.getStoreId());
                        }
                        intent.putExtra("urltype",getIntent().getIntExtra("urltype",0));
                        startAnimationActivity(intent);
                    }


                }
            }
        });

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }
}
