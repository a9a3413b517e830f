/*
 * Shows the detail screen for one serve window. It reads an id from the launching intent, fetches
 * the detail from the API, and fills in the logo, names, two switches and a horizontal app list.
 * Tapping a switch sends its new checked state, as 1 or 0, to the matching API call. Clearing
 * content calls the API and, on success, drops locally stored data for the id and posts an
 * EventBus event. Every request shows the loading view and hides it in onAfter, and mId must be
 * set in initView before any request runs.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.ServeWindowDetailResponse
import com.zalmetix.saas.entity.ServeWindowListData
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

class ServeWindowDetailActivity : BaseBackMVCActivity() {
    /**
     * Taken from the "id" extra, which defaults to 0 when absent, and sent unchanged with every
     * request.
     */
    private var mId: Int = 0
    /**
     * Stays null until loadDataDetail succeeds, so the contact row does nothing before the detail
     * has arrived.
     */
    private var mData: ServeWindowDetailResponse.DataData? = null
    private var mSwitchTop: Switch? = null
    private var mSwitchMsg: Switch? = null

    /**
     * Only the two rows registered in initView are matched by id; any other click, including the
     * title bar back button, finishes the activity.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.ll_contact -> {
                if (mData == null) {
                    return
                }
                val intent = Intent(mContext, TabContactsOrganizationActivity::class.java)
                // The contacts screen receives the loaded platformId and companyName, not mId.
                intent.putExtra("id", mData?.platformId)
                intent.putExtra("title", mData?.companyName)
                startAnimationActivity(intent)

            }
            R.id.ll_clear_content -> {
                clearDataDetail()
            }
            else -> {
                finishAnimationActivity()
            }

        }
    }

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setLeftBackButton("", this)
        setOnClickListener(this, R.id.ll_contact, R.id.ll_clear_content)
        mSwitchMsg = get(R.id.sw_msg)
        mSwitchTop = get(R.id.sw_zd)
        mId = intent.getIntExtra("id", 0)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_serve_window_detail
    }

    override fun initData() {
        // Click listeners, unlike checked-change listeners, do not fire when setViewData sets
        // isChecked, so loading the detail sends no request. By the time a click runs, the switch
        // has already toggled, so isChecked is the new state.
        mSwitchMsg?.setOnClickListener {
            ingoreDataDetail(mSwitchMsg!!.isChecked)
        }

        mSwitchTop?.setOnClickListener {
            topDataDetail(mSwitchTop!!.isChecked)
        }
    }

    override fun initViewData() {
        loadDataDetail()
    }

    private fun topDataDetail(open: Boolean) {
        showLoadingView()
        // The new top state goes out as 1 when checked and 0 when not. Only a toast reports the
        // result; the switch keeps whatever state the user set in either case.
        AppContext.getApi().msgServeWindowDetailTop(if (open) 1 else 0, mId, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(any: Any?, call: Call?, response: Response?) {
                if ((any as ResultDataResponse).isSuccess) {
                    ToastUtil.showTextToast("设置成功")
                } else {
                    ToastUtil.showTextToast("设置失败")
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                // Closes the loading view opened at the start of topDataDetail.
                hideLoadingView()
            }
        })
    }

    private fun ingoreDataDetail(open: Boolean) {
        showLoadingView()
        // Same flow as topDataDetail, but for the ignore flag shown on the message switch.
        AppContext.getApi().msgServeWindowDetailIngore(if (open) 1 else 0, mId, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(any: Any?, call: Call?, response: Response?) {
                if ((any as ResultDataResponse).isSuccess) {
                    ToastUtil.showTextToast("设置成功")
                } else {
                    ToastUtil.showTextToast("设置失败")
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    private fun clearDataDetail() {
        showLoadingView()
        AppContext.getApi().msgServeWindowDetailClearMsg(mId, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(any: Any?, call: Call?, response: Response?) {
                if ((any as ResultDataResponse).isSuccess) {
                    ToastUtil.showTextToast("数据已清空")
                    // 清空对应的数据
                    UserCacheUtil.clearServeWindowData(mId.toString())
                    // Removes the LitePal rows for the current user and this id. The returned
                    // count of deleted rows is only logged.
                    val counter = LitePal.deleteAll(ServeWindowListData::class.java, "userid=? and mId=?", UserCacheUtil.getUserId(), mId.toString())
                    TLog.e("index===$counter")
                    // Notifies EventBus subscribers of the clear, after the local data is already
                    // gone.
                    EventBus.getDefault().post(BaseEvent(Constants.MSG_SERVE_WINDOW_CLEAR_DATA))
                } else {
                    ToastUtil.showTextToast("清空失败")
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    private fun loadDataDetail() {
        showLoadingView()
        AppContext.getApi().msgServeWindowDetail(mId, object : JsonCallback<Any>(ServeWindowDetailResponse::class.java) {
            override fun onSuccess(any: Any?, call: Call?, response: Response?) {
                val data = (any as ServeWindowDetailResponse).data
                // A response without data leaves both mData and the views unchanged.
                if (data != null) {
                    mData = data
                    setViewData(data)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    private fun setViewData(data: ServeWindowDetailResponse.DataData) {
        // Glide needs a context, so the logo load is skipped when mContext is null.
        if (mContext != null) {
            Glide.with(mContext).load(data.companyLogo).into(get<ImageView>(R.id.iv_logo))
        }
        get<TextView>(R.id.tv_name).text = data.companyName
        get<TextView>(R.id.tv_organization_name).text = "伙伴组织：" + data.companyName
        get<TextView>(R.id.tv_account_name).text = "账号主体：" + data.companyBelongToName
        if (mSwitchMsg != null) {
            // The switch is checked only when ignore is exactly 1; any other value unchecks it.
            // The same rule applies to top below.
            mSwitchMsg?.isChecked = data.ignore == 1
        }
        if (mSwitchTop != null) {
            mSwitchTop?.isChecked = data.top == 1
        }
        initApp(data.appList)
    }

    private fun initApp(list: List<ServeWindowDetailResponse.DataData.AppListData>?) {
        // With a null or empty list, the RecyclerView gets no layout manager or adapter and stays
        // blank.
        if (list == null || list.isEmpty()) {
            return
        }
        val recyclerView = get<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        val adapter = object : BaseRecyclerAdapter<Any>(recyclerView, list, R.layout.item_serve_window_detail_app) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                val data = item as ServeWindowDetailResponse.DataData.AppListData
                holder.setText(R.id.tv_name, data.name)
                val opt = RequestOptions().error(R.drawable.sample_placeholder)
                // Fallback shows the placeholder when the app's log value is null.
                Glide.with(mContext).load(data.log).fallback(R.drawable.sample_placeholder).into(holder.getView<ImageView>(R.id.iv_logo))
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            var appPath: String = if (list[position].appPath.contains("?")) {
                list[position].appPath + "&"
            } else {
                list[position].appPath + "?"
            }
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            // The URL is the base request URL plus the app path and four parameters, ending in
            // "&". fromPlatformId is always read from the first list item, while appletCode and
            // appletId come from the tapped item.
            intent.putExtra(
                "EXTRA_URL",
                AppContext.BASE_REQUEST_URL + appPath + "fromPlatformId="
                        + list[0].fmPlatformId + "&appletCode=" + list[position].uniqueCode + "&appletId="
                        + list[position].applicationId + "&"
            ).putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
        }
        // The adapter is set only after the click listener is attached, so items are clickable as
        // soon as they are shown.
        recyclerView.adapter = adapter
    }

}
