package com.zalmetix.saas.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.TextLableBean
import com.zalmetix.saas.utils.DateUtil
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.text.DecimalFormat

/**
 * Detail screen for a second-hand listing. It fills the overview from mHouseDetailData and wires
 * the actions that depend on its status flags.
 */
class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    /**
     * Passed as the house id extra to the entrust, spare-part and picking screens.
     */
    var mHouseId: Int = 0
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    /**
     * 概览信息
     */
    fun fillOverViewDataInfo() {
        // Nested scrolling is off so the two-column grid scrolls with the enclosing page instead
        // of on its own.
        val rvHouseInfo = get<RecyclerView>(R.id.rv_house_info)
        rvHouseInfo.setHasFixedSize(true)
        rvHouseInfo.layoutManager = GridLayoutManager(mContext, 2)
        rvHouseInfo.isNestedScrollingEnabled = false
        val resutlList = ArrayList<TextLableBean>()
        //单价
        val format = DecimalFormat("#,###")
        // "#,###" groups thousands and drops the fraction with half-even rounding, e.g. 35678.6
        // becomes "35,679".
        val price = format.format(mHouseDetailData!!.unitPrice)
        resutlList.add(TextLableBean("单价", "$price元/平"))
        //等级
        when (mHouseDetailData!!.houseLevel) {
            1 -> resutlList.add(TextLableBean("等级", "A级(聚焦房)"))
            2 -> resutlList.add(TextLableBean("等级", "B级"))
            3 -> resutlList.add(TextLableBean("等级", "C级"))
            else -> resutlList.add(TextLableBean("等级", "未分级"))
        }

        //挂牌
        val gpTime = if (mHouseDetailData!!.listingTime == null) {
            "-"
        } else {
            // Turns dash-separated parts into dot-separated ones, e.g. yyyy-MM-dd becomes
            // yyyy.MM.dd.
            mHouseDetailData!!.listingTime.replace("-", ".")
        }
        resutlList.add(TextLableBean("挂牌", gpTime))
        //类型
        val modeStr = if (mHouseDetailData!!.moreInfo.baseInfo.buildingTypeStr.isNullOrEmpty()) {
            "-"
        } else {
            mHouseDetailData!!.moreInfo.baseInfo.buildingTypeStr
        }
        resutlList.add(TextLableBean("类型", modeStr))
        //空置
        if (mHouseDetailData!!.moreInfo.baseInfo.houseStatus.isNullOrEmpty()) {
            resutlList.add(TextLableBean("空置", "-"))
        } else {
            resutlList.add(
                TextLableBean(
                    "空置",
                    mHouseDetailData!!.moreInfo.baseInfo.houseStatus
                )
            )
        }
        //用途
        when (mHouseDetailData!!.moreInfo.baseInfo.propertyType) {
            0 -> resutlList.add(TextLableBean("用途", "-"))
            1 -> resutlList.add(TextLableBean("用途", "住宅"))
            2 -> resutlList.add(TextLableBean("用途", "公寓"))
            3 -> resutlList.add(TextLableBean("用途", "别墅"))
            4 -> resutlList.add(TextLableBean("用途", "写字楼"))
            5 -> resutlList.add(TextLableBean("用途", "商铺"))
        }


        //朝向
        val chaoxiang = if (mHouseDetailData!!.moreInfo.baseInfo.orientationName.isNullOrEmpty()) {
            "-"
        } else {
            mHouseDetailData!!.moreInfo.baseInfo.orientationName
        }
        resutlList.add(TextLableBean("朝向", chaoxiang))

        //权属
        if (mHouseDetailData!!.moreInfo.propertyInfo.propertyRightType == null) {
            resutlList.add(TextLableBean("权属", "-"))
        } else {
            // A code outside 1..5 adds no row, unlike the null case above, which shows "-".
            when (mHouseDetailData!!.moreInfo.propertyInfo.propertyRightType) {
                1 -> resutlList.add(TextLableBean("权属", "商品房"))
                2 -> resutlList.add(TextLableBean("权属", "经济适用房"))
                3 -> resutlList.add(TextLableBean("权属", "已购公房"))
                4 -> resutlList.add(TextLableBean("权属", "央产房"))
                5 -> resutlList.add(TextLableBean("权属", "其他"))
            }
        }
        //装修
        when (mHouseDetailData!!.moreInfo.baseInfo.decoration) {
            0 -> resutlList.add(TextLableBean("装修", "-"))
            1 -> resutlList.add(TextLableBean("装修", "毛坯"))
            2 -> resutlList.add(TextLableBean("装修", "简装"))
            3 -> resutlList.add(TextLableBean("装修", "普装"))
            4 -> resutlList.add(TextLableBean("装修", "精装"))
            5 -> resutlList.add(TextLableBean("装修", "豪装"))
        }
        //年代
        val nd = if (mHouseDetailData!!.moreInfo.baseInfo.buildingTime.isNullOrEmpty()) {
            "-"
        } else {
            mHouseDetailData!!.moreInfo.baseInfo.buildingTime
        }
        resutlList.add(TextLableBean("年代", nd))

        //电梯
        val tihu =
            if (mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio.isNullOrEmpty()) {
                "-"
            } else {
                mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio
            }
        resutlList.add(TextLableBean("电梯", tihu))

        //楼层
        val currentFloor = mHouseDetailData!!.floorLocationDesc
        val totalFloor = mHouseDetailData!!.totalFloorNumber
        // floorLocationDesc must be non-null, since the !! here throws before any empty check
        // runs. With floor "中层" and total "32" the row reads "中层/32". When only one side is
        // present, that side is shown alone. "暂无数据" counts as a missing total.
        if (currentFloor!!.isNotEmpty() && totalFloor.equals("暂无数据")) {
            resutlList.add(TextLableBean("楼层", currentFloor))
        } else if (currentFloor.isNullOrEmpty() && !totalFloor.equals("暂无数据")) {
            resutlList.add(TextLableBean("楼层", totalFloor))
        } else if (currentFloor.isNotEmpty() && !totalFloor.equals("暂无数据")) {
            resutlList.add(TextLableBean("楼层", "$currentFloor/$totalFloor"))
        } else {
            resutlList.add(TextLableBean("楼层", "-"))
        }

        //看房
        val kanFangTime =
            if (mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime.isNullOrEmpty()) {
                "-"
            } else {
                mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime
            }
        resutlList.add(TextLableBean("看房", kanFangTime))


        // Each cell shows the label in tv_key and the value in tv_value. The order of resutlList
        // is the display order, filled row by row across two columns.
        val adapter = object : BaseRecyclerAdapter<TextLableBean>(rvHouseInfo, resutlList, R.layout.item_house_info) {
            override fun convert(holder: RecyclerHolder, item: TextLableBean, position: Int, isScrolling: Boolean) {
                holder.setText(R.id.tv_key, item.lable)
                holder.setText(R.id.tv_value, item.text)
            }
        }
        rvHouseInfo.adapter = adapter

        val llCommission = get<View>(R.id.ll_commission)
        // The four single rows share one item layout, so the key, value and arrow views are looked
        // up inside each row's own container.
        llCommission.findViewById<TextView>(R.id.tv_key).text = "委托"
        llCommission.findViewById<TextView>(R.id.tv_value).text =
            if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) {
                "未上传委托协议"
            } else {
                mHouseDetailData!!.entrust.entrustInfo
            }
        llCommission.findViewById<ImageView>(R.id.iv_more).visibility =
            if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) View.GONE else View.VISIBLE

        // isNotEmpty needs a non-null entrustInfo, whereas the lines above tolerate null. The row
        // is clickable only when agreement text exists.
        if (mHouseDetailData!!.entrust.entrustInfo.isNotEmpty()) {
            llCommission.setOnClickListener {
                startAnimationActivity(
                    Intent(mContext, HouseEsfEntrustActivity::class.java)
                        .putExtra(
                            "EXTRA_HOUSE_ESF_ID",
                            mHouseId
                        ).putExtra("MANAGER_TYPE", 0)
                )
            }
        }

        // The grey colour marks the placeholder text; rows with real content keep the layout's
        // colour.
        if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) {
            llCommission.findViewById<TextView>(R.id.tv_value)
                .setTextColor(Color.parseColor("#999999"))
        }

        val llDocument = get<View>(R.id.ll_document)
        llDocument.findViewById<TextView>(R.id.tv_key).text = "备件"
        llDocument.findViewById<TextView>(R.id.tv_value).text =
            if (mHouseDetailData!!.entrust.partInfo.isNullOrEmpty()) {
                "未上传备件信息"
            } else {
                mHouseDetailData!!.entrust.partInfo
            }
        llDocument.findViewById<ImageView>(R.id.iv_more).visibility =
            if (mHouseDetailData!!.entrust.partInfo.isNullOrEmpty()) View.GONE else View.VISIBLE

        // As with the commission row, only a non-empty partInfo gets a click target; otherwise the
        // placeholder is greyed.
        if (mHouseDetailData!!.entrust.partInfo.isNotEmpty()) {
            llDocument.setOnClickListener {
                startAnimationActivity(
                    Intent(
                        mContext,
                        HouseEsfSpareManagerActivity::class.java
                    ).putExtra(
                        "EXTRA_HOUSE_ESF_ID",
                        mHouseId
                    ).putExtra("MANAGER_TYPE", 0)
                )
            }
        } else {
            llDocument.findViewById<TextView>(R.id.tv_value)
                .setTextColor(Color.parseColor("#999999"))
        }

        val llDownPayment = get<View>(R.id.ll_down_payment)
        llDownPayment.findViewById<TextView>(R.id.tv_key).text = "首付"
        llDownPayment.findViewById<TextView>(R.id.tv_value).text =
            if (mHouseDetailData!!.firstPayment.isNullOrEmpty()) {
                "暂无"
            } else {
                mHouseDetailData!!.firstPayment
            }
        llDownPayment.findViewById<ImageView>(R.id.iv_more).visibility =
            if (mHouseDetailData!!.firstPayment.isNullOrEmpty()) View.GONE else View.VISIBLE
        // This listener is set even when firstPayment is empty and the arrow is hidden. The
        // calculator receives listingPrice scaled by 10000, e.g. 350 becomes 3500000.
        llDownPayment.setOnClickListener {
            startAnimationActivity(
                Intent(
                    mContext,
                    WebViewJsActivity::class.java
                ).putExtra(
                    "EXTRA_URL",
                    "https://dealdata.example/#/pages/calculator/lite?loanTerm=30&totalAmount=${mHouseDetailData!!.listingPrice * 10000}&type=2&"
                ).putExtra("EXTRA_SHOW_TITLE", false)
            )
        }

        val llMore = get<View>(R.id.ll_more)
        llMore.findViewById<TextView>(R.id.tv_key).text = "更多"
        llMore.findViewById<TextView>(R.id.tv_value).text = "看房、价格、业主、房源、小区等"
        llMore.findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
        llMore.setOnClickListener {
            showMoreDialog()
        }

        val time =
            DateUtil.formatType(mHouseDetailData!!.moreInfo.baseInfo.inDate, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss")

        get<TextView>(R.id.tv_record_house_date).text =
            "录盘 ${dateDispose(time!!)} "
        get<TextView>(R.id.tv_house_number).text =
            "编号  ${mHouseDetailData!!.houseCode}  复制"

        // Copies only houseCode, without the "编号" label and "复制" text shown in the view.
        get<TextView>(R.id.tv_house_number).setOnClickListener {
            val clipboard: ClipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText(
                "text",
                mHouseDetailData!!.houseCode.toString()
            )
            clipboard.setPrimaryClip(clip)
            ToastUtil.showTextToast("已复制")
        }


        //选盘功能
        if (mHouseDetailData!!.shelvesStatus == "2") {
            if (mHouseDetailData!!.status == 1) {
                if (!mHouseDetailData!!.isSeal) {
                    if (mHouseDetailData!!.isOutSite) {
                        get<LinearLayout>(R.id.ll_over_shop).visibility = View.VISIBLE
                    } else {
                        get<LinearLayout>(R.id.ll_over_shop).visibility = View.GONE
                    }
                } else {
                    get<LinearLayout>(R.id.ll_over_shop).visibility = View.GONE
                }
            } else {
                get<LinearLayout>(R.id.ll_over_shop).visibility = View.GONE
            }
        } else {
            get<LinearLayout>(R.id.ll_over_shop).visibility = View.GONE
        }

        //收盘功能
        if (mHouseDetailData!!.shelvesStatus == "2") {
            if (mHouseDetailData!!.status == 1) {
                if (!mHouseDetailData!!.isSeal) {
                    get<LinearLayout>(R.id.ll_over_house).visibility = View.VISIBLE
                } else {
                    get<LinearLayout>(R.id.ll_over_house).visibility = View.GONE
                }
            } else {
                get<LinearLayout>(R.id.ll_over_house).visibility = View.GONE
            }
        } else {
            get<LinearLayout>(R.id.ll_over_house).visibility = View.GONE
        }


        get<TextView>(R.id.tv_select_house).setOnClickListener {
            startAnimationActivity(
                Intent(mContext, PickingHouseActivity::class.java).putExtra("houseid", mHouseId)
                    .putExtra("housetype", 2)
            )
        }

        //选盘
        get<LinearLayout>(R.id.ll_over_shop).setOnClickListener {
            // Toggles the shop state: an already-shopped house is removed, otherwise it is added.
            if (mHouseDetailData!!.isShoped) {
                loadRemoveShop()
            } else {
                loadIsShop()
            }
        }


        // For companyType 3 the follow button is hidden when shelvesStatus is "0" or "1". Other
        // company types hide it only for "1".
        if (mHouseDetailData!!.companyType == 3) {
            if (mHouseDetailData!!.shelvesStatus == "0") {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.GONE
            } else {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.VISIBLE
                if (mHouseDetailData!!.shelvesStatus == "1") {
                    get<LinearLayout>(R.id.ll_over_follow).visibility = View.GONE
                }
            }

        } else {
            get<LinearLayout>(R.id.ll_over_follow).visibility = View.VISIBLE
            if (mHouseDetailData!!.shelvesStatus == "1") {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.GONE
            }
        }
        //自选
        get<LinearLayout>(R.id.ll_over_follow).setOnClickListener {
            // Sends the opposite of the current focus flag, so each tap flips the follow state.
            loadFollow(!mHouseDetailData!!.isIsFocus, "2")
        }
        // Sets the initial follow and shop visuals from the loaded data, after the listeners are
        // attached.
        initFollowState(mHouseDetailData!!.isIsFocus)
        initShopState(mHouseDetailData!!.isShoped)

        initKey()
    }

}
