/*
 * Shows one customer's house-hunting entrust, passed in as a Serializable intent extra, and lets
 * the user build and submit a list of up to 10 recommended estates for it. initData fills the
 * customer header from that bean and fetches any estates already recommended. initViewData binds
 * mDatas, the single list shared by the adapter, the remove handler, the estate picker result and
 * the commit request. Every change to mDatas is followed by the same recount: the empty
 * placeholder shows at zero, the add button hides at ten, and commit is enabled only when
 * something is listed. A successful commit posts two reload events and then finishes the screen.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PickShopEstateListAdapter;
import com.zalmetix.saas.entity.PcikShopEstateListResponse;
import com.zalmetix.saas.entity.PickHouseEntrustListResponse;
import com.zalmetix.saas.entity.request.RequestEntrustRecommendBean;
import com.zalmetix.saas.utils.DateUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.okgo.request.BaseRequest;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 帮TA挑房
 * PickHouseCreateEntrustActivity
 *
 */
public class PickHouseCreateEntrustActivity extends BaseBackMVCActivity {
    /**
     * Intent key under which the caller must put the entrust DataBean; initData reads it back and
     * dereferences it at once, so starting this screen without it fails.
     */
    public static final String EXTRA_PCIK_HOUSE_ENTRUST_BEAN = "EXTRA_PCIK_HOUSE_ENTRUST_BEAN";
    /**
     * Request code that ties the estate picker launched from tv_add_estate to its result in
     * onActivityResult.
     */
    private static final int CLOOSE_ESTATE_REQUEST_CODE = 1;
    private RecyclerView mRecyclerView;
    private PickShopEstateListAdapter mAdapter;
    /**
     * Estates currently chosen for recommendation, in display order; the adapter holds this same
     * list, so edits here must be followed by notifyDataSetChanged.
     */
    private List<PcikShopEstateListResponse.DataBean> mDatas = new ArrayList<>();

    /**
     * Request body that is reused across commits: its entrust id is set once in initData, and its
     * estate list is rebuilt on every commit.
     */
    private RequestEntrustRecommendBean mRecommendBean = new RequestEntrustRecommendBean();

    private PickHouseEntrustListResponse.DataBean mEntrustBean;

    private TextView mTvCommit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pick_house_create_entrust;
    }


    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("帮TA挑房");
        mRecyclerView = (RecyclerView) get(R.id.recyclerView);
        mTvCommit = (TextView) get(R.id.tv_commit);
        // Commit starts disabled and is enabled only once at least one estate is in the list.
        mTvCommit.setEnabled(false);

        // The title bar's back button is also wired to this activity at setLeftBackButton, so its
        // clicks reach the default branch of onNoDoubleClick.
        setOnClickListener(this, R.id.rl_user, R.id.tv_add_estate, R.id.tv_commit);
    }

    @Override
    protected void initData() {
        mEntrustBean = (PickHouseEntrustListResponse.DataBean) getIntent().getSerializableExtra(EXTRA_PCIK_HOUSE_ENTRUST_BEAN);
        // The entrust id is fixed here, so every later commit targets the entrust this screen was
        // opened with.
        mRecommendBean.setEntrustId(mEntrustBean.getId());
        ImageLoader.getInstance().displayCircleImage(mContext, mEntrustBean.getCustomerAvatarPath(), (ImageView) get(R.id.iv_avatar), R.mipmap.icon_default_avatar);
        ((TextView) get(R.id.tv_name)).setText(mEntrustBean.getCustomerName());
        ((TextView) get(R.id.tv_source)).setText("来自" + mEntrustBean.getVisitSourceDesc());
        ((TextView) get(R.id.tv_time)).setText(DateUtil.dateDiffByOneDay(mEntrustBean.getEntrustTime(), new Date()));
        ((TextView) get(R.id.tv_entrust_count)).setText("第" + mEntrustBean.getCurrentEntrustCount() + "次提交委托找房");
        ((TextView) get(R.id.tv_entrust_count)).setTextColor(Color.parseColor(mEntrustBean.isReadState() ? "#999999" : "#FFB24D"));

        // With no appeal text, both the label and the description are hidden rather than left
        // showing an empty field.
        if (StringUtils.isEmpty(mEntrustBean.getAppealDescription())) {
            get(R.id.tv_other).setVisibility(View.GONE);
            get(R.id.tv_desc).setVisibility(View.GONE);
        } else {
            ((TextView) get(R.id.tv_desc)).setText(mEntrustBean.getAppealDescription());
        }

        // The extra tag appears only for entrusts whose source terminal is exactly
        // "FM_MOBILE_APP".
        if ("FM_MOBILE_APP".equals(mEntrustBean.getSourceTerminal())) {
            get(R.id.tv_zalmetix).setVisibility(View.VISIBLE);
        }

        // Own customers get the my-customer tag; for others, the auth tag shows only when a WeChat
        // nickname is present.
        if (mEntrustBean.isMyCustomer()) {
            get(R.id.tv_my_customer).setVisibility(View.VISIBLE);
        } else {
            get(R.id.tv_auth).setVisibility(StringUtils.isEmpty(mEntrustBean.getWechatNickname()) ? View.GONE : View.VISIBLE);
        }

        final TagFlowLayout flowLayout = (TagFlowLayout) get(R.id.id_flowlayout);

        // One tag view is built per intention string. Each is inflated against flowLayout with
        // attachToRoot false, so it takes the flow layout's params while the layout adds the view
        // itself.
        flowLayout.setAdapter(new TagAdapter<String>(mEntrustBean.getIntentions()) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView flText = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_flow_text_range,
                                flowLayout, false);
                flText.setText(text);
                return flText;
            }
        });

        // The fetch callback writes to mAdapter, which initViewData creates, so the response must
        // not be handled before that method has run.
        getentrustRecommendList();
    }

    @Override
    protected void initViewData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Turns off this RecyclerView's nested scrolling participation, so it does not take part
        // in nested scrolls with its parents.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new PickShopEstateListAdapter(mContext, mDatas, true);
        mRecyclerView.setAdapter(mAdapter);
        // Any child click in a row removes that row. The state is then recounted: for example,
        // going from 10 estates to 9 brings the add button back, and going from 1 to 0 shows the
        // placeholder and disables commit.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mDatas.remove(position);
                mAdapter.notifyDataSetChanged();
                get(R.id.ll_empty_estate).setVisibility(mDatas.size() > 0 ? View.GONE : View.VISIBLE);
                get(R.id.tv_add_estate).setVisibility(mDatas.size() < 10 ? View.VISIBLE : View.GONE);
                mTvCommit.setEnabled(mDatas.size() > 0);
            }
        });
    }

    /**
     * Loads the estates already recommended for this entrust and appends them to mDatas, which
     * starts empty, so the user can edit and resubmit them.
     */
    private void getentrustRecommendList() {

        AppContext.getApi().getentrustRecommendList(mEntrustBean.getId(), new JsonCallback<PcikShopEstateListResponse>(PcikShopEstateListResponse.class) {
            @Override
            public void onSuccess(PcikShopEstateListResponse pcikShopGridListResponse, Call call, Response response) {

                // A null or empty result leaves the placeholder visible and commit disabled.
                if (pcikShopGridListResponse.getData() == null || pcikShopGridListResponse.getData().size() <= 0)
                    return;

                get(R.id.ll_empty_estate).setVisibility(View.GONE);
                mTvCommit.setEnabled(true);
                mDatas.addAll(pcikShopGridListResponse.getData());

                get(R.id.tv_add_estate).setVisibility(mDatas.size() < 10 ? View.VISIBLE : View.GONE);

                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading view is shown before the request. onAfter hides it after success or
                // failure alike.
                showLoadingView();
            }

            @Override
            public void onAfter(@Nullable PcikShopEstateListResponse pcikShopEstateListResponse, @Nullable Exception e) {
                super.onAfter(pcikShopEstateListResponse, e);
                hideLoadingView();
            }
        });
    }


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user:
                // Tapping the header opens the web service detail page by customer id for own
                // customers, and the visit-detail screen for everyone else.
                if (mEntrustBean.isMyCustomer()) {
                    Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE_DETAIL + mEntrustBean.getCustomerId() + "&");
                    startAnimationActivity(intent);
                    return;
                }
                Intent intent = new Intent(mContext, PickHouseVisitDetailActivity.class);
                intent.putExtra("EXTRA_PICK_HOUSE_ENTRUST_BEAN", mEntrustBean);
                startAnimationActivity(intent);
                break;
            case R.id.tv_add_estate:
                Intent addIntent = new Intent(mContext, PickShopEstateInsertActivity.class);
                // Hands the current selection to the picker, with the cap of 10 and a flag asking
                // for the chosen beans back, so it can start from what is already listed.
                addIntent.putExtra("EXTRA_PICK_SHOP_ESTATE_LIST", (Serializable) mDatas);
                addIntent.putExtra("EXTRA_SELECT_MAX_COUNT", 10);
                addIntent.putExtra("EXTRA_IS_RETURN_DATA", true);
                addIntent.putExtra("EXTRA_TYPE", "NEW_HOUSE");
                startAnimationActivityForResult(addIntent, CLOOSE_ESTATE_REQUEST_CODE);
                break;
            case R.id.tv_commit:
                // A fresh list on each commit keeps a repeated tap from sending the same estates
                // twice. Each entry copies only the estate id and recommend reason, in mDatas
                // order.
                mRecommendBean.setRecommendEstates(new ArrayList<RequestEntrustRecommendBean.RecommendEstatesBean>());
                for (int i = 0; i < mDatas.size(); i++) {
                    RequestEntrustRecommendBean.RecommendEstatesBean bean = new RequestEntrustRecommendBean.RecommendEstatesBean();
                    bean.setEstateId(mDatas.get(i).getEstateId());
                    bean.setRecommendReason(mDatas.get(i).getRecommendReason());
                    mRecommendBean.getRecommendEstates().add(bean);
                }
                AppContext.getApi().pickHouseEntrustRecommend(mRecommendBean, new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        // A non-zero code leaves the screen open with its list intact. On success,
                        // both events are posted before finishing, so subscribers such as the
                        // entrust list receive them while this screen is still on top.
                        if (baseEntity.getCode() == 0) {
                            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_PICK_HOUSE_ENTRUST_RELOAD));
                            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_TAB_PICK_HOUSE_RELOAD));
                            finishAnimationActivity();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable BaseEntity baseEntity, @Nullable Exception e) {
                        super.onAfter(baseEntity, e);
                        hideLoadingView();
                    }


                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingView("正在提交...");
                    }
                });

                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == CLOOSE_ESTATE_REQUEST_CODE) {
            // Merges the picker's full selection with the current list. Estates still selected
            // keep their existing objects in their old order, and newly picked ones follow. For
            // example, old [A,B,C] with returned [C,D,A] gives A, then C, then D appended, which
            // is [A,C,D].
            List<PcikShopEstateListResponse.DataBean> mAdapterDatas = (List<PcikShopEstateListResponse.DataBean>) data.getSerializableExtra("EXTRA_SELECT_BEANS");
            List<PcikShopEstateListResponse.DataBean> beans = new ArrayList<>();
            beans.addAll(mDatas);
            mDatas.clear();
            if (beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    for (int j = 0; j < mAdapterDatas.size(); j++) {
                        if (beans.get(i).getEstateId() == mAdapterDatas.get(j).getEstateId()) {
                            mDatas.add(beans.get(i));
                            // Removing the match means only picks that were not already listed
                            // remain for the addAll below, and break stops after the first match.
                            mAdapterDatas.remove(j);
                            break;
                        }
                    }
                }
            }
            mDatas.addAll(mAdapterDatas);
            get(R.id.ll_empty_estate).setVisibility(View.GONE);
            get(R.id.tv_add_estate).setVisibility(mDatas.size() >= 10 ? View.GONE : View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            mTvCommit.setEnabled(true);
        }
    }
}
