/*
 * Hosts a JS-bridge web page. onCreate hides the keyboard and picks one of two logo and name
 * pairs. initView starts a frame animation on a loading overlay and adds a
 * WebViewJsBridgeFragment, built from intent extras, into content_frame. The fragment reports back
 * through two callbacks: one sets the title bar text, the other hides the loading overlay when it
 * sends status 0. A self-restarting CountDownTimer keeps the loading animation moving until
 * onDestroy cancels it, and key events reach the fragment's web view before the default handling.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.saas.R;
import com.zalmetix.saas.fragment.WebViewJsBridgeFragment;
import com.zalmetix.saas.utils.AndroidBug5497Workaround;
import com.zalmetix.saas.utils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity;

public class WebViewJsBridgesActivity extends BaseBacksMVCActivity {
    /**
     * Some key strings differ from the constant names (this one is "EXTRA_URL", the common-params
     * one "EXTRA_IS_ADD_PARAMS"), so callers must pass these constants rather than retyped names.
     */
    public static final String EXTRA_WEB_URL = "EXTRA_URL";
    public static final String EXTRA_SHOW_NAME = "EXTRA_SHOW_NAME";
    public static final String EXTRA_SHOW_TITLE = "EXTRA_SHOW_TITLE";
    public static final String EXTRA_SHOW_BACK = "EXTRA_SHOW_BACK";
    public static final String EXTRA_IS_STATUS_BAR = "EXTRA_IS_STATUS_BAR";
    public static final String EXTRA_IS_FROM_TAB = "EXTRA_IS_FROM_TAB";
    public static final String EXTRA_IS_ADD_COMMON_PARAMS = "EXTRA_IS_ADD_PARAMS";
    /**
     * loadWebLayout takes this from the loading image, and mTimer's onFinish advances it;
     * loadWebLayout must run before the timer can finish.
     */
    AnimationDrawable ad;
    private WebViewJsBridgeFragment mJsBridgeFragment;
    private FragmentTransaction mTrans;
    private FrameLayout mFrameLayout;
    private static final String	NAVIGATION	= "navigationBarBackground";

    /**
     * Runs for 300 ms with a 1000 ms tick interval, so onTick never fires before the finish.
     * onFinish calls ad.run() and restarts the timer, which gives a loop about every 300 ms that
     * only onDestroy stops.
     */
    private CountDownTimer mTimer = new CountDownTimer(300, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            ad.run();
            mTimer.start();
        }
    };

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    private void loadWebLayout() {
        ImageView imageView = get(R.id.image);
        // The cast needs the drawable on R.id.image to be an AnimationDrawable, or a
        // ClassCastException is thrown. ad is assigned before mTimer.start(), so onFinish never
        // sees it null.
        ad = (AnimationDrawable) imageView.getDrawable();
        mTimer.start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the keyboard
        // does not cover the web content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                     | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AndroidBug5497Workaround.assistActivity(this);
        mFrameLayout = get(R.id.content_frame);
        // EXTRA_SHOW_NAME selects which logo and name the layout shows; when the extra is absent
        // it defaults to false and the second pair is used.
        boolean isFang = getIntent().getBooleanExtra(EXTRA_SHOW_NAME, false);
        if (isFang) {
            ((ImageView)get(R.id.iv_logo)).setImageResource(R.mipmap.logos);
            ((TextView)get(R.id.tv_name)).setText("房猫找房");
        } else {
            ((ImageView)get(R.id.iv_logo)).setImageResource(R.mipmap.p);
            ((TextView)get(R.id.tv_name)).setText("房猫P+");
        }
    }
    /**
     * Walks the decor view's direct children and returns true if one has the resource entry name
     * "navigationBarBackground". Children whose id is -1 (no id) are skipped because they have no
     * entry name to look up.
     */
    public boolean isNavigationBarExist() {
        ViewGroup vp	= (ViewGroup) getWindow().getDecorView();
        if (vp != null) {
            for (int i=0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(getResources().
                        getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setnavigationbar() {
        // Gives content_frame a full-size layout with a bottom margin equal to the navigation bar
        // height, e.g. 126 px, so the web content ends above the bar.
        int nHeight = ScreenUtils.getnavigationbarheight(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,0,0,nHeight);
        mFrameLayout.setLayoutParams(layoutParams);
    }

    protected void initView() {
        loadWebLayout();
        // EXTRA_IS_STATUS_BAR takes precedence over EXTRA_SHOW_TITLE. With the first, the status
        // bar turns red and the window fits system windows. With the second, content is laid out
        // full screen behind a light status bar, which falls back to the translucent colour
        // 0x55000000 when the dark-theme call returns false.
        if (getIntent().getBooleanExtra(EXTRA_IS_STATUS_BAR, false)) {
            ImmersionBar.with(this).statusBarColor(R.color.home_red).fitsSystemWindows(true).init();
            getBaseTitleBar().setBackgroundColor(Color.parseColor("#E71421"));
            getBaseTitleBar().setLeftIcon1Button(R.mipmap.bak_article_back_1, this);
        } else if (getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, false)) {
            getBaseTitleBar().setLeftBackButton("", this);
            StatusBarUtil.setRootViewFitsSystemWindows(this,false);
            //设置状态栏深色浅色
            if (!StatusBarUtil.setStatusBarDarkTheme((Activity)mContext, false)){
                StatusBarUtil.setStatusBarColor((Activity)mContext, 0x55000000);
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Runs after both branches, so the base title bar always ends hidden; the colour and
        // buttons set above only matter if it is shown again.
        getBaseTitleBar().setVisibility(View.GONE);

        // Intent defaults are: add common params true, from tab false, show title false, show back
        // true. A missing URL extra is passed on as null.
        mJsBridgeFragment = WebViewJsBridgeFragment.getInstance(getIntent()
                                                                        .getBooleanExtra(EXTRA_IS_ADD_COMMON_PARAMS,
                                                                                         true), getIntent().getBooleanExtra(EXTRA_IS_FROM_TAB,
                                                                                                                            false), getIntent().getStringExtra(EXTRA_WEB_URL),
                                                                getIntent().getBooleanExtra(EXTRA_SHOW_TITLE,
                                                                                            false), getIntent().getBooleanExtra(EXTRA_SHOW_BACK, true));
        mTrans = getSupportFragmentManager().beginTransaction();
        mTrans.add(R.id.content_frame, mJsBridgeFragment);
        mTrans.commit();
        // Page titles go to the base title bar, even though it was hidden above.
        mJsBridgeFragment.setUpdateTitleFace(title -> getBaseTitleBar().setCenterTitle(title));
        mJsBridgeFragment.setCloseAnimFace(status -> {
            // Only status 0 hides the loading overlay; any other value leaves it visible.
            if (status == 0) {
                get(R.id.rl_web_loading).setVisibility(View.GONE);
            }
        });
        get(R.id.iv_loading_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
                overridePendingTransition(R.anim.dialog_out_top, R.anim.dialog_out_bottom);
            }
        });
    }

    protected void initViewData() {

    }

    protected void initData() {

    }

    /**
     * Handles clicks on the title bar buttons registered with this in initView. Every click
     * finishes the activity, whichever view was tapped.
     */
    public void onNoDoubleClick(View view) {
        view.getId();
        finish();
        overridePendingTransition(R.anim.dialog_out_top, R.anim.dialog_out_bottom);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_view_js;
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops the restart loop; otherwise onFinish would keep
        // rescheduling itself and calling ad.run() after the activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's AgentWeb gets each key first. Only when it is null or does not consume
        // the event does the default handling run.
        if (mJsBridgeFragment.getAgentWeb() != null && mJsBridgeFragment.getAgentWeb().handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
