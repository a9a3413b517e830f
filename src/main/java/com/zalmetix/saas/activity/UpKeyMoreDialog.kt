/*
 * Builds the key-upload dialog. It wires the key-type picker, the cancel button and the save
 * button, then sets up a three-column image grid. The grid's adapter is stored on the activity as
 * imageAdapter over activity.keyImageList, so activity.addImageView and UpKeySaveClickListener use
 * that same instance. The save listener reads the adapter's data to collect image paths. Tapping
 * an image calls addImageView with its position, and a child click removes that entry.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class UpKeyMoreDialog(private val activity: HouseEsfDetailActivity, context: Context) :
    CommonDialog(context, R.layout.dialog_house_esf_up_key) {

    override fun convert(holder: DialogViewHolder) {
        val keyType = holder.getView<TextView>(R.id.tv_key_type)
        val keyCode = holder.getView<TextView>(R.id.tv_key_code)

        // keyType is shared by the picker and the save listener, and save decides the key kind by
        // comparing its current text.
        holder
            .setOnClick(R.id.tv_key_type, UpKeyClickListener(activity, keyType, keyCode))
            .setOnClick(R.id.tv_cancel, UpKeyCancelClickListener(this))
            .setOnClick(R.id.tv_save, UpKeySaveClickListener(holder,keyType, activity,this))

        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = GridLayoutManager(activity.mContext, 3)

        // Integer pixel width per column. For a 1080-pixel screen where dip2px gives 120 for 40f,
        // each item is (1080 - 120) / 3 = 320.
        val itemSize =
            (ViewUtils.getScreenWidth(activity.mContext) - ViewUtils.dip2px(activity.mContext, 40f)) / 3

        // A new adapter is built on each convert and replaces any earlier one on the activity.
        activity.imageAdapter = ImagesAdapter(itemSize, activity.keyImageList)
        recyclerView.adapter = activity.imageAdapter
        recyclerView.addItemDecoration(
            GridDividerItemDecoration(
                activity.mContext,
                ViewUtils.dip2px(
                    activity.mContext,
                    4f
                )
            )
        )
        // The !! holds because the adapter was assigned just above.
        activity.imageAdapter!!.setOnItemClickListener { _, _, position ->
            activity.addImageView(position)
        }
        activity.imageAdapter?.setOnItemChildClickListener { _, _, position ->
            activity.imageAdapter?.remove(position)
        }
    }

}
