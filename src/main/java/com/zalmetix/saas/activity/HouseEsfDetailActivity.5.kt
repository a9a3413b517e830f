package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import okhttp3.Call
import okhttp3.Response

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    var mHouseDetailData : HouseSellEsfDetailResponse.DataBean? = null
    private var isEditCommunity = false
    /**
     *填充小区周边视图
     */
    fun fillCommunityAroundView() {
        //拼接高德地图服务 显示小区静态地図位置
        val map_pattern =
            "https://restapi.amap.com/v3/staticmap?location=%s,%s&zoom=13&size=750*420&markers=mid,,A:%s,%s&key=YOUR_AMAP_KEY&output=json"
        // The longitude and latitude are each passed twice: once for the map centre and once for
        // the marker position.
        val picUrl = String.format(
            map_pattern,
            mHouseDetailData!!.moreInfo.baseInfo.longitude,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude,
            mHouseDetailData!!.moreInfo.baseInfo.latitude
        )
        Glide.with(mContext).load(picUrl).into(get<ImageView>(R.id.iv_gd))
        val group = get<RadioGroup>(R.id.ra_group)
        val get = get<TextView>(R.id.tv_more_around)
        // The label and style are set once here, but the click handler below checks
        // isCommunityReport again at click time. Both use the same flag, so they agree as long as
        // it does not change between them.
        if (mHouseDetailData!!.isCommunityReport) {
            get.text = "查看该小区分析报告"
            get.setBackgroundResource(R.drawable.shape_ffefee_rounded_5dp)
            get.setTextColor(Color.parseColor("#E71421"))
        } else {
            get.text = "查看更多周边配套"
            get.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
            get.setTextColor(Color.parseColor("#333333"))
        }
        get<TextView>(R.id.tv_more_around).setOnClickListener {
            if (mHouseDetailData!!.isCommunityReport) {
                val intent = Intent(mContext, WebViewJsActivity::class.java)
                // The report URL carries the user id and token itself and ends with "&".
                // EXTRA_IS_ADD_COMMON_PARAMS is passed as false for this page only.
                intent.putExtra(
                    "EXTRA_URL",
                    AppConfig.LOOK_COMMUNITY_REPORT + "id=" + mHouseDetailData!!.communityReportParam.id + "&type=" + mHouseDetailData!!.communityReportParam.type + "&range=" + mHouseDetailData!!.communityReportParam.range
                            + "&pcnUserId=" + UserCacheUtil.getUserId() + "&pcnToken=" + UserCacheUtil.getUserToken() + "&"
                )
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                intent.putExtra("EXTRA_IS_ADD_COMMON_PARAMS", false)
                startAnimationActivity(intent)
            } else {
                // This URL puts longitude before latitude, the same order the static map image
                // uses.
                val map_all = "https://mapdata.example/#/pages/map/around?location=%s,%s"
                val map_all_url = String.format(
                    map_all,
                    mHouseDetailData!!.moreInfo.baseInfo.longitude,
                    mHouseDetailData!!.moreInfo.baseInfo.latitude
                ) + "&locationName=" + mHouseDetailData!!.moreInfo.baseInfo.communityName + "&hideCommunity=1"
                val intent = Intent(mContext, WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_URL", map_all_url)
                intent.putExtra("EXTRA_SHOW_TITLE", false)
                startAnimationActivity(intent)
            }

        }
        // Opens the same around-map page as the else branch of tv_more_around, whatever
        // isCommunityReport is.
        get<TextView>(R.id.tv_look_around_more).setOnClickListener {
            val map_all = "https://mapdata.example/#/pages/map/around?location=%s,%s"
            val map_all_url = String.format(
                map_all,
                mHouseDetailData!!.moreInfo.baseInfo.longitude,
                mHouseDetailData!!.moreInfo.baseInfo.latitude
            ) + "&locationName=" + mHouseDetailData!!.moreInfo.baseInfo.communityName + "&hideCommunity=1"
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra("EXTRA_URL", map_all_url)
            intent.putExtra("EXTRA_SHOW_TITLE", false)
            startAnimationActivity(intent)
        }
        get<TextView>(R.id.tv_edit_community).setOnClickListener {
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra(
                "EXTRA_URL",
                AppConfig.HOUSE_EDIT_COMMUNITY + "id=" + mHouseDetailData!!.communityId + "&"
            )
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            // The flag is set after the edit page is started. It only records that the community
            // editor was opened from this screen.
            isEditCommunity = true
        }
        //默认请求地铁信息
        setAroundRadio(1, get<RadioButton>(R.id.ra_1))
        // Every change resets all five buttons to the plain color first, so only the newly checked
        // button keeps the highlight color that setAroundRadio sets.
        group.setOnCheckedChangeListener { _, checkedId ->
            get<RadioButton>(R.id.ra_1).setTextColor(Color.parseColor("#333333"))
            get<RadioButton>(R.id.ra_2).setTextColor(Color.parseColor("#333333"))
            get<RadioButton>(R.id.ra_3).setTextColor(Color.parseColor("#333333"))
            get<RadioButton>(R.id.ra_4).setTextColor(Color.parseColor("#333333"))
            get<RadioButton>(R.id.ra_5).setTextColor(Color.parseColor("#333333"))
            when (checkedId) {
                R.id.ra_1 -> {
                    setAroundRadio(1, get<RadioButton>(R.id.ra_1))
                }
                R.id.ra_2 -> {
                    setAroundRadio(2, get<RadioButton>(R.id.ra_2))
                }
                R.id.ra_3 -> {
                    setAroundRadio(3, get<RadioButton>(R.id.ra_3))
                }
                R.id.ra_4 -> {
                    setAroundRadio(4, get<RadioButton>(R.id.ra_4))
                }
                R.id.ra_5 -> {
                    setAroundRadio(5, get<RadioButton>(R.id.ra_5))
                }
            }
        }
    }
    /**
     * checkId selects which search runs (1 to 5). A value outside that range only recolors the
     * button.
     */
    private fun setAroundRadio(checkId: Int, get: RadioButton) {
        get.setTextColor(Color.parseColor("#D950A5"))
        when (checkId) {
            1 -> {
                loadMapTrafficMetroInfo()
            }
            2 -> {
                loadMapEducationYInfo()
            }
            3 -> {
                loadMapMedicalInfo()
            }
            4 -> {
                loadMapLiveInfo()
            }
            5 -> {
                loadMapRecreationalInfo()
            }
        }
    }

    /**
     * 康乐
     */
    private fun loadMapRecreationalInfo() {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=110000&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        AppContext.getApi().mapRecreationalInfo(picUrl,
            object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    // The callback is built with MapTrafficeInfoResponse::class.java, and this
                    // cast depends on data having that type.
                    val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                    TLog.e("data5==" + GsonUtils.toJson(mapTrafficeInfoResponse))
                    //高德接口返回信息
                    if (mapTrafficeInfoResponse.pois != null) {
                        // The search asks for at most 3 results (offset=3). With 3 or more, they
                        // are shown as they are. With fewer, a second search with a different
                        // types value fills the gap. The results from this first search always
                        // come first.
                        if (mapTrafficeInfoResponse.pois.size >= 3) {
                            setAroundView(mapTrafficeInfoResponse.pois, 5)
                        } else {
                            // A null pois list counts as zero results, so the second search still
                            // runs. For example, 1 result here plus 3 from the second search gives
                            // 4 entries.
                            loadMapRecreationalYInfo(mapTrafficeInfoResponse.pois)
                        }
                    } else {
                        loadMapRecreationalYInfo(ArrayList<MapTrafficeInfoResponse.PoisData>())
                    }
                }
            })
    }

    private fun loadMapRecreationalYInfo(mapData: List<MapTrafficeInfoResponse.PoisData>) {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=080300&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        AppContext.getApi().mapRecreationalInfo(picUrl,
            object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                    // 合并两次请求的结果
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>(mapData)
                    if (mapTrafficeInfoResponse.pois != null) {
                        pois.addAll(mapTrafficeInfoResponse.pois)
                    }
                    // The second argument is the tab number chosen in setAroundRadio (5 here), so
                    // the merged list goes to the same slot as the first search would have used.
                    setAroundView(pois, 5)
                }
            }
        )
    }

    /**
     * 生活
     */
    private fun loadMapLiveInfo() {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=060000&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        // Same two-step pattern as the tab 5 search. Three or more results are shown directly;
        // otherwise loadMapLiveCInfo merges in a second search. Both steps report to tab 4.
        AppContext.getApi().mapLiveInfo(picUrl, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                TLog.e("data4==" + GsonUtils.toJson(mapTrafficeInfoResponse))
                //高德接口返回信息
                if (mapTrafficeInfoResponse.pois != null) {
                    if (mapTrafficeInfoResponse.pois.size >= 3) {
                        setAroundView(mapTrafficeInfoResponse.pois, 4)
                    } else {
                        loadMapLiveCInfo(mapTrafficeInfoResponse.pois)
                    }
                } else {
                    loadMapLiveCInfo(ArrayList<MapTrafficeInfoResponse.PoisData>())
                }
            }
        })
    }

    private fun loadMapLiveCInfo(mapData: List<MapTrafficeInfoResponse.PoisData>) {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=050000&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        AppContext.getApi().mapLiveInfo(picUrl,
            object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                    // 合并两次请求的结果
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>(mapData)
                    if (mapTrafficeInfoResponse.pois != null) {
                        pois.addAll(mapTrafficeInfoResponse.pois)
                    }
                    setAroundView(pois, 4)
                }
            }
        )
    }

    /**
     * 医疗
     */
    private fun loadMapMedicalInfo() {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=090100&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        // Same two-step pattern for tab 3, with loadMapMedicalZInfo as the follow-up search.
        AppContext.getApi().mapMedicalInfo(picUrl, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                TLog.e("data3==" + GsonUtils.toJson(mapTrafficeInfoResponse))
                if (mapTrafficeInfoResponse.pois != null) {
                    if (mapTrafficeInfoResponse.pois.size >= 3) {
                        setAroundView(mapTrafficeInfoResponse.pois, 3)
                    } else {
                        loadMapMedicalZInfo(mapTrafficeInfoResponse.pois)
                    }
                } else {
                    loadMapMedicalZInfo(ArrayList<MapTrafficeInfoResponse.PoisData>())
                }
            }
        })
    }


    private fun loadMapMedicalZInfo(mapData: List<MapTrafficeInfoResponse.PoisData>) {
        //高德接口
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=090200&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        AppContext.getApi().mapMedicalInfo(picUrl,
            object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                    // 合并两次请求的结果
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>(mapData)
                    if (mapTrafficeInfoResponse.pois != null) {
                        pois.addAll(mapTrafficeInfoResponse.pois)
                    }
                    setAroundView(pois, 3)
                }
            }
        )
    }

}
