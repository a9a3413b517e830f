/*
 * Collects request parameters in two ordered maps: plain values as a list of strings per key, and
 * files as a list of FileWrapper per key. The int, long, float, double and boolean puts go through
 * String.valueOf into putValue, which either clears the key's list or appends to it.
 * BaseRequest.createUrlFromParams reads urlParamsMap to build a query string. BaseBodyRequest
 * reads both maps to build a url-encoded form or a multipart body.
 */
package com.dorvenor.sheep.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 描述：请求参数的包装类，普通参数与文件参数分开存放，都保持放入的顺序
 * <p>
 * A key may hold several values: put(..., false) adds one more value under the key, while the
 * default (or true) replaces what the key held.
 */
public class HttpParams implements Serializable {

    private static final long serialVersionUID = 7369819159227055048L;

    /**
     * MEDIA_TYPE_PLAIN is the type used for upString when none is given; MEDIA_TYPE_STREAM is the
     * fallback for files whose type is unknown.
     */
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /** Replacing is the default when put() is called without the isReplace flag. */
    public static final boolean IS_REPLACE = true;

    /** Plain key/value parameters: the query string, or the form / multipart text fields. */
    public LinkedHashMap<String, List<String>> urlParamsMap;

    /** File parameters, sent as multipart parts. */
    public LinkedHashMap<String, List<FileWrapper>> fileParamsMap;

    public HttpParams() {
        urlParamsMap = new LinkedHashMap<>();
        fileParamsMap = new LinkedHashMap<>();
    }

    /**
     * Adds every plain and file parameter of the given set, replacing keys that are already here.
     */
    public void put(HttpParams params) {
        if (params != null) {
            if (params.urlParamsMap != null && !params.urlParamsMap.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                    // Each list is copied, so later changes to either set do not reach the other;
                    // a key already here loses its earlier values instead of merging them,
                    // whatever isReplace would say.
                    urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                }
            }
            if (params.fileParamsMap != null && !params.fileParamsMap.isEmpty()) {
                for (Map.Entry<String, List<FileWrapper>> entry : params.fileParamsMap.entrySet()) {
                    fileParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                }
            }
        }
    }

    /**
     * Every entry is passed on with the same flag; a null or empty map changes nothing.
     */
    public void put(Map<String, String> params, boolean... isReplace) {
        if (params == null || params.isEmpty()) return;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            put(entry.getKey(), entry.getValue(), isReplace);
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        // Only the first flag counts; with no flag (an empty varargs array) or a null array the
        // default applies. Example: put("id","1"), then put("id","2",false) gives id=[1,2], then
        // put("id","3") gives id=[3].
        boolean replace = isReplace != null && isReplace.length > 0 ? isReplace[0] : IS_REPLACE;
        putValue(key, value, replace);
    }

    public void put(String key, int value, boolean... isReplace) {
        // String.valueOf sets the text: 1.5f becomes "1.5", true becomes "true", and a large
        // double such as 1e10 becomes "1.0E10".
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    private void putValue(String key, String value, boolean isReplace) {
        // A null key or value is ignored without error; the key's list is created on first use and
        // cleared before the add when replacing.
        if (key != null && value != null) {
            List<String> urlValues = urlParamsMap.get(key);
            if (urlValues == null) {
                urlValues = new ArrayList<>();
                urlParamsMap.put(key, urlValues);
            }
            if (isReplace) urlValues.clear();
            urlValues.add(value);
        }
    }

    /**
     * Adds a file part; its name is the file's own name and its type is guessed from that name.
     */
    public void put(String key, File file) {
        // Files always append and take no replace flag, so the same key used twice gives two
        // parts; a null key or file is ignored.
        if (key != null && file != null) {
            String fileName = file.getName();
            MediaType contentType = guessMimeType(fileName);
            List<FileWrapper> fileWrappers = fileParamsMap.get(key);
            if (fileWrappers == null) {
                fileWrappers = new ArrayList<>();
                fileParamsMap.put(key, fileWrappers);
            }
            fileWrappers.add(new FileWrapper(file, fileName, contentType));
        }
    }

    private MediaType guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // The name with '#' removed is looked up in the platform's FileNameMap; an unknown
        // extension or a null name gives application/octet-stream.
        String contentType = fileName == null ? null : fileNameMap.getContentTypeFor(fileName.replace("#", ""));
        if (contentType == null) {
            return MEDIA_TYPE_STREAM;
        }
        return MediaType.parse(contentType);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            if (result.length() > 0) result.append("&");
            // Lists print in their own form, for example a=[1, 2]&f=[FileWrapper{...}], and
            // nothing is url-encoded, unlike createUrlFromParams.
            result.append(entry.getKey()).append("=").append(entry.getValue());
        }
        for (Map.Entry<String, List<FileWrapper>> entry : fileParamsMap.entrySet()) {
            if (result.length() > 0) result.append("&");
            result.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return result.toString();
    }

    /**
     * 描述：文件参数的包装类
     */
    public static class FileWrapper implements Serializable {

        private static final long serialVersionUID = -2356139899636767776L;

        public File file;
        public String fileName;
        /**
         * As a transient field, contentType is null after deserialization, which is why
         * BaseBodyRequest falls back to MEDIA_TYPE_STREAM.
         */
        public transient MediaType contentType;
        public long fileSize;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
            // The size is taken once, at construction; File.length() gives 0 for a missing file,
            // and later growth of the file is not reflected.
            this.fileSize = file.length();
        }

        @Override
        public String toString() {
            return "FileWrapper{file=" + file + ", fileName=" + fileName + ", contentType=" + contentType
                    + ", fileSize=" + fileSize + "}";
        }
    }
}
