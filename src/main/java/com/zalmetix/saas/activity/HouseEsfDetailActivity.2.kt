package com.zalmetix.saas.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.LinearLayout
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
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {



    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    private var mHouseId = 0
    private var mSendMsgUrl = ""

    /**
     * The menu codes set here are the ones topMoreData dispatches on: 1, 2, 5 share, 4 poster, 6
     * picking, 7 shop toggle, 8 follow, 9 community, 10 refresh; 3 with no icon or text carries no
     * action there.
     */
    private fun showTopMoreDialog() {
        // Called only after the detail has loaded; a null mHouseDetailData throws here.
        val bean = mHouseDetailData!!
        val isCanShare = bean.isOutSite
        val dialogList = ArrayList<TLableBean>()
        // The two branches differ only in that companyType 2 also needs permission type 32 to be
        // granted before the shop entry is added.
        if (bean.companyType == 2) {
            if (bean.shelvesStatus == "2" && bean.status == 1) {
                // Share, poster, SMS and shop entries appear only when isOutSite is set; follow,
                // community, picking and refresh do not depend on it.
                if (isCanShare) {
                    dialogList.add(TLableBean(1, R.mipmap.icon_weixintuiguang, "微信好友"))
                    dialogList.add(TLableBean(2, R.mipmap.icon_big_pengyouquan, "朋友圈"))
                    dialogList.add(TLableBean(4, R.mipmap.icon_more_img, "生成海报"))
                    dialogList.add(TLableBean(5, R.mipmap.icon_more_msg, "短信"))
                    dialogList.add(TLableBean(3, 0, ""))
                    //添加加入微店的标识
                    val operator = bean.permissionList.first { it.permissionType == 32 }
                    if (bean.shelvesStatus == "2" && bean.status == 1 && !bean.isSeal && operator.isPermission) {
                        if (bean.isShoped) {
                            dialogList.add(TLableBean(7, R.mipmap.icon_esf_shoped, "移除微店"))
                        } else {
                            dialogList.add(TLableBean(7, R.mipmap.icon_esf_shop, "加到微店"))
                        }
                    }
                }
                if (bean.isIsFocus) {
                    // The leading true builds the entry in its already-followed state.
                    dialogList.add(TLableBean(true, 8, R.mipmap.icon_followed, "已关注"))
                } else {

                    dialogList.add(TLableBean(8, R.mipmap.icon_follow, "设为关注"))
                }

                dialogList.add(TLableBean(9, R.mipmap.icon_top_community, "查看小区"))
                if (bean.shelvesStatus == "2" && bean.status == 1 && !bean.isSeal) {
                    dialogList.add(TLableBean(6, R.mipmap.icon_tiaofang, "加到挑房"))
                }
                dialogList.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }else{
                dialogList.add(TLableBean(9, R.mipmap.icon_top_community, "查看小区"))
                dialogList.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }
        }else{
            if (bean.shelvesStatus == "2" && bean.status == 1) {
                if (isCanShare) {
                    dialogList.add(TLableBean(1, R.mipmap.icon_weixintuiguang, "微信好友"))
                    dialogList.add(TLableBean(2, R.mipmap.icon_big_pengyouquan, "朋友圈"))
                    dialogList.add(TLableBean(4, R.mipmap.icon_more_img, "生成海报"))
                    dialogList.add(TLableBean(5, R.mipmap.icon_more_msg, "短信"))
                    dialogList.add(TLableBean(3, 0, ""))
                    //添加加入微店的标识
                    if (bean.shelvesStatus == "2" && bean.status == 1 && !bean.isSeal) {
                        if (bean.isShoped) {
                            dialogList.add(TLableBean(7, R.mipmap.icon_esf_shoped, "移除微店"))
                        } else {
                            dialogList.add(TLableBean(7, R.mipmap.icon_esf_shop, "加到微店"))
                        }
                    }
                }
                if (bean.isIsFocus) {
                    dialogList.add(TLableBean(true, 8, R.mipmap.icon_followed, "已关注"))
                } else {

                    dialogList.add(TLableBean(8, R.mipmap.icon_follow, "设为关注"))
                }

                dialogList.add(TLableBean(9, R.mipmap.icon_top_community, "查看小区"))
                if (bean.shelvesStatus == "2" && bean.status == 1 && !bean.isSeal) {
                    dialogList.add(TLableBean(6, R.mipmap.icon_tiaofang, "加到挑房"))
                }
                dialogList.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            } else {
                dialogList.add(TLableBean(9, R.mipmap.icon_top_community, "查看小区"))
                dialogList.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }
        }

        MoreDialog(this@HouseEsfDetailActivity, dialogList, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    internal fun topMoreData(type: Int) {
        when (type) {
            1 -> showHouseShareDialog(1)
            2 -> showHouseShareDialog(2)
            4 -> HouseShareDialogUtil(mContext, mHouseId, 0).showHouseShareDialog()
            5 -> showHouseShareDialog(5)
            6 -> {
                startAnimationActivity(
                    Intent(mContext, PickingHouseActivity::class.java)
                        .putExtra("houseid", mHouseId).putExtra("housetype", 2)
                )
            }
            7 -> {
                // Falls back to adding to the shop when the detail is null, since only a known
                // isShoped removes.
                if (mHouseDetailData != null && mHouseDetailData!!.isShoped) {
                    loadRemoveShop()
                } else {
                    loadIsShop()
                }
            }
            // Sends the inverse of the current focus flag, so each tap toggles follow.
            8 -> loadFollow(!mHouseDetailData!!.isIsFocus, "2")
            9 -> {
                startAnimationActivity(
                    Intent(mContext, HouseCommunityActivity::class.java)
                        .putExtra("key_house_id", mHouseId)
                        .putExtra("communitybean", mHouseDetailData!!.moreInfo.communityBaseInfo as Serializable)
                )
            }
            10 -> loadData()
        }
    }

    private fun showHouseShareDialog(type:Int) {
        AppContext.getApi().getHouseEsfShareInfo(
            mHouseId,
            HouseShareCallback(type, this, HouseShareInfoResponse::class.java)
        )
    }

    /**
     * When the user has refused before, only a toast is shown and no request is made; the system
     * settings are then the only way to grant it.
     */
    internal fun checkSMSPermission() {
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.SEND_SMS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.SEND_SMS
                )
            ) {
                ToastUtil.showTextToast("您拒绝了发短信权限，无法发送！")
            } else {
                //进行授权
                ActivityCompat.requestPermissions(
                    (this as Activity),
                    arrayOf(Manifest.permission.SEND_SMS),
                    1
                )
            }
        } else {
            //有权限，去发送
            sendSMS()
        }

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only SEND_SMS is requested under code 1, so the loop sends at most once.
        if (requestCode == 1) {
            // An empty result, which a cancelled request gives, sends nothing and shows no toast.
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    sendSMS()
                } else {
                    ToastUtil.showTextToast("您拒绝了发短信权限，无法发送！")
                }
            }
        }
    }

    /**
     * mSendMsgUrl is used as it is, so an empty value leaves nothing after the detail label.
     */
    private fun sendSMS() {
        // Fallback text, used only when the title is empty, e.g. "Name 3室2厅1卫 89.5平".
        val sb = StringBuilder()
        if (mHouseDetailData!!.communiytName.isNotEmpty()) {
            sb.append(mHouseDetailData!!.communiytName)
            sb.append(" ")
        }
        // "#.##" keeps at most two decimals and drops trailing zeros: 89.50 gives "89.5", 90.0
        // gives "90".
        val df = DecimalFormat("#.##")
        sb.append(mHouseDetailData!!.bedRoomQuantity).append("室")
            .append(mHouseDetailData!!.livingRoomQuantity).append("厅")
            .append(mHouseDetailData!!.restRoomQuantity).append("卫 ")
            .append(df.format(mHouseDetailData!!.buildingArea) + "平")
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.putExtra(
            "sms_body", (if (mHouseDetailData!!.title.isNotEmpty()) {
                mHouseDetailData!!.title
            } else {
                sb
            }).toString() + "，详情：" + mSendMsgUrl + "，来自【示例家园】"
        )
        // Setting type after the extra keeps the sms_body extra; this MIME type opens the
        // messaging app to compose.
        smsIntent.type = "vnd.android-dir/mms-sms"
        startActivity(smsIntent)
    }

    /**
     * With no house image the mini-program card is shared right away with no thumbnail, and the
     * type argument is not used on that path.
     */
    internal fun loadShareImage(infoResponse: HouseShareInfoResponse, type: Int) {
        val sb = StringBuilder()
        if (infoResponse.data.houseInfo.communityName.isNotEmpty()) {
            sb.append(infoResponse.data.houseInfo.communityName)
            sb.append(" ")
        }
        val df = DecimalFormat("#.##")
        sb.append(infoResponse.data.houseInfo.bedRoomQuantity).append("室").append(infoResponse.data.houseInfo.livingRoomQuantity)
            .append("厅").append(infoResponse.data.houseInfo.restRoomQuantity)
            .append("卫 ").append(df.format(infoResponse.data.houseInfo.buildingArea) + "平")
        // A null or empty image list both take the no-image path, so downloadImage always gets a
        // non-empty value.
        val halls =
            if (infoResponse.data.houseInfo.houseImage == null || infoResponse.data.houseInfo.houseImage.isEmpty()) {
                WxShareAndLoginUtils.WxXCXShare(
                    mContext, if (infoResponse.data.houseInfo.title.isEmpty()) {
                        sb.toString()
                    } else {
                        infoResponse.data.houseInfo.title
                    }, "无", null, infoResponse.data.app.appNativeId,
                    "/pages/start/start?to=esfxq&id=$mHouseId"
                )
                // Returns from loadShareImage, skipping the download below.
                return
            } else {
                infoResponse.data.houseInfo.houseImage
            }
        // The share finishes inside ShareImageCallback once the image has downloaded; this path
        // passes a different page path than the no-image one.
        AppContext.getApi().downloadImage(
            halls, ShareImageCallback(
                this, infoResponse, sb, type, "/pages/start/start?to=lpxq&" +
                        "estateId=60&consultantAuthId=1121&platformId=1&platformName=成都", mContext
            )
        )
    }

    /**
     * Re-encoding as JPEG drops any alpha channel, and quality must be 0 to 100 as Bitmap.compress
     * requires; null comes back if the bytes cannot be decoded.
     */
    fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap? {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        val bytes = baos.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    internal fun loadRoleViewData() {
        // Tied to the activity lifecycle, so leaving the screen cancels the wait and the view
        // updates are not applied.
        lifecycleScope.launch {
            // 在 IO 线程请求角色列表
            val roleData = withContext(Dispatchers.IO) { loadRoleData() }
            // An empty role list hides layout4 rather than showing an empty section.
            if (roleData.isNotEmpty()) {
                fillRoleView(roleData)
                get<LinearLayout>(R.id.layout4).visibility = View.VISIBLE
            } else {
                get<LinearLayout>(R.id.layout4).visibility = View.GONE
            }
            // Runs on both branches, after layout4's visibility is settled.
            initNavigationView()
        }
    }

    /**
     * Suspends until HouseRoleListCallback resumes the continuation; it has to resume exactly
     * once, or this call never returns or throws.
     */
    internal suspend fun loadRoleData(): List<HouseRoleListResponse.DataBean> =
        suspendCoroutine { continuation ->
            AppContext.getApi().houseOperator(
                mHouseId,
                HouseRoleListCallback(continuation, HouseRoleListResponse::class.java)
            )
        }



}
