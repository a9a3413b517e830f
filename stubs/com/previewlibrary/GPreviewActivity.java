/*
 * Stand-in for GPreviewActivity of ZoomPreviewPicture (com.previewlibrary), which no registry
 * here serves. Written from the project's calls and overrides: shows the pictures that
 * GPreviewBuilder passed (imgUrls) in a ViewPager (viewPager), starting at currentIndex, one
 * zoomable picture per page loaded through ZoomMediaLoader's loader. Subclasses give their own
 * layout (setContentLayout(), which must hold a ViewPager) and decide what a tap does
 * (transformOut(); by default it closes the page).
 */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, transformOut() only finishes the activity, and the indicator is always the "n/m"
 * text. ZoomPreviewPicture instead animates the picture back to its thumbnail's bounds before
 * closing, and it can show dots when the Dot indicator type is chosen.
 */
public class GPreviewActivity extends AppCompatActivity {
    /** The addresses of the pictures, in order. */
    protected List<String> imgUrls;
    /** The index of the picture shown first. */
    protected int currentIndex;
    /** The pager of the pictures. */
    protected PhotoViewPager viewPager;

    private boolean isSingleFling;
    private TextView ltAddDot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        imgUrls = urls != null ? urls : new ArrayList<String>();
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        if (currentIndex < 0 || currentIndex >= imgUrls.size()) {
            currentIndex = Math.max(0, Math.min(currentIndex, imgUrls.size() - 1));
        }
        isSingleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);

        int layoutId = setContentLayout();
        if (layoutId == 0) {
            setContentView(createDefaultLayout());
        } else {
            setContentView(layoutId);
            ViewPager found = findPager(getWindow().getDecorView());
            if (found instanceof PhotoViewPager) {
                viewPager = (PhotoViewPager) found;
            } else {
                // The layout has no PhotoViewPager: put one over its content.
                viewPager = new PhotoViewPager(this);
                viewPager.setId(View.generateViewId());
                ((ViewGroup) findViewById(android.R.id.content)).addView(viewPager, 0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (viewPager.getId() == View.NO_ID) {
            viewPager.setId(View.generateViewId());
        }
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateIndicator();
            }
        });
        updateIndicator();
    }

    private View createDefaultLayout() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new PhotoViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        boolean showSingle = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_SHOW_TYPE, true);
        if (imgUrls.size() > 1 || showSingle) {
            ltAddDot = new TextView(this);
            ltAddDot.setTextColor(Color.WHITE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
            root.addView(ltAddDot, lp);
        }
        return root;
    }

    private void updateIndicator() {
        if (ltAddDot != null && !imgUrls.isEmpty()) {
            ltAddDot.setText((currentIndex + 1) + "/" + imgUrls.size());
        }
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }

    /** The layout of the page; 0 gives a black page with the pager and an "n/m" indicator. */
    public int setContentLayout() {
        return 0;
    }

    /** The address of the picture shown now, or null when there is none. */
    public String getCurrentImgUrl() {
        return currentIndex >= 0 && currentIndex < imgUrls.size() ? imgUrls.get(currentIndex) : null;
    }

    /** Called on a tap on a picture when single fling is on; by default it closes the page. */
    public void transformOut() {
        finish();
    }

    /** Taps on a picture arrive here from its page. */
    public void onPhotoTap() {
        if (isSingleFling) {
            transformOut();
        }
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        PhotoPagerAdapter() {
            super(GPreviewActivity.this.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return BasePhotoFragment.newInstance(imgUrls.get(position));
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }
    }
}
