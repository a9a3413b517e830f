/*
 * Extends JsonCallback with a spinner dialog tied to an activity. The constructor posts the
 * dialog's creation to the UI thread, onBefore posts showing it and onAfter posts dismissing it,
 * each after the JsonCallback behaviour runs through super. Because creation is posted, dialog
 * stays null until the UI thread runs that task, and the null checks make the other methods skip
 * the dialog until then.
 */
package com.zalmetix.saas.utils.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.dorvenor.sheep.okgo.request.BaseRequest;

/**
 * 对于网络请求是否需要弹出进度对话框
 * <p>
 * A JsonCallback that shows a loading dialog while the request runs: onBefore shows it, onAfter
 * dismisses it.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private ProgressDialog dialog;
    /**
     * Kept so that each dialog step can be run on this activity's UI thread.
     */
    private final Activity activity;

    /**
     * Runs only on the UI thread, through the constructor's runOnUiThread.
     */
    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    public DialogCallback(Activity activity, Class<?> clazz) {
        super(clazz);
        // Callers also build this inside withContext(Dispatchers.IO): the dialog is made and
        // shown on the main thread.
        this.activity = activity;
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise. This keeps the tasks from the constructor, onBefore and onAfter in their call
        // order.
        activity.runOnUiThread(() -> initDialog(activity));
    }

    /** Sets the text the loading dialog shows; call it before the request starts. */
    public void setDialogContent(String content) {
        // Does nothing while the dialog has not been created yet.
        if (dialog != null) {
            dialog.setMessage(content);
        }
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        //网络请求前显示对话框
        activity.runOnUiThread(() -> {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        });
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        //网络请求结束后关闭对话框
        activity.runOnUiThread(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
