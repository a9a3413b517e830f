/*
 * Binds follow-up records into list rows: type, text, author, store line, time, a circular avatar
 * and a grid of attachment images. The grid is rebuilt on each bind with its own inner adapter. A
 * single attachment is sized from the downloaded bitmap's aspect ratio; several attachments are
 * fixed squares, three to a row. Tapping an image passes the attachment list and the clicked
 * position to imageBrower, which records each visible image's screen bounds from the inner grid's
 * layout manager.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.FollowBean;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Passed to setGone for the edit icon; the two-argument constructor leaves it false.
     */
    private boolean isModify;
    /**
     * Passed to setGone for the more icon; left false unless the four-argument constructor sets
     * it.
     */
    private boolean isPermission;

    public FollowAdapter(Context context, List<FollowBean> list) {
        super(R.layout.item_follow, list);
        mContext = context;
        isModify = false;
    }

    public FollowAdapter(Context context, List<FollowBean> list, boolean isModify) {
        super(R.layout.item_follow, list);
        mContext = context;
        this.isModify = isModify;
    }

    /**
     * The permission flag comes before the modify flag here, the reverse of the field order, so
     * callers must pass them in this order.
     */
    public FollowAdapter(Context context, List<FollowBean> list, boolean isPermission, boolean isModify) {
        super(R.layout.item_follow, list);
        mContext = context;
        this.isModify = isModify;
        this.isPermission = isPermission;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean item) {
        // The store line joins store name, user name and house role with no separator, so "A" +
        // "Bob" + "Agent" shows as "ABobAgent".
        helper.setText(R.id.tv_title_type, item.getFollowTypeName())
                .setText(R.id.tv_content, item.getRecordContent())
                .setGone(R.id.iv_modify, isModify)
                .addOnClickListener(R.id.iv_modify)
                .addOnClickListener(R.id.iv_more)
                .setGone(R.id.iv_more, isPermission)
                .setText(R.id.tv_name, item.getUserName())
                .setGone(R.id.tv_is_top, item.isIsTop())
                .setText(R.id.tv_store, item.getStoreName() + item.getUserName() + item.getHouseRole())
                .setText(R.id.tv_time, item.getInDate());

        // The avatar is fetched asynchronously and cropped to a circle before it is shown.
        Glide.with(mContext)
                .load(item.getAvatarPath())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.iv_head));

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // A row with a null or empty attachment list hides the grid and returns before any layout
        // or adapter work, so its stale grid is never shown.
        if (item.getAttachList() == null || item.getAttachList().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // Visibility must be restored here because a recycled row may have been hidden by the
        // early return above.
        recyclerView.setVisibility(View.VISIBLE);
        //手机宽度减去recyclerview距离左右的长度
        int width = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(32);
        //recyclerView需要显示多宽
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int spanCount = 3;  //- 一行显示多个控件
        // A single image gets a container that wraps the scaled image and a one-column grid;
        // otherwise the grid fills the row with three columns.
        if (item.getAttachList().size() == 1) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            spanCount = 1;
        }
        // Margins are 16dp on left and top and 4dp on right and bottom, in both the one-column and
        // three-column cases.
        lp.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
        recyclerView.setLayoutParams(lp);
        // Refusing vertical scroll lets the grid lay out all its cells inside the outer row and
        // leaves scroll gestures to the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount) {       //设置recyclerView不可滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        // A fresh inner adapter is built on each bind and captures item and width, so each image
        // cell sizes itself from the row that created it.
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter(recyclerView, item.getAttachList(), R.layout.item_image) {
            @Override
            public void convert(RecyclerHolder holder, final Object bean, int position) {
                final ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                // For example, with a 984px grid width and a density of 3, imageWidth is 984 - 72
                // = 912, so multi-image cells are 912 / 3 = 304px square.
                final int imageWidth = width - DensityUtil.dip2px(24);
                // Several attachments use fixed square cells with 12dp right and bottom gaps; only
                // the single-image case waits for the bitmap to learn its size.
                if (item.getAttachList().size() > 1) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth / 3, imageWidth / 3);
                    params.setMargins(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(12));
                    holder.setUrlImageView(mContext, R.id.iv_image, (String) bean, R.drawable.sample_placeholder)
                            .setLayoutParams(R.id.iv_image, params);
                } else {
                    // The placeholder is set first so a recycled view shows no earlier bitmap
                    // while the asynchronous load is still running.
                    imageView.setImageResource(R.drawable.sample_placeholder);
                    // The image is loaded as a raw Bitmap so its pixel width and height are known
                    // before the view is sized.
                    Glide.with(mContext).asBitmap().load((String) bean)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    int width = resource.getWidth();
                                    int height = resource.getHeight();

                                    // The longer side is capped at two thirds of imageWidth and
                                    // the other side is scaled by the same ratio. With imageWidth
                                    // 912 the cap is 608: 1200x800 becomes 608x405, 600x900
                                    // becomes 405x608, and 300x200 stays 300x200. Integer division
                                    // truncates each result.
                                    if (width >= height) {
                                        if (width >= imageWidth * 2 / 3) {
                                            width = imageWidth * 2 / 3;
                                        }
                                        height = height * width / resource.getWidth();
                                    } else {
                                        if (height >= imageWidth * 2 / 3) {
                                            height = imageWidth * 2 / 3;
                                        }
                                        width = resource.getWidth() * height / resource.getHeight();
                                    }

                                    TLog.d(width + " :: " + height);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                                    params.setMargins(0, 0, 0, DensityUtil.dip2px(12));
                                    imageView.setLayoutParams(params);
                                    imageView.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // On failure the view falls back to the multi-image square
                                    // cell size and asks setUrlImageView to load the same URL with
                                    // the placeholder.
                                    super.onLoadFailed(errorDrawable);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth / 3, imageWidth / 3);
                                    params.setMargins(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(12));
                                    holder.setLayoutParams(R.id.iv_image, params)
                                            .setUrlImageView(mContext, R.id.iv_image, (String) bean, R.drawable.sample_placeholder);
                                }
                            });

                }
            }
        };

        recyclerView.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object bean, int position) {
                // The list passed on is produced by WaterMarkOSSUrlUtil.spliceWaterMarkUrl from
                // the attachments, and position is the tapped cell's index in that list.
                imageBrower((GridLayoutManager) recyclerView.getLayoutManager(), WaterMarkOSSUrlUtil.spliceWaterMarkUrl(item.getAttachList()), position);
            }
        });
    }

    /**
     * 记录每张可见图片在屏幕上的位置
     *
     * @param datas    图片资源链接
     * @param position 位置
     */
    private void imageBrower(GridLayoutManager layoutManager, List<String> datas, int position) {

        // A null or empty list does nothing.
        if (datas != null && datas.size() > 0) {

            // One ImagePreviewBean is built per URL, keeping the list order so index j lines up
            // with grid position j.
            final List<ImagePreviewBean> dataList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                ImagePreviewBean imagePreviewBean = new ImagePreviewBean(datas.get(i));
                dataList.add(imagePreviewBean);
            }

            // Starts at the first visible grid position, so beans before it get no bounds set.
            // Positions after it whose view is not laid out get an empty Rect.
            for (int j = layoutManager.findFirstVisibleItemPosition(); j < dataList.size(); j++) {
                View child = layoutManager.findViewByPosition(j);
                Rect r = new Rect();
                if (child != null) {
                    ImageView imageView = child.findViewById(R.id.iv_image);
                    imageView.getGlobalVisibleRect(r);
                }
                dataList.get(j).setBounds(r);
            }

        }

    }


}
