package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.BusinessDistrictResponse
import com.zalmetix.saas.entity.FollowBean
import com.zalmetix.saas.entity.FollowPriceResponse
import com.zalmetix.saas.entity.HouseEsfDetailUpdateTimeResponse
import com.zalmetix.saas.entity.HouseFollowListResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.text.DecimalFormat
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    /**
     * mHouseDetailData is null until the detail response arrives. Callers that use !! on it must
     * run only after that.
     */
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    private var isFollow = false
    var mHouseTime: String = ""
    var mHouseId: Int = 0

    /**
     * 价格信息
     */
    private fun loadLinerChartData() {
        lifecycleScope.launch {
            AppContext.getApi().houseEsfDetailUpdatetime(
                HouseEsfUpdateTimeCallback(
                    this@HouseRentDetailActivity,
                    HouseEsfDetailUpdateTimeResponse::class.java
                )
            )
        }
    }

    /**
     * 同小区商圈数据
     */
    fun loadBusinessDistrictData() {
        lifecycleScope.launch {
            AppContext.getApi().houseEsfDetailBusinessDistrict(
                "成都", mHouseTime + "-01", mHouseDetailData!!.regionName,
                false, 2,
                BusinessDistrictCallback(
                    this@HouseRentDetailActivity,
                    BusinessDistrictResponse::class.java
                )
            )
        }
    }

    /**
     * 同小区商圈数据
     */
    fun fillBusinessDistrictView(data: List<BusinessDistrictResponse.DataData>) {
        if (data.size > 0) {
            val df = DecimalFormat("#.##")
            val d = data[0]
            (get(R.id.tv_same_house_price) as TextView).text = if (d.price > 0) {
                // The "#.##" pattern keeps at most two decimals, so 12345.678 prints as
                // "12345.68元/㎡". Prices of zero or below show "-".
                df.format(d.price) + "元/㎡"
            } else {
                "-"
            }
            val ratio = d.monthUpRatio

            // A ratio containing "+" is shown in red with an up arrow. Any other non-empty value
            // has its "-" stripped and is shown in green with a down arrow.
            if ((!TextUtils.isEmpty(ratio)) && (ratio != "-")) {
                if (ratio!!.contains("+")) {
                    (get(R.id.tv_same_house_link) as TextView).text =
                        ratio.replace("+", "") + " ↑"
                    (get(R.id.tv_same_house_link) as TextView).setTextColor(
                        Color.parseColor("#E71421")
                    )
                } else {
                    (get(R.id.tv_same_house_link) as TextView).text =
                        ratio.replace("-", "") + " ↓"
                    (get(R.id.tv_same_house_link) as TextView).setTextColor(
                        Color.parseColor("#48C38E")
                    )
                }
            } else {
                (get(R.id.tv_same_house_link) as TextView).text = "-"
            }
            (get(R.id.tv_same_house_month) as TextView).text =
                mHouseTime.substring(mHouseTime.length - 1) + "月"
        }
    }

    /**
     * 跟进记录
     */
    private suspend fun loadFollowView() = suspendCoroutine<HouseFollowListResponse.DataBean> {
        AppContext.getApi().getHouseFollowPage(
            mHouseId, 1,
            HouseFollowPageCallback(it, HouseFollowListResponse::class.java)
        )
    }

    /**
     * 调价记录
     */
    private suspend fun loadFollowPirceView() =
        suspendCoroutine<List<FollowPriceResponse.DataData>> {
            AppContext.getApi().esfHouseDetailPriceList(
                mHouseId, FollowPriceCallback(it, FollowPriceResponse::class.java)
            )
        }

    /**
     * 跟进次数
     */
    private suspend fun loadFollowCountView() =
        suspendCoroutine<List<LookAtCountResponse.DataData>> {
            AppContext.getApi().setEsfHouseDetailFollowCount(
                mHouseId, FollowCountCallback(it, LookAtCountResponse::class.java)
            )
        }

    /**
     * 跟进记录
     */
    private fun loadFollowData() {
        // The three requests run one after another, not in parallel. None of the views is filled
        // until all three have returned, so a callback that never resumes leaves the whole follow
        // section unfilled.
        lifecycleScope.launch {
            val followsData = withContext(Dispatchers.IO) {
                loadFollowView()
            }
            val followPrice = withContext(Dispatchers.IO) {
                loadFollowPirceView()
            }
            val followCount = withContext(Dispatchers.IO) {
                loadFollowCountView()
            }
            // A null or empty follow list hides layout3. The price and count sections are still
            // filled afterwards, and so is the navigation.
            if ((followsData.list == null) || (followsData.list.size <= 0))
                (get(R.id.layout3) as View).visibility = View.GONE
            else {
                (get(R.id.layout3) as View).visibility = View.VISIBLE
                fillFollowView(followsData)
            }
            initNavigationView()
            fillFollowPirceView(followPrice)
            // Unchecked cast: it succeeds only when the callback hands back an ArrayList.
            // fillFollowCount then reads index 0 and index 1, so the list must have at least two
            // entries whenever it is not empty.
            fillFollowCount(followCount as ArrayList<LookAtCountResponse.DataData>)
        }
    }

    /**
     * 跟进次数
     */
    private fun fillFollowCount(data: ArrayList<LookAtCountResponse.DataData>) {
        if (data.isEmpty()) {
            (get(R.id.tv_follow_count) as TextView).visibility = View.GONE
        } else {
            (get(R.id.tv_follow_count) as TextView).visibility = View.VISIBLE
            // A count of "0" for the last seven days drops that part of the text entirely.
            val value = if (data[0].value == "0") {
                ""
            } else {
                "近7日跟进" + data[0].value + "次"
            }
            // This reads data[1] after checking only that the list is not empty. The second entry
            // holds the 30-day count and the first holds the 7-day count.
            val value1 = if (data[1].value == "0") {
                "近30天无跟进记录"
            } else {
                "近30天跟进" + data[1].value + "次"
            }
            // When the 7-day part is empty, only the 30-day text is shown. Otherwise both parts
            // are joined with "·", e.g. "近7日跟进2次·近30天跟进5次".
            if (value.isEmpty()) {
                (get(R.id.tv_follow_count) as TextView).text = value1
            } else if (value.isNotEmpty()) {
                (get(R.id.tv_follow_count) as TextView).text = "$value·$value1"
            }
        }
    }

    /**
     * 调价记录
     */
    private fun fillFollowPirceView(data: List<FollowPriceResponse.DataData>) {
        val mRecyclerView = get(R.id.rv_follow_price) as RecyclerView
        if (data.isEmpty()) {
            (get(R.id.rl_follow_time) as LinearLayout).visibility = View.GONE
        } else {
            (get(R.id.rl_follow_time) as LinearLayout).visibility = View.VISIBLE
            // asReversed returns a reversed view over the same list, not a copy. The adapter
            // therefore shows the price records in the opposite order to the one the server
            // returned.
            val reversedData = data.asReversed()
            mRecyclerView.setHasFixedSize(true)
            // 创建线性布局
            mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            // 关闭嵌套滑动
            mRecyclerView.isNestedScrollingEnabled = false
            // 创建adapter
            mRecyclerView.adapter = HouseFollowPriceAdapter(reversedData, true)
        }
    }

    /**
     * 跟进记录
     */
    private fun fillFollowView(data: HouseFollowListResponse.DataBean) {
        val list = data.list
        (get(R.id.tv_house_more_follow) as TextView).setOnClickListener {
            startAnimationActivity(
                Intent(mContext, HouseFollowUpRecordActivity::class.java).putExtra(
                    "houseid",
                    mHouseId
                )
            )
        }
        (get(R.id.tv_create_follow) as TextView).setOnClickListener {
            startAnimationActivity(
                Intent(mContext, WebViewJsActivity::class.java).putExtra(
                    "EXTRA_URL",
                    AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=" + mHouseId + "&"
                ).putExtra("EXTRA_SHOW_TITLE", true)
            )
            // This is set after opening the follow editor. It records that a follow-up may have
            // been added while this screen was in the background.
            isFollow = true
        }

        (get(R.id.tv_house_follow) as TextView).text =
            if (list.size > 0) "跟进记录(" + list.size + ")" else "跟进记录"
        val mRecyclerView = get(R.id.rv_follow) as RecyclerView
        // 使用RecyclerView
        // 设置条目不会改变，固定数据大小，因为不需要重新对RecyclerView的大小进行测量，以便提高性能
        mRecyclerView.setHasFixedSize(true)
        // 创建线性布局
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // 关闭嵌套滑动
        mRecyclerView.isNestedScrollingEnabled = false
        // 创建adapter
        // 最多显示三条跟进记录
        val waitRevalList = if (list.size > 3) {
            // subList is a view backed by the original list. Only the first three records are
            // shown, but the heading counts every record.
            list.subList(0, 3)
        } else {
            list
        }

        val adapter = HouseEsfFollowAdapter(waitRevalList)
        mRecyclerView.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_head -> {
                    startAnimationActivity(
                        Intent(
                            mContext,
                            TabContactsTeamDetailActivity::class.java
                        )
                            .putExtra("nodeid", "user-" + (list[position] as FollowBean).inUserInfo.id)
                    )
                }
                R.id.iv_more -> {
                    showFollowDialog(list[position] as FollowBean)
                }
            }

        }
    }

    /**
     * 显示跟进修改和删除弹框
     */
    private fun showFollowDialog(followBean: FollowBean) {
        FollowMoreDialog(followBean, this@HouseRentDetailActivity, mContext).setCanceledOnTouchOutside(
            true
        ).fullWidth().fromBottom().showDialog()
    }

    /**
     * 跟进删除弹框
     */
    fun showFollowDeteleDialog(id: Int) {
        FollowDeleteDialog(
            this@HouseRentDetailActivity, id, mContext
        ).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * 跟进删除
     */
    fun loadFollowDetele(id: Int) {
        showLoadingView()
        AppContext.getApi().deleteHouseFollow(id,
            object : JsonCallback<Any>(ResultDataResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call, response: Response?) {
                    val response = t as ResultDataResponse
                    // After a delete, all three follow sections are reloaded so the counts and
                    // lists match the server again.
                    loadFollowData()
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    // onAfter runs whether the call succeeded or failed, so the loading view is
                    // always hidden here.
                    hideLoadingView()
                }
            }
        )
    }
}
