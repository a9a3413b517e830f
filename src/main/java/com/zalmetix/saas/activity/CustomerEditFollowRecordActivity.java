/*
 * Lets the user write a new follow record for a customer or edit an existing one, depending on
 * whether a FollowBean came in the intent. initData reads the extras and creates the request bean.
 * The pin toggle, the follow-type radio group and the commit button all write into that bean.
 * initViewSC then drives those same listeners to set defaults or restore a saved record. Picking a
 * follow type loads that type's shortcut phrases into the list, and tapping a phrase fills the
 * content field. Commit checks the content length, then creates or edits the record and, on a zero
 * result code, posts reload events and closes.
 */
package com.zalmetix.saas.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.FollowBean;
import com.zalmetix.saas.entity.SourceTreeResponse;
import com.zalmetix.saas.entity.request.RequestFollowRecordBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CustomerEditFollowRecordActivity extends BaseBackMVCActivity {

    /**
     * Intent key for the customer id used when creating a record; it is read with a default of 0.
     */
    public static final String EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID";
    /**
     * Intent key for a Serializable FollowBean; if it is present the screen is in edit mode
     * instead of create mode.
     */
    public static final String EXTRA_FOLLOW_BEAN = "EXTRA_FOLLOW_BEAN";
    private RecyclerView mRvShortcut;
    private TextView mTvNotTop;
    private TextView mTvTop;
    private int mCustomerId;
    /**
     * Record being edited, or null when creating; commit chooses between the create and edit
     * requests on this.
     */
    private FollowBean mFollowBean;
    /**
     * Request body that the screen's listeners fill in and commit sends. The click listeners and
     * initViewSC dereference it, so it has to be created in initData before any of them run.
     */
    private RequestFollowRecordBean mRequestFollowRecordBean;
    /**
     * Shortcut phrases per follow sub-type ("1", "2" or "4"). Only non-empty server lists are
     * stored, so a sub-type that came back empty is requested again the next time its tab is
     * picked.
     */
    private Map<String, List<SourceTreeResponse.DataBean>> mShortcutMap=new HashMap<>();

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("写跟进");
        mRvShortcut = get(R.id.recyclerView);
        mRvShortcut.setNestedScrollingEnabled(false);
        mTvNotTop = get(R.id.tv_not_top);
        mTvTop = get(R.id.tv_top);
        // The two labels work as a two-state switch. The chosen side shows the label and the
        // filled colour, the other side is blanked, and the ll_top container takes the chosen
        // side's colour. Only the bean's top flag carries the choice into the request.
        mTvNotTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get(R.id.ll_top).setBackgroundColor(Color.parseColor("#999999"));
                mTvNotTop.setText("置顶");
                mTvNotTop.setTextColor(Color.parseColor("#999999"));
                mTvNotTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mTvTop.setText("");
                mTvTop.setBackgroundColor(Color.parseColor("#999999"));
                mRequestFollowRecordBean.setTop(false);
            }
        });
        // Mirror of the handler above, for the pinned state.
        mTvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get(R.id.ll_top).setBackgroundColor(Color.parseColor("#F55750"));

                mTvTop.setText("置顶");
                mTvTop.setTextColor(Color.parseColor("#FFFFFF"));
                mTvTop.setBackgroundColor(Color.parseColor("#F55750"));
                mTvNotTop.setText("");
                mTvNotTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mRequestFollowRecordBean.setTop(true);
            }
        });
        ((RadioGroup) get(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each tab change resets the shortcut list's layout manager and padding and clears the
            // content field. It then sets the follow type and loads that type's shortcuts, so
            // switching type throws away whatever was typed.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mRvShortcut.setLayoutManager(new LinearLayoutManager(mContext));
                mRvShortcut.setPadding(0, 0, 0, 0);
                ((TextView) get(R.id.et_desc)).setText("");
                ((TextView) get(R.id.et_desc)).setHint("请输入跟进内容，最少3个字以上");
                switch (checkedId) {
                    case R.id.tv_visit_rule:
                        mRequestFollowRecordBean.setFollowType("1");
                        getDictList("1");
                        break;
                    case R.id.tv_apply_rule:
                        mRequestFollowRecordBean.setFollowType("2");
                        getDictList("2");
                        break;
                    // The sales-guide tab sends follow type "4". Loading a saved record maps type
                    // 3 or 4 back to this tab and keeps the record's own type.
                    case R.id.tv_sales_guide:
                        mRequestFollowRecordBean.setFollowType("4");
                        getDictList("4");
                        break;
                }

            }
        });
        setOnClickListener(this, R.id.btn_commit);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing; only the create request sends it.
        mCustomerId = getIntent().getIntExtra(EXTRA_CUSTOMER_ID, 0);
        mFollowBean = (FollowBean) getIntent().getSerializableExtra(EXTRA_FOLLOW_BEAN);
        mRequestFollowRecordBean = new RequestFollowRecordBean();
    }

    @Override
    protected void initViewSC() {
        super.initViewSC();
        // Forces the not-pinned state first so the toggle views and the bean's top flag start out
        // matching. Checking the visit tab then fires the radio listener, which sets type "1" and
        // loads its shortcuts.
        mTvNotTop.performClick();
        ((RadioButton) get(R.id.tv_visit_rule)).setChecked(true);
        if (mFollowBean != null) {
            // Any later setChecked below fires the listener again. The listener overwrites the
            // follow type and clears the content field, so both are set after it; it does not
            // clear recordContent in the bean.
            mRequestFollowRecordBean.setTop(mFollowBean.isIsTop());
            mRequestFollowRecordBean.setRecordContent(mFollowBean.getRecordContent());
            // Switches the toggle only when the record is pinned, because the not-pinned state is
            // already shown.
            if (mFollowBean.isIsTop()) {
                mTvTop.performClick();
            }
            // Any saved type other than 2, 3 or 4 leaves the visit tab checked. No listener fires
            // in that case, and the visit shortcuts loaded above stay in the list.
            if (mFollowBean.getFollowType() == 2) {
                ((RadioButton) get(R.id.tv_apply_rule)).setChecked(true);
            } else if (mFollowBean.getFollowType() == 3 || mFollowBean.getFollowType() == 4) {
                ((RadioButton) get(R.id.tv_sales_guide)).setChecked(true);
            }
            mRequestFollowRecordBean.setFollowType(String.valueOf(mFollowBean.getFollowType()));
            ((TextView) get(R.id.et_desc)).setText(mFollowBean.getRecordContent());
        } else {
            // In create mode the visit tab was already checked above, and its listener set this
            // same value.
            mRequestFollowRecordBean.setFollowType("1");
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Content is the trimmed field text and needs at least three characters. For
                // example, "  ab " trims to "ab" (length 2) and only shows the hint toast, while
                // "abc" goes through.
                if (!StringUtils.isEmpty(getRecordContent()) && getRecordContent().length() >= 3) {
                    mRequestFollowRecordBean.setRecordContent(getRecordContent());
                    // Price fields are zeroed and attachments cleared on every submit, whatever
                    // the edited record held.
                    mRequestFollowRecordBean.setListingPrice(0.0);
                    mRequestFollowRecordBean.setMinimumPrice(0.0);
                    mRequestFollowRecordBean.setAttachList(null);
                    // Create sends the customer id. Edit sends the record's own id instead, so the
                    // customer id is not part of an edit request.
                    if (mFollowBean == null) {
                        createHouseFollow(mCustomerId, mRequestFollowRecordBean);
                    } else {
                        editHouseFollow(mFollowBean.getId(), mRequestFollowRecordBean);
                    }
                } else {
                    ToastUtil.showTextToast("请输入跟进内容，最少3个字以上");
                }
                break;
            // Any other registered click, such as the title bar back button, closes the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Shows the shortcut phrases for a follow sub-type. A cached list is used without a network
     * call; otherwise the list is fetched behind a loading view and cached if it is non-empty. An
     * empty or missing response leaves the list adapter as it was.
     */
    private void getDictList(final String subType) {
        if(mShortcutMap.get(subType)!=null){
            initShortcut(mShortcutMap.get(subType));
        }else {
            showLoadingView();
            AppContext.getApi().getDictList(3, false, subType, new JsonCallback<SourceTreeResponse>(SourceTreeResponse.class) {


                @Override
                public void onSuccess(SourceTreeResponse response, Call call, Response response1) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        mShortcutMap.put(subType,response.getData());
                        initShortcut(response.getData());
                    }
                }

                @Override
                public void onAfter(SourceTreeResponse sourceTreeResponse, Exception e) {
                    // Runs after success or failure, so the loading view shown above is always
                    // hidden.
                    super.onAfter(sourceTreeResponse, e);
                    hideLoadingView();
                }
            });
        }

    }

    /**
     * Builds a fresh adapter for the given list on each call; each item shows only its name and
     * the icon is hidden. Tapping an item replaces the content field with that item's name rather
     * than appending it. The tapped position indexes the list captured here.
     */
    private void initShortcut(final List<SourceTreeResponse.DataBean> dataBeans) {
        BaseRecyclerAdapter<SourceTreeResponse.DataBean> adapter = new BaseRecyclerAdapter<SourceTreeResponse.DataBean>(mRvShortcut, dataBeans, R.layout.item_pop_text_icon) {
            @Override
            public void convert(RecyclerHolder holder, SourceTreeResponse.DataBean dataBean, int position) {
                holder.setText(R.id.tv_text, dataBean.getName())
                        .setVisible(R.id.iv_icon,false);


            }


        };
        mRvShortcut.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                ((TextView) get(R.id.et_desc)).setText(dataBeans.get(position).getName());
            }
        });
    }

    /**
     * Trimmed text of the content field; commit reads it both for the length check and for the
     * request body.
     */
    private String getRecordContent() {
        return ((TextView) get(R.id.et_desc)).getText().toString().trim();
    }

    /**
     * 客户跟进新增
     */
    private void createHouseFollow(int houseId, RequestFollowRecordBean requestFollowRecordBean) {
        showLoadingView();
        AppContext.getApi().createCustomerFollow(houseId, requestFollowRecordBean, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                // Only code 0 counts as success: it toasts, posts the detail-reload and
                // create-follow events, then closes. Any other code keeps the screen open with its
                // content intact.
                if (baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("提交跟进成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_CUSTOMER_DETAIL_RELOAD));
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_CUSTOMER_CREATE_FOLLOW));
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(BaseEntity baseEntity, Exception e) {
                super.onAfter(baseEntity, e);
                hideLoadingView();
            }
        });
    }

    /**
     * Same flow as createHouseFollow, but it updates the record identified by followId. It posts
     * the same two events, so listeners refresh the same way after an edit as after a create.
     */
    private void editHouseFollow(int followId, RequestFollowRecordBean requestFollowRecordBean) {
        showLoadingView();
        AppContext.getApi().editCustomerFollow(followId, requestFollowRecordBean, new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity entity, Call call, Response response) {
                if (entity.getCode() == 0) {
                    ToastUtil.showTextToast("修改跟进成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_CUSTOMER_DETAIL_RELOAD));
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_CUSTOMER_CREATE_FOLLOW));
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(BaseEntity baseEntity, Exception e) {
                super.onAfter(baseEntity, e);
                hideLoadingView();
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_customer_edit_follow_record;
    }

    @Override
    protected void initViewData() {

    }

}
