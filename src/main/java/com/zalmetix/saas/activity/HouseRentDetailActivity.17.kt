package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoIsAddResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.IsWeiShopResponse
import com.zalmetix.saas.entity.LableBean
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    var mHouseId = 0
    var maintainerStaffTV: TextView? = null
    var roleType = 0
    var buildingUnitNoNumberList = ArrayList<String>()
    var buildingUnitNoAlphabetList = ArrayList<String>()
    var buildingUnitNoTypeList = ArrayList<String>()
    var buildingLevelList = ArrayList<LableBean>()
    var buildingUnitNumberNumberList = ArrayList<String>()
    var buildingUnitNumberAlphabetList = ArrayList<String>()
    var buildingUnitNumberOtherList = ArrayList<String>()
    var buildingUnitNumberTypeList = ArrayList<String>()
    var buildingUnitList = ArrayList<LableBean>()
    var maintainerStaffID = ""
    private fun loadCheckIsAddHouseDoorNumberInfo(
        buildingName: String,
        follorNo: Int,
        houseNo: String,
        totalFollor: Int,
        unitName: String,
    ) {
        // mHouseDetailData must already be loaded; the call throws if the detail request has not
        // filled it yet.
        AppContext.getApi().setHouseCheckIsaddBuildingNumber(
            1,
            mHouseDetailData!!.communityId,
            buildingName,
            follorNo,
            houseNo,
            totalFollor,
            unitName,
            object : JsonCallback<HouseEsfCheckHouseNoIsAddResponse?>(
                HouseEsfCheckHouseNoIsAddResponse::class.java,
            ) {
                override fun onSuccess(
                    houseEsfCheckHouseNoIsAddResponse: HouseEsfCheckHouseNoIsAddResponse?,
                    call: Call?,
                    response: Response?,
                ) {
                    // The server returns a string flag; only the exact text "true" lets the door
                    // number be added, and any other value is treated as already added.
                    if (houseEsfCheckHouseNoIsAddResponse!!.data.value.equals("true")) {
                        loadAddHouseDoorNumberInfo(
                            buildingName,
                            follorNo,
                            houseNo,
                            totalFollor,
                            unitName,
                        )
                    } else {
                        ToastUtil.showTextToast("信息已被添加")
                    }
                }
            },
        )
    }

    fun createBuildUnitNoData() {
        buildingUnitNoTypeList.add("数字单元")
        buildingUnitNoTypeList.add("字母单元")
        // Numbered units are zero padded to two digits, e.g. 7 becomes "07" and 42 stays "42", for
        // 1 to 99.
        for (i in 1..99) {
            buildingUnitNoNumberList.add(if (i < 10) "0$i" else i.toString())
        }
        // Character codes 65 to 90 give the letters A to Z.
        var i = 65
        while (i <= 90) {
            buildingUnitNoAlphabetList.add(i.toChar().toString())
            i++
        }
    }

    fun showWriteLDUnitNoDialog(text: TextView?) {
        LdUnitNoMoreDialog(
            this,
            text,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun createBuildLevelData() {
        // Entry 0 stands for a detached building; entries 1 to 99 carry their floor number in the
        // second field.
        buildingLevelList.add(LableBean(false, 0, 0, "独栋"))
        for (i in 1..99) {
            buildingLevelList.add(LableBean(false, i, 0, "${i}层"))
        }
    }

    /**
     * Suspends until the dialog resumes the continuation with the chosen value. If the dialog is
     * dismissed without resuming, the caller stays suspended.
     */
    suspend fun showWriteLevelUnitDialog(text: TextView?) =
        suspendCoroutine<Int> { continuation ->
            LevelUnitMoreDialog(
                this,
                text,
                continuation,
                mContext,
            )
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10,
                ).fromBottom()
                .showDialog()
        }

    fun createBuildUnitNumberData() {
        buildingUnitNumberTypeList.add("数字单元")
        buildingUnitNumberTypeList.add("字母单元")
        buildingUnitNumberTypeList.add("其他")
        for (i in 1..9) {
            buildingUnitNumberNumberList.add("${i}单元")
        }
        // Codes 65 to 74 give A to J, so the letter units run from "A单元" to "J单元".
        var i = 65
        while (i <= 74) {
            buildingUnitNumberAlphabetList.add("${i.toChar()}单元")
            i++
        }
        buildingUnitNumberOtherList.add("无单元")
    }

    fun showWriteLDUnitNumberDialog(text: TextView?) {
        LdUnitNumberMoreDialog(
            this,
            text,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun createBuildData() {
        buildingUnitList.add(LableBean(false, 0, 0, "栋"))
        buildingUnitList.add(LableBean(false, 0, 0, "座"))
        buildingUnitList.add(LableBean(false, 0, 0, "弄"))
        buildingUnitList.add(LableBean(false, 0, 0, "号"))
        buildingUnitList.add(LableBean(false, 0, 0, "号楼"))
        buildingUnitList.add(LableBean(false, 0, 0, "幢"))
    }

    fun showWriteLDUnitDialog(text: TextView?) {
        LdUnitMoreDialog(
            this,
            text,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Total floor labels run from "共1层" to "共99层", with the count as the second field.
     */
    fun createBuildAllLevelData() {
        for (i in 1..99) {
            buildingAllLevelList.add(LableBean(false, i, 0, "共${i}层"))
        }
    }

    var buildingAllLevelList = ArrayList<LableBean>()
    /**
     * Like the level dialog, this suspends until AllLevelUnitMoreDialog resumes the continuation.
     */
    suspend fun showWriteAllLevelUnitDialog(text: TextView?) =
        suspendCoroutine<Int> { continuation ->
            AllLevelUnitMoreDialog(
                this,
                text,
                continuation,
                mContext,
            )
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10,
                ).fromBottom()
                .showDialog()
        }

    fun showWriteDoorplateDialog(
        buildNumber: String?,
        unitNumber: String?,
        buildLevel: String?,
    ) {
        WriteDoorplateMoreDialog(
            buildNumber,
            unitNumber,
            buildLevel,
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun showDoorplateSelectSureDialog(bean: HouseBulidingNumberResponse.Data?) {
        DoorplateSelectSureMoreDialog(
            this,
            bean,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun showDoorplateSelectDialog() {
        DoorplateSelectMoreDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 5 / 10,
            ).fromBottom()
            .showDialog()
    }

    private fun showDoorplateDialog() {
        DoorplateMoreDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    private fun showRecordDialog() {
        RecordMoreDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).fromBottomToMiddle()
            .showDialog()
    }

    fun offHouseOutSiteInfo() {
        showLoadingView()
        AppContext.getApi().offHouseOUtSiteInfo(
            mHouseId,
            object : JsonCallback<BaseEntity<*>?>(BaseEntity::class.java) {
                override fun onSuccess(
                    baseEntityBaseResponse: BaseEntity<*>?,
                    call: Call?,
                    response: Response?,
                ) {
                    // On success the page is reloaded with type 4, so any error shows as a toast
                    // and not as an error page.
                    if (baseEntityBaseResponse!!.code == 0) {
                        loadDetailData(4)
                    }
                }

                override fun onAfter(
                    baseEntityBaseResponse: BaseEntity<*>?,
                    e: Exception?,
                ) {
                    super.onAfter(baseEntityBaseResponse, e)
                    hideLoadingView()
                }
            },
        )
    }

    fun loadDetailData(type: Int) {
        // The whole reload runs 500 ms after the call, inside lifecycleScope, so it is cancelled
        // if the activity is destroyed before or during it.
        mUiHandler.postDelayed({
            lifecycleScope.launch {
                val postError: suspend (Any, Int) -> Unit = { t, code ->
                    runOnUiThread {
                        // type 1 reports the error through the page state layout; any other type
                        // only shows a toast and leaves the current content in place.
                        if (type == 1) stateLayout.showErrorView(t.toString())
                        else ToastUtil.showTextToast(t.toString())
                    }
                }

                // type 1 swaps the whole page into its loading state; other types keep the page
                // and overlay the loading view.
                if (type == 1) stateLayout.showLoadingView()
                else showLoadingView()

                // Returns early with no hideLoadingView call, so the loading indicator shown above
                // stays up when either part of the result is null.
                val (musterfield, resp) = loadHouseDetailForAll(mHouseId, checkType = 4)
                if (musterfield == null || resp == null) {
                    return@launch
                }

                // A response counts as success only when code is 0 and data is present; anything
                // else shows msg and stops before any view is touched.
                if (resp.code != 0 || resp.data == null) {
                    postError(resp.msg?.local().toString(), resp.code)
                    return@launch
                }

                runOnUiThread {
                    // Filled with the first phone entry of the type 1 maintainer; the call button
                    // reads it when clicked, so it stays empty if no such maintainer exists.
                    var saleId = ""

                    rvFields.adapter!!.setList(musterfield)

                    mHouseDetailData = resp.data.apply {
                        runOnUiThread {
                            MainApplication.getRegionBean(communityBlock)?.let {
                                tvBlock.text = it.getNameByLang()
                                tvBlock2.text = it.getNameByLang()
                            }
                            MainApplication.getRegionBean(regionId)?.let {
                                tvRegion.text = it.getNameByLang()
                                tvRegion2.text = it.getNameByLang()
                            }
                        }
                        if (saleHouseMaintainerList != null) {
                            // Maintainer type 1 fills the sale name and phone, type 2 fills the
                            // plate fields; other types are ignored. With several entries of one
                            // type, the last one wins.
                            for (i in saleHouseMaintainerList.indices) {
                                when (saleHouseMaintainerList[i].type) {
                                    1 -> {
                                        tvSaleName.text = saleHouseMaintainerList[i].username
                                        saleHouseMaintainerList[i].getPhoneNoTextList().let {
                                            if (it != null && it.size > 0) {
                                                saleId = it[0]
                                            }
                                        }
                                    }

                                    2 -> {
                                        // The plate name comes from optUser, not from the
                                        // maintainer entry; only the phone is taken from the list.
                                        if (optUser != null) {
                                            tvPlateName.text = optUser.realname
                                        }
                                        saleHouseMaintainerList[i]
                                            .getPhoneNoTextList()
                                            .let {
                                                if (it != null && it.size > 0) {
                                                    tvPlateMobile.text = it.get(0)
                                                }
                                            }
                                    }
                                }
                            }
                        }
                        // A missing weChatRole is stored as 0; this value is later sent as the
                        // role in houseOperatorChange.
                        roleType = resp.data.weChatRole ?: 0

                        initFollowState(isFocus)
                        tvCreationTime.text = createTime

                        // "未知" and a null house type both fall back to "普通住宅".
                        tvBadge1.text = houseTypeText.takeIf { it != "未知" } ?: "普通住宅"

                        // Titles are placed by position: 0 fills both main title views, 1 the
                        // community title, 2 the third title, and every later index overwrites
                        // tvBadge2, so the last one wins. Null entries leave their view unchanged.
                        houseCommunityTitle.forEachIndexed { index, title ->
                            if (title == null) return@forEachIndexed
                            when(index) {
                                0 -> {
                                    tvHouseTitle.text = title
                                    tvHouseTitle2.text = title
                                }
                                1 -> {
                                    tvHouseCommunityTitle.text = title
                                }
                                2 -> {
                                    tvHouseTitle3.text = title
                                }
                                else -> tvBadge2.text = title
                            }
                        }


                        tvBottomContent1.text = leaseHouseText
                        tvBottomContent2.text = leaseRegionText
                        tvBottomContent3.text = leaseRegionBiggestText

                        ivCall.setOnClickListener {
                            PhoneCallDialogFragment.show(
                                supportFragmentManager,
                                saleId.split(","),
                                this
                            )
                        }
                    }
                }
                // hideLoadingView is called even when type is 1, where stateLayout was used
                // instead.
                hideLoadingView()
            }
        }, 500)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 returns the staff picker result; only the first selected entry is used.
        if (requestCode == 100) {
            TLog.e("backdata==" + GsonUtils.toJson(data))
            if (data == null) {
                return
            }
            // The selected staff list arrives as a Serializable extra
            val serializableExtra =
                data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN")
            if (serializableExtra != null) {
                // Unchecked cast: the extra must be a List of StoreGroupTreeResponse.DataBean or
                // the casts below throw.
                val list = serializableExtra as List<Any?>
                if (list.size > 0) {
                    // The operator change request is delayed 500 ms and sends the id field, while
                    // maintainerStaffID stores the userid field, so the two can differ.
                    mUiHandler.postDelayed({
                        houseOperatorChange(
                            roleType,
                            (list[0] as StoreGroupTreeResponse.DataBean).id,
                        )
                    }, 500)
                    maintainerStaffTV?.text =
                        (list[0] as StoreGroupTreeResponse.DataBean).name
                    maintainerStaffID =
                        (list[0] as StoreGroupTreeResponse.DataBean).userid.toString()
                }
            }
        }
    }

    fun houseOperatorChange(
        roleType: Int,
        share: Int,
    ) {
        lifecycleScope.launch {
            showLoadingView()
            AppContext.getApi().houseOperatorChange(
                mHouseId,
                roleType.toString(),
                share,
                "",
                HouseOperatorChangeCallback(
                    this@HouseRentDetailActivity,
                    BaseEntity::class.java,
                ),
            )
        }
    }

    private fun showAgainHouseDialog(invalidFromShelvesStatus: Int) {
        // type is fixed at 1 for this dialog.
        var type = 1
        AgainHouseMoreDialog(
            this,
            invalidFromShelvesStatus,
            type,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    private fun showAgainHousePersonDialog() {
        AgainHousePersonMoreDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun loadAgainHouse(
        mantainUserId: String?,
        plate: String?,
    ) {
        showLoadingView()
        AppContext.getApi().setHouseAgainHouse(
            mHouseId,
            mantainUserId,
            plate,
            object : JsonCallback<BaseEntity<*>?>(BaseEntity::class.java) {
                override fun onSuccess(
                    baseEntityBaseResponse: BaseEntity<*>?,
                    call: Call,
                    response: Response?,
                ) {
                    if (baseEntityBaseResponse!!.code == 0) {
                        // After reshelving, the page is refreshed through loadData, not
                        // loadDetailData.
                        loadData()
                    }
                }

                override fun onAfter(
                    t: BaseEntity<*>?,
                    e: Exception?,
                ) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            },
        )
    }

    /**
     * Both the bottom bar and header follow controls are kept in the same state; red text and "取关"
     * mean followed.
     */
    private fun initFollowState(isFocus: Boolean) {
        (get(R.id.iv_bottom_follow) as ImageView).setImageResource(
            if (isFocus) R.mipmap.icon_followed else R.mipmap.icon_follow
        )
        (get(R.id.tv_bottom_follow) as TextView).text = if (isFocus) "取关" else "关注"
        (get(R.id.tv_bottom_follow) as TextView).setTextColor(
            if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))

        (get(R.id.iv_follow) as ImageView).setImageResource(
            if (isFocus) R.mipmap.icon_followed else R.mipmap.icon_follow
        )
        (get(R.id.tv_follow) as TextView).text = if (isFocus) "取关" else "关注"
        (get(R.id.tv_follow) as TextView).setTextColor(
            if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
    }

    private fun loadFollow(
        focuse: Boolean,
        focusType: String,
    ) {
        showLoadingView()
        AppContext.getApi().focusToggle(
            focuse,
            focusType,
            mHouseId,
            object : JsonCallback<BaseEntity<*>?>(BaseEntity::class.java) {
                override fun onSuccess(
                    baseEntityBaseResponse: BaseEntity<*>?,
                    call: Call,
                    response: Response?,
                ) {
                    if (baseEntityBaseResponse!!.code == 0) {
                        // The follow state is flipped locally after the server confirms, not read
                        // back, so local and server state stay in step only if the request really
                        // toggled it.
                        mHouseDetailData!!.setIsFocus(!mHouseDetailData!!.isIsFocus())
                        initFollowState(mHouseDetailData!!.isIsFocus())
                    }
                }

                override fun onAfter(
                    t: BaseEntity<*>?,
                    e: Exception?,
                ) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            },
        )
    }

    private fun loadIsShop() {
        showLoadingView()
        AppContext.getApi().isWeiShop(
            object : JsonCallback<IsWeiShopResponse?>(
                IsWeiShopResponse::class.java,
            ) {
                override fun onSuccess(
                    isWeiShopResponse: IsWeiShopResponse?,
                    call: Call?,
                    response: Response?,
                ) {
                    // If the user already has at least one shop, the house is inserted directly;
                    // otherwise the shop dialog is shown.
                    if (isWeiShopResponse!!.data != null && isWeiShopResponse!!.data.size > 0) {
                        loadInsertShop()
                    } else {
                        showWeiShopDialog()
                    }
                }

                override fun onAfter(
                    isWeiShopResponse: IsWeiShopResponse?,
                    e: Exception?,
                ) {
                    super.onAfter(isWeiShopResponse, e)
                    hideLoadingView()
                }
            },
        )
    }

    private fun showWeiShopDialog() {
        WeiShopMoreDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }
}
