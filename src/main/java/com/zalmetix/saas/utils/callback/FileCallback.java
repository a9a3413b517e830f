/*
 * Streams a successful response into a file. convertSuccess takes the folder from the constructor
 * or uses the download folder on external storage. It takes the name from the constructor or
 * derives it from the request URL with fileNameOf. It creates the folder when needed, copies the
 * body in 8 KB chunks and returns the File. The constructors only fill the two optional fields,
 * which stay fixed, so with a given name every response handled by one instance goes to the same
 * file.
 */
package com.zalmetix.saas.utils.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.dorvenor.sheep.okgo.callback.AbsCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件的回调下载进度监听: saves the response body to a file. Without a folder the file goes to
 * the external storage's download folder; without a name it takes the last part of the URL.
 */
public abstract class FileCallback extends AbsCallback<File> {

    /**
     * Appended to the external storage path, giving <storage>/download/.
     */
    private static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String dir = destFileDir;
        if (TextUtils.isEmpty(dir)) {
            dir = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            name = fileNameOf(response);
        }
        File folder = new File(dir);
        // The second exists check covers a folder that appeared between the first check and
        // mkdirs, in which case mkdirs returns false.
        if (!folder.exists() && !folder.mkdirs() && !folder.exists()) {
            throw new IllegalStateException("cannot create folder " + dir);
        }
        // An existing file with this name is overwritten, because FileOutputStream truncates it.
        File file = new File(folder, name);
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("empty response");
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return file;
        } finally {
            // Close failures are ignored so the response is still closed and the returned file or
            // the original exception is kept.
            if (is != null) try { is.close(); } catch (Exception ignored) { }
            if (fos != null) try { fos.close(); } catch (Exception ignored) { }
            response.close();
        }
    }

    /**
     * Takes the last path segment of the request URL, without the query, and URL-decodes it: a
     * path ending in "/files/report%20v2.pdf?x=1" gives "report v2.pdf".
     */
    private static String fileNameOf(Response response) {
        String url = response.request().url().toString();
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        name = name.substring(name.lastIndexOf('/') + 1);
        // A name that isn't valid percent-encoding is kept undecoded.
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
        }
        // Decoding can turn %2F into a slash, so the name is cut again to leave a single path
        // element.
        name = name.substring(name.lastIndexOf('/') + 1);
        // An empty name, "." or ".." would not name a file inside the folder, so a timestamped
        // name replaces it.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "download_" + System.currentTimeMillis();
        }
        return name;
    }
}
