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
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    private var mHouseId: Int = 0
    private var mHouseTime: String = ""

    fun loadFollowCancel(id: Int) {
        AppContext.getApi().setHouseFollowCancelTop(id, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // On success the follow list is reloaded so the cancelled top state shows; a
                // non-zero code leaves it as is.
                if ((t as ResultDataResponse).code == 0) {
                    loadFollowData()
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
            }
        })
    }

    fun loadFollowTop(id: Int) {
        AppContext.getApi().setHouseFollowTop(id, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // On success the follow list is reloaded so the new top state shows.
                if ((t as ResultDataResponse).code == 0) {
                    loadFollowData()
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
            }
        })
    }

    fun fillDescView() {
        // mHouseDetailData must already be loaded; the !! throws if it is still null.
        val data = mHouseDetailData!!
        val houseDescBean = data.houseDesc
        get<TextView>(R.id.tv_xcx_name).text=if(data.miniAppsInfo?.appName.isNullOrEmpty())""else data.miniAppsInfo.appName
        // A null or empty site name or date becomes "" instead of the text "null". Dashes in the
        // date become dots, so "2020-01-05" is shown as "2020.01.05".
        get<TextView>(R.id.tv_xcx_desc).text=(if(data.outSiteName.isNullOrEmpty())""else data.outSiteName)+",于"+(if(data.outSiteOnDate.isNullOrEmpty())""else data.outSiteOnDate?.replace("-","."))+"收录"
        val tvSubTitle=get<TextView>(R.id.tv_subtitle)
        tvSubTitle.visibility=if(data.title.isNullOrEmpty())View.GONE else View.VISIBLE
        tvSubTitle.text=data.title
        // The listener reads mHouseDetailData at click time rather than the captured data, so it
        // must still be non-null when tapped.
        get<RelativeLayout>(R.id.rl_xcx).setOnClickListener {
            WxShareAndLoginUtils.ToMiNiProgram(
                applicationContext,
                mHouseDetailData!!.miniAppsInfo?.appNativeId,
                mHouseDetailData!!.miniAppsInfo?.appPage
            )
        }
        val listData = houseDescBean.descList
        val date=houseDescBean.date
        get<TextView>(R.id.tv_house_date).text=
            (if(date.isNullOrEmpty())""else date.replace("-","."))+" 由 "+houseDescBean.userName+" 发布"


        val recyclerView = get<RecyclerView>(R.id.rv_description)

        recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.isNestedScrollingEnabled = false

        val adapter = HouseEsfDescAdapter(null)

        // The date line is made visible here on every call, so a later call with a non-empty list
        // undoes an earlier GONE.
        get<TextView>(R.id.tv_house_date).visibility = View.VISIBLE
        // When the description list is null or empty, the date line and the mini-program row are
        // hidden. The adapter then shows an inflated empty view instead of items.
        if (listData.isNullOrEmpty()) {//无房源描述
            get<RelativeLayout>(R.id.rl_xcx).visibility = View.GONE
            get<TextView>(R.id.tv_house_date).visibility = View.GONE
            val emptyView =
                layoutInflater.inflate(
                    R.layout.item_house_esf_detail_desc_empty,
                    recyclerView.parent as ViewGroup,
                    false
                )
            //权限类型17
            if (!data.permissionList.first { it.permissionType == 17 }.isPermission) {
                emptyView.findViewById<RelativeLayout>(R.id.rl_apply_include).visibility = View.GONE
            }
            emptyView.findViewById<TextView>(R.id.tv_apply_include).setOnClickListener {
               initOutSiteTitleandDesc()
            }
            adapter.emptyView = emptyView
        } else {
            adapter.setNewData(houseDescBean.descList)
            if(data.companyType==3){
                if(data.isOutSiteOn){
                    get<RelativeLayout>(R.id.rl_apply_include1).visibility = View.GONE
                    get<RelativeLayout>(R.id.rl_xcx).visibility = View.VISIBLE
                }else{
                    get<RelativeLayout>(R.id.rl_apply_include1).visibility = View.VISIBLE
                    get<RelativeLayout>(R.id.rl_xcx).visibility = View.GONE
                }
            }else{//权限类型16
                // first() throws if no entry of type 16 exists. This check applies only when
                // companyType is not 3; for companyType 3, isOutSiteOn alone decides which row is
                // shown.
                if (data.permissionList.first { it.permissionType == 16 }.isPermission) {
                    get<RelativeLayout>(R.id.rl_apply_include1).visibility = View.GONE
                    get<RelativeLayout>(R.id.rl_xcx).visibility = View.VISIBLE
                } else {
                    get<RelativeLayout>(R.id.rl_apply_include1).visibility = View.VISIBLE
                    get<RelativeLayout>(R.id.rl_xcx).visibility = View.GONE
                }
            }

            get<TextView>(R.id.tv_apply_include1).setOnClickListener {
                initOutSiteTitleandDesc()
            }
        }

        recyclerView.adapter = adapter

    }

    private fun initOutSiteTitleandDesc(){
        var dialog: StorageOutHouseInEsfDataDialog? = null
        AppContext.getApi().getOutSiteTitleAndDesc(mHouseId,object :
            JsonCallback<Any>(HouseEsfDetailsOutTitleDesc::class.java) {
            override fun onSuccess(
                t: Any?,
                call: Call?,
                response: Response?
            ) {
                if ((t as HouseEsfDetailsOutTitleDesc).code == 0) {
                    // dialog stays null when the response has no data, and nothing is shown. Both
                    // dialog callbacks clear isNeedStartToWechat before acting.
                    dialog = t.data?.let { houseDetailsOutTitleDesc ->
                        StorageHouseTitleAndDesc(housemessage.houseCode, houseDetailsOutTitleDesc)
                        StorageOutHouseInEsfDataDialog(
                            mContext,
                            houseDetailsOutTitleDesc,
                            {
                                isNeedStartToWechat = false
                                AppContext.getApi().applyToProcess(mHouseId, "", object :
                                    JsonCallback<Any>(ResultDataResponse::class.java) {
                                    override fun onSuccess(
                                        t: Any?,
                                        call: Call?,
                                        response: Response?
                                    ) {
                                        // The applyToProcess result is cast only when non-null. A
                                        // non-zero code shows the server's inf text as a toast.
                                        if (null != t) {
                                            if ((t as ResultDataResponse).code == 0) {
                                                ToastUtil.showText(
                                                    this@HouseEsfDetailActivity,
                                                    "已发起该需求申请,请耐心等待"
                                                )
                                            } else {
                                                ToastUtil.showText(
                                                    this@HouseEsfDetailActivity,
                                                    t.inf
                                                )
                                            }
                                        }
                                    }
                                })
                            }) {
                            isNeedStartToWechat = false
                        }
                    }
                    dialog?.show()
                }
            }
        })
    }

    private fun linearDateView(){
        val tvHalfAYear = get<TextView>(R.id.tv_half_a_year)
        val tvAYear = get<TextView>(R.id.tv_a_year)
        // Clicking a range button marks it dark (#333333) and the other one grey (#999999), then
        // reloads with the loading view shown.
        tvHalfAYear.setOnClickListener {
            tvHalfAYear.setTextColor(Color.parseColor("#333333"))
            tvAYear.setTextColor(Color.parseColor("#999999"))
            // Passing 5 to getBefore6MothFromNow serves the half-year button and 11 serves the
            // one-year button. Both ranges end at mHouseTime.
            loadLinerData(DateUtil.getBefore6MothFromNow(mHouseTime,5), mHouseTime, true)
        }
        tvAYear.setOnClickListener {
            tvAYear.setTextColor(Color.parseColor("#333333"))
            tvHalfAYear.setTextColor(Color.parseColor("#999999"))
            loadLinerData(DateUtil.getBefore6MothFromNow(mHouseTime,11), mHouseTime, true)
        }
    }

    fun loadLinerData(startDate: String, endDate: String, isShowDialog: Boolean) {
        // The loading view is shown only when asked for. This path never hides it itself.
        if (isShowDialog) showLoadingView()
        lifecycleScope.launch(){
            // The city is fixed to "成都" and the district comes from the loaded detail, so it is
            // null before the detail arrives. The argument order passes endDate before startDate.
            AppContext.getApi().houseEsfDetailLinerData("成都",mHouseDetailData?.regionName,endDate ,2,startDate,object :
                JsonCallback<Any>(HouseEsfDetailLinerDataResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    // The chart is filled only when code is 0; other responses leave it unchanged.
                    if ((t as HouseEsfDetailLinerDataResponse).code == 0) {
                        fillCommunityView(t.data)
                    }
                }
            })
        }
    }




    fun fillCommunityView(response:HouseEsfDetailLinerDataResponse.DataData) {
        val chart: LineChart = get(R.id.chart)
        // Dragging and all zooming are turned off, so the chart always shows the full range and
        // interaction is left to the marker.
        chart.isDragEnabled = false//取消拖拽
        chart.isScaleEnabled = false//取消所有放大
        chart.isDoubleTapToZoomEnabled = false//取消双击放大


        val mv = MultipleLineChartMarkView(mContext, R.layout.custom_marker_view)
        mv.setmData(response)
        mv.setChartView(chart) // For bounds control
        chart.marker = mv // Set the marker to the chart
        val max1: Float
        val max2: Float
        val min1: Float
        val min2: Float
        val max: Float
        val min: Float
        // Each series must be non-empty, because maxOrNull()/minOrNull() return null on an empty
        // list and the !! would then throw. With fewer than two series, both bounds fall back to
        // 0.
        if (response.series.size >= 2) {
            max1 =response.series[0].series.maxOrNull()!!
            max2 =response.series[1].series.maxOrNull()!!
            min1 =response.series[0].series.minOrNull()!!
            min2 =response.series[1].series.minOrNull()!!
            max = if (max1 > max2) max1 else max2
            min = if (min1 > min2) min2 else min1
        } else {
            max = 0f
            min = 0f
        }
        setXAxis(chart, response.xaxis)//底边日期

        // The bounds are divided by 10000 and printed with two decimals, so a max of 125000 is
        // shown as "12.50". The series values themselves are passed on unscaled.
        setYAxis(chart,String.format("%.2f",max / 10000.0), String.format("%.2f",min / 10000.0))
        setLineChartDatas(chart, response.series,)
    }

}
