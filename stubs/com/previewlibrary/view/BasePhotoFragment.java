/*
 * Part of the ZoomPreviewPicture stand-in (com.previewlibrary): one page of GPreviewActivity, a
 * zoomable picture loaded through the loader registered with ZoomMediaLoader (GIFs through its
 * displayGifImage), with a spinner until it arrives. A tap goes to the activity's onPhotoTap.
 */
package com.previewlibrary.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import uk.co.senab2.photoview2.PhotoViewAttacher;

public class BasePhotoFragment extends Fragment {
    private static final String KEY_PATH = "key_path";

    private ImageView imageView;
    private ProgressBar loading;
    private PhotoViewAttacher attacher;

    /**
     * This stub's factory takes only the picture's address; the library's takes the IThumbViewInfo
     * with its thumbnail bounds and drag options, so this stub has no zoom from the thumbnail and
     * no drag-to-close.
     */
    public static BasePhotoFragment newInstance(String url) {
        BasePhotoFragment fragment = new BasePhotoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        imageView = new ImageView(inflater.getContext());
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(inflater.getContext());
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        attacher = new PhotoViewAttacher(imageView);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                tapped();
            }

            @Override
            public void onOutsidePhotoTap() {
                tapped();
            }
        });
        return root;
    }

    private void tapped() {
        if (getActivity() instanceof GPreviewActivity) {
            ((GPreviewActivity) getActivity()).onPhotoTap();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() != null ? getArguments().getString(KEY_PATH) : null;
        MySimpleTarget target = new MySimpleTarget() {
            @Override
            public void onResourceReady() {
                loading.setVisibility(View.GONE);
                // The loader may set the picture on the view just after this call.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        attacher.update();
                    }
                });
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loading.setVisibility(View.GONE);
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        };
        if (url != null && url.toLowerCase().contains(".gif")) {
            ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, imageView, target);
        } else {
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, imageView, target);
        }
    }

    @Override
    public void onStop() {
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }
}
