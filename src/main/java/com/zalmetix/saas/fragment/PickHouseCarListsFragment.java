/*
 * Shows a paged list of platform appointments for one scope and lets the user open an item's mini
 * program, call the customer or grab the order. The scope is taken from the fragment arguments in
 * onCreate and passed both to the adapter and to every page request. The first load runs from
 * onResume, 500 ms after the first resume, and doRequest sends nothing until onResume has set
 * isRefresh. A confirmed, successful grab reloads the list, through the OnReloadListener if one is
 * set or else through this fragment's own refresh, and then posts a reload event on EventBus.
 */
package com.zalmetix.saas.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PlatformAppointsAdapter;
import com.zalmetix.saas.entity.PlatformAppointResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.WxShareAndLoginUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PickHouseCarListsFragment extends BaseListFragment<PlatformAppointsAdapter,PlatformAppointResponse.DataBean.ListBean> {
    /**
     * Used both in the list request and by the adapter, so the same value must reach both; it is
     * also stored in the arguments so it survives recreation.
     */
    private int scope;
    private OnReloadListener mOnReloadListener;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mOnReloadListener = onReloadListener;
    }

    public static PickHouseCarListsFragment getInstance(int scope){
        PickHouseCarListsFragment fragment=new PickHouseCarListsFragment();

        // Assigned directly as well as through the arguments; onCreate reads the argument back,
        // falling back to this value if the key is absent.
        fragment.scope=scope;
        Bundle args=new Bundle();
        args.putInt("scope",scope);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the restored scope is already in place for anything the
        // superclass starts during creation.
        if (getArguments() != null) {
            scope = getArguments().getInt("scope", scope);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts false, so doRequest sends nothing until onResume has run; nothing in this class sets
     * it back to false.
     */
    private boolean isRefresh;


    @Override
    protected PlatformAppointsAdapter getAdapter() {
        // The adapter gets the same scope that doRequest sends, so rows are rendered for the scope
        // they were fetched with.
        return new PlatformAppointsAdapter(getContext(),mDatas,scope);
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        setEmptyResource(R.mipmap.icon_empty_data);

        // Child views are told apart by id, and position indexes straight into mDatas, so the
        // adapter positions must line up with the list.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()){
                    case R.id.rl_estate_detail:
                        // 看房专车详情
                        WxShareAndLoginUtils.ToMiNiProgram(getContext(),mDatas.get(position).getAppInfo().getAppNativeId(),mDatas.get(position).getAppInfo().getAppPage());
                        break;
                    case R.id.iv_grab:
                        // 抢单
                        showGrabDialog(mDatas.get(position).getId());
                        break;
                    case R.id.iv_call:
                        // 打电话
                        TDevice.openDial(getContext(),mDatas.get(position).getCustomerPhone());
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        isRefresh=true;

        // Runs only on the first resume: the flag is cleared at once, so later resumes do not
        // queue another delayed reload.
        if(isFirstLoad){
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            },500);

            isFirstLoad=false;
        }

    }

    @Override
    protected void doRequest() {
        if(!isRefresh){
            return;
        }

        AppContext.getApi().getPlatformAppointmentList(scope,mPage, new JsonCallback<PlatformAppointResponse>(PlatformAppointResponse.class) {
            @Override
            public void onSuccess(PlatformAppointResponse platformAppointResponse, Call call, Response response) {
                // A missing response, data object or list is handled as an end of data and nothing
                // is appended.
                if(platformAppointResponse==null||platformAppointResponse.getData()==null||platformAppointResponse.getData().getList()==null){
                    checkAdapterLoadMoreStatus(0);
                    return;
                }

                // The load-more state is worked out from the next page number and this page's item
                // count before the items are added.
                checkAdapterLoadMoreStatus(mPage+1,platformAppointResponse.getData().getList().size());

                // Appends the page to the rows already held and redraws the whole adapter.
                mDatas.addAll(platformAppointResponse.getData().getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter(PlatformAppointResponse platformAppointResponse, Exception e) {
                super.onAfter(platformAppointResponse, e);
                // Stopping the refresh indicator here rather than in onSuccess means it also stops
                // when onSuccess returns early.
                closeRefreshing();
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

    }

    /**
     * Public entry for a full refresh, also used by the delayed first load in onResume.
     */
    public void reload() {
        onRefresh();
    }

    private void showGrabDialog(final int id) {
        // The dialog is 80% of the screen width, for example 1080 px * 8 / 10 = 864 px, and the
        // cast requires the fragment's context to be an Activity.
        new CommonDialog(getContext(), R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {

                TextView textView = (TextView) holder.getView(R.id.tv_content);

                // The notice text is long, so it is set to 15 sp with vertical fill gravity; the
                // red part of the message comes from the HTML font tag.
                textView.setGravity(Gravity.FILL_VERTICAL);
                textView.setTextSize(15);

                holder.setText(R.id.tv_title,"看房专车服务须知")
                        .setText(R.id.tv_content, Html.fromHtml("请确认是否提供全城免费专车看房接送服务，<font color='#F55850'>如果无法提供，请勿抢单</font>，否则用户投诉后，将根据《PCN看房专车订单服务规则》相关规定，系统将自动关闭当前用户“看房专车”服务！"))
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The grab request is sent and the dialog is dismissed straight
                                // after, so the result is handled by this callback once the dialog
                                // is already gone.
                                AppContext.getApi().platformAppointmentGrab(id, new JsonCallback<BaseEntity>(BaseEntity.class) {
                                    @Override
                                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                                        // A code of 0 means the grab went through: the owner
                                        // reloads through the listener if one was set, otherwise
                                        // this list refreshes itself, and either way the event is
                                        // posted afterwards.
                                        if(baseEntity.getCode()==0){
                                            if(mOnReloadListener!=null){
                                                mOnReloadListener.onReload();
                                            }else{
                                                PickHouseCarListsFragment.this.onRefresh();
                                            }

                                            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
                                        }else{
                                            // Any nonzero code shows the failure dialog, which
                                            // tells the user the order has already been taken.
                                            showGrabStatusDialog();
                                        }
                                    }
                                });
                                dismiss();
                            }
                        }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) getContext()) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * Reuses the confirm layout but hides the cancel button and the divider, leaving a single
     * button that only closes the dialog.
     */
    private void showGrabStatusDialog() {
        new CommonDialog(getContext(), R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title,"抢单失败！")
                        .setTextColor(R.id.tv_title,Color.parseColor("#F55850"))
                        .setText(R.id.tv_content,"很遗憾，该订单已被抢了")
                        .setText(R.id.tv_sure,"知道了")
                        .setViewGone(R.id.tv_cancel)
                        .setViewGone(R.id.view_line)
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) getContext()) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Lets the owner of this fragment take over the reload after a successful grab, for example to
     * refresh several lists at once.
     */
    public interface OnReloadListener{
        void onReload();
    }
}
