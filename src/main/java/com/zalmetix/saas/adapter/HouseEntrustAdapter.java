/*
 * Binds entrust-file slots, one row per file type, where an id of 0 marks a slot with no uploaded
 * file. The id decides the background, whether the type description shows and, outside view mode,
 * the add button. mType is fixed at construction, and the value 1 means view mode. The file type
 * picks the icon and, together with the audit status, decides the state label.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEntrustFilesResponse;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

public class HouseEntrustAdapter extends BaseQuickAdapter<HouseEntrustFilesResponse.DataBean, BaseViewHolder> {

    private Context mContext;
    private int mType;

    public HouseEntrustAdapter(Context mContext, List<HouseEntrustFilesResponse.DataBean> list,int mType) {
        super(R.layout.item_house_entrust, list);
        this.mContext = mContext;
        this.mType=mType;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEntrustFilesResponse.DataBean item) {
        TLog.d("mType==" + mType);
        //mType为1为查看
        if (mType == 1) {
            // In view mode tv_add always gets setGone(false), whether or not the slot is filled.
            helper.setGone(R.id.tv_add, false);
        } else {
            // Otherwise the flag is true only for empty slots (id 0), the same test used for the
            // background and description below.
            helper.setGone(R.id.tv_add, item.getId() == 0);
        }
        // Integer.valueOf(0).equals tolerates a null audit status: null, 1 or 2 all give false. So
        // the state label flag is true only for file type 1 with status exactly 0. The final call
        // registers tv_add with the adapter's child-click handling so the host screen can react to
        // taps on it.
        helper.setBackgroundRes(R.id.item_content, item.getId() == 0 ? R.drawable.shape_gradient_entrust_not_upload : R.drawable.shape_gradient_entrust_upload)
                .setText(R.id.tv_type_name, item.getFileTypeName())
                .setText(R.id.tv_type_desc, item.getId() == 0 ? "" : item.getTypeDesc())
                .setGone(R.id.tv_state, item.getFileType() == 1 && Integer.valueOf(0).equals(item.getAuditStatus()))
                .addOnClickListener(R.id.tv_add);
        // Types 1 to 5 each have their own icon; any other type falls back to the same icon as
        // type 2.
        switch (item.getFileType()) {
            case 1:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_shumianweituo);
                break;
            case 2:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_fangchanzheng);
                break;
            case 3:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_shenfenzheng);
                break;
            case 4:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_heyanbaogao);
                break;
            case 5:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_qishuipiao);
                break;
            default:
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_fangchanzheng);
                break;
        }
    }

}
