/*
 * Adapts Glide to the preview library's IZoomMediaLoader so its zoomable viewer can show still
 * images and GIFs. Load results are reported to the viewer's MySimpleTarget. The loader also
 * follows the host fragment's stop and memory-clearing calls. Still images are cached on disk,
 * while GIFs bypass both memory and disk caching.
 */
package com.zalmetix.saas.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalmetix.saas.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.dorvenor.sheep.common.imageloder.GlideApp;

public class ZoomImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget listener) {
        // The image loads as a Bitmap into a custom target instead of the view, so the listener is
        // told before the bitmap is set. DiskCacheStrategy.ALL caches both the source and the
        // transformed data.
        GlideApp.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onResourceReady();
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure the listener gets null, and the view shows the bundled placeholder
                // instead of Glide's error drawable.
                listener.onLoadFailed(null);
                imageView.setImageResource(R.drawable.sample_placeholder);
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget listener) {
        // GIFs skip the memory and disk caches and are fitted inside the view.
        RequestOptions options = new RequestOptions().fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        GlideApp.with(context)
                .asGif()
                .load(path)
                .apply(options)
                .error(R.drawable.sample_placeholder)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        listener.onLoadFailed(null);
                        // Returning false lets Glide still show the error drawable set above.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Playback is limited to one loop before the listener is told the GIF is
                        // ready. Returning false lets Glide set it on the view.
                        resource.setLoopCount(1);
                        listener.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void onStop(Fragment context) {
        // Pauses the requests Glide has bound to this fragment.
        GlideApp.with(context).onStop();

    }

    @Override
    public void clearMemory(Context c) {
        // Clears Glide's memory cache, which Glide requires to happen on the main thread.
        GlideApp.get(c).clearMemory();
    }
}
