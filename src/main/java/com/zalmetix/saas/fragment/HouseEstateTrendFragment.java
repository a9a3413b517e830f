/*
 * Shows a paged list of trend entries for one estate, under a header that holds the estate's
 * rules. The estate id comes from getInstance or the arguments, and both the rule request and each
 * page request use it. The base list class calls addHeadView, which inflates the header and
 * fetches the rules, and doRequest, which fetches page mPage and appends it to mDatas. When the
 * rules arrive, setHeaderDatas shows the sections that have data, links the award titles to a
 * dialog and lets a radio group switch which rule text is shown.
 */
package com.zalmetix.saas.fragment;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.HouseEstateTrendsAdapter;
import com.zalmetix.saas.entity.EstateRuleResponse;
import com.zalmetix.saas.entity.EstateTrendsResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TextTool;
import com.dorvenor.sheep.mvp.base.BaseListFragment;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import okhttp3.Call;
import okhttp3.Response;

public class HouseEstateTrendFragment extends BaseListFragment<HouseEstateTrendsAdapter, EstateTrendsResponse.DataBean.ListBean> {

    /**
     * Id of the estate whose rules and trends are requested; getInstance sets it and onCreate
     * reads it back from the arguments.
     */
    private int mEstateId;
    /**
     * Header view added above the list; setHeaderDatas writes into it, so it must exist before the
     * rule response arrives.
     */
    private View mRuleHeader;

    /**
     * The estate id is stored in the arguments as well as the field, so it is restored if the
     * fragment is recreated by the system.
     */
    public static HouseEstateTrendFragment getInstance(int estateId) {
        HouseEstateTrendFragment fragment = new HouseEstateTrendFragment();
        fragment.mEstateId = estateId;
        Bundle args = new Bundle();
        args.putInt("estateId", estateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The field's own value is the default, so a missing key keeps whatever getInstance
            // set.
            mEstateId = getArguments().getInt("estateId", mEstateId);
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected HouseEstateTrendsAdapter getAdapter() {
        return new HouseEstateTrendsAdapter(getContext(), mDatas);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Blank spacer view 85dp tall, converted to pixels by DensityUtil.dip2px, handed to
        // setShowBottomLayout.
        View view = new View(getContext());
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 85)));
        setShowBottomLayout(view, true);
    }

    @Override
    protected void addHeadView() {
        super.addHeadView();
        // The list's parent is passed only so the inflater can build layout params; attachToRoot
        // is false because the adapter adds the view as a header.
        mRuleHeader = getActivity().getLayoutInflater().inflate(R.layout.layout_estate_rule, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(mRuleHeader);
        // The rule request is sent only after mRuleHeader is assigned, because its callback writes
        // into that view.
        getEstateCommonRule();
    }

    private void getEstateCommonRule() {
        AppContext.getApi().getEstateCommonRule(mEstateId, new JsonCallback<EstateRuleResponse>(EstateRuleResponse.class) {
            @Override
            public void onSuccess(EstateRuleResponse deserialize, Call call, Response response) {
                // A null response or null data leaves the header unchanged.
                if (deserialize != null && deserialize.getData() != null) {
                    setHeaderDatas(deserialize.getData());
                }
            }
        });
    }

    private void setHeaderDatas(final EstateRuleResponse.DataBean data) {
        // The commission section is made visible only for a non-empty rule string; the award
        // sections below need only a non-null award object.
        if (!StringUtils.isEmpty(data.getCommissionRule())) {
            mRuleHeader.findViewById(R.id.rl_commission_rule).setVisibility(View.VISIBLE);
            ((TextView )mRuleHeader.findViewById(R.id.tv_commission_rule)).setText(data.getCommissionRule());
        }
        if (data.getAwardApply() != null) {
            mRuleHeader.findViewById(R.id.rl_award_apply).setVisibility(View.VISIBLE);
            ((TextView )mRuleHeader.findViewById(R.id.tv_award_apply)).setMovementMethod(LinkMovementMethod.getInstance());
            // The award title gets a fixed label appended after two spaces, and the span opens the
            // reward dialog with that award and its fixed heading.
            TextTool.getBuilder(data.getAwardApply().getTitle(), getContext())
                    .append("  详情")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            showRewardRuleDialog(data.getAwardApply(), "「带看奖」");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The link is drawn in main_red with no underline instead of the
                            // default link style.
                            ds.setColor(getResources().getColor(R.color.main_red));
                            ds.setUnderlineText(false);
                        }
                    })
                    .into((TextView )mRuleHeader.findViewById(R.id.tv_award_apply));
        }
        if (data.getAwardDeal() != null) {
            mRuleHeader.findViewById(R.id.rl_award_deal).setVisibility(View.VISIBLE);
            ((TextView )mRuleHeader.findViewById(R.id.tv_award_deal)).setMovementMethod(LinkMovementMethod.getInstance());
            TextTool.getBuilder(data.getAwardDeal().getTitle(), getContext())
                    .append("  详情")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            showRewardRuleDialog(data.getAwardDeal(), "「成交奖」");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getResources().getColor(R.color.main_red));
                            ds.setUnderlineText(false);
                        }
                    })
                    .into((TextView )mRuleHeader.findViewById(R.id.tv_award_deal));
        }
        ((TextView )mRuleHeader.findViewById(R.id.tv_rule)).setText(data.getVisitRule());
        ((RadioGroup) mRuleHeader.findViewById(R.id.rg_rule)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position) {
                // The second argument is the id of the checked button, not an index, which is why
                // the cases are view ids; an id not listed here leaves the text as it is.
                switch (position) {
                    case R.id.tv_visit_rule:
                        ((TextView )mRuleHeader.findViewById(R.id.tv_rule)).setText(data.getVisitRule());
                        break;
                    case R.id.tv_apply_rule:
                        ((TextView )mRuleHeader.findViewById(R.id.tv_rule)).setText(data.getApplyRule());
                        break;
                    case R.id.tv_sales_guide:
                        ((TextView )mRuleHeader.findViewById(R.id.tv_rule)).setText(data.getSalesGuide());
                        break;
                    case R.id.tv_clearing_rule:
                        ((TextView )mRuleHeader.findViewById(R.id.tv_rule)).setText(data.getClearingRule());
                        break;
                }
            }
        });
    }

    /**
     * Both the apply award and the deal award are shown through this dialog, which shows the given
     * heading, the award title and its rule description.
     */
    private void showRewardRuleDialog(final EstateRuleResponse.DataBean.AwardApplyBean awardApply, final String title) {
        new CommonDialog(getContext(), R.layout.dialog_reward_rule) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button only dismisses; touching outside the dialog
                                // also cancels it.
                                dismiss();
                            }
                        })
                        .setText(R.id.tv_title, title)
                        .setText(R.id.tv_name, awardApply.getTitle())
                        .setText(R.id.tv_desc, awardApply.getRuleDescription());

            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
        .setCanceledOnTouchOutside(true)
        .showDialog();
    }

    @Override
    protected void doRequest() {
        AppContext.getApi().getEstateTrendsPage(mEstateId, mPage, new JsonCallback<EstateTrendsResponse>(EstateTrendsResponse.class) {
            @Override
            public void onSuccess(EstateTrendsResponse deserialize, Call call, Response response) {
                // A missing response, data or list is passed to checkAdapterLoadMoreStatus as zero
                // items and nothing is appended.
                if (deserialize == null || deserialize.getData() == null || deserialize.getData().getList() == null) {
                    checkAdapterLoadMoreStatus(0);
                } else {
                    // The status check runs before the new items are added, with the next page
                    // number and the count of items this page returned.
                    checkAdapterLoadMoreStatus(mPage + 1, deserialize.getData().getList().size());
                    mDatas.addAll(deserialize.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(EstateTrendsResponse deserialize, Exception e) {
                super.onAfter(deserialize, e);
                // onAfter receives the exception as well as the result, and ends the refresh
                // indicator here.
                closeRefreshing();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

    }
}
