package com.zalmetix.saas.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.content.Intent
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
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.text.DecimalFormat

// This file shows part 11 of 19 of the HouseRentDetailActivity class. This part fills the
// overview list and binds the commission, document, more, record, shop and follow controls.
// Members used here but declared in other parts of the class:
//   private fun dateDispose(date: String): String
//   fun initKey()
//   private fun showMoreDialog()
//   private fun initFollowState(isFocus: Boolean)
//   private fun loadFollow(focuse: Boolean, focusType: String)
//   private fun loadIsShop()
//   private fun loadRemoveShop()
//   private fun initShopState(isFocus: Boolean)
class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    // 房源基本信息
    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    // 房源ID
    private var mHouseId: Int = 0

    // 房源概况基本信息
    fun fillOverViewDataInfo() {
        val mRvHouseInfo = get<RecyclerView>(R.id.rv_house_info)
        mRvHouseInfo.setHasFixedSize(true)
        // Two columns place the label cells row by row in the order they are added to mList.
        mRvHouseInfo.layoutManager = GridLayoutManager(mContext, 2)
        // Nested scrolling is turned off so the grid scrolls together with the page instead of on
        // its own.
        mRvHouseInfo.isNestedScrollingEnabled = false
        val mList = ArrayList<TextLableBean>()
        //押金
        val decFormat = DecimalFormat("#,###")
        // The deposit is formatted with the "#,###" pattern, which groups thousands and rounds
        // away any fraction, so 12500 shows as "12,500元" and 800.6 shows as "801元". Unlike the
        // agent fee below, a null deposit is not replaced by "-".
        mList.add(TextLableBean("押金", decFormat.format(mHouseDetailData!!.depositAmount).toString() + "元"))
        //中介费
        mList.add(TextLableBean("中介费", if (mHouseDetailData!!.agentAmount == null) "-" else decFormat.format(mHouseDetailData!!.agentAmount).toString() + "元"))
        //挂牌日期
        mList.add(TextLableBean("挂牌", if (mHouseDetailData!!.listingTime == null) "-" else mHouseDetailData!!.listingTime.replace("-", ".")))
        //等级
        when (mHouseDetailData!!.houseLevel) {
            1 -> {
                mList.add(TextLableBean("等级", "A级(聚焦房)"))
            }
            2 -> {
                mList.add(TextLableBean("等级", "B级"))
            }
            3 -> {
                mList.add(TextLableBean("等级", "C级"))
            }
            else -> {
                mList.add(TextLableBean("等级", "未分级"))
            }
        }
        //空置
        if (mHouseDetailData!!.moreInfo.baseInfo.houseStatus != null && mHouseDetailData!!.moreInfo.baseInfo.houseStatus.isNotEmpty())
            mList.add(TextLableBean("空置", mHouseDetailData!!.moreInfo.baseInfo.houseStatus))
        else
            mList.add(TextLableBean("空置", "-"))
        //类型
        mList.add(TextLableBean("类型", if (mHouseDetailData!!.moreInfo.baseInfo.buildingTypeStr.isNullOrEmpty().not()) mHouseDetailData!!.moreInfo.baseInfo.buildingTypeStr else "-"))

        //朝向
        mList.add(TextLableBean("朝向", if (mHouseDetailData!!.moreInfo.baseInfo.orientationName.isNullOrEmpty().not()) mHouseDetailData!!.moreInfo.baseInfo.orientationName else "-"))

        //用途
        when (mHouseDetailData!!.moreInfo.baseInfo.propertyType) {
            // Only propertyType values 0 to 5 add a row. Any other value adds no "用途" entry at
            // all, so every later cell in the two-column grid moves up one place.
            0 -> mList.add(TextLableBean("用途", "-"))
            1 -> mList.add(TextLableBean("用途", "住宅"))
            2 -> mList.add(TextLableBean("用途", "公寓"))
            3 -> mList.add(TextLableBean("用途", "别墅"))
            4 -> mList.add(TextLableBean("用途", "写字楼"))
            5 -> mList.add(TextLableBean("用途", "商铺"))
        }
        //装修
        when (mHouseDetailData!!.moreInfo.baseInfo.decoration) {
            // As with "用途", a decoration value outside 0 to 5 leaves out the "装修" row and shifts
            // the cells after it.
            0 -> mList.add(TextLableBean("装修", "-"))
            1 -> mList.add(TextLableBean("装修", "毛坯"))
            2 -> mList.add(TextLableBean("装修", "简装"))
            3 -> mList.add(TextLableBean("装修", "普装"))
            4 -> mList.add(TextLableBean("装修", "精装"))
            5 -> mList.add(TextLableBean("装修", "豪装"))
        }
        //年代
        mList.add(TextLableBean("年代", if (mHouseDetailData!!.moreInfo.baseInfo.buildingTime != null && mHouseDetailData!!.moreInfo.baseInfo.buildingTime.isNotEmpty()) mHouseDetailData!!.moreInfo.baseInfo.buildingTime else "-"))
        //电梯
        mList.add(TextLableBean("电梯", if (mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio != null && mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio.isNotEmpty()) mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio else "-"))
        // 楼层
        val floorLocationDesc: String = mHouseDetailData!!.floorLocationDesc
        // The server sends "暂无数据" when the total floor count is unknown. This check compares
        // against that string rather than testing for null. Only the location description is shown
        // in this case.
        if (floorLocationDesc.isNotEmpty() && mHouseDetailData!!.totalFloorNumber.equals("暂无数据")) {
            mList.add(TextLableBean("楼层", floorLocationDesc))
        } else if (floorLocationDesc.isNullOrEmpty() && !mHouseDetailData!!.totalFloorNumber.equals("暂无数据")) {
            // There is no location description here, so the total floor count is shown alone.
            mList.add(TextLableBean("楼层", mHouseDetailData!!.totalFloorNumber))
        } else if (floorLocationDesc.isNotEmpty() && !mHouseDetailData!!.totalFloorNumber.equals("暂无数据")) {
            // Both floor values are present and are joined with a slash, so "中层" and "18" show as
            // "中层/18".
            mList.add(TextLableBean("楼层", floorLocationDesc + "/" + mHouseDetailData!!.totalFloorNumber))
        } else {
            // If both floor values are missing, the grid shows "-".
            mList.add(TextLableBean("楼层", "-"))
        }
        //看房
        mList.add(TextLableBean("看房", if (mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime != null && mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime.isNotEmpty()) mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime else "-"))

        // The adapter receives the list only after every row has been added. The list is not
        // changed after this point in this method.
        mRvHouseInfo.adapter = FillOverViewDataInfoAdapter(mRvHouseInfo, mList)
        //委托
        get<LinearLayout>(R.id.ll_commission).findViewById<TextView>(R.id.tv_key).text = "委托"
        get<LinearLayout>(R.id.ll_commission).findViewById<TextView>(R.id.tv_value).text = if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) "未上传委托协议" else mHouseDetailData!!.entrust.entrustInfo
        get<LinearLayout>(R.id.ll_commission).findViewById<ImageView>(R.id.iv_more).visibility = if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A click listener is attached only when entrust info exists, so the row opens the entrust
        // screen only when there is something to show.
        if (mHouseDetailData!!.entrust.entrustInfo.isNotEmpty())
            get<LinearLayout>(R.id.ll_commission).setOnClickListener {
                startAnimationActivity(Intent(mContext, HouseEsfEntrustActivity::class.java).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra("MANAGER_TYPE", 0))
            }
        if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty())
            // Missing entrust info is greyed out so it stands apart from real values.
            get<LinearLayout>(R.id.ll_commission).findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#999999"))
        //备件
        get<LinearLayout>(R.id.ll_document).findViewById<TextView>(R.id.tv_key).text = "备件"
        // The document row follows the same pattern as the commission row: a placeholder text with
        // no arrow when there is no part info.
        get<LinearLayout>(R.id.ll_document).findViewById<TextView>(R.id.tv_value).text = if (mHouseDetailData!!.entrust.partInfo.isNullOrEmpty()) "未上传备件信息" else mHouseDetailData!!.entrust.partInfo
        get<LinearLayout>(R.id.ll_document).findViewById<ImageView>(R.id.iv_more).visibility = if (mHouseDetailData!!.entrust.partInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (mHouseDetailData!!.entrust.partInfo.isNotEmpty())
            get<LinearLayout>(R.id.ll_document).setOnClickListener {
                startAnimationActivity(Intent(mContext, HouseEsfSpareManagerActivity::class.java).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra("MANAGER_TYPE", 0))
            }
        else get<LinearLayout>(R.id.ll_document).findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#999999"))
        //更多
        get<LinearLayout>(R.id.ll_more).findViewById<TextView>(R.id.tv_key).text = "更多"
        get<LinearLayout>(R.id.ll_more).findViewById<TextView>(R.id.tv_value).text = "看房、价格、业主、房源、小区等"
        get<LinearLayout>(R.id.ll_more).findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
        get<LinearLayout>(R.id.ll_more).setOnClickListener {
            showMoreDialog()
        }
        //录盘
        val date = DateUtil.formatType(mHouseDetailData!!.moreInfo.baseInfo.inDate, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss")
        // inDate must arrive as "yyyy-MM-dd HH:mm:ss". It is converted to the year/month/day
        // Chinese pattern and then passed through dateDispose.
        get<TextView>(R.id.tv_record_house_date).text = "录盘 ${dateDispose(date)} "
        //房源编号
        get<TextView>(R.id.tv_house_number).text = "编号  ${mHouseDetailData!!.houseCode}  复制"

        get<TextView>(R.id.tv_house_number).setOnClickListener {
            val mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only the raw houseCode is copied to the clipboard, not the displayed text with the
            // "编号" and "复制" labels.
            val mClipData: ClipData = ClipData.newPlainText("text", mHouseDetailData!!.houseCode.toString())
            mClipboardManager.setPrimaryClip(mClipData)
            ToastUtil.showTextToast("已复制")
        }

        // The shop button appears only when four conditions all hold: shelvesStatus is the string
        // "2", status is 1, isSeal is false, and isOutSite is true. In every other case it is
        // hidden.
        if (mHouseDetailData!!.shelvesStatus == "2") {
            if (mHouseDetailData!!.status == 1) {
                if (mHouseDetailData!!.isSeal == false) {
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

        // The picking entry uses the same rule as the shop button, except that isOutSite is not
        // checked.
        if (mHouseDetailData!!.shelvesStatus == "2") {
            if (mHouseDetailData!!.status == 1) {
                if (mHouseDetailData!!.isSeal == false) {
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
            startAnimationActivity(Intent(mContext, PickingHouseActivity::class.java).putExtra("houseid", mHouseId).putExtra("housetype", 1))
        }

        get<LinearLayout>(R.id.ll_over_shop).setOnClickListener {
            // The shop action works as a toggle: it removes the listing when isShoped is true and
            // adds it when isShoped is false.
            if (mHouseDetailData!!.isShoped)
                loadRemoveShop()
            else
                loadIsShop()
        }


        // Only when companyType is 3 does the shelf status matter, and shelvesStatus "0" then
        // hides following. Every other company type always shows the follow control.
        if (mHouseDetailData!!.companyType == 3) {//根据上架状态显示是否可跟进
            if (mHouseDetailData!!.shelvesStatus == "0") {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.GONE
            } else {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.VISIBLE
            }
        } else {
            get<LinearLayout>(R.id.ll_over_follow).visibility = View.VISIBLE
        }
        get<LinearLayout>(R.id.ll_over_follow).setOnClickListener {
            // The current focus flag is negated before it is passed on, so each click asks for the
            // opposite of the state stored in the detail data.
            loadFollow(!mHouseDetailData!!.isIsFocus, "2")
        }
        // These state initialisers run after every listener above has been bound. They take their
        // starting state from the freshly loaded detail data.
        initFollowState(mHouseDetailData!!.isIsFocus)
        initShopState(mHouseDetailData!!.isShoped)
        initKey()
    }

}
