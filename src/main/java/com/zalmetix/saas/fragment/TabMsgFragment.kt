/*
 * Builds the message tab: a to-do row and five category rows, each opening its own screen, filled
 * by two requests. loadData runs both requests on the first fetch, whenever the tab is shown
 * again, and 300 ms after any of four EventBus events. loadUndoCount sets mUndoCount and the to-do
 * row. loadLatest stores and caches the per-category data that initMessage draws. Cached data is
 * drawn at bind time, so the rows are filled before the first response. The host's badge reflects
 * only mUndoCount and is updated only after setMessageView has handed it over.
 */
package com.zalmetix.saas.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.activity.MessageApprovalNotifyActivity
import com.zalmetix.saas.activity.MessageCongratulationsActivity
import com.zalmetix.saas.activity.MessageFollowedNotifyActivity
import com.zalmetix.saas.activity.MessageManagerActivity
import com.zalmetix.saas.activity.MessageOrderActivity
import com.zalmetix.saas.activity.MessageServiceNotifyActivity
import com.zalmetix.saas.delegate.TabMsgFragmentDelegate
import com.zalmetix.saas.entity.MessageCountWithFirstResponse
import com.zalmetix.saas.entity.MessageManagerGroupResponse
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvp.base.BaseFragment
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息 tab of MainActivity2: the to-do entry (MessageManagerActivity, count from
 * getManagerGroupCount) and one row per message category with its unread count and latest message
 * (countNotReadWithFistLatestData). MainActivity2 hands over the tab's badge with [setMessageView].
 */
class TabMsgFragment : BaseFragment<TabMsgFragmentDelegate>() {
    /**
     * Badge view owned by the host. It stays null until setMessageView is called, and until then
     * updateBadge does nothing.
     */
    private var mTvMessageCount: TextView? = null
    /**
     * Per-category counts and latest messages. It starts from the cache and is replaced by each
     * response that carries data.
     */
    private var mMessageCountData: MessageCountWithFirstResponse.DataBean? = null
    /**
     * Open to-dos from the last getManagerGroupCount response; 0 until one arrives.
     */
    private var mUndoCount = 0

    fun setMessageView(tvMessageCount: TextView?) {
        mTvMessageCount = tvMessageCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws on a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent?) {
        if (event == null) {
            return
        }
        // A message was read or an approval handled: refresh the counts.
        if (event.eventType == Constants.EVENT_MESSAGE_NOTIFY_UPDATE || event.eventType == Constants.EVENT_APPROVAL_HANDLE || event.eventType == Constants.EVENT_UPDATE_HOME_TIP_MSG || event.eventType == Constants.EVENT_UPDATE_BULLETIN) {
            // The reload is posted 300 ms later on the UI handler; each matching event posts a
            // reload of its own.
            mUiHandler.postDelayed({ loadData() }, 300)
        }
    }

    override fun bindEventListener() {
        super.bindEventListener()
        val barview = mViewDelegate.get<View>(R.id.barview)
        // The cast requires barview's parent to be a LinearLayout. The bar is then given the
        // status bar's height, which pushes the content below it.
        val layoutParams = barview.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = ViewUtils.getStatusBarHeight(activity)
        barview.layoutParams = layoutParams

        // The intent for each row is built once here and reused for every click on that row.
        initItem(R.id.view_undo, R.mipmap.icon_daiban, "待办事项", Intent(activity, MessageManagerActivity::class.java))
        initItem(R.id.view_notify, R.mipmap.icon_notice, "服务通知", Intent(activity, MessageServiceNotifyActivity::class.java))
        initItem(R.id.view_order, R.mipmap.icon_dingdanzhushou, "工作助手", Intent(activity, MessageOrderActivity::class.java))
        initItem(R.id.view_approval, R.mipmap.icon_shenpi, "审批助手", Intent(activity, MessageApprovalNotifyActivity::class.java))
        initItem(R.id.view_cong, R.mipmap.icon_shouye_qianyuexibao, "签约喜报", Intent(activity, MessageCongratulationsActivity::class.java))
        initItem(R.id.view_followed, R.mipmap.icon_woguanzhude, "我关注的", Intent(activity, MessageFollowedNotifyActivity::class.java))
        // view_followed is the last row, so its divider line is hidden.
        mViewDelegate.get<View>(R.id.view_followed).findViewById<View>(R.id._view_line)?.visibility = View.GONE

        // Cached data is drawn at once; initMessage returns early when nothing was cached.
        mMessageCountData = UserCacheUtil.getPHelperMsg()
        initMessage()
    }

    override fun fetchData() {
        super.fetchData()
        loadData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the tab again reloads both requests, so counts changed on other screens are
        // current.
        if (!hidden) {
            loadData()
        }
    }

    override fun onNoDoubleClick(v: View?) {
    }

    override fun getDelegateClass(): Class<TabMsgFragmentDelegate> {
        return TabMsgFragmentDelegate::class.java
    }

    private fun initItem(id: Int, icon: Int, title: String, intent: Intent) {
        val itemView = mViewDelegate.get<View>(id)
        // The ?. calls skip any view the row layout lacks instead of failing on it.
        itemView.findViewById<ImageView>(R.id.iv_type)?.setImageResource(icon)
        itemView.findViewById<TextView>(R.id.tv_title)?.text = title
        // A hint shows only while the text is empty, which is what setMessageItem leaves for a
        // category with no message.
        itemView.findViewById<TextView>(R.id.tv_desc)?.hint = "暂无最新消息"
        itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                startAnimationActivity(intent)
            }
        })
    }

    private fun loadData() {
        loadUndoCount()
        loadLatest()
    }

    /** Open to-dos: the 待我处理 group (id 1) of getManagerGroupCount. */
    private fun loadUndoCount() {
        AppContext.getApi().getManagerGroupCount(object : JsonCallback<Any?>(MessageManagerGroupResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // A response of any other type ends the callback and leaves the count unchanged.
                val result = t as? MessageManagerGroupResponse ?: return
                var count = 0
                // Sums the values of every group with id 1, and a missing or non-numeric value
                // counts as 0. For example, groups {1, "3"} and {2, "5"} give a count of 3.
                result.data?.forEach { group ->
                    if (group?.id == 1) count += group.value?.toIntOrNull() ?: 0
                }
                mUndoCount = count
                // The view may be gone by the time the response arrives; mUndoCount is still kept
                // for later.
                if (mViewDelegate == null) {
                    return
                }
                // The to-do row never shows a time. With no to-dos its text is empty, so the hint
                // appears.
                setMessageItem(mViewDelegate.get(R.id.view_undo), count, "",
                    if (count > 0) "您有${count}条待办事项" else "")
                updateBadge()
            }
        })
    }

    /** Unread count and latest message of each category. */
    private fun loadLatest() {
        AppContext.getApi().countNotReadWithFistLatestData(object : JsonCallback<Any?>(MessageCountWithFirstResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val result = t as? MessageCountWithFirstResponse
                // A response without data keeps the earlier data and cache, yet the rows are
                // redrawn from them anyway.
                if (result?.data != null) {
                    mMessageCountData = result.data
                    // This JSON is the cache that getPHelperMsg reads back in bindEventListener.
                    UserCacheUtil.setPHelperMsg(GsonUtils.toJson(result.data))
                }
                initMessage()
            }
        })
    }

    private fun initMessage() {
        val data = mMessageCountData ?: return
        if (mViewDelegate == null) {
            return
        }
        // Each category pair holds k, its unread count, and v, its latest message. A missing pair
        // shows 0 with an empty time and text.
        val notify = data.getNOTIFY()?.v
        setMessageItem(mViewDelegate.get(R.id.view_notify), data.getNOTIFY()?.k ?: 0,
            notify?.formatPublishTime ?: "", notify?.title ?: "")
        val order = data.getORDER_HELPER()?.v
        setMessageItem(mViewDelegate.get(R.id.view_order), data.getORDER_HELPER()?.k ?: 0,
            order?.formatPublishTime ?: "", order?.title ?: "")
        val approval = data.getAPPROVAL()?.v
        setMessageItem(mViewDelegate.get(R.id.view_approval), data.getAPPROVAL()?.k ?: 0,
            approval?.formatPublishTime ?: "", approval?.title ?: "")
        val newOrder = data.getNEW_ORDER_NOTICE()?.v
        setMessageItem(mViewDelegate.get(R.id.view_cong), data.getNEW_ORDER_NOTICE()?.k ?: 0,
            newOrder?.formatPublishTime ?: "", newOrder?.title ?: "")
        val followed = data.getFOLLOWED()?.v
        setMessageItem(mViewDelegate.get(R.id.view_followed), data.getFOLLOWED()?.k ?: 0,
            followed?.formatPublishTime ?: "", followed?.title ?: "")
        // Re-applies the current to-do count to the badge; the category counts do not feed it.
        updateBadge()
    }

    private fun setMessageItem(itemView: View, unreadCount: Int, time: String, desc: String) {
        itemView.findViewById<TextView>(R.id.tv_time)?.text = time
        itemView.findViewById<TextView>(R.id.tv_desc)?.text = desc
        // A row without a count view gets only its time and text.
        val tvCount = itemView.findViewById<TextView>(R.id.tv_count) ?: return
        if (unreadCount > 0) {
            // For example, 150 shows "99+", 5 shows "5", and 0 hides the count.
            tvCount.text = if (unreadCount > 99) "99+" else unreadCount.toString()
            tvCount.visibility = View.VISIBLE
        } else {
            tvCount.visibility = View.GONE
        }
    }

    /** The tab's badge: the open to-dos, as MainActivity2 shows them at start. */
    private fun updateBadge() {
        val badge = mTvMessageCount ?: return
        if (mUndoCount > 0) {
            // For example, 150 shows "99", 7 shows "7", and 0 hides the badge.
            badge.text = if (mUndoCount > 99) "99" else mUndoCount.toString()
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }
}
