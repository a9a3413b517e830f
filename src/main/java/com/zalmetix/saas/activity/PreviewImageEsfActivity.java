/*
 * Shows survey images grouped by type in nested pagers. An outer HackyViewPager, tied to a
 * SlidingTabLayout, pages through one inner HackyViewPager per group, and each inner pager pages
 * through that group's images as ImageDetailFragment pages. initView reads the group list and
 * start position from the intent, builds all inner pagers first, then wires the outer pager. Each
 * outer page change runs setSurveyDesc, which records mCurrentPage, refreshes the title and
 * rebuilds the space list; inner page changes use that mCurrentPage to keep mCurrentImageUrl on
 * the image shown. The confirm button downloads that image through a watermarked URL and saves it
 * locally.
 */
package com.zalmetix.saas.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.SurveyImageBean;
import com.zalmetix.saas.fragment.ImageDetailFragment;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil;
import com.zalmetix.saas.utils.Watermark;
import com.zalmetix.saas.utils.callback.BitmapDialogCallback;
import com.zalmetix.saas.widget.HackyViewPager;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * desc ：查勘图加载页面
 */

public class PreviewImageEsfActivity extends BaseBackMVCActivity {

    /**
     * Intent and saved-state key for the outer group index to open; EXTRA_IMAGE_OBJECT carries the
     * serializable List of image groups.
     */
    public static final String EXTRA_STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_OBJECT = "EXTRA_IMAGE_OBJECT";
    private HackyViewPager mViewPager;
    /**
     * One inner pager per group, in group order; ImagePagerAdapter hands these same view instances
     * to the outer pager, so index i here is outer page i.
     */
    private ArrayList<HackyViewPager> mInnerViewPagerList = new ArrayList<>();
    /**
     * Index of the outer page now shown; the inner pagers' listeners read it to know which group
     * their position belongs to.
     */
    private int mCurrentPage;
    private SlidingTabLayout mTabLayout;
    private RecyclerView mRecyclerView;
    private List<SurveyImageBean.ImageListBeanX> mImageBeans;
    /**
     * File path of the image on screen, or null when the current group has no images; the download
     * button reads it.
     */
    private String mCurrentImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the outer index saved by onSaveInstanceState under the same key.
            mCurrentPage = savedInstanceState.getInt(EXTRA_STATE_POSITION);
        }
        //显示水印
        Watermark.getInstance().show(this, UserCacheUtil.getUserInfo().getRealName() + " " + UserCacheUtil.getUserInfo().getUserCode());

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏浅色字体，不支持时改用半透明状态栏颜色
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        // Hides the base class title bar; this layout has its own tv_title and back text.
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_preview_image_esf;
    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the outer pager's position, not the inner one, so only the group is kept across
        // recreation.
        outState.putInt(EXTRA_STATE_POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected void initView() {
        // Defaults to the first group when the caller passes no position.
        mCurrentPage = getIntent().getIntExtra(EXTRA_STATE_POSITION, 0);
        // The caller must put a non-null List of ImageListBeanX here, because its size is read
        // right away in the loop.
        mImageBeans = (List<SurveyImageBean.ImageListBeanX>) getIntent().getSerializableExtra(EXTRA_IMAGE_OBJECT);
        for (int i = 0; i < mImageBeans.size(); i++) {
            HackyViewPager innerPager = new HackyViewPager(this);
            // Each inner pager needs its own id because all their FragmentStatePagerAdapters share
            // the activity's FragmentManager and add fragments into the container with that id;
            // group i gets R.id.view_pager + i.
            innerPager.setId(R.id.view_pager + i);
            innerPager.setLayoutParams(new ViewPager.LayoutParams());
            // A null image list becomes an empty adapter with zero pages, see
            // InnerViewPagerAdapter.
            InnerViewPagerAdapter innerViewPagerAdapter = new InnerViewPagerAdapter(getSupportFragmentManager(), mImageBeans.get(i).getImageList());
            innerPager.setAdapter(innerViewPagerAdapter);
            innerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Uses mCurrentPage rather than this pager's own index, so it relies on
                    // setSurveyDesc having set it when this group became the outer page.
                    updateCurrentImageUrl(mCurrentPage, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Filled before the outer adapter is set below, since ImagePagerAdapter counts and
            // returns its items from this list.
            mInnerViewPagerList.add(innerPager);
        }

        mRecyclerView = get(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mViewPager = (HackyViewPager) findViewById(R.id.pager);
        mTabLayout = get(R.id.tab_layout);

        mViewPager.setAdapter(new ImagePagerAdapter());
        // A limit equal to the group count keeps every inner pager attached, so switching groups
        // keeps each group's inner position; with 4 groups, up to 4 pages stay on each side.
        mViewPager.setOffscreenPageLimit(mImageBeans.size());
        mTabLayout.setViewPager(mViewPager);
        // Opens the requested group before the listener below is added, so setSurveyDesc is called
        // by hand further down.
        mViewPager.setCurrentItem(mCurrentPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each outer page change refreshes the title, URL and space list for the new
                // group.
                setSurveyDesc(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((TextView) get(R.id.tv_title)).setText(getString(R.string.viewpager_indicator, 1, mViewPager.getAdapter()
                .getCount()));
        // Applies the starting group's state, since setCurrentItem ran before the listener
        // existed; mRecyclerView must already be set because this rebuilds its list.
        setSurveyDesc(mCurrentPage);
        // Repeats the call setSurveyDesc just made; harmless, because every inner pager still
        // shows the first image of its group here.
        updateCurrentImageUrl(mCurrentPage, 0);
        // Both the back text and the confirm button go to onNoDoubleClick.
        setOnClickListener(this, R.id.tv_left_back, R.id.tv_sure);
    }

    /**
     * Runs on every outer page change. It updates the title, sets the download URL to the image
     * the group's inner pager is showing and rebuilds the space list.
     */
    private void setSurveyDesc(int position) {
        ((TextView) get(R.id.tv_title)).setText(
                getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount()));
        // Set before the URL and list steps below, which all index by mCurrentPage.
        mCurrentPage = position;
        // Reads the inner pager's current item, so returning to a group keeps the image it was
        // left on.
        updateCurrentImageUrl(mCurrentPage, mInnerViewPagerList.get(mCurrentPage).getCurrentItem());
        // A group whose imageType is "0" shows a fixed title and its first image's description,
        // and its space list gathers images from every other group; any other group lists only its
        // own images.
        if ("0".equals(mImageBeans.get(mCurrentPage).getImageType())) {
            get(R.id.tv_image_title).setVisibility(View.VISIBLE);
            ((TextView) get(R.id.tv_image_title)).setText("户型空间分布");
            get(R.id.tv_image_desc).setVisibility(View.VISIBLE);
            // The description keeps its previous text when this group has no images.
            if (mImageBeans.get(mCurrentPage).getImageList() != null && mImageBeans.get(mCurrentPage).getImageList().size() > 0)
                ((TextView) get(R.id.tv_image_desc)).setText(mImageBeans.get(mCurrentPage).getImageList().get(0).getDescription());

            // Example: groups of type "0", type "1" with 2 images and type "2" with 3 images give
            // 5 entries here, in group order.
            List<SurveyImageBean.ImageListBeanX.ImageListBean> beans = new ArrayList<>();
            for (int i = 0; i < mImageBeans.size(); i++) {
                SurveyImageBean.ImageListBeanX imageListBeanX = mImageBeans.get(i);
                if (!"0".equals(imageListBeanX.getImageType())) {
                    if (imageListBeanX.getImageList() != null) {
                        for (int j = 0; j < imageListBeanX.getImageList().size(); j++) {
                            beans.add(imageListBeanX.getImageList().get(j));
                        }
                    }
                }

            }
            initImageList(beans);
        } else {
            get(R.id.tv_image_title).setVisibility(View.GONE);
            get(R.id.tv_image_desc).setVisibility(View.GONE);
            // initImageList accepts null and treats it as an empty list.
            initImageList(mImageBeans.get(mCurrentPage).getImageList());
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure: {
                //下载图片
                if (!TextUtil.isEmpty(mCurrentImageUrl)) {
                    String replacePicNsY;

                    // The marker is removed wherever it appears, and the stripped URL feeds both
                    // the watermarked download and the file name.
                    if (mCurrentImageUrl.contains("!pcnsy")) {
                        replacePicNsY = mCurrentImageUrl.replace("!pcnsy", "");;
                    } else {
                        replacePicNsY = mCurrentImageUrl;
                    }
                    // The watermark text is the user's real name and user code, the same text
                    // overlaid on screen in onCreate.
                    final String watermarkUrl = WaterMarkOSSUrlUtil.spliceWaterMarkUrl(replacePicNsY, UserCacheUtil.getUserInfo()
                            .getRealName() + " " + UserCacheUtil.getUserInfo().getUserCode());
                    String[] split = replacePicNsY.split("/");
                    // The last path segment becomes the saved file name; for ".../dir/photo.jpg"
                    // it is "photo.jpg". Both splits give the same array.
                    String name = replacePicNsY.split("/")[split.length - 1];
                    AppContext.getApi().downloadImage(watermarkUrl, new BitmapDialogCallback(this) {

                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            try {
                                // The value saveToLocal returns is shown as the toast text; an
                                // IOException shows a save-failed toast instead.
                                ToastUtil.showTextToast(BitmapUtil.saveToLocal(mContext, bitmap, AppConfig.SAVE_IMAGE_PATH, name));
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtil.showTextToast("图片保存失败");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Runs the base callback first, then shows its own download-failed
                            // toast.
                            super.onError(call, response, e);
                            ToastUtil.showTextToast("图片下载失败");

                        }
                    });

                } else {
                    ToastUtil.showTextToast("暂无图片地址");
                }
            }
            break;

            default: {
                // Any other clicked id, here the back text, closes the page via
                // finishAnimationActivity.
                finishAnimationActivity();
            }
            break;
        }
    }

    /**
     * Pages through one group's images, each as an ImageDetailFragment built from that image's
     * file path.
     */
    private class InnerViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<SurveyImageBean.ImageListBeanX.ImageListBean> mDatas;

        public InnerViewPagerAdapter(FragmentManager fm, List<SurveyImageBean.ImageListBeanX.ImageListBean> arrayList) {
            super(fm);
            mDatas = arrayList;
            // A null list from the group becomes empty, giving zero pages instead of failing in
            // getCount.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(mDatas.get(position).getFilePath());
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so a data-set change
            // rebuilds all fragments.
            return POSITION_NONE;
        }
    }

    /**
     * Outer adapter whose pages are the prebuilt inner pagers rather than fresh views;
     * instantiateItem and destroyItem only attach and detach them, so each inner pager and its
     * state outlive page changes.
     */
    private class ImagePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return mInnerViewPagerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mInnerViewPagerList.get(position));
            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            return mInnerViewPagerList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the type name plus the count in full-width brackets, so a count of
            // 3 appends "（3）"; the count comes from getImageCount, not the list size.
            return mImageBeans.get(position).getImageTypeName() + "（" + mImageBeans.get(position).getImageCount() + "）";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mInnerViewPagerList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Builds a new adapter on each call, and hides the whole llayout block when no entry has area,
     * orientation or window data.
     */
    private void initImageList(List<SurveyImageBean.ImageListBeanX.ImageListBean> imageList) {
        if (imageList == null)
            imageList = new ArrayList<>();
        LinearLayout.LayoutParams llayoutparams;
        // Example: 4 entries fix the list at 100dp so it scrolls, while 3 or fewer wrap their
        // content.
        if (imageList.size()  > 3) {//多于三项时限定列表高度
            llayoutparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(100));
        }
        else {
            llayoutparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        llayoutparams.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(6), DensityUtil.dip2px(16), DensityUtil.dip2px(10));
        mRecyclerView.setLayoutParams(llayoutparams);
        boolean hasContent = false;
        for (SurveyImageBean.ImageListBeanX.ImageListBean item : imageList) {
            // One entry with an area above 0, or with a non-empty orientation or window, is enough
            // to show the block.
            if (item.getArea() > 0 || !StringUtils.isEmpty(item.getOrientationName()) || !StringUtils.isEmpty(item.getWindow())) {
                hasContent = true;
                break;
            }
        }
        // Captured once, so each bound row reapplies the same block visibility.
        final int llayoutVisibility = hasContent ? View.VISIBLE : View.GONE;
        ((LinearLayout) get(R.id.llayout)).setVisibility(llayoutVisibility);
        BaseRecyclerAdapter<SurveyImageBean.ImageListBeanX.ImageListBean> mAdapter = new BaseRecyclerAdapter<SurveyImageBean.ImageListBeanX.ImageListBean>
                (mRecyclerView, imageList, R.layout.item_space_text) {
            @Override
            public void convert(RecyclerHolder holder, SurveyImageBean.ImageListBeanX.ImageListBean data, int position) {
                LinearLayout llayout = get(R.id.llayout);
                // The survey name in tv_1 and the area in tv_2 show only for an area above 0; an
                // area of 12 reads "12平米", and 0 leaves tv_2 empty.
                holder.setVisible(R.id.tv_2,data.getArea() > 0);
                holder.setVisible(R.id.tv_1,data.getArea() > 0);
                holder.setText(R.id.tv_1, data.getSurveyName())
                        .setText(R.id.tv_3, data.getOrientationName())
                        .setText(R.id.tv_4, data.getWindow());
                holder.setText(R.id.tv_2, data.getArea() > 0 ? (data.getArea() + "平米") : "");
                TLog.d("data===" + data.getArea() + "---" + data.getOrientationName() + "---" + data.getWindow());
                // A row with no area, orientation or window hides its content; both branches reset
                // llayout to the visibility computed above.
                if (data.getArea() <= 0 && StringUtils.isEmpty(data.getOrientationName()) && StringUtils.isEmpty(data.getWindow())) {
                    TLog.d("data===" + "1");
                    holder.setVisible(R.id.item_content, false);
                    llayout.setVisibility(llayoutVisibility);
                } else {
                    TLog.d("data===" + "2");
                    holder.setVisible(R.id.item_content, true);
                    llayout.setVisibility(llayoutVisibility);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Takes the image at innerposition in group position, so innerposition must lie within that
     * group's list. A null group or a null or empty list clears the URL, and the download button
     * then shows its no-address toast.
     */
    private void updateCurrentImageUrl(int position, int innerposition) {
        if (mImageBeans.get(position) != null && mImageBeans.get(position).getImageList() != null && mImageBeans.get(position).getImageList().size() > 0) {
            mCurrentImageUrl = mImageBeans.get(position).getImageList().get(innerposition).getFilePath();
        } else {
            mCurrentImageUrl = null;
        }
    }


}
