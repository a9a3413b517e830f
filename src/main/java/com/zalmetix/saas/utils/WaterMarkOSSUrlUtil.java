/*
 * Produces image watermarks in two ways: as an OSS image-processing query appended to an image
 * URL, so the server renders the text, or as a locally drawn transparent bitmap of repeated
 * diagonal text for overlaying in the app. The URL path encodes the text with base64Encode into a
 * URL-safe token and adds fixed colour, size, rotation, fill and position parameters; the list
 * forms apply this to each URL. The bitmap path sizes a square from the display area and draws
 * rows of text rotated -45 degrees. getMarkTextBitmapDrawable wraps that bitmap for repeat tiling.
 */
package com.zalmetix.saas.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import com.blankj.utilcode.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class WaterMarkOSSUrlUtil {
    /**水印阿里云拼接字符串
     */
    public static String spliceWaterMarkUrl(String watermarkUrl, String signWaterMarkStr) {
        // A null or empty signWaterMarkStr falls back to the real name, a space and the user code.
        // The text is sent as URL-safe base64 without line breaks or padding: Android's Base64
        // without NO_WRAP ends its output with a newline, which is removed, and '=' is stripped.
        // For example, "ab" encodes to "YWI=" and is sent as "YWI".
        return watermarkUrl+"?x-oss-process=image/watermark,text_"
                + base64Encode((StringUtils.isEmpty(signWaterMarkStr) ?
                UserCacheUtil.getUserInfo().getRealName() + ' ' + UserCacheUtil.getUserInfo().getUserCode() : signWaterMarkStr), null).replaceAll("\n","").replace("+", "-").replace("/", "_").replace("=","")
                //字号 角度 图片透明度 文字透明度 起始位置
                +",color_FFFFFF,size_30,rotate_342,fill_1,"+"t_38,x_150,y_150";
    }

    public static List<String> spliceWaterMarkUrl(List<String> watermarkUrls) {
        return spliceWaterMarkUrl(watermarkUrls, null);
    }

    public static List<String> spliceWaterMarkUrl(List<String> watermarkUrls, String signWaterMarkStr) {
        // A null list yields null rather than an empty list; otherwise the output keeps the input
        // order, one URL per entry.
        if (watermarkUrls == null)
            return null;
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < watermarkUrls.size(); ++i)
            urls.add(spliceWaterMarkUrl(watermarkUrls.get(i), signWaterMarkStr));
        return urls;
    }


    public static String base64Encode(String code, String charset) {
        // A null or empty charset defaults to UTF-8; an unsupported charset prints the stack trace
        // and returns an empty string, which leaves an empty text token in the URL.
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        byte[] encbuf;
        try {
            encbuf = code.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        // URL_SAFE uses '-' and '_' in place of '+' and '/' but still adds '=' padding and line
        // wrapping, so callers strip those themselves.
        return Base64.encodeToString(encbuf, Base64.URL_SAFE);
    }

    private String base64Decode(String code, String charset) {
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        String result;
        // Decodes with the standard alphabet; malformed base64 throws IllegalArgumentException,
        // which is not caught here, while an unsupported charset returns an empty string.
        byte[] decbuf = Base64.decode(code,Base64.DEFAULT);
        try {
            result = new String(decbuf, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            // Any exception, such as malformed base64 or a null string, returns null;
            // BitmapFactory also returns null for bytes that are not a decodable image, so callers
            // get null in both cases.
            byte[] bitmapArray = Base64.decode(st,Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }
    /**
     * 获取水印图片
     */
    public static Bitmap getMarkTextBitmap(Context context,String str, int showWidth, int showHeight, boolean isSmall) {
        float textSize;
        float spacing;
        if (isSmall) {
            // Sizes are converted from sp and dp to pixels with the device's display metrics; the
            // small variant is one third of the large one (18 sp vs 54 sp, 25 dp vs 75 dp).
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());// 水印文字大小
            spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        } else {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 54, context.getResources().getDisplayMetrics());// 水印文字大小
            spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics());// 文字间距
        }

        int bitmapWidth;
        if (showWidth > showHeight) {
            // The side is the longer display side times √2, the diagonal of a square built on it,
            // so the texture still covers the area once rotated 45°; for example, 1000×600 gives
            // (int)√2,000,000 = 1414.
            bitmapWidth = (int) Math.sqrt((showWidth * showWidth) * 2);
        } else {
            bitmapWidth = (int) Math.sqrt((showHeight * showHeight) * 2);
        }
        Bitmap bitmap = null;
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect rect = new Rect();
            paint.setTextSize(textSize);
            paint.getTextBounds(str, 0, str.length(), rect);
            int width = rect.width();
            int height = rect.height();

            // ARGB_4444 stores 2 bytes per pixel instead of 4 for ARGB_8888; for a large side,
            // this allocation can throw OutOfMemoryError.
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            paint.setColor(Color.BLACK);
            // An alpha of 25 out of 255 makes the black text about 10% opaque.
            paint.setAlpha(25);// 透明度
            paint.setDither(true);
            paint.setFilterBitmap(true);

            if (showWidth > showHeight) {
                // Shifts the origin before rotating so the rotated grid lands over the visible
                // area; for 1000×600 with spacing s, it moves by (-414 - s, 414 + s).
                canvas.translate(showWidth - bitmapWidth - spacing, bitmapWidth - showWidth + spacing);
            } else {
                canvas.translate(showHeight - bitmapWidth - spacing, bitmapWidth - showHeight + spacing);
            }
            canvas.rotate(-45);
            // positionX is an int, so adding the float step truncates each time. Columns advance
            // by text width plus spacing, and rows advance by spacing plus text height, until each
            // passes the bitmap side.
            for (int positionX = 0; positionX <= bitmapWidth; positionX += width + spacing) {
                int positionY = 0;
                int i = 0;
                while (positionY <= bitmapWidth) {
                    // 隔行错开半个文字宽度
                    if (i % 2 == 0) {
                        canvas.drawText(str, positionX, positionY, paint);
                    } else {
                        canvas.drawText(str, positionX + width / 2, positionY, paint);
                    }
                    positionY += spacing + height;
                    i++;
                }
            }
            canvas.save();
        } catch (OutOfMemoryError error) {
            // createBitmap itself may be the allocation that failed, so bitmap can still be null
            // here; a bitmap that was created is recycled, and null is returned.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            return null;
        }
        return bitmap;
    }

    /**
     * 获取水印图片
     */
    public static Drawable getMarkTextBitmapDrawable(Context context ,String str, int showWidth, int showHeight, boolean isSmall) {
        Bitmap bitmap = getMarkTextBitmap(context,str, showWidth, showHeight, isSmall);
        Drawable drawable = null;
        if (bitmap != null) {
            // Repeat tiling on both axes lets the square texture fill a view larger than itself; a
            // null bitmap yields a null drawable.
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            ((BitmapDrawable) drawable).setDither(true);
        }
        return drawable;
    }
}
