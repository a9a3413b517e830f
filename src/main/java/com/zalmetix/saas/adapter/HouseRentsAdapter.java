/*
 * Renders each rental listing bean as a list row: image, a title built from the community and, for
 * most states, building-unit-house number, price, status tag, seal overlay, coloured label chips
 * and two tap areas. The more area opens a popup whose arraign, check and delete entries pass the
 * listing id to callbacks set through the three setters. The collect area flips the focus state
 * through a network call and re-binds the list on success. Which controls appear depends on the
 * shelves status, whether the cached user id equals the listing's entry user, the audit flag and
 * the delete permission; convert and initItemPopView each test these conditions, so a change to
 * one usually needs the other. One lastClickTime field throttles popup opening for every row.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEsfBean;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zyyoona7.popup.EasyPopup;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Rows are inflated from item_rents_house_v2 and filled by convert for each HouseEsfBean in the
 * list.
 */
public class HouseRentsAdapter extends BaseQuickAdapter<HouseEsfBean, BaseViewHolder> {

    private Context mContext;
    /**
     * The three callbacks use the interface nested in HouseEsfsAdapter. Each may stay null, and
     * then its popup entry only dismisses the popup.
     */
    private HouseEsfsAdapter.OnHouseEsfface onArraigned;
    private HouseEsfsAdapter.OnHouseEsfface onCheck;
    private HouseEsfsAdapter.OnHouseEsfface onDelete;

    /**
     * Minimum gap in milliseconds between two popup openings.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * There is one field per adapter, not one per row, so the gap applies across rows. A tap at
     * 5000 ms opens the popup, a tap on any row at 5800 ms is ignored (800 is not > 1000), and a
     * tap at 6001 ms opens it. Starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    /**
     * The context is kept for image loading, inflating chips and creating the popup.
     */
    public HouseRentsAdapter(Context context, List<HouseEsfBean> data) {
        super(R.layout.item_rents_house_v2, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HouseEsfBean bean) {

        StringBuilder houseName = new StringBuilder();
        if (!StringUtils.isEmpty(bean.getPropertyTypeName())) {
            houseName.append(bean.getPropertyTypeName());
        }
        if (!StringUtils.isEmpty(bean.getCommunityName())) {
            if (houseName.length() > 0)
                houseName.append("·");
            houseName.append(bean.getCommunityName());
        }

        if (bean.getPropertyType() == 1 || bean.getPropertyType() == 2 || bean.getPropertyType() == 3) {
            if (houseName.length() > 0)
                houseName.append("\t\t");

            if (bean.getBedRoomQuantity() > 0)
                houseName.append(bean.getBedRoomQuantity() + "室");
            if (bean.getLivingRoomQuantity() > 0) {
                if (bean.getBedRoomQuantity() > 0)
                    houseName.append("-");
                houseName.append(bean.getLivingRoomQuantity() + "厅");
            }

            if (bean.getRestRoomQuantity() > 0) {
                if (bean.getLivingRoomQuantity() > 0)
                    houseName.append("-");
                houseName.append(bean.getRestRoomQuantity() + "卫");
            }
            if (houseName.length() > 0)
                houseName.append("\t\t");
            if (!StringUtils.isEmpty(bean.getOrientationName())) {
                houseName.append(bean.getOrientationName());
            }
        } else if (bean.getPropertyType() == 4 || bean.getPropertyType() == 5) {
            if (houseName.length() > 0)
                houseName.append("\t\t");
            if (bean.getBuildingArea() > 0) {
                houseName.append(bean.getBuildingArea());
                houseName.append("㎡");
            }
        }
        if (bean.getSellRentPlate() == 1 || bean.getShelvesStatus() != 2) {
            houseName.append(" ");
            if (!StringUtils.isEmpty(bean.getBuildingName())) {
                houseName.append(bean.getBuildingName());
                houseName.append("-");
            }
            if (!StringUtils.isEmpty(bean.getUnitName())) {
                houseName.append(bean.getUnitName());
                houseName.append("-");
            }
            houseName.append(bean.getHouseNo());
        }
        StringBuilder address = new StringBuilder();
        {

            if (bean.getBuildingArea() > 0) {
                address.append(bean.getBuildingArea());
                address.append("㎡"); // 面积
            }

            if (bean.getPropertyType() == 1 || bean.getPropertyType() == 2 || bean.getPropertyType() == 3) {
                if (bean.getBedRoomQuantity() > 0) {
                    address.append(bean.getBedRoomQuantity());
                }
                if (bean.getLivingRoomQuantity() > 0) {
                    if (address.length() > 0) address.append("-");
                    address.append(bean.getLivingRoomQuantity());
                }
                if (bean.getRestRoomQuantity() > 0) {
                    if (address.length() > 0) address.append("-");
                    address.append(bean.getRestRoomQuantity());
                }
            } else if (bean.getPropertyType() == 4 || bean.getPropertyType() == 5) {
                if (!StringUtils.isEmpty(bean.getPropertyTypeName())) {
                    address.append(bean.getPropertyTypeName());
                }
            }
            if (!StringUtils.isEmpty(bean.getCommunityName())) {
                if (address.length() > 0) address.append(" · ");
                address.append(bean.getCommunityName());
            }
        }
        // "#.##" keeps at most two fraction digits and drops trailing zeros, so 2500.0 prints
        // "2500" and 1234.567 prints "1234.57".
        DecimalFormat df = new DecimalFormat("#.##");
        String tittle = bean.getTitle();

        String build = "";
        String room = "";
        String loor = "";

        if (bean.getSellRentPlate() == 1 || bean.getShelvesStatus() != 2) {
            if (!StringUtils.isEmpty(bean.getBuildingName())) {
                build = bean.getBuildingName();
            }
            if (!StringUtils.isEmpty(bean.getUnitName())) {
                room = bean.getUnitName();
            }
            loor = bean.getHouseNo();
        }

        // Visible title: the community name, then, when sellRentPlate is 1 or the shelves status
        // is not 2, a space and the building, unit and house number joined by dashes. Empty
        // building or unit parts are skipped, so "A" with unit "2" and house "501" gives "A
        // 2-501".
        StringBuilder buffer = new StringBuilder();
        buffer.append(bean.getCommunityName());
        if (bean.getSellRentPlate() == 1 || bean.getShelvesStatus() != 2) {
            buffer.append(" ");
            if (!StringUtils.isEmpty(bean.getBuildingName())) {
                buffer.append(bean.getBuildingName());
                buffer.append("-");
            }
            if (!StringUtils.isEmpty(bean.getUnitName())) {
                buffer.append(bean.getUnitName());
                buffer.append("-");
            }
            buffer.append(bean.getHouseNo());
        }

        // A price of 0 or below shows the negotiable text instead of a number. Here setGone's flag
        // means visible when true, so tv_browse is hidden when shortDesc is empty. The collect
        // listener captures the views of this holder at bind time.
        viewHolder.setUrlRoundImageView(mContext, R.id.iv_shop_img, bean.getHouseImage(), R.drawable.house_esf_def_pic)
                .setText(R.id.tv_title, buffer.toString())
                .setText(R.id.tv_price, bean.getListingPrice() <= 0.0 ? "面议" : df.format(bean.getListingPrice()) + "元/月")
                .setText(R.id.tv_avg_cost, bean.getAvgCost())
                .setImageResource(R.id.iv_collect, bean.isIsFocus() ? R.mipmap.icon_collection_red : R.mipmap.icon_collection_hui)
                .setText(R.id.tv_desc, bean.getSummary())
                .setText(R.id.tv_region, bean.getRegionName() + "-" + bean.getAreaName())
                .setText(R.id.tv_browse, bean.getShortDesc())
                .setGone(R.id.tv_browse, !StringUtils.isEmpty(bean.getShortDesc()))
                .setOnClickListener(R.id.ll_more, showPopListener(bean, viewHolder.getView(R.id.iv_more)))
                .setOnClickListener(R.id.ll_collect, toCollect(bean, viewHolder.getLayoutPosition(), viewHolder.getView(R.id.iv_collect), viewHolder.getView(R.id.iv_shop_fp)));

        // Statuses 0, 1 and 3 show a tag image and hide the collect area. Status 2 shows collect
        // and hides the tag. Any other value sets neither, so those views keep the visibility from
        // the row's earlier bind.
        ImageView iv_tag = viewHolder.getView(R.id.iv_tag);
        if (bean.getShelvesStatus() == 0) {//草稿
            iv_tag.setImageResource(R.mipmap.biaoqian_caogao);
            viewHolder.setGone(R.id.ll_collect, false)
                    .setGone(R.id.iv_tag, true);
        } else if (bean.getShelvesStatus() == 1) {//待审核
            iv_tag.setImageResource(R.mipmap.biaoqian_daishenhe);
            viewHolder.setGone(R.id.ll_collect, false)
                    .setGone(R.id.iv_tag, true);
        } else if (bean.getShelvesStatus() == 2) {//正常
            viewHolder.setGone(R.id.ll_collect, true)
                    .setGone(R.id.iv_tag,false);
        } else if (bean.getShelvesStatus() == 3) {//驳回
            iv_tag.setImageResource(R.mipmap.biaoqian_bohui);
            viewHolder.setGone(R.id.ll_collect, false)
                    .setGone(R.id.iv_tag, true);
        }

        // Each branch parses the cached user id with Integer.parseInt, so an id that is not
        // numeric throws NumberFormatException out of convert. The more area shows for owned
        // drafts, owned rejected listings, pending ones the user may audit, and otherwise for the
        // owner or a user with the delete permission.
        if (bean.getShelvesStatus() == 0 && bean.getInUserId() == Integer.parseInt(UserCacheUtil.getUserId())) {
            viewHolder.setGone(R.id.ll_more, true);
        } else if (bean.getShelvesStatus() == 3 && bean.getInUserId() == Integer.parseInt(UserCacheUtil.getUserId())) {
            viewHolder.setGone(R.id.ll_more, true);
        } else if (bean.getShelvesStatus() == 1 && bean.isCanAudit()) {
            viewHolder.setGone(R.id.ll_more, true);
        } else {
            if (bean.getInUserId() == Integer.parseInt(UserCacheUtil.getUserId()) || UserPermissionUtil.isEsfDelete()) {
                viewHolder.setGone(R.id.ll_more, true);
            } else {
                viewHolder.setGone(R.id.ll_more, false);
            }
        }

        // This runs after the branches above, so status 2 always hides the more area, even for the
        // owner or a user with delete permission.
        if (bean.getShelvesStatus() == 2) {//正常
            viewHolder.setGone(R.id.ll_more, false);
        }

        TLog.d("position===" + viewHolder.getAdapterPosition() + "status==" + bean.getStatus());
        //房源状态 0无效、1有效
        if (bean.getStatus() == 0) {//无效
            switch (bean.getStatusReason()) {
                case 11://暂缓
                    viewHolder.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_zanhuan);
                    break;
                case 12://内部成交
                    viewHolder.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_neichengjiao);
                    break;
                case 13://外部成交
                    viewHolder.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_waichengjiao);
                    break;
                case 14://信息有误
                    viewHolder.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_xinxiyouwu);
                    break;
                case 15://其他
                    viewHolder.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_qita);
                    break;
                case 16://预订
                    viewHolder.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_yuding);
                    break;
                default:
                    break;
            }

            // The tag is forced visible here, even when status 2 hid it above, and the seal
            // overlay is hidden whatever isSeal says.
            viewHolder.setGone(R.id.iv_tag, true);
            viewHolder.setGone(R.id.iv_shop_fp, false);

            // The placeholder is swapped in only when an image URL exists. With no URL, the
            // default picture from setUrlRoundImageView stays.
            if (!StringUtils.isEmpty(bean.getHouseImage())) {
                viewHolder.setImageResource(R.id.iv_shop_img, R.mipmap.bg_wuxiaofangyuan);
            }

        } else {
            TLog.d("isSeal===" + bean.isSeal());
            if (bean.isSeal()) {  //isSeal是否封盘，是True封盘，否则False

                // Valid listings show the seal overlay only when sealed. Otherwise it is hidden
                // and cleared with resource 0, so a recycled row does not keep an old overlay.
                viewHolder.setGone(R.id.iv_shop_fp, true);
                ((ImageView) viewHolder.getView(R.id.iv_shop_fp)).setImageResource(R.mipmap.bg_fengpan);

            } else {

                viewHolder.setGone(R.id.iv_shop_fp, false);
                ((ImageView) viewHolder.getView(R.id.iv_shop_fp)).setImageResource(0);

            }
        }

        // A new TagAdapter is set on every bind so the chips match this bean's labels. Each chip
        // is inflated fresh without attaching, and only the listed label texts override its
        // colours. Any other label keeps the style from item_flow_text.
        TagFlowLayout flowLayout = viewHolder.getView(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<String>(bean.getHouseLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, flowLayout, false);

                if ("即将开盘".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("新上".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#E71421"));
                }
                if ("公盘".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E9F4FF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("私盘".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#F0FFEC"));
                    tv.setTextColor(Color.parseColor("#468A30"));
                }
                if ("房猫找房".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#E71421"));
                }
                if ("在售".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    tv.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("下期待开".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#F55750"));
                }
                if ("住宅".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("带看奖".equals(s)) {
                    tv.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    tv.setTextColor(Color.parseColor("#FF7827"));
                }

                tv.setText(s);
                return tv;
            }
        });

    }

    /**
     * Wraps showPopDialog in the shared time check. A tap within MIN_CLICK_DELAY_TIME of the last
     * accepted tap on any row is dropped without updating lastClickTime.
     */
    private View.OnClickListener showPopListener(HouseEsfBean bean, ImageView more) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentClickTime = Calendar.getInstance().getTimeInMillis();
                if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentClickTime;
                    showPopDialog(bean, more);
                }
            }
        };
    }

    /**
     * 显示点击更多的弹框位置
     * @param viewLeft 显示的锚点位置
     */
    private void showPopDialog(HouseEsfBean bean, View viewLeft) {

        // A new popup is built on each opening, 36dp tall and as wide as its content. Its entries
        // are configured and wired for this bean before it is shown at the more icon.
        EasyPopup mPopWindow = EasyPopup.create();
        mPopWindow.setContentView(mContext, R.layout.dialog_pop_house_esf_lists_item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dip2px(mContext, 36))
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(false).setAnimationStyle(R.style.Animleft).setDimValue(0.4f)
                .apply();

        initItemPopView(mPopWindow, bean);
        mPopWindow.showAtAnchorView(viewLeft, 0, 1);

    }

    public void setOnArraigned(HouseEsfsAdapter.OnHouseEsfface onArraigned) {
        this.onArraigned = onArraigned;
    }

    public void setOnCheck(HouseEsfsAdapter.OnHouseEsfface onCheck) {
        this.onCheck = onCheck;
    }

    public void setOnDelete(HouseEsfsAdapter.OnHouseEsfface onDelete) {
        this.onDelete = onDelete;
    }

    /**
     * The popup entries follow the same conditions as the more area in convert. Arraign appears
     * for owned drafts or rejected listings, check for pending listings the user can audit, and
     * delete for the owner or a delete-permitted user in any status.
     */
    private void initItemPopView(EasyPopup popupWindow, HouseEsfBean bean) {
        TextView tvArraigned = popupWindow.findViewById(R.id.tvArraigned);
        TextView tvCheck = popupWindow.findViewById(R.id.tvCheck);
        TextView tvDeleted = popupWindow.findViewById(R.id.tvDelete);
        View lineView =popupWindow.findViewById(R.id.line);
        if (bean.getShelvesStatus() == 0 && bean.getInUserId() == Integer.parseInt(UserCacheUtil.getUserId())) {
            tvArraigned.setVisibility(View.VISIBLE);
        } else if (bean.getShelvesStatus() == 3 && bean.getInUserId() == Integer.parseInt(UserCacheUtil.getUserId())) {
            tvArraigned.setVisibility(View.VISIBLE);
        } else {
            tvArraigned.setVisibility(View.GONE);
        }
        // The divider follows only the check entry, so it is hidden whenever check is hidden,
        // whatever the other entries show.
        boolean isShowLine=false;
        if (bean.getShelvesStatus() == 1 && bean.isCanAudit()) {
            tvCheck.setVisibility(View.VISIBLE);
            isShowLine=true;
        } else {
            tvCheck.setVisibility(View.GONE);
        }
        if (bean.getInUserId() != Integer.parseInt(UserCacheUtil.getUserId()) && !UserPermissionUtil.isEsfDelete()) {
            tvDeleted.setVisibility(View.GONE);
        } else {
            tvDeleted.setVisibility(View.VISIBLE);
        }
        if (isShowLine) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
        // Each entry passes only the listing id to its callback and then dismisses the popup.
        // NoDoubleClickListener filters rapid repeat taps on the same entry.
        tvArraigned.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onArraigned != null) {
                    onArraigned.setItemData(bean.getId());
                }
                popupWindow.dismiss();
            }
        });
        tvCheck.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onCheck != null) {
                    onCheck.setItemData(bean.getId());
                }
                popupWindow.dismiss();
            }
        });
        tvDeleted.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onDelete != null) {
                    onDelete.setItemData(bean.getId());
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The icon flips before the request as immediate feedback. The request asks for the opposite
     * of the current focus flag.
     */
    private View.OnClickListener toCollect(final HouseEsfBean bean, int position, ImageView imageView, ImageView ivfp) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageResource(bean.isIsFocus() ? R.mipmap.icon_collection_hui : R.mipmap.icon_collection_red);
                AppContext.getApi().focusToggle(!bean.isIsFocus(), "2",
                        bean.getId(), new JsonCallback(BaseEntity.class) {
                            @Override
                            public void onSuccess(Object o, Call call, Response response) {
                                BaseEntity bt = (BaseEntity) o;
                                if (bt.getCode() == 0) {
                                    bean.setIsFocus(!bean.isIsFocus());
                                    // The seal overlay is set from isSeal again, then
                                    // notifyDataSetChanged re-binds every row, so convert redraws
                                    // the icon from the updated flag.
                                    if (bean.isSeal()) {
                                        ivfp.setVisibility(View.VISIBLE);
                                    } else {
                                        ivfp.setVisibility(View.GONE);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        }
                );
            }
        };
    }

    /**
     * Callback that receives a listing id as an int.
     */
    public interface OnHouseEsfface{

        void setItemData(int bean);

    }

}
