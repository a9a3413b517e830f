/*
 * Shows a floor-plan listing's images in a two-level pager and saves the image on screen to the
 * gallery. initView reads the listing from the intent and fills in the title text. It then builds
 * one inner pager of image fragments for each image group: floor plans always, and model rooms
 * only when that list is non-empty. An outer pager hosts those inner pagers as its pages, with a
 * tab strip labelled from mTitles. Page listeners on both levels call updateCurrentImageUrl, so
 * mCurrentImageUrl follows the visible tab and image, and the save button downloads that URL.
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
import com.zalmetix.saas.entity.EstateHoustTypeBean;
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
 * @describe 图片预览
 */
public class PreviewImageHouseTypeActivity extends BaseBackMVCActivity {

    /**
     * Bundle key for the outer tab index; onSaveInstanceState writes it and onCreate reads it
     * back.
     */
    private static final String EXTRA_STATE_POSITION = "STATE_POSITION";

    /**
     * Intent extra key under which callers pass the serializable EstateHoustTypeBean that initView
     * reads.
     */
    public static final String EXTRA_IMAGE_OBJECT = "EXTRA_IMAGE_OBJECT";

    private HackyViewPager mViewPager;

    /**
     * Inner pagers in tab order: index 0 holds floor plans and index 1 model rooms when present.
     * ImagePagerAdapter and the outer listener index into it by tab position, so it must stay the
     * same length as mTitles.
     */
    private ArrayList<HackyViewPager> mInnerViewPagerList = new ArrayList<>();
    private SlidingTabLayout mTabLayout;
    private EstateHoustTypeBean mEstateHoustTypeBean;
    /**
     * Tab labels; its length sets both the outer page count and the offscreen limit.
     */
    private String[] mTitles;

    /**
     * Outer tab index, restored from saved state in onCreate. It decides which image list
     * updateCurrentImageUrl reads.
     */
    private int mCurrentPage;

    /**
     * URL of the image on screen, or null when the selected group has no images; the save button
     * reads it.
     */
    private String mCurrentImageUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_preview_image_estate;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has saved state; a fresh start keeps tab 0.
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(EXTRA_STATE_POSITION);
        }

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // setStatusBarDarkTheme reports whether it succeeded, and the fixed translucent colour is
        // applied only when it fails.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            //设置状态栏透明
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the outer tab is stored here; the inner image position is not saved under this key.
        outState.putInt(EXTRA_STATE_POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected void initData() {}

    @Override
    protected void initViewData() {}

    @Override
    protected void initView() {
        // The listing must be in the intent, because the rest of initView dereferences it.
        mEstateHoustTypeBean = (EstateHoustTypeBean) getIntent().getSerializableExtra(
                EXTRA_IMAGE_OBJECT);
        ((TextView) get(R.id.tv_title)).setText("楼盘户型");
        get(R.id.tv_image_title).setVisibility(View.VISIBLE);
        ((TextView) get(R.id.tv_image_title)).setText(mEstateHoustTypeBean.getBuildingArea() + "㎡　"
                + mEstateHoustTypeBean.getBedRoomQuantity() + "室"
                + mEstateHoustTypeBean.getLivingRoomQuantity() + "厅"
                + mEstateHoustTypeBean.getRestRoomQuantity() + "卫　"
                + mEstateHoustTypeBean.getOrientation());
        get(R.id.tv_image_desc).setVisibility(View.VISIBLE);
        ((TextView) get(R.id.tv_image_desc)).setText(mEstateHoustTypeBean.getDescription());

        // Both inner pagers share this listener; it pairs the new image index with mCurrentPage,
        // which the outer listener keeps current, to pick the right list.
        ViewPager.OnPageChangeListener innerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateCurrentImageUrl(mCurrentPage, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        HackyViewPager innerViewPager1 = new HackyViewPager(this);
        // FragmentStatePagerAdapter adds its fragments to the container by that view id, so each
        // inner pager gets a distinct nonzero one.
        innerViewPager1.setId(R.color.main_red);
        innerViewPager1.setLayoutParams(new ViewPager.LayoutParams());
        // The adapter swaps a null list for an empty one, so a listing without floor plans still
        // gets an empty first tab.
        innerViewPager1.setAdapter(new InnerViewPagerAdapter(getSupportFragmentManager(),
                mEstateHoustTypeBean.getHouseTypeImagePaths()));
        innerViewPager1.setOnPageChangeListener(innerPageChangeListener);
        mInnerViewPagerList.add(innerViewPager1);

        // The second tab exists only when there is at least one model-room image; otherwise a
        // single floor-plan tab is shown.
        if (mEstateHoustTypeBean.getModelRoomImagePaths() != null && mEstateHoustTypeBean
                .getModelRoomImagePaths().size() > 0) {
            // Tab labels embed counts, e.g. 3 plans and 2 rooms give "户型图（3）" and "样板间（2）". A
            // null floor-plan list counts as 0.
            mTitles = new String[] {"　户型图（" + (mEstateHoustTypeBean.getHouseTypeImagePaths() == null
                    ? 0 : mEstateHoustTypeBean.getHouseTypeImagePaths().size())
                    + "）", "　样板间（" + mEstateHoustTypeBean.getModelRoomImagePaths().size() + "）"};
            HackyViewPager innerViewPager2 = new HackyViewPager(this);
            innerViewPager2.setId(R.color.main_blue);
            innerViewPager2.setLayoutParams(new ViewPager.LayoutParams());
            innerViewPager2.setAdapter(new InnerViewPagerAdapter(getSupportFragmentManager(),
                    mEstateHoustTypeBean.getModelRoomImagePaths()));
            innerViewPager2.setOnPageChangeListener(innerPageChangeListener);
            mInnerViewPagerList.add(innerViewPager2);
        } else {
            // Single-tab case: for example, 4 floor plans and no model rooms give the one label
            // 户型图（4）.
            mTitles = new String[] {"　户型图（" + (mEstateHoustTypeBean.getHouseTypeImagePaths() == null
                    ? 0 : mEstateHoustTypeBean.getHouseTypeImagePaths().size())
                    + "）"};
        }

        mViewPager = (HackyViewPager) findViewById(R.id.pager);
        mTabLayout = (SlidingTabLayout) get(R.id.tab_layout);
        mViewPager.setAdapter(new ImagePagerAdapter());
        // With one or two tabs this limit keeps every inner pager attached, so neither is removed
        // and rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(mCurrentPage);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // mCurrentPage is updated before the lookup, so the inner listener uses the new
                // tab from now on. The inner pager's own current image decides the URL; for
                // example, switching to tab 1 while it shows image 2 selects model-room image 2.
                mCurrentPage = i;
                updateCurrentImageUrl(mCurrentPage, mInnerViewPagerList.get(i).getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The outer listener is attached after setCurrentItem, so the starting tab's URL is seeded
        // here from its first image.
        updateCurrentImageUrl(mCurrentPage, 0);
        // tv_sure saves the image, and back closes the screen through the default branch of
        // onNoDoubleClick.
        setOnClickListener(this, R.id.tv_left_back, R.id.tv_sure);
    }

    @Override
    public void onNoDoubleClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // With no URL (an empty group or an unknown tab), the save is refused with the
                // same toast as a failed download.
                if (!TextUtil.isEmpty(mCurrentImageUrl)) {
                    // Last path segment of the URL; for example, a/b/plan.jpg gives plan.jpg.
                    final String name = mCurrentImageUrl.split("/")[mCurrentImageUrl.split("/")
                            .length - 1];
                    // The image is fetched again over the network as a Bitmap and written to the
                    // gallery in onSuccess. A failure while saving is caught there and reported
                    // with its own toast.
                    AppContext.getApi().downloadImage(mCurrentImageUrl,
                            new BitmapDialogCallback(this) {

                                @Override
                                public void onSuccess(Bitmap stringResponse, Call call,
                                        Response response) {
                                    try {
                                        BitmapUtil.saveImageToGallery2(mContext, stringResponse);
                                        ToastUtil.showTextToast("保存成功");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.showTextToast("图片保存失败");
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // Runs the base callback's error handling before showing the
                                    // download-failed toast.
                                    super.onError(call, response, e);
                                    ToastUtil.showTextToast("图片下载失败");
                                }
                            });
                } else {
                    ToastUtil.showTextToast("图片下载失败");
                }
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }
    
    /**
     * Maps an outer tab and inner index to a URL: tab 0 reads floor plans, tab 1 reads model
     * rooms, and any other tab or an empty or null list gives null. The position is used as given
     * and comes from the inner pager built over that same list.
     */
    private void updateCurrentImageUrl(int page, int position) {

        if (page == 0) {
            if (mEstateHoustTypeBean.getHouseTypeImagePaths() != null && mEstateHoustTypeBean
                    .getHouseTypeImagePaths().size() > 0) {
                mCurrentImageUrl = mEstateHoustTypeBean.getHouseTypeImagePaths().get(position);
            } else {
                mCurrentImageUrl = null;
            }
        } else if (1 == page) {
            if (mEstateHoustTypeBean.getModelRoomImagePaths() != null && mEstateHoustTypeBean
                    .getModelRoomImagePaths().size() > 0) {
                mCurrentImageUrl = mEstateHoustTypeBean.getModelRoomImagePaths().get(position);
            } else {
                mCurrentImageUrl = null;
            }
        } else {
            mCurrentImageUrl = null;
        }

        TLog.d("mCurrentImageUrl:" + mCurrentImageUrl);
    }

    /**
     * Serves one image group as ImageDetailFragment pages, one per URL; each fragment is created
     * from its URL.
     */
    private class InnerViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> mDatas;

        public InnerViewPagerAdapter(FragmentManager fm, List<String> datas) {
            super(fm);
            this.mDatas = datas;
            // A null list is treated as empty, so getCount returns 0 instead of throwing.
            if (null == mDatas) {
                mDatas = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Fragment getItem(int position) {

            return ImageDetailFragment.newInstance(mDatas.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Outer adapter whose pages are the prebuilt inner pagers; each page object is the view
     * itself, hence the identity check in isViewFromObject.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mInnerViewPagerList.get(position));
            return mInnerViewPagerList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the inner pager without discarding it; the list keeps it for the next
            // instantiateItem.
            container.removeView(mInnerViewPagerList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
