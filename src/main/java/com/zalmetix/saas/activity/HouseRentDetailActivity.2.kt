package com.zalmetix.saas.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseRoleListResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.HouseShareInfoResponse
import com.zalmetix.saas.entity.TLableBean
import com.zalmetix.saas.utils.HouseShareDialogUtil
import com.zalmetix.saas.utils.ShareToWeixinUtils
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.zalmetix.saas.utils.callback.BitmapCallback
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.text.DecimalFormat
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    internal var mHouseId: Int = 0

    internal var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    //外网分享地址
    internal var mSendMsgUrl: String = ""

    /**
     * Builds the "more" sheet from the loaded detail, so it needs mHouseDetailData to be non-null.
     * Each TLableBean id is handled in topMoreData. Sharing entries (1, 2, 4, 5, 3, 7) appear only
     * for a listing on shelf ("2"), with status 1 and isOutSite. Otherwise the sheet holds just
     * "view community" (9) and "refresh" (10).
     */
    private fun showTopMoreDialog() {

        val outSite = mHouseDetailData!!.isOutSite
        val datas = ArrayList<TLableBean>()
        // The companyType 2 branch adds the 微店 entry only if the permission entry of type 32 is
        // granted. The other branch adds it without that check.
        if (mHouseDetailData!!.companyType == 2) {
            //上架且状态正常
            if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1) {

                if (outSite) {
                    datas.add(
                        TLableBean(
                            1,
                            R.mipmap.icon_weixintuiguang,
                            "微信好友"
                        )
                    )
                    datas.add(
                        TLableBean(
                            2,
                            R.mipmap.icon_big_pengyouquan,
                            "朋友圈"
                        )
                    )
                    datas.add(TLableBean(4, R.mipmap.icon_more_img, "生成海报"))
                    datas.add(TLableBean(5, R.mipmap.icon_more_msg, "短信"))
                    // Id 3 has no icon and no label, and topMoreData does nothing for it.
                    datas.add(TLableBean(3, 0, ""))

                    //是否拥有写入微店权限
                    val weidianPermission = mHouseDetailData!!.permissionList.first { it.permissionType == 32 }.isPermission
                    // This repeats the shelf/status check of the enclosing branch; only isSeal and
                    // the permission are new here.
                    if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1 && !mHouseDetailData!!.isSeal && weidianPermission) {
                        //是否加到微店
                        if (mHouseDetailData!!.isShoped) {
                            datas.add(
                                TLableBean(
                                    7,
                                    R.mipmap.icon_esf_shoped,
                                    "移除微店"
                                )
                            )
                        } else {
                            datas.add(
                                TLableBean(
                                    7,
                                    R.mipmap.icon_esf_shop,
                                    "加到微店"
                                )
                            )
                        }
                    }
                }

                if (mHouseDetailData!!.isIsFocus) {
                    // The true flag marks the entry for the already-followed state.
                    datas.add(TLableBean(true, 8, R.mipmap.icon_followed, "已关注"))
                } else {
                    datas.add(TLableBean(8, R.mipmap.icon_follow, "设为关注"))
                }
                datas.add(
                    TLableBean(
                        9,
                        R.mipmap.icon_top_community,
                        "查看小区"
                    )
                )
                if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1 && !mHouseDetailData!!.isSeal) {
                    datas.add(
                        TLableBean(
                            6,
                            R.mipmap.icon_tiaofang,
                            "加到挑房"
                        )
                    )
                }
                datas.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))


            } else {
                datas.add(
                    TLableBean(
                        9,
                        R.mipmap.icon_top_community,
                        "查看小区"
                    )
                )
                datas.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }
        } else {
            //上架且状态正常
            if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1) {

                if (outSite) {

                    datas.add(
                        TLableBean(
                            1,
                            R.mipmap.icon_weixintuiguang,
                            "微信好友"
                        )
                    )
                    datas.add(
                        TLableBean(
                            2,
                            R.mipmap.icon_big_pengyouquan,
                            "朋友圈"
                        )
                    )
                    datas.add(TLableBean(4, R.mipmap.icon_more_img, "生成海报"))
                    datas.add(TLableBean(5, R.mipmap.icon_more_msg, "短信"))
                    datas.add(TLableBean(3, 0, ""))
                    if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1 && !mHouseDetailData!!.isSeal) {
                        if (mHouseDetailData!!.isShoped) {
                            datas.add(
                                TLableBean(
                                    7,
                                    R.mipmap.icon_esf_shoped,
                                    "移除微店"
                                )
                            )
                        } else {
                            datas.add(
                                TLableBean(
                                    7,
                                    R.mipmap.icon_esf_shop,
                                    "加到微店"
                                )
                            )
                        }
                    }
                }

                if (mHouseDetailData!!.isIsFocus) {
                    datas.add(TLableBean(true, 8, R.mipmap.icon_followed, "已关注"))
                } else {
                    datas.add(TLableBean(8, R.mipmap.icon_follow, "设为关注"))
                }
                datas.add(
                    TLableBean(
                        9,
                        R.mipmap.icon_top_community,
                        "查看小区"
                    )
                )
                if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1 && !mHouseDetailData!!.isSeal) {
                    datas.add(
                        TLableBean(
                            6,
                            R.mipmap.icon_tiaofang,
                            "加到挑房"
                        )
                    )
                }
                datas.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))


            } else {
                datas.add(
                    TLableBean(
                        9,
                        R.mipmap.icon_top_community,
                        "查看小区"
                    )
                )
                datas.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }
        }
        MoreDialog(this, datas, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Dispatches the ids built in showTopMoreDialog. Ids 3 and any unknown value do nothing.
     */
    internal fun topMoreData(type: Int) {
        when {
            type == 1 -> {//微信好友
                showHouseShareDialog(1)
            }
            type == 2 -> {//朋友圈
                showHouseShareDialog(2)
            }
            type == 4 -> {//生成海报
                HouseShareDialogUtil(
                    mContext,
                    mHouseId,
                    1
                ).showHouseShareDialog()
            }
            type == 5 -> {//短信
                showHouseShareDialog(5)
            }
            type == 6 -> {
                //实例化Intent并装入你要跳转的Activity
                val intent = Intent(mContext, PickingHouseActivity::class.java)
                intent.putExtra("houseid", mHouseId)
                intent.putExtra(
                    "housetype",
                    2
                )
                //启动Activity跳转界面显示
                startAnimationActivity(intent)
            }
            type == 9 -> {
                val intent = Intent(mContext, HouseCommunityActivity::class.java)
                    .putExtra("key_house_id", mHouseId)
                    .putExtra("is_rent", true)
                    .putExtra(
                        "communitybean",
                        mHouseDetailData!!.moreInfo.communityBaseInfo as Serializable
                    )
                startAnimationActivity(
                    intent
                )
            }
            type == 8 -> {
                //关注
                loadFollow(!mHouseDetailData!!.isIsFocus, "2")
            }
            type == 10 -> {//刷新
                loadData()
            }
            type == 7 -> {//加到微店 / 移除微店

                // Chooses remove or add from the current isShoped, which matches the label shown
                // in the sheet.
                if (mHouseDetailData != null && mHouseDetailData!!.isShoped) {
                    loadRemoveShop()
                } else {
                    loadIsShop()
                }
            }
        }
    }

    /**
     * 获取分享信息
     * @param type 1 微信好友 2 微信朋友圈 5 短信
     */
    private fun showHouseShareDialog(type: Int) {

        // The result comes back asynchronously through ShareInfoCallback. The type picks the share
        // target later: 1 is a friend, 2 is Moments, 5 is SMS.
        AppContext.getApi().getHouseEsfShareInfo(
            mHouseId,
            HouseRentDetailActivity.ShareInfoCallback(
                type,
                this,
                HouseShareInfoResponse::class.java
            )
        )

    }

    internal fun checkSMSPermission() {
        // 先判断以前是否授权
        val permission = ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.SEND_SMS
        )
        // 判断权限
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // A true rationale flag means the user has refused before. Only a toast is shown and
            // no new request is made, so the SMS is not sent until the permission is granted
            // elsewhere.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.SEND_SMS
                )
            ) {
                // 用户曾拒绝过该权限
                ToastUtil.showTextToast("您拒绝了发短信权限，无法发送！")
            } else {
                // 直接请求获取权限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.SEND_SMS),
                    1
                )
            }
        } else {
            sendSMS()
        }
    }

    // 权限请求结果回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 matches the requestPermissions call in checkSMSPermission. Results are
        // walked per permission; only SEND_SMS is requested, so at most one send happens.
        if (requestCode == 1) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    sendSMS()
                } else {
                    ToastUtil.showTextToast("您拒绝了发短信权限，无法发送！")
                }
            }
        }
    }

    private fun sendSMS() {
        val content = StringBuilder()
        if (mHouseDetailData!!.communiytName.isNotEmpty()) {
            content.append(mHouseDetailData!!.communiytName).append(" ")
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 89.50 becomes "89.5" and
        // 90.0 becomes "90".
        val df = DecimalFormat("#.##")
        content.append(mHouseDetailData!!.bedRoomQuantity).append("室")
            .append(mHouseDetailData!!.livingRoomQuantity).append("厅")
            .append(mHouseDetailData!!.restRoomQuantity).append("卫 ")
            .append(df.format(mHouseDetailData!!.buildingArea) + "平")

        val intent = Intent(android.content.Intent.ACTION_VIEW)

        intent.putExtra(
            "sms_body",
            (if (mHouseDetailData!!.title.isNotEmpty()) mHouseDetailData!!.title else content.toString())
                    + "，详情：" + mSendMsgUrl + "，来自【安居宝】"
        )
        // The sms/mms MIME type sends the intent to the messaging app with the body prefilled.
        // Nothing is sent without the user confirming there.
        intent.type = "vnd.android-dir/mms-sms"
        startActivity(intent)
    }


    internal fun loadShareImage(data: HouseShareInfoResponse, type: Int) {
        val content = StringBuilder()
        if (data.data.houseInfo.communityName.isNotEmpty()) {
            content.append(data.data.houseInfo.communityName).append(" ")
        }
        val df = DecimalFormat("#.##")

        content.append(data.data.houseInfo.bedRoomQuantity).append("室")
            .append(data.data.houseInfo.livingRoomQuantity).append("厅")
            .append(data.data.houseInfo.restRoomQuantity).append("卫 ")
            .append(df.format(data.data.houseInfo.buildingArea) + "平")

        // With no house image, the mini-program share goes out immediately with a null thumbnail
        // and skips the download.
        if (data.data.houseInfo.houseImage == null || data.data.houseInfo.houseImage.isEmpty()) {
            WxShareAndLoginUtils.WxXCXShare(
                mContext,
                if (data.data.houseInfo.title.isEmpty()) content.toString() else data.data.houseInfo.title,
                "无",
                null, data.data.app.appNativeId,
                "/pages/start/start?to=esfxq&id=$mHouseId"
            )
            return
        }
        // This path string is the weixinUrl given to ShareImageCallback. successBack builds its
        // own "esfxq" path from mHouseId, so changing this value has no effect on the shared link.
        AppContext.getApi().downloadImage(
            data.data.houseInfo.houseImage,
            ShareImageCallback(
                this,
                data,
                content,
                type,
                "/pages/start/start?to=lpxq&estateId=60&consultantAuthId=1121&platformId=1&platformName=成都",
                mContext
            )
        )

    }


    /**
     * Re-encodes as JPEG at quality (0–100) and decodes again, which returns a new Bitmap with
     * compression artifacts. The pixel size stays the same, and any alpha is lost. decodeByteArray
     * returns null if the bytes cannot be decoded.
     */
    fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap? {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos) // 按 quality 进行 JPEG 压缩

        val bytes = baos.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    internal fun loadRoleViewData() {
        lifecycleScope.launch {
            // The suspend request runs on the IO dispatcher and the result comes back on the
            // lifecycle scope's dispatcher before views are touched. Because the scope is tied to
            // the lifecycle, the block is cancelled once the activity is destroyed.
            val roleData = withContext(Dispatchers.IO) {
                loadRoleData()
            }

            if (roleData.size > 0) {
                fillRoleView(roleData)
                get<View>(R.id.layout4).setVisibility(View.VISIBLE)
            } else {
                get<View>(R.id.layout4).setVisibility(View.GONE)
            }

            // Runs after the role section is shown or hidden, whether or not any roles came back.
            initNavigationView()
        }
    }

    // 把回调式的角色列表请求包装成挂起函数
    internal suspend fun loadRoleData(): List<HouseRoleListResponse.DataBean> = suspendCoroutine { continuation ->
        AppContext.getApi().houseOperator(
            mHouseId,
            roleDataCallback(continuation, HouseRoleListResponse::class.java)
        )
    }

    private class ShareImageCallback(
        private val activity: HouseRentDetailActivity,
        private val houseShareInfoResponse: HouseShareInfoResponse,
        private val content: StringBuilder,
        private val type: Int,
        private val weixinUrl: String,
        private val mContext: Context
    ) : BitmapCallback(mContext) {

        /**
         * The listing title, when present, replaces the composed "rooms + area" text. The builder
         * passed in is cleared and refilled here, so the caller's StringBuilder changes too.
         */
        override fun successBack(returnData: Bitmap?) {
            if (!activity.mHouseDetailData!!.title.isEmpty()) {
                content.delete(0, content.length).append(activity.mHouseDetailData!!.title)
            }
            if (type == 2) { //朋友圈
                ShareToWeixinUtils.wxHouseShare(
                    mContext, houseShareInfoResponse.data.houseInfo.sharePcUrl,
                    "",
                    content.toString(),
                    returnData,
                    ShareToWeixinUtils.WEIXIN_SHARE_TYPE_CIRCLE
                )
            } else if (type == 1) {//微信好友
                //小程序
                WxShareAndLoginUtils.WxXCXShare(
                    mContext,
                    content.toString(),
                    "无",
                    returnData,
                    houseShareInfoResponse.data.app.appNativeId,
                    "/pages/start/start?to=esfxq&id=" + activity.mHouseId
                )
            } else if (type == 5) {//短信
                // For SMS the downloaded bitmap is unused. It goes to the permission check, which
                // either sends right away or waits for onRequestPermissionsResult with request
                // code 1.
                activity.checkSMSPermission()
            }
        }

        override fun errorBack(error: Throwable?) {

        }
    }

    /**
     * 分享的房源信息接口
     */
    private class ShareInfoCallback(
        private val type: Int,
        private val activity: HouseRentDetailActivity,
        result: Class<HouseShareInfoResponse>
    ) :
        JsonCallback<HouseShareInfoResponse>(result) {

        /**
         * The share URL is stored on the activity before the image load starts. The SMS branch
         * reads it later in sendSMS, so a non-200 response or a missing houseInfo leaves the
         * previous value in place (empty at first).
         */
        override fun successBack(data: HouseShareInfoResponse?) {
            if (data == null || data.code != 200) return
            if (data.data.houseInfo == null) return
            activity.mSendMsgUrl = data.data.houseInfo.sharePcUrl
            activity.loadShareImage(data, type)
        }

        override fun errorBack(error: Throwable?) {

        }


    }

    private class roleDataCallback(var continuation: Continuation<List<HouseRoleListResponse.DataBean>>, result: Class<HouseRoleListResponse>) :
        JsonCallback<HouseRoleListResponse>(
            result) {

        override fun successBack(returnData: HouseRoleListResponse?) {
            // Null or empty data is passed on as an empty list, so the caller's size check hides
            // the role section.
            if (returnData == null || returnData.data == null || returnData.data.size == 0) {
                continuation.resume(emptyList())
            } else {
                continuation.resume(returnData.data)
            }
        }

        override fun errorBack(error: Throwable?) {
            continuation.resume(emptyList())
        }
    }

}
