/*
 * Lists a house's entrust files as one row per file type, and lets the user preview a row's images
 * or add files to it. The list comes from houseEntrustFiles, keyed by the house id taken from the
 * intent. Tapping a row's image previews its watermarked files; a row without files instead starts
 * an add flow chosen by its file type: an upload screen for type 1, a two-image identity dialog
 * for type 3, and a single gallery pick otherwise. Picked paths go through uploadImage, and the
 * returned URLs go to houseEntrustCreate with mFileType, the type of the last tapped row; a
 * successful create refreshes the list. The list also reloads when the preview returns RESULT_OK
 * for request 3, and on resume after an upload event arrives over EventBus.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.HouseEntrustAdapter_v2;
import com.zalmetix.saas.entity.HouseEntrustFilesResponse;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil;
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
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseEsfEntrustManagerActivity extends BaseListActivity<HouseEntrustAdapter_v2, HouseEntrustFilesResponse.DataBean> {
    /**
     * Intent key for the house id; a missing extra gives 0, which is still sent to every request.
     */
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    /**
     * Intent key for the display mode; 0 selects the "management" title, and any other value the
     * "information" title, and the value is also handed to the adapter.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Read in initData and passed unchanged to the list, create, detail, upload and preview
     * requests.
     */
    private int mHouseId;
    /**
     * Set in getAdapter, not initData, because the adapter needs it at construction; initData's
     * title choice relies on getAdapter having run first.
     */
    private int mType;
    /**
     * Holds the path picked from the gallery for the current upload. It is cleared before each
     * new pick is added, so paths from an earlier failed upload are not sent again.
     */
    private List<String> mImageLists = new ArrayList<>();
    /**
     * File type of the row whose child view was tapped last; houseEntrustCreate reads it when the
     * upload response arrives, so it belongs to whichever row was tapped most recently by then.
     */
    private int mFileType;
    /**
     * Local paths of the two identity images chosen in the owner dialog; the dialog's confirm
     * needs both non-empty, and they are reset to null only when that confirm submits them.
     */
    private String mIdenty1;
    private String mIdenty2;

    /**
     * Refreshes after an upload event has set isReLoadData. The flag is cleared inside the delayed
     * runnable, so an onResume within the 300 ms delay finds it still true and posts a second
     * refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isReLoadData) {
            getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReLoadData = false;
                    onRefresh();
                }
            }, 300);
        }
    }

    /**
     * Builds the row adapter over the shared mDatas list, so later additions to mDatas show after
     * notifyDataSetChanged.
     */
    @Override
    protected HouseEntrustAdapter_v2 getAdapter() {
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        return new HouseEntrustAdapter_v2(mContext, mDatas, mType);
    }

    /**
     * Uploads local image paths, then registers the returned URLs as entrust files through
     * houseEntrustCreate. The loading view is shown here and hidden in onAfter.
     */
    private void uploadImage(List<String> mSelectList) {
        showLoadingView();
        // The request gets its own list, separate from the caller's, so clearing mImageLists
        // afterwards does not change what is uploaded.
        List<String> files = new ArrayList<>();
        files.addAll(mSelectList);
        DialogCallback<UploadFileResponse> callback = new DialogCallback<UploadFileResponse>(HouseEsfEntrustManagerActivity.this, UploadFileResponse.class) {
            @Override
            public void onSuccess(UploadFileResponse uploadFileResponse, Call call, Response response) {
                // A non-zero code, null data or empty data counts as failure: a toast is shown and
                // mImageLists keeps its path.
                if (uploadFileResponse.getCode() == 0 && uploadFileResponse.getData() != null && uploadFileResponse.getData().size() > 0) {
                    List<String> fileList = new ArrayList<>();
                    // URLs keep the response order; for the identity dialog the list sent is
                    // [mIdenty1, mIdenty2], so two returned URLs are passed on in that order.
                    for (int i = 0; i < uploadFileResponse.getData().size(); i++) {
                        fileList.add(uploadFileResponse.getData().get(i).getFileUrl());
                    }
                    houseEntrustCreate(fileList);
                    mImageLists.clear();
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                }
            }

            @Override
            public void onAfter(@Nullable UploadFileResponse uploadFileResponse, @Nullable Exception e) {
                super.onAfter(uploadFileResponse, e);
                // onAfter runs for success and failure alike, so the loading view is hidden either
                // way.
                hideLoadingView();
            }
        };
        AppContext.getApi().uploadMulit(files, callback);
    }

    /**
     * Fetches the file rows for mHouseId and appends them to mDatas.
     */
    @Override
    protected void doRequest() {
        AppContext.getApi().houseEntrustFiles(mHouseId, new JsonCallback(HouseEntrustFilesResponse.class) {
            @Override
            public void onSuccess(Object response, Call call, okhttp3.Response rawResponse) {
                HouseEntrustFilesResponse dataResponse = (HouseEntrustFilesResponse) response;
                if (dataResponse.getData() != null) {
                    checkAdapterLoadMoreStatus(0);

                    mDatas.addAll(dataResponse.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // With null data there is nothing to show, so after the toast the screen
                    // closes itself 500 ms later.
                    ToastUtil.showTextToast("暂无备件信息");
                    getUiHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishAnimationActivity();
                        }
                    }, 500);
                }
            }

            @Override
            public void onAfter(@Nullable Object baseEntity, @Nullable Exception e) {
                super.onAfter(baseEntity, e);
                // Ends the pull-to-refresh indicator on success and on error.
                closeRefreshing();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one imageBrower starts the preview screen with, so this refreshes
        // only after that screen reports RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 3) {
            onRefresh();
        }
    }

    /**
     * Creates entrust file records for the house from already uploaded URLs, using the current
     * mFileType. Only code 0 gives a toast and a refresh; any other code just hides the loading
     * view.
     */
    private void houseEntrustCreate(List<String> files) {
        showLoadingView();
        AppContext.getApi().houseEntrustCreateFile(mHouseId, mFileType, files, new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object response, Call call, okhttp3.Response rawResponse) {
                BaseEntity dataResponse = (BaseEntity) response;
                if (dataResponse.getCode() == 0) {
                    ToastUtil.showTextToast("提交备件成功");
                    onRefresh();
                }
            }

            @Override
            public void onAfter(@Nullable Object baseEntity, @Nullable Exception e) {
                super.onAfter(baseEntity, e);
                hideLoadingView();
            }
        });
    }

    @Override
    protected void initData() {
        getBaseTitleBar().setLeftBackButton("", this);
        // Rows are drawn on a light grey background.
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));

        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        if (mType == 0) {
            getBaseTitleBar().setCenterTitle("备件管理");
        } else {
            getBaseTitleBar().setCenterTitle("备件信息");
        }

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch for every child tap, including the "more" link, so
                // mFileType always follows the last tapped row.
                mFileType = mAdapter.getData().get(position).getFileType();
                switch (view.getId()) {
                    case R.id.iv_image:
                        // Files present means the row is previewed; a null list means nothing has
                        // been added yet, so the add flow for that row's type starts instead.
                        if (mAdapter.getData().get(position).getFiles() != null) {
                            List<String> mImageList = new ArrayList<>();
                            mImageList.addAll(mAdapter.getData().get(position).getFiles());
                            imageBrower((LinearLayoutManager) mRecyclerView.getLayoutManager(), WaterMarkOSSUrlUtil.spliceWaterMarkUrl(mImageList), mDatas.get(position));
                        } else {
                            uploadEntrust(mDatas.get(position).getFileType());
                        }
                        break;
                    case R.id.rl_more:
                        Intent intent;
                        intent = new Intent(mContext, HouseEsfEntrustDetailActivity.class);
                        // The cast needs DataBean to implement Serializable; otherwise it throws
                        // ClassCastException when the link is tapped.
                        intent.putExtra("EXTRA_ENTRUST_BEAN", (Serializable) mDatas.get(position));
                        intent.putExtra("EXTRA_HOUSE_ID", mHouseId);
                        startAnimationActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Chooses the add flow by file type: 1 opens the upload screen with entrust id 0, 3 opens the
     * identity dialog, and every other type picks one gallery image and uploads it at once.
     */
    private void uploadEntrust(int type) {
        switch (type) {
            case 1:
                Intent intent = new Intent(mContext, HouseEsfEntrustUploadActivity.class);
                intent.putExtra(EXTRA_HOUSE_ID, mHouseId);
                intent.putExtra("EXTRA_ENTRUST_ID", 0);
                startAnimationActivity(intent);
                break;
            case 3:
                // The dialog opens only while at least one identity path is missing; if both are
                // already set, the tap does nothing.
                if (StringUtils.isEmpty(mIdenty1) || StringUtils.isEmpty(mIdenty2)) {
                    showOwnerIdentityDialog();
                }
                break;

            default:
                PictureSelector.create(HouseEsfEntrustManagerActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (result.size() > 0 && result.size() > 0) {
                                    // The compressed file is preferred when compression ran,
                                    // otherwise the original path is used.
                                    String uri = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                    // Clearing before adding keeps exactly one path in the list,
                                    // the image just picked.
                                    mImageLists.clear();
                                    mImageLists.add(uri);
                                    uploadImage(mImageLists);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
        }
    }

    /**
     * Bottom dialog that collects two identity images. Both the placeholder layouts and the image
     * views open the gallery, so an image can be replaced after the placeholder has been hidden.
     */
    private void showOwnerIdentityDialog() {
        new CommonDialog(mContext, R.layout.dialog_house_owner_identity) {
            @Override
            public void convert(final DialogViewHolder holder) {
                holder.setOnClick(R.id.ll_identy1, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        PictureSelector.create(HouseEsfEntrustManagerActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .setCompressEngine(new ImageFileCompressEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result != null && result.size() > 0) {
                                            String uri = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                            Glide.with(HouseEsfEntrustManagerActivity.this).load(uri).into((ImageView) holder.getView(R.id.iv_identy1));
                                            // After a pick the placeholder is hidden and the image
                                            // view shown, which from then on is the tap target for
                                            // choosing again.
                                            holder.setViewGone(R.id.ll_identy1);
                                            holder.setViewViSible(R.id.iv_identy1);
                                            mIdenty1 = uri;
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }).setOnClick(R.id.ll_identy2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        PictureSelector.create(HouseEsfEntrustManagerActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .setCompressEngine(new ImageFileCompressEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result != null && result.size() > 0) {
                                            String uri = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                            // Same handling as the first image, storing the result
                                            // in mIdenty2.
                                            Glide.with(HouseEsfEntrustManagerActivity.this).load(uri).into((ImageView) holder.getView(R.id.iv_identy2));
                                            holder.setViewGone(R.id.ll_identy2);
                                            holder.setViewViSible(R.id.iv_identy2);
                                            mIdenty2 = uri;
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }).setOnClick(R.id.iv_identy1, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        PictureSelector.create(HouseEsfEntrustManagerActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .setCompressEngine(new ImageFileCompressEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result != null && result.size() > 0) {
                                            String uri = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                            // Re-picking through the image view overwrites
                                            // mIdenty1 with the new path.
                                            Glide.with(HouseEsfEntrustManagerActivity.this).load(uri).into((ImageView) holder.getView(R.id.iv_identy1));
                                            holder.setViewGone(R.id.ll_identy1);
                                            holder.setViewViSible(R.id.iv_identy1);
                                            mIdenty1 = uri;
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }).setOnClick(R.id.iv_identy2, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        PictureSelector.create(HouseEsfEntrustManagerActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .setCompressEngine(new ImageFileCompressEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result != null && result.size() > 0) {
                                            String uri = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                            // Re-picking through the image view overwrites
                                            // mIdenty2 with the new path.
                                            Glide.with(HouseEsfEntrustManagerActivity.this).load(uri).into((ImageView) holder.getView(R.id.iv_identy2));
                                            holder.setViewGone(R.id.ll_identy2);
                                            holder.setViewViSible(R.id.iv_identy2);
                                            mIdenty2 = uri;
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }).setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // Submitting needs both images; with one missing the dialog stays open and
                        // shows a toast.
                        if (StringUtils.isEmpty(mIdenty1) || StringUtils.isEmpty(mIdenty2)) {
                            ToastUtil.showTextToast("请上传完整的图片");
                            return;
                        }

                        List<String> list = new ArrayList<>();
                        list.add(mIdenty1);
                        list.add(mIdenty2);
                        // Both fields are reset before the upload, since the list already holds
                        // the paths; the next dialog then starts with none picked.
                        mIdenty1 = null;
                        mIdenty2 = null;
                        uploadImage(list);
                        // The dialog closes as soon as the upload starts; progress is shown by the
                        // loading view from uploadImage.
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).setWidthAndHeight(-1, ViewUtils.dip2px(mContext, 228)).fromBottom().showDialog();
    }

    /**
     * Row taps preview the row's files; rows with id 0 are ignored, and rows with a null or empty
     * file list only show a toast.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        if (mDatas.get(position).getId() == 0) {
            return;
        }
        List<String> mImageList = new ArrayList<>();
        if (mDatas.get(position).getFiles() != null && mDatas.get(position).getFiles().size() != 0) {
            mImageList.addAll(mDatas.get(position).getFiles());
            imageBrower((LinearLayoutManager) mRecyclerView.getLayoutManager(), WaterMarkOSSUrlUtil.spliceWaterMarkUrl(mImageList), mDatas.get(position));
        } else {
            ToastUtil.showTextToast("暂无数据");
        }
    }

    /**
     * Opens the preview screen for the given image URLs, with the house id and row bean as extras
     * and the first image shown. Request code 3 ties its result to onActivityResult.
     */
    private void imageBrower(LinearLayoutManager layoutManager, List<String> imgList, HouseEntrustFilesResponse.DataBean bean) {
        if (null == imgList || imgList.size() <= 0) {
            return;
        }
        ArrayList<ImagePreviewBean> imagePreviews = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            imagePreviews.add(new ImagePreviewBean(imgList.get(i)));
        }

        // Preview i takes the on-screen rect of the iv_image in adapter row i, starting from the
        // first visible row. Example: first visible position 2 and three images, so only i = 2
        // runs and preview 2 gets row 2's rect, while previews 0 and 1 keep the bounds they were
        // created with.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i < imagePreviews.size(); i++) {
            View view = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            // A row that is not laid out leaves the preview with an empty Rect.
            if (view != null) {
                ImageView thumbView = view.findViewById(R.id.iv_image);
                thumbView.getGlobalVisibleRect(bounds);
            }
            imagePreviews.get(i).setBounds(bounds);
        }
        GPreviewBuilder.from((Activity) mContext)
                .to(EntrustManagerDetailActivity.class)
                .putExtra("EXTRA_HOUSE_ID", mHouseId)
                .putExtra("EXTRA_BEAN", bean)
                .putExtra("EXTRA_HOUSE_FIRST", true)
                .setSingleShowType(false)
                .setData(imagePreviews)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .start(3);
    }

    /**
     * Closes the screen with its exit animation; initData hands this activity to the title bar's
     * left button.
     */
    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an object is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregistering in onStop means events reach this screen only while it is started.
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the flag is set on the same thread onResume reads it from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {
        if (baseEvent == null) {
            return;
        }
        // Only the upload event marks the list stale; the refresh itself waits for onResume.
        if (Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD == baseEvent.getEventType()) {
            isReLoadData = true;
        }
    }
}
