/*
 * Adds a spinner dialog to BitmapCallback. The dialog is built in the constructor, shown in
 * onBefore and dismissed in onAfter. onAfter receives both the bitmap and an exception, so the
 * dismissal covers either outcome.
 */
package com.zalmetix.saas.utils.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Window;

import com.dorvenor.sheep.okgo.request.BaseRequest;

/**
 * 请求图片时显示进度对话框: a BitmapCallback that shows a loading dialog while the image downloads.
 */
public abstract class BitmapDialogCallback extends BitmapCallback {

    private ProgressDialog dialog;

    public BitmapDialogCallback(Activity activity) {
        // The dialog is built right away on the calling thread, and onBefore and onAfter use it
        // without switching threads.
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // The isShowing checks make a repeated onBefore or onAfter harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(Bitmap bitmap, Exception e) {
        super.onAfter(bitmap, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
