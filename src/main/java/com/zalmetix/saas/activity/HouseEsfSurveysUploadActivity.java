/*
 * Builds the screen for creating or editing a house survey. The survey holds a house-plan image, a
 * list of room spaces (each with a photo, area, orientation and window), and a description.
 * initData picks the mode. With survey info in the intent, fields and rows are prefilled and
 * commit updates that survey. Otherwise default rows are built from the sell-detail bean and
 * commit creates a survey. On commit, uploadFile sends every locally picked image, and
 * handleUiMessage counts the replies before houseSurveyUpdate posts the request. mCurrentSelectPic
 * and mCurrentSpace tell the shared picker callbacks which view and bean the next chosen image
 * belongs to.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PopTextIconAdapter;
import com.zalmetix.saas.entity.HouseEsfSurveyInfoResponse;
import com.zalmetix.saas.entity.HouseImageLibBean;
import com.zalmetix.saas.entity.HouseImageLibResponse;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.entity.PopHouseEsfOptionLables;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.entity.request.RequestHouseSurveyBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请实勘
 */

public class HouseEsfSurveysUploadActivity extends BaseBackMVCActivity {

    /**
     * Description box whose length drives the counter below; at commit its text is copied into the
     * request bean.
     */
    private EditText mEtDesc;
    private TextView mTvDescNum;
    /**
     * Room-count and area summary built by createSpace or initSurveyInfo; it is shown on screen
     * and reused in the image-library dialog title.
     */
    private String mSurveyStr;
    /**
     * Container for the space rows; addSpaceView appends each row here and a row's delete button
     * removes it.
     */
    private LinearLayout mLLSpace;
    /**
     * Image view that the next gallery or library pick is shown in; it is set just before a picker
     * or the image-way dialog opens.
     */
    private ImageView mCurrentSelectPic;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_survey_upload;
    }

    @Override
    protected void initViewData() {

    }

    /**
     * Bean that receives the next picked image: either the whole request bean (the house plan) or
     * one row's ItemListBean; the pick handlers test which with instanceof.
     */
    private Object mCurrentSpace;
    /**
     * House id read from the intent (0 when absent) and passed to the image-library fetch and to
     * the create or update call.
     */
    private int mHouseId;
    /**
     * Non-null means edit mode: rows and description are prefilled from it, and commit updates the
     * survey with its id instead of creating one.
     */
    private HouseEsfSurveyInfoResponse.DataBean mSurveyInfo;
    /**
     * Option lists parsed from the asset JSON; the add-space, orientation and window dialogs all
     * read from this one instance.
     */
    private PopHouseEsfOptionLables mPopHouseEsfOptionLables;

    @Override
    protected void handleUiMessage(Message message) {
        super.handleUiMessage(message);
        // Each finished upload adds one; only when the count reaches the number started in
        // uploadFile is the survey submitted. For example, a new plan image plus two new room
        // photos gives a size of 3, so submission waits for the third success.
        if (message.what == UPLOAD_IMG_SUCCESS) {
            UPLOAD_IMG_SUCCESS_COUNT++;
            if (UPLOAD_IMG_SUCCESS_COUNT == UPLOAD_IMG_SIZE) {
                houseSurveyUpdate();
                showLoadingView("正在提交实勘信息");
            }

        } else if (message.what == UPLOAD_IMG_FAIL) {
            // Resetting the count means any success already received cannot complete this round;
            // the user has to commit again, which restarts the counting.
            UPLOAD_IMG_SUCCESS_COUNT = 0;
            ToastUtil.showTextToast("上传图片失败，请稍后再试！");
            hideLoadingView();
        } else if (message.what == UPLOAD_IMG_NONE) {
            // Nothing needed uploading, so the request goes out at once with the file paths
            // already stored.
            houseSurveyUpdate();
        }
    }

    @Override
    protected void initView() {
        // Registers this activity as the back button's listener, so that click reaches
        // onNoDoubleClick and, matching no case there, finishes the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("申请实勘");
        mEtDesc = (EditText) findViewById(R.id.et_desc);
        mTvDescNum = (TextView) findViewById(R.id.tv_desc_count);
        mLLSpace = get(R.id.ll_add_space);

        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200 after every edit.
                mTvDescNum.setText(s.length() + "/200");
            }
        });

        // tv_cancel has no case of its own in onNoDoubleClick, so it falls to the default branch
        // and closes the screen.
        setOnClickListener(this, R.id.ll_space_name, R.id.iv_house_image, R.id.tv_add_space, R.id.tv_cancel, R.id.tv_commit);
    }


    @Override
    protected void initData() {
        // The request bean and its item list must exist before initSurveyInfo or createSpace run,
        // because both write into the bean and add rows through addSpaceView.
        mRequestHouseSurveyBean = new RequestHouseSurveyBean();
        mRequestHouseSurveyBean.setItemList(mSpaceBeans);
        // Loads the survey-space, orientation and window option lists once from the bundled asset
        // file.
        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(mContext, "house_esf_option.json"), PopHouseEsfOptionLables.class);
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mSurveyInfo = (HouseEsfSurveyInfoResponse.DataBean) getIntent().getSerializableExtra(EXTRA_HOUSE_SURVEY_INFO);
        // Survey info in the intent selects edit mode; otherwise the sell-detail bean is required,
        // since createSpace reads it without a null check.
        if (mSurveyInfo != null) {
            initSurveyInfo();
        } else {
            createSpace((HouseSellEsfDetailResponse.DataBean) getIntent().getSerializableExtra(EXTRA_HOUSE_SELL_DETAIL_BEAN));
        }
    }

    /**
     * Builds the default rows for a new survey from the listing's room counts and writes the
     * summary line. None of these default rows can be deleted.
     */
    private void createSpace(HouseSellEsfDetailResponse.DataBean bean) {
        LableBean item;
        LableBean s = new LableBean();
        StringBuilder summary = new StringBuilder();
        // Property types 4 and 5 get one fixed row with survey type 11 and no per-room rows, so
        // their summary holds only the area.
        if (4 == bean.getPropertyType() || 5 == bean.getPropertyType()) {
            s.setRange("标准空间");
            s.setMin(11);
            s.setMax(R.mipmap.icon_biaozhun);
            addSpaceView(null, s, false);
        } else {
            // With 3 bedrooms, 2 living rooms, 1 bathroom and 1 balcony, this gives "3室2厅1卫1阳台",
            // followed by a full-width space and the area.
            summary.append(bean.getBedRoomQuantity()).append("室")
                    .append(bean.getLivingRoomQuantity()).append("厅")
                    .append(bean.getRestRoomQuantity()).append("卫");
            if (bean.getBalconyQuantity() > 0) {
                summary.append(bean.getBalconyQuantity()).append("阳台");
            }
            summary.append("　");


            // Rows are suffixed by letter from their index: i = 0 gives "客厅A" and i = 1 gives
            // "客厅B". Living rooms are added first, then bedrooms, bathrooms and balconies, which
            // sets the row order on screen and in mSpaceBeans.
            for (int i = 0; i < bean.getLivingRoomQuantity(); i++) {
                item = new LableBean();
                item.setRange("客厅" + (char) ('A' + i));
                // Each label's min value becomes the row's survey type, and its max value is used
                // as the row's icon drawable.
                item.setMin(1);
                item.setMax(R.mipmap.icon_keting);
                addSpaceView(null, item, false);
            }


            for (int i = 0; i < bean.getBedRoomQuantity(); i++) {
                item = new LableBean();
                item.setRange("卧室" + (char) ('A' + i));
                item.setMin(2);
                item.setMax(R.mipmap.icon_woshi);
                addSpaceView(null, item, false);
            }


            for (int i = 0; i < bean.getRestRoomQuantity(); i++) {
                item = new LableBean();
                item.setRange("卫生间" + (char) ('A' + i));
                item.setMin(3);
                item.setMax(R.mipmap.icon_weishengjian);
                addSpaceView(null, item, false);
            }


            for (int i = 0; i < bean.getBalconyQuantity(); i++) {
                item = new LableBean();
                item.setRange("阳台" + (char) ('A' + i));
                item.setMin(4);
                item.setMax(R.mipmap.icon_yangtai);
                addSpaceView(null, item, false);
            }


        }

        summary.append(bean.getBuildingArea());
        summary.append("平米");

        ((TextView) get(R.id.tv_summary)).setText(summary.toString());
        // Stored for use as the suffix of the image-library dialog title.
        mSurveyStr = summary.toString();

    }

    /**
     * Prefills the screen from an existing survey: summary, plan image, description and one row
     * per saved space.
     */
    private void initSurveyInfo() {
        // The existing plan path goes into the request, so the commit check for a plan image
        // passes without a new pick.
        mRequestHouseSurveyBean.setDescription(mSurveyInfo.getDescription());
        mRequestHouseSurveyBean.setFilePath(mSurveyInfo.getFilePath());

        StringBuilder summary = new StringBuilder();
        summary.append(mSurveyInfo.getBedRoomQuantity()).append("室")
                .append(mSurveyInfo.getLivingRoomQuantity()).append("厅")
                .append(mSurveyInfo.getRestRoomQuantity()).append("卫");

        if (mSurveyInfo.getBalconyQuantity() > 0) {
            summary.append(mSurveyInfo.getBalconyQuantity()).append("阳台");
        }

        summary.append("　").append(mSurveyInfo.getBuildingArea()).append("平米");

        ((TextView) get(R.id.tv_summary)).setText(summary.toString());
        mSurveyStr = summary.toString();
        // Shows the saved plan image and makes its view visible, since the view starts hidden
        // until an image is set.
        ImageLoader.getInstance().displayRoundImage(mContext, mSurveyInfo.getFilePath(), (ImageView) get(R.id.iv_house_image), R.drawable.sample_placeholder, 3);
        get(R.id.iv_house_image).setVisibility(View.VISIBLE);

        mEtDesc.setText(mSurveyInfo.getDescription());
        // The counter is set by hand here, because the watcher added in initView() has already run
        // on setText. The count is read from the text box, so a missing description shows 0.
        mTvDescNum.setText(mEtDesc.getText().length() + "/200");
        // The edit path also copies typed description text into the request bean as it changes.
        // The commit copies the text box into the request in both paths.
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mRequestHouseSurveyBean.setDescription(s.toString());
            }
        });

        // Server rows go through the two-argument overload, but the surveyItem branch takes
        // deletability from each item's own flag instead.
        if (mSurveyInfo.getItemList() != null && mSurveyInfo.getItemList().size() > 0) {
            for (int i = 0; i < mSurveyInfo.getItemList().size(); i++) {
                addSpaceView(mSurveyInfo.getItemList().get(i), null);
            }
        }

    }


    /**
     * Dispatches clicks on the plan image, the add-space button and commit; every other registered
     * id closes the screen.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_image:
            case R.id.ll_space_name:
                TLog.d("onNoDoubleClick==1");
                // The plan-image target is the whole request bean, so a pick here sets its local
                // or file path rather than a row's.
                showSelectImageWay((ImageView) get(R.id.iv_house_image), mRequestHouseSurveyBean);
                break;
            case R.id.tv_add_space:
                showAddSpaceDialog();
                break;
            case R.id.tv_commit:
                // A plan image is required, either as an uploaded path or as a local file still to
                // upload.
                if (StringUtils.isEmpty(mRequestHouseSurveyBean.getFilePath()) && StringUtils.isEmpty(mRequestHouseSurveyBean.getLocalPath())) {
                    ToastUtil.showTextToast("请添加户型图");
                } else {

                    // Every row must also have an image in one of the two forms. The first row
                    // without one stops the commit with a toast.
                    for (int i = 0; i < mSpaceBeans.size(); i++) {
                        if (mSpaceBeans.get(i).getFilePath() == null || StringUtils.isEmpty(mSpaceBeans.get(i).getFilePath())) {
                            if (mSpaceBeans.get(i).getLocalPath() == null || StringUtils.isEmpty(mSpaceBeans.get(i).getLocalPath())) {
                                ToastUtil.showTextToast("请添加图片");
                                return;
                            }
                        }
                    }
                    // The text box is the source of truth at commit, overriding anything the
                    // edit-mode watcher stored.
                    mRequestHouseSurveyBean.setDescription(mEtDesc.getText().toString());
                    uploadFile();
                }
                break;
            default:
                finishAnimationActivity();
                break;
        }

    }

    /**
     * Opens the gallery for a single image, compressed through the given engine. The result goes
     * to whatever mCurrentSelectPic and mCurrentSpace point at when it returns.
     */
    private void pictureSelector() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            // The compressed file is used when compression ran; otherwise the
                            // original path is used.
                            String path = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();
                            mCurrentSelectPic.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayRoundImage(mContext, path, mCurrentSelectPic, R.drawable.sample_placeholder, 3);
                            // Only the local path is set. Any earlier server path stays until
                            // uploadFile uploads this file and overwrites it with the returned
                            // URL.
                            if (mCurrentSpace instanceof RequestHouseSurveyBean.ItemListBean) {
                                ((RequestHouseSurveyBean.ItemListBean) mCurrentSpace).setLocalPath(path);
                            } else {
                                ((RequestHouseSurveyBean) mCurrentSpace).setLocalPath(path);
                            }
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Adds a row that the user may delete, as used for user-added spaces and saved server items.
     */
    private void addSpaceView(HouseEsfSurveyInfoResponse.DataBean.ItemListBean surveyItem, LableBean item) {
        addSpaceView(surveyItem, item, true);
    }


    /**
     * Inflates one space row and creates its request bean. Either surveyItem (a saved space) or
     * item (a label template) fills the row. The row's listeners all close over this bean, so
     * edits go straight into it. The view and the bean are added together at the end, which keeps
     * the layout and mSpaceBeans in the same order.
     */
    private void addSpaceView(HouseEsfSurveyInfoResponse.DataBean.ItemListBean surveyItem, LableBean item, boolean canDelete) {
        View view = getLayoutInflater().inflate(R.layout.view_house_esf_survey, mLLSpace, false);
        RequestHouseSurveyBean.ItemListBean spaceBean = new RequestHouseSurveyBean.ItemListBean();
        // A saved space copies its name, image, area, orientation, window and type into the bean,
        // so committing without edits resends the same values.
        if (surveyItem != null) {
            view.findViewById(R.id.iv_house_image).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_summary)).setText(surveyItem.getSurveyName());
            ImageLoader.getInstance().displayRoundImage(mContext, surveyItem.getFilePath(), (ImageView) view.findViewById(R.id.iv_house_image), R.drawable.sample_placeholder, 3);
            ((TextView) view.findViewById(R.id.tv_area)).setText(surveyItem.getArea() != null ? String.valueOf(surveyItem.getArea()) : "");
            ((TextView) view.findViewById(R.id.tv_orientation)).setText(surveyItem.getOrientationName());
            ((TextView) view.findViewById(R.id.tv_window)).setText(surveyItem.getWindow());
            // In this branch the server's flag decides whether the row shows a delete button;
            // canDelete is ignored.
            view.findViewById(R.id.tv_delete).setVisibility(surveyItem.isCanDelete() ? View.VISIBLE : View.GONE);
            spaceBean.setArea(surveyItem.getArea());
            spaceBean.setFilePath(surveyItem.getFilePath());
            spaceBean.setOrientationList(surveyItem.getOrientationList());
            spaceBean.setSurveyName(surveyItem.getSurveyName());
            spaceBean.setSurveyType(surveyItem.getSurveyType());
            // The saved record's id is kept on the bean so the update request can refer to the
            // existing record.
            spaceBean.setUpdateRecordId(surveyItem.getId());
            spaceBean.setWindow(surveyItem.getWindow());
        } else {
            // A template row gets its icon and name from the label, and its survey type from the
            // label's min value.
            view.findViewById(R.id.tv_delete).setVisibility(canDelete ? View.VISIBLE : View.GONE);
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.getMax());
            ((TextView) view.findViewById(R.id.tv_summary)).setText(item.getRange());
            ((TextView) view.findViewById(R.id.tv_space_name)).setText(item.getRange());
            spaceBean.setSurveyType(item.getMin());
            spaceBean.setSurveyName(item.getRange());
        }

        // The tapped view itself becomes the target image view, and this row's bean becomes the
        // target space.
        view.findViewById(R.id.iv_house_image).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TLog.d("onNoDoubleClick==2");
                mCurrentSelectPic = (ImageView) v;
                mCurrentSpace = spaceBean;
                pictureSelector();
            }
        });

        // Tapping the name area also opens the gallery, but it targets this row's image view.
        // Unlike the plan image, rows skip the image-way dialog and go straight to the gallery.
        view.findViewById(R.id.ll_space_name).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TLog.d("onNoDoubleClick==0");
                mCurrentSelectPic = (ImageView) view.findViewById(R.id.iv_house_image);
                mCurrentSpace = spaceBean;
                pictureSelector();
            }
        });

        // Removes the view and its bean together, so the submitted item list matches the rows left
        // on screen.
        view.findViewById(R.id.tv_delete).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mLLSpace.removeView(view);
                mSpaceBeans.remove(spaceBean);
            }
        });

        // Opens a multi-select orientation dialog that writes into this row's text view and bean.
        view.findViewById(R.id.tv_orientation).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOrientationDialog((TextView) v, spaceBean);
            }
        });

        // Opens a single-select window dialog for this row.
        view.findViewById(R.id.tv_window).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showWindowDialog((TextView) v, spaceBean);
            }
        });

        ((EditText) view.findViewById(R.id.tv_area)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text that does not parse becomes null. "12.5" stores 12.5, while empty text
                // or "." stores null. This watcher is added after the saved area is shown, so
                // prefilling does not pass through it.
                try {
                    spaceBean.setArea(Double.valueOf(s.toString()));
                } catch (Exception e) {
                    spaceBean.setArea(null);
                }
            }
        });

        // Appending to both at the same time keeps the layout and bean list index-aligned.
        mLLSpace.addView(view);
        mSpaceBeans.add(spaceBean);
    }

    /**
     * Stores the target view and bean, then offers two sources: the community plan library or the
     * gallery.
     */
    private void showSelectImageWay(ImageView imageView, Object space) {
        mCurrentSelectPic = imageView;
        mCurrentSpace = space;
        new CommonDialog(mContext, R.layout.dialog_select_image_way) {

            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_type1, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The library list is fetched once and reused while it is non-empty.
                        if (mHouseImageLibBeans.size() > 0) {
                            dismiss();
                            showHouseImageLibDialog(mHouseImageLibBeans);
                        } else {
                            showLoadingView();
                            // The loading view shows while the library request runs, and onAfter
                            // hides it.
                            AppContext.getApi().getHouseLibImages(mHouseId, new JsonCallback<HouseImageLibResponse>(HouseImageLibResponse.class) {
                                @Override
                                public void onSuccess(HouseImageLibResponse houseImageLibResponse, Call call, Response response) {
                                    // An empty reply only shows a toast. Nothing is cached, so the
                                    // next tap fetches again.
                                    if (houseImageLibResponse.getData() == null || houseImageLibResponse.getData().size() <= 0) {
                                        ToastUtil.showTextToast("小区户型图库中暂无图片...");
                                    } else {
                                        mHouseImageLibBeans.clear();
                                        mHouseImageLibBeans.addAll(houseImageLibResponse.getData());
                                        showHouseImageLibDialog(mHouseImageLibBeans);
                                    }

                                    // The choice dialog is dismissed only from onSuccess.
                                    dismiss();
                                }

                                @Override
                                public void onAfter(HouseImageLibResponse houseImageLibResponse, Exception e) {
                                    super.onAfter(houseImageLibResponse, e);
                                    hideLoadingView();
                                }
                            });
                        }
                    }
                })
                        .setOnClick(R.id.tv_type2, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The gallery result goes to the target set at the start of this
                                // method.
                                pictureSelector();
                                dismiss();
                            }
                        });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Cache of library images for this house, filled by the first non-empty fetch.
     */
    private List<HouseImageLibBean> mHouseImageLibBeans = new ArrayList<>();

    /**
     * Shows library images in a three-column grid. Tapping one sets it as the target's server path
     * with no upload needed.
     */
    private void showHouseImageLibDialog(List<HouseImageLibBean> data) {
        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                        .setText(R.id.tv_title, "小区户型图 （" + mSurveyStr + "）")
                        .setViewViSible(R.id.iv_close);

                final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                // Three columns per row.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setNestedScrollingEnabled(false);
                final BaseRecyclerAdapter mPopAdapter = new BaseRecyclerAdapter(recyclerView, data, R.layout.item_text_icon_v) {

                    @Override
                    public void convert(RecyclerHolder holder, Object item, final int position) {
                        HouseImageLibBean bean = (HouseImageLibBean) item;
                        // Each thumbnail has wrap-content width (-2) and 80dp height, captioned
                        // with its upload date.
                        holder.setLayoutParams(R.id.iv_icon, new LinearLayout.LayoutParams(-2, DensityUtil.dip2px(80)))
                                .setUrlRoundImageView(mContext, R.id.iv_icon, bean.getFilePath(), R.drawable.sample_placeholder, 3)
                                .setText(R.id.tv_text, bean.getInDate() + "　上传")
                                .setTextColor(R.id.tv_text, Color.parseColor("#999999"));
                    }
                };

                recyclerView.setAdapter(mPopAdapter);
                mPopAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        // The chosen image is shown in whichever view opened the chooser.
                        mCurrentSelectPic.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayRoundImage(mContext, data.get(position).getFilePath(), mCurrentSelectPic, R.drawable.sample_placeholder, 3);
                        // A library pick sets the server file path directly and clears any picked
                        // local file, so no upload is needed for it at commit.
                        if (mCurrentSpace instanceof RequestHouseSurveyBean.ItemListBean) {
                            ((RequestHouseSurveyBean.ItemListBean) mCurrentSpace).setFilePath(data.get(position).getFilePath());
                            ((RequestHouseSurveyBean.ItemListBean) mCurrentSpace).setLocalPath(null);
                        } else {
                            ((RequestHouseSurveyBean) mCurrentSpace).setFilePath(data.get(position).getFilePath());
                            ((RequestHouseSurveyBean) mCurrentSpace).setLocalPath(null);
                        }

                        dismiss();
                    }
                });

            }

        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Lists the survey-space templates from the asset options; tapping one adds a deletable row
     * for it.
     */
    private void showAddSpaceDialog() {
        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                        .setText(R.id.tv_title, "添加更多房屋空间")
                        .setViewViSible(R.id.iv_close);

                final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setNestedScrollingEnabled(false);
                // The asset JSON supplies each template's name, type (min) and icon (max).
                final List<LableBean> data = mPopHouseEsfOptionLables.getSurveySpace();
                final BaseRecyclerAdapter mPopAdapter = new BaseRecyclerAdapter(recyclerView, data, R.layout.item_text_icon_v) {

                    @Override
                    public void convert(RecyclerHolder holder, Object item, final int position) {
                        LableBean bean = (LableBean) item;
                        holder.setImageResource(R.id.iv_icon, bean.getMax())
                                .setBackgroundColor(R.id.item_content, Color.parseColor("#EEEEEE"))
                                .setText(R.id.tv_text, bean.getRange());
                    }
                };

                recyclerView.setAdapter(mPopAdapter);
                mPopAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        // Goes through the deletable overload, so added spaces can be removed
                        // again.
                        addSpaceView(null, data.get(position));

                        dismiss();
                    }
                });

            }

        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Multi-select orientation picker. On confirm it writes the joined labels to the row's text
     * and the codes to the row's bean.
     */
    private void showOrientationDialog(TextView textView, RequestHouseSurveyBean.ItemListBean spaceBean) {
        new CommonDialog(mContext, R.layout.dialog_house_oriented) {
            @Override
            public void convert(DialogViewHolder holder) {
                final List<LableBean> data = mPopHouseEsfOptionLables.getOrientedSurvey();
                // The option list is shared by every row, so its check flags are cleared on each
                // open. The dialog therefore starts empty and does not show the row's earlier
                // choice.
                mPopHouseEsfOptionLables.clearOrientedSurveyChecked();
                holder.setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StringBuilder s = new StringBuilder();
                                List<Integer> value = new ArrayList<>();
                                // Checked items are joined in list order. Checking the first and
                                // third options gives "first,third" as the text and their two min
                                // values as the orientation list. With nothing checked, both the
                                // text and the list are empty.
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).isCheck()) {
                                        if (s.length() > 0) {
                                            s.append(",");
                                        }
                                        s.append(data.get(i).getRange());
                                        value.add(data.get(i).getMin());
                                    }
                                }
                                textView.setText(s.toString());
                                spaceBean.setOrientationList(value);
                                dismiss();
                            }
                        })
                        .setText(R.id.tv_title, "朝向（多选）");

                final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView.setNestedScrollingEnabled(false);

                final BaseRecyclerAdapter mPopAdapter = new PopTextIconAdapter(recyclerView, data);
                recyclerView.setAdapter(mPopAdapter);

                mPopAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        // A tap toggles the item's check flag and redraws the list so the change
                        // shows.
                        data.get(position).setCheck(!data.get(position).isCheck());
                        mPopAdapter.notifyDataSetChanged();

                    }
                });

            }

        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Single-select window picker; the first tap decides the value and closes the dialog.
     */
    private void showWindowDialog(TextView textView, RequestHouseSurveyBean.ItemListBean spaceBean) {
        new CommonDialog(mContext, R.layout.dialog_estate_detail) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, "窗户（单选）");

                final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                final List<LableBean> data = mPopHouseEsfOptionLables.getWindow();
                final BaseRecyclerAdapter mPopAdapter = new PopTextIconAdapter(recyclerView, data);
                recyclerView.setAdapter(mPopAdapter);

                mPopAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, Object data1, int position) {
                        // The window is stored as the label text itself, not as a code.
                        textView.setText(data.get(position).getRange());
                        spaceBean.setWindow(data.get(position).getRange());
                        dismiss();
                    }
                });
            }

        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Only calls the base class; gallery results come back through the callback in
     * pictureSelector.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Number of uploads started by the current commit; handleUiMessage compares the success count
     * against it.
     */
    private int UPLOAD_IMG_SIZE = 0;
    /**
     * Successful uploads counted so far in the current commit.
     */
    private int UPLOAD_IMG_SUCCESS_COUNT = 0;
    /**
     * Message codes routed through sendEmptyUiMessage to handleUiMessage: one upload succeeded,
     * one failed, or there was nothing to upload.
     */
    final private int UPLOAD_IMG_SUCCESS = 0X10;
    final private int UPLOAD_IMG_FAIL = 0X11;
    final private int UPLOAD_IMG_NONE = 0X12;
    /**
     * Request sent by houseSurveyUpdate; initData creates it and the pickers, watchers and uploads
     * fill it.
     */
    private RequestHouseSurveyBean mRequestHouseSurveyBean;

    /**
     * One bean per row, in the same order as the rows on screen.
     */
    private List<RequestHouseSurveyBean.ItemListBean> mSpaceBeans = new ArrayList<>();

    /**
     * Starts one upload for each image that has a local path (the plan and any rows), each
     * reporting through a UI message. When no image has a local path, it sends the none message so
     * submission still happens.
     */
    private void uploadFile() {
        UPLOAD_IMG_SIZE = 0;
        // each commit counts its own uploads from zero
        UPLOAD_IMG_SUCCESS_COUNT = 0;
        boolean uploadFlag = false;
        // Images with only a server path are skipped, so library picks and saved images are not
        // sent again.
        if (!StringUtils.isEmpty(mRequestHouseSurveyBean.getLocalPath())) {
            UPLOAD_IMG_SIZE++;
            uploadFlag = true;
            showLoadingView("正在上传户型图");
            AppContext.getApi().uploadFile(mRequestHouseSurveyBean.getLocalPath(), new JsonCallback<UploadFileResponse>(UploadFileResponse.class) {
                @Override
                public void onSuccess(UploadFileResponse response, Call call, Response response1) {
                    // Success needs code 0 and at least one file; only the first file's URL is
                    // stored.
                    if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
                        mRequestHouseSurveyBean.setFilePath(response.getData().get(0).getFileUrl());
                        sendEmptyUiMessage(UPLOAD_IMG_SUCCESS);
                    } else {
                        sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                    }
                }

                @Override
                public void onAfter(UploadFileResponse response, Exception e) {
                    super.onAfter(response, e);
                    // A transport error is reported as a failure here as well.
                    if (e != null) {
                        sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                    }
                }
            });
        }
        for (int i = 0; i < mSpaceBeans.size(); i++) {
            final RequestHouseSurveyBean.ItemListBean itemListBean = mSpaceBeans.get(i);
            // The row bean captured here receives its own URL, so replies arriving in any order
            // land on the right row.
            if (!StringUtils.isEmpty(itemListBean.getLocalPath())) {
                UPLOAD_IMG_SIZE++;
                uploadFlag = true;
                // The loading text is replaced by each upload in turn, so it ends naming the last
                // row being uploaded.
                showLoadingView("正在上传" + itemListBean.getSurveyName() + "图");
                AppContext.getApi().uploadFile(itemListBean.getLocalPath(), new JsonCallback<UploadFileResponse>(UploadFileResponse.class) {
                    @Override
                    public void onSuccess(UploadFileResponse response, Call call, Response response1) {
                        if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0) {
                            itemListBean.setFilePath(response.getData().get(0).getFileUrl());
                            sendEmptyUiMessage(UPLOAD_IMG_SUCCESS);
                        } else {
                            sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                        }
                    }

                    @Override
                    public void onAfter(UploadFileResponse response, Exception e) {
                        super.onAfter(response, e);
                        if (e != null) {
                            sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                        }
                    }
                });
            }
        }

        // Sent only when the loops started no upload at all.
        if (!uploadFlag) {
            sendEmptyUiMessage(UPLOAD_IMG_NONE);
        }

    }


    /**
     * Sends the request, as an update when an existing survey was passed in and as a create
     * otherwise. On success it tells other screens to reload and closes this one.
     */
    private void houseSurveyUpdate() {
        JsonCallback<BaseEntity> callback = new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity houseSurveyUpdateResponse, Call call, Response response) {
                // Only code 0 counts as success. Any other reply shows nothing, and the screen
                // stays open with the loading view hidden.
                if (houseSurveyUpdateResponse.getCode() == 0) {
                    ToastUtil.showTextToast("提交成功");
                    // Posts the reload event for screens that subscribe to EventBus.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    Intent data = new Intent();
                    // The caller gets RESULT_OK with a true "data" flag.
                    data.putExtra("data", true);
                    setResult(RESULT_OK, data);
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(BaseEntity houseSurveyUpdateResponse, Exception e) {
                super.onAfter(houseSurveyUpdateResponse, e);
                hideLoadingView();
            }
        };
        TLog.d(mRequestHouseSurveyBean);
        // The same request bean is sent on both paths; only update also passes the existing survey
        // id.
        if (mSurveyInfo != null) {
            AppContext.getApi().houseSurveyUpdate(mHouseId, mSurveyInfo.getId(), mRequestHouseSurveyBean, callback);
        } else {
            AppContext.getApi().houseSurveyCreate(mHouseId, mRequestHouseSurveyBean, callback);
        }
    }

    /**
     * Int house id read in initData; 0 when missing.
     */
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    /**
     * Serializable sell-detail bean used to build default rows when no survey info is passed.
     */
    public static final String EXTRA_HOUSE_SELL_DETAIL_BEAN = "EXTRA_HOUSE_SELL_DETAIL_BEAN";
    /**
     * Serializable existing survey; when present the screen opens in edit mode.
     */
    public static final String EXTRA_HOUSE_SURVEY_INFO = "EXTRA_HOUSE_SURVEY_INFO";
}
