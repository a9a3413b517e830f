/*
 * Loads one key record by the id passed in the intent and fills the detail screen from the
 * response. From there the user can open the edit screen, or return the key or give it back to the
 * owner. Returning goes through a confirmation dialog and a request that closes this screen with a
 * result. The loaded record sits in mHouseId and mDataBean, and the edit click depends on them:
 * editing is blocked until a detail response with data has arrived. Attachment images are shown in
 * a three-column grid, and borrow history in a vertical list.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEsfKeyDetailResponse;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 钥匙详情
 * {@link HouseEsfKeyDetailActivity}
 * Use for 钥匙详情
 */

public class HouseEsfKeyDetailActivity extends BaseBackMVCActivity {
    /**
     * Intent extra holding the key id. initData reads it with a default of 0.
     */
    public static final String EXTRA_KEY_ID = "EXTRA_KEY_ID";

    /**
     * mHouseId stays 0 until a detail response with data arrives, so the edit click uses it as a
     * "loaded" check. mKeyId comes from the intent.
     */
    private int mHouseId, mKeyId;
    /**
     * Whole record from the last detail response, handed unchanged to the edit screen. It is null
     * before loading.
     */
    private HouseEsfKeyDetailResponse.DataBean mDataBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_key_detail;
    }

    @Override
    protected void initViewData() {
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("钥匙管理");
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, and that 0 is still sent to the detail request.
        mKeyId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        // The activity itself handles this click. The title bar back button also goes to this
        // activity's handler and falls into the default branch.
        setOnClickListener(this, R.id.ll_edit_key);
        houseKeyDetail();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_edit_key:
                // mHouseId is set only in onSuccess with non-null data. A returned houseId of 0 or
                // less keeps editing blocked as well.
                if (mHouseId <= 0) {
                    ToastUtil.showTextToast("正在获取钥匙信息...");
                    return;
                }
                // The edit screen gets the house id, key id, full record and an edit flag.
                // finish() then removes this detail screen from the back stack.
                Intent intent = new Intent(mContext, HouseEsfKeyUploadActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", mHouseId);
                intent.putExtra("EXTRA_KEY_ID", mKeyId);
                intent.putExtra("EXTRA_DATA", mDataBean);
                intent.putExtra("EXTRA_ISEDIT", true);
                startAnimationActivity(intent);
                finish();
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 钥匙详情
     */
    private void houseKeyDetail() {
        // Asynchronous. Only onSuccess is overridden here, so failures get no handling in this
        // class beyond JsonCallback's own.
        AppContext.getApi().houseKeyDetail(mKeyId, new JsonCallback<HouseEsfKeyDetailResponse>(HouseEsfKeyDetailResponse.class) {
            @Override
            public void onSuccess(HouseEsfKeyDetailResponse response, Call call, Response response2) {
                if (null != response.getData()) {
                    mHouseId = response.getData().getHouseId();
                    mDataBean = response.getData();
                    fillDataToViews(response.getData());
                } else {
                    ToastUtil.showTextToast("暂无获取钥匙信息");
                    // The 500 ms delay lets the toast appear before the screen closes.
                    mUiHandler.postDelayed((Runnable) () -> finishAnimationActivity(),500);
                }
            }


        });
    }

    /**
     * 赋值展示
     *
     * @param houseEsfKeyDetailBean
     */
    private void fillDataToViews(HouseEsfKeyDetailResponse.DataBean houseEsfKeyDetailBean) {
        ((TextView) get(R.id.tv_key_type)).setText(houseEsfKeyDetailBean.getKeyTypeStr() + "");
        // Type 1 keeps the layout's default label for the code. Any other value, for example 2,
        // relabels tv_key_number as an electronic password, and the code text is the same either
        // way.
        int keyType = houseEsfKeyDetailBean.getKeyType();   //1,钥匙编码 2,电子密码
        if (keyType == 1) {
            ((TextView) get(R.id.tv_key_code)).setText(houseEsfKeyDetailBean.getKeyCode() + "");
        } else {
            ((TextView) get(R.id.tv_key_number)).setText("电子密码");
            ((TextView) get(R.id.tv_key_code)).setText(houseEsfKeyDetailBean.getKeyCode() + "");
        }

        // Store and group are joined with no separator and appended after a dash. For user "A",
        // store "S", group "G" the text is "A-SG". If both are empty strings, only "A" shows.
        StringBuilder sb = new StringBuilder();
        sb.append(houseEsfKeyDetailBean.getStoreName());
        sb.append(houseEsfKeyDetailBean.getGroupName());
        ((TextView) get(R.id.tv_key_user_info)).setText(houseEsfKeyDetailBean.getKeyUserName() + (sb.length() > 0 ? ("-" + sb.toString()) : ""));
        ((TextView) get(R.id.tv_key_status)).setText(houseEsfKeyDetailBean.getUseStatusName());

        //钥匙使用状态
        switch (houseEsfKeyDetailBean.getUseStatus()) {
            // Use status is compared as a string. While the key is held, the button offers
            // returning it to the owner.
            case "1":    //1，持有中
                ((TextView) get(R.id.tv_return)).setText("退还业主");
                ((TextView) get(R.id.tv_return)).setTextColor(Color.parseColor("#ffffff"));
                Drawable noKey = getResources().getDrawable(R.mipmap.icon_key_w, null);
                // setCompoundDrawables draws nothing unless the drawable already has bounds, so
                // its intrinsic minimum size is set first.
                noKey.setBounds(0, 0, noKey.getMinimumWidth(), noKey.getMinimumHeight());
                ((TextView) get(R.id.tv_return)).setCompoundDrawables(noKey, null, null, null);
                get(R.id.ll_return).setBackgroundResource(R.drawable.shape_f55750_rounded_20dp);
                get(R.id.ll_return).setVisibility(View.VISIBLE);
                break;
            // Returned keys hide the return button and give the edit button side margins instead.
            case "2":  //2，已归还
                get(R.id.ll_return).setVisibility(View.GONE);
                ((TextView) get(R.id.tv_key_status)).setTextColor(Color.parseColor("#FFB24D"));
                LinearLayout linearLayout = (LinearLayout) get(R.id.ll_edit_key);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                // setMargins takes raw pixels, so these are 40 px, not 40 dp.
                layoutParams.setMargins(40, 0, 40, 0);
                linearLayout.setLayoutParams(layoutParams);
                break;
            // Lent-out keys turn the same button into "return key" with a different icon.
            case "3":    //3，已借出
                ((TextView) get(R.id.tv_key_status)).setTextColor(Color.parseColor("#F55750"));
                ((TextView) get(R.id.tv_return)).setText("归还钥匙");
                ((TextView) get(R.id.tv_return)).setTextColor(Color.parseColor("#ffffff"));
                Drawable hasKey = getResources().getDrawable(R.mipmap.icon_guihuanyaoshi, null);
                hasKey.setBounds(0, 0, hasKey.getMinimumWidth(), hasKey.getMinimumHeight());
                ((TextView) get(R.id.tv_return)).setCompoundDrawables(hasKey, null, null, null);
                get(R.id.ll_return).setBackgroundResource(R.drawable.shape_f55750_rounded_20dp);
                get(R.id.ll_return).setVisibility(View.VISIBLE);
                break;
            // Any other status hides the whole bottom bar, edit button included.
            default:
                get(R.id.ll_bottom).setVisibility(View.GONE);
                break;
        }

        ((TextView) get(R.id.tv_remark)).setText(houseEsfKeyDetailBean.getRemarkContent());
        ((TextView) get(R.id.tv_key_date)).setText(houseEsfKeyDetailBean.getInDate());

        //退还业主、归还钥匙
        get(R.id.ll_return).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Registered for every status. The status string decides in showDialog which text
                // is shown and which request runs.
                showDialog(houseEsfKeyDetailBean.getId(), houseEsfKeyDetailBean.getUseStatus());
            }
        });

        // The images and history are rebuilt on each call, from the same response.
        initAttachment(houseEsfKeyDetailBean.getFiles());
        initBorrowHistory(houseEsfKeyDetailBean.getBorrowHistory());
    }

    /**
     * The dialog text and the confirm action both branch on the status string. For statuses other
     * than "1" and "3", the dialog keeps its layout's default text and confirm only dismisses it.
     */
    private void showDialog(int id, String status) {
        CommonDialog dialog = new CommonDialog(mContext, R.layout.dialog_confirm) {

            @Override
            public void convert(DialogViewHolder holder) {
                //退还业主
                if (status.equals("1")) {
                    holder.setText(R.id.tv_title, "退还业主")
                            .setText(R.id.tv_content, "退还钥匙后，当前钥匙的所有数据将删除?")
                            .setText(R.id.tv_sure, "退还")
                            .setTextColor(R.id.tv_content, Color.parseColor("#999999"));
                }
                //归还钥匙
                else if (status.equals("3")) {
                    holder.setText(R.id.tv_title, "归还钥匙")
                            .setText(R.id.tv_content, "你确定要归还钥匙吗?")
                            .setText(R.id.tv_sure, "确定")
                            .setTextColor(R.id.tv_content, Color.parseColor("#999999"));
                }

                // Cancel only dismisses. No request is made.
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();
                    }
                }).setOnClick(R.id.tv_sure, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // The request is started before dismiss(). The loading view and callback
                        // then run on the activity, not the dialog.
                        if (status.equals("1")) {
                            backOwenKey(id);
                        } else if (status.equals("3")) {
                            backKey(id);
                        }
                        dismiss();
                    }
                });
            }
        };
        // The dialog is 80% of the screen width; on a 1080 px screen that is 864 px. Tapping
        // outside does not close it.
        dialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * 归还钥匙
     *
     * @param id
     */
    private void backKey(int id) {
        // onAfter, which receives both the parsed result and any exception, hides this loading
        // view.
        showLoadingView();
        AppContext.getApi().houseEsfBackKey(id, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse response, Call call, Response response2) {
                // On success the screen returns result code -1 (Activity.RESULT_OK) with "data"
                // set to true. When isSuccess is false, the screen stays open and this code shows
                // no message.
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("data", true);
                    setResult(-1, intent);
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(ResultDataResponse t, Exception e) {
                super.onAfter(t, e);
                hideLoadingView();
            }
        });
    }

    /**
     * 退还给业主
     *
     * @param id
     */
    private void backOwenKey(int id) {
        // Same loading, result and close sequence as backKey, only against the owner-return
        // endpoint.
        showLoadingView();
        AppContext.getApi().houseEsfBackOwnerKey(id, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse response, Call call, Response response2) {
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("data", true);
                    setResult(-1, intent);
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(ResultDataResponse t, Exception e) {
                super.onAfter(t, e);
                hideLoadingView();
            }
        });
    }

    /**
     * 钥匙凭证图片展示
     *
     * @param files
     */
    private void initAttachment(List<String> files) {
        // A null or empty list hides the image section.
        if (null != files && files.size() > 0) {
            get(R.id.rl_image).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) get(R.id.rv_image);
            //屏幕宽度
            int width = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(32);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setNestedScrollingEnabled(false);
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<String>(recyclerView, files,
                    R.layout.item_image) {
                @Override
                public void convert(RecyclerHolder holder, String item, int position) {
                    ImageView imageView = holder.getView(R.id.iv_image);
                    // Three columns with 12 dp between them. Example: screen 1080 px at density 3
                    // gives width 1080-96=984, then (984-72)/3=304 px per square image.
                    int imageSize = ((width - DensityUtil.dip2px(12 * 2)) / 3);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
                    // Each cell gets 12 dp of right and bottom margin, matching the two 12 dp gaps
                    // subtracted above.
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(12));
                    holder.setUrlImageView(mContext, R.id.iv_image, item, R.drawable.sample_placeholder)
                            .setLayoutParams(R.id.iv_image, layoutParams);
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // The layout manager is the GridLayoutManager set above. The cast relies on
                    // that assignment.
                    imageBrower((GridLayoutManager) recyclerView.getLayoutManager(), files, position);
                }
            });
        } else {
            get(R.id.rl_image).setVisibility(View.GONE);
        }
    }

    /**
     * 图片预览
     *
     * @param layoutManager
     * @param list
     * @param position
     */
    private void imageBrower(GridLayoutManager layoutManager, List<String> list, int position) {
        // Wraps every URL in a preview bean, then records the on-screen rectangle of each laid-out
        // image cell.
        if (null != list && list.size() > 0) {
            List<ImagePreviewBean> mImagePreviewBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                mImagePreviewBeans.add(new ImagePreviewBean(list.get(i)));
            }
            //界面转换效果
            for (int i = layoutManager.findFirstVisibleItemPosition(); i < mImagePreviewBeans.size(); i++) {
                View itemView = layoutManager.findViewByPosition(i);
                Rect imageLocation = new Rect();
                if (null != itemView) {
                    ImageView imageView = itemView.findViewById(R.id.iv_image);
                    // Fills the rect with the visible part of the image in window coordinates.
                    imageView.getGlobalVisibleRect(imageLocation);
                }
                mImagePreviewBeans.get(i).setBounds(imageLocation);
            }
        }
    }

    /**
     * 借用历史
     *
     * @param borrowHistory
     */
    private void initBorrowHistory(List<HouseEsfKeyDetailResponse.DataBean.BorrowHistoryBean> borrowHistory) {
        // With no history, the title and divider keep whatever visibility the layout gives them.
        if (null != borrowHistory && borrowHistory.size() > 0) {
            get(R.id.tv_clude_title).setVisibility(View.VISIBLE);
            get(R.id.line1).setVisibility(View.VISIBLE);

            RecyclerView mAttachments = (RecyclerView) get(R.id.rv_history);
            mAttachments.setLayoutManager(new LinearLayoutManager(mContext));
            mAttachments.setNestedScrollingEnabled(false);

            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HouseEsfKeyDetailResponse.DataBean.BorrowHistoryBean>(mAttachments, borrowHistory,
                    R.layout.item_borrow_history) {
                @Override
                public void convert(RecyclerHolder holder, HouseEsfKeyDetailResponse.DataBean.BorrowHistoryBean item, int position) {
                    holder.setText(R.id.tv_name, item.getUserName())
                            .setText(R.id.tv_store, item.getStoreName() + item.getGroupName())
                            .setText(R.id.tv_borrow_date, "借用：" + item.getBorrowDate())
                            .setVisible(R.id.view_line, position != realDatas.size() - 1);
                    // With no return date, the borrow remark is shown in gray. Otherwise the date
                    // is shown in red, with any remark in full-width parentheses: date "R" and
                    // remark "ok" become "R（ok）".
                    if (StringUtils.isEmpty(item.getReturnDate())) {
                        holder.setText(R.id.tv_return_date, item.getBorrowRemark()).setTextColor(R.id.tv_return_date, Color.parseColor("#999999"));
                    } else {
                        holder.setText(R.id.tv_return_date, item.getReturnDate() + (StringUtils.isEmpty(item.getBorrowRemark()) ? "" : "（" + item.getBorrowRemark() + "）")).setTextColor(R.id.tv_return_date, Color.parseColor("#F55750"));
                    }
                }
            };
            mAttachments.setAdapter(adapter);
        }
    }
}
