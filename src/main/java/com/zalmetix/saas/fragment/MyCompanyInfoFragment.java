/*
 * Shows the companies the current user has joined and lets them change their main company or open
 * edit and management pages. onResume loads the list through getJoinedCompany 100 ms after each
 * resume, and every non-empty response builds a fresh adapter on mRecyclerView. Each row's more
 * icon opens one of two bottom dialogs, chosen by departmentType 3 (personal) or any other value.
 * Both dialogs can call setCompany, which reloads the list through getJoinedCompany when it
 * succeeds. bindEventListener must assign mRecyclerView before the first response arrives, because
 * the list callback passes that field to the adapter.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.CompanyInfoActivity;
import com.zalmetix.saas.activity.PersonCenterInfoActivity;
import com.zalmetix.saas.activity.WebViewJsActivity;
import com.zalmetix.saas.delegate.MyCompanyInfoFragmentDelegate;
import com.zalmetix.saas.entity.MyInfoJoinCompanyResponse;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

public class MyCompanyInfoFragment extends BaseFragment<MyCompanyInfoFragmentDelegate>{

    private RecyclerView mRecyclerView;

    public static MyCompanyInfoFragment newInstance(){
        return new MyCompanyInfoFragment();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // The view comes from the delegate and is stored for later, since getJoinedCompany's
        // callback builds its adapter on this field. Nested scrolling is turned off, so the list
        // does not take part in nested scrolling with a scrolling parent.
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        // LinearLayoutManager lays the rows out as a single vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setFocusable(false);
    }


    /*
    个人：设为主企业、修改/填写信息
* */
    private void showMorePersonlDialog(MyInfoJoinCompanyResponse.DataBean bean){

        // The photo-picker layout is reused here: its two action rows are relabelled as "set as
        // main company" and "edit/fill in information". The first row's visibility depends on the
        // entry being non-main with status 1, and the divider's on the entry being non-main.
        new CommonDialog(getActivity(),R.layout.dialog_take_photos) {
            @Override
            public void convert(DialogViewHolder holder) {
                //非主企业 ，正常
                holder.setViewisGone(R.id.tv_take_photos,!bean.isMain() && bean.getStatus() == 1)
                        .setViewisGone(R.id.line1,!bean.isMain());
                holder.setText(R.id.tv_take_photos,"设为主企业")
                        .setText(R.id.tv_album,"修改/填写信息");
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_take_photos, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // setCompany only starts a request and returns, so the dialog closes
                        // before the server answers; the list is refreshed later, from the
                        // request's callback.
                        setCompany(bean.getId());
                        dismiss();
                    }
                }).setOnClick(R.id.tv_album, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                        // The edit page URL is OPEN_PERSONAL_EDIT followed by the entry id and a
                        // trailing "&"; for id 42 that is OPEN_PERSONAL_EDIT + "42&".
                        intent.putExtra("EXTRA_URL", AppConfig.OPEN_PERSONAL_EDIT+bean.getId()+"&");
                        intent.putExtra("EXTRA_SHOW_TITLE",true);
                        startAnimationActivity(intent);
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Dialog for non-personal entries. The second row is labelled company management, and its
     * visibility depends only on isCompanyManage. The divider's visibility depends on the entry
     * being non-main or lacking manage rights.
     */
    private void showMoreDialog(MyInfoJoinCompanyResponse.DataBean bean){

        new CommonDialog(getActivity(),R.layout.dialog_take_photos) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setViewisGone(R.id.tv_take_photos,!bean.isMain() && bean.getStatus() == 1)
                        .setViewisGone(R.id.line1,!bean.isMain() || !bean.isCompanyManage())
                        .setViewisGone(R.id.tv_album,bean.isCompanyManage());
                holder.setText(R.id.tv_take_photos,"设为主企业")
                        .setText(R.id.tv_album,"企业管理");
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_take_photos, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        setCompany(bean.getId());
                        dismiss();
                    }
                }).setOnClick(R.id.tv_album, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(getContext(), WebViewJsActivity.class);
                        // Unlike the personal edit page, this URL is the fixed MANAGER_COMPANY
                        // value, with no entry id appended.
                        intent.putExtra("EXTRA_URL", AppConfig.MANAGER_COMPANY);
                        intent.putExtra("EXTRA_SHOW_TITLE",true);
                        startAnimationActivity(intent);
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    // 设为主企业
    private void setCompany(int id){
        // When the server confirms success, the whole list is reloaded so the main-company badge
        // and the more icons are recomputed. A failed result shows the server's message. A null
        // response does nothing.
        AppContext.getApi().setCompanyMain(id,new JsonCallback(ResultDataResponse.class){
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                ResultDataResponse dataResponse = (ResultDataResponse) o;
                if (dataResponse != null && dataResponse.isSuccess()){
                    getJoinedCompany();
                }else if (dataResponse != null) {
                    ToastUtil.showTextToast(dataResponse.getMessage());
                }
            }
        });
    }


    private void getJoinedCompany(){
        // An adapter is built only when the response holds at least one entry. An empty or missing
        // list shows the response message and leaves any earlier adapter in place.
        AppContext.getApi().joinedCompany(new JsonCallback(MyInfoJoinCompanyResponse.class){
            @Override
            public void onSuccess(Object o, final Call call, Response response) {
                final MyInfoJoinCompanyResponse joinCompanyResponse = (MyInfoJoinCompanyResponse) o;
                if (joinCompanyResponse != null && joinCompanyResponse.getData() != null && joinCompanyResponse.getData().size() > 0){
                    // Each successful load creates a new adapter over the returned list, replacing
                    // the previous one and its item click listener.
                    BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(mRecyclerView,joinCompanyResponse.getData(), R.layout.item_my_company_info) {
                        @Override
                        public void convert(RecyclerHolder holder, Object item, int position) {
                            final MyInfoJoinCompanyResponse.DataBean bean = (MyInfoJoinCompanyResponse.DataBean) item;
                            holder.setText(R.id.tv_title,bean.getCompanyName())
                                    .setText(R.id.tv_username,bean.getUserInfo().getRealName())
                                    .setText(R.id.tv_position,bean.getUserInfo().getPositionName())
                                    .setVisible(R.id.tv_main_company,bean.isMain());
                            // 主企业不显示  为个人 显示
                            holder.setVisible(R.id.iv_more,!bean.isMain() && joinCompanyResponse.getData().size() > 1);
                            //企业 个人
                            if (bean.getDepartmentType() == 3){
                                // For personal entries, the username line shows the first ten
                                // characters of createDate and the position line is cleared,
                                // overwriting the values set above.
                                holder.setText(R.id.tv_username,bean.getCreateDate().substring(0,10))
                                        .setText(R.id.tv_position,"");
                            }
                            //企业 管理员权限 可以显示【企业管理】
                            if (bean.isCompanyManage()){
                                holder.setVisible(R.id.iv_more, true);
                            }else {
                                holder.setVisible(R.id.iv_more, !bean.isMain() && bean.getStatus() == 1);
                            }
                            //个人。显示点击更多
                            if (bean.getDepartmentType() == 3){
                                holder.setVisible(R.id.iv_more, true);
                            }
                            // Company status 0 is shown as under review, in orange. Status 1
                            // depends on the user's own status and working status. 2 and 3 are
                            // locked and closed. Any other company status, or an unlisted working
                            // status, sets no text here.
                            switch (bean.getStatus()){
                                case 0:
                                    holder.setText(R.id.tv_status,"审核中");
                                    holder.setTextColor(R.id.tv_status, Color.parseColor("#FFA021"));
                                    break;
                                case 1:
                                    if (bean.getUserInfo().getStatus() == 1){
                                        if (bean.getUserInfo().getWorkingStatus().equals("LEAVE")){
                                            holder.setText(R.id.tv_status,"离职");
                                        } else if (bean.getUserInfo().getWorkingStatus().equals("PENDING")){
                                            holder.setText(R.id.tv_status,"待入职");
                                        }else if (bean.getUserInfo().getWorkingStatus().equals("EXPERIENCE")){
                                            holder.setText(R.id.tv_status,"体验");
                                        }else if (bean.getUserInfo().getWorkingStatus().equals("INCUMBENCY_INTERNSHIP")){
                                            holder.setText(R.id.tv_status,"在职-实习");
                                        }else if (bean.getUserInfo().getWorkingStatus().equals("PART_TIME")){
                                            holder.setText(R.id.tv_status,"兼职");
                                        }
                                    }else {
                                        // A user status other than 1 shows as locked, even though
                                        // the company status is 1.
                                        holder.setText(R.id.tv_status,"已锁定");
                                    }
                                    break;
                                case 2:
                                    holder.setText(R.id.tv_status,"锁定");
                                    break;
                                case 3:
                                    holder.setText(R.id.tv_status,"关闭");
                                    break;
                            }

                            // The same departmentType 3 test used for the row text picks which
                            // dialog opens.
                            holder.setOnClickListener(R.id.iv_more, new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    if (bean.getDepartmentType() == 3){
                                        showMorePersonlDialog(bean);
                                    }else {
                                        showMoreDialog(bean);
                                    }
                                }
                            });
                        }
                    };
                    mRecyclerView.setAdapter(adapter);
                    // Row taps open a personal page with the entry id and main flag for
                    // departmentType 3. Other entries open the company page, and they pass the
                    // nested userInfo id rather than the entry id.
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object data, int position) {
                            final MyInfoJoinCompanyResponse.DataBean bean = (MyInfoJoinCompanyResponse.DataBean) data;
                            if (bean.getDepartmentType() == 3){
                                Intent intent = new Intent(getContext(), PersonCenterInfoActivity.class);
                                intent.putExtra("id", bean.getId());
                                intent.putExtra("main", bean.isMain());
                                startAnimationActivity(intent);

                            }else {
                                Intent intent = new Intent(getContext(), CompanyInfoActivity.class);
                                intent.putExtra("id", bean.getUserInfo().getId());
                                startAnimationActivity(intent);
                            }
                        }
                    });
                }else if (joinCompanyResponse != null) {
                    // Reached when the response exists but its list is null or empty. A null
                    // response shows nothing.
                    ToastUtil.showTextToast(joinCompanyResponse.getMessage());
                }
            }
        });
    }

    @Override
    protected Class<MyCompanyInfoFragmentDelegate> getDelegateClass() {
        return MyCompanyInfoFragmentDelegate.class;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void fetchData() {
        super.fetchData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made on the edit, management or detail
        // pages show up on return. The load is posted to mUiHandler with a 100 ms delay.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getJoinedCompany();
            }
        }, 100);
    }
}
