/*
 * Decodes a QR code or barcode from a Bitmap with zxing. It tries a hybrid binarizer first and a
 * global histogram binarizer if that fails, and returns the decoded text or null.
 */
package com.zalmetix.saas.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码/条码识别 with zxing.
 */
public class CodeUtils {

    /**
     * 解析图片中的二维码或条码; null when the picture holds none. Runs the decode on the calling
     * thread, so call it off the UI thread.
     */
    public static String parseCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Copies every ARGB pixel into one array; a 1000x1000 bitmap takes a million ints, about 4
        // MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        // Limiting the reader to these seven formats cuts the decoders it tries. TRY_HARDER trades
        // speed for accuracy, and CHARACTER_SET decodes the text as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // decodeWithState keeps the hints set above, whereas decode(image) would clear them.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            try {
                // A second pass over the same source with the global histogram binarizer; a
                // failure here means no code was found.
                Result result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                return result.getText();
            } catch (Exception ignored) {
                return null;
            }
        } finally {
            // Runs after either attempt, whether it succeeded or failed, and clears the reader's
            // state.
            reader.reset();
        }
    }
}
