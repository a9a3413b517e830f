package com.zalmetix.saas.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalmetix.saas.R
import com.zalmetix.saas.chart.XAxisValueFormatter
import com.zalmetix.saas.entity.HouseEsfDetailLinerDataResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.jal.mpandroidchartdemo.YAxisValueFormatter
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.text.DecimalFormat

@SuppressLint("SetTextI18n")
class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    /**
     * The series list needs at least two entries; series[0] and series[1] are read without a size
     * check. Each entry's points go on x positions 0, 1, 2… in list order.
     */
    private fun setLineChartDatas(chart: LineChart, series: List<HouseEsfDetailLinerDataResponse.DataData.SeriesData>) {
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        val yVals = ArrayList<Float>()
        val yVals2 = ArrayList<Float>()
        // Each value is divided by 10000 and rounded to two decimals through a formatted string,
        // e.g. 1234567 becomes "123.46" and then 123.46f. String.format uses the default locale,
        // so where the decimal separator is a comma, toFloat() on the result throws.
        for (item in series[0].series) {
            val format = String.format("%.2f", item.toDouble() / 10000)
            yVals.add(format.toFloat())
        }
        for (item in series[1].series) {
            val format = String.format("%.2f", item.toDouble() / 10000)
            yVals2.add(format.toFloat())
        }
        val values = java.util.ArrayList<Entry>()
        val values2 = java.util.ArrayList<Entry>()
        // Both lines are indexed by the length of the first series, so the second series must have
        // at least as many points or yVals2[i] throws. Any extra points in the second series are
        // dropped.
        for (i in 0 until yVals.size) {
            values.add(Entry(i.toFloat(), yVals[i]))
            values2.add(Entry(i.toFloat(), yVals2[i]))
        }

        val set1: LineDataSet
        val set2: LineDataSet
        set1 = LineDataSet(values, "")
        set2 = LineDataSet(values2, "")
        set1.lineWidth = 2f
        set2.lineWidth = 2f
        set1.color = Color.parseColor("#48C38E")
        set2.color = Color.parseColor("#4B74E8")
        // 圆点
        set1.isDrawCircleHoleEnabled = true
        set2.isDrawCircleHoleEnabled = true
        // 圆的半径
        set1.circleHoleRadius = 4f
        set2.circleHoleRadius = 4f
        set1.circleRadius = 5f
        set2.circleRadius = 5f
        set1.setCircleColor(Color.parseColor("#48C38E"))
        set2.setCircleColor(Color.parseColor("#4B74E8"))
        // LineDataSet每一个对象就是一条连接线
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.cubicIntensity = 0.2f
        set2.mode = LineDataSet.Mode.CUBIC_BEZIER
        set2.cubicIntensity = 0.2f
        val dataSet = ArrayList<ILineDataSet>()
        dataSet.add(set1) // add the datasets
        dataSet.add(set2)

        // create a data object with the datasets
        val data = LineData(dataSet)

        // set data
        chart.data = data
        chart.invalidate()

    }

    private fun setYAxis(chart: LineChart, yMaxValue: String, yMinValue: String) {
        val yAxisL = chart.axisLeft
        val yAxisR = chart.axisRight
        yAxisR.isEnabled = false
        // With force set to true, exactly four labels are spaced evenly between the widened
        // minimum and maximum.
        yAxisL.setLabelCount(4, true)
        yAxisL.textSize = 10f
        yAxisL.textColor = Color.GRAY
        // The bounds are widened by 0.15 on each side so points at the extremes are not drawn on
        // the chart edge. The strings must parse as floats or toFloat() throws.
        yAxisL.axisMaximum = yMaxValue.toFloat() + 0.15F
        yAxisL.axisMinimum = yMinValue.toFloat() - 0.15F
        yAxisL.setDrawLabels(true)
        yAxisL.setDrawAxisLine(false)
        yAxisL.gridColor = Color.parseColor("#F0F0F0")
        yAxisL.gridLineWidth = 1f
        yAxisL.valueFormatter = YAxisValueFormatter()
        // These bounds apply to the right axis, which is disabled above, so they do not change
        // what is drawn.
        yAxisR.axisMaximum = yMaxValue.toFloat()
        yAxisR.axisMinimum = yMinValue.toFloat()
        yAxisR.textSize = 10f
        yAxisR.textColor = Color.GRAY

    }

    private fun setXAxis(chart: LineChart, xData: List<String>) {
        val list: ArrayList<String> = java.util.ArrayList<String>()
        if (xData.isNotEmpty()){
            xData.forEach {
               // Each label keeps only the last two characters of its string plus "月", e.g.
               // "2023-07" becomes "07月". Any entry shorter than two characters makes substring
               // throw.
               list.add(it.substring(it.length -2)+"月")

            }
        }
        val xAxis = chart.xAxis
        xAxis.textSize = 10f
        xAxis.textColor = Color.GRAY
        xAxis.labelRotationAngle = 0f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // A granularity of 1 keeps labels on whole x values, which match the integer indexes used
        // for the chart entries.
        xAxis.granularity = 1f
        xAxis.setLabelCount(list.size, false)
        xAxis.valueFormatter = XAxisValueFormatter(list)


    }

    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null


    @SuppressLint("SetTextI18n")
    fun fillOverViewData() {
        val tvBuildingName = findViewById<TextView>(R.id.tv_buildingName)
        val ivLookBuilding = findViewById<ImageView>(R.id.iv_look_building)
        /**
         * sellRentPlate == 1 或 companyType == 3 时直接显示楼栋文案
         * */
        if (mHouseDetailData!!.sellRentPlate == 1 || mHouseDetailData!!.companyType == 3) {
            val buildingName = if (mHouseDetailData!!.moreInfo?.baseInfo?.unitName.isNullOrEmpty()) "" else "- " + mHouseDetailData!!.moreInfo?.baseInfo?.unitName
            // When baseInfo or its fields are null, the string template puts the text "null" into
            // the label instead of failing.
            tvBuildingName.text = mHouseDetailData!!.moreInfo?.baseInfo?.buildingName + " " + buildingName + "-" + mHouseDetailData!!.moreInfo?.baseInfo?.houseNo + " 室"
            // The number is shown first and isShow starts as false, so the first tap masks it.
            // That is the opposite of the else branch below.
            var isShow = false
            ivLookBuilding.setOnClickListener {
                if (isShow) {
                    isShow = false
                    ivLookBuilding.setImageResource(R.mipmap.icon_weizhengshi)
                    tvBuildingName.text = mHouseDetailData!!.moreInfo?.baseInfo?.buildingName + " " + buildingName + "-" + mHouseDetailData!!.moreInfo?.baseInfo?.houseNo + " 室"
                } else {
                    isShow = true
                    ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
                    tvBuildingName.text = mHouseDetailData!!.moreInfo?.baseInfo?.buildingName + " " + "******"
                }
            }
        } else {
            /**
             * 默认隐藏楼栋门牌，需要权限类型为 1 的权限项
             */
            tvBuildingName.text = "楼栋门牌 ******"
            ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
            val permission = mHouseDetailData!!.permissionList
            // first() throws NoSuchElementException when no permission has type 1. So the masked
            // view can only be built when such an entry is in the list.
            val bean = permission.first { it.permissionType == 1 }
            // The number starts masked here, so isShow starts as true and the first tap reveals
            // it.
            var isShow = true
            ivLookBuilding.setOnClickListener {
                if (isShow) {
                    isShow = false
                    ivLookBuilding.setImageResource(R.mipmap.icon_weizhengshi)
                    val buildingName = if (mHouseDetailData!!.moreInfo?.baseInfo?.unitName.isNullOrEmpty()) "" else "- " + mHouseDetailData!!.moreInfo?.baseInfo?.unitName
                    tvBuildingName.text = mHouseDetailData!!.moreInfo?.baseInfo?.buildingName + " " + buildingName + "-" + mHouseDetailData!!.moreInfo?.baseInfo?.houseNo + " 室"
                } else {
                    isShow = true
                    ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
                    tvBuildingName.text = "楼栋门牌 ******"
                }
            }
        }
        val stringBuilder = StringBuilder()
        // moreInfo and baseInfo are force-unwrapped here, while the building label above reads
        // them with safe calls. A null moreInfo passes the label and then fails here.
        if (mHouseDetailData!!.moreInfo!!.baseInfo.communityName.isNotEmpty()) {
            stringBuilder.append(mHouseDetailData!!.moreInfo!!.baseInfo.communityName)
        }

        if (mHouseDetailData!!.bedRoomQuantity > 0) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(mHouseDetailData!!.bedRoomQuantity.toString() + "室")
        }
        if (mHouseDetailData!!.livingRoomQuantity > 0) {
            // No space is added before the living-room count, so the title reads "2室1厅". If there
            // are no bedrooms, the count follows the community name directly.
            stringBuilder.append(mHouseDetailData!!.livingRoomQuantity.toString() + "厅")
        }

        if (stringBuilder.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_titles).text = stringBuilder.toString()
        } else {
            findViewById<TextView>(R.id.tv_titles).text = ""
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finishAnimationlActivity()
        }
        findViewById<TextView>(R.id.tv_community_name).text = mHouseDetailData?.moreInfo?.baseInfo?.communityName?.trim()?.toString()
        if (mHouseDetailData?.title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_subtitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_subtitle).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_subtitle).text = mHouseDetailData!!.title
        val decimalFormat = DecimalFormat("#.##")
        val tvChange = findViewById<TextView>(R.id.tv_swith)
        val tvHousePrice = findViewById<TextView>(R.id.tv_house_price)
        // A minimumPrice of exactly 0.0 means there is no second price. In that case the toggle
        // icon is hidden and only the listing price is shown. Any other value, including null,
        // turns on the switch.
        if (mHouseDetailData?.minimumPrice == 0.0) {
            tvHousePrice.text = decimalFormat.format(mHouseDetailData?.listingPrice) + " 万"
            findViewById<ImageView>(R.id.iv_swith).visibility = View.GONE
            tvChange.text = "挂牌价"
        } else {
            tvHousePrice.text = decimalFormat.format(mHouseDetailData?.listingPrice) + " 万"

            val ivSwith = findViewById<ImageView>(R.id.iv_swith)
            val drawable: Drawable = resources.getDrawable(R.mipmap.icon_qiehuan, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            drawable.setColorFilter(Color.parseColor("#E71421"), PorterDuff.Mode.SRC_ATOP)
            ivSwith.setImageDrawable(drawable)


            findViewById<RelativeLayout>(R.id.ll_swith).setOnClickListener {
                // The current mode is read back from the label text. The "挂牌价" string in both
                // branches must stay identical, or the toggle stops alternating.
                if (tvChange.text == "挂牌价") {
                    tvChange.text = "到手价："
                    tvHousePrice.text = decimalFormat.format(mHouseDetailData?.minimumPrice) + " 万"
                } else {
                    tvChange.text = "挂牌价"
                    tvHousePrice.text = decimalFormat.format(mHouseDetailData?.listingPrice) + " 万"
                }
            }
        }
        findViewById<TextView>(R.id.tv_house_area).text = decimalFormat.format(mHouseDetailData?.buildingArea) + " m²"
        val stringBuilderHouseType = StringBuilder()

        // A null count is appended as the text "null". The builder is never empty after this first
        // append, so every "-" is always added and the "-" fallback below is never reached. For
        // example, counts 3, 2, 1 and 1 give "3-2-1-1".
        stringBuilderHouseType.append(mHouseDetailData?.bedRoomQuantity)
        if (stringBuilderHouseType.isNotEmpty()) {
            stringBuilderHouseType.append("-")
        }
        stringBuilderHouseType.append(mHouseDetailData?.livingRoomQuantity)
        if (stringBuilderHouseType.isNotEmpty()) {
            stringBuilderHouseType.append("-")
        }
        stringBuilderHouseType.append(mHouseDetailData?.restRoomQuantity)
        if (stringBuilderHouseType.isNotEmpty()) {
            stringBuilderHouseType.append("-")
        }
        stringBuilderHouseType.append(mHouseDetailData?.balconyQuantity)
        if (stringBuilderHouseType.isEmpty()) {
            findViewById<TextView>(R.id.tv_house_type).text = "-"
        } else {
            findViewById<TextView>(R.id.tv_house_type).text = stringBuilderHouseType.toString()
        }
        // These fill the remaining sections after the header fields above have been set.
        fillOverViewBannerInfo()
        fillOverViewDataTag()
        fillOverViewDataInfo()
    }

}
