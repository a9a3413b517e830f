/*
 * Runs the app's main screen: a bottom bar of five tabs (the TabPage values), each backed by a
 * fragment that is created the first time its tab is chosen and only hidden and shown after that.
 * onCreate registers for EventBus and starts crash reporting. After a 600 ms delay it fires the
 * startup requests: site, unread count, version config, user info and the customer caches written
 * to LitePal. A version check either shows an upgrade dialog or first asks for the
 * install-unknown-apps permission; the settings screen then returns to onActivityResult, which
 * runs the check again. EventBus events switch tabs, record an APK name or recolor the home status
 * bar. Back presses go through a two-press exit.
 */
package com.zalmetix.saas

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.ams.common.util.StringUtil
import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.activity.LoginsActivity
import com.zalmetix.saas.delegate.MainDelegate2
import com.zalmetix.saas.entity.AllCustomerDataResponse
import com.zalmetix.saas.entity.AppVersionInfoResponse
import com.zalmetix.saas.entity.CustomerDataResponse
import com.zalmetix.saas.entity.LoginResponse
import com.zalmetix.saas.entity.MsgCountResponse
import com.zalmetix.saas.entity.MyCustomerData
import com.zalmetix.saas.entity.MyCustomerResponse
import com.zalmetix.saas.entity.PersonSiteResponse
import com.zalmetix.saas.fragment.TabContactsFragment
import com.zalmetix.saas.fragment.TabMsgFragment
import com.zalmetix.saas.fragment.WebViewJsBridgeFragment
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.utils.InstallUtil
import com.zalmetix.saas.utils.SensorManagerHelper
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.Util
import com.zalmetix.saas.utils.callback.JsonCallback
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.mcxiaoke.packer.helper.PackerNg
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.AppUtils
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.StatusBarUtil
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvp.base.BaseActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.leolin.shortcutbadger.ShortcutBadger
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import com.zalmetix.saas.utils.DownLoadUtil

/**
 * The tab views and fragments are nullable and filled in later, so any method that uses them with
 * !! must run after bindEventListener and after the fragment is first created.
 */
class MainActivity2 : BaseActivity<MainDelegate2>() {
    /**
     * Two-press exit flag; exitBy2Click sets it on the first press, and a 2-second timer clears it
     * again.
     */
    private var isExit = false
    /**
     * The last tab committed by setTabSelection; it is saved in the instance state and checked
     * before the home status bar color is applied.
     */
    private var mCurrentTab: TabPage? = null
    private var fragmentManager: FragmentManager? = null
    private var mIvHouse: ImageView? = null
    private var mTvHouse: TextView? = null
    private var mIvCRM: ImageView? = null
    private var mTvCRM: TextView? = null
    private var mIvHome: ImageView? = null
    private var mTvHome: TextView? = null
    private var mIvMsg: ImageView? = null
    private var mTvMsg: TextView? = null
    private var mIvContacts: ImageView? = null
    private var mTvContacts: TextView? = null
    private var mTabHouseFragment: WebViewJsBridgeFragment? = null
    private var mTabCRMFragment: WebViewJsBridgeFragment? = null
    private var mTabHomeFragment: WebViewJsBridgeFragment? = null
    private var mTabMsgFragment: TabMsgFragment? = null
    private var mTabContactsFragment: TabContactsFragment? = null
    /**
     * Name of the APK file as delivered by an INSTALL_PERMISSION_CODE event; onActivityResult
     * installs it once permission is granted.
     */
    private var mApkFileName: String? = null
    /**
     * Set only in debug builds; remains null otherwise, which is why onDestroy stops it with a
     * safe call.
     */
    private var mShakeHelper: SensorManagerHelper? = null


    /**
     * Stores the current tab under the "position" key. An enum is Serializable, so the TabPage
     * value itself is written.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("position", mCurrentTab)
    }

    /**
     * Reselects the saved tab. This goes through setTabSelection, which hides every fragment it
     * knows of and then adds or shows the saved one.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mCurrentTab = savedInstanceState.getSerializable("position") as TabPage?
        if (mCurrentTab != null) {
            setTabSelection(mCurrentTab!!)
        }
    }

    /**
     * Two request codes are handled here. After an install permission prompt returns RESULT_OK,
     * the recorded APK is installed. For UNKNOWN_CODE the branch is reached only when resultCode
     * is not RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Both conditions must hold; a missing file name skips the install even when the
            // result is OK.
            if (requestCode == InstallUtil.INSTALL_PERMISSION_CODE && !StringUtil.isEmpty(mApkFileName)) {
                InstallUtil(this, mApkFileName!!).install()
            }
        } else if (requestCode == UNKNOWN_CODE) {
            /**** 设置允许安装权限后回调   */
            isOpenUnKnown = true
            // Because isOpenUnKnown is now true, requestConfig will call dealWithUpdate this time
            // instead of reopening the permission dialog.
            requestConfig()
        }

    }

    /**
     * The registration check keeps a second register call from throwing if onCreate runs again on
     * the same instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // This view stays visible until the home fragment calls closeAnim with 0 (see loadHome),
        // which hides it and shows the bottom bar.
        mViewDelegate.get<View>(R.id.image).visibility = View.VISIBLE
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        fragmentManager = supportFragmentManager
        // Clears the launcher badge count as soon as the main screen opens.
        ShortcutBadger.removeCount(AppContext.context())
        //初始化腾讯Bugly
        initBuglys()

        // The startup requests run 600 ms after onCreate. They are independent asynchronous calls,
        // and each handles its own response.
        uiHandler.postDelayed({
            //获取当前用户的缩影信息
            loadSite()
            //获取消息数量
            loadMsgCount()
            //检查更新
            requestConfig()
            //获取当前登录用户的信息
            getLoginUserInfo()
            loadCacheData()
        }, 600)
        // Shake-to-switch is available only when AppUtils.isDebug() is true. Each shake vibrates
        // the device, flips the server path, shows a toast and opens the login screen.
        if (AppUtils.isDebug()) {
            mShakeHelper = SensorManagerHelper(this)
            mShakeHelper!!.setOnShakeListener {
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(500)
                //进行震动切换环境
                if (AppContext.SERVER_HEADER == "https://api.example/api/") {
                    AppContext.setServerAlphaPath(true)
                    ToastUtil.showTextToast("已切换到测试环境")
                } else {
                    AppContext.setServerAlphaPath(false)
                    ToastUtil.showTextToast("已切换到正式环境")
                }
                // Opens the login screen after the switch, so that the user signs in again against
                // the newly chosen server.
                val intent = Intent(mContext, LoginsActivity::class.java)
                startAnimationActivity(intent);
            }
        }

    }

    /**
     * The IO coroutine only issues the two requests. "1" loads the user's own customers and "2"
     * loads all customers, and each result is written to the local database by its save method.
     */
    private fun loadCacheData() {
        lifecycleScope.launch(Dispatchers.IO)
        {
            loadMyContactsCustomerData()
            loadAllContactsCustomerData()

        }
    }

    /**
     * Requests customer data of type "2". Only a non-empty list replaces the cached
     * AllCustomerDataResponse/CustomerDataResponse rows, so an empty or null reply leaves the old
     * cache in place.
     */
    private fun loadAllContactsCustomerData() {
        AppContext.getApi().customerData(
            "2",
            object : JsonCallback<Any?>(AllCustomerDataResponse::class.java) {


                // The JsonCallback was built with AllCustomerDataResponse::class.java, so t is
                // cast to that type.
                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    val allCustomerDataResponse = t as AllCustomerDataResponse
                    if (null != allCustomerDataResponse.data && allCustomerDataResponse.data.size > 0) {
                        saveAllContactsCustomerSQLiteData(allCustomerDataResponse.data)
                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                }
            })
    }

    /**
     * Replaces the cached list wholesale: it deletes every CustomerDataResponse row, saves the new
     * list, then saves each item's children with their own saveAll call.
     */
    private fun saveAllContactsCustomerSQLiteData(data: List<CustomerDataResponse>) {
        val nowDates = DateUtil.getNowDates()
        if (nowDates != null) {
            Log.e("time1==", nowDates)
        }
        // Database work runs on Dispatchers.IO in lifecycleScope, so it is cancelled if the
        // activity is destroyed before it finishes.
        lifecycleScope.launch(Dispatchers.IO)
        {
            // The delete comes before the save, so the table never holds a mix of old and new
            // top-level rows. Example: 3 cached rows plus a reply of 5 leaves 5 rows.
            LitePal.deleteAll(CustomerDataResponse::class.java)
            LitePal.saveAll(data)
            for (customerDataResponse in data) {
                if (customerDataResponse.children != null && customerDataResponse.children.size > 0) {
                    LitePal.saveAll(customerDataResponse.children)
                }
            }
        }
    }


    /**
     * Same replace-all pattern as saveAllContactsCustomerSQLiteData, applied to MyCustomerResponse
     * rows and their children for the user's own customers.
     */
    private fun saveContactsCustomerSQLiteData(data: List<MyCustomerResponse>) {
        val nowDates = DateUtil.getNowDates()
        if (nowDates != null) {
            Log.e("time3==", nowDates)
        }
        lifecycleScope.launch(Dispatchers.IO)
        {
            LitePal.deleteAll(MyCustomerResponse::class.java)
            LitePal.saveAll(data)
            for (customerDataResponse in data) {
                if (customerDataResponse.children != null && customerDataResponse.children.size > 0) {
                    LitePal.saveAll(customerDataResponse.children)
                }
            }
        }
    }

    /**
     * Requests customer data of type "1". It reaches saveContactsCustomerSQLiteData only when the
     * data list is non-null and not empty.
     */
    private fun loadMyContactsCustomerData() {
        AppContext.getApi().customerData("1", object : JsonCallback<Any?>(MyCustomerData::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val myCustomerData = t as MyCustomerData
                if (null != myCustomerData.data && myCustomerData.data.size > 0) {
                    saveContactsCustomerSQLiteData(myCustomerData.data)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
            }
        })
    }

    /**
     * Home is chosen 300 ms after view setup rather than at once. setTabSelection uses the tab
     * views with !!, so they must already be bound.
     */
    override fun initViewSC() {
        super.initViewSC()
        // Selects the default workbench (HOME) tab; this is also the first time the home fragment
        // and its loading hook are created.
        uiHandler.postDelayed({
            //默认选中工作台tab页
            setTabSelection(TabPage.HOME)
        }, 300)

    }

    override fun initData() {}
    override fun getDelegateClass(): Class<MainDelegate2> {
        return MainDelegate2::class.java
    }

    /**
     * Binds the five icon/label pairs that clearSelection and setTabSelection use with !!. It then
     * wires each ll_* container to its TabPage.
     */
    override fun bindEventListener() {
        mIvHouse = mViewDelegate.get<View>(R.id.iv_house) as ImageView
        mTvHouse = mViewDelegate.get<View>(R.id.tv_house) as TextView
        mIvCRM = mViewDelegate.get<View>(R.id.iv_crm) as ImageView
        mTvCRM = mViewDelegate.get<View>(R.id.tv_crm) as TextView
        mIvHome = mViewDelegate.get<View>(R.id.iv_home) as ImageView
        mTvHome = mViewDelegate.get<View>(R.id.tv_home) as TextView
        mIvMsg = mViewDelegate.get<View>(R.id.iv_msg) as ImageView
        mTvMsg = mViewDelegate.get<View>(R.id.tv_msg) as TextView
        mIvContacts = mViewDelegate.get<View>(R.id.iv_my) as ImageView
        mTvContacts = mViewDelegate.get<View>(R.id.tv_my) as TextView

        mViewDelegate.setOnClickListener({ setTabSelection(TabPage.HOUSE) }, R.id.ll_house)

        mViewDelegate.setOnClickListener({ setTabSelection(TabPage.CRM) }, R.id.ll_crm)

        mViewDelegate.setOnClickListener({ setTabSelection(TabPage.HOME) }, R.id.ll_home)

        mViewDelegate.setOnClickListener({ setTabSelection(TabPage.MSG) }, R.id.ll_msg)

        mViewDelegate.setOnClickListener({ setTabSelection(TabPage.CONTACT) }, R.id.ll_my)
        // The label reads "客户" when the cached departmentType is 3, and "CRM" otherwise.
        // getLoginUserInfo can set it again after fresh user data arrives.
        mTvCRM?.run {
            text =
                if (UserCacheUtil.getUserInfo().departmentType == 3) "客户" else "CRM"
        }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * Sets up crash reporting with a user strategy that carries the channel, version name and
     * package name. Debug mode follows AppUtils.isDebug().
     */
    private fun initBuglys() {
        //统计上报，分配渠道号，腾讯bugly平台，需要自定义渠道号
        val strategy = CrashReport.UserStrategy(applicationContext)
        // The channel comes from PackerNg. An empty or null channel is replaced by the literal
        // "AppChannel", so the strategy always gets a value.
        val channel = PackerNg.getChannel(this)
        strategy.setAppChannel(if (StringUtils.isEmpty(channel)) "AppChannel" else channel)
        strategy.appVersion = AppContext.getVersionName()
        strategy.appPackageName = applicationContext.packageName
        // Bugly.init receives the application context, not the activity, so the report setup does
        // not hold this activity.
        Bugly.init(
            applicationContext,
            "YOUR_BUGLY_APP_ID",
            AppUtils.isDebug(),
            strategy
        )
    }

    /**
     * 获取当前用户的缩影
     */
    private fun loadSite() {
        // Only the first entry of the returned site list is cached, as JSON; an empty list leaves
        // the cached site as it was.
        AppContext.getApi().getSite(object : JsonCallback<Any?>(PersonSiteResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val personSiteResponse = t as PersonSiteResponse
                if (null != personSiteResponse.data && personSiteResponse.data.size > 0) {
                    //缓存当前用户的站点信息
                    UserCacheUtil.setLoginSite(Gson().toJson(personSiteResponse.data[0]))
                }
            }
        })
    }

    /**
     * 获取消息数量
     */
    private fun loadMsgCount() {
        // Updates the unread badge on the bottom bar. A count of 0 returns at once and leaves the
        // badge's current visibility alone.
        AppContext.getApi().msgCount(object : JsonCallback<Any?>(MsgCountResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val msgCountResponse = t as MsgCountResponse
                if (null != msgCountResponse.data) {
                    if (msgCountResponse.data.unDoCount == 0) {
                        return
                    }
                    mViewDelegate.get<View>(R.id.tv_msg_count).visibility = View.VISIBLE
                    // Counts above 99 are capped. Example: 150 unread shows "99", while 42 shows
                    // "42".
                    if (msgCountResponse.data.unDoCount > 99) {
                        (mViewDelegate.get<View>(R.id.tv_msg_count) as TextView).text = "99"
                    } else {
                        (mViewDelegate.get<View>(R.id.tv_msg_count) as TextView).text =
                            msgCountResponse.data.unDoCount.toString()
                    }
                }
            }
        })
    }

    /**
     * 第一步：是否允许应用安装权限
     */
    private var isOpenUnKnown = false
    /**
     * Request code used to start the permission settings screen; onActivityResult matches it to
     * trigger the recheck.
     */
    private val UNKNOWN_CODE = 2022
    /**
     * Shown when an update exists but the app may not install packages. Confirming opens the
     * platform settings for this package and waits for the result. "退出" finishes the activity, so
     * declining means leaving the app.
     */
    private fun showUpdateAppDialog(bean: AppVersionInfoResponse.DataBean) {
        object : CommonDialog(mContext, R.layout.dialog_confirm) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_title, "打开安装提醒")
                holder.setText(R.id.tv_content, "发现新版本，但您未打开应用外安装，需要您打开；取消或拒绝将无法更新！")
                holder.setText(R.id.tv_cancel, "退出")
                holder.setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {

                        // The "package:" URI points the settings screen at this app's own entry.
                        val mUri = Uri.parse("package:" + packageName)
                        // From API 26 (O) the per-app unknown-sources screen exists. Older
                        // versions open the general app details page with the same request code.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // 注意这个是8.0新API
                            val intent =
                                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, mUri)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivityForResult(intent, UNKNOWN_CODE)
                        } else {
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = mUri
                            startActivityForResult(intent, UNKNOWN_CODE)
                        }

                        dismiss()
                    }
                }).setOnClick(R.id.tv_cancel) {
                    // Cancelling finishes the activity, then dismisses the dialog.
                    finish()
                    this.dismiss()
                }
            }
        }.setCanceledOnTouchOutside(false).setWidthAndHeight(
            DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT
        ).fromTopToMiddle().showDialog()
    }

    /**
     * 处理更新版本
     *
     * @param versionInfo AppVersionInfo
     */
    private fun dealWithUpdate(versionInfo: AppVersionInfoResponse.DataBean) {
        // Returns early if the activity is finishing, so a late network reply does not show a
        // dialog on a closing screen.
        if (isFinishing) {
            return
        }
        // When isRepeat is true the upgrade dialog appears on every check. Otherwise it appears
        // only if the one-time reminder flag has not been set yet.
        if (versionInfo.android.isRepeat) {
            val dialog: CommonDialog = object : CommonDialog(mContext, R.layout.upgrade_dialog) {
                override fun convert(holder: DialogViewHolder) {
                    holder.setText(R.id.tv_content, versionInfo.android.remark)
                    // The cancel button's visibility and touch-outside cancelling both follow
                    // isForce. With isForce true, outside touches do not close the dialog.
                    holder.setViewisGone(R.id.tv_cancel, !versionInfo.android.isForce)
                    holder.setOnClick(R.id.tv_update, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            DownLoadUtil.downloadAndInstall(
                                this@MainActivity2,
                                versionInfo.android.url,
                                "应用版本升级",
                                versionInfo.android.version
                            );
                            dismiss()
                        }
                    }).setOnClick(R.id.tv_cancel) {
                        dismiss()
                    }
                }
            }

            // The builder calls chain on the dialog; setCanceledOnTouchOutside(!isForce) means a
            // forced update cannot be dismissed by tapping outside.
            dialog.setCanceledOnTouchOutside(!versionInfo.android.isForce)
                .fullWidth()
                .fromTopToMiddle()
                .showDialog()
            // Back on key-down is consumed and sent to exitBy2Click instead of closing the dialog.
            // Other keys return false and keep their normal handling.
            dialog.setOnKeyListener(object :DialogInterface.OnKeyListener{
                override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) { //按下的如果是BACK
                        exitBy2Click() //调用双击退出函数
                        return true
                    }
                    return false
                }

            })
        }else {
            // The flag is set before the dialog is shown, so even a dismissed non-repeat reminder
            // will not appear again.
            if (!UserCacheUtil.getUserFirstRemind()){
                //只提醒一次
                UserCacheUtil.setUserFirstRemind(true)

                // Builds the same dialog as the isRepeat branch: the remark text,
                // download-and-install on update, and the same isForce handling.
                val dialog: CommonDialog = object : CommonDialog(mContext, R.layout.upgrade_dialog) {
                    override fun convert(holder: DialogViewHolder) {
                        holder.setText(R.id.tv_content, versionInfo.android.remark)
                        holder.setViewisGone(R.id.tv_cancel, !versionInfo.android.isForce)
                        holder.setOnClick(R.id.tv_update, object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View) {
                                DownLoadUtil.downloadAndInstall(
                                    this@MainActivity2,
                                    versionInfo.android.url,
                                    "应用版本升级",
                                    versionInfo.android.version
                                );
                                dismiss()
                            }
                        }).setOnClick(R.id.tv_cancel) {
                            dismiss()
                        }
                    }
                }

                dialog.setCanceledOnTouchOutside(!versionInfo.android.isForce)
                    .fullWidth()
                    .fromTopToMiddle()
                    .showDialog()
                dialog.setOnKeyListener(object :DialogInterface.OnKeyListener{
                    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) { //按下的如果是BACK
                            exitBy2Click() //调用双击退出函数
                            return true
                        }
                        return false
                    }

                })
            }
        }
    }

    /**
     * 切换底部tab页
     *
     * @param page 要选中的tab页
     */
    private fun setTabSelection(page: TabPage) {
        // All icons and labels are reset before the finishing check, so the reset happens even
        // when no transaction follows.
        clearSelection()

        // No fragment transaction is started once the activity is finishing.
        if (isFinishing) {
            return
        }
        // One transaction hides every existing tab fragment and then adds or shows the chosen one,
        // so only one tab is visible after commit.
        val transaction = fragmentManager!!.beginTransaction()
        // Fragments that were never created are null and skipped, so the first visit to any tab
        // only adds it.
        hideFragments(transaction)
        when (page) {
            TabPage.HOUSE -> {
                mIvHouse!!.setImageResource(R.mipmap.icon_gongsi_red)
                setImmersionBarColor(R.color.transparent, R.color.common_white, true)
                mTvHouse!!.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.main_tab_text_select_color
                    )
                )
                // Each WebViewJsBridgeFragment is created once and kept in its field. Later
                // selections only call show, so its state survives tab switches.
                if (mTabHouseFragment == null) {
                    mTabHouseFragment = WebViewJsBridgeFragment.getInstance(
                        true,
                        true, AppConfig.TAB_HOUSE,
                        true,
                        false
                    )
                    transaction.add(R.id.fragment_content, (mTabHouseFragment)!!)
                } else {
                    transaction.show(mTabHouseFragment!!)
                }
            }
            TabPage.CRM -> {
                setImmersionBarColor(R.color.transparent, R.color.common_white, true)
                mIvCRM!!.setImageResource(R.mipmap.icon_tab_cr)
                mTvCRM!!.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.main_tab_text_select_color
                    )
                )
                // The CRM URL is chosen from departmentType when the fragment is first created.
                // departmentType 3 gets WEB_TO_PERSONAL; anything else gets WEB_TO_CRM.
                if (mTabCRMFragment == null) {
                    //客户经理显示客户的首页
                    mTabCRMFragment = WebViewJsBridgeFragment.getInstance(
                        true,
                        true, if (UserCacheUtil.getUserInfo().departmentType == 3) {
                            AppConfig.WEB_TO_PERSONAL
                        } else AppConfig.WEB_TO_CRM,
                        true,
                        false
                    )

                    transaction.add(R.id.fragment_content, (mTabCRMFragment)!!)
                } else {
                    transaction.show(mTabCRMFragment!!)
                }
            }
            // HOME does not call setImmersionBarColor; its status bar depends on the color that
            // the page reports through EVENT_HOME_BAR_FONT_COLOR.
            TabPage.HOME -> {
                mIvHome!!.setImageResource(R.mipmap.icon_tab_gongzuotai)
                mTvHome!!.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.main_tab_text_select_color
                    )
                )
                if (mTabHomeFragment == null) {
                    mTabHomeFragment = WebViewJsBridgeFragment.getInstance(
                        true,
                        true, AppConfig.WORK_BENCH,
                        true,
                        false
                    )
                    //添加fragment
                    transaction.add(R.id.fragment_content, (mTabHomeFragment)!!)
                    // Hooks the loading callback only on the first creation, because the splash
                    // view it hides is only shown once.
                    loadHome()
                } else {
                    //没有加载完成，不设置状态栏颜色
                    setHomeStatusBarColor(mFontcolor)
                    // On return visits the last reported home font color is applied again.
                    // setHomeStatusBarColor does nothing while mFontcolor is still empty.
                    transaction.show(mTabHomeFragment!!)
                }
                // Called each time HOME is selected, whether the fragment was just created or
                // shown again.
                mTabHomeFragment?.setMain(true)
            }
            TabPage.MSG -> {
                setImmersionBarColor(R.color.transparent, R.color.common_white, true)
                mIvMsg!!.setImageResource(R.mipmap.icon_tab_xiaoxi)
                mTvMsg!!.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.main_tab_text_select_color
                    )
                )
                // The message fragment receives the bottom-bar badge TextView, so it can change
                // the count that loadMsgCount first set.
                if (mTabMsgFragment == null) {
                    mTabMsgFragment = TabMsgFragment()
                    // The badge view is handed over only at creation, which is when the fragment
                    // is first built.
                    mTabMsgFragment!!.setMessageView(mViewDelegate.get<View>(R.id.tv_msg_count) as TextView)
                    transaction.add(R.id.fragment_content, (mTabMsgFragment)!!)
                } else {
                    transaction.show(mTabMsgFragment!!)
                }
            }
            TabPage.CONTACT -> {
                setImmersionBarColor(R.color.transparent, R.color.common_white, true)

                mIvContacts!!.setImageResource(R.mipmap.icon_tab_tongxunlu)
                mTvContacts!!.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.main_tab_text_select_color
                    )
                )
                if (mTabContactsFragment == null) {
                    mTabContactsFragment = TabContactsFragment.newInstance()
                    transaction.add(R.id.fragment_content, (mTabContactsFragment)!!)
                } else {
                    transaction.show(mTabContactsFragment!!)
                }
            }
            else -> {
            }
        }
        // mCurrentTab is updated before commit, so an event that arrives during the commit already
        // sees the new tab.
        mCurrentTab = page
        // commitAllowingStateLoss lets a delayed post or an event switch tabs after the state has
        // been saved without throwing. The cost is that such a change may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 首页 加载完成后来控制动画
     */
    private fun loadHome() {
        // Registers the fragment's close-animation callback; a data value of 0 ends the startup
        // overlay.
        mTabHomeFragment?.run {
            setCloseAnimFace(object : WebViewJsBridgeFragment.CloseAnimFace {
                override fun closeAnim(data: Int) {
                    // Values other than 0 are ignored. Example: closeAnim(0) hides R.id.image and
                    // shows ll_bottom_bar and _view, while closeAnim(1) changes nothing.
                    if (data == 0) {
                        this@MainActivity2.mViewDelegate.get<View>(R.id.image).visibility = View.GONE
                        this@MainActivity2.mViewDelegate.get<View>(R.id.ll_bottom_bar).visibility = View.VISIBLE
                        this@MainActivity2.mViewDelegate.get<View>(R.id._view).visibility = View.VISIBLE
                    }
                }
            })
        }


    }


    /**
     * Fetches version info and always caches the H5 timestamp when android data is present. Only
     * when Util.matchVersion accepts the server version does it go on to the permission and
     * upgrade checks.
     */
    private fun requestConfig() {
        AppContext.getApi().updateAppVersionInfo(object :
            JsonCallback<Any?>(AppVersionInfoResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val appVersionInfoResponse = t as AppVersionInfoResponse
                if (null != appVersionInfoResponse.data) {

                    if (null != appVersionInfoResponse.data.android) {
                        UserCacheUtil.setH5TimestampData(
                            appVersionInfoResponse.data.android.h5VersionTimestamp
                        )
                        // Only a version accepted by Util.matchVersion leads to a dialog;
                        // otherwise nothing is shown.
                        if (Util.matchVersion(appVersionInfoResponse.data.android.version)) {

                            /**** 8.0判断允许安装权限   */
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                // Cases in order: installs already allowed, or the user has
                                // returned from settings (isOpenUnKnown), lead to dealWithUpdate;
                                // otherwise the permission dialog is shown first.
                                val canRequestPackageInstalls = packageManager.canRequestPackageInstalls()
                                when {
                                    canRequestPackageInstalls -> {
                                        /**** 安装应用   */
                                        dealWithUpdate(appVersionInfoResponse.data)
                                    }
                                    // isOpenUnKnown is set only in onActivityResult. Once set, it
                                    // skips the permission dialog even while
                                    // canRequestPackageInstalls is still false.
                                    isOpenUnKnown -> {
                                        dealWithUpdate(appVersionInfoResponse.data)
                                    }
                                    else -> {
                                        // Shows the permission prompt, whose settings screen sends
                                        // UNKNOWN_CODE back to onActivityResult.
                                        showUpdateAppDialog(appVersionInfoResponse.data)
                                    }
                                }
                            } else {
                                dealWithUpdate(appVersionInfoResponse.data)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Styles the status bar with ImmersionBar: the background color, the Flyme font color and
     * whether the font is dark. init() applies the settings.
     */
    private fun setImmersionBarColor(bgColor: Int, fotColor: Int, isDark: Boolean) {
        ImmersionBar.with(this)
            .statusBarColor(bgColor)
            .flymeOSStatusBarFontColor(fotColor)
            .statusBarDarkFont(isDark)
            .init()
    }

    /**
     * Resets all five tabs to their unselected icons and normal text color; setTabSelection then
     * highlights only the chosen tab.
     */
    private fun clearSelection() {
        mIvHouse!!.setImageResource(R.mipmap.icon_gongsi_hui)
        mIvCRM!!.setImageResource(R.mipmap.icon_tab_cr1)
        mIvHome!!.setImageResource(R.mipmap.icon_tab_gongzuotai1)
        mIvMsg!!.setImageResource(R.mipmap.icon_tab_xiaoxi1)
        mIvContacts!!.setImageResource(R.mipmap.icon_tab_tongxunlu1)
        mTvHouse!!.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_text_normal_color))
        mTvCRM!!.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_text_normal_color))
        mTvHome!!.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_text_normal_color))
        mTvMsg!!.setTextColor(ContextCompat.getColor(mContext, R.color.main_tab_text_normal_color))
        mTvContacts!!.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.main_tab_text_normal_color
            )
        )
    }

    /**
     * Hides each tab fragment that exists; the ones still null were never added to the container.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (mTabHouseFragment != null) {
            transaction.hide(mTabHouseFragment!!)
        }
        if (mTabCRMFragment != null) {
            transaction.hide(mTabCRMFragment!!)
        }
        if (mTabHomeFragment != null) {
            transaction.hide(mTabHomeFragment!!)
        }
        if (mTabMsgFragment != null) {
            transaction.hide(mTabMsgFragment!!)
        }
        if (mTabContactsFragment != null) {
            transaction.hide(mTabContactsFragment!!)
        }
    }


    /**
     * Every back key press is routed to exitBy2Click, and false is returned for all keys.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //如果返回键按下
            exitBy2Click()
        }
        return false
    }

    /**
     * 双击退出函数
     */
    private fun exitBy2Click() {
        // First press: sets the flag, shows a toast and starts a Timer that clears the flag after
        // 2000 ms. A second press inside that window exits.
        if (!isExit) {
            isExit = true // 准备退出
            ToastUtil.showTextToast("别按啦,再按一次就要退出去了！")
            // A new Timer is created for each first press. Its task runs on the Timer's own
            // thread, not the UI thread.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    isExit = false // 取消退出
                }
            }, 2000) // 2秒后取消退出状态
        } else {
            // Cancels the pending toast and calls exitApp 200 ms later through uiHandler.
            ToastUtil.cancel()
            uiHandler.postDelayed({ AppContext.getActivityManager().exitApp(this) }, 200)
        }
    }

    /**
     * Unregisters from EventBus so events stop reaching this instance. The shake helper is stopped
     * only if it was created in a debug build.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mShakeHelper?.stop()
    }

    /**
     * 根据下标切换tab页
     */
    private fun switchTab(index: Int) {
        // Index order matches the TabPage declaration order. Example: 3 selects MSG, while 7 or -1
        // falls back to HOUSE.
        when (index) {
            0 -> setTabSelection(TabPage.HOUSE)
            1 -> setTabSelection(TabPage.CRM)
            2 -> setTabSelection(TabPage.HOME)
            3 -> setTabSelection(TabPage.MSG)
            4 -> setTabSelection(TabPage.CONTACT)
            else -> setTabSelection(TabPage.HOUSE)
        }
    }

    /**
     * Runs on the main thread, so tab switches and view changes from posted events touch the UI
     * safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(baseEvent: BaseEvent?) {
        if (baseEvent == null) {
            return
        }
        // Each shortcut event type and EVENT_HOME_TO_ESF select HOUSE, as does type 35.
        // HOME_HOUSE_TAB carries an Int that is passed to switchTab.
        when (baseEvent.eventType) {
            Constants.EVENT_SHORTCUT_ESTATE_DISTRIBUTION, Constants.EVENT_SHORTCUT_ESTATE_SHOPS, Constants.EVENT_SHORTCUT_ESTATE_ALL, Constants.EVENT_SHORTCUT_ESF_ALL, Constants.EVENT_SHORTCUT_ESF_ROLES ->
                setTabSelection(TabPage.HOUSE)
            // The color is stored only while HOME is the current tab; events arriving on other
            // tabs are logged and dropped.
            Constants.EVENT_HOME_BAR_FONT_COLOR -> {
                TLog.e("WEBPAGE==$mCurrentTab")
                if (mCurrentTab == TabPage.HOME) {
                    // Both ends of the string are trimmed of every char at or below space.
                    // Example: " #ffffff\n" becomes "#ffffff", which then sets a light status bar
                    // font.
                    mFontcolor = (baseEvent.data as String).trim { it <= ' ' }
                    setHomeStatusBarColor(mFontcolor)
                }
            }
            Constants.EVENT_WEB_TO_HOME -> {
                setTabSelection(TabPage.HOME)
            }
            Constants.HOME_HOUSE_TAB -> {
                //跳转选择tab
                switchTab(baseEvent.data as Int)
            }
            // This event only records the APK name; installing happens later in onActivityResult.
            InstallUtil.INSTALL_PERMISSION_CODE -> {
                // 记录安装包文件名
                mApkFileName = baseEvent.data as String
            }
            Constants.EVENT_HOME_TO_ESF -> {
                setTabSelection(TabPage.HOUSE)

            }
            35 -> {
                setTabSelection(TabPage.HOUSE)

            }
            else -> {
            }
        }
    }

    /**
     * 记录当前首页的状态栏颜色
     */
    var mFontcolor: String = ""

    /**
     * mFontcolor starts as an empty string, and this method returns early while it stays empty.
     * Any value other than "#ffffff" asks for a dark status bar font. When setStatusBarDarkTheme
     * returns false, it falls back to setting a fixed status bar color.
     */
    private fun setHomeStatusBarColor(fontColor: String) {
        if (StringUtils.isEmpty(mFontcolor)) {
            return
        }
        // Example: "#ffffff" passes false (light font), and "#333333" passes true (dark font).
        if (!StatusBarUtil.setStatusBarDarkTheme(mContext as Activity, fontColor != "#ffffff"))
            StatusBarUtil.setStatusBarColor(
                mContext as Activity,
                0x55000000
            )
    }

    /**
     * 获取当前登录用户信息
     */
    private fun getLoginUserInfo() {
        // Fetches the logged-in user, caches the response data through UserCacheUtil, and relabels
        // the CRM tab for departmentType 3.
        AppContext.getApi()
            .getLoginUserInfo(object : JsonCallback<Any?>(LoginResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    val loginResponse = t as LoginResponse
                    if (null != loginResponse.data) {
                        // Only the label changes here; an existing CRM fragment keeps the URL it
                        // was created with.
                        if (loginResponse.data.departmentType == 3) {
                            mTvCRM!!.text = "客户"
                        }
                        UserCacheUtil.setLoginInfo(loginResponse.data)
                        TLog.i("缓存用户信息：" + UserCacheUtil.getUserInfo())
                    }
                }
            })
    }

    override fun onNoDoubleClick(v: View?) {}

    /**
     * The declaration order defines the indices 0 to 4 that switchTab uses. Being an enum, each
     * value can be put into the instance-state Bundle as a Serializable.
     */
    enum class TabPage {
        //房源
        HOUSE,
        //CRM
        CRM,

        //工作台
        HOME,
        //消息
        MSG,

        //通讯录
        CONTACT
    }
}
