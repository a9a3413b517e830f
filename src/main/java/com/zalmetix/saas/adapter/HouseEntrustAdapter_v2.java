/*
 * Binds each house entrust file entry to a list row. The row shows the file type name, the upload
 * date or a not-yet-uploaded label, and a preview of the first file. Type 1 entries also get an
 * audit status label. Taps on the more area and on the image are left to the owning screen.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEntrustFilesResponse;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEntrustAdapter_v2 extends BaseQuickAdapter<HouseEntrustFilesResponse.DataBean, BaseViewHolder> {
    private Context mContext;
    private int mType;

    public HouseEntrustAdapter_v2(Context context, List<HouseEntrustFilesResponse.DataBean> data, int type) {
        super(R.layout.item_house_entrust_v2, data);
        mContext = context;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEntrustFilesResponse.DataBean item) {
        // StringUtils.isEmpty counts both null and an empty string as missing, so either shows the
        // not-yet-uploaded label. Otherwise the date is shown with an upload suffix after a space.
        helper.setText(R.id.tv_type_name, item.getFileTypeName())
                .setText(R.id.tv_date, StringUtils.isEmpty(item.getInDate()) ? "暂未上传" : item.getInDate() + " 上传");
        // The more area appears only when the first row is a history entry. Every other row hides
        // it explicitly, so a recycled row cannot keep the visibility it had for its previous
        // item.
        if (helper.getLayoutPosition() == 0 && item.isHistory()) {
            helper.setGone(R.id.rl_more, true);
        } else {
            helper.setGone(R.id.rl_more, false);
        }

        // With no files the image view is cleared, so a recycled row never keeps showing the
        // previous item's picture.
        if (item.getFiles() != null && item.getFiles().size() > 0) {
            Glide.with(mContext).load(item.getFiles().get(0)).into((ImageView) helper.getView(R.id.iv_image));
        } else {
            Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_image));
        }

        // Child clicks are registered on every bind, so the owning screen can tell a tap on the
        // more area from a tap on the image.
        helper.addOnClickListener(R.id.rl_more)
                .addOnClickListener(R.id.iv_image);

        // Only file type 1 carries an audit label. A null status, or any value other than 0, 1 or
        // 2, leaves tv_status untouched.
        if (item.getFileType() == 1) {
            if (item.getAuditStatus() != null) {
                switch (item.getAuditStatus()) {
                    case 0://审核中
                        helper.setText(R.id.tv_status, "审核中").setTextColor(R.id.tv_status, Color.parseColor("#FFFF7F40"));
                        break;
                    case 1://通过
                        helper.setText(R.id.tv_status, "审核通过").setTextColor(R.id.tv_status, Color.parseColor("#FF319B36"));
                        break;
                    case 2://驳回
                        helper.setText(R.id.tv_status, "驳回").setTextColor(R.id.tv_status, Color.parseColor("#FF999999"));
                        break;
                }
            }

        }

    }
}
