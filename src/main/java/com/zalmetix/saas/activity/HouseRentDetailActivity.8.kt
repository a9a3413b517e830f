package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.chart.MultipleLineChartMarkView
import com.zalmetix.saas.entity.HouseEsfDetailLinerDataResponse
import com.zalmetix.saas.entity.HouseEsfDetailsOutTitleDesc
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.IMarker
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

/**
 * 出租房源详情
 */
class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    var mHouseId = 0
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    var mHouseTime: String = ""


    fun loadFollowCancel(followId: Int) {
        AppContext.getApi().setHouseFollowCancelTop(
            followId,
            object : JsonCallback<Any>(ResultDataResponse::class.java) {
                override fun onAfter(response: Any?, e: Exception?) {
                    super.onAfter(response, e)
                }

                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    (t as ResultDataResponse)
                    // Reloads the follow list so the unpinned entry moves back into its normal
                    // order.
                    loadFollowData()
                }
            })
    }

    fun loadFollowTop(followId: Int) {
        AppContext.getApi().setHouseFollowTop(
            followId,
            object : JsonCallback<Any>(ResultDataResponse::class.java) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    val t = o as ResultDataResponse
                    // Reloads the follow list so the pinned entry shows at its new position.
                    loadFollowData()
                }

                override fun onAfter(response: Any?, e: Exception?) {
                    super.onAfter(response, e)
                }
            })
    }

    /**
     * 填充描述视图
     */
    fun fillDescView() {
        // Assumes mHouseDetailData has already been loaded; every !! in this method throws
        // otherwise.
        val houseDesc = mHouseDetailData!!.houseDesc
        get<TextView>(R.id.tv_xcx_name).text =
            if (mHouseDetailData!!.miniAppsInfo?.appName.isNullOrEmpty())
                ""
            else
                mHouseDetailData!!.miniAppsInfo.appName
        get<TextView>(R.id.tv_xcx_desc).text =
            (if (mHouseDetailData!!.outSiteName.isNullOrEmpty()) "" else mHouseDetailData!!.outSiteName) +
                    ",于" + (if (mHouseDetailData!!.outSiteOnDate.isNullOrEmpty()) "" else mHouseDetailData?.outSiteOnDate?.replace(
                "-",
                ".",
                false
            )) + "收录"

        // The subtitle is hidden when the title is null or empty so no blank line takes space.
        get<TextView>(R.id.tv_subtitle).visibility =
            if (mHouseDetailData!!.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        get<TextView>(R.id.tv_subtitle).text =
            mHouseDetailData!!.title

        get<RelativeLayout>(R.id.rl_xcx).setOnClickListener {
            WxShareAndLoginUtils.ToMiNiProgram(
                applicationContext,
                mHouseDetailData!!.miniAppsInfo?.appNativeId,
                mHouseDetailData!!.miniAppsInfo?.appPage
            )
        }
        get<TextView>(R.id.tv_house_date).text =
            (if (houseDesc.date.isNullOrEmpty()) "" else houseDesc.date.replace(
                "-",
                ".",
                false
            )) + " 由 ${houseDesc.userName} 发布"
        val descRv = get<RecyclerView>(R.id.rv_description)
        descRv.setHasFixedSize(true)
        descRv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        descRv.isNestedScrollingEnabled = false
        descRv.adapter = HouseEsfDescAdapter(null).apply {
            // The date row is made visible first so a refill after an empty list brings it back;
            // the empty branch hides it again.
            get<TextView>(R.id.tv_house_date).visibility = View.VISIBLE
            if (houseDesc.descList.isNullOrEmpty()) {
                get<RelativeLayout>(R.id.rl_xcx).visibility = View.GONE
                get<TextView>(R.id.tv_house_date).visibility = View.GONE
                val emptyView =
                    layoutInflater.inflate(R.layout.item_house_esf_detail_desc_empty, descRv.parent as ViewGroup, false).apply {
                        // first {} throws NoSuchElementException when no entry has permissionType
                        // 17, so the permission list must contain it.
                        if (!mHouseDetailData!!.permissionList.first { it.permissionType == 17 }.isPermission) {
                            findViewById<RelativeLayout>(R.id.rl_apply_include).visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_apply_include).setOnClickListener {
                            initOutSiteTitleandDesc()
                        }
                    }
                // The empty view replaces the list when there are no description items, and its
                // apply button requests the outside title and description.
                setEmptyView(emptyView)
            } else {
                setNewData(houseDesc.descList)
                // For companyType 3 the outside-site flag alone chooses between the apply row and
                // the mini-program row; other companies decide by permission 16. Exactly one of
                // the two rows is shown.
                if (this@HouseRentDetailActivity.mHouseDetailData!!.companyType == 3) {
                    if (this@HouseRentDetailActivity.mHouseDetailData!!.isOutSiteOn) {
                        get<RelativeLayout>(R.id.rl_apply_include1).visibility =
                            View.GONE
                        get<RelativeLayout>(R.id.rl_xcx).visibility =
                            View.VISIBLE
                    } else {
                        get<RelativeLayout>(R.id.rl_apply_include1).visibility =
                            View.VISIBLE
                        get<RelativeLayout>(R.id.rl_xcx).visibility =
                            View.GONE
                    }
                } else {
                    // Same rule for type 16: with no matching entry first {} throws and the
                    // description block is never filled.
                    if (this@HouseRentDetailActivity.mHouseDetailData!!.permissionList.first { it.permissionType == 16 }.isPermission) {
                        get<RelativeLayout>(R.id.rl_apply_include1).visibility =
                            View.GONE
                        get<RelativeLayout>(R.id.rl_xcx).visibility =
                            View.VISIBLE
                    } else {
                        get<RelativeLayout>(R.id.rl_apply_include1).visibility =
                            View.VISIBLE
                        get<RelativeLayout>(R.id.rl_xcx).visibility =
                            View.GONE
                    }
                }
                get<TextView>(R.id.tv_apply_include1).setOnClickListener {
                    initOutSiteTitleandDesc()
                }
            }
        }
    }

    /**
     * 请求外网标题与描述
     */
    private fun initOutSiteTitleandDesc() {
        // Stays null here; it is handed to the callback as its starting value.
        var outSiteTitleAndDesc: HouseEsfDetailsOutTitleDesc? =
            null
        AppContext.getApi().getOutSiteTitleAndDesc(
            mHouseId,
            InitOutSiteTitleandDescCallback(outSiteTitleAndDesc, this, HouseEsfDetailsOutTitleDesc::class.java)
        )
    }


    /**
     * 切换走势图的时间范围（半年/一年）
     */
    private fun linearDateView() {
        get<TextView>(R.id.tv_half_a_year).let { halfTv ->
            get<TextView>(R.id.tv_a_year).let { yearTv ->
                halfTv.setOnClickListener {
                    // The selected tab turns dark grey and the other light grey; both lines are
                    // swapped on each tap.
                    halfTv.setTextColor(Color.parseColor("#333333"))
                    yearTv.setTextColor(Color.parseColor("#999999"))
                    // Offset 5 is used for the half-year range and 11 for the full year, both
                    // counted back from mHouseTime, which must be set before the tab is tapped.
                    loadLinerData(DateUtil.getBefore6MothFromNow(mHouseTime,5),mHouseTime,true)
                }
                yearTv.setOnClickListener {
                    yearTv.setTextColor(Color.parseColor("#333333"))
                    halfTv.setTextColor(Color.parseColor("#999999"))
                    loadLinerData(DateUtil.getBefore6MothFromNow(mHouseTime,11),mHouseTime,true)
                }
            }
        }
    }


    fun loadLinerData(startTime: String, endTime: String, isShow: Boolean) {
        // isShow lets a caller load silently without the loading view, as the tab taps always show
        // it.
        if (isShow) showLoadingView()
        lifecycleScope.launch {
            // The city is fixed, and only the region of the loaded house varies; a null
            // mHouseDetailData sends a null region.
            AppContext.getApi()
                .houseEsfDetailLinerData("成都",
                    mHouseDetailData?.regionName,
                    endTime,
                    2,
                    startTime,LoadLinerDataCallback(this@HouseRentDetailActivity,HouseEsfDetailLinerDataResponse::class.java))
        }
    }


    /**
     * 填充走势图
     */
    fun fillCommunityView(data: HouseEsfDetailLinerDataResponse.DataData) {
        get<LineChart>(R.id.chart).let {
            // Dragging and zooming are off so the chart always shows the whole requested date
            // range.
            it.isDragEnabled = false //禁止图表上下左右滚动
            it.isScaleEnabled = false //禁止放大或者缩小图表
            it.isDoubleTapToZoomEnabled = false // 禁止双击放大


            val mv: IMarker = MultipleLineChartMarkView(
                mContext,
                R.layout.custom_marker_view
            )
            (mv as MultipleLineChartMarkView).setmData(data)
            mv.setChartView(it)
            it.marker = mv


            var cmax = 0f
            var cmin = 0f
            var cmax2 = 0f
            var cmin2 = 0f
            // Only the first two series set the axis range; with fewer than two, both bounds stay
            // 0 and the axis is formatted as 0.00.
            if (data.series.size >= 2) {
                // maxOrNull()!! throws if either of the first two series is empty, so each must
                // hold at least one value.
                cmax = data.series[0].series.maxOrNull()!!
                cmax2 = data.series[1].series.maxOrNull()!!
                cmin = data.series[0].series.minOrNull()!!
                cmin2 = data.series[1].series.minOrNull()!!
            } else {
                cmax = 0f
                cmin = 0f
                cmax2 = 0f
                cmin2 = 0f
            }
            //元转换成一万为单位
            val max = if (cmax > cmax2) (cmax) / 10000.0 else (cmax2) / 10000.0
            // Takes the smaller of the two series minima on the same scale, e.g. 18000 and 12000
            // give 1.2, so the axis spans both lines.
            val min = if (cmin > cmin2) (cmin2) / 10000.0 else (cmin) / 10000.0


            setXAxis(it, data.xaxis)
            setYAxis(
                it,
                String.format("%.2f", max),
                String.format("%.2f", min))
            setLineChartDatas(it, data.series)
        }
    }
}
