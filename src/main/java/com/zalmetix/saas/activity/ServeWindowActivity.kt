/*
 * Shows the message list for one service window, merging records cached locally through LitePal
 * with new records fetched from the server. initView builds the empty view, the adapter and the
 * item click routing. initViewData waits 200 ms, reads the cache and requests records after the
 * newest cached id. The callback saves each new record tagged with the window id and user id, puts
 * them ahead of the cached rows, reverses everything to oldest first and hands it to the adapter.
 * The activity is registered with EventBus from onCreate to onDestroy, and a clear-data event
 * empties the list.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview

import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.ServeWindowListData
import com.zalmetix.saas.entity.ServeWindowResponse
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

/**
 * Click handling goes through onNoDoubleClick, which initView registers for the back button and
 * btn_right_2.
 */
class ServeWindowActivity : BaseBacksMVCActivity(), PullRefreshLayout.OnRefreshListener {

    var mLoadingBar: ContentLoadingProgressBar? = null
    var mRecyclerView: RecyclerView? = null
    var mAdapter: ServeWindowAdapter? = null
    var mNoDataView: View? = null
    private var pageNum: Int = 1
    /**
     * Window id from the "id" extra, defaulting to 0. It filters the local cache queries and is
     * sent as the server request id.
     */
    var mId: Int = 0

    override fun getLayoutID(): Int {
        return R.layout.activity_serve_window
    }

    override fun initView() {
        // The title text comes from the "name" extra.
        get<TextView>(R.id.txt_title).setText(intent.getStringExtra("name"))
        setOnClickListener(this, R.id.btn_left_back, R.id.btn_right_2)
        isShowTopGradient(false)
        mId = intent.getIntExtra("id", 0)
        mRecyclerView = get(R.id.recyclerView)
        mLoadingBar = get(R.id.loadingbar)
        // Inflated against the RecyclerView's parent without attaching, so its layout params
        // resolve. It only appears once it is passed to setEmptyView when neither the server nor
        // the cache has rows.
        mNoDataView = layoutInflater.inflate(R.layout.view_empty_msg_layout, mRecyclerView?.parent as ViewGroup, false)
        mNoDataView?.findViewById<TextView>(R.id.tv_error_layout)?.setText("暂无数据")
        val rl_error_layout = mNoDataView?.findViewById<RelativeLayout>(R.id.pageerrLayout)
        rl_error_layout!!.setBackgroundColor(Color.parseColor("#F2F2F2"))
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // The 108 dp top margin, converted to pixels for the screen density, shifts the centered
        // empty message downward.
        params.setMargins(0, ViewUtils.dip2px(mContext, 108f), 0, 0)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        rl_error_layout!!.setLayoutParams(params)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data and is filled by setNewData in the request callback.
        mAdapter = ServeWindowAdapter(mContext, null)
        mRecyclerView?.adapter = mAdapter
        // Image posts (publishType 4) open a full-size preview of the cover. Type 1 opens a web
        // page whose URL is MSG_SERVE_WINDOW_DETAIL + recordId + "&". Any other type does nothing.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mAdapter?.data?.get(position)?.publishType == 4) {
                val imageUrl = mAdapter?.data?.get(position)?.cover
                // The cover must be non-null here, or the !! throws.
                lookBigImage(imageUrl!!)
            } else if (mAdapter?.data?.get(position)?.publishType == 1) {
                startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra("EXTRA_URL", AppConfig.MSG_SERVE_WINDOW_DETAIL + mAdapter?.data?.get(position)?.recordId + "&")
                        .putExtra("EXTRA_SHOW_TITLE", true))
            }
        }
    }

    override fun initData() {

    }


    private fun lookBigImage(url: String) {
        TLog.e("imageurl==" + url)
        // Previews a single image, so the start index is 0.
        ImagePreview.getInstance().setContext(this).setIndex(0).setImage(url).start()
    }

    override fun initViewData() {
        // Runs 200 ms later on the UI handler. The loading bar shown here is hidden in the
        // callback's onAfter.
        mUiHandler.postDelayed({
            UserCacheUtil.getServeWindowData(mId.toString())
            mLoadingBar?.show()
            // Rows for the current user and this window, ordered by inDate with the newest first.
            var listdata = LitePal.where("userid=? and mId=?", UserCacheUtil.getUserId(), mId.toString()).order("inDate desc").find(ServeWindowListData::class.java)
            if (listdata != null && listdata.size != 0) {
                TLog.e("databen==" + GsonUtils.toJson(listdata.last()))
                // The rows come newest first, so the first row's ids is the last known record.
                getMessageNotifyList(listdata.first().ids, mId, 1)
            } else {
                // With nothing cached, the request passes 0 as lastRecordId.
                getMessageNotifyList(0, mId, 1)
            }
        }, 200)
    }

    /**
     * The pageNum parameter shadows the field, and the callers shown pass 1. The cache queries
     * filter on the field mId rather than on id, which is the same value in every call here.
     */
    private fun getMessageNotifyList(lastRecordId: Int, id: Int, pageNum: Int) {
        AppContext.getApi().msgServeWindow(lastRecordId,id, pageNum, object : JsonCallback<Any>(ServeWindowResponse::class.java) {
            override fun onSuccess(t: Any, call: Call, response: Response) {
                var resData = t as ServeWindowResponse
                // Null data, a null list and an empty list all count as nothing new.
                if (resData.data == null || resData.data.list == null || resData.data.list.size <= 0) {
                    // Nothing new from the server: show what is cached locally
                    val listdata: MutableList<ServeWindowListData> = LitePal.where("userid=? and mId=?", UserCacheUtil.getUserId(), mId.toString()).order("inDate desc").find(ServeWindowListData::class.java)
                    UserCacheUtil.getServeWindowData(id.toString())
                    if (listdata != null && listdata.size != 0) {
                        // Stacking from the end only for more than two rows keeps short lists at
                        // the top. Longer lists anchor to the bottom, where the newest row sits
                        // after the reverse.
                        if (listdata.size > 2) {
                            var layoutmanager: LinearLayoutManager? = mRecyclerView!!.layoutManager as LinearLayoutManager?
                            layoutmanager!!.setStackFromEnd(true)
                        }
                        // Reverses the newest-first cache to oldest first: [C, B, A] becomes [A,
                        // B, C].
                        listdata.reverse()
                        mRecyclerView?.scrollToPosition(listdata.size + 1)
                        mAdapter?.setNewData(listdata)
                    } else {
                        // The empty view is used only when both the server and the cache came back
                        // empty.
                        mAdapter?.setEmptyView(mNoDataView)
                        mAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    UserCacheUtil.getServeWindowData(id.toString())
                    // The cache is read before the new records are saved, so listdata holds only
                    // rows that were already stored.
                    var listdata: MutableList<ServeWindowListData> = LitePal.where("userid=? and mId=?", UserCacheUtil.getUserId(), mId.toString()).order("inDate desc").find(ServeWindowListData::class.java)

                    if (listdata != null && listdata.size != 0) {

                        for (i in resData.getData().list) {
                            i.setmId(mId)
                            i.setUserid(UserCacheUtil.getUserId())
                            // Saves each record with the window id and user id so later cache
                            // queries for this user and window find it.
                            i.save()
                        }
                        var listBean: List<ServeWindowListData> = resData.getData().list
                        // New records go ahead of the cached rows to match the newest-first cache
                        // order. Server [E, D] plus cache [C, B, A] gives [E, D, C, B, A], which
                        // the reverse turns into [A, B, C, D, E].
                        listdata.addAll(0, listBean)
                        if (listdata.size > 2) {
                            var layoutmanager: LinearLayoutManager? = mRecyclerView!!.layoutManager as LinearLayoutManager?
                            layoutmanager!!.setStackFromEnd(true)
                        }
                        listdata.reverse()
                        mRecyclerView?.scrollToPosition(listdata.size + 1)
                        mAdapter?.setNewData(listdata)
                    } else {
                        for (i in resData.getData().list) {
                            i.setmId(mId)
                            i.setUserid(UserCacheUtil.getUserId())
                            i.save()
                        }
                        var listBean: MutableList<ServeWindowListData> = resData.getData().list
                        // Reversed for oldest-first display, as in the cached branches.
                        listBean.reverse()
                        // The stack-from-end rule here counts only the server's records.
                        if (resData.data.list.size > 2) {
                            var layoutmanager: LinearLayoutManager? = mRecyclerView!!.layoutManager as LinearLayoutManager?
                            layoutmanager!!.setStackFromEnd(true)
                        }
                        mAdapter?.setNewData(resData.getData().list)
                    }
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                // Hides the loading bar that initViewData showed once the request finishes.
                mLoadingBar?.hide()
            }
        })
    }

    private fun checkAdapterLoadMoreStatus(dataSize: Int) {
        closeRefreshing()
    }

    /**
     * btn_right_2 opens the detail screen for this window id. Back, or any other id, closes the
     * activity.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.getId()) {

            R.id.btn_left_back -> {
                this@ServeWindowActivity.finishAnimationActivity()
            }
            R.id.btn_right_2 -> {
                startAnimationActivity(Intent(mContext, ServeWindowDetailActivity::class.java)
                        .putExtra("id", mId))
            }
            else -> {
                this@ServeWindowActivity.finishAnimationActivity()
            }
        }
    }

    override fun onRefresh() {
        showRefreshing()
        pageNum++
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. The clear event empties the adapter but does not touch the
     * LitePal cache, so rows come back on the next load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent?) {
        if (event == null) return

        if (event.getEventType() == Constants.MSG_SERVE_WINDOW_CLEAR_DATA) {
            mAdapter!!.setNewData(null)
        }

    }

    private fun closeRefreshing() {
    }

    private fun showRefreshing() {
    }
}
