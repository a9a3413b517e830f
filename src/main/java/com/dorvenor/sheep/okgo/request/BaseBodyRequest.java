/*
 * Builds the request body shared by POST, PUT and DELETE. generateRequestBody chooses between a
 * raw string, a url-encoded form and a multipart form, going by the upString content, the file
 * params and the isMultipart flag. getRequestUrl moves the plain params into the query string only
 * when a raw string takes the body, so they are not lost. Subclasses call getRequestUrl and then
 * pass the body to the builder method for their verb.
 */
package com.dorvenor.sheep.okgo.request;

import com.dorvenor.sheep.okgo.model.HttpParams;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：带请求体的请求（POST、PUT、DELETE）的基类
 * <p>
 * The body is, in this order of precedence: the string given to upString (the plain params then go
 * into the url's query string); a multipart form when there are files or isMultipart(true) was
 * set (plain params become text parts); otherwise a url-encoded form of the plain params.
 */
@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    /**
     * With content set but mediaType null, the body goes out as text/plain;charset=utf-8.
     */
    protected MediaType mediaType;
    protected String content;
    protected boolean isMultipart = false;

    public BaseBodyRequest(String url, String method) {
        super(url, method);
    }

    /** Forces a multipart form body even when there is no file. */
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /**
     * Appends a file part; the same key used twice gives two parts.
     */
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    /** Sends the string as the whole body with the given content type. */
    public R upString(String string, MediaType mediaType) {
        this.content = string;
        this.mediaType = mediaType;
        return (R) this;
    }

    /** True when the body comes from upString, so the params belong in the url. */
    protected boolean hasRawBody() {
        return content != null;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (content != null) {
            // In this branch the params maps are not read; the plain params reach the server
            // through getRequestUrl instead.
            return RequestBody.create(mediaType != null ? mediaType : HttpParams.MEDIA_TYPE_PLAIN, content);
        }
        if (params.fileParamsMap.isEmpty() && !isMultipart) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                // Entries with an empty key are skipped, the same rule createUrlFromParams
                // applies.
                if (entry.getKey() == null || entry.getKey().length() == 0) continue;
                for (String value : entry.getValue()) {
                    bodyBuilder.add(entry.getKey(), value);
                }
            }
            return bodyBuilder.build();
        }
        // Text parts come first, then file parts, each in insertion order. Example: name=a plus a
        // file avatar=me.png gives a part "name", then a part "avatar" with filename me.png.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Counts the parts added, so that an isMultipart(true) request with no params at all is
        // caught below.
        int parts = 0;
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            if (entry.getKey() == null || entry.getKey().length() == 0) continue;
            for (String value : entry.getValue()) {
                multipartBodyBuilder.addFormDataPart(entry.getKey(), value);
                parts++;
            }
        }
        for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
            for (HttpParams.FileWrapper fileWrapper : entry.getValue()) {
                // contentType can be null after a FileWrapper has been deserialized (the field is
                // transient), hence the octet-stream fallback.
                MediaType contentType = fileWrapper.contentType != null ? fileWrapper.contentType : HttpParams.MEDIA_TYPE_STREAM;
                RequestBody fileBody = RequestBody.create(contentType, fileWrapper.file);
                multipartBodyBuilder.addFormDataPart(entry.getKey(), fileWrapper.fileName, fileBody);
                parts++;
            }
        }
        // MultipartBody refuses to be built without a part; an empty form still has to go out.
        if (parts == 0) {
            return new FormBody.Builder().build();
        }
        return multipartBodyBuilder.build();
    }

    /** The url to call: with the params as query string when the body is a raw string. */
    protected String getRequestUrl() {
        return hasRawBody() ? createUrlFromParams(baseUrl, params.urlParamsMap) : baseUrl;
    }
}
