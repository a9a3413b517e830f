/*
 * Turns a successful response into a Bitmap by reading the whole body into memory and decoding it
 * with BitmapFactory. Subclasses supply the remaining callback methods.
 */
package com.zalmetix.saas.utils.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvenor.sheep.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 返回图片的Bitmap: the response body decoded as an image.
 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        // A missing body gives a null result rather than an error.
        if (body == null) return null;
        try {
            byte[] bytes = body.bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                // decodeByteArray returns null for data it can't decode, so that case becomes an
                // exception instead of a null result.
                throw new IllegalStateException("response is not an image");
            }
            return bitmap;
        } finally {
            // Closing in finally releases the response whether decoding succeeds or throws.
            response.close();
        }
    }
}
