/*
 * Binds each viewing record from a LookAtResponse list into one row, showing the viewer's avatar,
 * name, role and store, remark, time, feedback label, attached photos and accompanying colleagues.
 * Clicks on the more icon and the avatar are registered as child clicks, so the host handles them
 * through the adapter's child-click listener. Photo URLs are rebuilt on every bind and watermarked
 * with the current user's realName and userCode from UserCacheUtil. The same list feeds both a
 * nested three-column grid and ImagePreview, so a tapped grid index opens the matching full-screen
 * image.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.bumptech.glide.Glide
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ShowImagesAdapter
import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import de.hdodenhof.circleimageview.CircleImageView
import android.widget.ImageView

/**
 * The constructor list becomes the adapter's data, which convert also reads to tell whether a row
 * is the last one.
 */
class HouseEsfLookAtAdapter(data: List<LookAtResponse.DataData.ListData>) :
    BaseQuickAdapter<LookAtResponse.DataData.ListData, BaseViewHolder>(
        R.layout.item_house_esf_detail_lookat_layout,
        data
    ) {
    /**
     * Called for every bound row; helper and item are force-unwrapped below, so a null for either
     * throws.
     */
    override fun convert(helper: BaseViewHolder?, item: LookAtResponse.DataData.ListData?) {
        helper?.getView<CircleImageView>(R.id.user_avatar)?.let {
            Glide.with(mContext)
                .load(item?.inUserInfo?.avatarPath)
                .into(it)
        }
        // The divider flag compares layoutPosition with data.size - 1; with 5 items, only the row
        // at position 4 passes false.
        helper!!.setText(R.id.tv_lookat_name, item?.inUserInfo?.realName)
            .setText(
                R.id.tv_lookat_position,
                "${item?.inUserInfo?.positionName},${item?.inUserInfo?.storeName}"
            )
            .setText(R.id.tv_content, item?.remark)
            .setText(R.id.tv_time, item?.takeDate)
            .setGone(R.id.iv_more, item!!.isOperatorPermission)
            .setGone(R.id.tv_lookat_position, item.companyType == 2)
            .setGone(R.id._view_look_line, helper.layoutPosition != data.size - 1)
        // Registers child clicks only; what happens on a tap depends on the child-click listener
        // that the host sets.
        helper.addOnClickListener(R.id.iv_more, R.id.user_avatar)
        // Feedback values 1 to 3 each set a label, a visit date ending in takeDateMonthDay, and a
        // colour. Any other value sets nothing, so those views keep whatever the layout or an
        // earlier bound item left there.
        when (item.feedBack) {
            1 -> {
                helper.setText(R.id.tv_customer_state, "有意向")
                    ?.setText(R.id.tv_customer_date, item.takeDateMonthDay + "到访")
                    ?.setTextColor(R.id.tv_customer_state, Color.parseColor("#E71421"))
            }
            2 -> {
                helper.setText(R.id.tv_customer_state, "再考虑")
                    ?.setText(R.id.tv_customer_date, item.takeDateMonthDay + "到访")
                    ?.setTextColor(R.id.tv_customer_state, Color.parseColor("#FFB24D"))
            }
            3 -> {
                helper.setText(R.id.tv_customer_state, "无意向")
                    ?.setText(R.id.tv_customer_date, item.takeDateMonthDay + "到访")
                    ?.setTextColor(R.id.tv_customer_state, Color.parseColor("#333333"))
            }
        }
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_image)
        // A null or empty attachment list hides the photo grid entirely.
        if (item.attachs == null || item.attachs.isEmpty()) {
            recyclerView?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.VISIBLE
            recyclerView.setHasFixedSize(true)
            // Later in this branch, the three-column grid manager replaces this horizontal
            // manager.
            recyclerView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.isNestedScrollingEnabled = false

            // A fresh list is built on every bind, so the click lambda below captures this row's
            // URLs only.
            val imageUrlList = ArrayList<String>()
            item.attachs.forEach {
                // the "!pcnsy" suffix is stripped before the watermark is applied
                val fileUrl = if (it.fileUrl.contains("!pcnsy")) {
                    it.fileUrl.replace("!pcnsy", "")
                } else {
                    it.fileUrl
                }
                // getUserInfo is read twice per image, giving watermark text of the form "realName
                // userCode".
                imageUrlList.add(
                    WaterMarkOSSUrlUtil.spliceWaterMarkUrl(
                        fileUrl,
                        UserCacheUtil.getUserInfo().realName + " " +
                                UserCacheUtil.getUserInfo().userCode
                    )
                )
            }

            recyclerView.layoutManager = GridLayoutManager(mContext, 3)
            // The cell width in px is the screen width minus 60dp, divided by 3 with integer
            // division. For example, at 1080px wide and density 3: (1080 - 180) / 3 = 300.
            val imageSize = (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext, 60f)) / 3
            val mAdapter = ShowImagesAdapter(imageSize, imageUrlList)
            recyclerView.adapter = mAdapter
            // The divider is added only once per grid, so a recycled row keeps a single 4dp
            // decoration.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView?.addItemDecoration(
                    GridDividerItemDecoration(
                        mContext,
                        ViewUtils.dip2px(mContext, 4f)
                    )
                )
            }
            // The grid position indexes the same imageUrlList handed to the preview, so the tapped
            // photo opens first.
            mAdapter.setOnItemClickListener { _, _, position ->
                lookImageView(imageUrlList, position)
            }
        }
        // With no accompanying colleagues, the entourage block gets a false flag and nothing else
        // is set.
        if (item.entourageUserInfoList == null || item.entourageUserInfoList.isEmpty()) {
            helper.setGone(R.id.ll_entourage, false)
        } else {
            helper.setGone(R.id.ll_entourage, true)
            // Only the first colleague's avatar is loaded, while every name goes into the text.
            Glide.with(mContext).load(item.entourageUserInfoList?.get(0)?.avatarPath).into(helper.getView<ImageView>(R.id.user_avatar_sub))
            val stringBuilder = StringBuilder()
            item.entourageUserInfoList.forEach {
                // Names are joined with the separator only between entries. For example, ["A",
                // "B"] yields "A、B,2" followed by the suffix.
                if (stringBuilder.isNotEmpty()) stringBuilder.append("、")
                stringBuilder.append(it.realName)
            }
            val accompanyingNumber = item.entourageUserInfoList.size
            helper.setText(R.id.tv_sub_name, stringBuilder.toString() + "," + accompanyingNumber + "人陪看")
        }
    }

    /**
     * Configures the shared ImagePreview instance with this list and start index, download button
     * hidden, then launches it.
     */
    private fun lookImageView(list: ArrayList<String>, position: Int) {
        ImagePreview
            .getInstance()
            .setContext(mContext)
            .setIndex(position)
            .setShowDownButton(false)
            .setImageList(list)
            .start()
    }
}
