/*
 * Shows the houses of one estate for a chosen building and unit, with a bottom dialog for changing
 * that choice. initData reads the estate id and builds a shared request bean, then
 * getEstateUnitList fetches the buildings with their units, preselects the first building and its
 * first unit, writes them into the bean and the label, and calls getEstateHouseList. Clicks in the
 * dialog change the check flags on the shared unit beans and the building and unit in the request
 * bean. The confirm button rebuilds the label from the bean and reloads the houses. The second
 * title button opens EstatePlaneImageActivity with the same estate id.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.EstateHouseAdapter;
import com.zalmetix.saas.entity.EstateHouseListResponse;
import com.zalmetix.saas.entity.EstateUnitListResponse;
import com.zalmetix.saas.entity.request.RequestHouseSaleCtrlBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EstateSalesControlActivity extends BaseBackMVCActivity {

    /**
     * Intent extra key for the estate id as an int; it is read in initData and also used as the
     * key when forwarding the id to EstatePlaneImageActivity.
     */
    public static final String EXTRA_HOUSE_ESTATE_ID = "EXTRA_HOUSE_ESTATE_ID";

    private RecyclerView mRecyclerView;
    private CommonDialog mSelectUnitDialog;
    /**
     * Label text in the form building + "栋" + unit + "单元". It is shown in tv_unit on the screen
     * and in the dialog, and it is rebuilt from the request bean on confirm.
     */
    private StringBuilder mUnitStr = new StringBuilder();
    /**
     * Backing list handed to EstateHouseAdapter; the same instance is kept and only its contents
     * are replaced, so notifyDataSetChanged is enough to refresh the list.
     */
    private List<EstateHouseListResponse.DataBean> mEstateHouseDatas = new ArrayList<>();
    /**
     * Stays null until the unit request returns a non-empty list; the click handler treats null as
     * data not ready yet.
     */
    private List<EstateUnitListResponse.DataBean> mUnitDataBeans;
    /**
     * Request state shared by every step: user id, token, estate id, and the building and unit
     * currently selected, which getEstateHouseList sends as they stand.
     */
    private RequestHouseSaleCtrlBean mHouseSaleCtrlBean;
    private int mEstateId;
    private EstateHouseAdapter mEstateHouseAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_estate_sales_control;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
        getBaseTitleBar().setCenterTitle("房源销控表");
        getBaseTitleBar().setRight2Button("楼栋分布",this);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // icon would have zero size.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_tower);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getBaseTitleBar().right2.setCompoundDrawables(drawable, null, null, null);
        getBaseTitleBar().right2.setCompoundDrawablePadding(10);
        getBaseTitleBar().right2.setTextColor(Color.parseColor("#999999"));

        mRecyclerView = (RecyclerView) get(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        mEstateHouseAdapter = new EstateHouseAdapter(mContext,mEstateHouseDatas);
        mRecyclerView.setAdapter(mEstateHouseAdapter);

        // Only the selector row is registered here; the title bar buttons were given this as their
        // listener above.
        setOnClickListener(this,R.id.rl_select_unit);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        // A missing extra yields estate id 0.
        mEstateId = getIntent().getIntExtra(EXTRA_HOUSE_ESTATE_ID, 0);
        mHouseSaleCtrlBean = new RequestHouseSaleCtrlBean();
        // The cached user id is a string; a non-numeric value would make Integer.parseInt throw
        // NumberFormatException.
        mHouseSaleCtrlBean.setUserId(Integer.parseInt(UserCacheUtil.getUserId()));
        mHouseSaleCtrlBean.setToken(UserCacheUtil.getUserToken());
        mHouseSaleCtrlBean.setEstateId(mEstateId);
        // This runs after the bean is filled because the success path writes the building and unit
        // into it and then requests the houses.
        getEstateUnitList();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_unit:
                // Opening the dialog needs mUnitDataBeans, and showUnitTree reads its first
                // element, so the dialog waits until the unit list has loaded.
                if(mUnitDataBeans==null){
                    ToastUtil.showTextToast("正在准备数据");
                    return;
                }
                showSelectUnitDialog();
                break;
            case R.id.btn_right_2:
                Intent intent = new Intent(mContext,EstatePlaneImageActivity.class);
                intent.putExtra(EXTRA_HOUSE_ESTATE_ID,mEstateId);
                startAnimationActivity(intent);
                break;
            // Any other id, including the back button registered in initView, closes the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 获取楼号和单元号
     */
    private void getEstateUnitList() {
        // Only onSuccess is handled, so a failed request changes nothing and the selector keeps
        // answering with the "preparing data" toast.
        AppContext.getApi().getEstateUnitList(mEstateId, new JsonCallback<EstateUnitListResponse>(EstateUnitListResponse.class) {
            @Override
            public void onSuccess(EstateUnitListResponse objEntity, Call call, Response response) {
                // Null or empty data leaves mUnitDataBeans null and loads no houses.
                if(objEntity.getData()!=null&&objEntity.getData().size()>0){
                    objEntity.initChildBeans();
                    mUnitDataBeans = objEntity.getData();
                    // mUnitStr is still empty here, so building "3" with first unit "2" gives the
                    // label "3栋2单元"; a building without units gives just "3栋".
                    mUnitStr.append(objEntity.getData().get(0).getBuildingNo()+"栋");
                    mHouseSaleCtrlBean.setBuildingNo(objEntity.getData().get(0).getBuildingNo());
                    // These check flags live on the same beans the dialog lists render, so the
                    // dialog opens with this building and unit highlighted.
                    mUnitDataBeans.get(0).setCheck(true);
                    if(objEntity.getData().get(0).getChildren()!=null&&objEntity.getData().get(0).getChildren().size()>0){
                        mHouseSaleCtrlBean.setUnitNo(objEntity.getData().get(0).getChildren().get(0).getUnitNo());
                        mUnitStr.append(objEntity.getData().get(0).getChildren().get(0).getUnitNo()+"单元");
                        mUnitDataBeans.get(0).getChildren().get(0).setCheck(true);
                    }
                    ((TextView)get(R.id.tv_unit)).setText(mUnitStr.toString());
                    getEstateHouseList();
                }
            }
        });
    }

    /**
     * 选择楼号和单元号
     */
    private void showSelectUnitDialog() {
        // The dialog is built on first use and kept in the field, so later opens reuse the same
        // instance.
        if(mSelectUnitDialog==null){
            mSelectUnitDialog = new CommonDialog(mContext, R.layout.dialog_estate_unit) {

                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.btn_cancel, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            dismiss();
                        }
                    }).setOnClick(R.id.iv_state, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            dismiss();
                        }
                    }).setOnClick(R.id.btn_sure, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The label is rebuilt from the bean, not from the list flags, so it
                            // reflects whatever the building and unit clicks last wrote.
                            mUnitStr = new StringBuilder();
                            mUnitStr.append(mHouseSaleCtrlBean.getBuildingNo()+"栋");

                            // The unit is null when the chosen building has no units (see
                            // clearSourceCheck and the building click), and then only the building
                            // is shown.
                            if(mHouseSaleCtrlBean.getUnitNo()!=null){
                                mUnitStr.append(mHouseSaleCtrlBean.getUnitNo()+"单元");
                            }
                            ((TextView)get(R.id.tv_unit)).setText(mUnitStr.toString());
                            holder.setText(R.id.tv_unit,mUnitStr.toString());
                            // The house list is reloaded with the bean's current building and unit
                            // before the dialog closes.
                            getEstateHouseList();
                            dismiss();
                        }
                    }).setText(R.id.btn_cancel, "取消").setText(R.id.tv_unit,mUnitStr.toString());
                    RecyclerView rvA = (RecyclerView) holder.getView(R.id.rv_a);
                    RecyclerView rvB = (RecyclerView) holder.getView(R.id.rv_b);
                    rvA.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                    rvB.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                    showUnitTree(rvA, rvB);
                }
            };
        }
        mSelectUnitDialog.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * 显示楼号和单元号树
     */
    private void showUnitTree(final RecyclerView view, final RecyclerView recyclerViewB) {

        // This adapter renders mUnitDataBeans itself, so check flags set here persist across
        // dialog opens and match what initial loading marked.
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(view, mUnitDataBeans, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                EstateUnitListResponse.DataBean bean = (EstateUnitListResponse.DataBean) item;
                TextView view = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text,bean.getBuildingNo()+"栋");
                if(!bean.isCheck()){
                    view.setTextColor(Color.parseColor("#333333"));
                }else{
                    view.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        view.setAdapter(adapter);
        // The unit list first shows the children of element 0; mUnitDataBeans is non-empty
        // whenever it is non-null because of the size check in getEstateUnitList.
        if(mUnitDataBeans.get(0).getChildren()!=null){
            showSourceChildView(recyclerViewB, mUnitDataBeans.get(0).getChildren());
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // clearSourceCheck unchecks every building, re-checks each building's first unit,
                // and leaves unitNo set from the last building in the list. For example, with
                // buildings A (units 1, 2) and B (no units), it ends with unitNo null. The next
                // line then sets unitNo to the clicked building's first unit, "1" when A is
                // clicked.
                clearSourceCheck(mUnitDataBeans);
                // the selected unit must belong to the clicked building
                List<EstateUnitListResponse.DataBean.ChildrenBean> selectedChildren = mUnitDataBeans.get(position).getChildren();
                mHouseSaleCtrlBean.setUnitNo(selectedChildren != null && selectedChildren.size() > 0
                        ? selectedChildren.get(0).getUnitNo() : null);
                mUnitDataBeans.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // A new unit adapter replaces the previous one, so the right list now shows the
                // clicked building's units, with the first one checked.
                showSourceChildView(recyclerViewB,mUnitDataBeans.get(position).getChildren());
                mHouseSaleCtrlBean.setBuildingNo(mUnitDataBeans.get(position).getBuildingNo());
            }
        });
    }

    /**
     * Builds the unit list for one building over that building's own children list, so a unit's
     * check flag stays with its bean.
     */
    private void showSourceChildView(RecyclerView view, final List<EstateUnitListResponse.DataBean.ChildrenBean> children) {
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(view, children, R.layout.item_pop_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                EstateUnitListResponse.DataBean.ChildrenBean bean = (EstateUnitListResponse.DataBean.ChildrenBean) item;
                TextView view = holder.getView(R.id.tv_text);
                holder.setText(R.id.tv_text, bean.getUnitNo() + "单元");
                if (!bean.isCheck()) {
                    view.setTextColor(Color.parseColor("#333333"));
                } else {
                    view.setTextColor(Color.parseColor("#F55750"));
                }
            }
        };
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // Single selection: every unit of this building is cleared before the clicked one
                // is checked.
                for(int i =0;i<children.size();i++){
                    children.get(i).setCheck(false);
                }
                children.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                // The bean changes at once, but the screen label and the house list change only
                // when btn_sure is pressed.
                mHouseSaleCtrlBean.setUnitNo(children.get(position).getUnitNo());
            }
        });
    }

    /**
     * Resets the selection to each building's first unit and sets unitNo from the buildings in
     * list order, so the last building decides the result; the building click overwrites it
     * afterwards.
     */
    private void clearSourceCheck(List<EstateUnitListResponse.DataBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
                List<EstateUnitListResponse.DataBean.ChildrenBean> children = list.get(i).getChildren();
                if (children != null && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        // The first unit of every building becomes checked, so switching to any
                        // building shows its first unit preselected.
                        children.get(j).setCheck(j == 0);
                        if(j==0){
                            mHouseSaleCtrlBean.setUnitNo(children.get(j).getUnitNo());
                        }
                    }
                }else{
                    mHouseSaleCtrlBean.setUnitNo(null);
                }
            }
        }
    }

    /**
     * 获取房源列表
     */
    private void getEstateHouseList() {
        // The request sends the bean as it stands, with the user, token, estate, building and
        // unit.
        AppContext.getApi().getEstateHouseList(mHouseSaleCtrlBean, new JsonCallback<EstateHouseListResponse>(EstateHouseListResponse.class) {
            @Override
            public void onSuccess(EstateHouseListResponse objEntity, Call call, Response response) {
                // The list is cleared first, so a building or unit without houses shows none.
                mEstateHouseDatas.clear();
                // Null data leaves the list empty after the clear, and the adapter is still
                // refreshed.
                if(objEntity.getData()!=null){
                    mEstateHouseDatas.addAll(objEntity.getData());
                }
                mEstateHouseAdapter.notifyDataSetChanged();
            }
        });
    }
}
