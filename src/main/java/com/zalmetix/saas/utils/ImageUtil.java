/*
 * Turns a Base64 image string, with or without a prefix before a comma, into a Bitmap, or returns
 * null.
 */
package com.zalmetix.saas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.ams.common.util.StringUtil;

import java.util.Base64;

public class ImageUtil {


    public static Bitmap convertBase64ToPic(String base64ImgData) {
        if (!StringUtil.isEmpty(base64ImgData)) {
            try {
                // Keeps only the text after the last comma; a string with no comma is decoded
                // whole. Bad Base64 is caught below, and undecodable bytes make BitmapFactory
                // return null.
                String base64Data = base64ImgData.substring(base64ImgData.lastIndexOf(",") + 1);
                byte[] bytes = Base64.getDecoder().decode(base64Data);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
