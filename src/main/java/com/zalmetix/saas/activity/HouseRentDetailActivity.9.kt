package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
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
import com.jal.mpandroidchartdemo.YAxisValueFormatter
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.text.DecimalFormat

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    private fun setLineChartDatas(
        chart: LineChart,
        series: List<HouseEsfDetailLinerDataResponse.DataData.SeriesData>
    ) {
        val l = chart.legend
        val description = chart.description
        l.isEnabled = false
        description.isEnabled = false
        chart.setPinchZoom(false)
        val yValues = ArrayList<Float>()
        val yValues2 = ArrayList<Float>()
        // Both series must exist. Fewer than two entries in the list throws an
        // IndexOutOfBoundsException.
        series[0].series.forEach {
            // Values are scaled down by 10000 and rounded to two decimals before charting; for
            // example, 56789 becomes "5.68" and then 5.68f. String.format uses the default locale,
            // so a locale with a comma decimal separator would make toFloat fail.
            yValues.add(String.format("%.2f", it / 10000.0).toFloat())
        }
        series[1].series.forEach {
            yValues2.add(String.format("%.2f", it / 10000.0).toFloat())
        }
        val yVals = ArrayList<Entry>()
        val yVals2 = ArrayList<Entry>()
        // The loop runs over the first series only, so the second series must have at least as
        // many points, or the index throws. Extra points in the second series are dropped.
        for (i in yValues.indices) {
            // Each point's x value is its position, 0, 1, 2 and so on. That position is what the x
            // axis formatter turns back into a month label.
            yVals.add(Entry(i.toFloat(), yValues[i]))
            yVals2.add(Entry(i.toFloat(), yValues2[i]))
        }
        var set1: LineDataSet
        var set2: LineDataSet
        set1 = LineDataSet(yVals, "")
        set2 = LineDataSet(yVals2, "")
        set1.lineWidth = 2f
        set2.lineWidth = 2f
        set1.color = Color.parseColor("#48C38E")
        set2.color = Color.parseColor("#4B74E8")
        set1.setDrawCircleHole(true)
        set2.setDrawCircleHole(true)
        set1.circleHoleRadius = 4f
        set2.circleHoleRadius = 4f
        set1.circleRadius = 5f
        set2.circleRadius = 5f
        set1.setCircleColor(Color.parseColor("#48C38E"))
        set2.setCircleColor(Color.parseColor("#4B74E8"))
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        set1.cubicIntensity = 0.2f
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        set2.cubicIntensity = 0.2f
        chart.setData(LineData(set1, set2))
        chart.invalidate()
    }

    /**
     * 设置y轴的值
     */
    private fun setYAxis(chart: LineChart, max: String, min: String) {
        val leftAxis = chart.axisLeft
        chart.axisRight.isEnabled = false
        leftAxis.setLabelCount(4, true)
        leftAxis.textSize = 10f
        leftAxis.textColor = Color.GRAY
        // The left axis is padded by 0.15 on each side, so the extreme points are not drawn on the
        // chart edge. With min "1.20" and max "3.50", the axis runs from 1.05 to 3.65. A
        // non-numeric string throws NumberFormatException.
        val minV = (min.toFloat() - 0.15f).toDouble()
        val maxV = (max.toFloat() + 0.15f).toDouble()
        leftAxis.axisMaximum = maxV.toFloat()
        leftAxis.axisMinimum = minV.toFloat()
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.gridColor = Color.parseColor("#F0F0F0")
        leftAxis.gridLineWidth = 1f
        leftAxis.valueFormatter = YAxisValueFormatter()
        // The right axis was disabled above, so the bounds set here only take effect if it is
        // enabled again.
        val rightAxis = chart.axisRight
        rightAxis.axisMaximum = max.toFloat()
        rightAxis.axisMinimum = min.toFloat()
        rightAxis.textSize = 10f
        rightAxis.textColor = Color.GRAY
    }

    //设置x轴的值
    private fun setXAxis(chart: LineChart, exchIds: List<String>) {
        val exchunits = ArrayList<String>()
        if (exchIds.isNotEmpty()) {
            exchIds.forEach {
                // Only the last two characters of each id are kept as the month, so "202403" shows
                // as "03月". An id shorter than two characters throws.
                val result = it.substring(it.length - 2)
                exchunits.add("${result}月")
            }
        }
        val xAxis = chart.xAxis
        xAxis.textSize = 10f
        xAxis.textColor = Color.GRAY
        xAxis.labelRotationAngle = 0f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // There is one label per month, and together with granularity 1 this keeps labels on whole
        // x positions.
        xAxis.labelCount = exchunits.size
        //自定义x轴标签
        xAxis.valueFormatter = XAxisValueFormatter(exchunits)
    }


    fun fillOverViewData(){
        val decimalFormat = DecimalFormat("#.##")
        val unitBuilder = StringBuilder()
        unitBuilder.append("元/月")
        when(mHouseDetailData!!.propertyType){
            5,4->{
                unitBuilder.append(" ").append("${mHouseDetailData!!.unitPrice}元/㎡/月")
            }
        }
        unitBuilder.append(" ").append(mHouseDetailData!!.payTypeName)
        (get(R.id.tv_rent_price) as TextView).text = decimalFormat.format(mHouseDetailData!!.listingPrice)
        (get(R.id.tv_rent_price_unit) as TextView).text = unitBuilder.toString()
        val tvBuildingName = get(R.id.tv_buildingName) as TextView
        val ivLookBuilding = get(R.id.iv_look_building) as ImageView
        // When this branch applies, the full address is shown at first and the eye icon toggles
        // between it and a masked placeholder.
        if(mHouseDetailData?.sellRentPlate==1||mHouseDetailData?.companyType==3){
            val unitName=mHouseDetailData?.moreInfo?.baseInfo?.unitName
            val unitNameRemark= if(unitName.isNullOrEmpty()) "" else "- $unitName"
            val buildingName=mHouseDetailData?.moreInfo?.baseInfo?.buildingName
            val houseNo=mHouseDetailData?.moreInfo?.baseInfo?.houseNo
            tvBuildingName.text = "$buildingName ${unitNameRemark}-${houseNo} 室"
            var isShow = false
            ivLookBuilding.setOnClickListener {
                if (isShow) {
                    isShow = false
                    ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
                    // This restore text has no "室" suffix and does not hide an empty unit name,
                    // unlike the initial text.
                    tvBuildingName.text = "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName} ${mHouseDetailData?.moreInfo?.baseInfo?.unitName}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo}"
                } else {
                    isShow = true
                    ivLookBuilding.setImageResource(R.mipmap.ico_zhengyan)
                    tvBuildingName.text = "楼栋门牌 ******"
                }
            }
        }else{
            tvBuildingName.text = "楼栋门牌 ******"
            ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
            // first throws NoSuchElementException when no permission has type 1, so the `?.`
            // checks below never see null from it.
            val i = mHouseDetailData!!.permissionList.first {
                it.permissionType == 1//1门牌号
            }
            // The address starts masked, so the first tap takes the reveal branch.
            var isShow = true
            ivLookBuilding.setOnClickListener {
                if (!isShow) {
                    i?.run {
                        // A positive permissionID leaves the address showing and the state
                        // unchanged on this tap.
                        if (permissionID > 0) {//购买过不显示
                        } else {
                            isShow = true
                            ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
                            tvBuildingName.text = "楼栋门牌 ******"
                        }
                    }
                } else {
                    isShow = false
                    ivLookBuilding.setImageResource(R.mipmap.ico_zhengyan)
                    i?.run {
                        // A positive permissionID calls handSell instead of showing the address,
                        // even though the icon has already switched.
                        if (permissionID > 0) {
                            handSell()
                        } else {
                            tvBuildingName.text =
                                "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName}${mHouseDetailData?.moreInfo?.baseInfo?.unitName}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo}室"
                            handInfo(mHouseDetailData?.houseID)
                        }
                    }
                }

            }
        }
        val houseTitles=StringBuilder()
        if(mHouseDetailData!!.moreInfo!!.baseInfo.communityName.isNotEmpty()){
            houseTitles.append(mHouseDetailData!!.moreInfo!!.baseInfo.communityName)
        }
        // The Elvis operator binds tighter than `>`, so this reads as (bedRoomQuantity ?: 0) > 0.
        if(mHouseDetailData?.bedRoomQuantity?:0>0){
            if(houseTitles.isNotEmpty()){
                houseTitles.append(" ")
            }
            houseTitles.append("${mHouseDetailData?.bedRoomQuantity?:0}室")
        }
        // The hall count is added with no space, directly after the room count, giving for example
        // "2室1厅".
        if(mHouseDetailData?.livingRoomQuantity?:0>0){
            houseTitles.append("${mHouseDetailData?.livingRoomQuantity?:0}厅")
        }
        if(houseTitles.isNotEmpty()){
            (get(R.id.tv_titles) as TextView).text =houseTitles.toString()
        }else{
            (get(R.id.tv_titles) as TextView).text =""
        }
        (get(R.id.iv_back) as ImageView).setOnClickListener({
            finishAnimationlActivity()
        })
        (get(R.id.tv_community_name) as TextView).text=mHouseDetailData?.moreInfo?.baseInfo?.communityName
        (get(R.id.tv_subtitle) as TextView).visibility=if(mHouseDetailData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        (get(R.id.tv_subtitle) as TextView).text=mHouseDetailData?.title
        val priceDecimalFormat = DecimalFormat("#.##")
        (get(R.id.tv_house_price) as TextView).text=if(mHouseDetailData?.moreInfo!!.baseInfo.buildingTypeStr.isNullOrEmpty()) mHouseDetailData?.moreInfo!!.baseInfo.propertyTypeName else mHouseDetailData?.moreInfo!!.baseInfo.buildingTypeStr
        (get(R.id.tv_house_area) as TextView).text="${priceDecimalFormat.format(mHouseDetailData?.buildingArea).toString()} m²"
        val houseTypes=StringBuilder()
        // A null count is appended as the text "null". After the first append the builder is never
        // empty, so the separators are always added and the "-" fallback below is never reached.
        houseTypes.append(mHouseDetailData?.bedRoomQuantity)
        if(houseTypes.isNotEmpty()){
            houseTypes.append("-")
        }
        houseTypes.append(mHouseDetailData?.livingRoomQuantity)
        if(houseTypes.isNotEmpty()){
            houseTypes.append("-")
        }
        houseTypes.append(mHouseDetailData?.restRoomQuantity)
        if(houseTypes.isNotEmpty()){
            houseTypes.append("-")
        }
        houseTypes.append(mHouseDetailData?.balconyQuantity)
        if(houseTypes.isEmpty()){
            (get(R.id.tv_house_type) as TextView).text="-"
        }else{
            (get(R.id.tv_house_type) as TextView).text=houseTypes.toString()
        }
        // These three fill methods run last, after the overview fields and click listeners above
        // have been set.
        fillOverViewBannerInfo()
        fillOverViewDataTag()
        fillOverViewDataInfo()
    }


}
