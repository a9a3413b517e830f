package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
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

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    private var isEditCommunity = false
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    fun fillCommunityAroundView() {
        val ivGd = get<ImageView>(R.id.iv_gd)
        val url: String
        // The static map takes "longitude,latitude" both for the centre and for the marker
        // labelled A, so the pin sits at the map centre.
        url = ("https://restapi.amap.com/v3/staticmap?location=" + mHouseDetailData!!.moreInfo.baseInfo.longitude + "," +
                mHouseDetailData!!.moreInfo.baseInfo.latitude + "&zoom=13&size=750*420&markers=mid,," + "A:" + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "," + mHouseDetailData!!.moreInfo.baseInfo.latitude + "&key=YOUR_AMAP_KEY&output=json")
        Glide.with(mContext).load(url).into(ivGd)
        val aroundRadioGroup = get<RadioGroup>(R.id.ra_group)
        val moreAround = get<TextView>(R.id.tv_more_around)
        // One button serves two purposes. When a community report exists it opens the report;
        // otherwise it opens the surrounding-facilities page. The label and colours here must
        // agree with the branch the click listener takes below.
        if (mHouseDetailData!!.isCommunityReport) {
            moreAround.text = "查看该小区分析报告"
            moreAround.setBackgroundResource(R.drawable.shape_ffefee_rounded_5dp)
            moreAround.setTextColor(Color.parseColor("#E71421"))
        } else {
            moreAround.text = "查看更多周边配套"
            moreAround.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
            moreAround.setTextColor(Color.parseColor("#333333"))
        }
        //绑定小区报告
        get<TextView>(R.id.tv_more_around)
            .setOnClickListener {
                // The flag is read again at click time rather than captured here, so the button
                // follows whatever mHouseDetailData holds when it is tapped.
                if (mHouseDetailData!!.isCommunityReport) {
                    val intent = Intent(
                        mContext,
                        WebViewJsActivity::class.java
                    )
                    intent.putExtra(
                        "EXTRA_URL",
                        AppConfig.LOOK_COMMUNITY_REPORT + "id=" + mHouseDetailData!!.communityReportParam.id + "&type=" +
                                mHouseDetailData!!.communityReportParam.type + "&range=" + mHouseDetailData!!.communityReportParam.range + "&pcnUserId=" + UserCacheUtil.getUserId() + "&pcnToken=" + UserCacheUtil.getUserToken()
                    )
                    intent.putExtra("EXTRA_SHOW_TITLE", true)
                    intent.putExtra("EXTRA_IS_ADD_COMMON_PARAMS", false)
                    startAnimationActivity(intent)
                } else {
                    // The same URL is built in the tv_look_around_more listener. If the format
                    // changes, change both places.
                    val url =
                        "https://maps.realty.example/#/pages/map/around?location=${mHouseDetailData!!.moreInfo.baseInfo.longitude}" +
                                ",${mHouseDetailData!!.moreInfo.baseInfo.latitude}" +
                                "&locationName=${mHouseDetailData!!.moreInfo.baseInfo.communityName}&hideCommunity=1"
                    val intent = Intent(
                        mContext,
                        WebViewJsActivity::class.java
                    )
                    intent.putExtra(
                        "EXTRA_URL",
                        url
                    )
                    intent.putExtra("EXTRA_SHOW_TITLE", false)
                    startAnimationActivity(intent)
                }
            }

        //查看更多配套
        get<TextView>(R.id.tv_look_around_more)
            .setOnClickListener {
                val url =
                    "https://maps.realty.example/#/pages/map/around?location=${mHouseDetailData!!.moreInfo.baseInfo.longitude}" +
                            ",${mHouseDetailData!!.moreInfo.baseInfo.latitude}" +
                            "&locationName=${mHouseDetailData!!.moreInfo.baseInfo.communityName}&hideCommunity=1"
                val intent = Intent(
                    mContext,
                    WebViewJsActivity::class.java
                )
                intent.putExtra(
                    "EXTRA_URL",
                    url
                )
                intent.putExtra("EXTRA_SHOW_TITLE", false)

                startAnimationActivity(intent)
            }

        //编辑小区
        get<TextView>(R.id.tv_edit_community).setOnClickListener {
            val intent = Intent(
                mContext,
                WebViewJsActivity::class.java
            )
            intent.putExtra(
                "EXTRA_URL",
                AppConfig.HOUSE_EDIT_COMMUNITY + "id=" + mHouseDetailData!!.communityId + "&"
            )
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            // Set after launching the editor. This records that the community may have been edited
            // while the user was away from this screen.
            isEditCommunity = true
        }

        //周边配套
        setAroundRadio(1, get<View>(R.id.ra_1) as RadioButton)
        // Every tab is first reset to the default grey, then only the checked one is highlighted.
        // This keeps exactly one tab coloured.
        aroundRadioGroup.setOnCheckedChangeListener { _, id ->
            (get<View>(R.id.ra_1) as RadioButton).setTextColor(Color.parseColor("#333333"))
            (get<View>(R.id.ra_2) as RadioButton).setTextColor(Color.parseColor("#333333"))
            (get<View>(R.id.ra_3) as RadioButton).setTextColor(Color.parseColor("#333333"))
            (get<View>(R.id.ra_4) as RadioButton).setTextColor(Color.parseColor("#333333"))
            (get<View>(R.id.ra_5) as RadioButton).setTextColor(Color.parseColor("#333333"))
            when (id) {
                R.id.ra_1 -> setAroundRadio(1, get<View>(R.id.ra_1) as RadioButton)
                R.id.ra_2 -> setAroundRadio(2, get<View>(R.id.ra_2) as RadioButton)
                R.id.ra_3 -> setAroundRadio(3, get<View>(R.id.ra_3) as RadioButton)
                R.id.ra_4 -> setAroundRadio(4, get<View>(R.id.ra_4) as RadioButton)
                R.id.ra_5 -> setAroundRadio(5, get<View>(R.id.ra_5) as RadioButton)
            }
        }
    }

    /**
     * type 1–5 selects the tab's loader. Any other value only recolours the button and loads
     * nothing.
     */
    private fun setAroundRadio(type: Int, radioButton: RadioButton) {
        radioButton.setTextColor(Color.parseColor("#D950A5"))
        when (type) {
            1 -> loadMapTrafficMetroInfo()
            2 -> loadMapEducationYInfo()
            3 -> loadMapMedicalInfo()
            4 -> loadMapLiveInfo()
            5 -> loadMapRecreationalInfo()
        }
    }

    /**
     * Recreation tab, tab 5. The search radius is 5000 m.
     */
    private fun loadMapRecreationalInfo() {
        //游乐
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=110000&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        AppContext.getApi().mapRecreationalInfo(url, object : JsonCallback<MapTrafficeInfoResponse>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: MapTrafficeInfoResponse, call: Call, response: Response) {
                TLog.e("data5==" + GsonUtils.toJson(data))
                if (data.pois != null) {
                    // A full page is 3 results, because offset=3. Only a short or empty page falls
                    // through to a second type query, with these results handed along so both sets
                    // can be combined.
                    if (data.pois.size >= 3) {
                        setAroundView(data.pois, 5)
                    } else {
                        loadMapRecreationalYInfo(data.pois)
                    }
                } else {
                    val poiData: MutableList<MapTrafficeInfoResponse.PoisData> =
                        ArrayList()
                    loadMapRecreationalYInfo(poiData)
                }
            }
        })
    }


    /**
     * Second query in the recreation chain. It is only reached when the first query gave fewer
     * than 3 results, and it carries those results in poiData.
     */
    private fun loadMapRecreationalYInfo(poiData: List<MapTrafficeInfoResponse.PoisData>) {
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=080300&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        AppContext.getApi().mapRecreationalInfo(url, MapRecreationalYInfoCallback(poiData,this,MapTrafficeInfoResponse::class.java))
    }

    private fun loadMapLiveInfo() {
        //生活
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=060000&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        AppContext.getApi().mapLiveInfo(url, object : JsonCallback<MapTrafficeInfoResponse>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: MapTrafficeInfoResponse, call: Call, response: Response) {
                TLog.e("data4==" + GsonUtils.toJson(data))
                if (data.pois != null) {
                    // Same rule as the other tabs: 3 results fill the section, anything less
                    // triggers the follow-up query.
                    if (data.pois.size >= 3) {
                        setAroundView(data.pois, 4)
                    } else {
                        loadMapLiveCInfo(data.pois)
                    }
                } else {
                    val poiData: MutableList<MapTrafficeInfoResponse.PoisData> =
                        ArrayList()
                    loadMapLiveCInfo(poiData)
                }
            }
        })
    }

    /**
     * Follow-up query for the life tab, reached with the 0–2 results already found.
     */
    private fun loadMapLiveCInfo(poiData: List<MapTrafficeInfoResponse.PoisData>) {
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=050000&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"

        AppContext.getApi().mapLiveInfo(url, LiveCInfoCallback(poiData, this, MapTrafficeInfoResponse::class.java))
    }

    private fun loadMapMedicalInfo() {
        //医疗
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=090100&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"

        AppContext.getApi().mapMedicalInfo(url, object : JsonCallback<MapTrafficeInfoResponse>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: MapTrafficeInfoResponse, call: Call, response: Response) {
                TLog.e("data3==" + GsonUtils.toJson(data))
                if (data.pois != null) {
                    // The second argument to setAroundView is the tab number. It must match the
                    // number that setAroundRadio maps to this loader (3 here).
                    if (data.pois.size >= 3) {
                        setAroundView(data.pois, 3)
                    } else {
                        loadMapMedicalZInfo(data.pois)
                    }
                } else {
                    val poiData: MutableList<MapTrafficeInfoResponse.PoisData> =
                        ArrayList()
                    loadMapMedicalZInfo(poiData)
                }
            }
        })
    }


    /**
     * Follow-up query for the medical tab. The callback gets the earlier partial results.
     */
    private fun loadMapMedicalZInfo(poiData: List<MapTrafficeInfoResponse.PoisData>) {
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=090200&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        AppContext.getApi().mapMedicalInfo(url, MedicalZInfoCallback(poiData, this, MapTrafficeInfoResponse::class.java))
    }

}
