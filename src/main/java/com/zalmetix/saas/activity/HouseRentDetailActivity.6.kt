package com.zalmetix.saas.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseEsfCommonResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.io.Serializable
import java.text.DecimalFormat
import okhttp3.Call
import okhttp3.Response

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    private var mHouseId = 0

    /**
     * 获取附近的教育位置信息，不足 3 条时继续查询下一类
     */
    private fun loadMapEducationYInfo() {
        // Searches a 3000 m radius for one education category, with three results per page, first
        // page only. The location is built as latitude,longitude, in that order.
        val url = ("https://restapi.amap.com/v3/place/around?radius=3000&types=141204&location="
            + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude
            + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all")
        AppContext.getApi().mapEducationInfo(url, object : JsonCallback<Any?>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val mapEducationResponse = data as MapTrafficeInfoResponse
                TLog.e("data2==" + GsonUtils.toJson(mapEducationResponse))
                if (mapEducationResponse.pois != null) {
                    // Three or more schools from the first category fill the list at once. Fewer
                    // sends the results already found on to the second category, where the merging
                    // happens.
                    if (mapEducationResponse.pois.size >= 3) {
                        setAroundView(mapEducationResponse.pois, 2)
                    } else {
                        loadMapEducationXInfo(mapEducationResponse.pois)
                    }
                } else {
                    // A null pois list is replaced by an empty list, so the fallback query always
                    // gets a non-null list to add to.
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>()
                    loadMapEducationXInfo(pois)
                }
            }
        })
    }

    /**
     * 获取附近的教育位置信息
     */
    private fun loadMapEducationXInfo(pois: List<MapTrafficeInfoResponse.PoisData>) {
        val url = ("https://restapi.amap.com/v3/place/around?radius=3000&types=141203&location="
            + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude
            + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all")
        // The named callback gets the partial pois list and this activity, so it can merge the
        // second result and call setAroundView.
        AppContext.getApi().mapEducationInfo(url, LoadMapEducationXCallback(pois, this, MapTrafficeInfoResponse::class.java))
    }

    /**
     * 获取周边交通信息 地铁，不足 3 条时继续查询公交
     */
    private fun loadMapTrafficMetroInfo() {
        // Transit searches use a 2000 m radius, tighter than the 3000 m used for schools.
        val url = ("https://restapi.amap.com/v3/place/around?radius=2000&types=150500&location="
            + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude
            + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all")
        AppContext.getApi().mapTrafficInfo(url, object : JsonCallback<Any?>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                if (mapTrafficeInfoResponse.pois != null) {
                    // Three or more metro stops fill the list with type 1. Fewer passes the
                    // partial list on to the bus query.
                    if (mapTrafficeInfoResponse.pois.size >= 3) {
                        setAroundView(mapTrafficeInfoResponse.pois, 1)
                    } else {
                        loadMapTrafficBusInfo(mapTrafficeInfoResponse.pois)
                    }
                } else {
                    // Same empty-list substitution as the education lookup, so the bus callback
                    // can merge without a null check.
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>()
                    loadMapTrafficBusInfo(pois)
                }
            }
        })
    }

    /**
     * 获取周边交通信息 公交
     */
    private fun loadMapTrafficBusInfo(pois: List<MapTrafficeInfoResponse.PoisData>) {
        val url = ("https://restapi.amap.com/v3/place/around?radius=2000&types=150700&location="
            + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude
            + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all")
        // Bus results are merged with the metro list in the callback, which receives the earlier
        // pois.
        AppContext.getApi().mapTrafficInfo(url, LoadMapTrafficBusCallback(pois, this, MapTrafficeInfoResponse::class.java))
    }

    /**
     * 设置交通信息
     * @param  type  1 地铁 2:学校
     */
    internal fun setAroundView(pois: List<MapTrafficeInfoResponse.PoisData>, type: Int) {
        // Configures the RecyclerView and replaces its adapter on each call, so the last query to
        // finish decides what is shown.
        val mRvAround = get<RecyclerView>(R.id.rv_around)
        mRvAround.setHasFixedSize(true)
        mRvAround.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is off so the list scrolls with the outer page instead of by itself.
        mRvAround.isNestedScrollingEnabled = false
        val mAroundAdapter = HouseEsfAroundAdapter(type, pois)
        mRvAround.setAdapter(mAroundAdapter)
    }

    internal fun fillCommunityView() {
        // Market, price and chart sections are hidden here, because this rental page shows only
        // community data.
        get<View>(R.id._view_community_line).visibility = View.GONE
        val baseInfo = mHouseDetailData!!.moreInfo.communityBaseInfo
        Glide.with(mContext).load(baseInfo.coverImage)
            .placeholder(R.mipmap.bg_kongshuju).into(get<View>(R.id.iv_community_avatar) as ImageView)
        (get<View>(R.id.tv_house_name) as TextView).text = baseInfo.communityName
        val houseSourceLabs = StringBuilder()
        // Builds a label such as "[Area-Trade] Address". With only areaName set, the opening
        // bracket is never closed, giving "[Area Address".
        if (baseInfo.areaName.isNotEmpty()) {
            houseSourceLabs.append("[" + baseInfo.areaName)
        }
        if (baseInfo.tradingAreaName.isNotEmpty()) {
            if (houseSourceLabs.isNotEmpty()) {
                houseSourceLabs.append("-" + baseInfo.tradingAreaName + "]")
            } else {
                houseSourceLabs.append("[" + baseInfo.tradingAreaName + "]")
            }
        }
        if (baseInfo.address.isNotEmpty()) {
            houseSourceLabs.append(" ")
            houseSourceLabs.append(baseInfo.address)
        }
        // "#.##" keeps at most two decimals and drops trailing zeros. For example, 12345.678
        // becomes "12345.68" and 30.0 becomes "30".
        val fmt = DecimalFormat("#.##")
        (get<View>(R.id.tv_house_address) as TextView).text = houseSourceLabs.toString()
        (get<View>(R.id.tv_community_house_price) as TextView).text = if (baseInfo.houseSellAveragePrice > 0) "" + fmt.format(baseInfo.houseSellAveragePrice) + " 元/平" else "暂无数据"
        (get<View>(R.id.tv_community_cankao) as TextView).visibility = if (baseInfo.houseSellAveragePrice > 0) View.VISIBLE else View.GONE
        if (baseInfo.lastEditUserName != null && !baseInfo.lastEditUserName.isEmpty()) {
            // Takes characters 5 to 9 of lastEditDate, which assumes a date at least 10 characters
            // long in a yyyy-MM-dd layout. For example "2023-04-18 10:00" gives "04-18", then
            // "04月18", and the line reads "由…于04月18日最近更新". A shorter string throws.
            val date = baseInfo.lastEditDate.substring(5, 10).replace("-", "月")
            (get<View>(R.id.tv_update_community) as TextView).text = "由" + baseInfo.lastEditUserName + "于" + date + "日最近更新"
        } else {  //无经纪人
            (get<View>(R.id.tv_update_community) as TextView).visibility = View.GONE
        }
        // first throws NoSuchElementException when permissionList has no entry with permissionType
        // 10. This check then aborts the rest of the community fill, including the same-community
        // list request.
        val permissionBean = mHouseDetailData!!.permissionList.first { it.permissionType == 10 }
        if (permissionBean.isPermission) {
            (get<View>(R.id.rl_community_edit) as RelativeLayout).visibility = View.VISIBLE
        } else {
            (get<View>(R.id.rl_community_edit) as RelativeLayout).visibility = View.GONE
        }
        (get<View>(R.id.ll_house_market) as LinearLayout).visibility = View.GONE
        (get<View>(R.id.ll_house_market_price) as LinearLayout).visibility = View.GONE
        (get<View>(R.id.ll_chart) as LinearLayout).visibility = View.GONE
        (get<View>(R.id.tv_same_house_business) as TextView).text = "商圈·" + mHouseDetailData?.regionName
        (get<View>(R.id.tv_afforest) as TextView).text = if (baseInfo.greenRate > 0) fmt.format(baseInfo.greenRate) + "%" else "-"
        (get<View>(R.id.tv_ratio) as TextView).text = if (baseInfo.volumeRate > 0) "" + fmt.format(baseInfo.volumeRate) else "-"
        (get<View>(R.id.tv_build_type) as TextView).text = if (baseInfo.buildingType.isEmpty()) "-" else baseInfo.buildingType
        (get<View>(R.id.tv_build_date) as TextView).text = if (baseInfo.buildingTime.isNotEmpty()) baseInfo.buildingTime + "年" else "-"
        (get<View>(R.id.tv_build_make) as TextView).text = if (baseInfo.buildingStructure.isEmpty()) "-" else baseInfo.buildingStructure
        (get<View>(R.id.tv_property_costs) as TextView).text = if (baseInfo.propertyPrice != null) fmt.format(baseInfo.propertyPrice.toDouble()) + "元/月/平" else "-"
        (get<View>(R.id.tv_property_costs_company) as TextView).text = if (baseInfo.propertyCompany.isEmpty()) "-" else baseInfo.propertyCompany
        (get<View>(R.id.tv_property_costs_facility) as TextView).text = if (baseInfo.abhorrentFacilities.isEmpty()) "-" else baseInfo.abhorrentFacilities
        // The same-community request starts only after the community fields are filled, so it
        // depends on mHouseDetailData already being set.
        getHouseSameList()
    }

    private fun getHouseSameList() {
        // The second argument, 1, is passed as-is to the same-community endpoint. The result is
        // shown only when both data and its list are non-null.
        AppContext.getApi().getHouseESFCommonCommunity(mHouseId, 1, object : JsonCallback<Any?>(HouseEsfCommonResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val houseRentResponse = data as HouseEsfCommonResponse
                if (houseRentResponse.data != null) {
                    if (houseRentResponse.data.list != null) {
                        fillHouseSameCommunityView(houseRentResponse.data)
                    }
                }
            }
        })
    }

    private fun fillHouseSameCommunityView(data: HouseEsfCommonResponse.DataBean) { //同小区
        (get<View>(R.id.tv_house_community_lookat) as TextView).setOnClickListener {
            // The community bean is cast to Serializable to pass it in the Intent. The cast fails
            // at runtime if the type does not implement it.
            startAnimationActivity(Intent(mContext, HouseCommunityActivity::class.java).putExtra("key_house_id", mHouseId)
                .putExtra("is_rent", true).putExtra("communitybean", mHouseDetailData!!.moreInfo.communityBaseInfo as Serializable))
        }
        (get<View>(R.id.tv_house_market) as TextView).setOnClickListener {
            // The filter JSON and the labels are URL-encoded separately before being put into the
            // hash-route query of the web page.
            val filter = GsonUtils.toJson(mapOf("city" to "成都", "area" to mHouseDetailData?.regionName, "subarea" to ""))
            val select = GsonUtils.toJson(listOf("成都"))
            val targetUrl = "https://price-trend.example/#/pages/priceTrend/index?activeArea=${Uri.encode(filter, "UTF-8")}&activeAreaLabel=${Uri.encode(mHouseDetailData?.regionName, "UTF-8")}&areaPickerActiveValue=${Uri.encode(select, "UTF-8")}&activeTab=2&";
            startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java).putExtra("EXTRA_URL", targetUrl).putExtra("EXTRA_SHOW_TITLE", false))
        }
        (get<View>(R.id.tv_same_house) as TextView).text = "同小区在租（" + data.total + ")"
        (get<View>(R.id.ll_same_house) as LinearLayout).visibility = if (data.total > 0) View.VISIBLE else View.GONE
        // The header and divider follow data.total, but the list's own visibility follows the size
        // of the returned list, so the two can differ.
        get<View>(R.id._view_same).visibility = if (data.total > 0) View.VISIBLE else View.GONE
        val rvSame = get<RecyclerView>(R.id.rv_same)
        rvSame.visibility = if (data.list.size > 0) View.VISIBLE else View.GONE
        rvSame.setHasFixedSize(true)
        rvSame.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvSame.isNestedScrollingEnabled = false
        // At most five items are shown. subList is a view onto data.list, not a copy.
        val list = if (data.list.size > 5) data.list.subList(0, 5) else data.list
        val mSameAdapter = HouseEsfSameCommunityAdapter(list, true)
        rvSame.adapter = mSameAdapter
        // Clicking an item opens a new instance of this activity for that house id, so the stack
        // can grow with each tap.
        mSameAdapter.setOnItemClickListener { _, _, position ->
            startAnimationActivity(Intent(mContext, HouseRentDetailActivity::class.java)
                .putExtra("key_house_id", mSameAdapter.data[position].id))
        }
    }
}
