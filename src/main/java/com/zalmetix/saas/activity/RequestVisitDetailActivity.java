/*
 * Loads one visit report and shows its details. initData reads the RequestVisitListBean from the
 * intent and requests the order by its id. If the response has data and code 0, the request part
 * and the apply part go to fillDataToViews. That method fills the title, the status label and the
 * report text. It then hides the apply section, or fills it along with a horizontal row of
 * thumbnails. Tapping a thumbnail calls imageBrower, which opens a full-screen preview starting at
 * that image.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.RequestVisitDetailResponse;
import com.zalmetix.saas.entity.RequestVisitListBean;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.previewlibrary.GPreviewBuilder;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 带看详情
 */
public class RequestVisitDetailActivity extends BaseBackMVCActivity {

    /**
     * Key for the Serializable RequestVisitListBean that the caller must supply. Its id drives the
     * request, and its estate name is shown beside the phone number.
     */
    public static final String EXTRA_REQUEST_VISIT_BEAN = "EXTRA_REQUEST_VISIT_BEAN";

    private RequestVisitListBean mRequestVisitBean;

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
    }

    @Override
    protected void initData() {
        // The caller must supply this extra, because mRequestVisitBean is used here for the id and
        // later in fillDataToViews for the estate name.
        mRequestVisitBean = (RequestVisitListBean) getIntent().getSerializableExtra(EXTRA_REQUEST_VISIT_BEAN);

        AppContext.getApi().getRequestOrder(mRequestVisitBean.getId(), new JsonCallback<RequestVisitDetailResponse>
                (RequestVisitDetailResponse.class) {

            @Override
            public void onSuccess(RequestVisitDetailResponse requestVisitDetailResponse, Call call, Response
                    response) {
                // A response with no data is dropped before its code is checked, so the title
                // stays blank and no views are filled.
                if (requestVisitDetailResponse.getData() == null) {
                    return;
                }

                // Only code 0 fills the views; any other code leaves the screen as initView set
                // it, with no message shown.
                if (requestVisitDetailResponse.getCode() == 0) {
                    fillDataToViews(requestVisitDetailResponse.getData().getRequestDetail(),
                            requestVisitDetailResponse.getData().getApplyDetail());
                }

            }
        });


    }

    /**
     * 填充报备详情和带看详情
     */
    private void fillDataToViews(RequestVisitDetailResponse.DataBean.RequestDetailBean requestDetailBean,
                                 RequestVisitDetailResponse.DataBean.ApplyDetailBean applyDetailBean) {
        // sb collects the report block and sbApply collects the visit block; each goes into its
        // own TextView.
        StringBuilder sb = new StringBuilder();
        StringBuilder sbApply = new StringBuilder();
        if (requestDetailBean != null) {
            // This replaces the empty title set in initView once the request detail arrives.
            getBaseTitleBar().setCenterTitle("报备单号 " + requestDetailBean.getRequestCode());
            ((TextView) get(R.id.tv_customer_name)).setText(requestDetailBean.getCustomerName());
            ((TextView) get(R.id.tv_estate)).setText(requestDetailBean.getCustomerCellphone() + "　" +
                    mRequestVisitBean.getEstateName());

            // 0 未审核（待审）1 通过   2 未通过
            switch (requestDetailBean.getAuditStatus()) {
                // An audit status other than 0, 1 or 2 matches no case and leaves tv_state as the
                // layout set it, unless a later check overwrites it.
                case 0:
                    ((TextView) get(R.id.tv_state)).setText("待审报备");
                    ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#FF734D"));
                    break;
                case 1:
                    ((TextView) get(R.id.tv_state)).setText("报备成功");
                    ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#77E774"));
                    break;
                case 2:
                    ((TextView) get(R.id.tv_state)).setText("报备失败");
                    ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#F55750"));
                    break;

            }

            // Each check below runs after the audit switch and overwrites tv_state, so the last
            // true one wins: deal beats invalid, invalid beats applied, and applied beats the
            // audit status. For example, audit 1 with isApply and isDeal both true ends as 已成交.
            // isValid is a String, so only the exact text "false" marks the customer invalid.
            if (requestDetailBean.isIsApply()) {
                ((TextView) get(R.id.tv_state)).setText("已带看");
                ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#666666"));
            }

            // 是否有效
            if ("false".equals(requestDetailBean.getIsValid())) {
                ((TextView) get(R.id.tv_state)).setText("无效客户");
                ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#999999"));
            }

            // 是否有成交
            if (requestDetailBean.isIsDeal()) {
                ((TextView) get(R.id.tv_state)).setText("已成交");
                ((TextView) get(R.id.tv_state)).setTextColor(Color.parseColor("#489619"));
            }


            // The expected-visit line uses visitDate if it is non-empty, else visitMemo if that is
            // non-empty, else an empty string. For example, an empty date with a memo "next week"
            // prints the memo.
            sb.append("报备人：　")
                    .append(requestDetailBean.getRequestUserName())
                    .append("\n")
                    .append("报备渠道：")
                    .append("房猫-")
                    .append(requestDetailBean.getChannelName())
                    .append("\n")
                    .append("报备时间：")
                    .append(requestDetailBean.getInDate())
                    .append("\n")
                    .append("预计到访：")
                    .append(com.blankj.utilcode.util.StringUtils.isEmpty(requestDetailBean.getVisitDate()) ? (com
                            .blankj.utilcode
                                    .util
                                    .StringUtils.isEmpty(requestDetailBean.getVisitMemo()) ? "" : requestDetailBean
                                    .getVisitMemo()) :

                            requestDetailBean.getVisitDate());


            ((TextView) get(R.id.tv_request)).setText(sb.toString());
        }

        // Without apply detail the whole apply section is hidden, and the memo and images are
        // never set; the request block above is already filled by this point.
        if (applyDetailBean == null) {
            get(R.id.ll_apply_detail).setVisibility(View.GONE);
            return;
        }

        // Here only the exact string "true" counts as valid, and null or any other value prints
        // the invalid label. The request check above works the other way: it needs the exact text
        // "false" to mark the customer invalid.
        sbApply.append("带看时间：")
                .append(applyDetailBean.getApplyDate())
                .append("\n")
                .append("客户判断：")
                .append("true".equals(applyDetailBean.getIsValid()) ? "有效客户" : "无效客户")
                .append("\n")
                .append("置业顾问：")
                .append(applyDetailBean.getConsultantName())
                .append("\n")
                .append("带看经纪人：")
                .append(applyDetailBean.getRequestUserName());

        // Companion customers are printed one per line. The newline before the loop separates them
        // from the agent line, and the check inside skips a newline after the last entry, so two
        // entries give "\n客户信息：A （p1）\n客户信息：B （p2）".
        if (applyDetailBean.getTogether() != null && applyDetailBean.getTogether().size() > 0) {
            sbApply.append("\n");
            for (int i = 0; i < applyDetailBean.getTogether().size(); i++) {
                RequestVisitDetailResponse.DataBean.ApplyDetailBean.TogetherBean togetherBean = applyDetailBean
                        .getTogether().get(i);
                sbApply.append("客户信息：")
                        .append(togetherBean.getName() + " （" + togetherBean.getPhone() + "）");
                if (i != applyDetailBean.getTogether().size() - 1) {
                    sbApply.append("\n");
                }
            }
        }


        ((TextView) get(R.id.tv_apply)).setText(sbApply.toString());

        ((TextView) get(R.id.tv_memo)).setText(applyDetailBean.getMemo());

        if (applyDetailBean.getApplyImage() != null && applyDetailBean.getApplyImage().size() > 0) {
            // The thumbnail list is set up only when at least one image URL exists; with none, the
            // RecyclerView gets no adapter.
            RecyclerView recyclerView = ((RecyclerView) get(R.id.recyclerView));
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String>(recyclerView, applyDetailBean.getApplyImage()
                    , R.layout.item_image) {
                @Override
                public void convert(RecyclerHolder holder, String imageUrl, int i) {

                    // Each thumbnail is 70dp square with a 10dp right margin, converted to pixels
                    // for the device density.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px
                            (mContext, 70), DensityUtil.dip2px
                            (mContext, 70));
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px
                            (mContext, 10), 0);
                    holder

                            .setLayoutParams(R.id.iv_image, layoutParams)

                            .setUrlImageView(mContext, R.id.iv_image, imageUrl,
                                    R.drawable.sample_placeholder);

                }
            };
            recyclerView.setAdapter(adapter);

            // The listener ignores the clicked item. It passes the whole URL list, and the adapter
            // position becomes the preview's starting index.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {

                    imageBrower((LinearLayoutManager) recyclerView.getLayoutManager(), applyDetailBean.getApplyImage(),
                            position);

                }

            });


        }

    }


    /**
     * 打开图片预览
     */
    private void imageBrower(LinearLayoutManager linearLayoutManager, List<String> imageList, int position) {


        // Returns early on a null or empty list, so the preview is never opened with zero images.
        if (imageList == null || imageList.size() <= 0) {
            return;
        }

        ArrayList<ImagePreviewBean> imageTrendEntityArrayList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            imageTrendEntityArrayList.add(new ImagePreviewBean(imageList.get(i)));
        }

        // Bounds are set only from the first visible item onward, using each iv_image's on-screen
        // rectangle. Items before it keep the bounds ImagePreviewBean starts with. Items with no
        // laid-out view, such as those scrolled off to the right, get an empty Rect.
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        for (int x = firstVisibleItemPosition; x < imageTrendEntityArrayList.size(); x++) {

            View view = linearLayoutManager.findViewByPosition(x);
            Rect bounds = new Rect();
            if (view != null) {
                ImageView ivImage = view.findViewById(R.id.iv_image);
                ivImage.getGlobalVisibleRect(bounds);
            }

            imageTrendEntityArrayList.get(x).setBounds(bounds);
        }


        // mContext is cast to Activity here. The preview opens in PreviewImageTrendActivity at the
        // tapped position with a dot indicator.
        GPreviewBuilder.from((Activity) mContext)
                .to(PreviewImageTrendActivity.class)
                .setData(imageTrendEntityArrayList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();


    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {

        }
        // The switch has no cases, so any click passed here, including the back button, finishes
        // the activity.
        finishAnimationActivity();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_request_visit_detail;
    }

}
