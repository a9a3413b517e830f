/*
 * Shows a paged list of platform viewing appointments for one scope and lets the user call a
 * customer, open a linked mini program, or grab an order. BaseListFragment supplies the shared
 * mDatas list, mPage, mAdapter and onRefresh. doRequest asks for page mPage, appends the results
 * to mDatas and notifies the adapter. Grabbing goes through a confirm dialog and a grab request.
 * On code 0 the list is reloaded, either through an optional OnReloadListener or through this
 * fragment's own refresh, and an EventBus event is posted; any other code opens a failure dialog.
 * The scope is set by getInstance and read back from the arguments in onCreate.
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
import com.zalmetix.saas.adapter.PlatformAppointAdapter;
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

public class PickHouseCarListFragment extends BaseListFragment<PlatformAppointAdapter,PlatformAppointResponse.DataBean.ListBean> {

    private int scope;

    /**
     * When the listener is set, its owner handles the reload after a successful grab instead of
     * this fragment refreshing itself.
     */
    private OnReloadListener mOnReloadListener;
    public void setOnReloadListener(OnReloadListener onReloadListener){
        mOnReloadListener = onReloadListener;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    public interface OnReloadListener {
        void onReload();
    }

    /**
     * The scope is kept in the arguments bundle, so it survives recreation of this fragment. It is
     * passed both to the adapter and to every page request.
     */
    public static PickHouseCarListFragment getInstance(int scope){
        PickHouseCarListFragment pickHouseCarListFragment = new PickHouseCarListFragment();
        // The field is set directly as well as in the arguments, so it holds the scope even before
        // onCreate runs.
        pickHouseCarListFragment.scope = scope;
        Bundle args = new Bundle();
        args.putInt("scope", scope);
        pickHouseCarListFragment.setArguments(args);
        return pickHouseCarListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The scope is read before super.onCreate runs. If the key is missing, the current
            // field value is kept.
            scope = getArguments().getInt("scope", scope);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PlatformAppointAdapter getAdapter() {
        // The adapter receives the shared mDatas list, so appending to mDatas and calling
        // notifyDataSetChanged updates the rows.
        return new PlatformAppointAdapter(getContext(),mDatas,scope);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        setEmptyResource(R.mipmap.icon_empty_data);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_call:
                        // position indexes mDatas directly, which matches the adapter's rows
                        // because both use the same list.
                        TDevice.openDial(getContext(),mDatas.get(position).getCustomerPhone());
                        break;
                    case R.id.iv_grab:
                        showGrabDialog(mDatas.get(position).getId());
                        break;
                    case R.id.rl_estate_detail:
                        WxShareAndLoginUtils.ToMiNiProgram(getContext(),mDatas.get(position).getAppInfo().getAppNativeId(),mDatas.get(position).getAppInfo().getAppPage());
                        break;
                }
            }
        });
    }

    @Override
    protected void doRequest() {
        AppContext.getApi().getPlatformAppointmentList(scope,mPage,new JsonCallback(PlatformAppointResponse.class){
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                PlatformAppointResponse dataResponse = (PlatformAppointResponse) o;
                if (dataResponse != null && dataResponse.getData() != null&& dataResponse.getData().getList() != null ){
                    // The next page number and the count received go to the load-more check. For
                    // example, if mPage is 1 and 10 items arrive, it gets (2, 10). Items are
                    // appended, not replaced.
                    checkAdapterLoadMoreStatus(mPage + 1,dataResponse.getData().getList().size());
                    mDatas.addAll(dataResponse.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }else {
                    // A response without data or a list appends nothing and passes 0 to the
                    // load-more check.
                    checkAdapterLoadMoreStatus(0);
                }
            }

            @Override
            public void onAfter(Object o, Exception e) {
                super.onAfter(o, e);
                // The refresh indicator is closed in onAfter, which takes both the result and an
                // exception, rather than only in onSuccess.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        super.onItemClick(adapter, view, i);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    public void reload(){
        // Public entry point that lets a parent trigger the base list refresh.
        onRefresh();
    }

    /**
     * The confirm dialog is 80% of the screen width; on a 1080 px wide screen that is 864 px.
     * Touching outside does not close it. The context is cast to Activity to read the screen
     * width.
     */
    private void showGrabDialog(final int id){

        new CommonDialog(getContext(), R.layout.dialog_confirm) {

            @Override
            public void convert(DialogViewHolder holder) {
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                tv_content.setGravity(Gravity.FILL_VERTICAL);
                tv_content.setTextSize(15);
                holder.setText(R.id.tv_title, "看房专车服务须知")
                        .setText(R.id.tv_content, Html.fromHtml("请确认是否提供全城免费专车看房接送服务，<font color='#F55850'>如果无法提供，请勿抢单</font>，否则用户投诉后，将根据《PCN看房专车订单服务规则》相关规定，系统将自动关闭当前用户“看房专车”服务！"))
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The grab request is sent and the dialog is dismissed at once,
                                // without waiting for the reply.
                                AppContext.getApi().platformAppointmentGrab(id,new JsonCallback(BaseEntity.class){
                                    @Override
                                    public void onSuccess(Object o, Call call, Response response) {
                                        BaseEntity baseEntity = (BaseEntity) o;
                                        // Code 0 means the grab succeeded, and the listener is
                                        // used in preference to this fragment's own refresh. The
                                        // EventBus event is posted in either case, so other
                                        // subscribers can reload too. Any other code shows the
                                        // failure dialog.
                                        if (baseEntity.getCode() == 0){
                                            if (mOnReloadListener != null){
                                                mOnReloadListener.onReload();
                                            }else {
                                                onRefresh();
                                            }
                                            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
                                        }else {
                                            showGrabStatusDialog();
                                        }
                                    }
                                });
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_cancel, new View.OnClickListener() {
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
     * The failure dialog uses the same confirm layout with one button: the cancel button and its
     * divider are hidden, and the remaining button only closes it.
     */
    private void showGrabStatusDialog(){

        new CommonDialog(getContext(), R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tv_title, "抢单失败！")
                        .setTextColor(R.id.tv_title, Color.parseColor("#F55850"))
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

}
