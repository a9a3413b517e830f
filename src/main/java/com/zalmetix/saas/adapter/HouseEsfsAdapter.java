/*
 * Fills each row of a second-hand listing list from a HouseEsfBean: a title, a price, status tag
 * images, a seal overlay and coloured label chips. convert binds the views and attaches two click
 * handlers. The more button opens a popup whose three actions pass the listing id to the callbacks
 * set through the setters. The collect button flips the icon at once, then calls focusToggle, and
 * on code 0 flips the bean's flag and rebinds the row. One lastClickTime value is shared by every
 * row, so the more popup opens at most once per second across the whole list.
 */
package com.zalmetix.saas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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

public class HouseEsfsAdapter extends BaseQuickAdapter<HouseEsfBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Passed to setGone with the opposite value, so ll_bottom is visible only while isShow is
     * false; the short constructor leaves it false.
     */
    private boolean isShow;
    /**
     * When true, convert overwrites the sale price text with rent wording; the short constructor
     * leaves it false.
     */
    private boolean isRent;
    /**
     * Starts at 0, so the first tap always passes the throttle; it is updated only when a popup is
     * actually opened.
     */
    private long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public HouseEsfsAdapter(Context context, List<HouseEsfBean> data) {
        super(R.layout.item_esf_house_v2, data);
        this.mContext = context;
    }

    public HouseEsfsAdapter(Context context, List<HouseEsfBean> data, boolean isShow, boolean isRent) {
        super(R.layout.item_esf_house_v2, data);
        this.mContext = context;
        this.isShow = isShow;
        this.isRent = isRent;
    }


    /**
     * Runs each time a holder is bound, including recycled holders, so a view touched by one
     * branch has to be set in every case. Shelves statuses outside 0 to 3 leave iv_tag and
     * ll_collect as the previous row left them.
     */
    @Override
    protected void convert(BaseViewHolder helper, HouseEsfBean item) {
        //标题
        StringBuilder titleBuilder = new StringBuilder();
        if (!StringUtils.isEmpty(item.getPropertyTypeName())) {
            titleBuilder.append(item.getPropertyTypeName());
        }
        if (!StringUtils.isEmpty(item.getCommunityName())) {
            if (titleBuilder.length() > 0) {
                titleBuilder.append("\t\t");
            }
            titleBuilder.append(item.getCommunityName());
        }
        //居 室
        if (item.getPropertyType() == 1 || item.getPropertyType() == 2 || item.getPropertyType() == 3) {
            if (titleBuilder.length() > 0) {
                titleBuilder.append("\t\t");
            }
            if (item.getBedRoomQuantity() > 0) {
                titleBuilder.append(item.getBedRoomQuantity() + "室");
            }
            if (item.getLivingRoomQuantity() > 0) {
                if (item.getBedRoomQuantity() > 0) {
                    titleBuilder.append("-");
                }
                titleBuilder.append(item.getLivingRoomQuantity() + "厅");
            }
        }

        //面积
        if (item.getBuildingArea() > 0) {
            if (titleBuilder.length() > 0) {
                titleBuilder.append("\t\t");
            }
            titleBuilder.append(item.getBuildingArea());
            titleBuilder.append("㎡");
        }
        //装 修
        if (item.getPropertyType() == 1 || item.getPropertyType() == 2 || item.getPropertyType() == 3) {
            if (titleBuilder.length() > 0) {
                titleBuilder.append("\t\t");
            }
            if (!StringUtils.isEmpty(item.getDecorationName())) {
                titleBuilder.append(item.getDecorationName());
            }
        }


        if (item.getSellRentPlate() == 1 || item.getShelvesStatus() != 2) {
            titleBuilder.append(" ");
            if (!StringUtils.isEmpty(item.getBuildingName())) {
                titleBuilder.append(item.getBuildingName());
                titleBuilder.append("-");
            }
            if (!StringUtils.isEmpty(item.getUnitName())) {
                titleBuilder.append(item.getUnitName());
                titleBuilder.append("-");
            }
            titleBuilder.append(item.getHouseNo());
        }

        StringBuilder desc = new StringBuilder();
        if (item.getPropertyType() == 1 || item.getPropertyType() == 2 || item.getPropertyType() == 3) {
            if (item.getBedRoomQuantity() > 0) {
                desc.append(item.getBedRoomQuantity());
            }
            if (item.getLivingRoomQuantity() > 0) {
                if (desc.length() > 0) {
                    desc.append("-");
                }
                desc.append(item.getLivingRoomQuantity());
            }
            if (item.getRestRoomQuantity() > 0) {
                if (desc.length() > 0) {
                    desc.append("-");
                }
                desc.append(item.getRestRoomQuantity());
            }
        } else if (item.getPropertyType() == 4 || item.getPropertyType() == 5) {
            if (!StringUtils.isEmpty(item.getPropertyTypeName())) {
                desc.append(item.getPropertyTypeName());
            }
        }
        if (item.getBuildingArea() > 0) {
            if (desc.length() > 0) {
                desc.append(" · ");
            }
            desc.append(item.getBuildingArea());
            desc.append("㎡");
        }
        if (!StringUtils.isEmpty(item.getCommunityName())) {
            if (desc.length() > 0) {
                desc.append(" · ");
            }
            desc.append(item.getCommunityName());
        }
        item.getTitle();
        if (item.getSellRentPlate() == 1 || item.getShelvesStatus() != 2) {
            if (!StringUtils.isEmpty(item.getBuildingName())) {
                item.getBuildingName();
            }
            if (!StringUtils.isEmpty(item.getUnitName())) {
                item.getUnitName();
            }
            item.getHouseNo();
        }
        // Community name alone, plus building-unit-house number when the plate is 1 or the listing
        // is not in shelves status 2. For example, community A, building 3, unit 2 and house 501
        // give "A 3-2-501"; with no building name this becomes "A 2-501".
        StringBuilder titleText = new StringBuilder();
        titleText.append(item.getCommunityName());
        if (item.getSellRentPlate() == 1 || item.getShelvesStatus() != 2) {
            titleText.append(" ");
            if (!StringUtils.isEmpty(item.getBuildingName())) {
                titleText.append(item.getBuildingName());
                titleText.append("-");
            }
            if (!StringUtils.isEmpty(item.getUnitName())) {
                titleText.append(item.getUnitName());
                titleText.append("-");
            }
            titleText.append(item.getHouseNo());
        }
        // Keeps at most two decimals and drops trailing zeros: 125.5 shows as 125.5, 80.0 as 80
        // and 99.456 as 99.46, before the unit suffix is added.
        DecimalFormat df = new DecimalFormat("#.##");
        // A price of zero or less shows 面议 and also hides tv_avg_cost. The collect listener
        // captures the layout position at bind time, and that position is what later gets
        // refreshed.
        helper.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getHouseImage(), R.drawable.house_esf_def_pic)
                .setText(R.id.tv_title, titleText.toString())
                .setText(R.id.tv_price, item.getListingPrice() > 0 ? (df.format(item.getListingPrice()) + "万") : "面议")
                .setGone(R.id.tv_avg_cost, item.getListingPrice() > 0)
                .setText(R.id.tv_avg_cost, item.getUnitPrice() + "元/㎡")
                .setImageResource(R.id.iv_collect, item.isIsFocus() ? R.mipmap.icon_collection_red : R.mipmap.icon_collection_hui)
                .setText(R.id.tv_desc, item.getSummary())
                .setText(R.id.tv_browse, item.getShortDesc())
                .setGone(R.id.ll_bottom, !isShow)
                .setGone(R.id.tv_browse, !StringUtils.isEmpty(item.getShortDesc()))
                .setOnClickListener(R.id.ll_more, showPopListener(item, helper.getView(R.id.iv_more)))
                .setOnClickListener(R.id.ll_collect, toCollect(item, helper.getLayoutPosition(), helper.getView(R.id.iv_collect)));
        // Rent mode replaces both texts after they are set above; tv_avg_cost keeps the visibility
        // decided by price > 0. It shows the pay type name, or a single space when there is none.
        if (isRent) {
            helper.setText(R.id.tv_price, item.getListingPrice() > 0 ? (df.format(item.getListingPrice()) + "元/月") : "面议")
                    .setText(R.id.tv_avg_cost, !StringUtils.isEmpty(item.getPayTypeName()) ? item.getPayTypeName() : " ");
        }

        ImageView imageView = helper.getView(R.id.iv_tag);
        // Statuses 0, 1 and 3 show a tag image and hide collect; status 2 does the reverse,
        // showing collect and hiding the tag.
        if (item.getShelvesStatus() == 0) {
            imageView.setImageResource(R.mipmap.biaoqian_caogao);
            helper.setGone(R.id.ll_collect, false).setGone(R.id.iv_tag, true);
        } else if (item.getShelvesStatus() == 1) {
            imageView.setImageResource(R.mipmap.biaoqian_daishenhe);
            helper.setGone(R.id.ll_collect, false).setGone(R.id.iv_tag, true);
        } else if (item.getShelvesStatus() == 2) {
            helper.setGone(R.id.ll_collect, true).setGone(R.id.iv_tag, false);
        } else if (item.getShelvesStatus() == 3) {
            imageView.setImageResource(R.mipmap.biaoqian_bohui);
            helper.setGone(R.id.ll_collect, false).setGone(R.id.iv_tag, true);
        }

        // The cached user id goes through Integer.parseInt on each bind, so a non-numeric id
        // throws NumberFormatException here. The checks run in the same order as the popup rules
        // in initItemPopView.
        if (item.getShelvesStatus() == 0 && item.getInUserId() == (Integer.parseInt(UserCacheUtil.getUserId()))) {
            helper.setGone(R.id.ll_more, true);
        } else if (item.getShelvesStatus() == 3 && item.getInUserId() == (Integer.parseInt(UserCacheUtil.getUserId()))) {
            helper.setGone(R.id.ll_more, true);
        } else if (item.getShelvesStatus() == 1 && item.isCanAudit()) {
            helper.setGone(R.id.ll_more, true);
        } else if (item.getInUserId() == (Integer.parseInt(UserCacheUtil.getUserId())) || UserPermissionUtil.isEsfDelete()) {
            helper.setGone(R.id.ll_more, true);

        } else {
            helper.setGone(R.id.ll_more, false);
        }
        // Runs after every branch above, so for status 2 the more button is hidden even for the
        // owner or a user with delete permission.
        if (item.getShelvesStatus() == 2) {
            helper.setGone(R.id.ll_more, false);
        }
        // Status 0 overrides the image and the tag set above. Reasons other than 11 to 16 keep the
        // tag image chosen by shelves status. The seal overlay is hidden in this branch.
        if (item.getStatus() == 0) {
            helper.setGone(R.id.iv_tag, true);
            helper.setGone(R.id.iv_shop_fp, false);
            helper.setImageResource(R.id.iv_shop_img, R.mipmap.bg_wuxiaofangyuan);
            switch (item.getStatusReason()) {
                case 11:
                    helper.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_zanhuan);
                    break;
                case 12:
                    helper.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_neichengjiao);
                    break;
                case 13:
                    helper.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_waichengjiao);
                    break;
                case 14:
                    helper.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_xinxiyouwu);
                    break;
                case 15:
                    helper.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_qita);
                    break;
                case 16:
                    helper.setImageResource(R.id.iv_tag, R.mipmap.biaoqian_yuding);
                    break;
            }
        } else if (item.isSeal()) {
            helper.setGone(R.id.iv_shop_fp, true);
            ImageView iv_shop_fp = helper.getView(R.id.iv_shop_fp);
            iv_shop_fp.setImageResource(R.mipmap.bg_fengpan);
        } else {
            helper.setGone(R.id.iv_shop_fp, false);
        }


        // A new TagAdapter is built on every bind, so the chips always reflect the current item's
        // labels.
        TagFlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<String>(item.getHouseLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvLabel = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text, flowLayout, false);
                // Each label is matched against fixed texts to pick a background and text colour
                // pair, and several labels share a pair. A label that matches none keeps the
                // styling from item_flow_text.
                if ("即将开盘".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tvLabel.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("公盘".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#E9F4FF"));
                    tvLabel.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("私盘".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#F0FFEC"));
                    tvLabel.setTextColor(Color.parseColor("#468A30"));
                }
                if ("新上".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tvLabel.setTextColor(Color.parseColor("#E71421"));
                }
                if ("房猫找房".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tvLabel.setTextColor(Color.parseColor("#E71421"));
                }
                if ("在售".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#DFFFDE"));
                    tvLabel.setTextColor(Color.parseColor("#2FBA2C"));
                }
                if ("下期待开".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tvLabel.setTextColor(Color.parseColor("#F55750"));
                }
                if ("住宅".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tvLabel.setTextColor(Color.parseColor("#3998FF"));
                }
                if ("带看奖".equals(s)) {
                    tvLabel.setBackgroundColor(Color.parseColor("#FFF6E2"));
                    tvLabel.setTextColor(Color.parseColor("#FF7827"));
                }
                tvLabel.setText(s);
                return tvLabel;
            }

        });
    }

    /**
     * Returns a new listener per bind. The time check reads and writes the adapter-wide
     * lastClickTime, so a tap within 1000 ms of the last accepted tap on any row is ignored.
     */
    private View.OnClickListener showPopListener(HouseEsfBean item, ImageView moreImageView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    showPopDialog(item, moreImageView);
                }
            }
        };
    }


    private void showPopDialog(HouseEsfBean item, ImageView moreImageView) {
        // Popup is sized to its content's width and 36 dp tall, converted to pixels for this
        // context. It closes when touched outside and leaves the background undimmed.
        EasyPopup mCirclePop = EasyPopup.create()
                //加载布局
                .setContentView(mContext, R.layout.dialog_pop_house_esf_lists_item, WindowManager.LayoutParams.WRAP_CONTENT,  ViewUtils.dip2px(mContext, 36))
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setAnimationStyle(R.style.Animleft)
                .setDimValue(0.4f)
                //创建
                .apply();
        // The action views have to be configured before the popup is shown at the anchor icon,
        // offset 1 pixel downward.
        initItemPopView(mCirclePop, item);
        mCirclePop.showAtAnchorView(moreImageView, 0, 1);
    }

    /**
     * All three are null until a setter is called. An action whose callback is null still
     * dismisses the popup but reports nothing.
     */
    private OnHouseEsfface onArraigned, onCheck, onDelete;


    public void setOnArraigned(OnHouseEsfface onArraigned) {
        this.onArraigned = onArraigned;
    }

    public void setOnCheck(OnHouseEsfface onCheck) {
        this.onCheck = onCheck;
    }

    public void setOnDelete(OnHouseEsfface onDelete) {
        this.onDelete = onDelete;
    }

    /**
     * Receives the listing id of the row whose popup action was tapped.
     */
    public interface OnHouseEsfface {
        void setItemData(int id);
    }

    /**
     * Re-evaluates the same ownership, audit and permission rules convert used, so each action
     * appears only when its rule holds. The cached user id is parsed again here.
     */
    private void initItemPopView(EasyPopup mCirclePop, HouseEsfBean item) {
        TextView tvArraigned = mCirclePop.findViewById(R.id.tvArraigned);
        TextView tvCheck = mCirclePop.findViewById(R.id.tvCheck);
        TextView tvDelete = mCirclePop.findViewById(R.id.tvDelete);
        View line = mCirclePop.findViewById(R.id.line);
        if (item.getShelvesStatus() == 0 && item.getInUserId() == (Integer.parseInt(UserCacheUtil.getUserId()))) {
            tvArraigned.setVisibility(View.VISIBLE);
        } else if (item.getShelvesStatus() == 3 && item.getInUserId() == (Integer.parseInt(UserCacheUtil.getUserId()))) {
            tvArraigned.setVisibility(View.VISIBLE);
        } else {
            tvArraigned.setVisibility(View.GONE);
        }

        // The divider follows only the audit action: it is visible exactly when tvCheck is.
        boolean isLineVisiable = false;
        if (item.getShelvesStatus() == 1 && item.isCanAudit()) {
            tvCheck.setVisibility(View.VISIBLE);
            isLineVisiable = true;
        } else {
            tvCheck.setVisibility(View.GONE);
        }


        if (item.getInUserId() == (Integer.parseInt(UserCacheUtil.getUserId())) || UserPermissionUtil.isEsfDelete()) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        if (isLineVisiable) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // Each handler reports the item captured when the popup was built and then dismisses the
        // popup, whether or not a callback was set.
        tvArraigned.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onArraigned != null) {
                    onArraigned.setItemData(item.getId());
                }
                mCirclePop.dismiss();
            }
        });
        tvCheck.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onCheck != null) {
                    onCheck.setItemData(item.getId());
                }
                mCirclePop.dismiss();
            }
        });
        tvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onDelete != null) {
                    onDelete.setItemData(item.getId());
                }
                mCirclePop.dismiss();
            }
        });
    }


    /**
     * Flips the icon before the request, based on the current flag. The bean's flag changes only
     * when the response code is 0; otherwise the next bind shows the unchanged flag's icon again.
     */
    private View.OnClickListener toCollect(HouseEsfBean item, int position, ImageView imageView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageResource(!item.isIsFocus() ? R.mipmap.icon_collection_red : R.mipmap.icon_collection_hui);
                // The first argument is the requested new state, the opposite of the current
                // isFocus value.
                AppContext.getApi().focusToggle(!item.isIsFocus(), "2", item.getId(), new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        if (baseEntity.getCode() == 0) {
                            // notifyItemChanged only schedules a rebind on a later layout pass, so
                            // the flag set on the next line is already flipped when convert runs
                            // again.
                            notifyItemChanged(position);
                            item.setIsFocus(!item.isIsFocus());
                        }
                    }
                });
            }
        };
    }

}
