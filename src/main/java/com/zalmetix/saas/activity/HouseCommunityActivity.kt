/*
 * Shows one residential community's header and a paged list of houses in that community. The
 * header (cover image, name, bracketed area and trading-area address, average sell price) comes
 * from a serialized bean passed in the intent. The list is fetched by house id. mPageNum and the
 * shared mList drive both pull-to-refresh, which restarts at page 1 and replaces the list, and
 * load-more, which appends the next page. Each response rebuilds the RecyclerView and puts the row
 * count in the title. Row clicks toggle pool membership or follow state through API calls that
 * patch the row on success, open a detail screen, or open a visit web page whose return reloads
 * the list in onResume.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseEsfBean
import com.zalmetix.saas.entity.HouseEsfCommonResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import okhttp3.Call
import okhttp3.Response

/**
 * @des 小区在售/在租房源
 */
class HouseCommunityActivity : BaseBackMVCActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Set true when the visit web page is opened from a row; onResume reads it and clears it.
     */
    private var isLookAt = false
    /**
     * Chooses the title wording, the adapter mode and whether a row opens the rent or the sale
     * detail screen; defaults to sale when the extra is absent.
     */
    private var isRent = false
    /**
     * Read from the intent with 0 as the fallback and sent as the id of the same-community
     * request.
     */
    private var mHouseId = 0

    private var mRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout? = null
    /**
     * One-based page index: refresh and the post-visit reload set it to 1, and load-more
     * increments it before requesting.
     */
    private var mPageNum = 1
    /**
     * Accumulates every loaded page. It is cleared only when a page-1 response arrives, so old
     * rows stay visible until then.
     */
    private val mList = ArrayList<HouseEsfBean>()

    override fun initView() {
        isShowTopGradient(false)
        isRent = intent.getBooleanExtra("is_rent", false)
        baseTitleBar.setCenterTitle("小区在" + (if (isRent) "租" else "售") + "房源")
        baseTitleBar.setLeftIconButton(R.drawable.icon_left_black) { _ -> finishAnimationlActivity() }
    }

    override fun initData() {
        mHouseId = intent.getIntExtra("key_house_id", 0)
    }

    override fun onResume() {
        super.onResume()
        if (isLookAt) {
            // Set only after the visit web page is opened from a list item. On return, the list
            // is reloaded from page 1 after 200 ms so the visit result shows; the flag is cleared at
            // once so later resumes don't reload.
            mUiHandler.postDelayed(Runnable {
                mPageNum = 1
                // Re-enables load-more in case an earlier short page had marked the list as
                // finished.
                mRefreshLayout?.setNoMoreData(false)
                getHouseSameList()
            }, 200L)
            isLookAt = false
        }
    }

    override fun initViewData() {
        mRefreshLayout = get(R.id.refreshLayout) as SmartRefreshLayout
        mRefreshLayout!!.setOnRefreshListener(this@HouseCommunityActivity)
        mRefreshLayout!!.setOnLoadMoreListener(this@HouseCommunityActivity)

        val serializableExtra = intent.getSerializableExtra("communitybean")
        // The extra must be present and of this exact type, since the unchecked cast throws
        // otherwise.
        val communityBean = serializableExtra as HouseSellEsfDetailResponse.DataBean.MoreInfoBean.CommunityBaseInfoBean

        Glide.with(mContext).load(communityBean.coverImage).placeholder(R.mipmap.icon_empty).into(
            get(R.id.iv_community_avatar) as ImageView
        )
        (get(R.id.tv_house_name) as TextView).text = communityBean.communityName

        // With area "North", trading area "Lake" and address "5 Main St" this builds "[North-Lake]
        // 5 Main St"; with only the trading area it builds "[Lake]".
        val addressStr = StringBuilder()
        if (communityBean.areaName.isNotEmpty()) {
            addressStr.append("[" + communityBean.areaName)
        }
        if (communityBean.tradingAreaName.isNotEmpty()) {
            if (addressStr.isNotEmpty()) {
                addressStr.append("-" + communityBean.tradingAreaName + "]")
            } else addressStr.append("[" + communityBean.tradingAreaName + "]")
        }
        if (communityBean.address.isNotEmpty()) {
            addressStr.append(" ").append(communityBean.address)
        }
        (get(R.id.tv_house_address) as TextView).text = addressStr.toString()

        (get(R.id.tv_community_house_price) as TextView).text =
            if (communityBean.houseSellAveragePrice > 0) "${communityBean.houseSellAveragePrice} 元/平" else "暂无数据"

        // Loads the first page when the view data is set up.
        getHouseSameList()
    }

    /**
     * @des 获取同小区房源列表
     */
    private fun getHouseSameList() {
        // The request uses mPageNum as it is now. The callback checks mPageNum again when the
        // response arrives to decide between replacing and appending.
        AppContext.getApi().getHouseESFCommonCommunity(mHouseId, mPageNum,
            object : JsonCallback<Any>(HouseEsfCommonResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    val houseRes = data as HouseEsfCommonResponse
                    // A missing body or list shows a toast and passes 0 to checkLoadData, which
                    // ends the refresh and stops further load-more.
                    if (houseRes.data == null || houseRes.data.list == null) {
                        ToastUtil.showTextToast("获取数据失败!")
                        checkLoadData(0)
                        return
                    }

                    // Page 1 replaces the list and later pages append to it.
                    if (mPageNum == 1) {
                        mList?.clear()
                    }
                    mList?.addAll(houseRes.data.list)
                    fillHouseSameCommunityView(mList)
                    // Only the size of this page, not the total, decides whether more pages
                    // remain.
                    checkLoadData(houseRes.data.list?.size!!)
                }
            })
    }

    private fun fillHouseSameCommunityView(data: ArrayList<HouseEsfBean>) {
        // The count is the total loaded so far: pages of 12 and 5 rows give "(17)".
        baseTitleBar.setCenterTitle("小区在" + (if (isRent) "租" else "售") + "房源（" + data.size + ")")
        val recyclerView = get(R.id.recyclerView) as RecyclerView
        recyclerView.visibility = if (data.size > 0) View.VISIBLE else View.GONE
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.isNestedScrollingEnabled = false
        // A new adapter is created on every load over the shared mList, so click positions index
        // straight into data.
        val adapt = HouseCommunityAdapter(data, isRent)
        recyclerView.adapter = adapt

        adapt.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.fl_shop -> {
                    // The pool toggle acts only on rows flagged isOutSite; for other rows the
                    // click does nothing.
                    if (data[position].isOutSite) {
                        if (data[position].isShoped) {
                            loadRemoveShop(adapt, position)
                        } else {
                            loadInsertShop(adapt, position)
                        }
                    }
                }
                // Asks for the opposite of the row's current follow state, using follow type "2".
                R.id.ll_follow -> loadFollow(!data[position].isIsFocus, "2", adapt, position)
                R.id.ll_lookat -> {
                    val intent = Intent(mContext, WebViewJsActivity::class.java)
                    // Appends "houseId=<id>&" to the configured visit base URL.
                    intent.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=${data[position].id}&")
                    intent.putExtra("EXTRA_SHOW_TITLE", true)
                    startAnimationActivity(intent)
                    // Set after the launch so that returning to this screen triggers the reload in
                    // onResume.
                    isLookAt = true
                }
                R.id.rl_top_view -> {
                    startAnimationActivity(
                        Intent(mContext, if (isRent) HouseRentDetailActivity::class.java else HouseEsfDetailActivity::class.java).putExtra("key_house_id", data[position].id)
                    )
                }
            }
        }
    }

    /**
     * 添加入房源池
     */
    private fun loadInsertShop(adapter: HouseCommunityAdapter, position: Int) {
        // Sends a one-element id list with the "USED_HOUSE" type.
        val ids = listOf(adapter.data[position].id)
        showLoadingView()
        AppContext.getApi().esfHouseDetailInsertShop(ids, "USED_HOUSE",
            object : JsonCallback<Any>(BaseEntity::class.java) {
                override fun onSuccess(data: Any?, call: Call, response: Response?) {
                    val entity = data as BaseEntity
                    // Only code 0 changes the row: it is marked as pooled, its pool count rises by
                    // one, and only that row is redrawn.
                    if (entity.code == 0) {
                        val data = adapter.data[position]
                        data.isShoped = true
                        data.shopOnCount = data.shopOnCount + 1
                        adapter.notifyItemChanged(position)
                    }
                }

                // Hides the loading view that was shown just before the request.
                override fun onAfter(t: Any?, e: java.lang.Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }

    /**
     * 移出房源池
     */
    private fun loadRemoveShop(adapter: HouseCommunityAdapter, position: Int) {
        showLoadingView()
        // Same request shape as loadInsertShop, but it removes the row from the pool.
        val ids = listOf(adapter.data[position].id)
        AppContext.getApi().esfHouseDetailRemoveShop(ids, "USED_HOUSE",
            object : JsonCallback<Any>(BaseEntity::class.java) {
                override fun onSuccess(data: Any?, call: Call, response: Response?) {
                    val entity = data as BaseEntity
                    // On code 0 the row is unmarked and its pool count drops by one, mirroring the
                    // insert.
                    if (entity.code == 0) {
                        val data = adapter.data[position]
                        data.isShoped = false
                        data.shopOnCount = data.shopOnCount - 1
                        adapter.notifyItemChanged(position)
                    }
                }

                override fun onAfter(t: Any?, e: java.lang.Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }

    /**
     * @param focuse：true-关注；false-取消关注
     * @param focusType：关注类型
     * @param position：关注的位置
     */
    private fun loadFollow(focuse: Boolean, focusType: String, adapter: HouseCommunityAdapter, position: Int) {

        showLoadingView()
        // The row is looked up again by position inside the callback, so the patched item is
        // whatever sits at that position when the response arrives.
        val data = adapter.data[position]
        AppContext.getApi().focusToggle(focuse, focusType, data.id,
            object : JsonCallback<Any>(BaseEntity::class.java) {
                override fun onSuccess(data: Any?, call: Call, response: Response?) {
                    val entity = data as BaseEntity
                    if (entity.code == 0) {
                        val data = adapter.data[position]
                        // On code 0 the row takes the requested follow state and focusCount moves
                        // by one in the matching direction, e.g. following a row with 3 followers
                        // makes it 4.
                        data.isIsFocus = focuse
                        if (focuse) {
                            data.focusCount = data.focusCount + 1
                        } else {
                            data.focusCount = data.focusCount - 1
                        }
                        adapter.notifyItemChanged(position)
                    }
                }

                override fun onAfter(t: Any?, e: java.lang.Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }

    /**
     * @des 停止加载、判断是否加载完毕功能
     * @param size 新加载得到的数据条数
     */
    private fun checkLoadData(size: Int) {
        // Every load, successful or not, ends the pull-to-refresh spinner.
        mRefreshLayout!!.finishRefresh()
        // A page of fewer than 12 rows, e.g. 5, marks the list as finished. A page of 12 or more
        // ends this load-more and allows the next one.
        if (size < 12) {
            mRefreshLayout!!.finishLoadMoreWithNoMoreData()
        } else {
            mRefreshLayout!!.finishLoadMore()
        }
    }

    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Restarting at page 1 makes the response replace mList rather than append to it.
        mPageNum = 1
        getHouseSameList()
    }

    // 加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request, and the response is appended to mList.
        mPageNum++
        getHouseSameList()
    }

    /**
     * Layout that holds refreshLayout, recyclerView and the community header views looked up
     * above.
     */
    override fun getLayoutID(): Int = R.layout.activity_house_community
}
