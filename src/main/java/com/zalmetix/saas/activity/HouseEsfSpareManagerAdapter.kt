/*
 * Binds one spare-document row per file entry. When type is 0, rows only show who uploaded the
 * file and when, and the upload button is turned off. For any other type, the upload state of each
 * entry decides between the upload prompt and the bottom actions. fileType 1–5 then picks the
 * row's name and icon.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseEntrustFilesResponse
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class HouseEsfSpareManagerAdapter constructor(list: List<HouseEntrustFilesResponse.DataBean>, types: Int)
    : BaseQuickAdapter<HouseEntrustFilesResponse.DataBean, BaseViewHolder>(R.layout.item_house_esf_spare_manager, list) {

    /**
     * Fixed at construction; 0 selects the read-only layout for every row.
     */
    private var type: Int = types

    override fun convert(holder: BaseViewHolder?, item: HouseEntrustFilesResponse.DataBean?) {
        // Throws on a null item and lets the code below use item without null checks.
        item!!
        if (holder != null) {
            // All three click ids are registered on every row, even when a view is later turned
            // off.
            holder.addOnClickListener(R.id.tv_spare_up, R.id.tv_entrust_look_image, R.id.tv_entrust_info)
            if (type == 0) {
                holder.setText(R.id.tv_spare_desc, if (item.inUserName.isNullOrEmpty()) "" else "${item.inUserName},${item.inDate}")
                        .setGone(R.id.tv_spare_up, false)
            } else {
                // For the agreement, id 0 means nothing has been uploaded: ll_bottom gets false
                // and tv_spare_up gets true. A positive id shows agreementCode and
                // agreementExpiredDate instead.
                if (item.fileType == 1) {
                    holder.setGone(R.id.ll_bottom, item.id != 0)
                            .setGone(R.id.tv_spare_up, item.id == 0)
                    holder.setText(R.id.tv_spare_desc, if (item.id > 0) "编号${item.agreementCode}，${item.agreementExpiredDate}到期" else "上传照片,以便快捷查看和下载")

                } else {
                    // Other file types take visibility from isUploaded and the text from
                    // inUserName, so an empty name shows the upload prompt.
                    holder.setText(R.id.tv_spare_desc, if (item.inUserName.isNullOrEmpty()) "上传照片,以便快捷查看和下载" else "${item.inUserName},${item.inDate}")
                    holder.setGone(R.id.ll_bottom, item.isUploaded)
                            .setGone(R.id.tv_spare_up, !item.isUploaded)
                }
            }

            // A fileType outside 1–5 sets no name or icon, so a recycled row keeps the previous
            // values.
            if (item.fileType == 1) {
                holder.setText(R.id.tv_spare_name, "书面委托协议")
                        .setImageResource(R.id.iv_type, R.mipmap.icon_bj_weituo)
            } else if (item.fileType == 2) {
                holder.setText(R.id.tv_spare_name, "房产证/不动产证")
                        .setImageResource(R.id.iv_type, R.mipmap.icon_bj_fangchangzhen)

            } else if (item.fileType == 3) {
                holder.setText(R.id.tv_spare_name, "业主身份证")
                        .setImageResource(R.id.iv_type, R.mipmap.icon_bj_shengfenzheng)

            } else if (item.fileType == 4) {
                holder.setText(R.id.tv_spare_name, "房屋核验报告")
                        .setImageResource(R.id.iv_type, R.mipmap.icon_bj_fangwubaogao)
            } else if (item.fileType == 5) {
                holder.setText(R.id.tv_spare_name, "契税票")
                        .setImageResource(R.id.iv_type, R.mipmap.icon_bj_qieshui)
            }
        }
    }
}
