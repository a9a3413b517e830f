/*
 * Part of the BigImageViewPager stand-in (cc.shinichi.library): the page ImagePreview.start()
 * opens. A black pager of the pictures (loaded with Glide, zoomable), an "n/m" indicator, an
 * optional download button (DownloadPictureUtil); a tap closes it.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.tool.image.DownloadPictureUtil;
import uk.co.senab2.photoview2.PhotoViewAttacher;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGES = "cc.shinichi.library.images";
    public static final String EXTRA_INDEX = "cc.shinichi.library.index";
    public static final String EXTRA_SHOW_DOWNLOAD = "cc.shinichi.library.showDownload";

    private List<String> images;
    private int current;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pictures, index and download flag come from intent extras here; the library's
        // activity takes them from the ImagePreview singleton, and it has controls this page
        // lacks, such as loading the original image.
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        images = list != null ? list : new ArrayList<String>();
        current = getIntent().getIntExtra(EXTRA_INDEX, 0);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        ilp.topMargin = (int) (32 * density);
        root.addView(indicator, ilp);

        if (getIntent().getBooleanExtra(EXTRA_SHOW_DOWNLOAD, true)) {
            TextView download = new TextView(this);
            download.setText("保存");
            download.setTextColor(Color.WHITE);
            download.setBackgroundColor(0x66FFFFFF);
            int pad = (int) (8 * density);
            download.setPadding(2 * pad, pad, 2 * pad, pad);
            FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            dlp.setMargins(0, 0, (int) (16 * density), (int) (24 * density));
            root.addView(download, dlp);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current >= 0 && current < images.size()) {
                        DownloadPictureUtil.downloadPicture(getApplicationContext(), images.get(current));
                    }
                }
            });
        }
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final ImageView imageView = new ImageView(container.getContext());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }

                    @Override
                    public void onOutsidePhotoTap() {
                        finish();
                    }
                });
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(imageView);
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                        attacher.update();
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updateIndicator();
            }
        });
        pager.setCurrentItem(current);
        updateIndicator();
    }

    private void updateIndicator() {
        indicator.setText(images.size() > 1 ? (current + 1) + "/" + images.size() : "");
    }
}
