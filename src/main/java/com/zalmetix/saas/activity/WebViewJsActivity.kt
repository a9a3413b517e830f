/*
 * Hosts a WebViewFragment built from the intent extras, behind a loading overlay whose logo and
 * name also come from the extras. initView sets the status bar style, hides the base title bar and
 * adds the fragment to content_frame. The fragment reports back through two callbacks: a status
 * that hides the overlay and a title written to the title bar. mWebFragment keeps the fragment so
 * the back key can use the page history first. onCreate sets the keyboard mode and attaches
 * AndroidBug5497Workaround.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.zalmetix.saas.R
import com.zalmetix.saas.fragment.WebViewFragment
import com.zalmetix.saas.utils.AndroidBug5497Workaround
import com.dorvenor.sheep.common.utils.StatusBarUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity

/**
 * H5 page with the app's JavaScript bridge (AndroidBridge), hosted in a [WebViewFragment].
 * Extras: EXTRA_URL (the page), EXTRA_SHOW_TITLE (the page draws its own title, the native one is
 * hidden), EXTRA_IS_STATUS_BAR (red status bar), EXTRA_IS_FROM_TAB, EXTRA_IS_ADD_COMMON_PARAMS
 * (append siteId, userId, token...; default true), EXTRA_SHOW_BACK (default true), EXTRA_SHOW_NAME
 * (loading logo) and EXTRA_SHOW_IS_CLOSE (the page may close and open the personal info screen).
 */
class WebViewJsActivity : BaseBacksMVCActivity() {
    private var mWebFragment: WebViewFragment? = null

    override fun isShowTitleBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard starts hidden, and the window resizes when it opens so inputs stay above
        // it.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        AndroidBug5497Workaround.assistActivity(this)
    }

    override fun initView() {
        if (intent.getBooleanExtra(EXTRA_SHOW_NAME, false)) {
            get<ImageView>(R.id.iv_logo).setImageResource(R.mipmap.logos)
            get<TextView>(R.id.tv_name).text = "房猫找房"
        } else {
            get<ImageView>(R.id.iv_logo).setImageResource(R.mipmap.p)
            get<TextView>(R.id.tv_name).text = "房猫P+"
        }
        // A red status bar takes priority over EXTRA_SHOW_TITLE. With neither extra, the status
        // bar is left as it is.
        if (intent.getBooleanExtra(EXTRA_IS_STATUS_BAR, false)) {
            ImmersionBar.with(this).statusBarColor(R.color.home_red).fitsSystemWindows(true).init()
            baseTitleBar.setBackgroundColor(Color.parseColor("#E71421"))
        } else if (intent.getBooleanExtra(EXTRA_SHOW_TITLE, false)) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false)
            if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
                // If setStatusBarDarkTheme fails, the status bar instead gets translucent black
                // with alpha 0x55.
                StatusBarUtil.setStatusBarColor(this, 0x55000000)
            }
            // The page is laid out under the status bar with dark status icons, so its own title
            // area can fill that space.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // The title bar is hidden in every mode, yet setTitleData below still writes to it.
        baseTitleBar.visibility = View.GONE

        // EXTRA_IS_ADD_COMMON_PARAMS and EXTRA_SHOW_BACK default to true and the other flags to
        // false. A missing EXTRA_URL passes null.
        val fragment = WebViewFragment.getInstance(
            intent.getBooleanExtra(EXTRA_IS_ADD_COMMON_PARAMS, true),
            intent.getBooleanExtra(EXTRA_IS_FROM_TAB, false),
            intent.getStringExtra(EXTRA_URL),
            intent.getBooleanExtra(EXTRA_SHOW_TITLE, false),
            intent.getBooleanExtra(EXTRA_SHOW_BACK, true)
        )
        fragment.setShowPersonInfoClose(intent.getBooleanExtra(EXTRA_SHOW_IS_CLOSE, false))
        // The fragment calls this when the page has finished (or failed) loading: 0 hides the
        // loading overlay.
        fragment.setClickListener { status ->
            if (status == 0) {
                get<View>(R.id.rl_web_loading).visibility = View.GONE
            }
        }
        fragment.setUpdateTitleFace(object : WebViewFragment.UpdateTitleFace {
            override fun setTitleData(title: String?) {
                baseTitleBar.setCenterTitle(title)
            }
        })
        mWebFragment = fragment
        supportFragmentManager.beginTransaction().add(R.id.content_frame, fragment).commit()
        // The overlay's own back button closes the screen without going through the page history.
        get<View>(R.id.iv_loading_back).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.dialog_out_top, R.anim.dialog_out_bottom)
        }
    }

    override fun initData() {
    }

    override fun initViewData() {
    }

    override fun getLayoutID(): Int = R.layout.activity_web_view_js

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The page goes back through its own history first.
        val agentWeb = mWebFragment?.getAgentWeb()
        // If there is no fragment or AgentWeb yet, or the key is not consumed, the base activity
        // handles it.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_SHOW_NAME = "EXTRA_SHOW_NAME"
        const val EXTRA_SHOW_TITLE = "EXTRA_SHOW_TITLE"
        const val EXTRA_SHOW_BACK = "EXTRA_SHOW_BACK"
        const val EXTRA_SHOW_IS_CLOSE = "EXTRA_SHOW_IS_CLOSE"
        const val EXTRA_IS_STATUS_BAR = "EXTRA_IS_STATUS_BAR"
        const val EXTRA_IS_FROM_TAB = "EXTRA_IS_FROM_TAB"
        const val EXTRA_IS_ADD_COMMON_PARAMS = "EXTRA_IS_ADD_COMMON_PARAMS"
    }
}
