/*
 * Lets the user pick one image for each document slot of a house's entrustment file, uploads the
 * picked images, then registers the returned URLs against the house. initData reads the house id
 * and the file bean from the launching intent, and the bean's file type decides which placeholder
 * images show and whether the second slot appears. Tapping a slot opens a single-image gallery
 * picker, and the chosen path is stored as that ImageView's tag. The tags are the only record of
 * what was picked. Submitting checks the tags, uploads the files through uploadImage, and on
 * success chains into houseEntrustCreate, which posts an EventBus event and closes the screen.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEntrustFilesResponse;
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
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传房源备件
 */
public class HouseEsfPartsUploadActivity extends BaseBackMVCActivity {

    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";
    public static final String EXTRA_ENTRUST_BEAN = "EXTRA_ENTRUST_BEAN";
    private int mHouseId;
    /**
     * File record passed in by the caller; its file type drives the layout in initData, the extra
     * check on submit and the type sent to the server.
     */
    private HouseEntrustFilesResponse.DataBean mEntrustBean;
    /**
     * Local paths gathered on each submit, rebuilt from the slot tags every time in slot order:
     * the first slot always, the second slot only for file type 3.
     */
    private List<String> mImageLists  = new ArrayList<>();//图片地址
    /**
     * Slot the picker was opened for; the picker callback writes the chosen path into whichever
     * view this holds when the result arrives.
     */
    private ImageView mIvCurrent;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_parts_upload;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("",this);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        // A missing extra gives house id 0, which is still sent to the server on submit.
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        mEntrustBean = (HouseEntrustFilesResponse.DataBean) getIntent().getSerializableExtra(EXTRA_ENTRUST_BEAN);
        getBaseTitleBar().setCenterTitle(mEntrustBean.getFileTypeName());

        // Type 3 is the only case that shows the second slot, which matches the two-image check on
        // submit; types 4 and 5 share one placeholder, and any other type keeps the layout's
        // default image.
        switch (mEntrustBean.getFileType()){
            case 2:
                //房产证
                ((ImageView)get(R.id.iv_zhengjian1)).setImageResource(R.mipmap.pic_fangchanzheng);
                break;
            case 3:
                //身份证
                ((ImageView)get(R.id.iv_zhengjian1)).setImageResource(R.mipmap.pic_shenfenzheng_zheng);
                ((ImageView)get(R.id.iv_zhengjian2)).setVisibility(View.VISIBLE);
                ((ImageView)get(R.id.iv_zhengjian2)).setImageResource(R.mipmap.pic_shenfenzheng_bei);
                break;
            case 4:
            case 5:
                ((ImageView)get(R.id.iv_zhengjian1)).setImageResource(R.mipmap.pic_heyanbaogao);
                break;
            default:
                break;
        }
        setOnClickListener(this, R.id.iv_zhengjian1,R.id.iv_zhengjian2,R.id.btn_commit);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Cleared first so that tapping submit again, for example after a failed upload,
                // does not append duplicate paths.
                mImageLists.clear();
                // The tag stays null until an image is picked; StringUtils.isEmpty treats null and
                // empty strings alike, so either case blocks submission.
                if (StringUtils.isEmpty((String) get(R.id.iv_zhengjian1).getTag())){
                    ToastUtil.showTextToast("请选择证件");
                    return;
                }else{
                    mImageLists.add((String) get(R.id.iv_zhengjian1).getTag());
                }
                // Only type 3 requires the second image, so for every other type the list holds a
                // single path.
                if (mEntrustBean.getFileType() == 3){
                    if (StringUtils.isEmpty((String) get(R.id.iv_zhengjian2).getTag())){
                        ToastUtil.showTextToast("请选择身份证背面");
                        return;
                    }else{
                        mImageLists.add((String) get(R.id.iv_zhengjian2).getTag());
                    }
                }
                uploadImage(mImageLists);
                break;
            case R.id.iv_zhengjian1:
            case R.id.iv_zhengjian2:
                // Stored before the picker opens because the result arrives later, in a callback
                // that is not given the tapped view.
                mIvCurrent = (ImageView) v;
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                        .setMaxSelectNum(1)
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (result.size() > 0) {
                                    // Uses the compressed copy when ImageFileCompressEngine
                                    // produced one, otherwise the original path; with
                                    // setMaxSelectNum(1), only index 0 is read.
                                    String filePath = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath();
                                    mIvCurrent.setImageURI(Uri.parse(filePath));
                                    // Submit reads this tag, so picking again for the same slot
                                    // replaces the earlier path.
                                    mIvCurrent.setTag(filePath);
                                    TLog.d(filePath);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            default:
                // Any view id not matched above closes the screen.
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImage(List<String>  filePaths){
        // The upload gets its own copy, so clearing mImageLists on a later submit tap does not
        // change the list already handed over.
        List<String> paths = new ArrayList<>();
        paths.addAll(filePaths);
        DialogCallback dialogCallback = new DialogCallback(HouseEsfPartsUploadActivity.this, UploadFileResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                UploadFileResponse baseEntity = (UploadFileResponse) o;
                // Success needs code 0 and a non-empty data list; anything else shows the failure
                // toast, and nothing is registered.
                if (baseEntity.getCode() == 0 && baseEntity.getData() != null && baseEntity.getData().size() > 0) {
                    List<String> urlLists = new ArrayList<>();
                    // Returned URLs are passed on in the server's order, so two uploaded paths
                    // yield two URLs sent together in one create call.
                    for (int i = 0; i < baseEntity.getData().size(); i++) {
                        urlLists.add(baseEntity.getData().get(i).getFileUrl());
                    }
                    houseEntrustCreate(urlLists);
                } else {
                    ToastUtil.showTextToast("上传图片失败");
                }
            }
        };
        dialogCallback.setDialogContent("正在上传本地图片，请稍等...");
        AppContext.getApi().uploadMulit(paths,dialogCallback);
    }

    /**
     * 提交委托备件
     * @param fileUrls
     */
    private void houseEntrustCreate(List<String>  fileUrls){
        // Sends the house id, the bean's file type and the uploaded URLs. Only code 0 shows the
        // success toast, posts EVENT_HOUSE_ESF_ENTRUST_UPLOAD and closes; other codes leave the
        // screen open with no message from this callback.
        AppContext.getApi().houseEntrustCreateFile(mHouseId, mEntrustBean.getFileType(), fileUrls, new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity baseEntity = (BaseEntity) o;
                if (baseEntity.getCode() == 0) {
                    ToastUtil.showTextToast("提交备件成功");
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD));
                    finishAnimationActivity();
                }
            }
        });
    }

}
