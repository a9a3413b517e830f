/*
 * Binds each FollowBean follow-up record into a row of item_house_esf_detail_follow_layout.
 * convert fills the text fields, loads the avatar as a circle, rebuilds the price-change lines in
 * ll_price from contentList, and sets up a nested three-column grid for attachList. Holders are
 * reused, so each branch resets what an earlier item may have left: price rows are cleared, and
 * the price block and the grid are hidden again when their list is null or empty. Tapping a grid
 * cell passes watermarked copies of the attachment URLs to lookImageView, and the preview opens at
 * the tapped position.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ShowImagesAdapter
import com.zalmetix.saas.entity.FollowBean
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class HouseEsfFollowAdapter(data: List<FollowBean>) :
    BaseQuickAdapter<FollowBean, BaseViewHolder>(
        R.layout.item_house_esf_detail_follow_layout,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: FollowBean) {
        helper.setText(R.id.tv_title_type, item.followTypeName)
            .setText(R.id.tv_content, item.recordContent)
            .addOnClickListener(R.id.iv_head)
            .addOnClickListener(R.id.iv_more)
            .setText(R.id.tv_name, item.userName)
            .setGone(R.id.tv_is_top, item.isIsTop)
            .setGone(R.id.tv_store, item.inUserInfo.companyType == 2)
            .setText(R.id.tv_store, item.storeName + item.userName + item.houseRole)
            .setText(R.id.tv_time, item.inDate)
            .setGone(R.id._view_follow_line, helper.layoutPosition != data.size - 1)
        Glide.with(mContext)
            .load(item.avatarPath)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(helper.getView<View>(R.id.iv_head) as ImageView)

        val layoutPrice = helper.getView<LinearLayout>(R.id.ll_price)
        // Recycled holders keep rows and visibility from their previous item
        layoutPrice.removeAllViews()
        if (item.contentList != null && item.contentList.size > 0) {
            layoutPrice.visibility = View.VISIBLE
            for (bean in item.contentList) {
                val mLinearLayout = LinearLayout(mContext)
                mLinearLayout.orientation = LinearLayout.HORIZONTAL
                val layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                // These margins are raw pixels, not dp, and the same holds for the 8-pixel
                // marginStart below.
                layoutParams.topMargin = 4
                mLinearLayout.layoutParams = layoutParams

                val textView = TextView(mContext)
                val textViewParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                textView.setTextColor(Color.parseColor("#999999"))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView.text = bean.text
                textView.layoutParams = textViewParams

                val textView2 = TextView(mContext)
                val textView2Params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                textView2Params.marginStart = 8
                textView2.setTextColor(Color.parseColor("#333333"))
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // Joins the old and new price with ">>", so 100 and 95 become "100>>95".
                textView2.text = "${bean.originPrice}>>${bean.newPrice}"
                textView2.layoutParams = textView2Params

                mLinearLayout.addView(textView)
                mLinearLayout.addView(textView2)

                layoutPrice.addView(mLinearLayout)
            }
        } else {
            layoutPrice.visibility = View.GONE
        }

        val recyclerView=helper.getView<RecyclerView>(R.id.recyclerView)
        // Keeps the inner grid out of nested scrolling, so scroll gestures go to the outer list.
        recyclerView.isNestedScrollingEnabled = false
        if (item.attachList != null && item.attachList.size > 0) {
            recyclerView.visibility = View.VISIBLE
            val picdata=ArrayList<String>()
         item.attachList.forEach {
             var path=it
                // Removes the "!pcnsy" marker before watermarking, so "a.jpg!pcnsy" becomes
                // "a.jpg". The watermark text is the cached user's realName and userCode,
                // separated by a space.
                if (it.contains("!pcnsy")) {
                    path=path.replace("!pcnsy", "")
                }
                picdata.add(
                    WaterMarkOSSUrlUtil.spliceWaterMarkUrl(path, "${UserCacheUtil.getUserInfo().realName} ${UserCacheUtil.getUserInfo().userCode}")
                )
            }

            recyclerView.layoutManager = GridLayoutManager(mContext, 3)
            // Splits the screen width, minus 60 dp, into three cells. On a 1080-pixel screen where
            // dip2px gives 180, each cell is 300 pixels wide.
            var width = (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext, 60f)) / 3
            // The grid gets the raw attachList, while the watermarked picdata is used only by the
            // full-screen preview. Positions match one to one.
            val baseQuickAdapter = ShowImagesAdapter(width,item.attachList)
            recyclerView.adapter = baseQuickAdapter
            // The holder's RecyclerView survives rebinding, so without this check every bind would
            // stack another 4 dp divider.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    GridDividerItemDecoration(
                        mContext,
                        ViewUtils.dip2px(mContext, 4f)
                    )
                )
            }
            baseQuickAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    lookImageView(picdata, position)
                }
        } else {
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * 查看大图
     */
    private fun lookImageView(
        image: ArrayList<String>,
        index: Int
    ) {
        // Opens the preview at index within image, with the download button hidden.
        ImagePreview.getInstance().setContext(mContext).setIndex(
            index
        ).setShowDownButton(false).setImageList(image).start()
    }
}
