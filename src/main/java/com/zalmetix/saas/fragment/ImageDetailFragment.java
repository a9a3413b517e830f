/*
 * Shows one zoomable image loaded from a URL, as a page of an image viewer. newInstance stores the
 * URL in the arguments and onCreate reads it back. onCreateView attaches a PhotoViewAttacher to
 * the image view. onActivityCreated then starts a Glide bitmap load whose callbacks set the image
 * and show or hide the loading spinner.
 */
package com.zalmetix.saas.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalmetix.saas.R;
import com.dorvenor.sheep.common.imageloder.GlideApp;
import com.dorvenor.sheep.common.utils.ToastUtil;

import uk.co.senab2.photoview2.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {


    private String mImageUrl;
    private ImageView mImageView;
    private ProgressBar progressBar;
    private PhotoViewAttacher mAttacher;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // Stored as a Serializable under ImageUrl; onCreate must read it back with the same key.
        args.putSerializable("ImageUrl", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? (String) getArguments().getSerializable("ImageUrl") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_pager, container, false);
        mImageView = v.findViewById(R.id.image);
         // The attacher adds pinch-zoom and panning to mImageView; it must exist before the load
         // callback calls update.
         mAttacher = new PhotoViewAttacher(mImageView);
 
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
 
            @Override
            public void onPhotoTap(View view, float x, float y) {
            }

			@Override
			public void onOutsidePhotoTap() {
			}
        });
        progressBar = v.findViewById(R.id.loading);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the image view, spinner and attacher are all set when the
        // callbacks fire. The same drawable serves as both placeholder and error image.
        GlideApp.with(getContext()).asBitmap().load(mImageUrl).placeholder(R.drawable.sample_placeholder).error(R.drawable.sample_placeholder).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mImageView.setImageBitmap(resource);
                progressBar.setVisibility(View.GONE);
                // Lets the attacher recompute its zoom and bounds for the new bitmap's size.
                mAttacher.update();
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure a toast is shown and the spinner hidden, while Glide shows the
                // drawable set as the error image.
                ToastUtil.showTextToast("图片加载错误...");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onStop() {
                // Hides the spinner when Glide stops the request, so it does not keep spinning
                // after the load ends early.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

 
}
