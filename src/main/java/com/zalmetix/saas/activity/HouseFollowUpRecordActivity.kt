/*
 * Shows the paged follow-up records of one house and lets the user refresh, load more, and open a
 * bottom sheet per record to edit, pin, unpin or delete it. initData reads the house id, wires the
 * refresh layout and calls loadFollowData. loadFollowData waits on loadingData for one page,
 * merges it into mList, rebuilds the list through fillFollowView, and lets checkLoadData end the
 * refresh or load-more state. Pin, unpin and delete call the API, post
 * EVENT_HOUSE_ESF_CREATE_FOLLOW on EventBus and reload. Adding and editing happen in a web page;
 * the isFollow flag set before leaving makes onResume reload page one when the user returns.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ShowImagesAdapter
import com.zalmetix.saas.entity.FollowBean
import com.zalmetix.saas.entity.HouseFollowListResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

class HouseFollowUpRecordActivity : BaseBackMVCActivity(), OnRefreshListener, OnLoadMoreListener {
    /**
     * House id read from the "houseid" extra; it stays 0 when the extra is absent and is still
     * sent in page requests and web URLs.
     */
    private var mHouseId = 0
    /**
     * Set just before opening the web add or edit form; onResume consumes it once so that only a
     * return from that form triggers a reload.
     */
    private var isFollow = false
    /**
     * One-based page index shared by refresh, load more and loadFollowData; refresh and delete
     * reset it to 1, load more increments it.
     */
    private var mPageNum = 1
    /**
     * Records gathered across all loaded pages; the same instance is handed to every new adapter.
     */
    private var mList = arrayListOf<FollowBean>()
    override fun getLayoutID(): Int {
        return R.layout.activity_house_follow_up_record
    }

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setCenterTitle("跟进记录")
        // Opens the web form with only houseId in the query, which makes it an add, and sets
        // isFollow so the list reloads when this screen resumes.
        baseTitleBar.setRightIcon1Button(R.mipmap.icon_zengjia) { startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java).putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=" + mHouseId.toString() + "&").putExtra("EXTRA_SHOW_TITLE", true)); isFollow = true }
        baseTitleBar.setLeftIconButton(R.drawable.icon_left_black) { finishAnimationlActivity() }
    }

    override fun onResume() {
        super.onResume()
        if (isFollow) {
            mPageNum = 1
            // The reload runs 200 ms later through mUiHandler rather than inline, and the posted
            // event tells other EventBus subscribers the follow data changed.
            mUiHandler.postDelayed({ loadFollowData() }, 200)
            EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW))
            isFollow = false
        }
    }


    override fun initData() {
        // A missing extra yields 0, which is then used as the house id for the first page request.
        mHouseId = intent.getIntExtra("houseid", 0)
        val refreshLayout = get(R.id.refreshLayout) as SmartRefreshLayout
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        loadFollowData()
    }

    /**
     * Turns the callback-based page request into a suspend call; it resumes with the page's
     * records on success, or with an empty list when data is null (after a toast) or when onAfter
     * reports an exception.
     */
    private suspend fun loadingData() = suspendCoroutine<java.util.ArrayList<FollowBean>> { cot ->
        AppContext.getApi().getHouseFollowPage(mHouseId, mPageNum, object : JsonCallback<HouseFollowListResponse>(HouseFollowListResponse::class.java) {
            override fun onSuccess(response: HouseFollowListResponse, call: Call?, jsonResponse: Response?) {
                if (response.data != null) {
                    val data = response.data!!.list!! as java.util.ArrayList<FollowBean>
                    cot.resume(data)
                } else {
                    ToastUtil.showTextToast("获取数据失败!")
                    cot.resume(java.util.ArrayList())
                }
            }

            override fun onAfter(response: HouseFollowListResponse?, exception: Exception?) {
                super.onAfter(response, exception)
                if (exception != null) cot.resume(java.util.ArrayList())
            }
        })
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled with the activity. Page 1 replaces mList
     * and later pages append to it. For example, page 1 returning 12 records gives a list of 12
     * with load more still open; page 2 returning 5 gives 17, and load more is closed.
     */
    private fun loadFollowData() {
        lifecycleScope.launch {
            val data = withContext(Dispatchers.IO) {
                loadingData()
            }
            if (mPageNum == 1) {
                mList.clear()
            }
            mList.addAll(data)
            fillFollowView(mList)
            checkLoadData(data.size)
        }
    }

    /**
     * Builds a fresh layout manager and adapter on every load, so all rows rebind. The title count
     * is the number of records loaded so far, not a server total.
     */
    private fun fillFollowView(data: java.util.ArrayList<FollowBean>) {
        baseTitleBar.setCenterTitle("跟进记录(${data.size})")
        val recyclerView = get(R.id.recyclerView) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        val adpter = FollowAdapter(data)
        recyclerView.adapter = adpter
        // The adapter registers iv_modify and iv_more as child clicks, so either one opens the
        // action sheet for the record at that position in mList.
        adpter.setOnItemChildClickListener { _, _, position ->
            showFollowDialog(data[position])
        }
    }

    /**
     * Bottom sheet with actions for one record. The pin label reflects the record's current
     * isIsTop state.
     */
    private fun showFollowDialog(followBean: FollowBean) {
        object : CommonDialog(mContext, R.layout.dialog_follow) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_top, if (followBean.isIsTop) "取消置顶" else "置顶")
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_edit, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // Passing the record id as well as houseId opens the web form on that
                        // record. isFollow makes the list reload when the user returns.
                        startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java).putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=" + mHouseId.toString() + "&" + "id=" + followBean.id.toString() + "&").putExtra("EXTRA_SHOW_TITLE", true))
                        isFollow = true
                        dismiss()
                    }
                }).setOnClick(R.id.tv_top, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {

                        // Chooses unpin or pin from the current state. The sheet closes at once,
                        // without waiting for the request.
                        if (followBean.isIsTop) {
                            loadFollowCancel(followBean.id)
                        } else {
                            loadFollowTop(followBean.id)
                        }
                        dismiss()
                    }
                }).setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // Deletion is not sent from here; it goes through a second confirmation
                        // sheet.
                        showFollowDeteleDialog(followBean.id)
                        dismiss()
                    }
                })
            }

        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Confirmation sheet that reuses a shared layout, with its tv_edit_look text replaced by the
     * delete question. Only the confirm button reaches loadFollowDetele.
     */
    fun showFollowDeteleDialog(id: Int) {
        object : CommonDialog(mContext, R.layout.dialog_house_esf_detail_lookat_more_delete) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_edit_look, "你确定要删除该跟进?")
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        loadFollowDetele(id)
                        dismiss()
                    }
                })
            }

        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * The loading view is shown before the request, and onAfter hides it whether the request
     * succeeds or fails. Only code 0 posts the change event and reloads from page one. Any other
     * code leaves the list unchanged and shows no message.
     */
    private fun loadFollowDetele(id: Int) {
        showLoadingView()
        AppContext.getApi().deleteHouseFollow(id, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(response: ResultDataResponse?, call: Call?, jsonResponse: Response?) {
                if (response!!.code == 0) {
                    EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW))
                    mPageNum = 1
                    loadFollowData()
                }
            }

            override fun onAfter(response: ResultDataResponse?, exception: Exception?) {
                super.onAfter(response, exception)
                hideLoadingView()
            }
        })
    }

    /**
     * Unpins a record. Unlike delete, it shows no loading view, and on code 0 it reloads without
     * changing mPageNum.
     */
    private fun loadFollowCancel(id: Int) {
        AppContext.getApi().setHouseFollowCancelTop(id, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(response: ResultDataResponse, call: Call?, jsonResponse: Response?) {
                if (response.code == 0) {
                    EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW))
                    loadFollowData()
                }
            }

            override fun onAfter(response: ResultDataResponse?, exception: Exception?) {
                super.onAfter(response, exception)
            }
        })
    }

    /**
     * Pins a record. It mirrors loadFollowCancel: on code 0 it posts the change event and reloads
     * with the current mPageNum.
     */
    private fun loadFollowTop(id: Int) {
        AppContext.getApi().setHouseFollowTop(id, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(response: ResultDataResponse, call: Call?, jsonResponse: Response?) {
                if (response.code == 0) {
                    EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW))
                    loadFollowData()
                }
            }

            override fun onAfter(response: ResultDataResponse?, exception: Exception?) {
                super.onAfter(response, exception)
            }
        })
    }

    /**
     * A page with fewer than 12 records is treated as the last one. For example, 11 ends both
     * refresh and load more with no more data, while 12 ends them normally and clears the no-more
     * flag, so load more works again after a refresh.
     */
    private fun checkLoadData(size: Int) {
        val refreshLayout = get(R.id.refreshLayout) as SmartRefreshLayout
        if (size < 12) {
            refreshLayout.finishRefreshWithNoMoreData()
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            refreshLayout.setNoMoreData(false)
        }

    }

    override fun initViewData() {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh restarts at page 1, so loadFollowData clears mList before adding the
        // result.
        mPageNum = 1
        loadFollowData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request, and the result is appended to mList.
        ++mPageNum
        loadFollowData()
    }

    /**
     * Binds one follow record to its item view. Rows are recycled, so the code resets every
     * dynamic part (price rows, attachment grid, decorations) on each bind.
     */
    class FollowAdapter(data: List<FollowBean>) : BaseQuickAdapter<FollowBean, BaseViewHolder>(
            R.layout.item_house_esf_detail_follow_layout, data) {

        override fun convert(helper: BaseViewHolder?, item: FollowBean?) {
            if (helper == null) return
            val rlayout = helper.getView<RelativeLayout>(R.id.rlayout)
            // The item's background, its margins (10 dp at the sides, 16 dp on top) and its
            // vertical padding of 16 dp are set in code on every bind.
            rlayout.setBackgroundResource(R.drawable.shape_white_rounded_top_5dp)
            val groupParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            groupParams.setMargins(ViewUtils.dip2px(mContext, 10f), ViewUtils.dip2px(mContext, 16f), ViewUtils.dip2px(mContext, 10f), 0)
            rlayout.setPadding(0, ViewUtils.dip2px(mContext, 16f), 0, ViewUtils.dip2px(mContext, 16f))
            rlayout.layoutParams = groupParams
            helper.setText(R.id.tv_title_type, item!!.followTypeName)
                    .setText(R.id.tv_content, item.recordContent)
                    .addOnClickListener(R.id.iv_modify).addOnClickListener(R.id.iv_more).setGone(R.id._view_follow_line, false)
                    .setText(R.id.tv_name, item.userName)
                    .setGone(R.id.tv_is_top, item.isIsTop)
                    .setGone(R.id.tv_store, item.inUserInfo!!.companyType == 2)
                    .setText(R.id.tv_store, "${item.storeName}${item.userName}${item.houseRole}")
                    .setText(R.id.tv_time, item.inDate)
            // Crops the avatar to a circle before Glide loads it into iv_head.
            val requestOptions1 = RequestOptions.bitmapTransform(CircleCrop())
            //加载网络图片
            val builder = Glide
                    .with(mContext)
                    .load(item.avatarPath)
                    .apply(requestOptions1)
            builder.into(helper.getView<ImageView>(R.id.iv_head))
            // 需要检查 contentList的数据，主要是调整价格，判断是否有数据，有就显示，没有就隐藏
            val llPrice = helper.getView<LinearLayout>(R.id.ll_price)
            // Removes the price rows added by an earlier bind, found by their tag, so a recycled
            // row does not show stale prices. The loop runs backwards so that each removal leaves
            // the remaining indexes valid, and views without the tag stay.
            for (i in llPrice.childCount - 1 downTo 0) {
                if (llPrice.getChildAt(i).getTag(R.id.ll_price) == true) llPrice.removeViewAt(i)
            }
            // Each contentList entry becomes a horizontal row: a grey label, then "origin>>new".
            // For example, originPrice 100 and newPrice 95 give "100>>95". The topMargin of 4 and
            // marginStart of 8 are raw pixels, not dp.
            if (item.contentList != null && item.contentList.size > 0) {
                llPrice.visibility = View.VISIBLE
                for (listBean in item.contentList) {
                    val reportAdapter = LinearLayout(mContext)
                    reportAdapter.orientation = LinearLayout.HORIZONTAL
                    reportAdapter.setTag(R.id.ll_price, true)
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.topMargin = 4
                    reportAdapter.layoutParams = params
                    val tvLeft = TextView(mContext)
                    val tvParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    tvLeft.setTextColor(Color.parseColor("#999999"))
                    tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tvLeft.text = listBean.text
                    tvLeft.layoutParams = tvParams
                    val tvRight = TextView(mContext)
                    val tvParamsRight = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    tvParamsRight.marginStart = 8
                    tvRight.setTextColor(Color.parseColor("#333333"))
                    tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tvRight.text = "${listBean.originPrice}>>${listBean.newPrice}"
                    tvRight.layoutParams = tvParamsRight
                    reportAdapter.addView(tvLeft)
                    reportAdapter.addView(tvRight)
                    llPrice.addView(reportAdapter)
                }
            } else {
                llPrice.visibility = View.GONE
            }

            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            // Attachments are shown in a three-column grid, with each cell (screen width − 60 dp)
            // / 3 wide. For example, a 1080 px screen at density 3 gives (1080 − 180) / 3 = 300
            // px.
            if (item.attachList != null && item.attachList.size > 0) {
                recyclerView.visibility = View.VISIBLE
                recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                val width = (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext, 60f)) / 3
                val showImageAdapter = ShowImagesAdapter(width, item.attachList)
                recyclerView.adapter = showImageAdapter
                // Clears earlier decorations so that rebinding a recycled row does not stack
                // dividers.
                while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
                recyclerView.addItemDecoration(GridDividerItemDecoration(mContext, ViewUtils.dip2px(mContext, 4f)))
                // Tapping an image opens a full-screen preview of all the record's attachments,
                // starting at the tapped one.
                showImageAdapter.setOnItemClickListener { _, _, position -> lookImageView(item.attachList as ArrayList<String>, position) }
            } else {
                recyclerView.visibility = View.GONE
            }

        }

        /**
         * Hands the image list and start index to ImagePreview, which opens its own viewer.
         */
        private fun lookImageView(image: ArrayList<String>, index: Int) {
            ImagePreview.getInstance().setContext(mContext).setIndex(index).setImageList(image).start()
        }

    }

}
