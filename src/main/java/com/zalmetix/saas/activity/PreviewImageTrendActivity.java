/*
 * Full-screen image preview built on GPreviewActivity that adds a title, a back button and an
 * optional download button. onCreate reads three intent extras: one hides the action bar, one sets
 * the title and one shows or hides the download icon. onClick either downloads the current image
 * into the gallery or closes the screen with a slide animation.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.callback.BitmapDialogCallback;
import com.previewlibrary.GPreviewActivity;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class PreviewImageTrendActivity extends GPreviewActivity implements View.OnClickListener {

    /**
     * When true, the action bar is hidden; if the extra is absent it reads as false, so the bar
     * stays visible.
     */
    public static final String EXTRA_IS_TITLE = "EXTRA_IS_TITLE";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Defaults to true: the download icon is active unless the caller passes false, which hides
     * it.
     */
    public static final String EXTRA_IS_DOWNLOAD = "EXTRA_ENABLE_DOWNLOAD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            //设置状态栏透明
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        findViewById(R.id.tv_back).setOnClickListener(this);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (getIntent().getBooleanExtra(EXTRA_IS_TITLE, false)) {
            findViewById(R.id.action_bar).setVisibility(View.GONE);
        }

        // An empty or missing title leaves the layout's own text in place.
        if (!StringUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        if (getIntent().getBooleanExtra(EXTRA_IS_DOWNLOAD, true)) {
            findViewById(R.id.iv_download).setOnClickListener(this);
        } else {
            findViewById(R.id.iv_download).setVisibility(View.GONE);
        }
    }

    /**
     * When the network type is 0, shows the check-network toast and does not open the next screen;
     * otherwise it starts the screen with a right-to-left slide.
     */
    public void startAnimationActivity(Intent intent) {
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
            return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * Finishes with the reverse slide of startAnimationActivity.
     */
    public void finishAnimationActivity() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }
    
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_download:
                // getCurrentImgUrl comes from GPreviewActivity and gives the URL of the page on
                // screen; with an empty URL the click does nothing.
                final String currentImgUrl = getCurrentImgUrl();
                if (!TextUtil.isEmpty(currentImgUrl)) {
                    final String name = currentImgUrl.split("/")[currentImgUrl.split("/")
                            .length - 1];
                    AppContext.getApi().downloadImage(currentImgUrl,
                            new BitmapDialogCallback(this) {

                                @Override
                                public void onSuccess(Bitmap stringResponse, Call call,
                                        Response response) {
                                    // The downloaded bitmap is written to the gallery; a failure
                                    // here is only logged, with no toast.
                                    try {
                                        BitmapUtil.saveImageToGallery2(PreviewImageTrendActivity.this, stringResponse);
                                        ToastUtil.showTextToast("保存成功");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }

                break;
            // Any other registered click, here the back button, closes the screen.
            default:
               finishAnimationActivity();
                break;
        }
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_preview_image_trend;
    }
}
