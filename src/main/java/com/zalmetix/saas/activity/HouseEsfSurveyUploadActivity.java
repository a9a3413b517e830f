/*
 * Collects a house survey: a floor plan image, per-room spaces with images, area, orientation and
 * window, and a free-text description, then submits it. initData builds the request and seeds the
 * spaces, either from an existing survey (edit) or from the house's room counts (new). Image
 * choices go through shared fields naming the current target view and bean, filled either from a
 * cached community image library or from the gallery. On commit, each locally picked image is
 * uploaded in parallel and each success is counted on the UI handler. Once all uploads succeed, or
 * when there are none, the survey is created or updated.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PopTextIconAdapter;
import com.zalmetix.saas.entity.HouseEsfSurveyInfoResponse;
import com.zalmetix.saas.entity.HouseImageLibBean;
import com.zalmetix.saas.entity.HouseImageLibResponse;
import com.zalmetix.saas.entity.HouseSellDetailResponse;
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
 * Screen for applying for or editing a house survey; the request bean it builds is sent by
 * houseSurveyUpdate once every local image has a server URL.
 */
public class HouseEsfSurveyUploadActivity extends BaseBackMVCActivity {
    private TextView mTvDescNum;
    private EditText mEtDesc;
    private ImageView mCurrentSelectPic;//当前图表的图标View
    /**
     * Holds either the RequestHouseSurveyBean (floor plan) or one
     * RequestHouseSurveyBean.ItemListBean (a space); the picture callbacks check its type to know
     * which bean receives the chosen path.
     */
    private Object mCurrentSpace;   //当前的空间
    private LinearLayout mLLSpace;//每个空间的View

    /**
     * Both counters are reset at the start of each uploadFile and compared in handleUiMessage;
     * submit happens only when the success count reaches the size.
     */
    private int UPLOAD_IMG_SIZE = 0;//需要上传的图片数量
    private int UPLOAD_IMG_SUCCESS_COUNT = 0;//已经上传成功图片数量
    /**
     * Distinct message codes posted through sendEmptyUiMessage by the upload callbacks and read in
     * handleUiMessage.
     */
    private final int UPLOAD_IMG_SUCCESS = 0x10;//图片上传成功
    private final int UPLOAD_IMG_FAIL = 0x11;//图片上传失败
    private final int UPLOAD_IMG_NONE = 0x12;

    private PopHouseEsfOptionLables mPopHouseEsfOptionLables;
    /**
     * Each entry pairs one inflated space view in mLLSpace; views and beans are added together in
     * addSpaceView and removed together by its delete handler.
     */
    private List<RequestHouseSurveyBean.ItemListBean> mSpaceBeans = new ArrayList<>();
    private RequestHouseSurveyBean mRequestHouseSurveyBean;

    /**
     * 图库获取后复用
     */
    private List<HouseImageLibBean> mHouseImageLibBeans = new ArrayList<>();
    /**
     * Falls back to 0 when the intent carries no house id; used both for the image library request
     * and for create or update.
     */
    private int mHouseId;
    public static final String EXTRA_HOUSE_SELL_DETAIL_BEAN = "EXTRA_HOUSE_SELL_DETAIL_BEAN";
    public static final String EXTRA_HOUSE_SURVEY_INFO = "EXTRA_HOUSE_SURVEY_INFO";
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    /**
     * Non-null only when editing an existing survey; houseSurveyUpdate uses it to choose update
     * over create.
     */
    private HouseEsfSurveyInfoResponse.DataBean mSurveyInfo;
    /**
     * Room-count summary shown in the header, also reused in the image library dialog title.
     */
    private String mSurveyStr;

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // All upload callbacks post here, so the counters are only changed on the UI thread.
        // Example: a floor plan and two spaces picked locally give UPLOAD_IMG_SIZE 3, and the
        // third success message triggers submission.
        if (msg.what == UPLOAD_IMG_SUCCESS) {
            if (++UPLOAD_IMG_SUCCESS_COUNT == UPLOAD_IMG_SIZE) {
                houseSurveyUpdate();
                showLoadingView("正在提交实勘信息");
            }
        } else if (msg.what == UPLOAD_IMG_FAIL) {
            // Resets the success count. Successes from that earlier batch that arrive after this
            // point still add to it until the next press of commit resets it in uploadFile.
            UPLOAD_IMG_SUCCESS_COUNT = 0;
            ToastUtil.showTextToast("上传图片失败，请稍后再试！");
            hideLoadingView();
        } else if (msg.what == UPLOAD_IMG_NONE) {
            houseSurveyUpdate();
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_survey_upload;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("申请实勘");

        mEtDesc = (EditText) findViewById(R.id.et_desc);
        mTvDescNum = (TextView) findViewById(R.id.tv_desc_count);
        mLLSpace = get(R.id.ll_add_space);
        // Keeps the counter and the request description in step with the field; relies on
        // mRequestHouseSurveyBean having been created in initData before any text change arrives.
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 200, for example "35/200".
                mTvDescNum.setText(editable.length() + "/200");
                mRequestHouseSurveyBean.setDescription(editable.toString());
            }
        });

        // Commit and cancel are routed through onNoDoubleClick; the floor plan name row and image
        // open the same picker.
        setOnClickListener(this, R.id.ll_space_name, R.id.iv_house_image, R.id.tv_add_space,
                R.id.tv_cancel, R.id.tv_commit);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        // The request is given mSpaceBeans as its item list; later spaces are added to and removed
        // from mSpaceBeans only and never set on the request again.
        mRequestHouseSurveyBean = new RequestHouseSurveyBean();
        mRequestHouseSurveyBean.setItemList(mSpaceBeans);

        // Option lists for space types, orientations and windows are read from a bundled JSON
        // asset and shared by all dialogs on this screen.
        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(mContext,
                "house_esf_option.json"), PopHouseEsfOptionLables.class);

        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mSurveyInfo = (HouseEsfSurveyInfoResponse.DataBean) getIntent().getSerializableExtra(EXTRA_HOUSE_SURVEY_INFO);
        // An existing survey in the intent means edit mode; otherwise the sell detail extra is
        // required, since createSpace reads it without a null check.
        if (mSurveyInfo != null) {
            initSurveyInfo();
        } else {
            HouseSellDetailResponse.DataBean data = (HouseSellDetailResponse.DataBean) getIntent().
                    getSerializableExtra(EXTRA_HOUSE_SELL_DETAIL_BEAN);
            createSpace(data);
        }

    }

    /**
     * 根据房源详情生成默认空间
     */
    private void createSpace(HouseSellDetailResponse.DataBean data) {
        StringBuilder sb = new StringBuilder(); //当前户型的简单描述
        LableBean lableBean = new LableBean();
        // Property types 4 and 5 get a single standard space of survey type 11. In each label
        // built here, range is the space name, min the survey type and max a drawable id used as
        // the icon.
        if (data.getPropertyType() == 4 || data.getPropertyType() == 5) {//默认标准空间
            lableBean.setRange("标准空间");
            lableBean.setMin(11);
            lableBean.setMax(R.mipmap.icon_biaozhun);
            addSpaceView(null, lableBean, false);
        } else {//按户型拆分空间
            // Summary reads bedrooms, living rooms, restrooms, and balconies only when above zero;
            // for example 3, 2, 1, 0 gives "3室2厅1卫".
            sb.append(data.getPropertyInfo().getBedRoomQuantity());
            sb.append("室");
            sb.append(data.getPropertyInfo().getLivingRoomQuantity());
            sb.append("厅");
            sb.append(data.getPropertyInfo().getRestRoomQuantity());
            sb.append("卫");
            if (data.getPropertyInfo().getBalconyQuantity() > 0) {
                sb.append(data.getPropertyInfo().getBalconyQuantity());
                sb.append("阳台");
            }
            // A full-width space separates the room counts from the area appended after the
            // branch.
            sb.append("　");
            // Spaces are added in this order: living rooms, bedrooms, restrooms, balconies.
            // Default spaces are passed canDelete false, so they cannot be removed.
            for (int i = 0; i < data.getPropertyInfo().getLivingRoomQuantity(); i++) {
                lableBean = new LableBean();
                // 65 is 'A', so each room is lettered in turn: two bedrooms become "卧室A" and
                // "卧室B".
                lableBean.setRange("客厅" + (char) (65 + i));
                lableBean.setMin(1);
                lableBean.setMax(R.mipmap.icon_keting);
                addSpaceView(null, lableBean, false);
            }
            for (int i = 0; i < data.getPropertyInfo().getBedRoomQuantity(); i++) {
                lableBean = new LableBean();
                lableBean.setRange("卧室" + (char) (65 + i));
                lableBean.setMin(2);
                lableBean.setMax(R.mipmap.icon_woshi);
                addSpaceView(null, lableBean, false);
            }
            for (int i = 0; i < data.getPropertyInfo().getRestRoomQuantity(); i++) {
                lableBean = new LableBean();
                lableBean.setRange("卫生间" + (char) (65 + i));
                lableBean.setMin(3);
                lableBean.setMax(R.mipmap.icon_weishengjian);
                addSpaceView(null, lableBean, false);
            }
            for (int i = 0; i < data.getPropertyInfo().getBalconyQuantity(); i++) {
                lableBean = new LableBean();
                lableBean.setRange("阳台" + (char) (65 + i));
                lableBean.setMin(4);
                lableBean.setMax(R.mipmap.icon_yangtai);
                addSpaceView(null, lableBean, false);
            }

        }
        sb.append(data.getBaseInfo().getBuildingArea());
        sb.append("平米");
        ((TextView) get(R.id.tv_summary)).setText(sb.toString());
        mSurveyStr=sb.toString();
    }

    /**
     * 回显已有的实勘信息
     */
    private void initSurveyInfo() {
        // Server file path is copied but the local path is left empty, so the existing floor plan
        // is not uploaded again unless a new image is picked.
        mRequestHouseSurveyBean.setDescription(mSurveyInfo.getDescription());
        mRequestHouseSurveyBean.setFilePath(mSurveyInfo.getFilePath());
        StringBuilder sb = new StringBuilder(); //当前户型的简单描述
        sb.append(mSurveyInfo.getBedRoomQuantity());
        sb.append("室");
        sb.append(mSurveyInfo.getLivingRoomQuantity());
        sb.append("厅");
        sb.append(mSurveyInfo.getRestRoomQuantity());
        sb.append("卫");
        if (mSurveyInfo.getBalconyQuantity() > 0) {
            sb.append(mSurveyInfo.getBalconyQuantity());
            sb.append("阳台");
        }
        // Builds the summary from the survey's own counts rather than the sell detail, in the same
        // format as createSpace.
        sb.append("　");
        sb.append(mSurveyInfo.getBuildingArea());
        sb.append("平米");
        mSurveyStr = sb.toString();
        ((TextView) get(R.id.tv_summary)).setText(sb.toString());

        // Floor plan image is shown straight away, since an existing survey already has one.
        ImageLoader.getInstance().displayRoundImage(mContext, mSurveyInfo.getFilePath(), (ImageView) get(R.id.iv_house_image),
                R.drawable.sample_placeholder, 3);
        get(R.id.iv_house_image).setVisibility(View.VISIBLE);
        mEtDesc.setText(mSurveyInfo.getDescription());
        // Sets the count directly because the first watcher only updates the count when the text
        // changes. The field's text is read, as it shows a null description from the server as empty.
        mTvDescNum.setText(mEtDesc.getText().length() + "/" + 200);
        // A second watcher, added after setText, keeps the description in step; the one from
        // initView also stays attached.
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mRequestHouseSurveyBean.setDescription(editable.toString());
            }
        });

        // Existing spaces are rebuilt from the server list; the null label is fine because
        // addSpaceView only reads the label when no data is passed.
        if (mSurveyInfo.getItemList() != null && mSurveyInfo.getItemList().size() > 0) {
            for (int i = 0; i < mSurveyInfo.getItemList().size(); i++) {
                addSpaceView(mSurveyInfo.getItemList().get(i), null);
            }
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            // The floor plan row and image both make the request bean the picture target.
            case R.id.ll_space_name:
            case R.id.iv_house_image:
                TLog.d("onNoDoubleClick11");
                showSelectImageWay((ImageView) get(R.id.iv_house_image), mRequestHouseSurveyBean);
                break;
            case R.id.tv_add_space:
                showAddSpaceDialog();
                break;
            case R.id.tv_commit:
                TLog.d(mRequestHouseSurveyBean);
                // A floor plan is needed, either already on the server (filePath) or picked
                // locally and still to be uploaded (localPath).
                if ((StringUtils.isEmpty(mRequestHouseSurveyBean.getFilePath()))
                        && (StringUtils.isEmpty(mRequestHouseSurveyBean.getLocalPath()))) {
                    ToastUtil.showTextToast("请添加户型图");
                    return;
                }
                // Every space must have an image by either path; the first space without one stops
                // the commit. An empty space list passes this check.
                for (int i = 0; i < mSpaceBeans.size(); i++) {
                    if ((mSpaceBeans.get(i).getFilePath() == null || (StringUtils.isEmpty(mSpaceBeans.get(i).getFilePath())))
                            && (mSpaceBeans.get(i).getLocalPath() == null || (StringUtils.isEmpty(mSpaceBeans.get(i).getLocalPath())))) {
                        ToastUtil.showTextToast("请添加图片");
                        return;
                    }
                }
                uploadFile();
                break;
            // Falls through to default, so cancel and any other click close the screen.
            case R.id.tv_cancel:

            default:
                finishAnimationActivity();
                break;
        }
    }

    private void pictureSelector() {
        // Gallery picker limited to one image, with compression; the result is written to whatever
        // target showSelectImageWay last stored.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            // The compressed file is preferred when compression ran, otherwise the
                            // original path is used.
                            String path = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();
                            mCurrentSelectPic.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayRoundImage(mContext, path, mCurrentSelectPic,
                                    R.drawable.sample_placeholder, 3);
                            // Only localPath is set; filePath keeps its old value until uploadFile
                            // replaces it with the uploaded URL.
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
     * Spaces added from the add dialog are deletable; this flag is ignored when server data is
     * passed.
     */
    private void addSpaceView(HouseEsfSurveyInfoResponse.DataBean.ItemListBean data, final LableBean lableBean) {
        addSpaceView(data, lableBean, true);
    }

    /**
     * Inflates one space row and creates its request bean, prefilled either from a server item
     * (edit) or from a label (new), then wires its listeners. The view and bean are appended to
     * mLLSpace and mSpaceBeans together so the two stay index-aligned.
     */
    private void addSpaceView(HouseEsfSurveyInfoResponse.DataBean.ItemListBean data, LableBean lableBean, boolean canDelete) {
        final View view = getLayoutInflater().inflate(R.layout.view_house_esf_survey, mLLSpace, false);
        final RequestHouseSurveyBean.ItemListBean spaceBean = new RequestHouseSurveyBean.ItemListBean();
        // From server data, deletion follows the item's own flag, and no local path is set, so the
        // stored image is reused unless replaced.
        if (data != null) {
            view.findViewById(R.id.iv_house_image).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_summary)).setText(data.getSurveyName());
            ImageLoader.getInstance().displayRoundImage(mContext, data.getFilePath(), (ImageView) view.findViewById(R.id.iv_house_image),
                    R.drawable.sample_placeholder, 3);
            ((TextView) view.findViewById(R.id.tv_area)).setText(data.getArea() != null ? String.valueOf(data.getArea()) : "");
            ((TextView) view.findViewById(R.id.tv_orientation)).setText(data.getOrientationName());
            ((TextView) view.findViewById(R.id.tv_window)).setText(data.getWindow());
            view.findViewById(R.id.tv_delete).setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);


            spaceBean.setArea(data.getArea());
            spaceBean.setFilePath(data.getFilePath());
            spaceBean.setOrientationList(data.getOrientationList());
            spaceBean.setSurveyName(data.getSurveyName());
            spaceBean.setSurveyType(data.getSurveyType());
            // The server item's id is kept so the submitted item refers to the existing record.
            spaceBean.setUpdateRecordId(data.getId());
            spaceBean.setWindow(data.getWindow());
        } else {

            // A label gives name, icon and survey type; the image stays hidden until one is
            // picked.
            view.findViewById(R.id.tv_delete).setVisibility(canDelete ? View.VISIBLE : View.GONE);
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(lableBean.getMax());
            ((TextView) view.findViewById(R.id.tv_summary)).setText(lableBean.getRange());
            ((TextView) view.findViewById(R.id.tv_space_name)).setText(lableBean.getRange());

            spaceBean.setSurveyType(lableBean.getMin());
            spaceBean.setSurveyName(lableBean.getRange());
        }
        //图片
        view.findViewById(R.id.iv_house_image).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showSelectImageWay((ImageView) v, spaceBean);
            }
        });
        //点击名称
        view.findViewById(R.id.ll_space_name).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TLog.d("onNoDoubleClick12");
                showSelectImageWay((ImageView) view.findViewById(R.id.iv_house_image), spaceBean);
            }
        });
        //删除
        view.findViewById(R.id.tv_delete).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Removes the view and its bean together, keeping layout and submitted list in
                // step.
                mLLSpace.removeView(view);
                mSpaceBeans.remove(spaceBean);
            }
        });
        // Orientation and window dialogs write both the shown text and this row's bean.
        view.findViewById(R.id.tv_orientation).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOrientationDialog((TextView) v, spaceBean);
            }
        });
        view.findViewById(R.id.tv_window).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showWindowDialog((TextView) v, spaceBean);
            }
        });

        ((EditText) view.findViewById(R.id.tv_area)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    spaceBean.setArea(Double.valueOf(editable.toString()));
                } catch (Exception e) {
                    spaceBean.setArea(null);
                }
            }
        });

        // Rows are appended after any existing ones, in call order.
        mLLSpace.addView(view);
        mSpaceBeans.add(spaceBean);
    }

    /**
     * Stores the target view and bean in shared fields that the gallery and library callbacks read
     * later, so only the most recent target receives a picked image. Offers library or gallery as
     * the source.
     */
    private void showSelectImageWay(final ImageView imageView, final Object bean) {
        mCurrentSelectPic = imageView;
        mCurrentSpace = bean;
        new CommonDialog(mContext, R.layout.dialog_select_image_way) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                        .setOnClick(R.id.tv_type1, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The community image library is fetched once and cached in
                                // mHouseImageLibBeans; an empty result is not cached, so the next
                                // tap asks the server again.
                                if (mHouseImageLibBeans.size() <= 0) {
                                    showLoadingView();
                                    AppContext.getApi().getHouseLibImages(mHouseId, new JsonCallback<HouseImageLibResponse>(HouseImageLibResponse.class) {
                                        @Override
                                        public void onSuccess(HouseImageLibResponse houseImageLibResponse, Call call, Response response) {
                                            // Only a non-empty result opens the library dialog;
                                            // otherwise a toast says the library has no images.
                                            if (houseImageLibResponse.getData() != null
                                                    && houseImageLibResponse.getData().size() > 0) {
                                                mHouseImageLibBeans.clear();
                                                mHouseImageLibBeans.addAll(houseImageLibResponse.getData());
                                                showHouseImageLibDialog(mHouseImageLibBeans);
                                            } else {
                                                ToastUtil.showTextToast("小区户型图库中暂无图片...");
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onAfter(HouseImageLibResponse houseImageLibResponse, Exception e) {
                                            super.onAfter(houseImageLibResponse, e);
                                            hideLoadingView();
                                        }
                                    });
                                } else {
                                    // A cached library opens straight away with no request.
                                    dismiss();
                                    showHouseImageLibDialog(mHouseImageLibBeans);
                                }

                            }
                        })
                        .setOnClick(R.id.tv_type2, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                // Opens the gallery picker for the target stored above.
                                pictureSelector();
                                dismiss();

                            }
                        });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Grid of library images, three per row, each 80 dp tall with its upload date; the title adds
     * mSurveyStr so the user can match a plan to the room layout.
     */
    private void showHouseImageLibDialog(final List<HouseImageLibBean> houseImageLibBeans) {
        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                })
                        .setText(R.id.tv_title, "小区户型图 （" + mSurveyStr + "）").setViewViSible(R.id.iv_close);
                final RecyclerView view = (RecyclerView) holder.getView(R.id.recyclerView);
                view.setLayoutManager(new GridLayoutManager(mContext, 3));
                view.setNestedScrollingEnabled(false);
                final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseImageLibBean>(view, houseImageLibBeans, R.layout.item_text_icon_v) {
                    @Override
                    public void convert(RecyclerHolder recyclerHolder, HouseImageLibBean item, int position) {
                        recyclerHolder.setLayoutParams(R.id.iv_icon, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(80)))
                                .setUrlRoundImageView(mContext, R.id.iv_icon, item.getFilePath(), R.drawable.sample_placeholder, 3)
                                .setText(R.id.tv_text, item.getInDate() + "　上传")
                                .setTextColor(R.id.tv_text, Color.parseColor("#999999"));
                    }
                };
                view.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object t, int position) {
                        mCurrentSelectPic.setVisibility(View.VISIBLE);
                        // A library image already has a server URL, so it goes into filePath and
                        // is never uploaded again. A local path picked earlier on the same bean is
                        // cleared, so that it is not uploaded over the library image.
                        ImageLoader.getInstance().displayRoundImage(mContext, houseImageLibBeans.get(position).getFilePath(), mCurrentSelectPic,
                                R.drawable.sample_placeholder, 3);
                        if (mCurrentSpace instanceof RequestHouseSurveyBean.ItemListBean) {
                            ((RequestHouseSurveyBean.ItemListBean) mCurrentSpace).setFilePath(houseImageLibBeans.get(position).getFilePath());
                            ((RequestHouseSurveyBean.ItemListBean) mCurrentSpace).setLocalPath(null);
                        } else {
                            ((RequestHouseSurveyBean) mCurrentSpace).setFilePath(houseImageLibBeans.get(position).getFilePath());
                            ((RequestHouseSurveyBean) mCurrentSpace).setLocalPath(null);
                        }
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Lists the space types from the option JSON; tapping one adds a new deletable space through
     * the two-argument addSpaceView.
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
                        .setText(R.id.tv_title, "添加更多房屋空间").setViewViSible(R.id.iv_close);
                final RecyclerView view = (RecyclerView) holder.getView(R.id.recyclerView);
                view.setLayoutManager(new GridLayoutManager(mContext, 3));
                view.setNestedScrollingEnabled(false);
                final List<LableBean> mDatas = mPopHouseEsfOptionLables.getSurveySpace();
                final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<LableBean>(view, mDatas, R.layout.item_text_icon_v) {
                    @Override
                    public void convert(RecyclerHolder holder, LableBean item, int position) {
                        holder.setImageResource(R.id.iv_icon, item.getMax())
                                .setBackgroundColor(R.id.item_content, Color.parseColor("#EEEEEE"))
                                .setText(R.id.tv_text, item.getRange());
                    }
                };
                view.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object t, int position) {
                        addSpaceView(null, mDatas.get(position));
                        dismiss();

                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Multi-select orientation dialog. The label list is shared across all spaces, so its checks
     * are cleared each time it opens and it starts empty rather than showing the row's earlier
     * choice.
     */
    private void showOrientationDialog(final TextView textView, final RequestHouseSurveyBean.ItemListBean itemListBean) {
        new CommonDialog(mContext, R.layout.dialog_house_oriented) {
            @Override
            public void convert(DialogViewHolder holder) {
                final List<LableBean> mDatas = mPopHouseEsfOptionLables.getOrientedSurvey();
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
                                // On confirm, the checked names are joined with commas for display
                                // and their min values are collected as the orientation list; for
                                // example, checking labels "A" and "B" shows "A,B". Confirming
                                // with nothing checked sets empty text and an empty list.
                                StringBuilder sb = new StringBuilder();
                                List<Integer> ori = new ArrayList<Integer>();
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (mDatas.get(i).isCheck()) {
                                        if (sb.length() > 0) {
                                            sb.append(",");
                                        }
                                        sb.append(mDatas.get(i).getRange());
                                        ori.add(mDatas.get(i).getMin());
                                    }
                                }
                                textView.setText(sb.toString());
                                itemListBean.setOrientationList(ori);
                                dismiss();
                            }
                        }).setText(R.id.tv_title, "朝向（多选）");
                RecyclerView view = (RecyclerView) holder.getView(R.id.recyclerView);
                view.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                view.setNestedScrollingEnabled(false);
                final BaseRecyclerAdapter adapter = new PopTextIconAdapter(view, mDatas);
                view.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object t, int position) {
                        // Tapping toggles the check and redraws the whole list; nothing is saved
                        // until confirm.
                        mDatas.get(position).setCheck(!mDatas.get(position).isCheck());
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Single-choice window dialog; a tap saves at once and closes.
     */
    private void showWindowDialog(final TextView textView, final RequestHouseSurveyBean.ItemListBean itemListBean) {
        new CommonDialog(mContext, R.layout.dialog_estate_detail) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, "窗户（单选）");
                RecyclerView view = (RecyclerView) holder.getView(R.id.recyclerView);
                view.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
                view.setNestedScrollingEnabled(false);
                final List<LableBean> mDatas = mPopHouseEsfOptionLables.getWindow();
                final BaseRecyclerAdapter adapter = new PopTextIconAdapter(view, mDatas);
                view.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object t, int position) {
                        // The window is stored as the label's display text, not as a code.
                        textView.setText(mDatas.get(position).getRange());
                        itemListBean.setWindow(mDatas.get(position).getRange());
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts one upload per locally picked image, for the floor plan and each space, in parallel;
     * responses are counted in handleUiMessage. When nothing needs uploading it posts
     * UPLOAD_IMG_NONE instead.
     */
    private void uploadFile() {
        // Resets both counts before counting, so that a press after a refused submit or a failed
        // upload starts again from zero. Both the count and isNeedUpdate must be final before any
        // response is handled.
        UPLOAD_IMG_SIZE = 0;
        UPLOAD_IMG_SUCCESS_COUNT = 0;
        boolean isNeedUpdate = false;//是否需要上传图片
        // An image already on the server has only filePath and is skipped here; only local paths
        // are uploaded.
        if (!StringUtils.isEmpty(mRequestHouseSurveyBean.getLocalPath())) {//户型图图片
            UPLOAD_IMG_SIZE++;
            showLoadingView("正在上传户型图");
            isNeedUpdate = true;
            // Only successes are counted. A failed request or a non-zero code sends UPLOAD_IMG_FAIL,
            // and a response whose code is 0 but whose data list is empty also counts as a failure.
            AppContext.getApi().uploadFile(mRequestHouseSurveyBean.getLocalPath(), new JsonCallback<UploadFileResponse>(UploadFileResponse.class) {
                @Override
                public void onSuccess(UploadFileResponse uploadFileResponse, Call call, Response response) {
                    if (uploadFileResponse.getCode() == 0) {
                        if (uploadFileResponse.getData() != null && uploadFileResponse.getData().size() > 0) {
                            mRequestHouseSurveyBean.setFilePath(uploadFileResponse.getData().get(0).getFileUrl());
                            sendEmptyUiMessage(UPLOAD_IMG_SUCCESS);
                            return;
                        }
                    }
                    sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                }
            });
        }
        // Each space callback captures its own bean, so the returned URL is written to the right
        // space whatever order the responses arrive in.
        for (int i = 0; i < mSpaceBeans.size(); i++) {
            final RequestHouseSurveyBean.ItemListBean itemListBean = mSpaceBeans.get(i);
            if (!StringUtils.isEmpty(itemListBean.getLocalPath())) {
                UPLOAD_IMG_SIZE++;
                isNeedUpdate = true;
                showLoadingView("正在上传" + itemListBean.getSurveyName() + "图");
                AppContext.getApi().uploadFile(itemListBean.getLocalPath(), new JsonCallback<UploadFileResponse>(UploadFileResponse.class) {
                    @Override
                    public void onSuccess(UploadFileResponse uploadFileResponse, Call call, Response response) {
                        if (uploadFileResponse.getCode() == 0) {
                            if (uploadFileResponse.getData() != null && uploadFileResponse.getData().size() > 0) {
                                itemListBean.setFilePath(uploadFileResponse.getData().get(0).getFileUrl());
                                sendEmptyUiMessage(UPLOAD_IMG_SUCCESS);
                                return;
                            }
                        }
                        sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                    }
                });
            }
        }
        // This runs after all requests are started, so the none message only goes out when no
        // upload was started.
        if (!isNeedUpdate) {
            sendEmptyUiMessage(UPLOAD_IMG_NONE);
        }
    }

    /**
     * Sends the request bean with the filePaths that uploadFile filled in; create or update is
     * chosen by whether an existing survey was loaded.
     */
    private void houseSurveyUpdate() {
        JsonCallback<BaseEntity> callback = new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity basEentity, Call call, Response response) {
                // Only code 0 counts as success; any other code leaves the screen open with no
                // message, and onAfter hides the loading view.
                if (basEentity.getCode() == 0) {
                    ToastUtil.showTextToast("提交成功");
                    // Posts a reload event so the house detail screen, if it listens for it, can
                    // refresh.
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    finishAnimationActivity();
                }

            }

            @Override
            public void onAfter(BaseEntity basEentity, Exception e) {
                super.onAfter(basEentity, e);
                hideLoadingView();
            }
        };
        TLog.d(mRequestHouseSurveyBean);
        // Editing passes the existing survey id so the server updates that record rather than
        // creating a new one.
        if (mSurveyInfo != null) {
            AppContext.getApi().houseSurveyUpdate(mHouseId, mSurveyInfo.getId(), mRequestHouseSurveyBean, callback);
        } else {
            AppContext.getApi().houseSurveyCreate(mHouseId, mRequestHouseSurveyBean, callback);
        }

    }
}
