package com.zalmetix.saas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.ams.common.util.StringUtil;

import java.util.Base64;

public class ImageUtil {


    /**
     * Accepts either plain Base64 or a data URI; everything up to the last comma is dropped.
     * Returns null on empty input, bad Base64 or undecodable image bytes.
     */
    public static Bitmap convertBase64ToPic(String base64ImgData) {
        if (!StringUtil.isEmpty(base64ImgData)) {
            try {
                String type = base64ImgData.substring(base64ImgData.lastIndexOf(",") + 1);
                byte[] bt = Base64.getDecoder().decode(type);
                return BitmapFactory.decodeByteArray(bt, 0, bt.length);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
