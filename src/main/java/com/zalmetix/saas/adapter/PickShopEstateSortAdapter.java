/*
 * Binds estates in a drag-sortable list where each row shows its 1-based rank, title and a
 * description. isShow chooses between two descriptions: one built from room counts, area and
 * estate name, or the region name alone. Two private helpers animate a view's scale up and back.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.PcikShopEstateListResponse;
import com.dorvenor.sheep.rvadapter.BaseItemDraggableAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.List;

/**
 * Description: 楼盘排序的适配器
 */
public class PickShopEstateSortAdapter extends BaseItemDraggableAdapter<PcikShopEstateListResponse.DataBean, BaseViewHolder> {

    private Context mContext;

    /**
     * True selects the room, area and estate description instead of the region name.
     */
    private boolean isShow;

    public PickShopEstateSortAdapter(Context context, List<PcikShopEstateListResponse.DataBean> data) {
        this(context, data, false);
    }

    public PickShopEstateSortAdapter(Context context, List<PcikShopEstateListResponse.DataBean> data, boolean isShow) {
        super(R.layout.item_pick_shop_estate_sort, data);
        this.mContext = context;
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, PcikShopEstateListResponse.DataBean item) {

        // The rank comes from the layout position at bind time, so position 0 shows 1; it changes
        // only when the row is bound again.
        helper.setText(R.id.tv_number, (helper.getLayoutPosition() + 1) + "")
                .setText(R.id.tv_title, item.getTitle())
        ;
        if (isShow) {
            // Zero counts are skipped, and later parts are joined with " | ", with a space before
            // ㎡. Example: 2 bedrooms, 1 living room and an estate name with no area give 2室1厅 |
            // name.
            StringBuilder roomNumber = new StringBuilder();
            if (item.getBedRoomQuantity() > 0) { //室
                roomNumber.append(item.getBedRoomQuantity() + "室");
            }
            if (item.getLivingRoomQuantity() > 0) { //厅
                roomNumber.append(item.getLivingRoomQuantity() + "厅");
            }
            if (item.getRestRoomQuantity() > 0) { //卫
                roomNumber.append(item.getRestRoomQuantity() + "卫");
            }
            if (item.getHouseAreaFrom() > 0) {
                if (roomNumber.length() > 0) {
                    roomNumber.append(" | ");
                }
                roomNumber.append(item.getHouseAreaFrom() + " ㎡");
            }
            if (!StringUtils.isEmpty(item.getEstateName())) {
                if (roomNumber.length() > 0) {
                    roomNumber.append(" | ");
                }
                roomNumber.append(item.getEstateName());
            }
            helper.setText(R.id.tv_desc, roomNumber.toString());
        } else {
            helper.setText(R.id.tv_desc, "" + item.getRegionName());
        }
    }

    /**
     * Enlarges the view to 110% on both axes over 200 ms.
     */
    private void scaleUp(View view) {
        ViewCompat.animate(view)
                .setDuration(200)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .start();
    }

    /**
     * Animates back to natural size over 200 ms, undoing scaleUp.
     */
    private void scaleDown(View view) {
        ViewCompat.animate(view)
                .setDuration(200)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start();
    }
}
