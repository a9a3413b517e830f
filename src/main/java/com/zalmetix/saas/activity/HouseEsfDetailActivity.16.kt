package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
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
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Response

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    //房源id
    private var mHouseId = 0

    /**
     * 运营信息修改
     */
    var maintainerStaffTV: TextView? = null

    var roleType = 0

    /**
     * 检查门牌号是否已添加，未添加时再添加
     */
    private fun loadCheckIsAddHouseDoorNumberInfo(
        buildingName: String,
        follorNo: Int,
        houseNo: String,
        totalFollor: Int,
        unitName: String
    ) {
        // Checks first and adds only when the server answers the string "true", so an existing
        // door number is never added twice. Needs mHouseDetailData loaded first, or the !! throws.
        AppContext.getApi().setHouseCheckIsaddBuildingNumber(
            1,
            mHouseDetailData!!.communityId,
            buildingName,
            follorNo,
            houseNo,
            totalFollor,
            unitName,
            object : JsonCallback<Any?>(HouseEsfCheckHouseNoIsAddResponse::class.java) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    val data = o as HouseEsfCheckHouseNoIsAddResponse
                    // Compares against the text "true", not a boolean, so any other value,
                    // including null, takes the "already added" branch.
                    if (data.data.value == "true") {
                        loadAddHouseDoorNumberInfo(buildingName, follorNo, houseNo, totalFollor, unitName)
                    } else {
                        ToastUtil.showTextToast("信息已被添加")
                    }
                }
            })
    }

    /**
     * Only appends and never clears, so a second call duplicates every entry in all three lists.
     */
    fun createBuildUnitNoData() {
        buildingUnitNoTypeList!!.add("数字单元")
        buildingUnitNoTypeList!!.add("字母单元")
        for (i in 1..99) {
            // Pads single digits to two characters: 1 gives "01", 9 gives "09", and 10 stays "10".
            // The list holds 99 entries, "01" to "99".
            buildingUnitNoNumberList!!.add(if (i < 10) "0$i" else "$i")
        }
        // Char codes 65 to 90 give the 26 capital letters "A" to "Z".
        for (i in 65..90) {
            buildingUnitNoAlphabetList!!.add(Character.valueOf(i.toChar()).toString())
        }
    }

    fun showWriteLDUnitNoDialog(text: TextView?) {
        UnitNoMoreDialog(this@HouseEsfDetailActivity, text, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * 上为数字
     */
    val buildingUnitNoNumberList = ArrayList<String>()

    /**
     * 上为字母
     */
    val buildingUnitNoAlphabetList = ArrayList<String>()

    /**
     * 上类型
     */
    val buildingUnitNoTypeList = ArrayList<String>()

    //endregion
    /**
     * 几层单元类型
     */
    //region
    fun createBuildLevelData() {
        // Level 0 is "独栋" and is kept first, so index i matches level i for the 1 to 99 entries.
        // That makes 100 entries in all.
        buildingLevelList!!.add(LableBean(false, 0, 0, "独栋"))
        for (i in 1..99) {
            buildingLevelList!!.add(LableBean(false, i, 0, "${i}层"))
        }
    }

    var buildingLevelList =
        ArrayList<LableBean>()

    /**
     * Suspends the caller until the dialog resumes the continuation with the picked value. If the
     * dialog never resumes it, the coroutine stays suspended until lifecycleScope is cancelled.
     * The height is 7/10 of the screen, so a 2000 px screen gives 1400 px.
     */
    suspend fun showWriteLevelUnitDialog(text: TextView?): Int {
        return suspendCoroutine { continuation ->
            LevelUnitMoreDialog(
                this@HouseEsfDetailActivity, text, continuation,
                mContext
            )
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(
                        mContext as Activity
                    ) * 7 / 10
                )
                .fromBottom()
                .showDialog()
        }
    }

    //endregion
    /**
     * 上单元数据
     */
    //region
    fun createBuildUnitNumberData() {
        // Appends only, so repeated calls duplicate the entries, as in createBuildUnitNoData.
        buildingUnitNumberTypeList.add("数字单元")
        buildingUnitNumberTypeList.add("字母单元")
        buildingUnitNumberTypeList.add("其他")
        for (i in 1..9) {
            // Produces "1单元" to "9单元", nine entries.
            buildingUnitNumberNumberList.add("$i" + "单元")
        }
        // Char codes 65 to 74 give ten entries, "A单元" to "J单元", not the full alphabet.
        for (i in 65..74) {
            buildingUnitNumberAlphabetList.add(Character.valueOf(i.toChar()).toString() + "单元")
        }
        buildingUnitNumberOtherList.add("无单元")
    }

    fun showWriteLDUnitNumberDialog(text: TextView?) {
        UnitNumberMoreDialog(this@HouseEsfDetailActivity, text, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * 上为数字
     */
    val buildingUnitNumberNumberList = ArrayList<String>()

    /**
     * 上为字母
     */
    val buildingUnitNumberAlphabetList = ArrayList<String>()

    /**
     * 上为其他
     */
    val buildingUnitNumberOtherList = ArrayList<String>()

    /**
     * 上类型
     */
    val buildingUnitNumberTypeList = ArrayList<String>()

    //endregion
    /**
     * 单元数据
     */
    //region
    fun createBuildData() {
        // Building suffixes carry no number, so the numeric fields stay 0.
        buildingUnitList!!.add(LableBean(false, 0, 0, "栋"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "座"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "弄"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "号"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "号楼"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "幢"))
    }

    fun showWriteLDUnitDialog(text: TextView?) {
        UnitMoreDialog(this@HouseEsfDetailActivity, text, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    var buildingUnitList = ArrayList<LableBean>()

    //endregion
    /**
     * 总层数数据
     */
    //region
    fun createBuildAllLevelData() {
        for (i in 1..99) {
            // Produces 99 entries, "共1层" to "共99层", with the floor count stored as the number
            // field.
            buildingAllLevelList!!.add(LableBean(false, i, 0, "共${i}层"))
        }
    }

    var buildingAllLevelList =
        ArrayList<LableBean>()

    suspend fun showWriteAllLevelUnitDialog(text: TextView?): Int {
        // Works like showWriteLevelUnitDialog and returns whatever value the dialog resumes with.
        return suspendCoroutine { continuation ->
            AllLevelUnitMoreDialog(this@HouseEsfDetailActivity, text, continuation,
                mContext
            )
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(
                        mContext as Activity
                    ) * 7 / 10
                )
                .fromBottom()
                .showDialog()
        }
    }
//endregion
    /**
     * 门牌号数据
     */
    //region
    fun showWriteDoorplateDialog(buildNumber: String?, unitNumber: String?, buildLevel: String?) {
        DoorplateMoreDialog(buildNumber, unitNumber, buildLevel, this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun showDoorplateSelectSureDialog(bean: HouseBulidingNumberResponse.Data?) {
        DoorplateSelectSureMoreDialog(this@HouseEsfDetailActivity, bean, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun showDoorplateSelectDialog() {
        // Fixed at half the screen height, so a 2000 px screen gives 1000 px.
        DoorplateSelectMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                WindowManager.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(
                    mContext as Activity
                ) * 5 / 10
            )
            .fromBottom()
            .showDialog()
    }

    private fun showDoorplateDialog() {
        DoorplateEditMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    //endregion

    //region
    private fun showRecordDialog() {
        // The width is 8/10 of the screen, so a 1080 px screen gives 864 px, and the height wraps
        // the content.
        RecordMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                DensityUtil.getScreenWidth(
                    mContext as Activity
                ) * 8 / 10,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            .fromBottomToMiddle()
            .showDialog()
    }

    //endregion

    /**
     * 下架房屋外场信息
     */
    fun offHouseOutSiteInfo() {
        // The loading view is hidden in onAfter, which runs on both success and failure.
        showLoadingView()
        AppContext.getApi().offHouseOUtSiteInfo(mHouseId, object : JsonCallback<Any?>(BaseEntity::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val commonEntity = o as BaseEntity
                // Only code 0 refreshes the status flow (type 4). Any other code leaves the screen
                // as it was, with no message.
                if (commonEntity.code == 0) {

                    //刷新状态流程
                    loadDetailData(4)
                }
            }

            override fun onAfter(o: Any?, e: Exception?) {
                super.onAfter(o, e)
                hideLoadingView()
            }
        })
    }

    //endregion
    /**
     * 刷新对应位置的状态
     *
     * @param type 1基本信息2图片信息3外场信息4状态流程
     */
    fun loadDetailData(type: Int){
        // Waits 500 ms before reloading. The launch runs in lifecycleScope, so it is cancelled
        // once the activity is destroyed.
        mUiHandler.postDelayed({
            lifecycleScope.launch() {
                loadDetailDataStep(type, this@HouseEsfDetailActivity)
            }
        }, 500L)
    }

    //endregion
    /**
     * 选人
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the staff picker. With no "EXTRA_SELECT_STAFF_BEAN" extra the method
        // returns without changes.
        if (requestCode == 100) {
            TLog.e("backdata==" + GsonUtils.toJson(data))
            val beanList = data?.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN")
                ?: return
            val result = beanList as List<StoreGroupTreeResponse.DataBean>
            // Only the first selected staff member is used. The server update is posted 500 ms
            // later, while the label and maintainerStaffID change at once.
            if (result.size > 0) {
                //修改
                mUiHandler.postDelayed({ houseOperatorChange(roleType, result[0].id) }, 500)
                if (maintainerStaffTV != null) {
                    maintainerStaffTV!!.text = result[0].name
                }
                // Stores userid, while the operator change sends id. These are two different
                // fields of the same bean.
                maintainerStaffID = result[0].userid.toString()

            }
        }
    }

    //endregion
    /**
     * 运营信息修改
     */
    //region
    var maintainerStaffID = ""

    //endregion
    /**
     * 修改运营人
     */
    fun houseOperatorChange(roleType: Int, share: Int) {
        // The loading view is shown inside the coroutine and hidden in onAfter, whether the
        // request succeeds or fails.
        lifecycleScope.launch {
            showLoadingView()
            val callback = object : JsonCallback<Any?>(BaseEntity::class.java) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            }
            // The fourth argument is always passed as an empty string.
            AppContext.getApi().houseOperatorChange(mHouseId, roleType.toString(), share, "", callback)
        }
    }

    //endregion
    /**
     * 弹出重新上架Dialog
     */
    //region
    private fun showAgainHouseDialog(invalidFromShelvesStatus: Int) {
        // Wraps the value in IntRef so the dialog can write the choice back to a shared holder. It
        // starts at 1.
        val isChecked = Ref.IntRef()
        isChecked.element = 1
        AgainHouseMoreDialog(
            this@HouseEsfDetailActivity, invalidFromShelvesStatus, isChecked,
            mContext
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    //endregion
    /**
     * 弹出重新上架Dialog
     */
    //region
    private fun showAgainHousePersonDialog() {
        AgainHousePersonMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * 重新上架
     *
     * @param mantainUserId 维护人的用户id
     * @param plate         上架平台
     */
    fun loadAgainHouse(mantainUserId: String?, plate: String?) {
        showLoadingView()
        AppContext.getApi().setHouseAgainHouse(
            mHouseId,
            mantainUserId,
            plate,
            object : JsonCallback<Any?>(BaseEntity::class.java) {
                override fun onSuccess(o: Any?, call: Call, response: Response?) {
                    // Only code 0 triggers a full reload through loadData. Other codes just hide
                    // the loading view.
                    if ((o as BaseEntity).code == 0) {
                        loadData()
                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }

    //endregion
    /**
     * 点击关注取消关注
     */
    //region
    /**
     * 初始化关注icon及文字内容
     */
    private fun initFollowState(isFocus: Boolean) {
        (get<View>(R.id.iv_bottom_follow) as ImageView).setImageResource(if (isFocus) R.mipmap.icon_followed else R.mipmap.icon_follow)
        (get<View>(R.id.tv_bottom_follow) as TextView).text = if (isFocus) "取关" else "关注"
        (get<View>(R.id.tv_bottom_follow) as TextView).setTextColor(if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
        (get<View>(R.id.iv_follow) as ImageView).setImageResource(if (isFocus) R.mipmap.icon_followed else R.mipmap.icon_follow)
        (get<View>(R.id.tv_follow) as TextView).text = if (isFocus) "取关" else "关注"
        (get<View>(R.id.tv_follow) as TextView).setTextColor(if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
    }

    private fun loadFollow(focuse: Boolean, focusType: String) {
        showLoadingView()
        AppContext.getApi().focusToggle(
            focuse,
            focusType,
            mHouseId,
            object : JsonCallback<Any?>(BaseEntity::class.java) {
                override fun onSuccess(o: Any?, call: Call, response: Response?) {
                    val data = o as BaseEntity
                    if (data.code == 0) {
                        val bean: HouseSellEsfDetailResponse.DataBean? = mHouseDetailData
                        // Flips the local focus flag only after the server accepts the toggle, and
                        // nothing is reloaded. Needs mHouseDetailData loaded, or the !! throws.
                        bean!!.isIsFocus = !mHouseDetailData!!.isIsFocus
                        // Updates both the bottom bar and the header follow controls together.
                        initFollowState(mHouseDetailData!!.isIsFocus)

                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }

    //endregion
    /**
     * 是否开通微铺
     */
    //region
    private fun loadIsShop() {
        showLoadingView()
        AppContext.getApi().isWeiShop( object : JsonCallback<Any?>(IsWeiShopResponse::class.java) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    val data = o as IsWeiShopResponse
                    // A null or empty list is treated as no shop opened, and the prompt dialog is
                    // shown instead.
                    if (data.data != null && data.data.size > 0) {
                        //已开通微铺
                        loadInsertShop()
                    } else {
                        //没有开通微铺
                        showWeiShopDialog()
                    }
                }

                override fun onAfter(o: Any?, e: Exception?) {
                    super.onAfter(o, e)
                    hideLoadingView()
                }
            })
    }

    /**
     * 微铺提示弹窗
     */
    //region
    private fun showWeiShopDialog() {
        WeiShopMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }
}
