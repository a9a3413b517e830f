/*
 * Collects an agreement number, an expiry date and up to nine images, then creates or updates an
 * entrust agreement for a house through AppContext.getApi(). Images live in mDatas, which is
 * handed to a three-column grid adapter. While fewer than nine images are present, an empty string
 * at index 0 stands for the add tile, and the drag, click, picker and preview-result handlers each
 * check for it before using indices. Committing validates the inputs, uploads local image paths
 * first, then passes the resulting URLs to houseEntrust, which picks update or create by
 * mEntrustId and posts two EventBus events on success.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.SurveyShowImageAdapter;
import com.zalmetix.saas.entity.HouseEntrustFilesResponse;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.UploadFileResponse;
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
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HouseEsfEntrustUploadActivity extends BaseBackMVCActivity {

    /**
     * Intent keys read in initData; EXTRA_ENTRUST_BEAN carries a Serializable
     * HouseEntrustFilesResponse.DataBean used to prefill the form.
     */
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    public static final String EXTRA_ENTRUST_ID = "EXTRA_ENTRUST_ID";
    public static final String EXTRA_ENTRUST_BEAN = "EXTRA_ENTRUST_BEAN";

    private SwipeRecyclerView mRvImage;
    private SurveyShowImageAdapter mAdapter;
    /**
     * Image entries in display order: remote URLs starting with "http", local file paths, and,
     * when fewer than nine images exist, a leading "" that the adapter shows as the add tile.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Adapter position of the image last opened for preview, counting the placeholder slot;
     * onActivityResult removes the entry at this index.
     */
    private int mPosition;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Initial date shown by the picker, set once to today in initData; mMonth is zero-based as
     * Calendar returns it.
     */
    private int mYear, mMonth, mDay;
    private int mHouseId;
    /**
     * Zero when absent from the intent, which makes houseEntrust call the create endpoint instead
     * of update.
     */
    private int mEntrustId;
    /**
     * Non-null only when the intent carries an existing agreement; it prefills the form and makes
     * commit upload only the local images.
     */
    HouseEntrustFilesResponse.DataBean mBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_entrust_upload;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("上传委托协议");
        setOnClickListener(this, R.id.btn_commit, R.id.tv_select_time);

        mRvImage = get(R.id.rv_image);
        // Three columns per row, so a full set of nine images fills three rows.
        mRvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvImage.setHasFixedSize(true);
        mRvImage.setFocusable(false);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        // Missing extras default to 0.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mEntrustId = getIntent().getIntExtra(EXTRA_ENTRUST_ID, 0);
        mBean = (HouseEntrustFilesResponse.DataBean) getIntent().getSerializableExtra(EXTRA_ENTRUST_BEAN);
        if (mBean != null) {
            EditText et_code = get(R.id.et_code);
            et_code.setText(mBean.getAgreementCode());
            TextView tv_select_time = get(R.id.tv_select_time);
            tv_select_time.setText(mBean.getInDate());
            // Files are added before initBargainImages runs, so the placeholder it inserts lands
            // in front of the existing images.
            if (mBean.getFiles() != null && mBean.getFiles().size() > 0) {
                mDatas.addAll(mBean.getFiles());
            }
        }

        // Must run after mDatas is filled, since it decides from the list size whether to insert
        // the add placeholder.
        initBargainImages();

        // Only seeds the picker's initial selection; a date from mBean shown in tv_select_time is
        // not parsed back into these fields.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Both getters read the views at call time, so houseEntrust submits whatever the fields hold
     * when the upload finishes.
     */
    private String getCode() {
        EditText et_code = get(R.id.et_code);
        return et_code.getText().toString().trim();
    }

    private String getDate() {
        TextView tv_select_time = get(R.id.tv_select_time);
        return tv_select_time.getText().toString().trim();
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()){
            case R.id.tv_select_time:
                //点击选择时间
                ShowDatePickerDialog((TextView) v);
                break;
            case R.id.btn_commit:
                if (StringUtils.isEmpty(getCode())) {
                    ToastUtil.showTextToast("请输入协议编号");
                } else if (StringUtils.isEmpty(getDate())) {
                    ToastUtil.showTextToast("请选择协议到期日期");
                } else if (mDatas.size() > 1) {
                    // Works on a copy, so dropping the placeholder here leaves the grid unchanged.
                    List<String> mImages = new ArrayList<>(mAdapter.getData());
                    if (StringUtils.isEmpty(mImages.get(0))) {
                        //默认是空值，表示添加的操作
                        mImages.remove(0);
                    }
                    List<String> mServerImages = new ArrayList<>();
                    List<String> mCoolImages = new ArrayList<>();
                    for (String string : mImages) {
                        // A path starting with "http" is treated as already on the server and sent
                        // as it is; anything else is a local file that has to be uploaded first.
                        if (string.startsWith("http")) {//网络图片
                            mServerImages.add(string);
                        } else {
                            mCoolImages.add(string);
                        }
                    }
                    if (mBean == null) {
                        uploadImage(mImages, mServerImages);
                    } else {
                        if (mCoolImages.size() > 0) {
                            uploadImage(mCoolImages, mServerImages);
                        } else {
                            houseEntrust(mServerImages);
                        }
                    }

                } else {
                    ToastUtil.showTextToast("请添加图片");
                }
                break;
            default:
                // Reached by the title bar back button, which was given this activity as its
                // listener.
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one imageBrower passes when opening the preview, so RESULT_OK
            // here removes the previewed image at mPosition from the grid.
            if (requestCode == 1) {
                //编辑图片效果
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    return;
                }
                mAdapter.getData().remove(mPosition);
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    return;
                }
                // Restores the add tile after a deletion from a full grid: nine images with no
                // placeholder drop to eight, so "" is inserted at index 0; if the first entry is
                // already "", nothing is added.
                if (mAdapter.getData().size() < 9 && !StringUtils.isEmpty(mAdapter.getData().get(0))) {
                    mAdapter.getData().add(0, "");
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
     * 处理出现日期选择对话框
     */
    private void ShowDatePickerDialog(final TextView textView) {
        //直接创建一个DatePickerDialog对话框实例，并将它显示出来
        mDatePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                String month, day;
                // Month is 0-based. monthOfYear = 8 is September, so it becomes "09", while monthOfYear = 9 becomes
                // "10" with no padding, giving output such as 2024-09-05.
                if (monthOfYear < 9) {
                    month = "0" + String.valueOf(monthOfYear + 1);
                } else {
                    month = String.valueOf(monthOfYear + 1);
                }
                // Day is 1-based and padded the same way, so 5 becomes "05" and 10 stays "10".
                if (dayOfMonth < 10) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }
                textView.setText(year + "-" + month + "-" + day);
                mDatePickerDialog.dismiss();
            }
        }, mYear, mMonth, mDay);
        // Days before today cannot be picked, as the field holds an expiry date.
        mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        mDatePickerDialog.show();
    }

    private void initBargainImages() {
        // Nine is the image cap; a full list gets no add tile.
        if (mDatas.size() < 9) mDatas.add(0, "");
        mAdapter = new SurveyShowImageAdapter(mDatas, R.mipmap.bg_addpic, mContext, false);
        mRvImage.setAdapter(mAdapter);
        mRvImage.setLongPressDragEnabled(true);//拖拽
        mRvImage.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // While the placeholder holds position 0, no item may be dragged onto it or from
                // it, so the add tile stays first.
                if (StringUtils.isEmpty(mDatas.get(0)) && (fromPosition == 0 || toPosition == 0)) {
                    return false;
                }
                // Moves the item by adjacent swaps so the items between shift one place; dragging
                // from 1 to 3 swaps (1,2) then (2,3), turning a,b,c at positions 1 to 3 into
                // b,c,a.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mDatas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mDatas, i, i - 1);
                    }
                }
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the add tile opens the gallery; tapping any other cell opens the
                // preview.
                if (position == 0 && StringUtils.isEmpty(mDatas.get(0))) {
                    PictureSelector.create(HouseEsfEntrustUploadActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(10 - mDatas.size())
                            .setCompressEngine(new ImageFileCompressEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    if (result.size() > 0) {
                                        for (LocalMedia localMedia : result) {
                                            String imagePath;
                                            // The compressed file is used when the compress engine
                                            // produced one; otherwise the original path is kept.
                                            if (localMedia.isCompressed()) {
                                                imagePath = localMedia.getCompressPath();
                                            } else {
                                                imagePath = localMedia.getPath();
                                            }
                                            if (!mAdapter.getData().contains(imagePath)) {
                                                //去除重复添加的图片
                                                mAdapter.getData().add(imagePath);
                                            }
                                        }

                                    }
                                    // Ten entries means the placeholder plus nine images, the cap,
                                    // so the add tile is dropped.
                                    if (mAdapter.getData().size() == 10) {
                                        //删除默认添加图片
                                        mAdapter.getData().remove(0);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else {
                    // Stored for onActivityResult, which removes this entry if the preview returns
                    // RESULT_OK.
                    mPosition = position;
                    // With the placeholder present, skip is true, so the preview leaves it out and
                    // shifts the start index down by one.
                    if (StringUtils.isEmpty(mDatas.get(0))) {
                        imageBrower((GridLayoutManager) mRvImage.getLayoutManager(), mDatas, position, true, 1);
                    } else {
                        imageBrower((GridLayoutManager) mRvImage.getLayoutManager(), mDatas, position, false, 1);
                    }
                }
            }
        });
    }

    /**
     * Opens SelectImageEditActivity as a preview of images with each thumbnail's on-screen bounds,
     * starting at position; requestCode comes back in onActivityResult.
     */
    private void imageBrower(GridLayoutManager layoutManager, List<String> images, int position, boolean skip, int requestCode) {
        if (images == null || images.size() <= 0) {
            return;
        }
        List<ImagePreviewBean> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list.add(new ImagePreviewBean(images.get(i)));
        }
        // Bounds are gathered from the first visible cell to the end of the list, and cells with
        // no view keep an empty Rect. This runs before the placeholder is removed, so list indices
        // still match adapter positions.
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        for (int i = firstItemPosition; i < list.size(); i++) {
            View rootView = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (rootView != null) {
                ImageView thumnail = rootView.findViewById(R.id.iv_image);
                thumnail.getGlobalVisibleRect(bounds);
            }
            list.get(i).setBounds(bounds);
        }
        // Dropping index 0 removes the placeholder from the preview, so adapter position 3 becomes
        // preview index 2.
        if (skip) {
            list.remove(0);
        }
        GPreviewBuilder.from((Activity) mContext)
                .to(SelectImageEditActivity.class)
                .setData(list)
                .setCurrentIndex(skip ? position - 1 : position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start(requestCode);
    }

    /**
     * Uploads files in one request, then submits the returned URLs followed by netfiles, so the
     * submitted order is uploaded images first and server images after, whatever the grid order
     * was.
     */
    private void uploadImage(List<String> files, List<String> netfiles) {
        List<String> list = new ArrayList<>();
        list.addAll(files);
        DialogCallback<UploadFileResponse> callback = new DialogCallback<UploadFileResponse>(this, UploadFileResponse.class) {
            @Override
            public void onSuccess(UploadFileResponse body, Call call, Response response) {
                // Continues only on code 0 with a non-empty URL list; anything else shows a
                // failure toast and submits nothing.
                if (body.getCode() == 0 && body.getData() != null && body.getData().size() > 0) {
                    List<String> files = new ArrayList<>();
                    for (int i = 0; i < body.getData().size(); i++) {
                        files.add(body.getData().get(i).getFileUrl());
                    }
                    if (netfiles.size() > 0) {
                        files.addAll(netfiles);
                    }
                    houseEntrust(files);
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                }
            }
        };
        // DialogCallback shows this text while the upload runs.
        callback.setDialogContent("正在上传本地图片，请稍等...");
        AppContext.getApi().uploadMulit(list, callback);
    }

    private void houseEntrust(List<String> strings) {
        JsonCallback<BaseEntity> callback = new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity body, Call call, Response response) {
                // Only code 0 is acted on: the two events let other screens reload before this
                // screen closes.
                if (body.getCode() == 0) {
                    ToastUtil.showTextToast("提交委托协议成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD));
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    finishAnimationActivity();
                }
            }
        };
        // A positive entrust id updates that agreement; 0, the default when the extra is missing,
        // creates a new one.
        if (mEntrustId > 0) {
            AppContext.getApi().houseEntrustUpdate(mHouseId, mEntrustId, getCode(), getDate(), strings, callback);
        } else {
            AppContext.getApi().houseEntrustCreate(mHouseId, getCode(), getDate(), strings, callback);
        }

    }
}
