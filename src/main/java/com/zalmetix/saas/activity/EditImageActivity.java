/*
 * Pages through a list of image strings passed as JSON in the "data" extra, with one TestFragment
 * per string, starting at the page given by "pos". The title bar and tv_title both show
 * "current/total". They are set once from the start position and then kept in step by the page
 * listener. Back and every other handled click close the screen.
 */
package com.zalmetix.saas.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.zalmetix.saas.R;
import com.zalmetix.saas.fragment.TestFragment;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.wight.PhotoViewPager;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

public class EditImageActivity extends BaseBackMVCActivity {
    private int mId;
    private List<String> mList = new ArrayList<>();
    private PhotoViewPager mViewPager;
    /**
     * Start page as read from the intent. It is treated as 1-based: shown as-is in the title and
     * reduced by one for the pager.
     */
    private int mPosition;
    private boolean isShow;


    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        setOnClickListener(this, R.id.tv_back);
        getBaseTitleBar().setRightIcon1Button(R.mipmap.icon_delete, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {
        // Clears the preview loader's memory cache before any new images are shown.
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        mId = getIntent().getIntExtra("", 0);
        mViewPager = get(R.id.viewPager);
        // If parsing gives null, mList stays empty and the pager has no pages.
        List<String> list = GsonUtils.fromJson(getIntent().getStringExtra("data"), new TypeToken<List<String>>() {
        }.getType());
        mPosition = getIntent().getIntExtra("pos", 0);
        if (list != null) {
            mList.addAll(list);
        }
        ((TextView) get(R.id.tv_title)).setText(mPosition + "/" + mList.size());
        getBaseTitleBar().setCenterTitle(mPosition + "/" + mList.size());
        List<Fragment> fragmentArrayList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Every image string gets its own fragment up front, so all pages exist before the
            // adapter is set; the second argument is always empty.
            fragmentArrayList.add(TestFragment.newInstance(mList.get(i), ""));
        }
        // 设置适配器
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentArrayList));
        // With pos 3 and five images, the title reads "3/5" and the pager opens on index 2.
        mViewPager.setCurrentItem(mPosition - 1);
        // 设置事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // position is 0-based. position + 1 is summed as an int before it is joined into the
            // string, so index 2 of 5 shows "3/5".
            @Override
            public void onPageSelected(int position) {
                ((TextView) get(R.id.tv_title)).setText(position + 1 + "/" + mList.size());
                getBaseTitleBar().setCenterTitle(position + 1 + "/" + mList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onNoDoubleClick(View v) {
        // Both branches close the screen, so tv_back and any other registered click behave the
        // same.
        switch (v.getId()) {
            case R.id.tv_back:
                finishAnimationActivity();
                break;
            default:
                finishAnimationActivity();
                break;
        }

    }

    /**
     * Serves the fragments built in initData by index. The page count is their number, which
     * matches mList.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            TestFragment.newInstance(mList.get(position), "");

            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            photoView.setOnClickListener(view -> {
                Log.e("onclick", "000");
                if (isShow) {
                    getBaseTitleBar().setVisibility(View.VISIBLE);
                    isShow = false;
                } else {
                    getBaseTitleBar().setVisibility(View.GONE);
                    isShow = true;

                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_image;
    }

    @Override
    protected void initViewData() {

    }

}
