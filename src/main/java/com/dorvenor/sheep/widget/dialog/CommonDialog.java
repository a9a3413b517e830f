/*
 * Wraps an AppCompatDialog around a layout held by a DialogViewHolder. The constructor builds the
 * dialog and keeps its Window. The fluent setters change that window's gravity, animation, size,
 * input mode or cancel behavior. showDialog runs the subclass's convert before the first show
 * only, so the views are filled once and then reused. showPop sets the window's position before
 * handing over to showDialog.
 */
package com.dorvenor.sheep.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.dorvenor.sheep.R;

/**
 * Dialog over a layout. Subclasses fill the layout in convert(holder), which runs once, when the
 * dialog is first shown. The setters return this so that a dialog is set up and shown in one
 * chain, e.g. setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog().
 */
public abstract class CommonDialog {

    protected Context mContext;
    private final AppCompatDialog mDialog;
    private final Window mDialogWindow;
    private final DialogViewHolder dialogVh;
    protected View mRootView;
    /**
     * Guards convert so that it runs on the first showDialog only; later shows reuse the filled
     * views.
     */
    private boolean isConverted = false;

    public CommonDialog(Context context, int layoutId) {
        this.mContext = context;
        dialogVh = DialogViewHolder.get(context, layoutId);
        mRootView = dialogVh.getConvertView();
        mDialog = new AppCompatDialog(context, R.style.SheepCommonDialog);
        // The window feature has to be requested before setContentView, since a window no longer
        // accepts feature requests once content is added.
        mDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRootView);
        // Kept for the setters; every change of placement, size or animation goes through this
        // window.
        mDialogWindow = mDialog.getWindow();
    }

    /**
     * Fills the dialog's views.
     */
    public abstract void convert(DialogViewHolder holder);

    public Context getContext() {
        return mContext;
    }

    /**
     * Runs convert the first time, then shows the dialog unless its activity is finishing.
     */
    public CommonDialog showDialog() {
        if (!isConverted) {
            isConverted = true;
            convert(dialogVh);
        }
        // A finishing activity gets no new window, so show is skipped. convert has already run by
        // this point.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return this;
        }
        mDialog.show();
        return this;
    }

    /**
     * Shows the dialog as a pop-up just below the anchor view, e.g. the matches under the field
     * being typed in.
     */
    public CommonDialog showPop(View anchor) {
        int[] location = new int[2];
        // location[1] is the anchor's top on screen, and adding its height places the dialog just
        // below it. For example, a top of 300 and a height of 120 give y = 420.
        anchor.getLocationOnScreen(location);
        mDialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = mDialogWindow.getAttributes();
        params.y = location[1] + anchor.getHeight();
        mDialogWindow.setAttributes(params);
        return showDialog();
    }

    /**
     * Slides in from the bottom edge and stays there.
     */
    public CommonDialog fromBottom() {
        // Gravity sets where the dialog rests, and the animation style sets how it enters and
        // leaves.
        mDialogWindow.setGravity(Gravity.BOTTOM);
        mDialogWindow.setWindowAnimations(R.style.SheepDialogBottomAnimation);
        return this;
    }

    /**
     * Slides in from the top and stays in the middle of the screen.
     */
    public CommonDialog fromTopToMiddle() {
        mDialogWindow.setGravity(Gravity.CENTER);
        mDialogWindow.setWindowAnimations(R.style.SheepDialogTopAnimation);
        return this;
    }

    /**
     * Slides in from the bottom and stays in the middle of the screen.
     */
    public CommonDialog fromBottomToMiddle() {
        mDialogWindow.setGravity(Gravity.CENTER);
        mDialogWindow.setWindowAnimations(R.style.SheepDialogBottomToMiddleAnimation);
        return this;
    }

    /**
     * Slides in from the top and stays at the top edge.
     */
    public CommonDialog fromTop() {
        mDialogWindow.setGravity(Gravity.TOP);
        mDialogWindow.setWindowAnimations(R.style.SheepDialogTopAnimation);
        return this;
    }

    /**
     * In the middle, coming in from the top and leaving through the bottom.
     */
    public CommonDialog fromTopToMiddleBottomOut() {
        mDialogWindow.setGravity(Gravity.CENTER);
        mDialogWindow.setWindowAnimations(R.style.SheepDialogTopToBottomAnimation);
        return this;
    }

    /**
     * In the middle, fading in and out.
     */
    public CommonDialog fromFadeInFadeOut() {
        mDialogWindow.setGravity(Gravity.CENTER);
        mDialogWindow.setWindowAnimations(R.style.SheepDialogFadeAnimation);
        return this;
    }

    public CommonDialog fullWidth() {
        WindowManager.LayoutParams params = mDialogWindow.getAttributes();
        // Only the width changes; the height keeps whatever the attributes held.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialogWindow.setAttributes(params);
        return this;
    }

    /**
     * Sizes in pixels, or MATCH_PARENT / WRAP_CONTENT.
     */
    public CommonDialog setWidthAndHeight(int width, int height) {
        WindowManager.LayoutParams params = mDialogWindow.getAttributes();
        params.width = width;
        params.height = height;
        mDialogWindow.setAttributes(params);
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        // A value of false keeps a tap outside the dialog from closing it.
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the keyboard with the dialog, for dialogs whose first field takes input.
     */
    public CommonDialog showSoftInput() {
        // Asks for the keyboard to be visible whenever this window gets input focus.
        mDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return this;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        mDialog.setOnKeyListener(onKeyListener);
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        // A dialog that is not showing is left alone, so calling this twice does nothing more.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
