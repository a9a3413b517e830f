/*
 * Splash screen that decides where the app opens. In debug builds it toasts the cached login
 * state, and for a logged-in user it refreshes the cached user info in the background. After a 100
 * ms delay it sends returning users to the main screen or the login screen. On first launch it
 * shows an agreement dialog instead, whose accept button records first use, starts push services
 * and opens login.
 */
package com.zalmetix.saas

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.zalmetix.saas.activity.LoginsActivity
import com.zalmetix.saas.activity.WebViewActivity
import com.zalmetix.saas.entity.LoginResponse
import com.zalmetix.saas.entity.UserInfoBean
import com.zalmetix.saas.service.PushHelper
import com.zalmetix.saas.test.TestActivity
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.AppUtils
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Response

class LaunchActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppUtils.isDebug()) {
            // 读取缓存用户信息
            val userInfo: UserInfoBean? = UserCacheUtil.getUserInfo()
            if (userInfo != null) {
                ToastUtil.showTextToast("登录状态:${UserCacheUtil.isLogin()}，有缓存：${userInfo}")
            } else {
                ToastUtil.showTextToast("登录状态:${UserCacheUtil.isLogin()}，无缓存")
            }
        }

        if (UserCacheUtil.isLogin()) {
            // The request runs on the IO dispatcher and its callback writes into UserCacheUtil.
            // Navigation below does not wait for it, so the next screen may start before the cache
            // is refreshed.
            lifecycleScope.launch(Dispatchers.IO) {
                // 用户信息
                getUserInfo()
            }
        }

        // 延迟跳转
        val activity = this
        Handler().postDelayed({
            // A user past first use who is logged in with getUserIsLogin() equal to 0 goes to
            // MainActivity2. Every other user past first use goes to LoginsActivity. On first use
            // the agreement dialog is shown and this screen stays until a button is chosen.
            if (!UserCacheUtil.getUserFirstUse()) {
                if (UserCacheUtil.isLogin()) {
                    if (UserCacheUtil.getUserIsLogin() == 0) {
                        startActivity(Intent(activity, MainActivity2::class.java))
                        finish()
                    } else {
                        startActivity(Intent(activity, LoginsActivity::class.java))
                        finish()
                    }
                } else {
                    startActivity(Intent(activity, LoginsActivity::class.java))
                    finish()
                }
            } else {
                showAgreementDialog()
            }
        }, 100)
    }

    private fun getUserInfo() {
        AppContext.getApi().getLoginUserInfo(object : JsonCallback<Any>(LoginResponse::class.java) {
            override fun onSuccess(result: Any?, call: Call?, response2: Response?) {
                // The cast relies on the callback being built for LoginResponse. A null data field
                // leaves the cache as it was.
                val response = result as LoginResponse
                if (response.data != null) {
                    UserCacheUtil.setLoginInfo(response.data)
                    TLog.i("缓存用户信息：" + UserCacheUtil.getUserInfo())
                }
            }
        })
    }

    /**
     * 显示协议弹窗
     */
    private fun showAgreementDialog() {
        val activity = this
        val dialog =
            object : CommonDialog(activity, R.layout.dialog_agreement) {

                override fun convert(holder: DialogViewHolder) {
                    val tvContent = holder.getView(R.id.tv_content) as TextView

                    val content = resources.getString(R.string.agreement)
                    val spannable = SpannableStringBuilder()
                    spannable.append(content)
                    // Characters 105 to 110 of the agreement text (the end is exclusive) become a
                    // link to the user agreement page. The offsets must lie within the string
                    // resource, or setSpan throws.
                    spannable.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) { // 协议
                                val intent =
                                    Intent(this@LaunchActivity, WebViewActivity::class.java)
                                intent.putExtra("EXTRA_ACTION", "USER_AGREEMENT")
                                intent.putExtra("EXTRA_WEB_URL", AppConfig.USER_AGREEMENT);
                                startActivity(intent)
                            }
                        },
                        105,
                        111,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // This uses the same range as the link, so only the clickable text is drawn in
                    // a different color.
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#4599e8")),
                        105,
                        111,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Without LinkMovementMethod the TextView would not pass taps on to the
                    // ClickableSpan.
                    tvContent.movementMethod = LinkMovementMethod.getInstance()
                    tvContent.text = spannable

                    holder.setOnClick(R.id.tv_not_use, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            // 不使用，退出
                            finish()
                            // finish() ends the launch flow without opening another screen, and
                            // dismiss() removes the dialog along with it.
                            dismiss()
                        }
                    }).setOnClick(R.id.tv_agree, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            // 同意
                            UserCacheUtil.setUserFirstUse()
                            // After setUserFirstUse has run, later launches skip this dialog and
                            // take the routing above. Push services are started here, after the
                            // user agrees.
                            AppContext.initPushServices()
                            PushHelper.init(applicationContext)
                            startActivity(Intent(this@LaunchActivity, LoginsActivity::class.java))
                            finish()
                            dismiss()
                        }
                    })
                }
            }
        // The dialog is 80% of the screen width, and touches outside it do not close it, so the
        // user must press a button.
        dialog.setWidthAndHeight(DensityUtil.getScreenWidth(this) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCanceledOnTouchOutside(false).showDialog()
        // Any key event, including back, finishes the activity. Returning false leaves the event
        // unconsumed, so the dialog's default key handling still runs.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            // 按键时关闭页面
            finish()
            false
        }
    }

    private fun toTest() {
        startActivity(Intent(this, TestActivity::class.java))
    }
}
