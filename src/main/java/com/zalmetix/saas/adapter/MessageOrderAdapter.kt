/*
 * Binds one approval notification card for each Notify<Order>. It fills the header from the
 * notification, picks a status stamp and action rows from the order's requestStatus, and nests a
 * list of key/value detail rows. convert runs on every bind, so it resets each view it drives,
 * including a new layout manager and inner adapter for the nested RecyclerView. Which status table
 * applies depends on whether the current user submitted the order and receiverType is 1. Taps on
 * the type label or on any nested detail row go through onChildClickDetail, which maps
 * approvalSubType to a detail activity and URL; the return, agree and dated views are only
 * registered as child-click targets here.
 */
package com.zalmetix.saas.adapter

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.activity.WebReportDetailActivity
import com.zalmetix.saas.activity.WebViewJsBridgesActivity
import com.zalmetix.saas.entity.push.Notify
import com.zalmetix.saas.entity.push.Order
import com.zalmetix.saas.entity.push.Tuple2
import com.zalmetix.saas.utils.UserCacheUtil
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

/**
 * Declares no fields of its own, so everything a row shows comes from the bound item.
 */
class MessageOrderAdapter : BaseQuickAdapter<Notify<Order>, BaseViewHolder> {

    constructor(data: MutableList<Notify<Order>>?) : super(R.layout.item_message_orders, data)

    override fun convert(helper: BaseViewHolder, item: Notify<Order>) {
        // Registering these ids sends taps on the two-button row (tv_return/tv_agree) and the
        // single tv_dated action to the base adapter's child-click callback; the status branches
        // below decide which of them the card offers.
        helper.addOnClickListener(R.id.tv_return, R.id.tv_agree, R.id.tv_dated)
        // Picks the type icon by approvalSubType; 0, 1, 4 and any unlisted value share one icon,
        // while 2 and 3 each get their own.
        when (item.approvalSubType) {
            0 -> helper.setText(R.id.tv_type, "审批助手").getView<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_ershoufangchengjiao)
            1 -> helper.setText(R.id.tv_type, "二手房成交").getView<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_ershoufangchengjiao)
            2 -> helper.setText(R.id.tv_type, "租赁成交").getView<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_zulinchengjiao)
            3 -> helper.setText(R.id.tv_type, "新房成交").getView<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_xinfnagchengjiao)
            4 -> helper.setText(R.id.tv_type, "公司新房").getView<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_ershoufangchengjiao)
            else -> helper.setText(R.id.tv_type, "审批助手").getView<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_ershoufangchengjiao)
        }
        helper.setText(R.id.tv_type, item.approvalSubTypeStr)
        helper.setText(R.id.tv_date, item.publishTimeStr)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_cong_person, item.content.description)
                .setText(R.id.tv_estateName, item.content.estateName)
                .addOnClickListener(R.id.recyclerView)
        // A direct listener, not a child-click registration, so tapping the type label opens the
        // detail for this item's approvalSubType and detailJump.detailedId without going through
        // the adapter-level callback.
        helper.getView<View>(R.id.tv_type).setOnClickListener {
            onChildClickDetail(item.approvalSubType, item.content.detailJump.detailedId)
        }

        // Submitter table: used only when the logged-in user submitted the order and receiverType
        // is 1; the same user with another receiverType, or any other reader, gets the approver
        // table in the else branch.
        if (item.content.submitUserId == UserCacheUtil.getUserId() && item.receiverType == 1) {
            // Each case sets the iv_status image, then the layout, layout1 and iv_status flags,
            // then any labels; every case passes all three flags, so a reused holder does not
            // carry flags over from its previous item.
            when (item.content.requestStatus) {
                -1 -> {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_yishanchu)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, false)
                            .setGone(R.id.iv_status, true)
                }
                10 -> {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_yidaikan)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, false)
                            .setGone(R.id.iv_status, true)
                }
                // For status 1, processType 0 and any other processType set different labels, and
                // inside each, a null or empty visitCode chooses between the single tv_dated row
                // and the two-button row.
                1 -> if (item.content.processType == 0) {
                    // The explicit null check comes before StringUtils.isEmpty, so null and ""
                    // take the same path; e.g. visitCode "" with processType 0 passes layout false
                    // and layout1 true, and colors the tv_dated label #3998FF.
                    if (item.content.visitCode == null || StringUtils.isEmpty(item.content.visitCode)) {
                        helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_baobeichenggong)
                        helper.setGone(R.id.layout, false)
                                .setGone(R.id.layout1, true)
                                .setText(R.id.tv_dated, "创建带看")
                                .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                                .setGone(R.id.iv_status, true)
                    } else {
                        helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_baobeichenggong)
                        helper.setGone(R.id.layout, true)
                                .setGone(R.id.layout1, false)
                                .setText(R.id.tv_return, "出示带看码")
                                .setText(R.id.tv_agree, "创建带看")
                                .setTextColor(R.id.tv_agree, Color.parseColor("#3998FF"))
                                .setTextColor(R.id.tv_return, Color.parseColor("#3998FF"))
                                .setGone(R.id.iv_status, true)
                    }
                } else {
                    // With an empty visitCode this case passes false for both layout and layout1
                    // while still setting the tv_dated label; only a non-empty visitCode passes
                    // true for layout1.
                    if (item.content.visitCode == null || StringUtils.isEmpty(item.content.visitCode)) {
                        helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_baobeichenggong)
                        helper.setGone(R.id.layout, false)
                                .setGone(R.id.layout1, false)
                                .setText(R.id.tv_dated, "出示带看码")
                                .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                                .setGone(R.id.iv_status, true)
                    } else {
                        helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_baobeichenggong)
                        helper.setGone(R.id.layout, false)
                                .setGone(R.id.layout1, true)
                                .setText(R.id.tv_dated, "出示带看码")
                                .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                                .setGone(R.id.iv_status, true)
                    }
                }
                // Status 2 mirrors status 1 with processType 0: an empty visitCode gives layout1
                // with the tv_dated label, a present one gives layout with labels on both
                // tv_return and tv_agree.
                2 -> {
                    if (item.content.visitCode == null || StringUtils.isEmpty(item.content.visitCode)) {
                        helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_baobeichenggong)
                        helper.setGone(R.id.layout, false)
                                .setGone(R.id.layout1, true)
                                .setText(R.id.tv_dated, "创建带看")
                                .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                                .setGone(R.id.iv_status, true)
                    } else {
                        helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_baobeichenggong)
                        helper.setGone(R.id.layout, true)
                                .setGone(R.id.layout1, false)
                                .setText(R.id.tv_return, "出示带看码")
                                .setText(R.id.tv_agree, "创建带看")
                                .setGone(R.id.iv_status, true)
                                .setTextColor(R.id.tv_agree, Color.parseColor("#3998FF"))
                                .setTextColor(R.id.tv_return, Color.parseColor("#3998FF"))
                    }
                }
                // Statuses 3 and 4, like -1 and 10 above, only swap the stamp image and pass false
                // for both action rows.
                3 -> {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_weitongguos)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, false)
                            .setGone(R.id.iv_status, true)
                }
                4 -> {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_yiquxiao)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, false)
                            .setGone(R.id.iv_status, true)
                }
                // Status 5 uses the same stamp and label either way; visitCode only changes the
                // layout1 flag, false when empty and true when present.
                5 -> if (item.content.visitCode == null || StringUtils.isEmpty(item.content.visitCode)) {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_daikanzhong)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, false)
                            .setText(R.id.tv_dated, "出示带看码")
                            .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                            .setGone(R.id.iv_status, true)
                } else {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_daikanzhong)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, true)
                            .setText(R.id.tv_dated, "出示带看码")
                            .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                            .setGone(R.id.iv_status, true)
                }
                // Status 6 with an empty visitCode puts its own label on tv_dated; with a code
                // present, that label moves to tv_agree and tv_return gets the code label instead.
                6 -> if (item.content.visitCode == null || StringUtils.isEmpty(item.content.visitCode)) {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_daikanzhong)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, true)
                            .setText(R.id.tv_dated, "完善带看总结")
                            .setTextColor(R.id.tv_dated, Color.parseColor("#3998FF"))
                            .setGone(R.id.iv_status, true)

                } else {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_daikanzhong)
                    helper.setGone(R.id.layout, true)
                            .setGone(R.id.layout1, false)
                            .setText(R.id.tv_return, "出示带看码")
                            .setText(R.id.tv_agree, "完善带看总结")
                            .setTextColor(R.id.tv_agree, Color.parseColor("#3998FF"))
                            .setTextColor(R.id.tv_return, Color.parseColor("#3998FF"))
                            .setGone(R.id.iv_status, true)

                }
                else -> helper.setGone(R.id.layout, false)
                        .setGone(R.id.layout1, false)
                        .setGone(R.id.iv_status, false)
            }
        } else {
            // Approver table: status 0 is the only case that passes true for the two-button row
            // and puts its two decision labels on tv_return and tv_agree; most other cases write a
            // line built from endUserInfo into tv_dated.
            when (item.content.requestStatus) {
                -1 -> {
                    // For approvers, status -1 still passes true for layout1 and puts a fixed
                    // notice followed by endUserInfo.triggerTimeStr into tv_dated.
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_yishanchu)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, true)
                            .setGone(R.id.iv_status, true)
                            .setText(R.id.tv_dated, "报备人已删除," + item.content.endUserInfo.triggerTimeStr)
                }
                // Pending status passes false for iv_status and sets no stamp image, so the
                // decision buttons carry the row.
                0 -> helper.setGone(R.id.iv_status, false)
                        .setGone(R.id.layout, true)
                        .setGone(R.id.layout1, false)
                        .setText(R.id.tv_return, "不通过")
                        .setText(R.id.tv_agree, "通过")

                // Statuses 1, 3, 5 and any unlisted value share one stamp image and one set of
                // flags, and differ only in the tv_dated prefix. The prefix is followed by
                // endUserInfo.username, a comma and triggerTimeStr; e.g. username "u1" and time
                // "10:05" end the text with "u1,10:05".
                1 -> {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.yitongguo)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, true)
                            .setGone(R.id.iv_status, false)
                            .setText(R.id.tv_dated, "通过审核 " + item.content.endUserInfo.username + "," + item.content.endUserInfo.triggerTimeStr)
                }
                3 -> {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.yitongguo)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, true)
                            .setGone(R.id.iv_status, false)
                            .setText(R.id.tv_dated, "未通过审核 " + item.content.endUserInfo.username + "," + item.content.endUserInfo.triggerTimeStr)
                }
                5 -> {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.yitongguo)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, true)
                            .setGone(R.id.iv_status, false)
                            .setText(R.id.tv_dated, "带看中 " + item.content.endUserInfo.username + "," + item.content.endUserInfo.triggerTimeStr)
                }
                // Same handling as status 10 in the submitter table: stamp only, with both action
                // rows flagged false.
                10 -> {
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_yidaikan)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, false)
                            .setGone(R.id.iv_status, true)
                }
                else -> {
                    // An unlisted status renders exactly like status 1, with the same image, flags
                    // and prefix.
                    helper.getView<ImageView>(R.id.iv_status).setImageResource(R.mipmap.yitongguo)
                    helper.setGone(R.id.layout, false)
                            .setGone(R.id.layout1, true)
                            .setGone(R.id.iv_status, false)
                            .setText(R.id.tv_dated, "通过审核 " + item.content.endUserInfo.username + "," + item.content.endUserInfo.triggerTimeStr)
                }
            }
        }

        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        // A new layout manager and adapter are set on every bind because this nested RecyclerView
        // lives in a recycled holder and must show the current item's detailList.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = object : BaseRecyclerAdapter<Any>(recyclerView, item.content.detailList, R.layout.item_lable_text_v9) {
            override fun convert(holder: RecyclerHolder?, data: Any?, position: Int) {
                // Unchecked cast: an element of detailList that is not a Tuple2 throws here while
                // the row binds.
                val tuple = data as Tuple2<String, String>
                // The key gets a trailing colon, e.g. the pair ("Area", "80") shows "Area:" and
                // "80".
                holder!!.setText(R.id.tv_key, tuple.k + ":")
                        .setText(R.id.tv_value, tuple.v)
                // Values carrying <color> markup are rendered as HTML
                if (tuple.v.contains("color") && Build.VERSION.SDK_INT >= 24) {
                    // Html.fromHtml with a flags argument exists only from API 24, so on older
                    // devices the raw value, markup included, stays as set just above.
                    holder.setText(R.id.tv_value, Html.fromHtml(replaceStr(tuple.v), Html.FROM_HTML_MODE_COMPACT))
                }
            }
        }
        recyclerView.adapter = adapter
        // Any row of the nested list opens the same detail as the type label, using the outer item
        // captured by this listener.
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener<Any> {
            override fun onItemClick(view: View?, data: Any?, position: Int) {
                onChildClickDetail(item.approvalSubType, item.content.detailJump.detailedId)
            }

        }

        // Only the first card gets a 20dp top margin, and later cards sit below the previous
        // card's 20dp bottom margin, so each gap is 20dp rather than 40dp; the side margins are
        // 20dp on every card.
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (helper.layoutPosition == 0) {
            layoutParams.setMargins(DensityUtil.dip2px(20f), DensityUtil.dip2px(20f), DensityUtil.dip2px(20f), DensityUtil.dip2px(20f))
        } else {
            layoutParams.setMargins(DensityUtil.dip2px(20f), 0, DensityUtil.dip2px(20f), DensityUtil.dip2px(20f))
        }
        // Set on every bind, because a holder that moves away from position 0 would otherwise keep
        // the larger top margin.
        helper.setLayoutParams(R.id.item_content, layoutParams)
    }

    /**
     * Turns the color tags into span tags for Html.fromHtml, matching case-sensitively; e.g.
     * "<color style='c'>x</color>" becomes "<span style='c'>x</span>", while "<COLOR>" is left
     * unchanged.
     */
    fun replaceStr(replace: String): String {
        return replace.replace("<color", "<span", false).replace("</color>", "</span>", false)
    }

    /**
     * Maps approvalSubType to a detail page. Types 1 and 2 open the oldHouse page with orderType 2
     * or 3, type 3 opens the newHouse page, type 4 opens WebReportDetailActivity with its title
     * shown, and 0 or any other type only logs. For example, type 2 with id 57 builds
     * BASE_REQUEST_URL plus the oldHouse path and "?id=57&orderType=3&".
     */
    private fun onChildClickDetail(type: Int, id: Int) {
        TLog.e("data==" + type + "  id=" + id)
        when (type) {
            1 -> {
                val intent = Intent(mContext, WebViewJsBridgesActivity::class.java)
                intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + "/pages/order/oldHouse/detail?id=" + id + "&orderType=2&")
                mContext.startActivity(intent)
            }
            2 -> {
                val intent = Intent(mContext, WebViewJsBridgesActivity::class.java)
                intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + "/pages/order/oldHouse/detail?id=" + id + "&orderType=3&")
                mContext.startActivity(intent)
            }
            3 -> {
                val intent = Intent(mContext, WebViewJsBridgesActivity::class.java)
                intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + "/pages/order/newHouse/detail?id=" + id + "&")
                mContext.startActivity(intent)
            }
            4 -> {
                val intent = Intent(mContext, WebReportDetailActivity::class.java)
                // The id is appended directly to WEB_REQUEST_DETAIL, so that constant must already
                // end where the id value belongs.
                intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_DETAIL + "" + id + "&")
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                mContext.startActivity(intent)
            }
            else -> {
            }
        }

    }
}
