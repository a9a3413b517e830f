/*
 * Extends the library's image preview to show a page counter, optionally overlay a watermark with
 * the user's name and code, and save the current image to the gallery. onCreate uses currentIndex,
 * imgUrls and viewPager, which the superclass prepares, so it runs after super.onCreate. A save
 * click requests storage and camera permissions; when the request completes, saveImage runs if any
 * permission was granted, downloads a watermarked copy of the current image and writes it to the
 * gallery. The back button and the library's exit transition both finish with a slide animation.
 */
package com.zalmetix.saas.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil;
import com.zalmetix.saas.utils.Watermark;
import com.zalmetix.saas.utils.callback.BitmapDialogCallback;
import com.previewlibrary.GPreviewActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import okhttp3.Call;
import okhttp3.Response;

public class ImageViewActivity extends GPreviewActivity implements View.OnClickListener {

    /**
     * Intent extra: true overlays the user's name and code on the screen, and a missing extra
     * counts as false.
     */
    public static final String EXTRA_IS_WATERMARK = "EXTRA_IS_WATERMARK";
    /**
     * Set when any requested permission is granted and never reset, so after one grant every later
     * save click proceeds to saving once its own request completes.
     */
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // Falls back to a fixed status bar colour when setStatusBarDarkTheme returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        ((TextView) findViewById(R.id.tv_title)).setText((currentIndex + 1) + "/" + imgUrls.size());
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        boolean isWaterMark = getIntent().getBooleanExtra(EXTRA_IS_WATERMARK, false);

        if (isWaterMark) {
            // Joins the real name and user code with a space; saveImage builds the same label for
            // the watermark URL.
            Watermark.getInstance().show(this, UserCacheUtil.getUserInfo().getRealName() + " " + UserCacheUtil.getUserInfo().getUserCode());
        }
        // Keeps the counter in step with swipes in the same 1-based form set above: position 2 of
        // five images shows 3/5.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                ((TextView)findViewById(R.id.tv_title)).setText((position + 1) + "/" + imgUrls.size());
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_image_view;
    }

    @Override
    public void transformOut() {
        // Replaces the library's exit with the same slide-out animation the back button uses.
        finishAnimationActivity();
    }


    /**
     * 带动画的 activity 跳转，无网络时提示
     *
     * @param intent
     */
    public void startAnimationActivity(Intent intent) {
        // When network type 0 is reported, only the check-network toast is shown and the activity
        // is not started.
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
            return;
        }

        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * finish 带动画
     */
    public void finishAnimationActivity() {
        // overridePendingTransition must follow finish so it replaces the default exit animation.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    private void getPermissions() {
        // requestEach emits one Permission per requested name and completes after the last one.
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        rxPermissions
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                // Reads isAgree once every permission result has been delivered, so the save runs
                // on this click whether the grant arrives synchronously or later.
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isAgree) {
                            saveImage();
                        }
                    }
                })
                .subscribe(new Consumer<Permission>() {
                    boolean isDeniy = false;

                    @Override
                    public void accept(Permission permission) throws Exception {
                        TLog.d("获取运行时权限 Permission result :" + permission);

                        // A single grant is enough to set isAgree, even if the other permissions
                        // are denied.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            isAgree = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isDeniy = true;

                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isDeniy = true;
                        }
                    }
                });
    }


    private void saveImage() {
        // Works on the page currently shown; a null or empty URL only shows a toast.
        if (!TextUtil.isEmpty(getCurrentImgUrl())) {
            //去除图片地址中的 !pcnsy 后缀
            String imgUrl = "";
            // replace removes every occurrence of the marker, not only a trailing one.
            if (getCurrentImgUrl().contains("!pcnsy")) {
                imgUrl = getCurrentImgUrl().replace("!pcnsy", "");
            } else {
                imgUrl = getCurrentImgUrl();

            }
            //添加水印
            String imgNewUrl = WaterMarkOSSUrlUtil.spliceWaterMarkUrl(imgUrl, UserCacheUtil.getUserInfo().getRealName() + " " + UserCacheUtil.getUserInfo().getUserCode());
            //文件名
            String fileName = imgUrl.split("/")[imgUrl.split("/").length - 1];
            // The download uses the watermarked URL, so the saved image carries the user's name
            // and code. A failed download shows its own toast after the base callback's error
            // handling.
            AppContext.getApi().downloadImage(imgNewUrl, new BitmapDialogCallback(this) {
                @Override
                public void onSuccess(Bitmap bitmap, Call call, Response response) {
                    try {
                        // Any exception while writing to the gallery is caught and reported as a
                        // save failure.
                        BitmapUtil.saveImageToGallery2(ImageViewActivity.this, bitmap);
                        ToastUtil.showTextToast("保存成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showTextToast("图片保存失败");
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtil.showTextToast("图片下载失败");
                }
            });
        } else {
            ToastUtil.showTextToast("暂无图片地址");
        }

    }

    @Override
    public void onClick(View v) {
        // tv_save starts the permission flow; every other click, including tv_back, finishes the
        // activity.
        switch (v.getId()) {
            case R.id.tv_save:
                getPermissions();

                break;
            default:
                finishAnimationActivity();
                break;
        }
    }
}
