/*
 * Binds estate update entries: content text, a padded publish time and a nested, non-scrolling
 * grid of images whose column count and size depend on how many files the entry has. A single
 * image is fetched as a bitmap and scaled to fit within two thirds of the usable width, while
 * several images get square cells. Tapping an image records the on-screen bounds of the grid's
 * thumbnails and opens a preview screen at that image. The constructor context must be an
 * Activity, because the screen-width lookup and the preview launch both cast it.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.PreviewImageTrendActivity;
import com.zalmetix.saas.entity.EstateTrendsResponse;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.previewlibrary.GPreviewBuilder;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HouseEstateTrendsAdapter extends BaseQuickAdapter<EstateTrendsResponse.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public HouseEstateTrendsAdapter(Context context, List<EstateTrendsResponse.DataBean.ListBean> data) {
        super(R.layout.item_house_estate_trend, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EstateTrendsResponse.DataBean.ListBean item) {
        helper
                .setText(R.id.tv_desc, item.getContent());

        if (!StringUtils.isEmpty(item.getPublishTime())) {
            // The time is padded with full-width spaces on both sides, and an empty time shows a
            // fixed fallback text padded the same way.
            helper.setText(R.id.tv_publish_time, "　" + item.getPublishTime() + "　");
        } else {
            helper.setText(R.id.tv_publish_time, "　更早以前　");
        }
        // With no files, the grid's adapter is cleared so a recycled view shows no images from
        // another update.
        if (item.getFiles() != null && item.getFiles().size() > 0) {

            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // Usable width is the screen width minus 32dp of side padding; at 1080px and density 3
            // that is 1080 - 96 = 984px.
            int screenWidth = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(16 + 16);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Three columns by default, one for a single image and two for exactly four images;
            // with four images the grid is also narrowed to two thirds of the usable width, so
            // they form a 2 by 2 block.
            int spanCount = 3;
            if (item.getFiles().size() == 1) {
                spanCount = 1;
                layoutParams.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), 0, 0);
            } else if (item.getFiles().size() == 4) {
                spanCount = 2;
                layoutParams = new RelativeLayout.LayoutParams(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // These margins replace any set above, so each grid ends with 16dp on the left and top
            // and 4dp on the right and bottom.
            layoutParams.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px(4), DensityUtil.dip2px(4));
            recyclerView.setLayoutParams(layoutParams);
            // Vertical scrolling and nested scrolling are turned off so the grid does not scroll
            // inside the outer list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);


            // A new inner adapter is built on every bind and captures this item, its files and the
            // computed widths.
            BaseRecyclerAdapter<String> baseRecyclerAdapter = new BaseRecyclerAdapter<String>(recyclerView, item.getFiles(), R.layout.item_image) {
                @Override
                public void convert(final RecyclerHolder holder, String s, int position) {

                    final ImageView imageView = holder.getView(R.id.iv_image);
                    // Base size for the images; in the 984px example this is 984 - 72 = 912px.
                    final int imageWidth = screenWidth - DensityUtil.dip2px(24);

                    // Each cell is a square one third of imageWidth on each side, 304px in the
                    // example, with 12dp gaps on the right and bottom.
                    if (item.getFiles().size() > 1) {  //多张图片，图片宽度三等分，有间隔线

                        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth / 3, imageWidth / 3);
                        imageParams.setMargins(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(12));

                        holder.setUrlImageView(mContext, R.id.iv_image, s, R.drawable.sample_placeholder)
                                .setLayoutParams(R.id.iv_image, imageParams);
                    } else {  //一行排一个，自适应图片大小
                        // The placeholder is set first because the view may be recycled and the
                        // bitmap arrives later.
                        imageView.setImageResource(R.drawable.sample_placeholder);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(s)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // resource 则是该图片加载后的 Bitmap 对象
                                        int width = resource.getWidth();
                                        int height = resource.getHeight();//得到宽高======

                                        //按长边限制在三分之二宽度内等比缩放

                                        int scaledWidth, scaledHeight;
                                        // With imageWidth 912 the cap is 608px: a 1200x800 bitmap
                                        // becomes 608x405, an 800x1200 one 405x608, and a 400x300
                                        // one keeps its size; integer division truncates each
                                        // result.
                                        if (width >= height && width >= imageWidth * 2 / 3) {
                                            scaledWidth = 2 * imageWidth / 3;
                                            scaledHeight = height * scaledWidth / width;
                                        } else if (height >= width && height >= imageWidth * 2 / 3) {
                                            scaledHeight = imageWidth * 2 / 3;
                                            scaledWidth = width * scaledHeight / height;
                                        } else {
                                            scaledWidth = width;
                                            scaledHeight = height;
                                        }
                                        TLog.d(scaledWidth + " :: " + scaledHeight);
                                        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
                                        // Only a bottom gap is kept, since with one file the grid
                                        // has a single column.
                                        imageParams.setMargins(0, 0, 0, DensityUtil.dip2px(12));
                                        imageView.setLayoutParams(imageParams);
                                        imageView.setImageBitmap(resource);
                                    }

                                    // On failure the cell falls back to the square, third-width
                                    // size used for several images, and the URL is requested again
                                    // through the holder's image loader with the placeholder.
                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth / 3, imageWidth / 3);
                                        imageParams.setMargins(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(12));

                                        holder.setLayoutParams(R.id.iv_image, imageParams)
                                                .setUrlImageView(mContext, R.id.iv_image, s, R.drawable.sample_placeholder);
                                    }
                                });

                    }

                }
            };
            recyclerView.setAdapter(baseRecyclerAdapter);
            // A tap opens the preview at the tapped position, using the layout manager currently
            // attached to this grid.
            baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object t, int position) {
                    imageBrower((GridLayoutManager) recyclerView.getLayoutManager(), item, position);
                }
            });
        } else {
            ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(null);
        }

    }

    //图片预览
    private void imageBrower(GridLayoutManager lm, EstateTrendsResponse.DataBean.ListBean item, int position) {
        // Wraps every file URL in a preview bean. Then, for each index from the first visible
        // position to the end, it stores the thumbnail's global visible rectangle so the preview
        // can start from it. An index with no laid-out view gets an empty rectangle, and indexes
        // before the first visible one are given no bounds here.
        if (item.getFiles() != null && item.getFiles().size() > 0) {
            List<ImagePreviewBean> imagePreviewBeans = new ArrayList<>();
            int itemSize = item.getFiles().size();
            for (int i = 0; i < itemSize; i++) {
                ImagePreviewBean bean = new ImagePreviewBean(item.getFiles().get(i));
                imagePreviewBeans.add(bean);
            }

            int itemFirstIndex = lm.findFirstVisibleItemPosition();//可见索引
            int size = imagePreviewBeans.size();//长度
            if (itemFirstIndex < size) {//遍历可见索引
                for (int index = itemFirstIndex; index < size; index++) {
                    View itemView = lm.findViewByPosition(index);
                    Rect bound = new Rect();
                    if (itemView != null) {
                        ImageView thumbView = itemView.findViewById(R.id.iv_image);
                        thumbView.getGlobalVisibleRect(bound);
                    }
                    imagePreviewBeans.get(index).setBounds(bound);
                }
            }
            // The context is cast to Activity to start the preview screen at the tapped index.
            GPreviewBuilder.from((Activity) mContext)
                    .to(PreviewImageTrendActivity.class)//跳转到新的Activity进行预览
                    .setData(imagePreviewBeans)//数据源,List<ImagePreviewBean></>
                    .setCurrentIndex(position)//当前预览的图片索引
                    .setSingleFling(true)//是否在黑屏区域点击返回
                    .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型
                    .start();//启动
        }
    }
}
