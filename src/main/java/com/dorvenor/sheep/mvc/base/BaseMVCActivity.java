/*
 * Base class for the app's screens. onCreate wraps the subclass layout in a shared frame with a
 * title bar, a gradient, and loading and network error stubs. It then styles the status bar, locks
 * portrait, registers with the activity manager from AbsAppContext, and runs the init hooks. The
 * class also offers cached view lookup, throttled clicks through onNoDoubleClick, slide animations
 * for opening and closing screens, soft keyboard helpers, and a Handler that delivers messages to
 * handleUiMessage. onDestroy undoes the registration, drops pending messages and cancels OkGo
 * requests tagged with the application context.
 */
package com.dorvenor.sheep.mvc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.widget.BaseTitleBar;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * 描述：Activity基类，带标题栏
 * The layout from getLayoutID() goes into mContentView under the title bar (base_root_view); the
 * loading and network error stubs sit beside it. Subclasses fill the screen in the hooks
 * initView, initIntent, initData and initViewData, called in that order at the end of onCreate.
 */
public abstract class BaseMVCActivity extends AppCompatActivity implements View.OnClickListener {
    protected boolean isReLoadData = false;

    protected BaseTitleBar mTitleBar;
    protected LinearLayout mContentView;
    protected ViewStub mLoadingViewStub;
    /**
     * Null until showLoadingView first inflates the stub, which is why hideLoadingView checks it.
     */
    protected View mLoadingView;
    protected ViewStub mNetErrorViewStub;
    private RelativeLayout mRootView;
    private View mGradient;
    /**
     * This activity once onCreate has run; public because the screen's helper classes (dialogs,
     * listeners, callbacks) read it from the activity.
     */
    public Context mContext;

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every view routed through onClick, so a click on one view blocks a click on
     * another within the next second.
     */
    private long lastClickTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so its own layout params are dropped, and setContentView
        // gives it the whole content frame.
        mRootView = (RelativeLayout) View.inflate(this, R.layout.base_root_view, null);
        mGradient = mRootView.findViewById(R.id.view_gradient);
        mTitleBar = (BaseTitleBar) mRootView.findViewById(R.id.include_action_bar);
        mContentView = (LinearLayout) mRootView.findViewById(R.id.rootView);
        mLoadingViewStub = (ViewStub) mRootView.findViewById(R.id.loading_viewstub);
        mNetErrorViewStub = (ViewStub) mRootView.findViewById(R.id.network_error_viewstub);

        View baseView = View.inflate(this, getLayoutID(), null);
        // The subclass layout fills mContentView whatever size its own root asks for.
        mContentView.addView(baseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This must come before initStatusBar, whose setRootViewFitsSystemWindows looks for
        // mRootView as the content frame's first child.
        setContentView(mRootView);

        initStatusBar();

        // On API 26 a translucent or floating activity that asks for a fixed orientation throws;
        // such activities keep an unspecified orientation, all others are locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // The result only goes to the debug log; the screen carries on either way.
            boolean result = fixOrientation();
            TLog.d("onCreate fixOrientation when Oreo, result = " + result);
        } else {
            // This call passes through the override below, which repeats the API 26 check.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Set only here, so isOnDestroyed reports true until onCreate reaches this line.
        this.mContext = this;
        // Paired with finishActivity in onDestroy.
        AbsAppContext.getActivityManager().addActivity(this);

        // 0 is TDevice.NETTYPE_NONE. The error stub is shown, but the init hooks still run.
        if (TDevice.getNetworkType() == 0) {
            showNetErrorView();
        }
        // This runs initTitleBar, so subclass title setup such as the back button is in place
        // before initView.
        setTitleBar();
        // init() comes last, the hooks expect every view field above to be set.
        init();
    }

    /**
     * Transparent status bar with dark icons; the not-status variant leaves the status bar to the
     * subclass.
     */
    protected void initStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //状态栏文字和图标使用深色
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // Below Android 6.0 the icons stay light, so a translucent black bar keeps them
            // readable.
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    private boolean fixOrientation() {
        try {
            // Rewrites the screenOrientation held in Activity's private mActivityInfo to
            // unspecified, so the fixed orientation from the manifest is not applied. Any
            // reflection failure is caught and reported as false.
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

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the theme's window attributes through the internal R.styleable.Window array
            // and passes them to ActivityInfo.isTranslucentOrFloating. Any failure leaves the
            // answer false, which leads to the normal portrait lock.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyle = (int[]) windowField.get(null);
            TypedArray ta = obtainStyledAttributes(windowStyle);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The reflection runs on every call, but only on API 26; other versions go straight to
        // super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            TLog.d("avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Fills the views from the data; runs last of the init hooks.
     */
    protected void initViewData() {
    }

    protected void initIntent(Intent intent) {
    }

    /**
     * Views, then the intent, then data, then view data. initViewSC runs after the first layout
     * pass, once view sizes are known.
     */
    protected void init() {
        initView();
        initIntent(getIntent());
        initData();
        initViewData();
        // Posting to the decor view instead of calling now is what delays initViewSC; while
        // onCreate runs, views have no size yet.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initViewSC();
            }
        });
    }

    protected void initViewSC() {
    }

    private void setTitleBar() {
        if (isShowTitleBar()) {
            mTitleBar.setVisibility(View.VISIBLE);
            mGradient.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
            mGradient.setVisibility(View.GONE);
            // Without the title bar the content takes the space the bar would use.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
            // Clears all four margins that the layout reserves around the content for the bar.
            lp.setMargins(0, 0, 0, 0);
            mContentView.setLayoutParams(lp);
        }
        initTitleBar();
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    /**
     * Runs once the title bar is shown or hidden, before the init hooks.
     */
    protected void initTitleBar() {
    }

    public BaseTitleBar getBaseTitleBar() {
        // Looked up again from mRootView when null; mRootView exists only after onCreate.
        if (mTitleBar == null) {
            mTitleBar = (BaseTitleBar) mRootView.findViewById(R.id.include_action_bar);
        }
        return mTitleBar;
    }

    /**
     * Caches bindView results by id. A lookup that found nothing is stored as null and is
     * therefore searched again on the next call.
     */
    protected final SparseArray<View> mViews = new SparseArray<View>();

    public <T extends View> T bindView(int id) {
        View view = this.mViews.get(id);
        if (view == null) {
            // The page's own layout first: the title bar above it has ids (btn_left_back, btn_right_2...) that pages use too.
            view = mContentView.findViewById(id);
            if (view == null) {
                // Falls back to the whole window, which also covers the title bar and the loading
                // and error views.
                view = findViewById(id);
            }
            this.mViews.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    public <T extends View> T get(int id) {
        return bindView(id);
    }

    /**
     * A null array is ignored. An id that resolves to no view throws NullPointerException.
     */
    public void setOnClickListener(View.OnClickListener onClickListener, int... btns) {
        if (btns == null) {
            return;
        }
        for (int btn : btns) {
            get(btn).setOnClickListener(onClickListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued UI messages, so handleUiMessage never runs for this destroyed screen.
        mUiHandler.removeCallbacksAndMessages(null);
        // Cancels the OkGo requests tagged with the application context.
        OkGo.getInstance().cancelTag(AbsAppContext.context());
        // Passes the activity to the activity manager's finishActivity, the counterpart of
        // addActivity in onCreate.
        AbsAppContext.getActivityManager().finishActivity(this);
    }

    public boolean isOnDestroyed() {
        // True before onCreate has set mContext, and once the activity is finishing or destroyed;
        // callbacks can check it before touching views.
        return mContext == null || isDestroyed() || isFinishing();
    }

    public void showLoadingView() {
        // The first call inflates the stub; later calls make the already inflated view visible
        // again, so showing after hiding works.
        mLoadingViewStub.setVisibility(View.VISIBLE);
        // Found in mRootView by the id of the inflated loading view.
        mLoadingView = mRootView.findViewById(R.id.loading_view);
        // Consuming every touch blocks the content underneath while loading shows.
        mLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void showLoadingView(String msg) {
        showLoadingView();
        if (!TextUtil.isEmpty(msg)) {
            // A blank msg leaves the text view's current text unchanged.
            TextView tv_msg = (TextView) mLoadingView.findViewById(R.id.tv_loading_msg);
            tv_msg.setText(msg);
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showNetErrorView() {
        // Nothing in this class hides the error view again.
        mNetErrorViewStub.setVisibility(View.VISIBLE);
    }

    protected void isShowTopGradient(boolean isShow) {
        mGradient.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public RelativeLayout getRootView() {
        return mRootView;
    }

    public void showSoftInput() {
        InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so if it is already up the call hides it.
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view for its window token; with no focus, nothing happens.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void startAnimationActivity(Intent intent) {
        // Without a network the user gets the check-network toast and no screen opens; the
        // ForResult variant below does not check.
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
        } else {
            startActivity(intent);
            // Called right after startActivity so the slide replaces the default transition.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
        }
    }

    public void startAnimationActivityForResult(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public void finishAnimationActivity() {
        finish();
        // The closing slide runs opposite to the opening one: the previous screen comes in from
        // the left while this one leaves to the right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    /**
     * Same as finishAnimationActivity but with the reverse, right-to-left slide.
     */
    public void finishAnimationlActivity() {
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * Subclasses register the activity itself with setOnClickListener(this, ids); this method is
     * final, so they handle clicks in onNoDoubleClick.
     */
    @Override
    public final void onClick(View v) {
        long currTime = Calendar.getInstance().getTimeInMillis();
        // Clicks must be more than 1000 ms apart.
        if ((currTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currTime;
            onNoDoubleClick(v);
        }
    }

    protected void onNoDoubleClick(View v) {
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<BaseMVCActivity> mActivityReference;

        public UiHandler(BaseMVCActivity activity) {
            // super() binds the handler to the looper of the constructing thread. The field is
            // created while the activity is built on the main thread, so messages are handled
            // there.
            super();
            mActivityReference = new WeakReference<>(activity);
        }

        public WeakReference<BaseMVCActivity> getFragmentReference() {
            return mActivityReference;
        }
    }

    /**
     * Anonymous subclass of UiHandler that forwards each message to handleUiMessage of the
     * activity still referenced; once the reference is cleared, the message is dropped.
     */
    protected Handler mUiHandler = new UiHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getFragmentReference() == null || getFragmentReference().get() == null) {
                return;
            }
            try {
                // An IllegalStateException from handleUiMessage is caught, and the message is
                // dropped.
                getFragmentReference().get().handleUiMessage(msg);
            } catch (IllegalStateException e) {
            }
        }
    };

    protected void handleUiMessage(Message msg) {
    }

    protected void sendUiMessage(Message msg) {
        // Can be called from any thread; the message is handled later on the main thread in
        // handleUiMessage.
        mUiHandler.sendMessage(msg);
    }

    protected void sendEmptyUiMessage(int what) {
        mUiHandler.sendEmptyMessage(what);
    }
}
