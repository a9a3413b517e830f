/*
 * Base activity for screens without a title bar: it nests the subclass layout in a shared root
 * that also holds a top gradient, a loading stub and a network-error stub. It then sets up the
 * status bar and orientation and registers with the AbsAppContext activity manager. onCreate ends
 * in init, which runs initView, initIntent, initData and initViewData in that order and posts
 * initViewSC. Clicks through onClick are throttled before they reach onNoDoubleClick. UI messages
 * reach handleUiMessage through a handler that holds the activity by weak reference, and onDestroy
 * clears that handler's queue.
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
import android.view.KeyEvent;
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

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * 描述：Activity基类
 */
public abstract class BasesMVCActivity extends AppCompatActivity implements
		View.OnClickListener {
	protected boolean isReLoadData = false;

	protected LinearLayout mContentView;
	protected ViewStub mLoadingViewStub;
	protected View mLoadingView;
	protected ViewStub mNetErrorViewStub;
	private RelativeLayout mRootView;
	private View mGradient;
	protected Context mContext;

	/**
	 * Minimum gap in milliseconds between two clicks that onClick forwards; lastClickTime starts
	 * at 0, so the first click always passes.
	 */
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0L;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mRootView = (RelativeLayout) View.inflate(this, R.layout.base_root_notitle_view, null);
		mGradient = mRootView.findViewById(R.id.view_gradient);
		mContentView = (LinearLayout) mRootView.findViewById(R.id.rootView);
		mLoadingViewStub = (ViewStub) mRootView.findViewById(R.id.loading_viewstub);
		mNetErrorViewStub = (ViewStub) mRootView.findViewById(R.id.network_error_viewstub);

		View baseView = View.inflate(this, getLayoutID(), null);
		// MATCH_PARENT both ways, so the subclass layout fills the content area
		// in both directions.
		mContentView.addView(baseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		setContentView(mRootView);

		StatusBarUtil.setRootViewFitsSystemWindows(this,true);
		//设置状态栏透明
		StatusBarUtil.setTranslucentStatus(this);
		//一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
		//所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格
		if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
			// Used only when setStatusBarDarkTheme returns false, giving the status bar a fixed
			// color instead of dark icons.
			StatusBarUtil.setStatusBarColor(this, 0x55000000);
		}

		// On API 26 with a translucent or floating theme, the stored orientation is reset to
		// unspecified by reflection instead of being locked to portrait.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			boolean result = fixOrientation();
			TLog.d("onCreate fixOrientation when Oreo, result = " + result);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		this.mContext = this;
		AbsAppContext.getActivityManager().addActivity(this);

		// When TDevice reports network type 0, the error stub is inflated before init, so subclass
		// init code already runs with it shown.
		if (TDevice.getNetworkType() == 0) {
			showNetErrorView();
		}
		init();
	}

	/**
	 * Writes screenOrientation on Activity's private mActivityInfo by reflection; returns false,
	 * after printing the stack trace, if any reflective step throws.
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
	 * Passes this activity's theme attributes for the internal Window styleable to ActivityInfo's
	 * static isTranslucentOrFloating; any reflection failure yields false, so callers take the
	 * portrait path.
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
	 * The check is rerun on every call, so later subclass requests are dropped in the same case,
	 * not only the portrait request from onCreate.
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

	protected abstract int getLayoutID();

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initViewData();

	protected void initIntent(Intent intent) {
	}

	/**
	 * Runs once at the end of onCreate; initViewSC is posted to the decor view, so it runs in a
	 * later main-thread message after all other init steps return.
	 */
	protected void init() {
		initView();
		initIntent(getIntent());
		initData();
		initViewData();
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				initViewSC();
			}
		});
	}

	protected void initViewSC() {

	}

	// SparseArray比HashMap更省内存，在某些条件下性能更好，只能存储key为int类型的数据，用来代替Map.key为int，是为了让View随着index
	// 的变化而读取的更快速。
	protected final SparseArray<View> mViews = new SparseArray<View>();

	/**
	 * Caches each lookup in mViews; a missing id caches null and is searched again next time. The
	 * cast is unchecked, so a wrong target type fails at the caller's assignment.
	 */
	public <T extends View> T bindView(int id) {
		View view = this.mViews.get(id);
		if (view == null) {
			view = findViewById(id);
			this.mViews.put(id, view);
		}
		return (T) view;
	}

	public <T extends View> T get(int id) {
		return bindView(id);
	}

	public void setOnClickListener(View.OnClickListener onClickListener, int... btns) {
		if (btns == null) {
			return;
		}
		int len = btns.length;
		for (int i = 0; i < len; i++) {
			get(btns[i]).setOnClickListener(onClickListener);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Dropping queued messages keeps them from reaching handleUiMessage after destruction;
	 * cancelTag cancels every OkGo request tagged with the application context, whichever screen
	 * started it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUiHandler.removeCallbacksAndMessages(null);
		OkGo.getInstance().cancelTag(AbsAppContext.context());
		AbsAppContext.getActivityManager().finishActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Also true before onCreate has set mContext.
	 */
	public boolean isOnDestroyed() {
		return mContext == null || isDestroyed() || isFinishing();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The first call inflates the stub and later calls just show it again; the listener consumes
	 * every touch, so content under the overlay cannot be tapped while it is shown.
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


	protected boolean isShowTitleBar() {
		return true;
	}

	protected void isShowTopGradient(boolean isShow) {
		mGradient.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public RelativeLayout getRootView() {
		return mRootView;
	}

	/**
	 * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already up
	 * can hide it.
	 */
	public void showSoftInput() {
		InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	/**
	 * The service comes from the given context but the window token from this activity's focused
	 * view; with no focused view nothing happens.
	 */
	public void hideSoftInput(Context context) {

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * With network type 0 only a toast is shown and nothing starts;
	 * startAnimationActivityForResult makes no such check.
	 */
	public void startAnimationActivity(Intent intent) {
		// Intent 跳转
		if (TDevice.getNetworkType() == 0) {
			ToastUtil.showTextToast(AbsAppContext.resources().getString(
					R.string.common_check_network));
		} else {
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_of_left);
		}
	}

	public void startAnimationActivityForResult(Intent intent, int requestCode) {
		this.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right,
				R.anim.out_of_left);
	}

	public void finishAnimationActivity() {
		finish();
		overridePendingTransition(R.anim.in_from_left,
				R.anim.out_of_right);

	}

	/**
	 * Back is always consumed and routed to finishAnimationActivity, so the reverse transition
	 * plays; other keys keep default handling.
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
	 * lastClickTime is shared by every view using this listener. Example: a click at 5000 ms is
	 * forwarded, one at 5800 ms is dropped (gap 800), one at 6001 ms is forwarded (gap 1001).
	 */
	@Override
	public final void onClick(View v) {
		long currTime = Calendar.getInstance().getTimeInMillis();

		if ((currTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currTime;
			onNoDoubleClick(v);
		}
	}

	protected void onNoDoubleClick(View v) {

	}

	/**
	 * Holds the activity only through a weak reference; the no-argument super() binds it to the
	 * Looper of the constructing thread.
	 */
	private static class UiHandler extends Handler {
		private final WeakReference<BasesMVCActivity> mActivityReference;

		public UiHandler(BasesMVCActivity mvcBaseActivity) {
			super();
			mActivityReference = new WeakReference<>(
					mvcBaseActivity);
		}

		public WeakReference<BasesMVCActivity> getFragmentReference() {
			return mActivityReference;
		}
	}

	/**
	 * Bound to the thread that constructs the activity; messages are dropped once the reference is
	 * cleared, and IllegalStateException from handleUiMessage is swallowed.
	 */
	protected Handler mUiHandler = new UiHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getFragmentReference() == null
					|| getFragmentReference().get() == null) {
				return;
			}
			try {
				getFragmentReference().get().handleUiMessage(msg);
			} catch (IllegalStateException e) {
			}
		}
	};

	protected void handleUiMessage(Message msg) {
	}

	protected void sendUiMessage(Message msg) {
		mUiHandler.sendMessage(msg);
	}

	protected void sendEmptyUiMessage(int what) {
		mUiHandler.sendEmptyMessage(what);
	}

}
