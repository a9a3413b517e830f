/*
 * Collects a house key record (key type, code, remark and up to nine photos) and sends it to the
 * server as a new record or an update. Photo paths live in mDatas, which feeds a three-column
 * grid; its first entry may be an empty string that acts as the add cell. Gallery picks are
 * appended to mDatas, an OK result from the preview screen removes one entry, and edit-mode intent
 * data pre-fills both the form and the grid. On commit, local paths go through uploadImage first,
 * and the URLs it gets back, joined by the existing http URLs, go to houseKey, which picks create
 * or update by key id, posts a reload event and closes the screen.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.ShowImageAdapter;
import com.zalmetix.saas.adapter.SimpleItemTouchHelperCallback;
import com.zalmetix.saas.entity.HouseEsfKeyDetailResponse;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.LableBean;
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
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HouseEsfKeyUploadActivity extends BaseBackMVCActivity {
    public static final String EXTRA_KEY_ID = "EXTRA_KEY_ID";
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    public static final String EXTRA_ISEDIT = "EXTRA_ISEDIT";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * Grid that shows the photos; it is laid out by initRvImages.
     */
    private RecyclerView mRvImage;
    /**
     * Read from the intent in initData, defaulting to 0, and sent with both create and update
     * requests.
     */
    private int mHouseId;
    /**
     * A value above 0 makes houseKey send an update for this key; 0, the default when the extra is
     * absent, makes it create a new key.
     */
    private int mKeyId;
    private boolean isEdit;
    private ShowImageAdapter mAdapter;
    /**
     * Backing list of the grid. An empty string at index 0 is the add cell; it is seeded in
     * initView and dropped once the grid holds nine photos.
     */
    private List<String> mDatas = new ArrayList<>();
    private List<LocalMedia> mLocalSelectList = new ArrayList<>();
    private List<LocalMedia> mEditSelectList = new ArrayList<>();
    private CommonDialog mKeyTypeDialog;
    /**
     * Key type code sent to the server: 1 is the physical key and 2 the electronic one. It also
     * picks the label of the code field and the wording of the empty-code toast.
     */
    private int mKeyType = 1;
    /**
     * Key detail passed in edit mode, used only to pre-fill the form.
     */
    private HouseEsfKeyDetailResponse.DataBean mDataBean;

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("提交钥匙");
        setOnClickListener(this, R.id.btn_commit, R.id.tv_select_time);
        mRvImage = get(R.id.rv_image);
        // The empty entry becomes the add cell, so a fresh screen shows only the add tile.
        mDatas.add("");
        initRvImages();
    }

    /**
     * Sets up the photo grid, drag sorting and the click handling that either opens the gallery or
     * previews a photo.
     */
    private void initRvImages() {
        int screenWidth = DensityUtil.getScreenWidth((Activity) mContext);
        // Screen width minus 32dp is passed to the adapter as the width available to the grid.
        int width = screenWidth - DensityUtil.dip2px(32);
        RelativeLayout.LayoutParams para;
        para = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        para.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
        mRvImage.setLayoutParams(para);

        // Vertical scrolling is turned off so the grid grows with its content inside the page
        // instead of scrolling on its own.
        mRvImage.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvImage.setNestedScrollingEnabled(false);
        mRvImage.setHasFixedSize(true);
        mRvImage.setFocusable(false);
        mAdapter = new ShowImageAdapter(mDatas, width);
        mRvImage.setAdapter(mAdapter);

        // The touch helper is given the same adapter with sorting on, so photos can be dragged
        // within the grid.
        callback = new SimpleItemTouchHelperCallback(mAdapter);
        callback.setSort(true);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRvImage);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            int num = StringUtils.isEmpty(mDatas.get(0)) ? 10 : 9;

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // A tap opens the gallery only on the add cell, which is an empty string at index
                // 0; any other tap previews the photos.
                if (position == 0 && StringUtils.isEmpty(mDatas.get(position))) {
                    //选择照片
                    PictureSelector.create(HouseEsfKeyUploadActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(10 - mDatas.size())
                            .setCompressEngine(new ImageFileCompressEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Each picked item contributes its compressed path if it was
                                    // compressed, else its original path, and a path already in
                                    // the grid is skipped. The gallery limit is 10 minus the
                                    // current size, so with the add cell and 3 photos (size 4) up
                                    // to 6 more can be picked, giving 9.
                                    if (result.size() > 0) {
                                        for (int i = 0; i < result.size(); i++) {
                                            String path;
                                            if (result.get(i).isCompressed()) {
                                                path = result.get(i).getCompressPath();
                                            } else {
                                                path = result.get(i).getPath();
                                            }
                                            if (!mDatas.contains(path)) {
                                                mDatas.add(path);
                                            }
                                        }
                                        // With the add cell plus nine photos (size 10) the grid is
                                        // full, so the add cell is removed and 9 entries remain.
                                        if (mDatas.size() > 9 && StringUtils.isEmpty(mDatas.get(0))) {
                                            mDatas.remove(0);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    //浏览照片
                    if (StringUtils.isEmpty(mDatas.get(0))) {
                        // When the add cell is present, imageBrower drops it from the preview list
                        // and shifts the start index down by one: tapping position 3 opens the
                        // preview at photo 2.
                        imageBrower((GridLayoutManager) mRvImage.getLayoutManager(), mDatas, position, true, 1);
                    } else {
                        imageBrower((GridLayoutManager) mRvImage.getLayoutManager(), mDatas, position, false, 1);
                    }
                }
            }
        });


    }


    /**
     * Builds the preview list from every entry, records where each thumbnail sits on screen, then
     * starts the preview screen with index as the request code.
     */
    private void imageBrower(GridLayoutManager layoutManager, List<String> datas, int position, boolean isAdd, int index) {
        if (datas != null && datas.size() > 0) {
            List<ImagePreviewBean> list = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                list.add(new ImagePreviewBean(datas.get(i)));
            }
            // Bounds are measured only from the first visible grid position onward. Rows that are
            // off screen or have no view keep an empty Rect, and entries before the first visible
            // position get no bounds here.
            for (int i = layoutManager.findFirstVisibleItemPosition(); i < list.size(); i++) {
                //获取每一个item的view
                View view = layoutManager.findViewByPosition(i);
                Rect bounds = new Rect();
                if (view != null) {
                    ImageView thumbView = view.findViewById(R.id.iv_image);
                    thumbView.getGlobalVisibleRect(bounds);
                }
                list.get(i).setBounds(bounds);
            }
            // The add cell is removed after the bounds loop, so list positions still match grid
            // positions while the bounds are measured.
            if (isAdd) {
                list.remove(0);
            }
            // Request code 1 here matches the check in onActivityResult, where an OK result
            // deletes the image that the preview showed last.
            GPreviewBuilder.from((Activity) mContext)
                    .to(ImagePreviewActivity.class)
                    .setData(list)
                    .setCurrentIndex(isAdd ? (position - 1) : position)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start(index);
        }
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        // Both ids fall back to 0 when missing; with mKeyId at 0 a commit creates a new key.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mKeyId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        isEdit = getIntent().getBooleanExtra(EXTRA_ISEDIT, false);
        // Only in edit mode is the serialized detail read; a null detail leaves the form empty.
        if (isEdit) {
            mDataBean = (HouseEsfKeyDetailResponse.DataBean) getIntent().getSerializableExtra(EXTRA_DATA);
            if (mDataBean != null) {
                editKeyData(mDataBean);
            }
        }
    }

    /**
     * Fills the type, code and remark fields from the detail and appends its file URLs after the
     * add cell.
     */
    private void editKeyData(HouseEsfKeyDetailResponse.DataBean dataBean) {
        ((TextView) get(R.id.tv_select_time)).setText(dataBean.getKeyTypeStr());
        // The stored type also sets the label of the code field, as a choice in the type dialog
        // does.
        mKeyType = dataBean.getKeyType();
        ((TextView) get(R.id.tv_key)).setText(mKeyType == 2 ? "电子密码" : "钥匙编号");
        ((EditText) get(R.id.et_code)).setText(dataBean.getKeyCode());
        ((EditText) get(R.id.et_reason)).setText(dataBean.getRemarkContent());
        if (dataBean.getFiles() != null && dataBean.getFiles().size() > 0) {
            mDatas.addAll(dataBean.getFiles());
            // For example, nine stored files plus the add cell give 10 entries, so the add cell is
            // removed to keep the grid at nine.
            if (mDatas.size() > 9 && StringUtils.isEmpty(mDatas.get(0))) {
                mDatas.remove(0);
            }
            // Each stored URL is also wrapped as a LocalMedia marked as compressed, with the URL
            // as its compressed path.
            for (String path : dataBean.getFiles()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(path);
                localMedia.setCompressed(true);
                mLocalSelectList.add(localMedia);
                mEditSelectList.add(localMedia);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_key_upload;
    }

    /**
     * Text of the remark field, trimmed; an all-space remark counts as empty at commit.
     */
    private String getReason() {
        return ((TextView) get(R.id.et_reason)).getText().toString().trim();
    }

    /**
     * Text of the code field, trimmed, checked at commit and sent as the key code.
     */
    private String getCode() {
        return ((TextView) get(R.id.et_code)).getText().toString().trim();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The code is checked before the remark, so only the first missing field is
                // reported.
                if (StringUtils.isEmpty(getCode())) {
                    ToastUtil.showTextToast(mKeyType == 2 ? "请输入电子密码" : "请输入钥匙编号");
                    return;
                }
                if (StringUtils.isEmpty(getReason())) {
                    ToastUtil.showTextToast("请输入备注信息");
                    return;
                }
                // Size greater than 1 means at least one entry beyond a lone add cell. The add
                // cell is removed from a copy before the split so no empty path reaches the upload
                // or the request, while the grid keeps it.
                if (mDatas.size() > 1) {
                    List<String> paths = new ArrayList<>(mDatas);
                    if (StringUtils.isEmpty(paths.get(0))) {
                        paths.remove(0);
                    }
                    List<String> netfiles = new ArrayList<>();
                    List<String> files = new ArrayList<>();
                    for (String path : paths) {
                        // Entries starting with http are treated as already on the server and are
                        // sent as they are; every other entry is a local file that must be
                        // uploaded first.
                        if (path.startsWith("http")) {
                            netfiles.add(path);
                        } else {
                            files.add(path);
                        }
                    }
                    // Local files are uploaded first; uploadImage then submits the returned URLs
                    // together with the network ones.
                    if (files.size() > 0) {
                        //重新选择的图片
                        uploadImage(files, netfiles);
                    } else if (netfiles.size() > 0) {
                        //只有已上传的网络图片，直接提交
                        houseKey(netfiles);
                    } else {
                        houseKey(null);
                    }
                } else {
                    // With only the add cell in the grid, the key is submitted with a null file
                    // list.
                    houseKey(null);
                }
                break;
            case R.id.tv_select_time:
                showKeyTypeDialog((TextView) view);
                break;
            // Any other view that reaches this listener, which the title bar's back button is also
            // given in initView, closes the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK changes nothing, so leaving the preview without deleting keeps
        // every photo.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1) {
            // The preview returned OK for request code 1, so the photo it showed last is removed,
            // one further on while the add cell comes first.
            mDatas.remove(data.getIntExtra("position", 0) + (StringUtils.isEmpty(mDatas.get(0)) ? 1 : 0));
            // Once a full grid drops to eight photos the add cell comes back at index 0: nine
            // photos minus one gives eight plus the add cell.
            if (mDatas.size() < 9 && !StringUtils.isEmpty(mDatas.get(0))) {
                mDatas.add(0, "");
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The dialog is built on the first call and reused after that; each call shows it full width
     * from the bottom and lets a tap outside close it.
     */
    private void showKeyTypeDialog(TextView tvSelectTime) {
        if (mKeyTypeDialog == null) {
            mKeyTypeDialog = new CommonDialog(mContext, R.layout.dialog_estate_detail) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    }).setText(R.id.tv_title, "钥匙类型");
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(HouseEsfKeyUploadActivity.this.mContext, RecyclerView.VERTICAL, false));
                    recyclerView.setNestedScrollingEnabled(false);
                    // Each option keeps its label in range and its type code in min, 1 and 2; the
                    // option that matches mKeyType starts checked.
                    List<LableBean> lableBeans = new ArrayList<>();
                    LableBean lableBean = new LableBean();
                    lableBean.setCheck(mKeyType == 1);
                    lableBean.setRange("实体钥匙");
                    lableBean.setMin(1);
                    lableBeans.add(lableBean);

                    LableBean lableBean2 = new LableBean();
                    lableBean2.setCheck(mKeyType == 2);
                    lableBean2.setRange("电子钥匙");
                    lableBean2.setMin(2);
                    lableBeans.add(lableBean2);

                    BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerView, lableBeans, R.layout.item_pop_text_icon) {
                        @Override
                        public void convert(RecyclerHolder holder, Object item, int position) {
                            LableBean lableBean = (LableBean) item;
                            TextView textView = holder.getView(R.id.tv_text);
                            holder.setText(R.id.tv_text, lableBean.getRange())
                                    .setVisible(R.id.iv_icon, lableBean.isCheck())
                                    .setVisible(R.id.view_line, position != realDatas.size() - 1);
                            textView.setTextColor(Color.parseColor(lableBean.isCheck() ? "#F55750" : "#333333"));
                        }
                    };

                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override

                        public void onItemClick(View itemView, Object item, int position) {
                            // Picking an option updates the type text, mKeyType and the code
                            // label, checks only that row, and closes the dialog.
                            tvSelectTime.setText(lableBeans.get(position).getRange());
                            mKeyType = lableBeans.get(position).getMin();
                            ((TextView) HouseEsfKeyUploadActivity.this.get(R.id.tv_key)).setText(mKeyType == 2 ? "电子密码" : "钥匙编号");
                            for (int i = 0; i < lableBeans.size(); i++) {
                                lableBeans.get(i).setCheck(false);
                            }
                            lableBeans.get(position).setCheck(true);
                            adapter.notifyDataSetChanged();
                            mKeyTypeDialog.dismiss();
                        }
                    });
                }
            };
        }
        mKeyTypeDialog.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Uploads the local files in a single request while a progress dialog is shown, then submits
     * the key with the resulting URLs.
     */
    private void uploadImage(List<String> files, List<String> netfiles) {
        List<String> mPaths = new ArrayList<>();
        mPaths.addAll(files);
        DialogCallback callback = new DialogCallback<UploadFileResponse>(HouseEsfKeyUploadActivity.this, UploadFileResponse.class) {

            @Override
            public void onSuccess(UploadFileResponse result, Call call, Response response) {
                // Success needs code 0 and a non-empty data list; anything else shows a toast and
                // submits nothing.
                if (result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                    List<String> fileUrls = new ArrayList<>();
                    for (int i = 0; i < result.getData().size(); i++) {
                        fileUrls.add(result.getData().get(i).getFileUrl());
                    }
                    // Newly uploaded URLs come first and the existing network URLs follow, so the
                    // submitted order can differ from the grid order.
                    if (netfiles.size() > 0) {
                        fileUrls.addAll(netfiles);
                    }
                    houseKey(fileUrls);
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The grid, add cell included, is left as it was, so the user can add photos
                // again and retry.
            }
        };
        callback.setDialogContent("正在上传本地图片，请稍等...");
        AppContext.getApi().uploadMulit(mPaths, callback);
    }

    /**
     * Sends the key record; fileUrls may be null when there are no photos. The code, type and
     * remark are read from the form at the moment the request is made.
     */
    private void houseKey(List<String> fileUrls) {
        JsonCallback<BaseEntity> callback = new JsonCallback<BaseEntity>(BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result, Call call, Response response) {
                // Only code 0 posts the detail-reload event and closes the screen; any other code
                // leaves the form open with nothing shown.
                if (result.getCode() == 0) {
                    ToastUtil.showTextToast("提交钥匙成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD));
                    finishAnimationActivity();
                }
            }
        };
        // A positive key id, read from the intent, sends an update of that key; otherwise a new
        // key is created for the house.
        if (mKeyId > 0) {
            AppContext.getApi().houseKeyUpdate(mHouseId, mKeyId, getCode(), String.valueOf(mKeyType), getReason(), fileUrls, callback);
        } else {
            AppContext.getApi().houseKeyCreate(mHouseId, getCode(), String.valueOf(mKeyType), getReason(), fileUrls, callback);
        }
    }

    /**
     * Drag helper attached to the photo grid in initRvImages.
     */
    ItemTouchHelper touchHelper;
    /**
     * Callback that wraps the grid adapter for dragging, with sorting turned on in initRvImages.
     */
    SimpleItemTouchHelperCallback callback;

}
