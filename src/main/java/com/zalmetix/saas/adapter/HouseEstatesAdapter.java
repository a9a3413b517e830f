/*
 * Turns each estate item into a list row and wires the row's actions. It builds a location and
 * floor-area summary and fills in the image, title, price, browse counts and commission text. It
 * colours the price and each label tag. The report button opens a web page activity with the
 * estate attached, and the share button opens a share dialog keyed by estate id. The "more" area
 * opens a bottom dialog that repeats both actions and lists commissioners you can call. That
 * dialog is throttled by one click timestamp held on the adapter. The constructor's Context is
 * cast to Activity for transitions, so it must be an Activity.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.utils.EstateShareDialogUtil;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Calendar;
import java.util.List;

public class HouseEstatesAdapter extends BaseQuickAdapter<HouseEstateBean, BaseViewHolder> {
    /**
     * Used for image loading, inflating tag views, starting activities and building dialogs; the
     * click paths cast it to Activity.
     */
    private Context mContext;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted "more" tap. It is one field for the whole adapter, so taps on
     * different rows share the same 1000 ms window.
     */
    private long lastClickTime = 0;
    private  boolean isShowOperator;

    public HouseEstatesAdapter(Context context, List<HouseEstateBean> data) {
        super(R.layout.item_house_estates , data);
        // Serialises the whole starting list to JSON for logging. Only this constructor does this.
        TLog.d("mdata=="+GsonUtils.toJson(data));
        this.mContext = context ;
        this.isShowOperator = true;
    }
    public HouseEstatesAdapter(Context context, List<HouseEstateBean> data,boolean isShowOperator) {
        super(R.layout.item_house_estates , data);
        this.mContext = context ;
        this.isShowOperator = isShowOperator;
    }
    @Override
    protected void convert(BaseViewHolder holder, HouseEstateBean item) {
        // Joins region and area with "•", then adds " | " before the floor-area range only when
        // something precedes it. For example, region "A", area "B" and a range of 80 to 120 give
        // "A•B | 建面80-120平米".
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(item.getRegionName())) {
            builder.append(item.getRegionName());
        }
        if (!StringUtils.isEmpty(item.getAreaName())) {
            if (builder.length() > 0) {
                builder.append("•");
            }
            builder.append(item.getAreaName());
        }
        // The range is shown when the two bounds sum above zero, so 0 to 120 still prints
        // "建面0-120平米", while 0 and 0 print nothing.
        if (item.getHouseAreaFrom() + item.getHouseAreaTo() > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append("建面");
            builder.append(item.getHouseAreaFrom());
            builder.append("-");
            builder.append(item.getHouseAreaTo());
            builder.append("平米");
        }

        // The same isDistribution flag drives the tag icon, the browse line, the "more" area and
        // the divider together. The click listeners are rebuilt on every bind, so each one
        // captures the item currently in this row.
        holder.setUrlRoundImageView(mContext, R.id.iv_shop_img, item.getEstateLogo() ,R.drawable.sample_placeholder)
                .setText(R.id.tv_title, item.getEstateName())
                .setText(R.id.tv_price,item.getPriceListName())
                .setText(R.id.tv_desc,builder.toString())

                .setGone(R.id.iv_tag, item.isDistribution())      //是否分销
                .setGone(R.id.tv_browse, item.isDistribution())    //浏览数据
                .setGone(R.id.ll_more, item.isDistribution())
                .setGone(R.id._view, item.isDistribution())
                .setText(R.id.tv_browse , item.getViewPersonNum()+"浏览 · "+item.getRequestCount()+"组报备·"+item.getDealCount()+"组成交" )       //浏览人数
                .setText(R.id.tv_commission, item.getCommissionRuleListName())   //佣金
                .setOnClickListener(R.id.ll_more,bottomDialog(item))
                .setOnClickListener(R.id.tv_request, toRequest(item))   //报备
                .setOnClickListener(R.id.tv_weixin_share, toShare(item));  //微信分享

        // The price text turns grey only when it equals the exact placeholder "价格待定"; any other
        // value is shown in red.
        if (item.getPriceListName().equals("价格待定")){
            ((TextView)holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#999999"));

        }else {
            ((TextView)holder.getView(R.id.tv_price)).setTextColor(Color.parseColor("#E71421"));

        }
        // The opening label and its companion view are switched together; the second argument is
        // true exactly when there is a status to display.
        if (StringUtils.isEmpty(item.getOpeningStatus())) {
            holder.setGone(R.id.text, false)
                    .setGone(R.id.tv_opening, false);
        } else {
            holder.setGone(R.id.text, true)
                    .setGone(R.id.tv_opening, true);
            holder.setText(R.id.tv_opening, item.getOpeningStatus());
        }

        if (StringUtils.isEmpty(item.getPropertyTypeStr())) {
            holder.setGone(R.id.tv_property_type, false);
        } else {
            holder.setGone(R.id.tv_property_type, true)
                    .setText(R.id.tv_property_type, item.getPropertyTypeStr());
        }
        // A new tag adapter is set on every bind and each tag view is freshly inflated. Colours
        // from a recycled row therefore never carry over. Tags that match none of the strings
        // below keep the item_flow_text styling.
        TagFlowLayout flowLayout  = holder.getView(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<String>(item.getLabels()) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.item_flow_text, flowLayout, false);
                //即将开盘
                if ("即将开盘".equals(tag)) {
                    tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                    tv.setTextColor(Color.parseColor("#3998FF"));
                }
                //已售罄
                if ("已售罄".equals(tag)) {
                    tv.setBackgroundColor(Color.parseColor("#EDEFF2"));
                    tv.setTextColor(Color.parseColor("#999999"));
                }
                //待售
                if ("待售".equals(tag)) {
                    tv.setBackgroundColor(Color.parseColor("#FFF9EB"));
                    tv.setTextColor(Color.parseColor("#FF904D"));
                }
                //在售 "#F0FFEC"
                if ("在售".equals(tag)) {
                    tv.setBackgroundColor(Color.parseColor("#F0FFEC"));
                    tv.setTextColor(Color.parseColor("#468A30"));
                }
                if ("下期待开".equals(tag)) {
                    tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                    tv.setTextColor(Color.parseColor("#F55750"));
                }


                if ("带看奖".equals(tag)) {
                    tv.setBackgroundColor(Color.parseColor("#FFEEEA"));
                    tv.setTextColor(Color.parseColor("#FF734D"));
                }
                tv.setText(tag);
                return tv;
            }
        });

    }

    /**
     * Builds the report click handler. It opens the web bridge activity with the report-edit URL
     * and the whole estate bean as extras, then slides the new screen in from the right.
     */
    private View.OnClickListener toRequest(final HouseEstateBean item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                intent.putExtra("EXTRA_ESTATE_BEAN", item);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);

            }
        };
    }

    /**
     * Opens the share dialog for this estate's id; the third constructor argument is passed as 0.
     */
    private View.OnClickListener toShare(final HouseEstateBean item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EstateShareDialogUtil dialogUtil = new EstateShareDialogUtil(mContext,item.getEstateId(),0);
                dialogUtil.showShareDialog();

            }
        };
    }

    private View.OnClickListener bottomDialog(final HouseEstateBean item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is accepted only when strictly more than 1000 ms have passed since the
                // last accepted one. For example, after an accepted tap at 5000, a tap at 5800 is
                // ignored, while one at 6001 opens the dialog and becomes the new reference.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                  lastClickTime = currentTime;
                    showCallDialog(item);
                }
            }
        };
    }

    /**
     * Shows a full-width bottom sheet that closes when the user touches outside it. Its share and
     * report entries do the same as the row buttons and then dismiss the sheet.
     */
    private void showCallDialog(HouseEstateBean bean) {
        new CommonDialog(mContext, R.layout.dialog_estate_lists_item) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.iv_close, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                // The logo is loaded only when a path exists; otherwise the layout's own image
                // stays.
                if (!StringUtils.isEmpty(bean.getEstateLogo())) {
                    ImageLoader.getInstance().displayCircleImage(HouseEstatesAdapter.this.mContext, bean.getEstateLogo(), (ImageView) holder.getView(R.id.iv_head), R.mipmap.icon_home_touxiang);
                }
                holder.setText(R.id.tv_name, bean.getEstateName());

                holder.setOnClick(R.id.ll_weixin_share, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        EstateShareDialogUtil dialogUtil = new EstateShareDialogUtil(HouseEstatesAdapter.this.mContext,bean.getEstateId(),0);
                        dialogUtil.showShareDialog();
                        dismiss();
                    }
                });
                holder.setOnClick(R.id.ll_request, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(HouseEstatesAdapter.this.mContext, WebViewJsBridgesActivity.class);
                        intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT);
                        intent.putExtra("EXTRA_ESTATE_BEAN", bean);
                        HouseEstatesAdapter.this.mContext.startActivity(intent);
                        ((Activity) HouseEstatesAdapter.this.mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                        dismiss();
                    }
                });

                // Nested scrolling is turned off so the inner list does not scroll on its own
                // inside the sheet.
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(HouseEstatesAdapter.this.mContext));
                recyclerView.setNestedScrollingEnabled(false);
                // The commissioner list is made visible and filled only when it has entries;
                // otherwise its visibility is left as the layout defines it.
                if (bean.getRequestCommissionerList()!=null && bean.getRequestCommissionerList().size()>0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(new BaseRecyclerAdapter(recyclerView, bean.getRequestCommissionerList(), R.layout.item_pop_head_text_call) {
                        @Override
                        public void convert(RecyclerHolder holder, Object object, int position) {
                            // The cast assumes every entry in getRequestCommissionerList is a
                            // CommissionerData.
                            final HouseEstateBean.CommissionerData itembean = (HouseEstateBean.CommissionerData) object;
                            //经纪人头像
                            if (!StringUtils.isEmpty(itembean.getAvatarPath())) {
                                ImageLoader.getInstance().displayCircleImage(HouseEstatesAdapter.this.mContext, itembean.getAvatarPath(), (ImageView) holder.getView(R.id.iv_head), R.mipmap.icon_home_touxiang);
                            }
                            holder.setText(R.id.tv_estate_name, itembean.getRealName())      //经纪人名字
                            .setText(R.id.tv_remark, "报备、带看疑问,均可电话咨询");
                            holder.setOnClickListener(R.id.ll_call, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a commissioner row hands that commissioner's
                                    // cellphone number to the dialer.
                                    TDevice.openDial(HouseEstatesAdapter.this.mContext, itembean.getCellphone());
                                }
                            });

                        }
                    });
                }

            }
        }.setCanceledOnTouchOutside(true)
                .fullWidth() .fromBottom().showDialog();
    }

}
