/*
 * Shrinks Android bitmaps in two ways: geometric scaling through a Matrix passed to
 * Bitmap.createBitmap, and JPEG quality reduction that re-encodes into an in-memory buffer and
 * decodes the bytes back into a new Bitmap. The quality loops lower the JPEG quality from 100 in
 * steps of 10 until the encoded size drops under a kilobyte limit or quality 0 has been tried.
 * compressAndCompressImage chains the recursive halving with the 128 KB quality loop. comp chains
 * a JPEG re-encode, a sampled decode and the 100 KB quality loop. All methods are static and keep
 * no state.
 */
package com.zalmetix.saas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.dorvenor.sheep.common.utils.TLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    
    //质量压缩
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap!=null){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            // Because of integer division the loop goes on only while the buffer holds 129 KB
            // (132096 bytes) or more; the first pass repeats quality 100, then 90, 80 and so on
            // down to 0, after which options becomes -10 and the loop ends even if the size is
            // still over.
            while (baos.toByteArray().length / 1024 > 128 && options >= 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // The result is decoded from the final JPEG bytes, so it carries the quality loss but
            // keeps the same pixel size.
            return BitmapFactory.decodeStream(isBm);
        }else {
            return null;
        }
    }
    
    /**
     * Same quality loop as compressImage, but the limit is passed in KB and the JPEG bytes are
     * returned instead of a decoded Bitmap; with maxSize 200 it keeps re-encoding while the buffer
     * is 201 KB or more.
     */
    public static byte[] compressBitmap(Bitmap bitmap, long maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > maxSize && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }
    
    
    /**
     * 将bitmap转成压缩过得
     */
    public static Bitmap getThumbnail(Bitmap bitmap, int width,
                                      int height) {
        // extractThumbnail scales and center-crops the source so that the result is exactly width
        // by height.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }
    
    /**
     * 根据比例进行压缩和质量压缩
     */
    public static Bitmap compressAndCompressImage(Bitmap image) {
        // Halving runs first, so the quality loop encodes a bitmap whose sides are under 500 and
        // 250.
        image = halveBitmapBelow500x250(image);
        return compressImage(image);
    }
    
    //比例压缩方法，每次缩小一半直到宽高都小于310
    public static Bitmap halveBitmapBelow310(Bitmap image) {
        float width = image.getWidth();//缩放前的宽高
        float height = image.getHeight();
        Matrix matrix = new Matrix();
        //压缩系数
        float nicety = 2;
        //缩放后的宽高
        float newWidth = width / nicety;
        float newHeight = height / nicety;
        //缩放比
        float sWidth = newWidth / width;
        float sHeight = newHeight / height;
        //缩放
        matrix.postScale(sWidth, sHeight); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(image, 0, 0, (int) width, (int) height, matrix, true);
        // The whole source area is drawn through the matrix with filtering into a new bitmap, and
        // the method recurses on that result until both sides are under 310; for example 1000x700
        // becomes 500x350 and then 250x175.
        if (resizeBmp.getWidth() < 310 && resizeBmp.getHeight() < 310)
            return resizeBmp;
        else
            return halveBitmapBelow310(resizeBmp);
    }
    /**
     * Same halving as halveBitmapBelow310 but stops once width < 500 and height < 250. For example
     * 1000x600 becomes 500x300, then 250x150.
     */
    public static Bitmap halveBitmapBelow500x250(Bitmap image) {
        float width = image.getWidth();//缩放前的宽高
        float height = image.getHeight();
        Matrix matrix = new Matrix();
        //压缩系数
        float nicety = 2;
        //缩放后的宽高
        float newWidth = width / nicety;
        float newHeight = height / nicety;
        //缩放比
        float sWidth = newWidth / width;
        float sHeight = newHeight / height;
        //缩放
        matrix.postScale(sWidth, sHeight); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(image, 0, 0, (int) width, (int) height, matrix, true);
        // Both limits must hold, so a 400x300 result is halved again to 200x150.
        if (resizeBmp.getWidth() < 500 && resizeBmp.getHeight() < 250) {
            TLog.e("bitmap====" + resizeBmp.getWidth() + " height=" + resizeBmp.getHeight());
            return resizeBmp;
        }
        else
            return halveBitmapBelow500x250(resizeBmp);
    }
    
    /**
     * The two axes are scaled independently, so the aspect ratio changes unless the two ratios
     * match, and factors above 1 enlarge the image.
     */
    public static Bitmap compressBitmap1(Bitmap image, double max_width, double max_height) {
        float width = image.getWidth();//缩放前的宽高
        float height = image.getHeight();
        //缩放比
        float sWidth ;
        float sHeight ;
        // For a landscape image each side is matched to its own limit, so 2000x1000 with limits
        // 1000x500 gives 0.5 and 0.5 and becomes 1000x500. Otherwise, square images included, the
        // width factor uses the height and the height factor uses the width, so 400x800 with
        // limits 1000x500 gets 1000/800 = 1.25 across and 500/400 = 1.25 down and becomes
        // 500x1000.
        if (width > height) {
            sWidth = (float) max_width / width;
            sHeight = (float) max_height / height;
        }else {
            sWidth = (float) max_width / height;
            sHeight = (float) max_height / width;
        }
        //缩放
        Matrix matrix = new Matrix();
        matrix.postScale(sWidth, sHeight); //长和宽放大缩小的比例
        return Bitmap.createBitmap(image, 0, 0, (int) width, (int) height, matrix, true);
    }
    
    /**
     * 按比例缩放图片，如果超出最大尺寸，返回缩放后的图片。否则返回原图。
     * @param image 原始图片的 bitmap
     * @param max_width 预设的最大宽度
     * @param max_height 预设的最大高度
     * @return 最终生成的图片，[宽, 高]不大于 [max_width, max_height]
     */
    public static Bitmap compressBitmap(Bitmap image, double max_width, double max_height) {
        float width = image.getWidth();//缩放前的宽高
        float height = image.getHeight();
        if(width > max_width || height > max_height){
            float sWidth = (float) max_width / width;
            float sHeight = (float) max_height / height;
            // Taking the smaller ratio keeps the aspect ratio and fits both limits; 2000x1000 with
            // limits 1000x1000 gives ratios 0.5 and 1.0, so the scale is 0.5 and the result is
            // 1000x500.
            float scale = sWidth > sHeight ? sHeight : sWidth;

            Log.d("BitmapUtils", "before[" + width + ", " + height + "] max[" + max_width + ", " + max_height + "] scale:" + scale);

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale); //长和宽放大缩小的比例
            return Bitmap.createBitmap(image, 0, 0, (int) width, (int) height, matrix, true);
        }else{
            // The same instance comes back when it already fits, so callers can't count on getting
            // a new bitmap.
            return image;
        }
    }
    
    
    
    
    


    /**
     * 采样压缩后再进行质量压缩。
     * 图片最高压缩到100k
     *
     * @param bm 要压缩的图片
     * @return 压缩后符合要求的图片
     */
    public static Bitmap comp(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        if (baos.toByteArray().length / 1024 > 1024) { //判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels and returns
        // null, so bm holds pixels again only after the second decode.
        bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f

        int be = 1;//be=1表示不缩放


        // inSampleSize is the integer quotient of the longer side by 480 or 800; for example
        // 1920x1080 gives 1920/480 = 4 and a decode of about 480x270. A square image falls to the
        // else branch and is never sampled, however large it is.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
            if (be <= 0) be = 1;
            newOpts.inSampleSize = be;//设置缩放比例

        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
            if (be <= 0) be = 1;
            newOpts.inSampleSize = be;//设置缩放比
        } else {
            be = 1;
            newOpts.inSampleSize = be;//设置缩放比例
        }

        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImages(bm);
    }

    /**
     * Same loop as compressImage, but it keeps re-encoding while the data is 101 KB or more and
     * then decodes the last encoding.
     */
    private static Bitmap compressImages(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

}
