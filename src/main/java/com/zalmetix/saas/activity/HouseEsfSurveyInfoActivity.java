/*
 * Shows one on-site survey of a second-hand listing. The house id and survey id come from the
 * launching intent and go out in a single request. A successful reply with data is kept in
 * mSurveyInfo and rendered by fillDataToViews as a header plus a list of survey items. When the
 * survey status is not 0, the title bar gains an edit button. Pressing it passes the house id and
 * the kept survey to the upload screen and closes this one.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.HouseEsfSurveyAdapter;
import com.zalmetix.saas.entity.HouseEsfSurveyInfoResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description 房源维护-实勘-详情
 */

public class HouseEsfSurveyInfoActivity extends BaseBackMVCActivity {

    /**
     * Stays null until a successful request assigns it. The edit button forwards this value, and
     * that button is only set up in fillDataToViews after this field is assigned.
     */
    private HouseEsfSurveyInfoResponse.DataBean mSurveyInfo;

    private int mHouseId, mId;
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID", EXTRA_ID = "EXTRA_ID";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_survey_info;
    }

    @Override
    protected void initData() {
        // Both ids fall back to 0 when the extra is missing and are sent unchanged in the request.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mId = getIntent().getIntExtra(EXTRA_ID, 0);
        houseSurveyInfo();
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("维护实勘");
    }

    @Override
    protected void initViewData() {
    }

    @Override
    public void onNoDoubleClick(View view) {
        // The edit button's id is matched here. Any other click, including the back button
        // registered in initView, closes the screen.
        switch (view.getId()) {
            case R.id.btn_right_2:
                //编辑
                Intent intent = new Intent(mContext, HouseEsfSurveysUploadActivity.class);
                intent.putExtra(EXTRA_HOUSE_ID, mHouseId);
                intent.putExtra("EXTRA_HOUSE_SURVEY_INFO", mSurveyInfo);
                startAnimationActivity(intent);
                // Finishing after launching the editor takes this page off the back stack, so
                // leaving the editor does not return here.
                finish();
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    //------------------------------------网络请求-----------------------------------------------------

    private void houseSurveyInfo() {
        showLoadingView();
        AppContext.getApi().houseSurveyInfo(mHouseId, mId, new JsonCallback<HouseEsfSurveyInfoResponse>(HouseEsfSurveyInfoResponse.class) {
            @Override
            public void onSuccess(HouseEsfSurveyInfoResponse object, Call call, Response response) {
                // A reply without data leaves the views empty and mSurveyInfo null, so no edit
                // button is set up.
                if (object.getData() != null) {
                    mSurveyInfo = object.getData();
                    fillDataToViews(object.getData());
                }
            }

            @Override
            public void onAfter(HouseEsfSurveyInfoResponse object, Exception e) {
                // Called when the request completes, with the exception if there was one, so the
                // loading view shown before the request is hidden.
                super.onAfter(object, e);
                hideLoadingView();
            }
        });
    }

    /**
     * Builds a new adapter over the survey's item list. A header on top carries the summary,
     * picture and description. Then, depending on status, it reveals the status label or adds the
     * edit button.
     */
    private void fillDataToViews(HouseEsfSurveyInfoResponse.DataBean bean) {
        RecyclerView recyclerView = get(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        HouseEsfSurveyAdapter adapter = new HouseEsfSurveyAdapter(mContext, bean.getItemList());

        // The list's parent is passed only so the header gets matching layout params. attachToRoot
        // is false because the adapter inserts the header as its first row.
        View headerView = getLayoutInflater().inflate(R.layout.view_house_esf_survey_header, (ViewGroup) recyclerView.getParent(), false);
        StringBuilder sbFront = new StringBuilder();
        sbFront.append(bean.getBedRoomQuantity()).append("室").append(bean.getLivingRoomQuantity()).append("厅").append(bean.getRestRoomQuantity()).append("卫");
        if (bean.getBalconyQuantity() > 0) {
            sbFront.append(bean.getBalconyQuantity()).append("阳台");
        }
        sbFront.append("　").append(bean.getBuildingArea()).append("平米");
        ((TextView) headerView.findViewById(R.id.tv_summary)).setText(sbFront.toString());

        ImageLoader.getInstance().displayRoundImage(mContext, bean.getFilePath(),
                (ImageView) headerView.findViewById(R.id.iv_house_image), R.drawable.sample_placeholder, 3);
        ((TextView) headerView.findViewById(R.id.tv_desc)).setText(bean.getDescription());

        // Status 0 only reveals the status label and adds no edit button, so such a survey cannot
        // be opened for editing from this screen.
        if (bean.getStatus() == 0) {
            get(R.id.tv_status).setVisibility(View.VISIBLE);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_bianji);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds
            // are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getBaseTitleBar().right2.setCompoundDrawables(drawable, null, null, null);
            getBaseTitleBar().right2.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            getBaseTitleBar().right2.setTextColor(Color.parseColor("#666666"));
            getBaseTitleBar().setRight2Button("编辑", this);
        }

        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }
}
