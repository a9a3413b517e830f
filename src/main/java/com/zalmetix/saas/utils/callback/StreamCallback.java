/*
 * Collects a successful response's raw bytes in memory with 8 KB reads and decodes the whole
 * buffer as UTF-8 only at the end. Multi-byte characters split across reads therefore stay intact,
 * and a missing body gives null.
 */
package com.zalmetix.saas.utils.callback;

import com.dorvenor.sheep.okgo.callback.AbsCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件流: reads the body's byte stream to its end and hands it over as UTF-8 text.
 */
public abstract class StreamCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) return null;
        InputStream is = body.byteStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Both the stream and the response are closed even when reading fails.
            is.close();
            response.close();
        }
    }
}
