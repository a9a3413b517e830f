package com.zalmetix.saas.activity

import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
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
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    internal var mSurveyImage: SurveyImageReson.DataBean? = null
    internal var mHouseDetailData:HouseSellEsfDetailResponse.DataBean? = null
    internal var mHouseId = 0
    private var isEditHouse = false

    /**
     * Routes a bottom-menu choice by its code. Codes 1, 3 and 4 dereference mHouseDetailData or
     * mSurveyImage with !!, so they throw if chosen before those are loaded; an unknown code does
     * nothing.
     */
    internal fun bottomMoreData(type: Int) {
        when (type) {
            33 -> showUpKeyDialog()
            44 -> startAnimationActivity(Intent(mContext, HouseSurveySubmitAndEditActivity::class.java)
                    .putExtra("key_house_id", mHouseId)
                    .putExtra("key_house_detail_edit_bean", mHouseDetailData as Serializable?))
            1 -> startAnimationActivity(Intent(mContext, HouseEsfTitleDescActivity::class.java).putExtra("houseid", mHouseId)
                    .putExtra("data", mHouseDetailData!!.houseDesc.descList as Serializable)
                    .putExtra("housetitle", mHouseDetailData!!.title))
            2 -> {
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java)
                        .putExtra("EXTRA_URL", "${AppConfig.WEB_INPUT_ESF}houseId=$mHouseId&houseSellType=2&from=detail&")
                        .putExtra("EXTRA_SHOW_TITLE", true)

                )
                // Set so this screen knows the house was edited in the web page and can act on it
                // when it comes back.
                isEditHouse = true

            }
            3 -> startAnimationActivity(Intent(mContext, KeyManagerActivity::class.java)
                    .putExtra("key_id", mHouseDetailData!!.keyInfo.id)
                    .putExtra("house_type", mHouseDetailData!!.companyType)
                    .putExtra("house_id", mHouseId))
            4 -> startAnimationActivity(Intent(mContext, HouseSurveyManagerActivity::class.java)
                    .putExtra(HouseSurveyManagerActivity.EXTRA_IMAGE_LIST, mSurveyImage!!.imageList as Serializable?)
                    .putExtra("houseid", mHouseId)
                    .putExtra("sid", mSurveyImage!!.id)
                    .putExtra("databean", mHouseDetailData as Serializable?)
            )

            5 -> startAnimationActivity(Intent(mContext, HouseEsfSpareManagerActivity::class.java).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra("MANAGER_TYPE", 1))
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
            16 -> showDeleteHouseDialog()
        }


    }

    internal fun loadDelete() {
        showLoadingView()
        AppContext.api.deleteEsfHouse(mHouseId, object : JsonCallback<Any>(ResultDataResponse::class.java) {

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // The screen closes only after the server confirms the delete; on failure it stays
                // open, and onAfter still hides the loading view.
                if ((t as ResultDataResponse).isSuccess) {
                    finishAnimationActivity()
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()

            }

        })
    }

    private fun showDeleteHouseDialog() {
        DeleteHouseMoreDialog(this@HouseRentDetailActivity, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    //关闭房源场外链接
    internal fun closeHouseOutSiteInfo() {
        showLoadingView()
        AppContext.api.houseCloseOutsite(mHouseId, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // A code of 0 means closed; the detail is reloaded with code 3 so the outside-link
                // state refreshes.
                if ((t as BaseEntity).code == 0) {
                    loadDetailData(3)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //开启房源场外链接
    internal fun openHouseOutSiteInfo() {
        showLoadingView()
        AppContext.api.houseOpenOutsite(mHouseId, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // Same rule as closing: only code 0 reloads the detail.
                if ((t as BaseEntity).code == 0) {
                    loadDetailData(3)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }


    /**
     * Cannot be dismissed by touching outside, unlike the other bottom dialogs here.
     */
    private fun showOutLineDialog(isShowIncome: Boolean) {
        OutLineMoreDialog(isShowIncome, this@HouseRentDetailActivity, mContext)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    internal fun publishHouseOutSiteInfo(isPublish: Boolean) {
        showLoadingView()

        AppContext.api.publishHouseOutSiteInfo(mHouseId, isPublish, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // A null or failed result both end in the failure toast; only success reloads the
                // detail with code 4.
                val resultDataResponse = t as ResultDataResponse?
                if (resultDataResponse != null && resultDataResponse.isSuccess) {
                    ToastUtil.showTextToast("发布成功")
                    loadDetailData(4)
                } else {
                    ToastUtil.showTextToast("发布失败")
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    private fun showInvalidDialog() {
        // The first label starts selected, so the invalid dialog always has a default reason.
        var mDataBeans = mutableListOf<LableBean>()
        mDataBeans.add(LableBean(true, 0, 11, "内成交"))
        mDataBeans.add(LableBean(false, 0, 12, "外成交"))
        mDataBeans.add(LableBean(false, 0, 13, "暂缓"))
        mDataBeans.add(LableBean(false, 0, 14, "信息有误"))
        mDataBeans.add(LableBean(false, 0, 15, "其他"))
        InvalidMoreDialog(this@HouseRentDetailActivity, mDataBeans, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    internal fun houseStateInvalid(type: String, reason: String) {
        // No loading view is shown here, and a nonzero code gives no message.
        AppContext.api.houseStateInvalid(mHouseId, type, reason, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    ToastUtil.showTextToast("转无效成功")
                    loadDetailData(3)
                }
            }
        })
    }

    private fun houseStateValid() {
        // Both zeros are sent as fixed arguments; the detail reloads only when the code is 0.
        AppContext.api.houseStateValid(mHouseId, 0, 0, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    loadDetailData(3)
                }
            }
        })
    }

    internal fun showFastDialog(mTvRegisterOutSiteTipChange: EditText) {
        FastMoreDialog(this@HouseRentDetailActivity, mTvRegisterOutSiteTipChange, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()

    }

    /**
     *  弹出房源封盘弹框，默认日期为七天后
     */
    private fun showSealDiscDialog(type: Int) {
        // The seal dialog opens with an unlock date seven days from today, which the user can
        // change.
        var lockDay = DateUtil.addOneday(DateUtil.getNowDate(), 7)
        SealDiscMoreDialog(this@HouseRentDetailActivity, type, lockDay, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()

    }

    internal fun houseEsfSealState(sealStatus: Boolean, lockDate: String, lockReason: String) {
        showLoadingView()
        // The "手动解封" choice means no unlock date, so an empty date is sent instead of that label.
        AppContext.api.houseEsfSealState(sealStatus, mHouseId, if (lockDate == "手动解封") "" else lockDate, lockReason, HouseEsfSealStateCallback(sealStatus, this, BaseEntity::class.java))
    }

    /**
     * Suspends until the owner callback resumes the continuation, so it must be called from a
     * coroutine.
     */
    internal suspend fun getHouseOwnerData(): List<HouseOwnerResponse.DataBean> {
        return  suspendCoroutine<List<HouseOwnerResponse.DataBean>>  {
          continuation ->
            AppContext.api.getHouseOwner(mHouseId, HouseOwnerContinuationCallback(continuation, HouseOwnerResponse::class.java))
        }

    }

    //获取业主信息
    private fun getHouseOwner() {
        showLoadingView()
        AppContext.api.getHouseOwner(mHouseId, object : JsonCallback<Any>(HouseOwnerResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val houseOwnerResponse = t as HouseOwnerResponse
                // An empty or missing owner list shows a hint instead of the dialog.
                if (houseOwnerResponse.data != null && houseOwnerResponse.data.size > 0) {
                    showCallUserDialog(houseOwnerResponse.data)

                } else {
                    ToastUtil.showTextToast("暂无业主信息...")
                }
            }

            // Toast on error; onAfter still runs, so the loading view is hidden on both paths.
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                ToastUtil.showTextToast("获取业主信息失败")
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })


    }

    internal fun loadAddOwnerData(upHouseAddOwnerList: List<UpHouseAddOwner>) {
        AppContext.api.houseAddOwner(upHouseAddOwnerList, mHouseId, object : JsonCallback<Any>(ResultDataResponse::class.java) {

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val resultDataResponse = t as ResultDataResponse
                // Failure needs both a nonzero code and isSuccess false; if either signals success
                // the owner list is reloaded so the dialog shows the change.
                if (resultDataResponse.code != 0 && !resultDataResponse.isSuccess) {
                    ToastUtil.showTextToast("添加失败!")
                } else {
                    lifecycleScope.launch {
                        getHouseOwner()
                    }

                }


            }
        })
    }

    internal fun loadEditOwnerData(upHouseAddOwner: UpHouseAddOwner) {
        // The edit is not sent from here; this only reloads the owners.
        lifecycleScope.launch {
            getHouseOwner()
        }
    }

    internal fun loadDeleteOwnerData(ownerIds: MutableList<Int>) {
        // The ids are not sent from here; this only reloads the owners.
        lifecycleScope.launch {
            getHouseOwner()
        }
    }

    //删除业主信息
    internal fun showDeleteOwnerHintDialog(ownerIds: MutableList<Int>) {
        DeleteOwnerHintMoreDialog(this@HouseRentDetailActivity, ownerIds, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()

    }

    //添加业主信息
    internal fun showAddCallUserDialog(data: HouseOwnerResponse.DataBean) {
        AddCallUserMoreDialog(data, this@HouseRentDetailActivity, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    //操作 业主信息
    private fun showCallUserDialog(list: List<HouseOwnerResponse.DataBean>) {
        CallUserMoreDialog(this@HouseRentDetailActivity, list, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()


    }

    internal fun loadChangeHouseDoor(houseNo: String) {
        showLoadingView()
        // Only the house number changes; the empty third argument leaves the other address field
        // blank.
        AppContext.api.houseDetailEditAddress(mHouseId, houseNo, "", object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // Reloads the detail with code 1 so the new door number is shown.
                if ((t as BaseEntity).code == 0) {
                    ToastUtil.showTextToast("修改成功")
                    loadDetailData(1)
                } else {
                    ToastUtil.showTextToast("修改失败")
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    private fun loadAddHouseDoorNumberInfo(buildingName: String, floorNo: Int, houseNo: String, totalFollor: Int, unitName: String) {
        //新增门牌号信息
        AppContext.api.houseAddBuildingNumber(mHouseDetailData!!.communityId
                , buildingName, floorNo, houseNo, totalFollor, unitName
                , object : JsonCallback<Any>(HouseEsfCheckHouseNoAddResponse::class.java) {
            override fun onSuccess(response: Any?, call: Call?, response1: Response?) {
                val resultDataResponse = response as HouseEsfCheckHouseNoAddResponse
                // Only a result carrying both success and a new id is applied; the door change
                // then uses the house number the server echoes back, not the one typed in.
                if (resultDataResponse.isSuccess && resultDataResponse.data != null && resultDataResponse.data.id != null) {

                    loadChangeHouseDoor(resultDataResponse.data.houseNo)

                } else {
                    ToastUtil.showTextToast("添加失败")
                }
            }
        })

    }

    internal fun loadCheckHouseDoorNumberInfo(buildingName: String, floorNo: Int, houseNo: String, totalFollor: Int, unitName: String) {

        //查看是否添加过门牌号
        AppContext.api.houseCheckBuildingNumber(mHouseDetailData!!.communityId
                , buildingName, floorNo, houseNo, totalFollor, unitName
                , object : JsonCallback<Any>(HouseEsfCheckHouseNoResponse::class.java) {
            override fun onSuccess(response: Any?, call: Call?, response1: Response?) {
                val resultDataResponse = response as HouseEsfCheckHouseNoResponse
                // A returned record with no id means this door number is not registered yet, so it
                // is added first; otherwise the existing entry goes to the follow-up check.
                if (resultDataResponse.data != null && resultDataResponse.data!!.id == null) {
                    loadAddHouseDoorNumberInfo(buildingName, floorNo, houseNo, totalFollor, unitName)
                } else {
                    loadCheckIsAddHouseDoorNumberInfo(buildingName, floorNo, houseNo, totalFollor, unitName)
                }

            }
        })

    }
}
