package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Response

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {
    var isFollow: Boolean = false
    var mHouseId: Int = 0
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    var mHouseTime: String = ""

    private fun loadLinerChartData() {
        lifecycleScope.launch {
            AppContext.getApi().houseEsfDetailUpdatetime(HouseEsfDetailUpdateTimeCallback(this@HouseEsfDetailActivity, HouseEsfDetailUpdateTimeResponse::class.java))
        }
    }

    fun loadBusinessDistrictData() {
        lifecycleScope.launch {
            // Requires mHouseDetailData to be set before this runs, otherwise the !! throws.
            // mHouseTime gets "-01" appended to form a first-of-month date, e.g. "2023-05" becomes
            // "2023-05-01".
            AppContext.getApi().houseEsfDetailBusinessDistrict("成都", "$mHouseTime-01", mHouseDetailData!!.regionName,
                false, 2, BusinessDistrictCallback(this@HouseEsfDetailActivity, BusinessDistrictResponse::class.java))
        }
    }

    fun fillBusinessDistrictView(data: List<BusinessDistrictResponse.DataData>) {
        if (data.size > 0) {
            val decimalFormat = DecimalFormat("#.##")
            val dataData = data[0]
            findViewById<TextView>(R.id.tv_same_house_price).text =
                if (dataData.price > 0) decimalFormat.format(dataData.price) + "元/㎡" else "-"
            // Null, empty and a bare "-" all show "-" with the default colour; only a value with a
            // sign gets an arrow and a colour.
            if (dataData.monthUpRatio.isNullOrEmpty() || dataData.monthUpRatio == "-") {
                findViewById<TextView>(R.id.tv_same_house_link).text = "-"
            } else {
                val monthUpRatio = dataData.monthUpRatio
                // Any ratio without "+" is treated as a fall, including an unsigned value, which
                // gets the down arrow and green.
                if (monthUpRatio.contains("+")) {
                    findViewById<TextView>(R.id.tv_same_house_link).text = monthUpRatio.replace("+", "") + " ↑"
                    findViewById<TextView>(R.id.tv_same_house_link).setTextColor(Color.parseColor("#E71421"))
                } else {
                    findViewById<TextView>(R.id.tv_same_house_link).text = monthUpRatio.replace("-", "") + " ↓"
                    findViewById<TextView>(R.id.tv_same_house_link).setTextColor(Color.parseColor("#48C38E"))
                }
            }
            // Takes only the last character of mHouseTime as the month, so a two-digit month such
            // as "2023-11" shows as "1月"; the value is expected in year-month form, as the "-01"
            // suffix in loadBusinessDistrictData implies.
            findViewById<TextView>(R.id.tv_same_house_month).text = mHouseTime.substring(mHouseTime.length - 1) + "月"
        }
    }

    suspend fun loadFollowView() = suspendCoroutine<HouseFollowListResponse.DataBean> {
        AppContext.getApi().getHouseFollowPage(mHouseId, 1, FollowViewCallback(it, HouseFollowListResponse::class.java))
    }

    suspend fun loadFollowPirceView() = suspendCoroutine<List<FollowPriceResponse.DataData>> {
        AppContext.getApi().esfHouseDetailPriceList(mHouseId, FollowPriceViewCallback(it, FollowPriceResponse::class.java))
    }

    suspend fun loadFollowCountView() = suspendCoroutine<List<LookAtCountResponse.DataData>> {
        AppContext.getApi().setEsfHouseDetailFollowCount(mHouseId, FollowCountViewCallback(it, LookAtCountResponse::class.java))
    }

    private fun loadFollowData() {
        lifecycleScope.launch {
            // The three requests run one after another, each waiting for the previous to resume.
            // If a callback never resumes its continuation, this coroutine hangs until
            // lifecycleScope cancels it.
            val loadFllowData = withContext(Dispatchers.IO) { loadFollowView() }
            val loadFllowPriceData = withContext(Dispatchers.IO) { loadFollowPirceView() }
            val followCountData = withContext(Dispatchers.IO) { loadFollowCountView() }

            if (loadFllowData.list != null && loadFllowData.list.size > 0) {
                findViewById<View>(R.id.layout3).visibility = View.VISIBLE
                fillFollowView(loadFllowData)
            } else findViewById<View>(R.id.layout3).visibility = View.GONE

            initNavigationView()
            fillFollowPirceView(loadFllowPriceData)
            // The cast assumes the callback delivers an ArrayList; any other List implementation
            // throws ClassCastException here.
            fillFollowCount(followCountData as ArrayList<LookAtCountResponse.DataData>)
        }
    }

    private fun fillFollowCount(data: ArrayList<LookAtCountResponse.DataData>) {
        if (data.isEmpty()) {
            findViewById<TextView>(R.id.tv_follow_count).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_follow_count).visibility = View.VISIBLE
            val seven = if (data[0].value == "0") "" else "近7日跟进${data[0].value}次"
            // Indexes 0 and 1 assume a non-empty response always holds both the 7-day and the
            // 30-day entries; a one-element list throws IndexOutOfBoundsException.
            val thrity = if (data[1].value == "0") "近30天无跟进记录" else "近30天跟进${data[1].value}次"
            // The 7-day part is dropped when its count is "0", so the text is either "30-day"
            // alone or "7-day·30-day".
            if (seven.isEmpty()) findViewById<TextView>(R.id.tv_follow_count).text = thrity else if (seven.isNotEmpty()) findViewById<TextView>(R.id.tv_follow_count).text = "${seven}·${thrity}"
        }
    }

    private fun fillFollowPirceView(data: List<FollowPriceResponse.DataData>) {
        val rv_follow_price = findViewById<RecyclerView>(R.id.rv_follow_price)
        if (data.isEmpty()) {
            findViewById<LinearLayout>(R.id.rl_follow_time).visibility = View.GONE
            findViewById<View>(R.id._view_follow_line1).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.rl_follow_time).visibility = View.VISIBLE
            findViewById<View>(R.id._view_follow_line1).visibility = View.VISIBLE
            // asReversed returns a reversed view backed by data, not a copy, so later changes to
            // data show through the adapter.
            val reversed = data.asReversed()
            rv_follow_price.setHasFixedSize(true)
            rv_follow_price.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            rv_follow_price.isNestedScrollingEnabled = false
            rv_follow_price.adapter = HouseFollowPriceAdapter(reversed)
        }
    }

    private fun fillFollowView(data: HouseFollowListResponse.DataBean) {
        val list = data.list
        findViewById<TextView>(R.id.tv_house_more_follow).setOnClickListener {
            startAnimationActivity(Intent(mContext, HouseFollowUpRecordActivity::class.java).putExtra("houseid", mHouseId))
        }

        findViewById<TextView>(R.id.tv_create_follow).setOnClickListener {
            startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=" + mHouseId + "&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
            // Marks that the user opened the follow-up editor, so the caller can reload when
            // returning.
            isFollow = true
        }

        // The heading counts the full list, while at most three rows are shown below it.
        findViewById<TextView>(R.id.tv_house_follow).text = if (list.size > 0) "跟进记录(" + list.size + ")" else "跟进记录"
        var rv_follow = findViewById<RecyclerView>(R.id.rv_follow)
        rv_follow.setHasFixedSize(true)
        rv_follow.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_follow.isNestedScrollingEnabled = false
        // subList is a view over list, so positions in newList match positions in list, which lets
        // the click handler index list directly.
        var newList = if (list.size > 3) list.subList(0, 3) else list
        var followAdapter = HouseEsfFollowAdapter(newList)
        rv_follow.adapter = followAdapter
        followAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_head -> {
                    val i = Intent(mContext, TabContactsTeamDetailActivity::class.java)
                    i.putExtra("nodeid", "user-" + list[position].inUserInfo.id)
                    startAnimationActivity(i)
                }
                R.id.iv_more -> {
                    showFollowDialog(list[position])
                }
            }
        }
    }

    private fun showFollowDialog(followBean: FollowBean) {
        FollowMoreDialog(followBean, this, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    fun showFollowDeteleDialog(id: Int) {
        FollowDeleteDialog(this, id, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Reloads the whole follow-up block only when the server returns code 0; the loading view is
     * hidden in onAfter whether the call succeeds or fails.
     */
    fun loadFollowDetele(id: Int) {
        showLoadingView()
        AppContext.getApi().deleteHouseFollow(id, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as ResultDataResponse).code == 0) {
                    loadFollowData()
                }
            }
        })
    }

}
