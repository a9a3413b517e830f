/*
 * Presenter-based base activity: it builds a shared root with a title bar, top gradient, content
 * container, loading stub and network-error stub, and redirects setContentView into that
 * container. onCreate then sets up the status bar and orientation, shows or hides the title bar
 * through isShowTitleBar and initTitleBar, calls initData and posts initViewSC. Clicks through
 * onClick are throttled before they reach onNoDoubleClick. UI messages reach handleUiMessage
 * through a lazily created handler that holds the activity by weak reference, and onDestroy clears
 * and drops that handler.
 */
package com.dorvenor.sheep.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.presenter.ActivityPresenter;
import com.dorvenor.sheep.mvp.view.IDelegate;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.widget.BaseTitleBar;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * 描述：Activity基类
 */
public abstract class BaseActivity<T extends IDelegate> extends ActivityPresenter<T> implements View.OnClickListener {

    protected boolean isReLoadData = false;

    protected BaseTitleBar mTitleBar;
    protected LinearLayout mContentView;
    protected ViewStub mLoadingViewStub;
    protected View mLoadingView;
    protected ViewStub mNetErrorViewStub;
    private RelativeLayout mRootView;
    private View mGradient;

    /**
     * Minimum gap in milliseconds between forwarded clicks; since lastClickTime starts at 0, the
     * first click always passes.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before super.onCreate, so if the presenter calls setContentView
        // during it, the overrides below already have mContentView to add to.
        mRootView = (RelativeLayout) View.inflate(this, R.layout.base_root_view, null);
        mGradient = mRootView.findViewById(R.id.view_gradient);
        mTitleBar = (BaseTitleBar) mRootView.findViewById(R.id.include_action_bar);
        mContentView = (LinearLayout) mRootView.findViewById(R.id.rootView);
        mLoadingViewStub = (ViewStub) mRootView.findViewById(R.id.loading_viewstub);
        mNetErrorViewStub = (ViewStub) mRootView.findViewById(R.id.network_error_viewstub);

        super.onCreate(savedInstanceState);
        // super.setContentView bypasses the override and installs the root itself as the window
        // content.
        super.setContentView(mRootView);

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // API 26 with a translucent or floating theme resets the stored orientation by reflection;
        // all other cases lock to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            TLog.d("onCreate fixOrientation when Oreo, result = " + result);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Network type 0 inflates the error stub before the title bar is set up and before
        // initData runs.
        if (TDevice.getNetworkType() == 0) {
            showNetErrorView();
        }

        // Title bar setup runs before initData; initViewSC is posted to the decor view and runs in
        // a later main-thread message after onCreate returns.
        setTitleBar();
        initData();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initViewSC();
            }
        });
    }

    protected void isShowTopGradient(boolean isShow) {
        mGradient.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * One lastClickTime serves every view using this listener. Example: clicks at 2000, 2900 and
     * 3100 ms: the first passes, the second is dropped (gap 900), the third passes (gap 1100).
     */
    @Override
    public final void onClick(View v) {
        long currTime = Calendar.getInstance().getTimeInMillis();

        if ((currTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * Makes the delegate's toolbar the support action bar only when getToolBar returns one.
     */
    @Override
    protected void initToolbar() {
        Toolbar toolBar = mViewDelegate.getToolBar();
        if (toolBar != null) {
            setSupportActionBar(toolBar);
        }
    }

    protected abstract void initData();

    public abstract void onNoDoubleClick(View v);

    protected void initViewSC() {

    }

    /**
     * The stub is inflated on the first call and only shown afterwards; the listener consumes all
     * touches, so content under the overlay cannot be tapped.
     */
    public void showLoadingView() {
        mLoadingViewStub.setVisibility(View.VISIBLE);
        mLoadingView = mRootView.findViewById(R.id.loading_view);

        mLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * A non-empty msg replaces the text in tv_loading_msg; an empty one leaves the earlier text.
     */
    public void showLoadingView(String msg) {
        mLoadingViewStub.setVisibility(View.VISIBLE);
        mLoadingView = mRootView.findViewById(R.id.loading_view);
        if (!TextUtil.isEmpty(msg)) {
            TextView tv_msg = (TextView) mLoadingView.findViewById(R.id.tv_loading_msg);
            tv_msg.setText(msg);
        }

        mLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showNetErrorView() {
        mNetErrorViewStub.setVisibility(View.VISIBLE);
    }

    public BaseTitleBar getBaseTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = (BaseTitleBar) mRootView.findViewById(R.id.include_action_bar);
        }
        return mTitleBar;
    }

    /**
     * When the title bar is hidden, the gradient goes too and all of the content container's
     * margins are zeroed; the cast requires that container's parent to be a RelativeLayout.
     * initTitleBar runs afterwards in both cases.
     */
    private void setTitleBar() {
        if (isShowTitleBar()) {
            mTitleBar.setVisibility(View.VISIBLE);
            mGradient.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
            mGradient.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
            mContentView.setLayoutParams(lp);
        }
        initTitleBar();
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    protected void initTitleBar() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent and adds the result through setContentView(View), so the
        // layout lands in mContentView, not the window root.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Each call appends another child that fills the container; nothing is removed first.
        mContentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void sendUiMessage(Message msg) {
        getUiHandler().sendMessage(msg);
    }

    protected void sendEmptyUiMessage(int what) {
        getUiHandler().sendEmptyMessage(what);
    }

    private Handler mUiHandler;

    /**
     * Created on first use and bound to the Looper of that caller's thread; messages are dropped
     * once the weak reference is cleared, and IllegalStateException from handleUiMessage is
     * swallowed.
     */
    public Handler getUiHandler() {
        if (this.mUiHandler == null) {
            this.mUiHandler = new UiHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (getFragmentReference() == null || getFragmentReference().get() == null) {
                        return;
                    }

                    try {
                        getFragmentReference().get().handleUiMessage(msg);
                    } catch (IllegalStateException e) {
                    }
                }
            };
        }
        return this.mUiHandler;
    }

    protected void handleUiMessage(Message msg) {
    }

    /**
     * Holds the activity only through a weak reference; the no-argument super() takes the current
     * thread's Looper.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<BaseActivity> mActivityReference;


        public UiHandler(BaseActivity baseActivity) {
            super();
            mActivityReference = new WeakReference<>(baseActivity);
        }

        public WeakReference<BaseActivity> getFragmentReference() {
            return mActivityReference;
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // getUiHandler creates a handler if none exists yet, only to clear it; the field is then
        // nulled, so a later send would create a fresh one. cancelTag cancels every OkGo request
        // tagged with the application context.
        getUiHandler().removeCallbacksAndMessages(null);
        if (this.mUiHandler != null) {
            this.mUiHandler = null;
        }
        OkGo.getInstance().cancelTag(AbsAppContext.context());
    }

    /**
     * toggleSoftInput flips the keyboard, so this can hide it when it is already shown.
     */
    public void showSoftInput() {
        InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * The service comes from the given context, but the window token comes from this activity's
     * focused view; with no focus nothing happens.
     */
    public void hideSoftInput(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * With network type 0 only a toast is shown; the for-result variant below skips this check.
     */
    public void startAnimationActivity(Intent intent) {
        // Intent 跳转
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
        }
    }

    public void startAnimationActivityForResult(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public void finishAnimationActivity() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    /**
     * Back always ends the screen through finishAnimationActivity instead of the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimationActivity();
            return true;
        } else { // 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Writes screenOrientation on Activity's private mActivityInfo by reflection; on any exception
     * it prints the trace and returns false.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hands this activity's theme attributes for the internal Window styleable to ActivityInfo's
     * static isTranslucentOrFloating; reflection failures give false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // 获取Style的名称
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyle = (int[]) windowField.get(null);
            // 获取Activity的Style
            TypedArray ta = obtainStyledAttributes(windowStyle);
            //获取android.app.ActivityInfo类的isTranslucentOrFloating(TypedArray)方法
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * The check runs on every call, so requests from subclasses are dropped in the same case as
     * the one from onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Android 8.0, translucent or floating activities skip the orientation request.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            TLog.d("avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
