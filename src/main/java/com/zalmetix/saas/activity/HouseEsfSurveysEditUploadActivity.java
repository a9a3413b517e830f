package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.PopTextIconAdapter;
import com.zalmetix.saas.adapter.SurveyShowImageAdapter;
import com.zalmetix.saas.entity.HouseImageLibBean;
import com.zalmetix.saas.entity.HouseImageLibResponse;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.entity.HouseSurveyLableBean;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.entity.PopHouseEsfOptionLables;
import com.zalmetix.saas.entity.SurveyImageBean;
import com.zalmetix.saas.entity.SurveyImageInfoBean;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.entity.request.RequestHouseSurveyBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.callback.DialogCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.previewlibrary.GPreviewBuilder;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.FileUtil;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HouseEsfSurveysEditUploadActivity extends BaseBackMVCActivity {

    /**
     * Intent key for the house detail bean; it is read only when no edit bean is passed, and
     * createSpace builds the default sections from it.
     */
    public static final String EXTRA_HOUSE_SELL_DETAIL_BEAN = "EXTRA_HOUSE_SELL_DETAIL_BEAN";
    /**
     * Intent key for an existing survey's image data. Its presence puts the screen in edit mode:
     * sections are rebuilt from it, the detail dialog title drops the letter suffix, and
     * houseSurveyUpdate calls the update API instead of create.
     */
    public static final String EXTRA_HOUSE_EDITE_DETAIL_BEAN = "EXTRA_HOUSE_EDITE_DETAIL_BEAN";
    /**
     * Intent key for the house id, read with a default of 0; the image-library request and both
     * submit calls use it.
     */
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    /**
     * Intent key for the survey record id, read with a default of 0; only the update call sends
     * it.
     */
    public static final String EXTRA_ID = "EXTRA_ID";
    private RecyclerView mRecyclerView;
    /**
     * Sections currently on screen, in display order. Each section's list starts with an
     * empty-path add slot followed by its image entries. initRv renders it, the delete and
     * add-space handlers change it, and uploadFile walks it on commit.
     */
    private List<HouseSurveyLableBean> mList = new ArrayList<>();
    /**
     * Outer adapter over mList. Its convert rebuilds every section's inner grid on each refresh,
     * so notifyDataSetChanged on it is how changes to a section's SurveyBean list reach the
     * screen.
     */
    BaseRecyclerAdapter mAdapter;
    SurveyShowImageAdapter htAdapter;
    /**
     * Floor-plan image paths or URLs. Index 0 holds an empty string as the add slot while fewer
     * than nine images are held; the slot is dropped once the ninth image arrives and the list
     * reaches ten entries, and onActivityResult restores it after a deletion.
     */
    private List<String> htList = new ArrayList<>();
    /**
     * Cache of the community floor-plan library. The first successful non-empty fetch fills it,
     * and later taps reuse it without another request.
     */
    private List<HouseImageLibBean> mHouseImageLibBeans = new ArrayList<>();
    /**
     * Option lists parsed from the bundled asset file. The window, orientation and add-space
     * dialogs share this one object, and the orientation dialog changes its check flags.
     */
    private PopHouseEsfOptionLables mPopHouseEsfOptionLables;
    /**
     * Index in mList of the section whose image was last opened for preview or detail;
     * onActivityResult reads it for requestCode 1.
     */
    private int mPosition;
    /**
     * Index of that image inside its section's SurveyBean list, which still holds the add slot at
     * 0, so it is one more than the grid index when the slot is hidden.
     */
    private int mChildPosition;
    /**
     * Adapter position of the floor-plan cell last clicked; onActivityResult removes that entry
     * for requestCode 2.
     */
    private int mhPosition;
    /**
     * Number of upload requests started by the current commit: one for all local floor-plan files
     * together, plus one per local section image.
     */
    private int UPLOAD_IMG_SIZE = 0;
    /**
     * Upload successes counted by handleUiMessage. The survey is submitted when this equals
     * UPLOAD_IMG_SIZE, and any failure resets it to 0.
     */
    private int UPLOAD_IMG_SUCCESS_COUNT = 0;
    /**
     * Message codes sent through sendEmptyUiMessage to handleUiMessage, reporting one upload's
     * success, one upload's failure, or that nothing needed uploading.
     */
    private final int UPLOAD_IMG_SUCCESS = 0x10;
    private final int UPLOAD_IMG_FAIL = 0x11;
    private final int UPLOAD_IMG_NONE = 0x12;
    /**
     * Room and area summary text; only createSpace assigns it, and the library dialog shows it in
     * its title.
     */
    private String mSurveyStr;
    private int mHouseId;
    private int mId;
    /**
     * Request body filled in on commit: description, floor-plan URL list and the per-image item
     * list. The library dialog also writes its file path list when an image is picked.
     */
    RequestHouseSurveyBean mRequestHouseSurveyBean;

    /**
     * Sets up the title bar, the section list and the description counter, and routes clicks on
     * cancel, commit and add-space to onNoDoubleClick.
     */
    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("申请实勘");

        mRecyclerView = get(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((EditText) get(R.id.et_desc)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so spaces at either end are not counted;
                // for example "  abc " shows 3/200. Only the displayed counter uses 200 here.
                int len = ((EditText) get(R.id.et_desc)).getText().toString().trim().length();
                ((TextView) get(R.id.tv_length)).setText(len + "/200");
            }
        });
        setOnClickListener(this, R.id.tv_cancel, R.id.tv_commit, R.id.tv_add_space);
    }

    /**
     * Order matters here. createSpaceMoreData must fill mMap before matchSpace or createSpace call
     * mMap.get(type).setShow(false), and initHXRv must create htAdapter and put the floor-plan add
     * slot into htList before matchHouseTypeSpace appends saved images after it.
     */
    @Override
    protected void initData() {
        mRequestHouseSurveyBean = new RequestHouseSurveyBean();
        // Parsed once per screen; every dialog below reads and changes this same object.
        mPopHouseEsfOptionLables = GsonTool.parseOneFromJson(FileUtil.getAssetsFile(mContext, "house_esf_option.json"), PopHouseEsfOptionLables.class);
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mId = getIntent().getIntExtra(EXTRA_ID, 0);
        createSpaceMoreData();
        initHXRv();
        // An edit bean takes priority; only without one is the house detail bean read.
        SurveyImageInfoBean imageBean = (SurveyImageInfoBean) getIntent().getSerializableExtra(EXTRA_HOUSE_EDITE_DETAIL_BEAN);
        if (imageBean != null) {
            List<SurveyImageBean.ImageListBeanX> imageList = imageBean.getData().getImageList();
            // When the edit bean has an empty image list, no sections are built and initRv is
            // called with no sections.
            if (imageList != null && imageList.size() > 0) {
                matchSpace(imageBean.getData());
            } else {
                initRv();
            }
        } else {
            // createSpace uses the bean at once, so a caller that passes no edit bean must pass
            // EXTRA_HOUSE_SELL_DETAIL_BEAN.
            createSpace((HouseSellEsfDetailResponse.DataBean) getIntent().getSerializableExtra(EXTRA_HOUSE_SELL_DETAIL_BEAN));
        }
    }

    /**
     * Sorts the saved image groups in the order they arrive. Groups with type "0" go to the
     * floor-plan grid, and every other group becomes a section through matchHouseSpace. initRv
     * runs once, after all groups are placed, so every rebuilt section is in mList before the
     * adapter is created.
     */
    private void matchSpace(SurveyImageBean data) {
        for (SurveyImageBean.ImageListBeanX imageBeanX : data.getImageList()) {
            if (imageBeanX.getImageType().equals("0")) {//户型图
                matchHouseTypeSpace(imageBeanX.getImageList());
            } else {
                matchHouseSpace(imageBeanX.getImageList(), imageBeanX.getImageType(), imageBeanX.getImageTypeName(), data);
            }
        }
        initRv();
    }

    /**
     * Rebuilds one section from a saved image group. imageType is parsed as an int, so a
     * non-numeric value throws NumberFormatException, and a value outside 1 to 11 matches no case,
     * so the group is dropped. Each case copies every saved image into a SurveyBean, keeping its
     * server id as updateRecordId. It then inserts an empty add slot at index 0, appends the
     * section to mList and hides the matching mMap template so the add-space dialog stops offering
     * that type.
     */
    private void matchHouseSpace(List<SurveyImageBean.ImageListBeanX.ImageListBean> listBeans, String imageType, String name, SurveyImageBean info) {
        int type = Integer.parseInt(imageType);
        switch (type) {
            case 1:
                HouseSurveyLableBean keTingBean = new HouseSurveyLableBean();
                keTingBean.setType(type);
                keTingBean.setImage(R.mipmap.pic_keting);
                // Types 1 to 4 take their image limit from the matching room quantity when it is
                // positive, and from 9 otherwise. For example, a livingRoomQuantity of 2 gives a
                // limit of 2 and a header that prefixes the count, while 0 falls back to 9 and
                // shows the bare name.
                if (info.getLivingRoomQuantity() > 0) {
                    keTingBean.setCount(info.getLivingRoomQuantity());
                } else {
                    keTingBean.setCount(9);
                }
                keTingBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    // The saved image's id is kept as updateRecordId; uploadFile copies it into
                    // the submitted item for this image.
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean = new HouseSurveyLableBean.SurveyBean();
                addBean.setSurveyName("");
                addBean.setSurveyType(1);
                // The add slot is inserted at index 0 after the images are added, giving the
                // layout that initRv's index mapping expects: the slot first, then the images in
                // saved order.
                list.add(0, addBean);
                keTingBean.setList(list);
                mList.add(keTingBean);
                // Hiding the template keeps the add-space dialog from offering a space that is
                // already on screen.
                mMap.get(1).setShow(false);
                break;
            case 2:
                HouseSurveyLableBean woShiBean = new HouseSurveyLableBean();
                woShiBean.setType(type);
                woShiBean.setImage(R.mipmap.pic_woshi);
                if (info.getBedRoomQuantity() > 0) {
                    woShiBean.setCount(info.getBedRoomQuantity());
                } else {
                    woShiBean.setCount(9);
                }
                woShiBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list2 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list2.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean2 = new HouseSurveyLableBean.SurveyBean();
                addBean2.setSurveyName("");
                addBean2.setSurveyType(2);
                list2.add(0, addBean2);
                woShiBean.setList(list2);
                mList.add(woShiBean);
                mMap.get(2).setShow(false);

                break;
            // Types 2 to 4 repeat the case 1 steps with their own quantity getter and icon.
            case 3:
                HouseSurveyLableBean weiShengBean = new HouseSurveyLableBean();
                weiShengBean.setType(type);
                weiShengBean.setImage(R.mipmap.pic_weishengjian);
                if (info.getRestRoomQuantity() > 0) {
                    weiShengBean.setCount(info.getRestRoomQuantity());
                } else {
                    weiShengBean.setCount(9);
                }
                weiShengBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list3 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list3.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean3 = new HouseSurveyLableBean.SurveyBean();
                addBean3.setSurveyName("");
                addBean3.setSurveyType(3);
                list3.add(0, addBean3);
                weiShengBean.setList(list3);
                mList.add(weiShengBean);
                mMap.get(3).setShow(false);

                break;
            case 4:
                HouseSurveyLableBean yangTaiBean = new HouseSurveyLableBean();
                yangTaiBean.setType(type);
                yangTaiBean.setImage(R.mipmap.pic_yangtai);
                if (info.getBalconyQuantity() > 0) {
                    yangTaiBean.setCount(info.getBalconyQuantity());
                } else {
                    yangTaiBean.setCount(9);
                }
                yangTaiBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list4 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list4.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean4 = new HouseSurveyLableBean.SurveyBean();
                addBean4.setSurveyName("");
                addBean4.setSurveyType(4);
                list4.add(0, addBean4);
                yangTaiBean.setList(list4);
                mList.add(yangTaiBean);
                mMap.get(4).setShow(false);
                break;
            // From type 5 on, the limit is always 9, whatever the room quantities in the saved
            // data.
            case 5:
                HouseSurveyLableBean guoDaoBean = new HouseSurveyLableBean();
                guoDaoBean.setType(type);
                guoDaoBean.setImage(R.mipmap.icon_guodao);
                guoDaoBean.setCount(9);
                guoDaoBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list5 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list5.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean5 = new HouseSurveyLableBean.SurveyBean();
                addBean5.setSurveyName("");
                addBean5.setSurveyType(5);
                list5.add(0, addBean5);
                guoDaoBean.setList(list5);
                mList.add(guoDaoBean);
                mMap.get(5).setShow(false);
                break;
            case 6:
                HouseSurveyLableBean chuFangBean = new HouseSurveyLableBean();
                chuFangBean.setType(type);
                chuFangBean.setImage(R.mipmap.pic_chufang);
                chuFangBean.setCount(9);
                chuFangBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list6 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list6.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean6 = new HouseSurveyLableBean.SurveyBean();
                addBean6.setSurveyName("");
                addBean6.setSurveyType(6);
                list6.add(0, addBean6);
                chuFangBean.setList(list6);
                mList.add(chuFangBean);
                mMap.get(6).setShow(false);
                break;
            case 7:
                HouseSurveyLableBean chuWuBean = new HouseSurveyLableBean();
                chuWuBean.setType(type);
                chuWuBean.setImage(R.mipmap.pic_chuwujian);
                chuWuBean.setCount(9);
                chuWuBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list7 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list7.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean7 = new HouseSurveyLableBean.SurveyBean();
                addBean7.setSurveyName("");
                addBean7.setSurveyType(7);
                list7.add(0, addBean7);
                chuWuBean.setList(list7);
                mList.add(chuWuBean);
                mMap.get(7).setShow(false);
                break;
            case 8:
                HouseSurveyLableBean baoMuBean = new HouseSurveyLableBean();
                baoMuBean.setType(type);
                baoMuBean.setImage(R.mipmap.pic_baomu);
                baoMuBean.setCount(9);
                baoMuBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list8 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list8.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean8 = new HouseSurveyLableBean.SurveyBean();
                addBean8.setSurveyName("");
                addBean8.setSurveyType(8);
                list8.add(0, addBean8);
                baoMuBean.setList(list8);
                mList.add(baoMuBean);
                mMap.get(8).setShow(false);
                break;
            case 9:
                HouseSurveyLableBean yiMaoBean = new HouseSurveyLableBean();
                yiMaoBean.setType(type);
                yiMaoBean.setImage(R.mipmap.pic_yimao);
                yiMaoBean.setCount(9);
                yiMaoBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list9 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list9.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean9 = new HouseSurveyLableBean.SurveyBean();
                addBean9.setSurveyName("");
                addBean9.setSurveyType(9);
                list9.add(0, addBean9);
                yiMaoBean.setList(list9);
                mList.add(yiMaoBean);
                mMap.get(9).setShow(false);
                break;
            case 10:
                HouseSurveyLableBean menTingBean = new HouseSurveyLableBean();
                menTingBean.setType(type);
                menTingBean.setImage(R.mipmap.pic_menting);
                menTingBean.setCount(9);
                menTingBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list10 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list10.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean10 = new HouseSurveyLableBean.SurveyBean();
                addBean10.setSurveyName("");
                addBean10.setSurveyType(10);
                list10.add(0, addBean10);
                menTingBean.setList(list10);
                mList.add(menTingBean);
                mMap.get(10).setShow(false);
                break;
            case 11:
                HouseSurveyLableBean kongJianBean = new HouseSurveyLableBean();
                kongJianBean.setType(type);
                kongJianBean.setImage(R.mipmap.pic_biaozhunkongjian);
                kongJianBean.setCount(9);
                kongJianBean.setName(name);
                List<HouseSurveyLableBean.SurveyBean> list11 = new ArrayList<>();
                for (SurveyImageBean.ImageListBeanX.ImageListBean bean : listBeans) {
                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                    surveyBean.setSurveyType(type);
                    surveyBean.setUpdateRecordId(bean.getId());
                    surveyBean.setOrientationList(bean.getOrientationList());
                    surveyBean.setOrientationStringList(bean.getOrientationStringList());
                    surveyBean.setArea(bean.getArea());
                    surveyBean.setFilePath(bean.getFilePath());
                    surveyBean.setSurveyName(bean.getSurveyName());
                    surveyBean.setWindow(bean.getWindow());
                    list11.add(surveyBean);
                }
                HouseSurveyLableBean.SurveyBean addBean11 = new HouseSurveyLableBean.SurveyBean();
                addBean11.setSurveyName("");
                addBean11.setSurveyType(11);
                list11.add(0, addBean11);
                kongJianBean.setList(list11);
                mList.add(kongJianBean);
                mMap.get(11).setShow(false);
                break;
        }
    }

    /**
     * Appends each saved floor-plan path after the add slot that initHXRv put at index 0. It fills
     * the description box with the last entry's description, because the loop overwrites desc on
     * each pass; an empty group leaves it as an empty string. If the list then holds ten or more
     * entries, the slot is removed. For example, 9 saved images give size 10 and the slot goes; 8
     * give size 9 and it stays.
     */
    private void matchHouseTypeSpace(List<SurveyImageBean.ImageListBeanX.ImageListBean> imageList) {
        String desc = "";
        for (SurveyImageBean.ImageListBeanX.ImageListBean bean : imageList) {
            htList.add(bean.getFilePath());
            desc = bean.getDescription();
        }
        if (StringUtils.isEmpty(htList.get(0)) && htList.size() > 9) {
            htList.remove(0);
        }
        htAdapter.notifyDataSetChanged();
        ((EditText) get(R.id.et_desc)).setText(desc);
    }

    /**
     * Builds the three-column floor-plan grid over htList, seeded with the empty add slot, and
     * wires drag and click handling. A long-press drag reorders htList in place. A click on the
     * add slot opens the image source chooser, and a click on any other cell opens the preview
     * with requestCode 2.
     */
    private void initHXRv() {
        htList.add("");
        SwipeRecyclerView recyclerView = get(R.id.hxRecyclerView);
        // Margins are given in dp and converted to pixels: 16 on the left and top, 4 on the right
        // and bottom, matching the section grids built in initRv.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        htAdapter = new SurveyShowImageAdapter(htList, R.mipmap.pic_huxingtu, mContext, false);
        recyclerView.setAdapter(htAdapter);
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder) {
                int fromPosition = viewHolder.getAdapterPosition();  //得到拖动ViewHolder的position
                int toPosition = targetViewHolder.getAdapterPosition();

                // A move that starts or ends on the add slot is refused, so the empty entry stays
                // at index 0. Once the grid is full and the slot is gone, every cell may move.
                if (StringUtils.isEmpty(htList.get(0)) && (fromPosition == 0 || toPosition == 0)) {
                    return false;
                }

                // Adjacent swaps carry the dragged item to its target while the items between
                // shift by one place. For example, moving from 1 to 3 in [slot,a,b,c] swaps 1 with
                // 2, then 2 with 3, giving [slot,b,c,a].
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(htList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(htList, i, i - 1);
                    }
                }
                // One notifyItemMoved from the start to the end position matches the net effect of
                // the whole chain of swaps.
                htAdapter.notifyItemMoved(fromPosition, toPosition);

                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

            }
        });
        htAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored for onActivityResult. It is the raw adapter position, which indexes the
                // floor-plan data directly whether or not the slot is present.
                mhPosition = position;
                if (position == 0 && StringUtils.isEmpty(htAdapter.getData().get(0))) {
                    showSelectImageWay();
                } else {
                    // hasAddItem tells imageBrower to drop the slot and shift the start index. For
                    // example, clicking position 2 in [slot,a,b] previews b at index 1.
                    if (StringUtils.isEmpty(htAdapter.getData().get(0))) {
                        imageBrower((GridLayoutManager) recyclerView.getLayoutManager(), htList, position, true, 2);
                    } else {
                        imageBrower((GridLayoutManager) recyclerView.getLayoutManager(), htList, position, false, 2);
                    }
                }
            }
        });
    }

    /**
     * Builds the initial sections from the house detail. Property types 4 and 5 get a single
     * standard-space section (type 11, limit 9) and no room counts in the summary. Every other
     * property type gets one section for each room kind with a positive quantity, limited to that
     * quantity. Each new section holds only its add slot, and its mMap template is hidden. The
     * summary is shown, saved in mSurveyStr, and initRv then renders the sections.
     */
    private void createSpace(HouseSellEsfDetailResponse.DataBean bean) {
        StringBuilder summary = new StringBuilder();
        LableBean desc = new LableBean();
        if (4 == bean.getPropertyType() || 5 == bean.getPropertyType()) {
            HouseSurveyLableBean woShiBean = new HouseSurveyLableBean();
            woShiBean.setName("标准空间");
            woShiBean.setCount(9);
            woShiBean.setType(11);
            woShiBean.setImage(R.mipmap.pic_biaozhunkongjian);
            List<HouseSurveyLableBean.SurveyBean> list = new ArrayList<>();
            HouseSurveyLableBean.SurveyBean openBean = new HouseSurveyLableBean.SurveyBean();
            openBean.setSurveyName("");
            openBean.setSurveyType(11);
            list.add(openBean);
            woShiBean.setList(list);
            mList.add(woShiBean);
            mMap.get(11).setShow(false);
        } else {
            // Summary order is bedrooms, living rooms, bathrooms, then balconies when there are
            // any, a full-width space, and the area. For example, quantities 3, 2, 1, 1 and area
            // 89 give 3室2厅1卫1阳台, the space, then 89平米.
            summary.append(bean.getBedRoomQuantity()).append("室");
            summary.append(bean.getLivingRoomQuantity()).append("厅");
            summary.append(bean.getRestRoomQuantity()).append("卫");
            // Only the balcony count is conditional; bedroom, living room and bathroom counts are
            // written even when they are 0.
            if (bean.getBalconyQuantity() > 0) {
                summary.append(bean.getBalconyQuantity()).append("阳台");
            }
            summary.append("　");//间隔一下

            // Sections appear in the order of these blocks: living room, bedroom, bathroom,
            // balcony. A quantity of 0 adds no section and leaves that template's show flag true,
            // so the type stays available in the add-space dialog.
            if (bean.getLivingRoomQuantity() > 0) {
                HouseSurveyLableBean keTingBean = new HouseSurveyLableBean();
                keTingBean.setName("客厅");
                keTingBean.setCount(bean.getLivingRoomQuantity());
                keTingBean.setType(1);
                keTingBean.setImage(R.mipmap.pic_keting);
                List<HouseSurveyLableBean.SurveyBean> list = new ArrayList<>();
                HouseSurveyLableBean.SurveyBean openBean = new HouseSurveyLableBean.SurveyBean();
                openBean.setSurveyName("");
                openBean.setSurveyType(1);
                list.add(openBean);
                keTingBean.setList(list);
                mList.add(keTingBean);
                mMap.get(1).setShow(false);
            }

            if (bean.getBedRoomQuantity() > 0) {
                HouseSurveyLableBean woShiBean = new HouseSurveyLableBean();
                woShiBean.setName("卧室");
                woShiBean.setCount(bean.getBedRoomQuantity());
                woShiBean.setImage(R.mipmap.pic_woshi);
                woShiBean.setType(2);
                List<HouseSurveyLableBean.SurveyBean> list = new ArrayList<>();
                HouseSurveyLableBean.SurveyBean openBean = new HouseSurveyLableBean.SurveyBean();
                openBean.setSurveyName("");
                openBean.setSurveyType(2);
                list.add(openBean);
                woShiBean.setList(list);
                mList.add(woShiBean);
                mMap.get(2).setShow(false);
            }

            if (bean.getRestRoomQuantity() > 0) {
                HouseSurveyLableBean weiShengBean = new HouseSurveyLableBean();
                weiShengBean.setName("卫生间");
                weiShengBean.setType(3);
                weiShengBean.setCount(bean.getRestRoomQuantity());
                weiShengBean.setImage(R.mipmap.pic_weishengjian);
                List<HouseSurveyLableBean.SurveyBean> list = new ArrayList<>();
                HouseSurveyLableBean.SurveyBean openBean = new HouseSurveyLableBean.SurveyBean();
                openBean.setSurveyName("");
                openBean.setSurveyType(3);
                list.add(openBean);
                weiShengBean.setList(list);
                mList.add(weiShengBean);
                mMap.get(3).setShow(false);
            }

            if (bean.getBalconyQuantity() > 0) {
                HouseSurveyLableBean yangTaiBean = new HouseSurveyLableBean();
                yangTaiBean.setName("阳台");
                yangTaiBean.setType(4);
                yangTaiBean.setCount(bean.getBalconyQuantity());
                yangTaiBean.setImage(R.mipmap.pic_yangtai);
                List<HouseSurveyLableBean.SurveyBean> list = new ArrayList<>();
                HouseSurveyLableBean.SurveyBean openBean = new HouseSurveyLableBean.SurveyBean();
                openBean.setSurveyName("");
                openBean.setSurveyType(4);
                list.add(openBean);
                yangTaiBean.setList(list);
                mList.add(yangTaiBean);
                mMap.get(4).setShow(false);
            }

            int screenWidth = DensityUtil.getScreenWidth((Activity) mContext);
            int parentLrPadding = DensityUtil.dip2px(16 * 2);
        }
        // The area is appended in both branches, so for property types 4 and 5 the summary is only
        // the area.
        summary.append(bean.getBuildingArea()).append("平米");
        ((TextView) get(R.id.tv_summary)).setText(summary.toString());
        initRv();
        // Saved for the library dialog title, which can only open after this screen is built.
        mSurveyStr = summary.toString();
    }

    /**
     * Creates the outer adapter over mList. Its convert runs for each section on every refresh and
     * rebuilds that section's inner grid from scratch: a fresh list of paths copied from the
     * section's SurveyBeans, a new SurveyShowImageAdapter, and new drag and click handlers. The
     * section's SurveyBean list is therefore the lasting state, and the handlers write changes
     * back to it or refresh from it.
     */
    private void initRv() {
        mAdapter = new BaseRecyclerAdapter<HouseSurveyLableBean>(mRecyclerView, mList, R.layout.item_house_survey) {
            @Override
            public void convert(RecyclerHolder holder, HouseSurveyLableBean item, int positions) {
                // A limit of 9 shows only the section name; any other limit puts the count and 个
                // before the name, so a limit of 2 on bedrooms reads as two bedrooms.
                holder.setText(R.id.tv_image_count, "可上传" + item.getCount() + "张图片")
                        .setText(R.id.tv_survey_type, item.getCount() == 9 ? item.getName() : (item.getCount() + "个" + item.getName()))
                        .setVisible(R.id.tv_delete, item.isDelete());
                // Deleting a section makes its type available again in the add-space dialog. Only
                // sections added from that dialog have the delete flag set, and those are the mMap
                // template objects themselves. Any images picked into them stay on that object and
                // reappear if the same space is added again.
                holder.setOnClickListener(R.id.tv_delete, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        mMap.get(item.getType()).setShow(true);
                        mList.remove(item);
                        notifyDataSetChanged();
                    }
                });
                SwipeRecyclerView recyclerView = holder.getView(R.id.recyclerView);
                int screenWidth = DensityUtil.getScreenWidth((Activity) mContext);
                int parentLrPadding = DensityUtil.dip2px(16 * 2);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
                recyclerView.setLayoutParams(params);

                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(false);
                // The path list holds the add slot's empty path first, then each image. When it is
                // exactly limit + 1 long, the slot is dropped so no add cell shows. For example,
                // limit 2 with [slot,a,b] shows [a,b], while [slot,a] keeps the add cell.
                List<String> list = new ArrayList<>();
                for (HouseSurveyLableBean.SurveyBean surveyBean : item.getList()) {
                    list.add(surveyBean.getFilePath());
                }
                if (item.getCount() + 1 == list.size()) {
                    list.remove(0);
                }
                // A new grid adapter is created on each refresh over the copied list; the handlers
                // below capture this list, this adapter, the section item and its position.
                SurveyShowImageAdapter adapter = new SurveyShowImageAdapter(list, item.getImage(), mContext, true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLongPressDragEnabled(true);
                recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
                    @Override
                    public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder) {
                        int fromPosition = viewHolder.getAdapterPosition();  //得到拖动ViewHolder的position
                        int toPosition = targetViewHolder.getAdapterPosition();

                        // Same rule as the floor-plan grid: the add slot can neither be dragged
                        // nor be a drop target.
                        if (StringUtils.isEmpty(list.get(0)) && (fromPosition == 0 || toPosition == 0)) {
                            return false;
                        }

                        if (fromPosition < toPosition) {
                            //分别把中间所有的item的位置重新交换
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(list, i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(list, i, i - 1);
                            }
                        }
                        adapter.notifyItemMoved(fromPosition, toPosition);

                        // After the move, file paths are copied back into the section's
                        // SurveyBeans by index. With the slot shown, grid index i maps to list
                        // index i; with it hidden, grid index i maps to i + 1, because the section
                        // list keeps its slot at 0. Only filePath is rewritten, so area,
                        // orientation, window and updateRecordId stay with the position rather
                        // than moving with the image.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (StringUtils.isEmpty(adapter.getData().get(0))) {
                                if (i == 0) {
                                    continue;
                                }
                                item.getList().get(i).setFilePath(adapter.getData().get(i));
                            } else {
                                item.getList().get(i + 1).setFilePath(adapter.getData().get(i));
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

                    }
                });
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        // The add cell opens the gallery limited to the free places, limit + 1
                        // minus the list size. For example, limit 9 with [slot,a,b] allows 7 more
                        // picks.
                        if (i == 0 && StringUtils.isEmpty(list.get(i))) {
                            PictureSelector.create(HouseEsfSurveysEditUploadActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(item.getCount() + 1 - list.size())
                                    .setCompressEngine(new ImageFileCompressEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            if (result != null && result.size() > 0) {
                                                for (int i = 0; i < result.size(); i++) {
                                                    String compressPath;
                                                    // A compressed copy is used when the compress engine
                                                    // produced one; otherwise the original path is used.
                                                    if (result.get(i).isCompressed()) {
                                                        compressPath = result.get(i).getCompressPath();
                                                    } else {
                                                        compressPath = result.get(i).getPath();
                                                    }
                                                    adapter.addData(compressPath);//添加list目的为了刷新list；
                                                    // Each pick is also appended to the section's
                                                    // SurveyBean list, so later refreshes and uploadFile
                                                    // see it. Its updateRecordId is its index within
                                                    // this pick batch, so the first image of each batch
                                                    // gets 0.
                                                    HouseSurveyLableBean.SurveyBean surveyBean = new HouseSurveyLableBean.SurveyBean();
                                                    surveyBean.setFilePath(compressPath);
                                                    surveyBean.setSurveyName(item.getName());
                                                    surveyBean.setSurveyType(item.getType());
                                                    surveyBean.setUpdateRecordId(i);
                                                    item.getList().add(surveyBean);
                                                }
                                            }
                                            // Once the grid reaches limit + 1 entries, the slot
                                            // plus a full set, the slot is removed and no more can
                                            // be added. For example, limit 3 with [slot,a] and two
                                            // picks reaches 4.
                                            if (adapter.getData().size() >= item.getCount() + 1) {
                                                list.remove(0);//不显示加入按钮
                                                adapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        } else {
                            // Before the preview opens, the section index and the matching index
                            // in that section's SurveyBean list are saved, so a RESULT_OK with
                            // requestCode 1 can remove that entry. The list index equals the grid
                            // index when the slot shows, and is one more when it is hidden.
                            if (StringUtils.isEmpty(list.get(0))) {
                                mPosition = positions;
                                mChildPosition = i;
                                imageBrower((GridLayoutManager) recyclerView.getLayoutManager(), list, i, true, 1);
                            } else {
                                mPosition = positions;
                                mChildPosition = i + 1;
                                imageBrower((GridLayoutManager) recyclerView.getLayoutManager(), list, i, false, 1);
                            }
                        }
                    }
                });
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                        // The detail dialog gets the SurveyBean at the matching list index and a
                        // zero-based image number for its letter suffix. That number is i - 1 when
                        // the slot sits at grid index 0 and i otherwise, so the first image is
                        // always number 0.
                        if (StringUtils.isEmpty(list.get(0))) {
                            mPosition = positions;
                            mChildPosition = i;
                            showSurveryDetail(item.getList().get(i), list.get(i), i - 1, positions);
                        } else {
                            mPosition = positions;
                            mChildPosition = i + 1;
                            showSurveryDetail(item.getList().get(i + 1), list.get(i), i, positions);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Opens the preview screen for a grid's images, starting at the clicked one. It wraps every
     * path, including the slot if present, and records each visible cell's on-screen thumbnail
     * rectangle as that bean's bounds. Positions with no view get an empty Rect. It then drops the
     * slot entry and lowers the start index by one so it still points at the clicked image.
     * requestCode 1 marks a section image and 2 a floor-plan image for onActivityResult. Nothing
     * opens for a null or empty list.
     */
    private void imageBrower(GridLayoutManager gridLayoutManager, List<String> imageUrls, int position, boolean hasAddItem, int requestCode) {
        if (imageUrls != null && imageUrls.size() > 0) {
            int firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            ArrayList<ImagePreviewBean> imageBeans = new ArrayList();
            for (int i = 0; i < imageUrls.size(); i++) {
                imageBeans.add(new ImagePreviewBean(imageUrls.get(i)));
            }
            // Bounds are set before the slot is removed, so bean index i still matches grid
            // position i; beans before the first visible position are not given bounds here.
            for (int i = firstItemPosition; i < imageBeans.size(); i++) {
                View itemView = gridLayoutManager.findViewByPosition(i);
                Rect bounds = new Rect();
                if (itemView != null) {
                    ImageView thumbView = itemView.findViewById(R.id.iv_image);
                    thumbView.getGlobalVisibleRect(bounds);
                }
                imageBeans.get(i).setBounds(bounds);
            }
            if (hasAddItem) {
                imageBeans.remove(0);
            }
            GPreviewBuilder
                    .from((Activity) mContext)
                    .to(SelectImageEditActivity.class)
                    .setData(imageBeans)
                    .setCurrentIndex(hasAddItem ? position - 1 : position)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start(requestCode);
        }
    }

    /**
     * Opens the preview for one image at index 0. The detail dialog uses it with requestCode 1, so
     * a RESULT_OK removes the entry at the mPosition and mChildPosition saved when that dialog was
     * opened.
     */
    private void oneImage(String url, int requestCode) {
        ArrayList<ImagePreviewBean> imageBeans = new ArrayList();
        imageBeans.add(new ImagePreviewBean(url));
        GPreviewBuilder
                .from((Activity) mContext)
                .to(SelectImageEditActivity.class)
                .setData(imageBeans)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start(requestCode);
    }

    /**
     * Shows a bottom dialog for one section image and edits its SurveyBean directly. Area,
     * orientation and window are filled in only when the bean has values. Orientation and window
     * choices are written to the bean as soon as they are picked, while the typed area is saved
     * only on confirm. Closing the dialog any other way therefore keeps those two choices and
     * discards the area edit.
     */
    private void showSurveryDetail(HouseSurveyLableBean.SurveyBean spaceBean, String url, int position, int positions) {
        new CommonDialog(mContext, R.layout.dialog_survery_detail) {
            @Override
            public void convert(DialogViewHolder holder) {
                if (spaceBean.getArea() != null) {
                    // The #.## pattern keeps at most two decimals and drops trailing zeros: 20.0
                    // shows as 20, and 12.5 shows as 12.5.
                    DecimalFormat df = new DecimalFormat("#.##");
                    holder.setText(R.id.et_area, df.format(spaceBean.getArea()) + "");
                }
                if (spaceBean.getOrientationStringList() != null && spaceBean.getOrientationStringList().size() > 0) {
                    holder.setText(R.id.tv_orientation, String.join(",", spaceBean.getOrientationStringList()));
                }
                if (!StringUtils.isEmpty(spaceBean.getWindow())) {
                    holder.setText(R.id.tv_window, spaceBean.getWindow());
                }
                // In edit mode the title is the stored survey name. Otherwise a letter from the
                // image number is appended, so number 0 gives A and 2 gives C.
                if (getIntent().getSerializableExtra(EXTRA_HOUSE_EDITE_DETAIL_BEAN) != null) {
                    holder.setText(R.id.tv_survery, spaceBean.getSurveyName())
                            .setText(R.id.tv_type, "类型:" + spaceBean.getSurveyName())
                            .setUrlImageView(mContext, R.id.iv_survery, url, R.drawable.sample_placeholder);
                } else {
                    holder.setText(R.id.tv_survery, spaceBean.getSurveyName() + (char) (position + 'A'))
                            .setText(R.id.tv_type, "类型:" + spaceBean.getSurveyName())
                            .setUrlImageView(mContext, R.id.iv_survery, url, R.drawable.sample_placeholder);
                }
                holder.setOnClick(R.id.tv_orientation, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        showOrientationDialog((TextView) view, spaceBean);
                    }
                }).setOnClick(R.id.tv_window, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        showWindowDialog((TextView) view, spaceBean);
                    }
                });
                holder.setOnClick(R.id.iv_survery, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The dialog closes first, then the single-image preview opens with
                        // requestCode 1, so returning RESULT_OK removes the entry saved in
                        // mPosition and mChildPosition.
                        dismiss();
                        oneImage(spaceBean.getFilePath(), 1);
                    }
                });
                holder.setOnClick(R.id.tv_confirm, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // An empty field leaves the stored area unchanged; a parsable number
                        // replaces it, so typing 15.5 stores 15.5.
                        String area = ((EditText) holder.getView(R.id.et_area)).getText().toString().trim();
                        if (!StringUtils.isEmpty(area)) {
                            // Non-numeric input is rejected and the dialog stays open.
                            Double aDouble;
                            try {
                                aDouble = Double.parseDouble(area);
                            } catch (NumberFormatException e) {
                                ToastUtil.showTextToast("请输入正确的面积");
                                return;
                            }
                            spaceBean.setArea(aDouble);
                        }
                        dismiss();
                    }
                }).setOnClick(R.id.tv_delete, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The bean is removed as an object from the section at positions, and the
                        // outer refresh rebuilds that section's grid from the shorter list. No
                        // mMap flag changes, because the section itself stays on screen.
                        mList.get(positions).getList().remove(spaceBean);
                        mAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                }).setOnClick(R.id.iv_close_v2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Lists the window options from the shared option object. A tap writes the option's range text
     * to both the detail dialog's field and the bean, then closes.
     */
    private void showWindowDialog(final TextView textView, HouseSurveyLableBean.SurveyBean spaceBean) {
        new CommonDialog(mContext, R.layout.dialog_house_window) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, "窗户");
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                List<LableBean> mDatas = mPopHouseEsfOptionLables.getWindow();
                BaseRecyclerAdapter adapter = new PopTextIconAdapter(recyclerView, mDatas);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object o, int positions) {
                        textView.setText(mDatas.get(positions).getRange());
                        spaceBean.setWindow(mDatas.get(positions).getRange());
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Multi-select of orientations. The shared options have their check flags cleared each time
     * this dialog is built, so earlier choices are not preselected. Taps only toggle flags.
     * Confirm collects the checked options in list order into the comma-joined label, the min
     * values and the range strings, and stores both lists on the bean. Confirming with nothing
     * checked stores empty lists and clears the label, while closing without confirm leaves the
     * bean unchanged.
     */
    private void showOrientationDialog(TextView textView, HouseSurveyLableBean.SurveyBean spaceBean) {
        new CommonDialog(mContext, R.layout.dialog_house_oriented_v2) {
            @Override
            public void convert(DialogViewHolder holder) {
                List<LableBean> mDatas = mPopHouseEsfOptionLables.getOrientedSurvey();
                mPopHouseEsfOptionLables.clearOrientedSurveyChecked();
                holder.setOnClick(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuilder range = new StringBuilder();
                        List<Integer> mins = new ArrayList<>();
                        List<String> mRanges = new ArrayList<>();
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).isCheck()) {
                                if (range.length() > 0) {
                                    range.append(",");
                                }
                                range.append(mDatas.get(i).getRange());
                                // Each checked option's min becomes an Integer in the orientation
                                // list, kept at the same index as its range string in the string
                                // list.
                                mins.add(Integer.valueOf(mDatas.get(i).getMin()));
                                mRanges.add(mDatas.get(i).getRange());
                            }
                        }
                        textView.setText(range.toString());
                        spaceBean.setOrientationList(mins);
                        spaceBean.setOrientationStringList(mRanges);
                        dismiss();
                    }
                }).setText(R.id.tv_title, "朝向（多选）");
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                BaseRecyclerAdapter adapter = new PopTextIconAdapter(recyclerView, mDatas);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object o, int positions) {
                        //选择逻辑
                        mDatas.get(positions).setCheck(!mDatas.get(positions).isCheck());
                        // Toggling edits the shared option object, and the full refresh redraws
                        // every row's checked state.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Applies a deletion reported by the preview screen through RESULT_OK. For requestCode 1 it
     * removes the section entry at mPosition and mChildPosition and refreshes, which brings back
     * the add cell once the list is below limit + 1. For example, limit 2 with [slot,a,b],
     * deleting b leaves [slot,a]. For requestCode 2 it removes the floor-plan entry at mhPosition
     * and, if fewer than nine remain with no slot at the front, puts the slot back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                mList.get(mPosition).getList().remove(mChildPosition);
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == 2) {
                htAdapter.getData().remove(mhPosition);
                // For example, deleting one of nine floor-plan images leaves eight with no slot,
                // so the empty entry is inserted again at 0 and the add cell reappears.
                if (htAdapter.getData().size() < 9 && !StringUtils.isEmpty(htAdapter.getData().get(0))) {
                    htAdapter.getData().add(0, "");
                }
                htAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lets the user fill the floor-plan grid from the community library or from the gallery. The
     * library is fetched only while the cache is empty. A non-empty reply replaces the cache and
     * opens the library dialog; an empty reply shows a toast. Either way the chooser then closes.
     * After one successful fetch, later taps open the cached library directly.
     */
    private void showSelectImageWay() {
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
                        if (mHouseImageLibBeans.size() <= 0) {
                            showLoadingView();
                            AppContext.getApi().getHouseLibImages(mHouseId, new JsonCallback<HouseImageLibResponse>(HouseImageLibResponse.class) {
                                @Override
                                public void onAfter(HouseImageLibResponse houseImageLibResponse, Exception e) {
                                    super.onAfter(houseImageLibResponse, e);
                                    hideLoadingView();
                                }

                                @Override
                                public void onSuccess(HouseImageLibResponse houseImageLibResponse, Call call, Response response) {
                                    // Only a reply with at least one image fills the cache, so an
                                    // empty reply leads to a new request the next time the library
                                    // option is tapped.
                                    if (houseImageLibResponse.getData() != null && houseImageLibResponse.getData().size() > 0) {
                                        mHouseImageLibBeans.clear();
                                        mHouseImageLibBeans.addAll(houseImageLibResponse.getData());
                                        showHouseImageLibDialog(mHouseImageLibBeans);
                                    } else {
                                        ToastUtil.showTextToast("小区户型图库中暂无图片...");
                                    }
                                    dismiss();
                                }
                            });
                        } else {
                            dismiss();
                            showHouseImageLibDialog(mHouseImageLibBeans);
                        }
                    }
                }).setOnClick(R.id.tv_type2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictureSelector();
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Opens the gallery for floor-plan images. The limit is 10 minus the current entries, which
     * include the slot, so [slot] allows 9 and [slot,a,b] allows 7. Picked paths already in the
     * grid are skipped. If the data reaches ten entries, the slot at index 0 is removed. The grid
     * is refreshed only when something was returned.
     */
    private void pictureSelector() {
        PictureSelector.create(HouseEsfSurveysEditUploadActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10 - htAdapter.getData().size())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                String compressPath;
                                if (result.get(i).isCompressed()) {
                                    compressPath = result.get(i).getCompressPath();
                                } else {
                                    compressPath = result.get(i).getPath();
                                }
                                if (!htAdapter.getData().contains(compressPath)) {
                                    htAdapter.getData().add(compressPath);
                                }
                            }
                            if (htAdapter.getData().size() == 10) {
                                htAdapter.getData().remove(0);
                            }
                            htAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Shows the cached library images in a three-column grid with their upload dates, and the
     * summary from mSurveyStr in the title. Picking one appends its URL to the floor-plan data,
     * removes the slot at ten entries, and closes. Unlike the gallery path, this does not skip a
     * URL that is already in the grid.
     */
    private void showHouseImageLibDialog(List<HouseImageLibBean> mHouseImageLibBeans) {
        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, "小区户型图 （" + mSurveyStr + "）")
                        .setViewViSible(R.id.iv_close);
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setNestedScrollingEnabled(false);
                BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseImageLibBean>(recyclerView, mHouseImageLibBeans, R.layout.item_text_icon_v) {
                    @Override
                    public void convert(RecyclerHolder holder, HouseImageLibBean item, int positions) {
                        holder.setLayoutParams(R.id.iv_icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(80)))
                                .setUrlRoundImageView(mContext, R.id.iv_icon, item.getFilePath(), R.drawable.sample_placeholder, 3)
                                .setText(R.id.tv_text, item.getInDate() + "　上传")
                                .setTextColor(R.id.tv_text, Color.parseColor("#999999"));
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object o, int positions) {
                        List<String> mRequests = new ArrayList<>();
                        mRequests.add(mHouseImageLibBeans.get(positions).getFilePath());
                        // This sets the request's file path list to the one picked URL; uploadFile
                        // sets that list again when the survey is committed.
                        mRequestHouseSurveyBean.setFilePathList(mRequests);
                        htAdapter.getData().add(mHouseImageLibBeans.get(positions).getFilePath());
                        if (htAdapter.getData().size() == 10) {
                            htAdapter.getData().remove(0);
                        }
                        htAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * Click handler for the views registered in initView. Any id other than add-space and commit,
     * such as tv_cancel, closes the screen.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_space:
                showAddSpaceDialog();
                break;
            case R.id.tv_commit:
                commitSurvey();
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Requires at least one floor-plan image: with fewer than nine images htList also holds the
     * slot, so a size of 1 means only the slot is there. The pickers change htAdapter's data while
     * this check and uploadFile read htList, so both must refer to the same list. Uploads and the
     * submit run asynchronously, so the log line shows the request before any upload results are
     * added.
     */
    private void commitSurvey() {
        if (htList.size() <= 1) {
            ToastUtil.showTextToast("请上传户型图");
            return;
        }
        mRequestHouseSurveyBean.setDescription(((EditText) get(R.id.et_desc)).getText().toString().trim());
        uploadFile();
        TLog.d("commitDATA===" + GsonUtils.toJson(mRequestHouseSurveyBean));
    }

    /**
     * Splits images into those already on the server, recognized by an http prefix, and local
     * files that must be uploaded first. Local floor-plan files go up in one batch request that
     * counts as one upload, and each local section image is its own request and count. Server
     * entries are added to the item list immediately and uploaded ones as their callbacks arrive,
     * so the item order follows completion rather than screen order. Empty paths, meaning the add
     * slots, are skipped.
     */
    private void uploadFile() {
        // Both counters are reset, so a commit repeated after a failure starts counting from zero.
        UPLOAD_IMG_SIZE = 0;
        UPLOAD_IMG_SUCCESS_COUNT = 0;
        List<String> mLocalImage = new ArrayList<>();
        List<String> imageLists = new ArrayList<>();
        for (String url : htList) {
            if (!StringUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    imageLists.add(url);
                } else {
                    mLocalImage.add(url);
                }
            }
        }
        boolean isUpload = false;
        if (mLocalImage.size() > 0) {
            isUpload = true;
            UPLOAD_IMG_SIZE++;
            //需要上传
            DialogCallback callback = new DialogCallback(this, UploadFileResponse.class) {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    UploadFileResponse body = (UploadFileResponse) o;
                    // On success the floor-plan list becomes the new server URLs followed by the
                    // existing ones. For example, local a and remote x give [urlA, x], whatever
                    // their order on screen.
                    if (body.getCode() == 0 && body.getData() != null && body.getData().size() > 0) {
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < body.getData().size(); i++) {
                            names.add(body.getData().get(i).getFileUrl());
                        }
                        if (imageLists.size() > 0) {
                            names.addAll(imageLists);
                        }
                        mRequestHouseSurveyBean.setFilePathList(names);
                        sendEmptyUiMessage(UPLOAD_IMG_SUCCESS);
                    } else {
                        ToastUtil.showTextToast("上传图片失败");
                        sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                    }
                }

                @Override
                public void onAfter(Object o, Exception e) {
                    super.onAfter(o, e);
                    // Any exception passed to onAfter is reported as a failure to handleUiMessage.
                    if (e != null) {
                        sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                    }
                }
            };
            callback.setDialogContent("正在上传户型图，请稍等...");
            AppContext.getApi().uploadMulit(mLocalImage, callback);
        } else {
            // With no local floor-plan files, the list is set right away to the server URLs alone.
            mRequestHouseSurveyBean.setFilePathList(imageLists);
        }
        List<RequestHouseSurveyBean.ItemListBean> itemListBeanList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            List<HouseSurveyLableBean.SurveyBean> list = mList.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                // Entries with an empty path, including each section's add slot, are not sent.
                if (StringUtils.isEmpty(list.get(j).getFilePath())) {

                } else {
                    if (!list.get(j).getFilePath().startsWith("http")) {//需要上传
                        isUpload = true;
                        UPLOAD_IMG_SIZE++;
                        // j is copied to a final local for the callback. list is the section's
                        // live SurveyBean list, so the callback reads that bean's area,
                        // orientation and window as they are when the upload finishes.
                        int finalJ = j;
                        // All section uploads are started in this loop without waiting, so the
                        // loading text ends up naming the section of the last one started.
                        showLoadingView("正在上传" + list.get(j).getSurveyName() + "图");
                        AppContext.getApi().uploadFile(list.get(j).getFilePath(), new JsonCallback<UploadFileResponse>(UploadFileResponse.class) {
                            @Override
                            public void onSuccess(UploadFileResponse uploadFileResponse, Call call, Response response) {
                                if (uploadFileResponse.getCode() == 0 && uploadFileResponse.getData() != null && uploadFileResponse.getData().size() > 0) {
                                    RequestHouseSurveyBean.ItemListBean bean = new RequestHouseSurveyBean.ItemListBean();
                                    bean.setArea(list.get(finalJ).getArea());
                                    bean.setOrientationList(list.get(finalJ).getOrientationList());
                                    bean.setFilePath(uploadFileResponse.getData().get(0).getFileUrl());
                                    bean.setSurveyType(list.get(finalJ).getSurveyType());
                                    bean.setWindow(list.get(finalJ).getWindow());
                                    // updateRecordId is copied from the SurveyBean: the saved
                                    // image id for entries loaded in edit mode, and the pick index
                                    // for images added on this screen.
                                    bean.setUpdateRecordId(list.get(finalJ).getUpdateRecordId());
                                    itemListBeanList.add(bean);
                                    mRequestHouseSurveyBean.setItemList(itemListBeanList);
                                    sendEmptyUiMessage(UPLOAD_IMG_SUCCESS);
                                } else {
                                    sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                                }
                            }

                            @Override
                            public void onAfter(UploadFileResponse uploadFileResponse, Exception e) {
                                super.onAfter(uploadFileResponse, e);
                                if (e != null) {
                                    sendEmptyUiMessage(UPLOAD_IMG_FAIL);
                                }
                            }
                        });
                    } else {//已上传的网络地址
                        // Images already on the server go into the item list at once, with their
                        // current path and attributes.
                        RequestHouseSurveyBean.ItemListBean bean = new RequestHouseSurveyBean.ItemListBean();
                        bean.setArea(list.get(j).getArea());
                        bean.setOrientationList(list.get(j).getOrientationList());
                        bean.setWindow(list.get(j).getWindow());
                        bean.setFilePath(list.get(j).getFilePath());
                        bean.setSurveyType(list.get(j).getSurveyType());
                        bean.setUpdateRecordId(list.get(j).getUpdateRecordId());
                        itemListBeanList.add(bean);
                        mRequestHouseSurveyBean.setItemList(itemListBeanList);
                    }
                }
            }
        }
        // isUpload stays false only when no floor-plan or section file is local. No success
        // messages will arrive then, so UPLOAD_IMG_NONE triggers the submit.
        if (!isUpload) {//如果本地没用图片需要上传
            sendEmptyUiMessage(UPLOAD_IMG_NONE);
        }
    }

    /**
     * Joins the upload results. Each success adds one, and the survey is submitted when the count
     * equals UPLOAD_IMG_SIZE; for example, one floor-plan batch plus two room images need three. A
     * failure resets the count to 0 and hides loading. The failed upload adds no success and
     * earlier ones were cleared, so this commit does not submit, and the user has to commit again,
     * which restarts uploadFile.
     */
    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg.what == UPLOAD_IMG_SUCCESS) {
            UPLOAD_IMG_SUCCESS_COUNT++;
            if (UPLOAD_IMG_SUCCESS_COUNT == UPLOAD_IMG_SIZE) {
                houseSurveyUpdate();
                // The loading view is shown after the submit call is made; houseSurveyUpdate's
                // callback hides it in onAfter.
                showLoadingView("正在提交实勘信息");
            }
        } else if (msg.what == UPLOAD_IMG_FAIL) {
            UPLOAD_IMG_SUCCESS_COUNT = 0;
            ToastUtil.showTextToast("上传图片失败，请稍后再试！");
            hideLoadingView();
        } else if (msg.what == UPLOAD_IMG_NONE) {
            // With nothing to upload, the submit runs without showing a loading view first.
            houseSurveyUpdate();
        }
    }

    /**
     * Submits mRequestHouseSurveyBean. With the edit bean present, it updates survey mId of house
     * mHouseId; otherwise it creates a new survey for the house. A reply code of 0 shows a toast,
     * posts an EventBus event carrying EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 for subscribers, and
     * closes the screen. Any other code only hides the loading view here.
     */
    private void houseSurveyUpdate() {
        JsonCallback callback = new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onAfter(BaseEntity baseEntity, Exception e) {
                super.onAfter(baseEntity, e);
                hideLoadingView();
            }

            @Override
            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                if (baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("提交成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2));
                    finishAnimationActivity();
                }
            }
        };
        TLog.d(mRequestHouseSurveyBean);
        if (getIntent().getSerializableExtra(EXTRA_HOUSE_EDITE_DETAIL_BEAN) != null) {
            AppContext.getApi().houseSurveyUpdate(mHouseId, mId, mRequestHouseSurveyBean, callback);
        } else {
            AppContext.getApi().houseSurveyCreate(mHouseId, mRequestHouseSurveyBean, callback);
        }
    }

    /**
     * Templates for the eleven space types, keyed by type 1 to 11. A template's show flag is true
     * while its type can be added from the add-space dialog, and false while a section of that
     * type is on screen. The dialog adds the template object itself to mList.
     */
    private Map<Integer, HouseSurveyLableBean> mMap = new HashMap<>();

    /**
     * Fills mMap with one template per type, each limited to 9 images, offered in the add-space
     * dialog, and holding only a checked add slot. It must run before anything calls
     * mMap.get(type), since every section builder does.
     */
    private void createSpaceMoreData() {
        HouseSurveyLableBean keTingBean = new HouseSurveyLableBean();
        keTingBean.setName("客厅");
        keTingBean.setCount(9);
        keTingBean.setImage(R.mipmap.pic_keting);
        keTingBean.setType(1);
        keTingBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean = new HouseSurveyLableBean.SurveyBean();
        openBean.setSurveyName("");
        openBean.setSurveyType(1);
        openBean.setCheck(true);
        list.add(openBean);
        keTingBean.setList(list);
        mMap.put(1, keTingBean);
        HouseSurveyLableBean woShiBean = new HouseSurveyLableBean();
        woShiBean.setName("卧室");
        woShiBean.setCount(9);
        woShiBean.setImage(R.mipmap.pic_woshi);
        woShiBean.setType(2);
        woShiBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list2 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean2 = new HouseSurveyLableBean.SurveyBean();
        openBean2.setSurveyName("");
        openBean2.setSurveyType(2);
        openBean2.setCheck(true);
        list2.add(openBean2);
        woShiBean.setList(list2);
        mMap.put(2, woShiBean);
        HouseSurveyLableBean weiShengBean = new HouseSurveyLableBean();
        weiShengBean.setName("卫生间");
        weiShengBean.setCount(9);
        weiShengBean.setImage(R.mipmap.pic_weishengjian);
        weiShengBean.setType(3);
        weiShengBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list3 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean3 = new HouseSurveyLableBean.SurveyBean();
        openBean3.setSurveyName("");
        openBean3.setSurveyType(3);
        openBean3.setCheck(true);
        list3.add(openBean3);
        weiShengBean.setList(list3);
        mMap.put(3, weiShengBean);
        HouseSurveyLableBean yangTaiBean = new HouseSurveyLableBean();
        yangTaiBean.setName("阳台");
        yangTaiBean.setCount(9);
        yangTaiBean.setImage(R.mipmap.pic_yangtai);
        yangTaiBean.setType(4);
        yangTaiBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list4 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean4 = new HouseSurveyLableBean.SurveyBean();
        openBean4.setSurveyName("");
        openBean4.setSurveyType(4);
        openBean4.setCheck(true);
        list4.add(openBean4);
        yangTaiBean.setList(list4);
        mMap.put(4, yangTaiBean);

        HouseSurveyLableBean guoDaoBean = new HouseSurveyLableBean();
        guoDaoBean.setName("过道");
        guoDaoBean.setCount(9);
        guoDaoBean.setImage(R.mipmap.icon_guodao);
        guoDaoBean.setType(5);
        guoDaoBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list5 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean5 = new HouseSurveyLableBean.SurveyBean();
        openBean5.setSurveyName("");
        openBean5.setSurveyType(5);
        openBean5.setCheck(true);
        list5.add(openBean5);
        guoDaoBean.setList(list5);
        mMap.put(5, guoDaoBean);
        HouseSurveyLableBean chuFangBean = new HouseSurveyLableBean();
        chuFangBean.setName("厨房");
        chuFangBean.setCount(9);
        chuFangBean.setImage(R.mipmap.pic_chufang);
        chuFangBean.setType(6);
        chuFangBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list6 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean6 = new HouseSurveyLableBean.SurveyBean();
        openBean6.setSurveyName("");
        openBean6.setSurveyType(6);
        openBean6.setCheck(true);
        list6.add(openBean6);
        chuFangBean.setList(list6);
        mMap.put(6, chuFangBean);
        HouseSurveyLableBean chuWuBean = new HouseSurveyLableBean();
        chuWuBean.setName("储物间");
        chuWuBean.setCount(9);
        chuWuBean.setImage(R.mipmap.pic_chuwujian);
        chuWuBean.setType(7);
        chuWuBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list7 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean7 = new HouseSurveyLableBean.SurveyBean();
        openBean7.setSurveyName("");
        openBean7.setSurveyType(7);
        openBean7.setCheck(true);
        list7.add(openBean7);
        chuWuBean.setList(list7);
        mMap.put(7, chuWuBean);
        HouseSurveyLableBean baoMuBean = new HouseSurveyLableBean();
        baoMuBean.setName("保姆间");
        baoMuBean.setCount(9);
        baoMuBean.setImage(R.mipmap.pic_baomu);
        baoMuBean.setType(8);
        baoMuBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list8 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean8 = new HouseSurveyLableBean.SurveyBean();
        openBean8.setSurveyName("");
        openBean8.setSurveyType(8);
        openBean8.setCheck(true);
        list8.add(openBean8);
        baoMuBean.setList(list8);
        mMap.put(8, baoMuBean);
        HouseSurveyLableBean yiMaoBean = new HouseSurveyLableBean();
        yiMaoBean.setName("衣帽间");
        yiMaoBean.setCount(9);
        yiMaoBean.setImage(R.mipmap.pic_yimao);
        yiMaoBean.setType(9);
        yiMaoBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list9 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean9 = new HouseSurveyLableBean.SurveyBean();
        openBean9.setSurveyName("");
        openBean9.setCheck(true);
        openBean9.setSurveyType(9);
        list9.add(openBean9);
        yiMaoBean.setList(list9);
        mMap.put(9, yiMaoBean);
        HouseSurveyLableBean menTingBean = new HouseSurveyLableBean();
        menTingBean.setName("门厅");
        menTingBean.setCount(9);
        menTingBean.setImage(R.mipmap.pic_menting);
        menTingBean.setType(10);
        menTingBean.setShow(true);
        List<HouseSurveyLableBean.SurveyBean> list10 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean10 = new HouseSurveyLableBean.SurveyBean();
        openBean10.setSurveyName("");
        openBean10.setSurveyType(10);
        openBean10.setCheck(true);
        list10.add(openBean10);
        menTingBean.setList(list10);
        mMap.put(10, menTingBean);
        HouseSurveyLableBean kongJianBean = new HouseSurveyLableBean();
        kongJianBean.setName("标准空间");
        kongJianBean.setCount(9);
        kongJianBean.setShow(true);
        kongJianBean.setImage(R.mipmap.pic_biaozhunkongjian);
        kongJianBean.setType(11);
        List<HouseSurveyLableBean.SurveyBean> list11 = new ArrayList<>();
        HouseSurveyLableBean.SurveyBean openBean11 = new HouseSurveyLableBean.SurveyBean();
        openBean11.setSurveyName("");
        openBean11.setCheck(true);
        openBean11.setSurveyType(11);
        list11.add(openBean11);
        kongJianBean.setList(list11);
        mMap.put(11, kongJianBean);
    }

    /**
     * Offers the space types whose templates are still shown. HashMap makes no ordering promise,
     * so the icon order follows its iteration order rather than the type numbers. Picking one
     * hides its template and marks it deletable so its section shows a delete button. It then
     * appends the template to mList, refreshes the sections and closes.
     */
    private void showAddSpaceDialog() {
        List<HouseSurveyLableBean> mAddList = new ArrayList<>();
        List<HouseSurveyLableBean> olist = new ArrayList<>(mMap.values());
        for (HouseSurveyLableBean bean : olist) {
            if (bean.isShow()) {
                mAddList.add(bean);
            }
        }
        new CommonDialog(mContext, R.layout.dialog_common_list) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close_v2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, "添加更多房屋空间");
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setNestedScrollingEnabled(false);
                List<LableBean> mDatas = mPopHouseEsfOptionLables.getSurveySpace();
                BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseSurveyLableBean>(recyclerView, mAddList, R.layout.item_icon_v) {
                    @Override
                    public void convert(RecyclerHolder holder, HouseSurveyLableBean item, int positions) {
                        if (!item.isShow()) {
                            return;
                        }
                        // Only the icon is drawn; the space name is not shown in this grid.
                        holder.setImageResource(R.id.iv_icon, item.getImage())
                                .setBackgroundColor(R.id.item_content, Color.parseColor("#EEEEEE"));
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object o, int positions) {
                        mMap.get(mAddList.get(positions).getType()).setShow(false);
                        mAddList.get(positions).setDelete(true);
                        mList.add(mAddList.get(positions));
                        mAdapter.notifyDataSetChanged();
                        mAddList.remove(positions);
                        adapter.notifyDataSetChanged();
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    @Override
    protected void initViewData() {

    }

    /**
     * Layout for this screen; it must contain every view id that initView, initHXRv, createSpace
     * and the other lookups here expect.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_surveys_edit_upload;
    }
}
