/*
 * Shows estate images in two levels: an outer pager with one page per EstateImagesBean category,
 * labelled by the tab layout. Each outer page is an inner pager of ImageDetailFragment instances,
 * one per image path. Both pagers' page listeners call updateCurrentImageUrl, keeping
 * mCurrentImageUrl on the image being shown. The confirm button downloads that URL and saves the
 * bitmap to the gallery. The outer position is saved in onSaveInstanceState and read back in
 * onCreate.
 */
package com.zalmetix.saas.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.EstateImagesBean;
import com.zalmetix.saas.fragment.ImageDetailFragment;
import com.zalmetix.saas.utils.callback.BitmapDialogCallback;
import com.zalmetix.saas.widget.HackyViewPager;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 楼盘图片预览
 */

public class PreviewImageEstateActivity extends BaseBackMVCActivity {
    public static final String EXTRA_IMAGE_OBJECT = "EXTRA_IMAGE_OBJECT";
    private static final String EXTRA_STATE_POSITION = "STATE_POSITION";
    private List<EstateImagesBean> mImageBeans;
    /**
     * One inner pager per category, built once in initView and re-added by ImagePagerAdapter
     * instead of being recreated.
     */
    private ArrayList<HackyViewPager> mInnerViewPagerList = new ArrayList<>();
    private SlidingTabLayout mTabLayout;
    private HackyViewPager mViewPager;
    private String mCurrentImageUrl;
    private int mCurrentPage;

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the outer page position written by onSaveInstanceState.
            mCurrentPage = savedInstanceState.getInt(EXTRA_STATE_POSITION);
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // If the dark-theme call returns false, the status bar falls back to 0x55000000, which is
        // black at alpha 0x55.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_STATE_POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_preview_image_estate;
    }

    @Override
    protected void initView() {
        // The extra must be a non-null list; each bean is one image category.
        mImageBeans = (List<EstateImagesBean>) getIntent().getSerializableExtra(EXTRA_IMAGE_OBJECT);
        //viewpager里面嵌viewpager --start
        for (int i = 0; i < mImageBeans.size(); i++) {
            HackyViewPager viewPager = new HackyViewPager(this);
            // Fragment pager adapters attach fragments to their container by view id, so each
            // inner pager needs a distinct id. Pager i gets inner_viewpager + i.
            viewPager.setId(R.id.inner_viewpager + i);
            viewPager.setLayoutParams(new ViewPager.LayoutParams());
            viewPager.setAdapter(new InnerViewPagerAdapter(getSupportFragmentManager(), mImageBeans.get(i).getImagePath()));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Reads mCurrentPage when the event fires, so the URL comes from the outer
                    // page currently selected plus this inner position.
                    updateCurrentImageUrl(mCurrentPage, position);
                }
            });
            mInnerViewPagerList.add(viewPager);
        }
        //viewpager里面嵌viewpager --end
        mViewPager = (HackyViewPager) findViewById(R.id.pager);
        mTabLayout = (SlidingTabLayout) get(R.id.tab_layout);
        mViewPager.setAdapter(new ImagePagerAdapter());
        // A limit equal to the category count keeps every inner pager attached. For example, 3
        // categories give a limit of 3, so switching back finds each pager where it was left.
        mViewPager.setOffscreenPageLimit(mImageBeans.size());
        mTabLayout.setViewPager(mViewPager);
        // The outer listener is attached only after this call, so the title and the URL are
        // initialised explicitly below.
        mViewPager.setCurrentItem(mCurrentPage);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((TextView) get(R.id.tv_title)).setText(getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount()));
                mCurrentPage = position;
                // Switching category takes the URL from the image the inner pager is showing,
                // which may be a later image from an earlier visit.
                updateCurrentImageUrl(mCurrentPage, mInnerViewPagerList.get(position).getCurrentItem());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The initial title always passes 1 with the count.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mViewPager.getAdapter().getCount());
        ((TextView) get(R.id.tv_title)).setText(text);
        // 初始化当前图片地址
        updateCurrentImageUrl(0, 0);
        setOnClickListener(this, R.id.tv_left_back, R.id.tv_sure);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // An empty URL only shows a toast. Otherwise the image is downloaded. A save
                // exception shows a save-failure toast, and a download error shows a
                // download-failure toast.
                if (!TextUtil.isEmpty(mCurrentImageUrl)) {
                    String[] splitUrl = mCurrentImageUrl.split("/");
                    String imageName = splitUrl[splitUrl.length - 1];
                    AppContext.getApi().downloadImage(mCurrentImageUrl, new BitmapDialogCallback(this) {
                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            try {
                                BitmapUtil.saveImageToGallery2(mContext, bitmap);
                                ToastUtil.showTextToast("保存成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showTextToast("图片保存失败");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtil.showTextToast("图片下载失败");
                        }
                    });
                } else {
                    ToastUtil.showTextToast("暂无图片地址");
                }
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 获取当前展示的图片URL
     */
    private void updateCurrentImageUrl(int currentPage, int i) {
        // currentPage must index mImageBeans. A null bean, null paths or empty paths give a null
        // URL, which the confirm button reports. For example, paths [a, b] with i = 1 give b.
        if (mImageBeans.get(currentPage) != null
                && mImageBeans.get(currentPage).getImagePath() != null
                && mImageBeans.get(currentPage).getImagePath().size() > 0) {
            mCurrentImageUrl = mImageBeans.get(currentPage).getImagePath().get(i);
        } else {
            mCurrentImageUrl = null;
        }
        TLog.d("mCurrentImageUrl:" + mCurrentImageUrl);
    }

    /**
     * Serves the prebuilt inner pagers. destroyItem only detaches a view; the list keeps it, so
     * re-instantiating re-adds the same pager with its position intact.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mInnerViewPagerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mInnerViewPagerList.get(position));
            return mInnerViewPagerList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, type "Floor" with count 5 gives "Floor（5）".
            return mImageBeans.get(position).getImageType() + "（" + mImageBeans.get(position).getImageCount() + "）";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mInnerViewPagerList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * A null path list becomes empty, giving a count of 0.
     */
    private class InnerViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> mDatas;

        public InnerViewPagerAdapter(FragmentManager fm, List<String> datas) {
            super(fm);
            this.mDatas = datas;
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment for each requested position.
            return ImageDetailFragment.newInstance(mDatas.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any data-change notification rebuild every fragment rather than
            // keep old ones.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }
}
