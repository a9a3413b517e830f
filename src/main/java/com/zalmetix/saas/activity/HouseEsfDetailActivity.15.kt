package com.zalmetix.saas.activity

import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.BuildingeSearchResponse
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoAddResponse
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoResponse
import com.zalmetix.saas.entity.HouseOwnerResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.LableBean
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.SurveyImageReson
import com.zalmetix.saas.entity.UpHouseAddOwner
import com.zalmetix.saas.utils.DateUtil
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.io.Serializable
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Response

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    /**
     * Defaults to 0 until a house id is assigned. Every request below sends this value.
     */
    private var mHouseId = 0//房源编号
    private var isEditHouse = false//是否进入过房源编辑
    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    /**
     * Holds the survey data. It is read with !! by menu action 4.
     */
    private var mSurveyImage: SurveyImageReson.DataBean? = null//采集信息

    override fun setContentView(): Int {
        return R.layout.esf_activity_house_detail
    }

    /**
     * Dispatches the bottom menu actions by code. The codes are not contiguous (33 and 44 sit
     * among 1 to 16), and an unknown code does nothing.
     */
    private fun bottomMoreData(type: Int) {
        when (type) {
            // Requires mHouseDetailData to be loaded. The description list is passed as
            // Serializable, so its runtime type must implement it.
            1 -> startAnimationActivity(Intent(mContext, HouseEsfTitleDescActivity::class.java).putExtra(
                "key_house_id", mHouseId).putExtra("data", mHouseDetailData!!.houseDesc.descList as Serializable).putExtra("housetitle", mHouseDetailData!!.title))
            2 -> {//编辑
                // The query string ends with "&", so the URL is sent with a trailing separator.
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java).putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseId=" + mHouseId + "&houseSellType=1&from=detail&").putExtra("EXTRA_SHOW_TITLE", true))
                // Set after the editor is launched, to record that editing was entered from this
                // screen.
                isEditHouse = true
            }
            3 -> { //查看钥匙
                startAnimationActivity(Intent(mContext, KeyManagerActivity::class.java).putExtra("key_id", mHouseDetailData!!.keyInfo.id).putExtra("house_type", mHouseDetailData!!.companyType).putExtra("house_id", mHouseId))
            }
            4 -> {
                // Requires mSurveyImage to be loaded as well as the detail, because its id and
                // image list are read with !!.
                startAnimationActivity(Intent(mContext, HouseSurveyManagerActivity::class.java).putExtra(HouseSurveyManagerActivity.EXTRA_IMAGE_LIST, mSurveyImage!!.imageList as Serializable?).putExtra("houseid", mHouseId).putExtra("sid", mSurveyImage!!.id).putExtra("databean", mHouseDetailData as Serializable?))

            }

            5 -> startAnimationActivity(Intent(mContext, HouseEsfSpareManagerActivity::class.java).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra("MANAGER_TYPE", 1))

            33 -> {
                showUpKeyDialog()
            }
            6 -> showDoorplateDialog()


            7 -> getHouseOwner()

            8 -> showSealDiscDialog(8)

            9 -> showSealDiscDialog(9)

            10 -> showInvalidDialog()

            11 -> houseStateValid()

            12 -> showRecordDialog()

            13 -> publishHouseOutSiteInfo(false)

            14 -> showOutLineDialog(false)

            15 -> showOutLineDialog(true)

            //删除房源
            16 -> showDeleteHouseDialog()


            44 -> startAnimationActivity(Intent(mContext, HouseSurveySubmitAndEditActivity::class.java).putExtra(
                "key_house_id", mHouseId).putExtra("key_house_detail_edit_bean", mHouseDetailData as Serializable?))
        }
    }

    internal fun loadDelete() {
        showLoadingView()
        AppContext.getApi().deleteEsfHouse(mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(t: ResultDataResponse, call: Call, response: Response) {
                // The screen closes only on success. On failure it stays open and onAfter still
                // hides the loading view.
                if (t!!.isSuccess) {
                    finishAnimationActivity()
                }
            }

            override fun onAfter(t: ResultDataResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

        })
    }

    private fun showDeleteHouseDialog() {
        DeleteHouseMoreDialog(this@HouseEsfDetailActivity, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    //关闭外网
    internal fun closeHouseOutSiteInfo() {
        showLoadingView()
        AppContext.getApi().houseCloseOutsite(mHouseId, object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                // The detail is reloaded only on code 0. The loading view is hidden in onAfter
                // whether the request succeeds or fails.
                if (t.code == 0) {
                    loadDetailData(3)
                }
            }

            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //打开外网
    internal fun openHouseOutSiteInfo() {
        showLoadingView()
        AppContext.getApi().houseOpenOutsite(mHouseId, object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    loadDetailData(3)
                }
            }

            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //下架启用
    private fun showOutLineDialog(isFlag: Boolean) {
        // Unlike the other bottom dialogs here, this one cannot be dismissed by touching outside
        // it.
        OutLineMoreDialog(isFlag,this@HouseEsfDetailActivity, mContext).setCanceledOnTouchOutside(false).fullWidth().fromBottom().showDialog()
    }

    //发布房源
    internal fun publishHouseOutSiteInfo(isFlag: Boolean) {
        showLoadingView()
        AppContext.getApi().publishHouseOutSiteInfo(mHouseId, isFlag, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(t: ResultDataResponse?, call: Call, response: Response) {
                // A null body is treated as a failure, and the failure toast is shown.
                if (t != null && t.isSuccess) {
                    ToastUtil.showTextToast("发布成功")
                    loadDetailData(4)
                } else {
                    ToastUtil.showTextToast("发布失败")
                }
            }

            override fun onAfter(t: ResultDataResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //失效
    private fun showInvalidDialog() {
        val list = ArrayList<LableBean>()
        // Only the first reason starts selected. The third argument is the code for each reason:
        // 12, 13, 11, 14, 15.
        list.add(LableBean(true, 0, 12, "内成交"))
        list.add(LableBean(false, 0, 13, "外成交"))
        list.add(LableBean(false, 0, 11, "暂缓"))
        list.add(LableBean(false, 0, 14, "信息有误"))
        list.add(LableBean(false, 0, 15, "其他"))
        InvalidMoreDialog(this@HouseEsfDetailActivity, list, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }


    internal fun houseStateInvalid(type: String, reason: String) {
        // No loading view is shown here. A non-zero code produces no message.
        AppContext.getApi().houseStateInvalid(mHouseId, type, reason, object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    ToastUtil.showTextToast("转无效成功")
                    loadDetailData(3)
                }
            }
        })
    }

    private fun houseStateValid() {
        // Both extra arguments are sent as 0. Nothing is shown to the user on failure.
        AppContext.getApi().houseStateValid(mHouseId, 0, 0, object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    loadDetailData(3)
                }
            }
        })
    }


    //快速带看
    internal fun showFastDialog(matchKeyEt: EditText) {
        FastMoreDialog(this@HouseEsfDetailActivity, matchKeyEt, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    private fun showSealDiscDialog(type: Int) {
        // The current date is passed with an offset of 7, and the result is handed to the seal
        // dialog as its time. The same dialog serves both types 8 and 9.
        val time = DateUtil.addOneday(DateUtil.getNowDate(), 7)
        SealDiscMoreDialog(this@HouseEsfDetailActivity, type, time, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * block: 是否是封盘操作，true为封盘，false为解封
     */
    internal fun houseEsfSealState(block: Boolean, body: String, reason: String) {
        showLoadingView()
        // The literal "手动解封" is sent as an empty body, while any other text is passed through
        // unchanged. The reason is forwarded either way, and the callback receives the block flag
        // and this activity.
        AppContext.getApi().houseEsfSealState(block, mHouseId, if (body == "手动解封") "" else body, reason, HouseEsfSealStateCallback(block, this, BaseEntity::class.java))
    }

    private suspend fun getHouseOwnerData(): List<HouseOwnerResponse.DataBean?> {
        // Bridges the callback API into a suspend function. The continuation is handed to
        // HouseOwnerContinuationCallback, which must resume it exactly once, or the caller stays
        // suspended.
        return suspendCoroutine {
                AppContext.getApi().getHouseOwner(mHouseId, HouseOwnerContinuationCallback(it, HouseOwnerResponse::class.java))
            }
    }

    /**
     * 增加房源业主
     */
    internal fun loadAddOwnerData(upHouseAddOwnerList: List<UpHouseAddOwner>) {
        AppContext.getApi().houseAddOwner(upHouseAddOwnerList, mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(t: ResultDataResponse, call: Call, response: Response) {
                // Either a zero code or isSuccess counts as success.
                if (t.code == 0 || t.isSuccess) {
                    // Launched in lifecycleScope so the follow-up is cancelled if the activity is
                    // destroyed.
                    lifecycleScope.launch {
                        loadAddOwnerDataOnSuccess1()
                    }
                } else {
                    ToastUtil.showTextToast("添加失败!")
                }
            }
        })
    }

    internal fun loadEditOwnerData(upHouseAddOwner: UpHouseAddOwner) {
        lifecycleScope.launch {
            loadEditOwnerData1(upHouseAddOwner)
        }
    }

    internal fun loadDeleteOwnerData(idList: MutableList<Int>) {
        lifecycleScope.launch {
            loadDeleteOwnerData1(idList)
        }
    }

    internal fun showDeleteOwnerHintDialog(ownerIds: MutableList<Int>) {
        DeleteOwnerHintMoreDialog(this@HouseEsfDetailActivity, ownerIds, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    internal fun showAddCallUserDialog(bean: HouseOwnerResponse.DataBean) {
        AddCallUserMoreDialog(bean, this@HouseEsfDetailActivity, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    private fun showCallUserDialog(ownerList: List<HouseOwnerResponse.DataBean?>) {
        CallUserMoreDialog(this@HouseEsfDetailActivity, ownerList, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    private fun getHouseOwner() {
        showLoadingView()
        AppContext.getApi().getHouseOwner(mHouseId, object : JsonCallback<HouseOwnerResponse>(HouseOwnerResponse::class.java) {
            override fun onSuccess(t: HouseOwnerResponse, call: Call, response: Response) {
                // A null body, a null list and an empty list all lead to the same "no owner" toast
                // instead of an empty dialog.
                if (t != null && t.data != null && t.data.size > 0) {
                    showCallUserDialog(t.data)
                } else {
                    ToastUtil.showTextToast("暂无业主信息...")
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                ToastUtil.showTextToast("获取业主信息失败")
            }

            override fun onAfter(t: HouseOwnerResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    /**
     * 房源门牌
     */
    //查询楼栋
    internal var onSearchLooPopwindow: (matchKey: String, edt: EditText) -> Unit = fun(matchKey: String, edt: EditText) {
        showLoadingView()
        // The search is scoped to the community of the loaded detail. A picker opens only when the
        // response succeeds and has at least one building; otherwise only the loading view is
        // hidden.
        AppContext.getApi().getSearchBuildingList(mHouseDetailData!!.communityId, matchKey, object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse?, call: Call?, response: Response?) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.name))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 2, "楼栋搜索", onSelectedLoo, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showPop(edt)
                }
            }

            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }


    /**
     * Returns before showLoadingView on an empty selection, so no loading view is left without a
     * matching hide. Only the first item of the list is used.
     */
    internal var onSelectedLoo: (topicList: List<LableBean>, edt: EditText) -> Unit = fun(topicList: List<LableBean>, edt: EditText) {
        if (topicList.size == 0) {
            return
        }
        showLoadingView()
        edt!!.setText(topicList[0].lableName)
        // Only the building name is filled here, with the other two search slots empty. This lists
        // the doors under the building picked in the level-2 popup.
        AppContext.getApi().getSearchBuildingDoorList(mHouseDetailData!!.communityId, topicList[0].lableName, "", "", object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse?, call: Call?, response: Response?) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.belongsTo, b.name))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 3, "门牌搜索", onSelectedLooDoor, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showPop(edt)
                }
            }

            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //门牌搜索
    internal var onSearchLooDoorPopwindow: (matchKey: String, edt: EditText) -> Unit = fun(matchKey: String, edt: EditText) {
        showLoadingView()
        // Search by door text alone, with the building and unit slots left empty.
        AppContext.getApi().getSearchBuildingDoorList(mHouseDetailData!!.communityId, "", matchKey, "", object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse?, call: Call?, response: Response?) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.belongsTo, b.name))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 3, "门牌搜索", onSelectedLooDoor, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
                }
            }


            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    /**
     * Selecting a door fills the field with the first item's label, then searches units under it.
     * The result opens the level-4 "单元搜索" picker wired to onSelectedDoor.
     */
    internal var onSelectedLooDoor: (topicList: List<LableBean>, edt: EditText) -> Unit = fun(topicList: List<LableBean>, edt: EditText) {
        if (topicList.size == 0) {
            return
        }
        showLoadingView()
        edt!!.setText(topicList[0].lableName)
        // The chosen item's id goes in the first search slot and its label in the second. This
        // narrows the unit search to the selected door.
        AppContext.getApi().getSearchBuildingDoorList(mHouseDetailData!!.communityId, topicList[0].id, topicList[0].lableName, "", object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse, call: Call, response: Response) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.belongsTo, b.name, b.asm))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 4, "单元搜索", onSelectedDoor, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
                }
            }


            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //门牌搜索
    internal var onSearchDoorPopwindow: (matchKey: String, edt: EditText) -> Unit = fun(matchKey: String, edt: EditText) {
        showLoadingView()
        // Search by unit text alone, with the building and door slots left empty.
        AppContext.getApi().getSearchBuildingDoorList(mHouseDetailData!!.communityId, "", "", matchKey, object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse, call: Call, response: Response) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.belongsTo, b.name, b.asm))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 4, "单元搜索", onSelectedDoor, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
                }
            }

            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    /**
     * An empty selection is ignored. Unlike the other selection handlers, no loading view is shown
     * before the check request.
     */
    internal var onSelectedDoor: (topicList: List<LableBean>, edt: EditText) -> Unit = fun(topicList: List<LableBean>, edt: EditText) {
        if (topicList.size == 0) {
            return
        }
        edt!!.setText(topicList[0].lableName)
        // This is the last step of the door picker. The chosen item's lableName2, its id converted
        // with toInt(), and its asm are combined with the total floor count and unit name from the
        // loaded detail. That detail must already be loaded, or the !! throws.
        loadCheckHouseDoorNumberInfo(topicList[0].lableName2, topicList[0].id.toInt(), topicList[0].asm, mHouseDetailData!!.floorInfo.totalFloorCnt, mHouseDetailData!!.floorInfo.unitName)
    }

    //修改户门
    internal fun loadChangeHouseDoor(houseNumberId: String) {
        showLoadingView()
        AppContext.getApi().houseDetailEditAddress(mHouseId, houseNumberId, "", object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    ToastUtil.showTextToast("修改成功")
                    loadDetailData(1)
                } else {
                    ToastUtil.showTextToast("修改失败")
                }
            }

            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //添加
    private fun loadAddHouseDoorNumberInfo(lableName: String, id: Int, asm: String, totalFloorCnt: Int, unitName: String) {
        // No loading view is shown here, and a failed request only shows the toast if onSuccess
        // runs with an unsuccessful body.
        AppContext.getApi().houseAddBuildingNumber(mHouseDetailData!!.communityId, lableName, id, asm, totalFloorCnt, unitName, object : JsonCallback<HouseEsfCheckHouseNoAddResponse>(HouseEsfCheckHouseNoAddResponse::class.java) {
            override fun onSuccess(t: HouseEsfCheckHouseNoAddResponse, call: Call, response: Response) {
                // The house is rebound only when the add response carries data with a non-null id.
                // The houseNo from that response, not the id, is what goes to loadChangeHouseDoor.
                if (t.isSuccess && t.data != null && t.data.id != null) {
                    loadChangeHouseDoor(t.data.houseNo)
                } else {
                    ToastUtil.showTextToast("添加失败")
                }
            }
        })
    }

    internal fun loadCheckHouseDoorNumberInfo(lableName: String, id: Int, asm: String, totalFollor: Int, unitName: String) {
        AppContext.getApi().houseCheckBuildingNumber(mHouseDetailData!!.communityId, lableName, id, asm, totalFollor, unitName, object : JsonCallback<HouseEsfCheckHouseNoResponse>(HouseEsfCheckHouseNoResponse::class.java) {
            override fun onSuccess(t: HouseEsfCheckHouseNoResponse, call: Call, response: Response) {
                // The check response decides the path. When data is present but its id is null,
                // the door number is added first and then bound to the house. In every other case,
                // including a null data, the flow goes to loadCheckIsAddHouseDoorNumberInfo.
                if (t.data != null && t.data.id == null) {//id为空，表示无户门编码，直接添加
                    loadAddHouseDoorNumberInfo(lableName, id, asm, totalFollor, unitName)
                } else {
                    loadCheckIsAddHouseDoorNumberInfo(lableName, id, asm, totalFollor, unitName)
                }
            }
        })
    }
}
