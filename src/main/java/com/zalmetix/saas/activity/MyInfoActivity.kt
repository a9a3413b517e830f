/*
 * Shows the signed-in user's profile, the companies they have joined, the image cache size and the
 * app version, and handles the actions on this screen. initViewData starts three independent
 * requests (profile, joined companies, version check), and each callback fills only its own views,
 * so their order doesn't matter. Picking another company calls swithCompany, then
 * getLoginUserInfo, which caches the new login data and restarts the app at MainActivity2. Logout
 * and account deletion each go through a confirm dialog, then an API call, then loginOut, which
 * clears local session state and opens the login screen. The profile is fetched again on resume
 * when isUpdate is set, and whenever an UPDATE_PERSON_INFO event arrives over EventBus.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.MainActivity2
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.MyInfoCompanyAdapter
import com.zalmetix.saas.entity.AppVersionInfoResponse
import com.zalmetix.saas.entity.LoginResponse
import com.zalmetix.saas.entity.MyInfoJoinCompanyResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.UserInfoBean
import com.zalmetix.saas.utils.DownLoadUtil
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.Util
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.imageloder.ImageLoader
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.GlideCacheUtil
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.okgo.OkGo
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class MyInfoActivity : BaseBackMVCActivity() {
    /**
     * Set to true only by the tv_person and tv_jion_team clicks, and reset to false at the start
     * of every click. onResume never clears it, so once set, each later resume fetches the profile
     * again until some other click resets it.
     */
    private var isUpdate: Boolean = false
    /**
     * Bound to the same view id that setViewData writes the account code into, so the copy action
     * reads whatever text that view shows at that moment.
     */
    private var tvPcnno: TextView? = null
    private var mRvCompany: RecyclerView? = null

    override fun initView() {
        baseTitleBar.setLeftBackTextButton("关闭", this)
        // A missing extra reads as 0, so only callers that pass type 1 get the extra
        // setLefBackButton call on top of the text button set just above.
        if (intent.getIntExtra("type", 0) == 1) {
            baseTitleBar.setLefBackButton()
        }
        baseTitleBar.setCenterTitle("")
        isShowTopGradient(false)
        tvPcnno = get(R.id.tv_pcnno)
        mRvCompany = get(R.id.rv_company)
        // Set here, before getJoinedCompany assigns an adapter, so the list can lay out its rows
        // as soon as data arrives.
        mRvCompany?.layoutManager = LinearLayoutManager(mContext)
    }


    override fun getLayoutID(): Int {
        return R.layout.activity_my_info
    }

    override fun initData() {
        // Every id listed here is matched by a branch in onNoDoubleClick. The title bar's left
        // button, which gets this listener in initView, is not in this list, so its click lands in
        // the else branch and closes the screen.
        setOnClickListener(
            this, R.id.iv_copy, R.id.rl_inform, R.id.rl_logout, R.id.ll_person_center,
            R.id.tv_create_team, R.id.tv_person, R.id.tv_jion_team, R.id.rl_person_info,
            R.id.tv_login_out, R.id.rl_createCompany, R.id.rl_joinCompany, R.id.rl_clear_cache, R.id.ll_version
        )

    }

    override fun initViewData() {
        get<TextView>(R.id.tv_cache_size).text = GlideCacheUtil.getInstance().getCacheSize(mContext)
        // The version name follows a literal prefix, so a version name of 1.2.0 displays as "V
        // +1.2.0".
        get<TextView>(R.id.tv_version).text = "V +" + AppContext.getVersionName()
        //查询当前用户的信息
        getMyInfo()
        //查询已加入的公司
        getJoinedCompany()
        //检查版本
        requestConfig(false)
    }

    /**
     * The loading view is hidden here only on failure or error. On success it stays up through the
     * 260 ms delay and the follow-up getLoginUserInfo call, whose callbacks hide it.
     */
    private fun swithCompany(companyid: Int) {
        showLoadingView()
        AppContext.getApi().swithCompany(companyid, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                val mResponse = t as ResultDataResponse?
                if (mResponse != null && mResponse.isSuccess) {
                    //切换公司成功，重新获取当前用户信息，并缓存
                    mUiHandler.postDelayed({ getLoginUserInfo() }, 260)
                } else {
                    hideLoadingView()
                    ToastUtil.showTextToast(mResponse!!.message)
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                hideLoadingView()
            }
        })
    }

    private fun getLoginUserInfo() {
        // When data is present, the login data is cached, every activity (this one included) is
        // finished, and MainActivity2 is started, so the whole app reopens under the new company.
        // A null response or null data changes nothing except hiding the loading view.
        AppContext.getApi().getLoginUserInfo(object : JsonCallback<Any>(LoginResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                val mResponse = t as LoginResponse?
                if (mResponse != null && mResponse.data != null) {
                    UserCacheUtil.setLoginInfo(mResponse.data)
                    // All activities are finished before the new one is started, so the fresh
                    // MainActivity2 is not caught by this call.
                    AppContext.getActivityManager().finishAllActivity()
                    startAnimationActivity(
                        Intent(
                            mContext,
                            MainActivity2::class.java
                        )
                    )
                    finishAnimationActivity()
                    TLog.i("缓存用户信息：" + UserCacheUtil.getUserInfo())
                }
            }

            // Both onAfter and onError hide the loading view, so the overlay is removed whichever
            // way the request ends.
            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                hideLoadingView()
            }
        })
    }

    private fun getJoinedCompany() {
        AppContext.getApi().joinedCompany(object : JsonCallback<Any>(MyInfoJoinCompanyResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                val mResponse = t as MyInfoJoinCompanyResponse?
                if (mResponse != null && mResponse.data != null && mResponse.data.size > 0) {
                    // Collection.removeIf only exists from API 24 on. On older devices nothing is
                    // filtered, so statuses [1, 0, 1] give two rows on API 24+ but three rows
                    // below it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mResponse.data.removeIf { joinCompanyBean -> joinCompanyBean.status != 1 }
                    }
                    // A new adapter is built on each call, over the same list that the click
                    // handler indexes, so a row's position maps straight into the filtered
                    // mResponse.data.
                    val mAdapter = MyInfoCompanyAdapter(mRvCompany, mResponse.data)
                    mRvCompany!!.adapter = mAdapter
                    mAdapter.setOnItemClickListener { _, _, position ->
                        if (UserCacheUtil.getUserInfo().companyId == mResponse.data[position].id) {
                            return@setOnItemClickListener
                        }
                        swithCompany(mResponse.data[position].id)
                    }
                } else {
                    ToastUtil.showTextToast(mResponse!!.getMessage())
                }
            }
        })

    }

    private fun getMyInfo() {
        AppContext.getApi().myCenterInfo(object : JsonCallback<Any>(LoginResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                val mResponse = t as LoginResponse?
                if (mResponse != null && mResponse.data != null) {
                    setViewData(mResponse.data)
                } else {
                    ToastUtil.showTextToast(mResponse!!.getMessage())
                }
            }
        })
    }

    private fun setViewData(bean: UserInfoBean) {
        // The avatar is loaded only when a context is present, while the name and account code are
        // set regardless.
        if (null != mContext) {
            ImageLoader.getInstance().displayCircleImage(
                mContext, bean.avatarPath, get<View>(R.id.user_avatar) as ImageView,
                R.mipmap.icon_home_touxiang_v2
            )
        }
        get<TextView>(R.id.tv_name).text = bean.realName
        get<TextView>(R.id.tv_pcnno).text = bean.accountCode.toString()
        // Status 3 always shows tv_person. For any other status, an opened personal center hides
        // it: status 1 with opened true hides it, and status 1 with opened false shows it.
        if (bean.personalStatus == 3) {
            get<View>(R.id.tv_person).visibility = View.VISIBLE
        } else {
            get<View>(R.id.tv_person).visibility = if (bean.isPersonalOpened) View.GONE else View.VISIBLE
        }
    }

    override fun onNoDoubleClick(v: View) {
        // Resetting here means only the two branches that set isUpdate back to true will make
        // onResume fetch the profile again.
        isUpdate = false
        when (v.id) {
            R.id.iv_copy -> {
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the displayed text, so before getMyInfo returns it copies whatever
                // placeholder the layout holds.
                val mClipData = ClipData.newPlainText("text", tvPcnno!!.text.toString())
                // 将ClipData内容放到系统剪贴板里。
                cmb.primaryClip = mClipData
                ToastUtil.showTextToast("已复制")
            }
            R.id.rl_inform -> {
                val intent = Intent()
                // Opens the system app-details settings page for this package, built from a
                // package: URI.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startAnimationActivity(intent)
            }
            R.id.rl_logout -> {
                showHitAccountOut()
            }
            R.id.ll_person_center, R.id.rl_person_info -> {
                //查看个人信息
                startAnimationActivity(Intent(mContext, MyPersonInfoActivity::class.java))
            }
            R.id.tv_create_team -> {//创建企业
                val intent = Intent(mContext, WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_URL", AppConfig.CREATE_COMPANY)
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                startAnimationActivity(intent)
            }
            R.id.tv_person -> {//开通个人中心
                isUpdate = true
                val intent = Intent(mContext, WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_URL", AppConfig.OPEN_PERSONAL)
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                startAnimationActivity(intent)
            }
            R.id.tv_jion_team -> {//加入企业
                isUpdate = true
                val intent = Intent(mContext, JoinCompanyActivity::class.java)
                intent.putExtra("phone", UserCacheUtil.getUserInfo().cellphone)
                intent.putExtra("name", UserCacheUtil.getUserInfo().realName)
                startAnimationActivity(intent)
            }
            R.id.tv_login_out -> {
                showHitloginOut()
            }
            R.id.rl_createCompany -> {
                val intent = Intent(mContext, WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_URL", AppConfig.CREATE_COMPANY)
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                startAnimationActivity(intent)
            }
            R.id.rl_joinCompany -> {
                val intent = Intent(mContext, JoinCompanyActivity::class.java)
                intent.putExtra("phone", UserCacheUtil.getUserInfo().cellphone)
                intent.putExtra("name", UserCacheUtil.getUserInfo().realName)
                startAnimationActivity(intent)
            }
            R.id.rl_clear_cache -> {
                // This check only shows the "no cache" toast and does not return. Clearing still
                // runs, and the success toast still appears 600 ms later.
                if ("0M" == GlideCacheUtil.getInstance().getCacheSize(mContext)) {
                    ToastUtil.showTextToast("暂无缓存")
                }
                GlideCacheUtil.getInstance().clearImageAllCache(mContext)
                UserCacheUtil.clearConfigCache()
                // The size label and success toast are refreshed 600 ms after clearing is
                // requested, not right away.
                mUiHandler.postDelayed({
                    ToastUtil.showTextToast("清除缓存成功")
                    (get<View>(R.id.tv_cache_size) as TextView).text = GlideCacheUtil.getInstance().getCacheSize(mContext)
                }, 600)

            }
            R.id.ll_version -> {
                requestConfig(true)
            }
            else -> {
                // Reached by any view sent here that no branch above matches, such as the title
                // bar's left button.
                finishAnimationlActivity()
            }
        }
    }

    /**
     * The loading view is shown here. Only a response code of 0 runs the local logout; any other
     * code just hides the loading view and leaves the session as it is.
     */
    internal fun loadloginOut() {
        showLoadingView()
        AppContext.getApi().logout(object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                val mResponse = t as BaseEntity
                if (mResponse.code == 0) {
                    loginOut()
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                hideLoadingView()
            }
        })
    }

    /**
     * 退出登录提示
     */
    private fun showHitloginOut() {
        // The dialog is 80% of the screen width (1080 px gives 864) and its height is -2, which is
        // WRAP_CONTENT. The cast requires mContext to be an Activity.
        object : CommonDialog(mContext, R.layout.dialog_confirm) {
            override fun convert(holder: DialogViewHolder) {
                val dialog = this
                holder.setText(R.id.tv_title, "退出账号")
                holder.setText(R.id.tv_content, "是否退出当前账号？")
                holder.setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // The request starts before the dialog is dismissed, and its result
                        // arrives through loadloginOut's callback.
                        loadloginOut()
                        dialog.dismiss()
                    }
                }).setOnClick(R.id.tv_cancel) { dialog.dismiss() }
            }
        }.setCanceledOnTouchOutside(true).setWidthAndHeight(DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10, -2)
            .fromTopToMiddle().showDialog()
    }

    /**
     * Unlike loadloginOut, no loading view is shown. Only code 0 leads to loginOut, and other
     * codes or errors leave the user signed in with no message.
     */
    internal fun loadAccountOut() {
        AppContext.getApi().logoutAccount(object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                val mResponse = t as BaseEntity
                if (mResponse.code == 0) {
                    loginOut()
                }
            }
        })
    }

    /**
     * 用户注销提示
     */
    private fun showHitAccountOut() {
        object : CommonDialog(mContext, R.layout.dialog_confirm) {
            override fun convert(holder: DialogViewHolder) {
                val dialog = this
                holder.setText(R.id.tv_title, "账号注销")
                holder.setText(R.id.tv_content, "账号注销将无法再使用!是否注销？")
                holder.setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        loadAccountOut()
                        dialog.dismiss()
                    }
                }).setOnClick(R.id.tv_cancel) { dialog.dismiss() }
            }
        }.setCanceledOnTouchOutside(true).setWidthAndHeight(DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10, -2)
            .fromTopToMiddle().showDialog()
    }

    /**
     * Clears the local session: login state, menu permissions, and the push account binding (the
     * unbind callbacks only log and do not block the steps after it). It also sets the login flag
     * to 2, clears OkGo's common headers so later requests are sent without them, and clears the
     * path cache. It then finishes every activity and opens the login screen.
     */
    private fun loginOut() {
        UserCacheUtil.setLoginState(false)
        UserCacheUtil.clearMenuPermission()
        PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
            override fun onSuccess(s: String) {
                TLog.d("云推送解绑帐号成功!$s")
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                TLog.d("云推送解绑帐号 failed.errorCode: $errorCode, errorMsg:$errorMsg")
            }
        })
        UserCacheUtil.setUserIsLogin(2)
        OkGo.getInstance().commonHeaders.clear()
        // All activities are finished before the login screen starts, so that screen is not closed
        // by this call.
        AppContext.getActivityManager().finishAllActivity()
        UserCacheUtil.clearPathCache()
        startAnimationActivity(Intent(mContext, LoginsActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        if (isUpdate) {
            // The 350 ms delay runs the profile fetch after resume has finished, and only when
            // isUpdate was left true by the last click.
            mUiHandler.postDelayed({ getMyInfo() }, 350)
        }
    }

    /**
     * Tracks the two-press exit window used by the update dialogs' back-key handling. It is set by
     * the first press and cleared by a timer after 2000 ms.
     */
    private var isExit = false

    /**
     * 检查全局配置的更新
     */
    private fun requestConfig(isShow: Boolean) {
        // Whenever data.android is present, the H5 timestamp is stored and, if matchVersion
        // returns true, the version marker is shown. With isShow false (the call from
        // initViewData) nothing else happens. With isShow true (the ll_version tap) the user sees
        // either the update dialog or the up-to-date toast.
        AppContext.getApi().updateAppVersionInfo(object : JsonCallback<Any>(AppVersionInfoResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                val mResponse = t as AppVersionInfoResponse?
                if (mResponse != null && mResponse.data != null && mResponse.data.android != null) {
                    UserCacheUtil.setH5TimestampData(mResponse.data.android.h5VersionTimestamp)
                    val flag = Util.matchVersion(mResponse.data.android.version)
                    if (flag) {
                        get<View>(R.id.tv_version_info).visibility = View.VISIBLE
                        if (isShow) {
                            dealWithUpdate(mResponse.data)
                        }
                    } else {
                        if (isShow) {
                            ToastUtil.showTextToast("已是最新版本！")
                        }
                    }
                }
            }
        })
    }

    private fun dealWithUpdate(versionInfo: AppVersionInfoResponse.DataBean) {
        // A response that arrives after the screen begins closing shows no dialog.
        if (this.isFinishing) {
            return
        }
        // When isRepeat is true, the dialog shows on every call. Otherwise it shows only while the
        // first-remind flag is false.
        if (versionInfo.android.isRepeat) {
            val dialog = object : CommonDialog(mContext, R.layout.upgrade_dialog) {
                override fun convert(holder: DialogViewHolder) {
                    holder.setText(R.id.tv_content, versionInfo.android.remark)
                    // The cancel button's visibility is passed through setViewisGone and depends
                    // only on isForce.
                    holder.setViewisGone(R.id.tv_cancel, !versionInfo.android.isForce)
                    val dialog = this
                    holder.setOnClick(R.id.tv_update, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            // Download and install are started before dismissing, using the URL
                            // and version from the response.
                            DownLoadUtil.downloadAndInstall(
                                this@MyInfoActivity,
                                versionInfo.android.url,
                                "房猫PCN版本升级",
                                versionInfo.android.version
                            )
                            dialog.dismiss()
                        }
                    }).setOnClick(R.id.tv_cancel) { dialog.dismiss() }
                }
            }
            // A forced update cannot be cancelled by touching outside. Otherwise it can.
            dialog.setCanceledOnTouchOutside(!versionInfo.android.isForce).fullWidth().fromTopToMiddle().showDialog()
            // The key listener is attached after showDialog. A back press goes to exitBy2Click and
            // is consumed, so back never closes this dialog.
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (event != null) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                            exitBy2Click()
                            return true
                        }
                    }
                    // Key-up events and other keys return false and get default handling.
                    return false
                }
            })
        } else {
            if (!UserCacheUtil.getUserFirstRemind()) {
                // The flag is saved before the dialog appears, so a non-repeat update prompts only
                // once, even if the user dismisses it at once.
                UserCacheUtil.setUserFirstRemind(true)
                val dialog = object : CommonDialog(mContext, R.layout.upgrade_dialog) {
                    override fun convert(holder: DialogViewHolder) {
                        holder.setText(R.id.tv_content, versionInfo.android.remark)
                        holder.setViewisGone(R.id.tv_cancel, !versionInfo.android.isForce)
                        val dialog = this
                        holder.setOnClick(R.id.tv_update, object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View) {
                                DownLoadUtil.downloadAndInstall(
                                    this@MyInfoActivity,
                                    versionInfo.android.url,
                                    "房猫PCN版本升级",
                                    versionInfo.android.version
                                )
                                dialog.dismiss()
                            }
                        }).setOnClick(R.id.tv_cancel) { dialog.dismiss() }
                    }
                }
                dialog.setCanceledOnTouchOutside(!versionInfo.android.isForce).fullWidth().fromTopToMiddle().showDialog()
                dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                        if (event != null) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                                exitBy2Click()
                                return true
                            }
                        }
                        return false
                    }
                })
            }
        }
    }

    /**
     * The first back press sets isExit, shows a warning toast, and schedules a reset 2000 ms later
     * on a new Timer thread. A second press within that window cancels the toast and exits the
     * app.
     */
    private fun exitBy2Click() {
        if (!isExit) {
            isExit = true // 准备退出
            ToastUtil.showTextToast("别按啦,再按一次就要退出去了！")
            val tExit = Timer()
            tExit.schedule(object : TimerTask() {
                override fun run() {
                    isExit = false // 取消退出
                }
            }, 2000) // 2秒后重置退出状态

        } else {
            ToastUtil.cancel()
            // Exit runs 200 ms later on the UI handler, after the toast has been cancelled.
            mUiHandler.postDelayed({ AppContext.getActivityManager().exitApp(this) }, 200)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering an already registered subscriber makes EventBus throw, so this check guards
        // against that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering on destroy stops the bus from delivering events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread. Null events and every event type other than UPDATE_PERSON_INFO are
     * ignored, and that type fetches the profile again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent?) {
        if (event == null) {
            return
        }
        if (event.eventType == Constants.UPDATE_PERSON_INFO)
            getMyInfo()
    }
}
