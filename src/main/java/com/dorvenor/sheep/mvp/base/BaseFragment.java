/*
 * Base fragment that filters rapid repeat clicks, gives subclasses a weakly bound Handler for UI
 * messages, and wraps keyboard control and animated navigation on the host activity. Clicks reach
 * subclasses through onNoDoubleClick, and messages sent with sendUiMessage or sendEmptyUiMessage
 * come back through handleUiMessage. onDestroy drops every pending message and posted runnable.
 */
package com.dorvenor.sheep.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.mvp.presenter.FragmentPresenter;
import com.dorvenor.sheep.mvp.view.IDelegate;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public abstract class BaseFragment <T extends IDelegate> extends FragmentPresenter<T> implements View.OnClickListener {
    /**
     * Milliseconds that must pass after an accepted click before another is accepted.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;//防止重复点击时间间隔
    private long lastClickTime = 0;

    /**
     * 防止重复点击
     */
    @Override
    public final void onClick(View v) {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater: after a click accepted at t, a click at t+1000 is dropped and one at
        // t+1001 passes. Dropped clicks do not move lastClickTime.
        if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            onNoDoubleClick(v);
        }
    }

    @Override
    public void setSavedInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void fetchData() {

    }
    /**
     * 请重写该方法
     */
    public abstract void onNoDoubleClick(View v);

    /**
     * Messages go to handleUiMessage of the fragment held weakly by UiHandler. The no-argument
     * Handler constructor binds it to the Looper of the thread that creates the fragment.
     */
    protected Handler mUiHandler = new UiHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getFragmentReference() == null || getFragmentReference().get() == null) {
                return;
            }

            try {
                // An IllegalStateException thrown while handling is caught and ignored, so that
                // message is simply lost.
                getFragmentReference().get().handleUiMessage(msg);
            } catch (IllegalStateException e) { }
        }
    };

    public BaseActivity getBaseActivity(){
        // Throws ClassCastException if the host activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected void handleUiMessage(Message msg) {

    }
    protected void sendUiMessage(Message msg) {
        mUiHandler.sendMessage(msg);
    }

    public void sendEmptyUiMessage(int what) {
        mUiHandler.sendEmptyMessage(what);
    }

    /**
     * Static, so it holds no implicit reference to the fragment, only the weak one.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<BaseFragment> mFragmentReference;

        public UiHandler(BaseFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        public WeakReference<BaseFragment> getFragmentReference() {
            return mFragmentReference;
        }
    }

    /**
     * 关闭软键盘
     *
     * @param context context
     */
    protected void hideSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so nothing is hidden.
        if (getActivity().getCurrentFocus() == null) {
        } else {
            inputMethodManager.hideSoftInputFromWindow(getActivity()
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 软键盘切换
     */
    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles, so if the keyboard is already showing this hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void startAnimationActivity(Intent intent) {
        getActivity().startActivity(intent);
        // The new screen enters from the right. The l-variant below uses the reverse slide.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public void startAnimationlActivity(Intent intent) {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    public void startAnimationActivityForResult(Intent intent, int requestCode) {
        // Uses the fragment's own startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public void finishAnimationActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes all pending messages and runnables, including delayed refresh and
        // request work posted by subclasses.
        mUiHandler.removeCallbacksAndMessages(null);
    }
}
