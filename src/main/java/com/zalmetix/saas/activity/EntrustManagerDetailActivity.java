/*
 * Shows an entrust file's images in a swipeable full-screen preview and lets the user view its
 * details, edit it, delete it or upload replacement images. Everything runs off the bean, house id
 * and first flag read from the launching intent in onCreate. The bottom "more" sheet decides which
 * actions to show from the file type, audit status and first flag. Uploads go in two steps: pick
 * images, upload them to get file URLs, then create the entrust file from those URLs. A successful
 * create or delete returns RESULT_OK to the caller and closes the screen.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEntrustFilesResponse;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.entity.UploadFileResponse;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.DialogCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.previewlibrary.GPreviewActivity;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 委托管理
 */
public class EntrustManagerDetailActivity extends GPreviewActivity implements View.OnClickListener {
    /**
     * Action bar toggle state, flipped on each transformOut call; it starts false, so the first
     * call hides the bar.
     */
    private boolean isShow;
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_BEAN = "EXTRA_BEAN";
    public static final String EXTRA_IS_TITLE = "EXTRA_IS_TITLE";
    /**
     * The entrust file record passed in under EXTRA_BEAN; it may be null, and later code that
     * dereferences it assumes it is set.
     */
    HouseEntrustFilesResponse.DataBean mBean;
    /**
     * House id from EXTRA_HOUSE_ID, defaulting to 0; it is passed on to the edit screen and to the
     * create-file request.
     */
    private int mHouseId;
    /**
     * Flag from EXTRA_HOUSE_FIRST, defaulting to false; together with the audit status it gates
     * the edit action and the more button for contract files.
     */
    private boolean isFirst;
    public static final String EXTRA_HOUSE_FIRST = "EXTRA_HOUSE_FIRST";
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first because the lookups below, and the imgUrls and viewPager
        // fields used later, rely on the layout it sets up.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // If the status bar text colour cannot be switched, a translucent dark bar colour is
        // applied instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            //对于不能修改状态栏字体颜色的 使用这种方案
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        ((TextView) findViewById(R.id.tv_title)).setText("");

        // The back view has no case of its own in onClick, so it falls into the default branch and
        // closes the screen.
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        isFirst = getIntent().getBooleanExtra(EXTRA_HOUSE_FIRST, false);
        mBean = (HouseEntrustFilesResponse.DataBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        // Without a bean the type and status views keep their layout defaults.
        if (mBean != null) {
            ((TextView) findViewById(R.id.tv_type)).setText(mBean.getFileTypeName());
            // getAuditStatus returns a boxed Integer, so the null check keeps the switch from
            // unboxing null.
            if (mBean.getAuditStatus() != null) {
                switch (mBean.getAuditStatus()) {
                    // Status 0 shows an orange label and removes the more button, so a file still
                    // under audit has no actions.
                    case 0://审核中
                        ((TextView) findViewById(R.id.tv_status)).setText("审核中");
                        ((TextView) findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#FF7F40"));
                        findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
                        findViewById(R.id.iv_more).setVisibility(View.GONE);

                        break;
                    // Status 2 shows a grey label but keeps the more button; any other status
                    // leaves the label untouched.
                    case 2:
                        ((TextView) findViewById(R.id.tv_status)).setText("驳回");
                        ((TextView) findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#999999"));
                        findViewById(R.id.tv_status).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }
        }

        // A contract file (type 1) that has passed audit (status 1) loses the more button when the
        // first flag is false. Integer.valueOf(1).equals is used so a null status simply fails the
        // test instead of throwing.
        if (mBean != null && mBean.getFileType() == 1 && !isFirst && Integer.valueOf(1).equals(mBean.getAuditStatus())) {
            findViewById(R.id.iv_more).setVisibility(View.GONE);
        }

        //下面的显示 如1/10
        ((TextView) findViewById(R.id.tv_title)).setText(1 + "/" + imgUrls.size());

        // Keeps the counter in step with the pager. The position is zero-based, so page index 2 of
        // 5 shows "3/5".
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((TextView) findViewById(R.id.tv_title)).setText((position + 1) + "/" + imgUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Tapping the preview does not exit here; it shows or hides the action bar, alternating on
     * each call.
     */
    @Override
    public void transformOut() {
        if (isShow) {
            (findViewById(R.id.action_bar)).setVisibility(View.VISIBLE);
            isShow = false;
        } else {
            (findViewById(R.id.action_bar)).setVisibility(View.GONE);
            isShow = true;
        }
    }


    /**
     * 添加啊页面之间的动画开关 开始跳转
     *
     * @param intent startActivity 的跳转
     */
    public void startAnimationActivity(Intent intent) {
        // A network type of 0 blocks navigation: a toast is shown and the intent is not started.
        if (TDevice.getNetworkType() == 0) {
            //判断网络
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
            return;
        }
        startActivity(intent);
        // The transition must be set right after startActivity for the slide-in-from-right
        // animation to apply.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * 添加啊页面之间的动画开关 结束跳转 结束动画
     */
    public void finishAnimationActivity() {
        // Closing uses the mirror-image slide so the previous screen comes back from the left.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    @Override
    public int setContentLayout() {
        // Layout the superclass inflates; it must contain every view id looked up in this class.
        return R.layout.activity_entrust_manager_detail;
    }

    @Override
    public void onClick(View v) {
        // Each id not matched by a case, including the back view, closes the screen.
        switch (v.getId()) {
            case R.id.iv_more:
                showMoreDialog();
                break;
            // The delete view is matched so that a tap on it does nothing instead of reaching the
            // default branch and closing.
            case R.id.iv_delete:

                break;
            case R.id.tv_detail:
                // The details dialog reads the bean directly, so it only opens when a bean was
                // passed.
                if (mBean != null) {
                    showEntrustDialog();
                }

                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 查看委托信息弹窗
     */
    private void showEntrustDialog() {
        // Bottom sheet that shows the file's details read-only.
        new CommonDialog(this, R.layout.dialog_house_entrust_manager) {

            @Override
            public void convert(DialogViewHolder holder) {
                // The uploader line is the user name, then ",store" and "-group" only when those
                // are non-empty. For example, name A, store S and an empty group give "A,S". A
                // null or empty expiry date is shown as an empty string.
                holder.setText(R.id.tv_title, mBean.getFileTypeName())
                        .setText(R.id.tv_upload_person, mBean.getInUserName() + (StringUtils.isEmpty(mBean.getStoreName()) ? "" : "," + mBean.getStoreName()) + (StringUtils.isEmpty(mBean.getGroupName()) ? "" : "-" + mBean.getGroupName()))
                        .setText(R.id.tv_upload_date, mBean.getInDate())
                        .setText(R.id.tv_date, StringUtils.isEmpty(mBean.getAgreementExpiredDate()) ? "" : mBean.getAgreementExpiredDate());
                // The expiry date and status rows are made visible only for contract files (type
                // 1).
                if (mBean.getFileType() == 1) {
                    holder.setViewViSible(R.id.ll_date)
                            .setViewViSible(R.id.ll_status);
                }
                if (mBean.getAuditStatus() != null) {
                    // Unlike the header, this dialog also labels status 1, shown in green.
                    switch (mBean.getAuditStatus()) {
                        case 0://审核中
                            holder.setText(R.id.tv_status, "审核中").setTextColor(R.id.tv_status, Color.parseColor("#FF7F40"));
                            break;
                        case 1:
                            holder.setText(R.id.tv_status, "审核通过").setTextColor(R.id.tv_status, Color.parseColor("#319B36"));
                            break;
                        case 2:
                            holder.setText(R.id.tv_status, "驳回").setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                            break;
                        default:
                            break;
                    }

                }
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromBottom()
                .showDialog();
    }

    /**
     * 底部 更多的弹窗
     */
    private void showMoreDialog() {

        // Bottom sheet of actions whose visible rows depend on the file type, audit status and
        // first flag.
        new CommonDialog(this, R.layout.dialog_delete_entrust_manager_bottom) {

            @Override
            public void convert(DialogViewHolder holder) {

                // Only contract files (type 1) get the edit and delete rows switched on and the
                // re-upload row hidden. For other types these rows keep whatever visibility the
                // layout gives them.
                if (mBean.getFileType() == 1) {
                    //合同才能编辑 删除
                    if (isFirst && (Integer.valueOf(1).equals(mBean.getAuditStatus()) || Integer.valueOf(2).equals(mBean.getAuditStatus()))) {
                        //审核通过或驳回的才可以编辑
                        holder.setViewViSible(R.id.tv_edite_entrust)
                                .setViewViSible(R.id.line1);
                    }

                    // Delete is offered only in the rejected state (status 2), whatever the first
                    // flag is.
                    if (Integer.valueOf(2).equals(mBean.getAuditStatus())) {
                        //驳回状态下 才能删除
                        holder.setViewViSible(R.id.tv_delete_entrust)
                                .setViewViSible(R.id.line2);
                    }

                    holder.setViewGone(R.id.tv_again);
                }

                // Listeners are attached to every row whether or not it is visible; visibility
                // alone decides what the user can tap.
                holder.setOnClick(R.id.tv_edite_entrust, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Hands the house id, entrust id and the whole bean to the upload screen,
                        // then closes this sheet and this screen, so on success the user lands
                        // directly in the editor.
                        Intent intent = new Intent(EntrustManagerDetailActivity.this, HouseEsfEntrustUploadActivity.class);
                        intent.putExtra("EXTRA_HOUSE_ID", mHouseId);
                        intent.putExtra("EXTRA_ENTRUST_ID", mBean.getId());
                        intent.putExtra("EXTRA_ENTRUST_BEAN", mBean);
                        startAnimationActivity(intent);
                        dismiss();
                        finishAnimationActivity();
                    }
                }).setOnClick(R.id.tv_delete_entrust, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The sheet is dismissed once the confirmation dialog has been requested.
                        showDeleteDialog();
                        dismiss();
                    }
                }).setOnClick(R.id.tv_again, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Type 3 needs two identity images, picked through a separate dialog.
                        // Every other type re-uploads a single image.
                        if (mBean.getFileType() == 3) {//业主身份
                            showOwnerIdentityDialog();
                        } else {
                            uploadImage();
                        }

                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromBottom()
                .showDialog();

    }

    /**
     * 上传图片
     */
    private void uploadImage() {

        // Opens the gallery for one image, compressed through ImageFileCompressEngine.
        PictureSelector.create(EntrustManagerDetailActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result means nothing was picked, so nothing is uploaded.
                        if (result.size() > 0) {
                            // Uses the compressed file when compression ran, otherwise the
                            // original path.
                            String cutString = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                            List<String> imagePaths = new ArrayList<>();
                            imagePaths.add(cutString);
                            uploadImage(imagePaths);
                        }
                    }

                    @Override
                    public void onCancel() { }
                });
    }


    /**
     * 上传图片
     */
    private void uploadImage(List<String> uploadImg) {
        // The paths are copied into a new list before being handed to the upload API.
        List<String> images = new ArrayList<>();
        images.addAll(uploadImg);
        // DialogCallback shows a progress dialog with the text set below while the upload runs.
        JsonCallback callback = new DialogCallback(this, UploadFileResponse.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                UploadFileResponse baseEntity = (UploadFileResponse) result;
                // Success needs code 0 and at least one returned file; anything else, including an
                // empty data list, shows the failure toast.
                if (baseEntity.getCode() == 0 && baseEntity.getData() != null && baseEntity.getData().size() > 0) {
                    List<String> imgPaths = new ArrayList<>();
                    // Server URLs are collected in response order, so for an identity upload the
                    // order of the two images sent is passed on.
                    for (int i = 0; i < baseEntity.getData().size(); i++) {
                        imgPaths.add(baseEntity.getData().get(i).getFileUrl());
                    }
                    houseEntrustCreate(imgPaths);
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                }
            }
        };
        ((DialogCallback) callback).setDialogContent("正在上传本地图片，请稍等...");
        AppContext.getApi().uploadMulit(images, callback);
    }

    /**
     * Second step of an upload: registers the uploaded URLs as a new file of the same type on this
     * house.
     */
    private void houseEntrustCreate(List<String> imgPaths) {
        JsonCallback jsonCallback = new JsonCallback(BaseEntity.class) {

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                BaseEntity baseEntity = (BaseEntity) result;
                // On a non-zero code nothing happens and the screen stays open.
                if (baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("提交备件成功");
                    // The launching intent is returned as the result so the caller gets back its
                    // own extras along with RESULT_OK.
                    Intent resultIntent = getIntent();
                    setResult(RESULT_OK, resultIntent);
                    finishAnimationActivity();
                }
            }
        };

        AppContext.getApi().houseEntrustCreateFile(mHouseId, mBean.getFileType(), imgPaths, jsonCallback);

    }


    /**
     * 删除委托 弹窗
     */
    private void showDeleteDialog() {
        // Confirmation sheet; the delete request is only sent from its confirm button.
        new CommonDialog(this, R.layout.dialog_delete_bottom) {

            @Override
            public void convert(DialogViewHolder holder) {

                holder.setText(R.id.tv_title, "是否删除委托?");

                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                holder.setOnClick(R.id.tv_delete, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {

                        // The request is sent before the dialog closes, and the outcome is handled
                        // in deleteEntrust's callback.
                        deleteEntrust();
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * 上传业主身份
     */
    private void showOwnerIdentityDialog() {
        // Slot map shared by all four pickers below: key 1 is the first identity image and key 2
        // the second. Picking the same slot again overwrites its path.
        Map<Integer, String> map = new HashMap<>();
        new CommonDialog(this, R.layout.dialog_house_owner_identity) {
            @Override
            public void convert(DialogViewHolder holder) {

                // The slot tile and the preview image of each slot both open the same single-image
                // picker, so tapping either one picks or re-picks that slot.
                holder.setOnClick(R.id.ll_identy1, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        PictureSelector.create(EntrustManagerDetailActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .setCompressEngine(new ImageFileCompressEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result.size() > 0) {
                                            String cutString = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                            // Shows the picked image blurred in slot 1 and hides
                                            // the slot's tile.
                                            holder.setUrlBlurImageView(EntrustManagerDetailActivity.this, R.id.iv_identy1, cutString, R.drawable.sample_placeholder, 3);
                                            holder.setViewGone(R.id.ll_identy1);
                                            map.put(1, cutString);
                                            // The upload starts only once both slots are filled.
                                            // For example, picking slot 1 twice leaves size 1, and
                                            // the first pick for slot 2 then sends both paths in
                                            // order 1 then 2.
                                            if (map.size() == 2) {
                                                dismiss();
                                                List<String> imagePaths = new ArrayList<>();
                                                imagePaths.add(map.get(1));
                                                imagePaths.add(map.get(2));
                                                uploadImage(imagePaths);
                                            }


                                        }
                                    }

                                    @Override
                                    public void onCancel() { }
                                });
                    }
                })
                        .setOnClick(R.id.ll_identy2, new NoDoubleClickListener() {

                            @Override
                            protected void onNoDoubleClick(View v) {

                                // Same flow as slot 1, but it writes slot 2 and its preview view.
                                PictureSelector.create(EntrustManagerDetailActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(1)
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (result.size() > 0) {
                                                    String cutString = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                                    holder.setUrlBlurImageView(EntrustManagerDetailActivity.this, R.id.iv_identy2, cutString, R.drawable.sample_placeholder, 3);
                                                    holder.setViewGone(R.id.ll_identy2);
                                                    map.put(2, cutString);
                                                    if (map.size() == 2) {
                                                        dismiss();
                                                        List<String> imagePaths = new ArrayList<>();
                                                        imagePaths.add(map.get(1));
                                                        imagePaths.add(map.get(2));
                                                        uploadImage(imagePaths);
                                                    }

                                                }
                                            }

                                            @Override
                                            public void onCancel() { }
                                        });
                            }
                        }).setOnClick(R.id.iv_identy1, new NoDoubleClickListener() {

                            @Override
                            protected void onNoDoubleClick(View v) {

                                // Re-pick handler on slot 1's preview image; it repeats the tile
                                // handler so a chosen image can be replaced before slot 2 is
                                // filled.
                                PictureSelector.create(EntrustManagerDetailActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(1)
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (result.size() > 0) {
                                                    String cutString = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                                    holder.setUrlBlurImageView(EntrustManagerDetailActivity.this, R.id.iv_identy1, cutString, R.drawable.sample_placeholder, 3);
                                                    holder.setViewGone(R.id.ll_identy1);
                                                    map.put(1, cutString);
                                                    if (map.size() == 2) {
                                                        dismiss();
                                                        List<String> imagePaths = new ArrayList<>();
                                                        imagePaths.add(map.get(1));
                                                        imagePaths.add(map.get(2));
                                                        uploadImage(imagePaths);
                                                    }


                                                }
                                            }

                                            @Override
                                            public void onCancel() { }
                                        });
                            }
                        })
                        .setOnClick(R.id.iv_identy2, new NoDoubleClickListener() {

                            @Override
                            protected void onNoDoubleClick(View v) {

                                // Re-pick handler on slot 2's preview image, mirroring the slot 2
                                // tile handler.
                                PictureSelector.create(EntrustManagerDetailActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(1)
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (result.size() > 0) {
                                                    String cutString = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();

                                                    holder.setUrlBlurImageView(EntrustManagerDetailActivity.this, R.id.iv_identy2, cutString, R.drawable.sample_placeholder, 3);
                                                    holder.setViewGone(R.id.ll_identy2);
                                                    map.put(2, cutString);
                                                    if (map.size() == 2) {
                                                        dismiss();
                                                        List<String> imagePaths = new ArrayList<>();
                                                        imagePaths.add(map.get(1));
                                                        imagePaths.add(map.get(2));
                                                        uploadImage(imagePaths);
                                                    }

                                                }
                                            }

                                            @Override
                                            public void onCancel() { }
                                        });
                            }
                        });
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(this, 228))
                .fromBottom()
                .showDialog();
    }

    /**
     * 删除委托
     */
    private void deleteEntrust() {

        // Deletes by the bean's id. On success it toasts, returns RESULT_OK with the launching
        // intent and closes; on failure the screen stays open with no message.
        AppContext.getApi().houseEntrustDelete(mBean.getId(), new JsonCallback(ResultDataResponse.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                ResultDataResponse resultListEntity = (ResultDataResponse) result;
                if (resultListEntity.isSuccess()) {
                    ToastUtil.showTextToast("删除成功");
                    Intent resultIntent = getIntent();
                    setResult(RESULT_OK, resultIntent);
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(Object result, Exception exception) {
                // Only defers to the base callback; no extra cleanup runs after the request.
                super.onAfter(result, exception);
            }
        });
    }
}
