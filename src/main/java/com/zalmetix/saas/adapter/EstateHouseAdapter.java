/*
 * Lists an estate's houses floor by floor. Each row shows a floor label and a non-scrolling
 * four-column grid of that floor's houses, tinted by sale status. Tapping a house requests its
 * details through AppContext.getApi(), and when the response carries data a dialog lists them as
 * key and value rows. Property type, room layout and area are always listed; price, rent, lease,
 * merchant and status rows appear only when they hold values. The context passed in must be an
 * Activity, because the dialog width is computed from it.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.EstateHouseDetailResponse;
import com.zalmetix.saas.entity.EstateHouseListResponse;
import com.zalmetix.saas.entity.TextLableBean;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EstateHouseAdapter extends BaseQuickAdapter<EstateHouseListResponse.DataBean, BaseViewHolder> {
    private Context mContext;


    public EstateHouseAdapter(Context context, List<EstateHouseListResponse.DataBean> data) {
        super(R.layout.item_estate_house, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EstateHouseListResponse.DataBean item) {
        final TextView textView = helper.getView(R.id.tv_text);
        // The floor number gets a "层" (floor) suffix, e.g. 12 becomes "12层".
        helper.setText(R.id.tv_text, item.getFloorNo() + "层");
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Vertical scrolling and nested scrolling are switched off, so scroll gestures are left to
        // the outer list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // A new inner adapter is created on every bind, so a recycled row always shows the houses
        // of the floor now bound to it.
        BaseRecyclerAdapter<EstateHouseListResponse.DataBean.HousesBean> baseRecyclerAdapter = new BaseRecyclerAdapter<EstateHouseListResponse.DataBean.HousesBean>(recyclerView, item.getHouses(), R.layout.item_estate_house_item) {
            @Override
            public void convert(RecyclerHolder holder, EstateHouseListResponse.DataBean.HousesBean houseItem, int position) {
                holder.setText(R.id.tv_building_area, houseItem.getBuildingArea() + "m²")
                        .setText(R.id.tv_house_no, houseItem.getHouseNo());
                // 按房源状态区分背景色和文字颜色
                switch (houseItem.getStatus()) {
                    case 1:
                        holder.setBackgroundColor(R.id.rl_item, Color.parseColor("#FEDBD9"))
                                .setTextColor(R.id.tv_building_area, Color.parseColor("#F55750"))
                                .setTextColor(R.id.tv_house_no, Color.parseColor("#F55750"));
                        break;
                    case 2:
                        holder.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFFFFF"))
                                .setTextColor(R.id.tv_building_area, Color.parseColor("#333333"))
                                .setTextColor(R.id.tv_house_no, Color.parseColor("#999999"));
                        break;
                    case 3:
                        holder.setBackgroundColor(R.id.rl_item, Color.parseColor("#FFEACB"))
                                .setTextColor(R.id.tv_building_area, Color.parseColor("#FFB64D"))
                                .setTextColor(R.id.tv_house_no, Color.parseColor("#FFB64D"));
                        break;
                    case 4:
                        holder.setBackgroundColor(R.id.rl_item, Color.parseColor("#DFFFDE"))
                                .setTextColor(R.id.tv_building_area, Color.parseColor("#289E25"))
                                .setTextColor(R.id.tv_house_no, Color.parseColor("#289E25"));
                        break;
                    case 5:
                        holder.setBackgroundColor(R.id.rl_item, Color.parseColor("#D5D5D5"))
                                .setTextColor(R.id.tv_building_area, Color.parseColor("#999999"))
                                .setTextColor(R.id.tv_house_no, Color.parseColor("#999999"));
                        break;
                }
            }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        // The listener hands back an untyped item, which is cast to HousesBean; its id drives the
        // detail request.
        baseRecyclerAdapter.setOnItemClickListener((view, clickedItem, position) -> {
            EstateHouseListResponse.DataBean.HousesBean houseItem = (EstateHouseListResponse.DataBean.HousesBean) clickedItem;
            getEstateHouseDetail(houseItem.getId());

        });
    }

    /**
     *  获取房源详情并弹窗显示
     * @param houseId 房源 id
     */
    private void getEstateHouseDetail(int houseId) {
        // Only onSuccess is overridden here; a response whose data is null opens no dialog.
        AppContext.getApi().getEstateHouseDetail(houseId, new JsonCallback<EstateHouseDetailResponse>(EstateHouseDetailResponse.class) {
            @Override
            public void onSuccess(EstateHouseDetailResponse estateHouseDetailResponse, Call call, Response response) {
                if (estateHouseDetailResponse.getData() != null) {
                    showDetailDialog(estateHouseDetailResponse.getData());
                }
            }
        });
    }

    /**
     * The dialog content is built in convert from the detail data captured by this method.
     */
    private void showDetailDialog(EstateHouseDetailResponse.DataBean data) {
        CommonDialog dialog = new CommonDialog(mContext, R.layout.dialog_estate_detail) {
            @Override
            public void convert(DialogViewHolder holder) {
                // The title reads building, unit, floor and house number, e.g. building 3, unit 2,
                // floor 12, house 1202 gives "3栋 2单元 12楼 1202".
                String title = data.getBuildingNo() + "栋 " + data.getUnitNo() + "单元 " + data.getFloorNo() + "楼 " + data.getHouseNo();
                holder.setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, title);

                // The three room counts form the layout text, e.g. 3, 2 and 1 give "3室2厅1卫".
                int bedRoomQuantity = data.getBedRoomQuantity();
                int livingRoomQuantity = data.getLivingRoomQuantity();
                int restRoomQuantity = data.getRestRoomQuantity();
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                List<TextLableBean> textLabelBeans = new ArrayList<>();
                textLabelBeans.add(new TextLableBean("物业类型", data.getPropertyType()));
                textLabelBeans.add(new TextLableBean("关联户型", bedRoomQuantity + "室" + livingRoomQuantity + "厅" + restRoomQuantity + "卫"));
                textLabelBeans.add(new TextLableBean("建筑面积", data.getBuildingArea() + "㎡"));
                // Optional rows are added only when their value is positive or non-empty, so the
                // list length varies. The discounted total and unit prices are also skipped when
                // equal to the original: with original 100 and sales 100 no discounted row
                // appears, with sales 90 one does.
                if (data.getOriginalPrice() > 0) {
                    textLabelBeans.add(new TextLableBean("优惠前总价", "¥" + data.getOriginalPrice() + "元"));
                }
                if (data.getOriginalUnitPrice() > 0) {
                    textLabelBeans.add(new TextLableBean("优惠前单价", data.getOriginalUnitPrice() + "/㎡"));
                }
                if (data.getSalesPrice() > 0 && data.getSalesPrice() !=data.getOriginalPrice()) {
                    textLabelBeans.add(new TextLableBean("优惠后总价", "¥" + data.getSalesPrice() + "元"));
                }
                if (data.getSalesUnitPrice() > 0 && data.getSalesUnitPrice() != data.getOriginalUnitPrice()) {
                    textLabelBeans.add(new TextLableBean("优惠后单价", data.getSalesUnitPrice() + "/㎡"));
                }
                if (data.getRental() > 0) {
                    textLabelBeans.add(new TextLableBean("签约租金", data.getRental()+ "元"));
                }
                if (data.getIncreaseRate() > 0) {
                    textLabelBeans.add(new TextLableBean("每年递增", data.getIncreaseRate() + "%"));
                }
                if(!StringUtils.isEmpty(data.getExpireDate())) {
                    textLabelBeans.add(new TextLableBean("租期", data.getExpireDate()));
                }
                if (!StringUtils.isEmpty(data.getMerchant())) {
                    textLabelBeans.add(new TextLableBean("签约商家", data.getMerchant()));
                }
                if(!StringUtils.isEmpty(data.getStatus())) {
                    textLabelBeans.add(new TextLableBean("销售状态", data.getStatus()));
                }
                // Discounted prices are drawn in red and the sales status in bold dark grey. Both
                // are matched by label text, so these keys must stay identical to the ones used
                // when the list is built.
                BaseRecyclerAdapter recyclerAdapter = new BaseRecyclerAdapter<TextLableBean>(recyclerView, textLabelBeans, R.layout.item_lable_text) {
                    @Override
                    public void convert(RecyclerHolder holder, TextLableBean labelBean, int position) {
                        //数据绑定
                        holder.setText(R.id.tv_key, labelBean.getKey() + "");
                        holder.setText(R.id.tv_value, labelBean.getValue() + "");
                        if("优惠后总价".equals(labelBean.getKey()) || "优惠后单价".equals(labelBean.getKey())) {
                            holder.setTextColor(R.id.tv_value, Color.parseColor("#FF4F4F"));
                        }
                        if("销售状态".equals(labelBean.getKey())) {
                            holder.setTextColor(R.id.tv_value, Color.parseColor("#333333"));
                            TextView textView = (TextView) holder.getView(R.id.tv_value);
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                    }
                };
                recyclerView.setAdapter(recyclerAdapter);
            }
        };
        // Width is 70% of the screen width, multiplied before dividing to keep integer precision,
        // e.g. 1080 px gives 756 px. Height wraps the content, and touching outside does not close
        // the dialog, which leaves iv_close's dismiss() as the close control.
        dialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 7 / 10, WindowManager.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(false).showDialog();
    }

}
