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
import com.zalmetix.saas.entity.HouseEsfBean
import com.zalmetix.saas.entity.HouseEsfCommonResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import okhttp3.Call
import okhttp3.Response
import java.io.Serializable
import java.text.DecimalFormat

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    private var mHouseId: Int = 0
    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    private fun loadMapEducationYInfo() {
        // The location is written latitude first, then longitude; every lookup below builds it in
        // the same order, so changing it means changing all four.
        val url = ("https://restapi.amap.com/v3/place/around?radius=3000&types=141204&location="
                + mHouseDetailData!!.moreInfo.baseInfo.latitude
                + ","
                + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "&output=json&offset=3&page=1&key=YOUR_AMAP_WEB_KEY&extensions=all")
        AppContext.getApi().mapEducationInfo(url, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val mapEducationInfoResponse = o as MapTrafficeInfoResponse
                TLog.e("data2==" + GsonUtils.toJson(mapEducationInfoResponse))
                val poisDatas = mapEducationInfoResponse.pois
                if (poisDatas != null) {
                    // Three or more results from the first category fill the list on their own;
                    // fewer triggers a second lookup whose results are appended, so the list never
                    // shows an empty first category alone.
                    if (poisDatas.size >= 3) {
                        setAroundView(poisDatas, 2)
                    } else {
                        loadMapEducationXInfo(poisDatas)
                    }
                } else {
                    // A null pois list is treated as zero results, so the second lookup still runs
                    // and the view is always filled.
                    loadMapEducationXInfo(ArrayList())
                }
            }
        })
    }

    private fun loadMapEducationXInfo(list: List<MapTrafficeInfoResponse.PoisData>) {
        val url = ("https://restapi.amap.com/v3/place/around?radius=3000&types=141203&location="
                + mHouseDetailData!!.moreInfo.baseInfo.latitude
                + ","
                + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "&output=json&offset=3&page=1&key=YOUR_AMAP_WEB_KEY&extensions=all")
        AppContext.getApi().mapEducationInfo(url, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val mapEducationInfoResponse = o as MapTrafficeInfoResponse
                // merge with the results of the previous lookup
                val poisDatas = ArrayList(list)
                // A null pois here leaves only the first lookup's results, which may be empty;
                // setAroundView still runs and shows an empty list.
                if (mapEducationInfoResponse.pois != null) {
                    poisDatas.addAll(mapEducationInfoResponse.pois)
                }
                setAroundView(poisDatas, 2)
            }
        })
    }

    private fun loadMapTrafficMetroInfo() {
        val url = ("https://restapi.amap.com/v3/place/around?radius=2000&types=150500&location="
                + mHouseDetailData!!.moreInfo.baseInfo.latitude
                + ","
                + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "&output=json&offset=3&page=1&key=YOUR_AMAP_WEB_KEY&extensions=all")
        AppContext.getApi().mapTrafficInfo(url, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = o as MapTrafficeInfoResponse
                val poisDatas = mapTrafficeInfoResponse.pois
                if (poisDatas != null) {
                    // Same fallback as the education lookup: fewer than three metro results adds
                    // the bus lookup's results after them.
                    if (poisDatas.size >= 3) {
                        setAroundView(poisDatas, 1)
                    } else {
                        loadMapTrafficBusInfo(poisDatas)
                    }
                } else {
                    // No metro results at all still falls through to the bus lookup rather than
                    // leaving the view unset.
                    loadMapTrafficBusInfo(ArrayList())
                }
            }
        })
    }

    private fun loadMapTrafficBusInfo(list: List<MapTrafficeInfoResponse.PoisData>) {
        val url = ("https://restapi.amap.com/v3/place/around?radius=2000&types=150700&location="
                + mHouseDetailData!!.moreInfo.baseInfo.latitude
                + ","
                + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "&output=json&offset=3&page=1&key=YOUR_AMAP_WEB_KEY&extensions=all")
        AppContext.getApi().mapTrafficInfo(url, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = o as MapTrafficeInfoResponse
                // merge with the results of the previous lookup
                val poisDatas = ArrayList(list)
                if (mapTrafficeInfoResponse.pois != null) {
                    poisDatas.addAll(mapTrafficeInfoResponse.pois)
                }
                setAroundView(poisDatas, 1)
            }
        })
    }

    /**
     * type selects how HouseEsfAroundAdapter presents the entries: 2 is used for the education
     * lookups and 1 for the traffic lookups.
     */
    fun setAroundView(pois: List<MapTrafficeInfoResponse.PoisData>, type: Int) {
        val rvAround = get<RecyclerView>(R.id.rv_around)
        // A new adapter is set each time, so a later call replaces whatever list was shown before.
        rvAround.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvAround.layoutManager = layoutManager
        rvAround.isNestedScrollingEnabled = false
        val adapter = HouseEsfAroundAdapter(type, pois)
        rvAround.adapter = adapter
    }

    fun fillCommunityView() {
        val communityBaseInfo = mHouseDetailData!!.moreInfo.communityBaseInfo
        //region 楼盘头像
        Glide.with(mContext).load(communityBaseInfo.coverImage).placeholder(R.mipmap.bg_kongshuju).into(get<View>(R.id.iv_community_avatar) as ImageView)
        //endregion

        //region 楼盘名称
        (get<View>(R.id.tv_house_name) as TextView).setText(communityBaseInfo.communityName)
        //endregion

        //region 地址
        val buffer = StringBuilder()
        // areaName, tradingAreaName and address are dereferenced without null checks, so they must
        // be non-null. With area "A", trading area "B" and address "X" the text is "[A-B] X"; with
        // only "A" the bracket is never closed, giving "[A X".
        if (communityBaseInfo.areaName.length > 0) {
            buffer.append("[" + communityBaseInfo.areaName)
        }
        if (communityBaseInfo.tradingAreaName.length > 0) {
            if (buffer.length > 0) {
                buffer.append("-" + communityBaseInfo.tradingAreaName + "]")
            } else {
                buffer.append("[" + communityBaseInfo.tradingAreaName + "]")
            }
        }
        if (communityBaseInfo.address.length > 0) {
            buffer.append(" ")
            buffer.append(communityBaseInfo.address)
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 12345.6 becomes
        // "12345.6" and 3.0 becomes "3".
        val df = DecimalFormat("#.##")
        (get<View>(R.id.tv_house_address) as TextView).setText(buffer.toString())
        //endregion

        //region 楼盘均价
        (get<View>(R.id.tv_community_house_price) as TextView).setText(if (communityBaseInfo.houseSellAveragePrice > 0) {
            df.format(communityBaseInfo.houseSellAveragePrice) + " 元/平"
        } else {
            "暂无数据"
        })
        (get<View>(R.id.tv_community_cankao) as TextView).visibility = if (communityBaseInfo.houseSellAveragePrice > 0) View.VISIBLE else View.GONE
        //endregion

        //region 更新
        if (communityBaseInfo.lastEditUserName == null ||
                communityBaseInfo.lastEditUserName.length == 0) {
            (get<View>(R.id.tv_update_community) as TextView).visibility = View.GONE
        } else {
            val date = communityBaseInfo.lastEditDate
            val month = date.substring(5, 10).replace("-", "月")
            (get<View>(R.id.tv_update_community) as TextView).setText("由" + communityBaseInfo.lastEditUserName + "于" + month + "日最近更新")
        }
        //endregion

        //region 详情
        if (mHouseDetailData!!.permissionList.first { it.permissionType == 10 }.isPermission) {
            (get<View>(R.id.rl_community_edit) as RelativeLayout).visibility = View.VISIBLE
        } else {
            (get<View>(R.id.rl_community_edit) as RelativeLayout).visibility = View.GONE
        }
        (get<View>(R.id.tv_same_house_business) as TextView).setText("商圈·" + mHouseDetailData?.regionName)
        (get<View>(R.id.tv_afforest) as TextView).setText(if (communityBaseInfo.greenRate > 0) {
            df.format(communityBaseInfo.greenRate) + "%"
        } else {
            "-"
        })
        (get<View>(R.id.tv_ratio) as TextView).setText(if (communityBaseInfo.volumeRate > 0) {
            "" + df.format(communityBaseInfo.volumeRate)
        } else {
            "-"
        })
        (get<View>(R.id.tv_build_type) as TextView).setText(if (communityBaseInfo.buildingType.length > 0) {
            "" + communityBaseInfo.buildingType
        } else {
            "-"
        })
        (get<View>(R.id.tv_build_date) as TextView).setText(if (communityBaseInfo.buildingTime.length > 0) {
            communityBaseInfo.buildingTime + "年"
        } else {
            "-"
        })
        (get<View>(R.id.tv_build_make) as TextView).setText(if (communityBaseInfo.buildingStructure.length > 0) {
            "" + communityBaseInfo.buildingStructure
        } else {
            "-"
        })
        (get<View>(R.id.tv_property_costs) as TextView).setText(if (communityBaseInfo.propertyPrice != null) {
            "" + df.format(communityBaseInfo.propertyPrice) + "元/月/平"
        } else {
            "-"
        })
        (get<View>(R.id.tv_property_costs_company) as TextView).setText(if (communityBaseInfo.propertyCompany.length > 0) {
            "" + communityBaseInfo.propertyCompany
        } else {
            "-"
        })
        (get<View>(R.id.tv_property_costs_facility) as TextView).setText(if (communityBaseInfo.abhorrentFacilities.length > 0) {
            "" + communityBaseInfo.abhorrentFacilities
        } else {
            "-"
        })
        // The same-community list is requested only after the community fields are filled, so this
        // method must run after mHouseDetailData is set.
        getHouseSameList()
        //endregion
    }

    private fun getHouseSameList() {
        AppContext.getApi().getHouseESFCommonCommunity(mHouseId, 1, object : JsonCallback<Any>(HouseEsfCommonResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val houseEsfSameCommunityResponse = o as HouseEsfCommonResponse
                // Nothing is filled unless both data and its list are present, so the section
                // keeps its layout defaults when they are missing.
                if (houseEsfSameCommunityResponse.data != null) {
                    if (houseEsfSameCommunityResponse.data.list != null) {
                        fillHouseSameCommunityView(houseEsfSameCommunityResponse.data)
                    }
                }
            }
        })
    }

    private fun fillHouseSameCommunityView(sameCommunityData: HouseEsfCommonResponse.DataBean) {
        (get<View>(R.id.tv_house_community_lookat) as TextView).setOnClickListener { view ->
            startAnimationActivity(Intent(mContext, HouseCommunityActivity::class.java)
                    .putExtra("key_house_id", mHouseId)
                    .putExtra("communitybean", mHouseDetailData!!.moreInfo.communityBaseInfo as Serializable))
        }
        (get<View>(R.id.tv_house_market) as TextView).setOnClickListener { view ->
            //跳转到市场行情
            val areaBean = mapOf("city" to "成都",
                    "area" to mHouseDetailData?.regionName,
                    "subarea" to "")
            val cityBean = listOf("成都")

            // Each JSON value is URL-encoded before it goes into the fragment query; the trailing
            // "&" is kept as part of the URL.
            val url = "https://dealdata.example/#/pages/priceTrend/index?" +
                    "activeArea=" + Uri.encode(GsonUtils.toJson(areaBean), "UTF-8") +
                    "&activeAreaLabel=" + Uri.encode(mHouseDetailData?.regionName, "UTF-8") +
                    "&areaPickerActiveValue=" + Uri.encode(GsonUtils.toJson(cityBean), "UTF-8") +
                    "&activeTab=" + 2 + "&"

            startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", url)
                    .putExtra("EXTRA_SHOW_TITLE", false))
        }
        (get<View>(R.id.tv_same_house) as TextView).setText("同小区在售（" + sameCommunityData.total + ")")
        (get<View>(R.id.ll_same_house) as LinearLayout).visibility = if (sameCommunityData.total > 0) View.VISIBLE else View.GONE
        // The header and divider follow total, while the RecyclerView below follows the size of
        // the returned list, so the two can disagree.
        get<View>(R.id._view_same).visibility = if (sameCommunityData.total > 0) View.VISIBLE else View.GONE

        val rvSameCommunity = get<RecyclerView>(R.id.rv_same)
        rvSameCommunity.visibility = if (sameCommunityData.list.size > 0) View.VISIBLE else View.GONE
        rvSameCommunity.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvSameCommunity.layoutManager = layoutManager
        rvSameCommunity.isNestedScrollingEnabled = false
        // At most five houses are shown; subList is a view backed by the response list, not a
        // copy.
        val adapter = HouseEsfSameCommunityAdapter(
                if (sameCommunityData.list.size > 5)
                    sameCommunityData.list.subList(0, 5)!!
                else sameCommunityData.list!!, false)
        rvSameCommunity.adapter = adapter
        //OnItemClickListener
        adapter.setOnItemClickListener { baseQuickAdapter, view, i -> startAnimationActivity(Intent(mContext, HouseEsfDetailActivity::class.java).putExtra("key_house_id", (adapter.data[i] as HouseEsfBean).id)) }
    }
}
