/*
 * Lists the property surveys of one house and lets the user open a survey's images. initData reads
 * the house id and calls loadSurveyData, whose response builds a fresh RecyclerView adapter in
 * fillDataViews; tapping a row fetches that survey's image info and starts
 * SurveyPreviewImageActivity. The activity registers with EventBus in initView, unregisters in
 * onDestroy, and reloads the list whenever an EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 event arrives on
 * the main thread.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEsfSurveyResponse;
import com.zalmetix.saas.entity.SurveyImageInfoBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseEsfSurveyActivity extends BaseBackMVCActivity {

    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";

    /**
     * Read from EXTRA_HOUSE_ID, 0 if absent; sent with both the list request and the image-info
     * request.
     */
    private int mHouseId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_survey;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("维护实勘");

        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        loadSurveyData();
    }

    private void loadSurveyData() {
        // The loading view is hidden in onAfter rather than onSuccess, so hiding it does not
        // depend on the success path.
        showLoadingView();
        AppContext.getApi().houseSurveyList(mHouseId, new JsonCallback<HouseEsfSurveyResponse>(HouseEsfSurveyResponse.class) {
            @Override
            public void onSuccess(HouseEsfSurveyResponse body, Call call, Response response) {
                // A null data list leaves the previous list on screen.
                if (body.getData() != null) {
                    fillDataViews(body.getData());
                }
            }

            @Override
            public void onAfter(HouseEsfSurveyResponse body, Exception e) {
                super.onAfter(body, e);
                hideLoadingView();
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on every call, so each reload replaces the whole
     * list rather than updating it.
     */
    private void fillDataViews(List<HouseEsfSurveyResponse.DataBean> datas) {
        RecyclerView recyclerView = get(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);

        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseEsfSurveyResponse.DataBean>(recyclerView, datas, R.layout.item_house_esf_survey_list_v2) {

            @Override
            public void convert(RecyclerHolder holder, HouseEsfSurveyResponse.DataBean item, int position) {
                // Bedrooms are always written, other rooms only when positive: 3 bedrooms, 2
                // living rooms, 0 restrooms, 1 balcony and area 89 give "3室2厅1阳台 89平米".
                StringBuilder roomArea = new StringBuilder();
                roomArea.append(item.getBedRoomQuantity()).append("室");
                if (item.getLivingRoomQuantity() > 0) {
                    roomArea.append(item.getLivingRoomQuantity()).append("厅");
                }
                if (item.getRestRoomQuantity() > 0) {
                    roomArea.append(item.getRestRoomQuantity()).append("卫");
                }
                if (item.getBalconyQuantity() > 0) {
                    roomArea.append(item.getBalconyQuantity()).append("阳台");
                }
                roomArea.append(" ").append(item.getBuildingArea()).append("平米");

                holder.setText(R.id.tv_house_room_area, roomArea.toString())
                        .setText(R.id.tv_house_description, item.getDescription())
                        .setText(R.id.tv_date, item.getInDate());

                // Shows up to three thumbnails. With more than three, the rest are shown as a
                // count, for example 5 files display "+2". An empty list shows no thumbnails.
                int fileCount = item.getAllFilePathList().size();
                holder.setVisible(R.id.image1, fileCount > 0)
                        .setVisible(R.id.image2, fileCount > 1)
                        .setVisible(R.id.image3, fileCount > 2)
                        .setVisible(R.id.tv_count, fileCount > 3);
                // Each case loads exactly as many thumbnails as the visibility flags above show;
                // the default covers four or more files.
                switch (fileCount) {
                    case 0:
                        break;
                    case 1:
                        holder.setUrlRoundImageView(mContext, R.id.image1, item.getAllFilePathList().get(0), R.drawable.sample_placeholder, 3);
                        break;
                    case 2:
                        holder.setUrlRoundImageView(mContext, R.id.image1, item.getAllFilePathList().get(0), R.drawable.sample_placeholder, 3);
                        holder.setUrlRoundImageView(mContext, R.id.image2, item.getAllFilePathList().get(1), R.drawable.sample_placeholder, 3);
                        break;
                    case 3:
                        holder.setUrlRoundImageView(mContext, R.id.image1, item.getAllFilePathList().get(0), R.drawable.sample_placeholder, 3);
                        holder.setUrlRoundImageView(mContext, R.id.image2, item.getAllFilePathList().get(1), R.drawable.sample_placeholder, 3);
                        holder.setUrlRoundImageView(mContext, R.id.image3, item.getAllFilePathList().get(2), R.drawable.sample_placeholder, 3);
                        break;
                    default:
                        holder.setUrlRoundImageView(mContext, R.id.image1, item.getAllFilePathList().get(0), R.drawable.sample_placeholder, 3);
                        holder.setUrlRoundImageView(mContext, R.id.image2, item.getAllFilePathList().get(1), R.drawable.sample_placeholder, 3);
                        holder.setUrlRoundImageView(mContext, R.id.image3, item.getAllFilePathList().get(2), R.drawable.sample_placeholder, 3);
                        holder.setVisible(R.id.tv_count, true)
                                .setText(R.id.tv_count, "+" + (item.getAllFilePathList().size() - 3));
                        break;
                }

                // Status 0, 1 and 2 map to a label and colour; any other value sets nothing, so
                // tv_state keeps whatever it already showed.
                if (item.getStatus() == 0) {
                    holder.setText(R.id.tv_state, "审核中").setTextColor(R.id.tv_state, Color.parseColor("#FF734D"));
                } else if (item.getStatus() == 1) {
                    holder.setText(R.id.tv_state, "通过审核").setTextColor(R.id.tv_state, Color.parseColor("#4AA53C"));
                } else if (item.getStatus() == 2) {
                    holder.setText(R.id.tv_state, "驳回").setTextColor(R.id.tv_state, Color.parseColor("#999999"));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Passes the row position along so houseSurveyInfos can tell the first row from the
        // others.
        adapter.setOnItemClickListener((view, holder, position) -> {
            houseSurveyInfos(datas.get(position).getId(), position);
        });
    }

    /**
     * 获取实勘图片列表
     *
     * @param surveyId
     */
    private void houseSurveyInfos(int surveyId, int position) {
        showLoadingView();
        AppContext.getApi().houseSurveyInfos(mHouseId, surveyId, new JsonCallback<SurveyImageInfoBean>(SurveyImageInfoBean.class) {
            @Override
            public void onSuccess(SurveyImageInfoBean body, Call call, Response response) {
                // The preview opens only when the survey has at least one image; otherwise the tap
                // ends once the loading view is hidden.
                if (body.getData().getImageList() != null && body.getData().getImageList().size() > 0) {
                    Intent intent = new Intent(mContext, SurveyPreviewImageActivity.class);
                    intent.putExtra("STATE_POSITION", 0);
                    intent.putExtra("EXTRA_SURVEY_HOUSEID", mHouseId);
                    intent.putExtra("EXTRA_SURVEY_ID", surveyId);
                    intent.putExtra("EXTRA_SURVEY_BEAN", body);
                    // Editing is enabled only for the first row of the list.
                    intent.putExtra("EXTRA_SURVEY_EDIT", position == 0);
                    startAnimationActivity(intent);
                }
            }

            @Override
            public void onAfter(SurveyImageInfoBean body, Exception e) {
                super.onAfter(body, e);
                hideLoadingView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView so the destroyed activity stops receiving
        // reload events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Other event types are ignored; the event type is compared with the constant using ==.
        if (event != null && Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 == event.getEventType()) {
            loadSurveyData();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // No ids are handled, so every click routed here, including the title bar back button set
        // up in initView, closes the screen.
        switch (v.getId()) {


            default:
                finishAnimationActivity();
                break;

        }

    }
}
