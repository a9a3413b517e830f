package com.dorvenor.sheep.common.imageloder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Loads images from URLs into ImageViews through Glide: plain, circle-cropped, with rounded
 * corners or blurred. The error id is shown as placeholder and when loading fails.
 */
public class ImageLoader {

    private static final int DEFAULT_ROUND_RADIUS_DP = 4;

    private static volatile ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Glide refuses loads for a destroyed activity; those loads are skipped.
     */
    private boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public void displayImage(Context context, String url, ImageView imageView, int resErrorId) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(resErrorId).error(resErrorId);
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

    public void displayCircleImage(Context context, String url, ImageView imageView, int resErrorId) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(resErrorId).error(resErrorId).circleCrop();
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

    public void displayRoundImage(Context context, String url, ImageView imageView, int resErrorId) {
        displayRoundImage(context, url, imageView, resErrorId, DEFAULT_ROUND_RADIUS_DP);
    }

    /**
     * @param radius corner radius in dp
     */
    public void displayRoundImage(Context context, String url, ImageView imageView, int resErrorId, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        int radiusPx = Math.max(1, dp2px(context, radius));
        RequestOptions options = new RequestOptions().placeholder(resErrorId).error(resErrorId)
                .transform(new CenterCrop(), new RoundedCorners(radiusPx));
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * @param radius blur radius in pixels of the loaded bitmap
     */
    public void displayBlurImage(Context context, String url, ImageView imageView, int resErrorId, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(resErrorId).error(resErrorId)
                .transform(new CenterCrop(), new BlurTransformation(radius));
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }

    private static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Box blur, run horizontally then vertically over the bitmap.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.dorvenor.sheep.common.imageloder.BlurTransformation";
        private final int radius;

        BlurTransformation(int radius) {
            this.radius = Math.max(1, radius);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            int[] pixels = new int[width * height];
            toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            blurPass(pixels, buffer, width, height, true);
            blurPass(buffer, pixels, width, height, false);
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        private void blurPass(int[] in, int[] out, int width, int height, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, count = 0;
                    int from = Math.max(0, i - radius);
                    int to = Math.min(length - 1, i + radius);
                    for (int k = from; k <= to; k++) {
                        int index = horizontal ? line * width + k : k * width + line;
                        int pixel = in[index];
                        a += (pixel >>> 24) & 0xff;
                        r += (pixel >> 16) & 0xff;
                        g += (pixel >> 8) & 0xff;
                        b += pixel & 0xff;
                        count++;
                    }
                    int index = horizontal ? line * width + i : i * width + line;
                    out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + radius * 1000;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
        }
    }
}
