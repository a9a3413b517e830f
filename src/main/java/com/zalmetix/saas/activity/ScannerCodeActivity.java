/*
 * Reads a code either from the live camera or from a gallery image and returns the text to the
 * caller. CaptureManager drives the camera decode in DecoratedBarcodeView, and every activity
 * lifecycle and permission callback is forwarded to it. The album button starts a pick intent, and
 * the chosen image is decoded by CodeUtils on a background thread. A non-null result goes back as
 * the SCAN_RESULT extra with RESULT_OK. The torch button is hidden on devices without a camera
 * flash.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.CodeUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity;

import java.util.Random;

public class ScannerCodeActivity extends BaseBacksMVCActivity implements DecoratedBarcodeView.TorchListener {
    private int mId;
    private DecoratedBarcodeView barcodeScannerView;
    private ViewfinderView viewfinderView;
    private CaptureManager capture;
    private ImageView ivFlash;

    /**
     * Tags the gallery pick so onActivityResult can route its result to parsePhoto.
     */
    public final static int REQUEST_CODE_PHOTO = 2;
    /**
     * True means the next switchFlashlight call turns the torch on; each call inverts it.
     */
    private boolean mFlash = true;

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        setOnClickListener(this, R.id.iv_back, R.id.ll_album);
        // The status bar is black and the navigation bar is hidden for a full-screen camera view.
        setImmersionBarColor(R.color.black, R.color.common_white, false);
        get(R.id.ll_album).getBackground().setAlpha(100);
        ((TextView) get(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    private void setImmersionBarColor(int statusBarColor, int fontColor, boolean darkFont) {
        ImmersionBar.with(this).statusBarColor(statusBarColor)
                .flymeOSStatusBarFontColor(fontColor)
                .statusBarDarkFont(darkFont)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    /**
     * setDataAndType keeps the same URI but narrows the picker to image MIME types; the chosen
     * image returns under REQUEST_CODE_PHOTO.
     */
    private void startPhotoCode() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(innerIntent, REQUEST_CODE_PHOTO);
    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
    }


    @Override
    protected void initViewData() {
        barcodeScannerView = get(R.id.zxing_barcode_scanner);
        barcodeScannerView.setTorchListener(this);
        ivFlash = get(R.id.ivFlash);
        viewfinderView = get(R.id.zxing_viewfinder_view);
        if (!hasFlash()) {
            ivFlash.setVisibility(View.GONE);
        }
        // The lifecycle, save-state, and permission overrides below all call capture, so they
        // depend on this having run.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), mSavedInstanceState);
        // Without camera permission, the library's own dialog is suppressed.
        capture.setShowMissingCameraPermissionDialog(false);
        capture.decode();
        changeLaserVisibility(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the scanner view consumes, such as volume keys, are not passed on to the default
        // activity handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }


    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Only requests the torch change; the icon is updated later through the onTorchOn and
     * onTorchOff callbacks.
     */
    public void switchFlashlight(View view) {
        if (mFlash) {
            barcodeScannerView.setTorchOn();
            mFlash = false;
        } else {
            barcodeScannerView.setTorchOff();
            mFlash = true;
        }
    }

    public void changeMaskColor(View view) {
        Random rnd = new Random();
        // Alpha is fixed at 100 of 255, and each colour channel is a random 0 to 255 from
        // nextInt(256).
        int color = Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        viewfinderView.setMaskColor(color);
    }

    public void changeLaserVisibility(boolean visible) {
        viewfinderView.setLaserVisibility(visible);
    }

    @Override
    public void onTorchOn() {
        ivFlash.setImageResource(R.mipmap.icon_diantong);
    }

    @Override
    public void onTorchOff() {
        ivFlash.setImageResource(R.mipmap.icon_diantong);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets CaptureManager restart the camera once permission is granted.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 处理选择的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and null result intents are ignored, so the scanner stays open.
        if (resultCode == RESULT_OK && intent != null) {
            switch (requestCode) {
                // 解析相册中选择的图片
                case REQUEST_CODE_PHOTO:
                    parsePhoto(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开启线程
     */
    private void asyncThread(Runnable runnable) {
        // Starts a new unpooled thread on each call.
        new Thread(runnable).start();
    }

    /**
     * 检测图片二维码
     */
    private void parsePhoto(Intent data) {
        try {
            // The bitmap is loaded on the UI thread, and only the decode runs in the background.
            // Loading failures are printed, and the screen stays open.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            asyncThread(() -> {
                String result = CodeUtils.parseCode(bitmap);
                // A non-null result is placed in this activity's own launching intent and
                // returned. A null result leaves the scanner running.
                runOnUiThread(() -> {
                    Log.e("result=:", "" + result);
                    ToastUtil.showTextToast(result);
                    if (null != result) {
                        Intent intent = getIntent();
                        intent.putExtra("SCAN_RESULT", result);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_album:
                startPhotoCode();
                break;
            default:
                // Any other clicked view, including the back icon, closes the screen with the exit
                // animation.
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_scanner_code;
    }

}
