/*
 * Compresses the images picked in the picture selector by passing their URIs to Luban, which
 * compresses each one that passes the filter and reports back for each source. The rename listener
 * gives each output file a fresh name with a CMP_ prefix and the source's extension. Each success
 * or failure is forwarded to the selector's key-value callback, with a null path marking a source
 * that was not compressed.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 描述：图片压缩
 *
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // Luban leaves files under 100 KB uncompressed, because ignoreBy takes its threshold in
        // kilobytes.
        Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // The source's extension is kept, so /a/b.png gives .png, and a path with
                        // no dot falls back to .jpg.
                        int indexOf = filePath.lastIndexOf(".");
                        String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                        return DateUtils.getCreateFileName("CMP_") + postfix;
                    }
                }).filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // A local image path always passes, and any other path passes unless it is
                        // recognised as a GIF.
                        if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                            return true;
                        }
                        return !PictureMimeType.isUrlHasGif(path);
                    }
                }).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // The callback may be absent, and then the result is dropped.
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            // A failure hands back null as the compressed path, so the caller can
                            // tell that this source was not compressed.
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
