/*
 * Stand-in for GPreviewBuilder of ZoomPreviewPicture (com.previewlibrary), which no registry here
 * serves. Written from the project's calls: collects the pictures (IThumbViewInfo beans, strings,
 * or beans with a getUrl() method), the start index and the options, and starts the preview
 * activity (GPreviewActivity or the subclass given to to()) with them.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, setData keeps only each picture's address and drops the thumbnail bounds of an
 * IThumbViewInfo, and setType stores the indicator type, but GPreviewActivity never reads it. In
 * ZoomPreviewPicture, the bounds drive the zoom from the thumbnail into the preview, and the Dot
 * type shows a dot indicator.
 */
public final class GPreviewBuilder {
    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_TYPE = "type";
    static final String KEY_SINGLE_SHOW_TYPE = "isShow";

    public enum IndicatorType {
        Dot, Number
    }

    private final Activity mContext;
    private final Intent intent = new Intent();
    private Class<?> className;

    private GPreviewBuilder(Activity activity) {
        mContext = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<?> className) {
        this.className = className;
        intent.setClass(mContext, className);
        return this;
    }

    /** The pictures to show; each is an IThumbViewInfo, a String, or a bean with getUrl(). */
    public GPreviewBuilder setData(List<?> imgUrls) {
        ArrayList<String> urls = new ArrayList<>();
        if (imgUrls != null) {
            for (Object item : imgUrls) {
                urls.add(urlOf(item));
            }
        }
        intent.putStringArrayListExtra(KEY_IMAGE_PATHS, urls);
        return this;
    }

    static String urlOf(Object item) {
        if (item == null) return null;
        if (item instanceof IThumbViewInfo) return ((IThumbViewInfo) item).getUrl();
        if (item instanceof CharSequence) return item.toString();
        try {
            Method getUrl = item.getClass().getMethod("getUrl");
            Object url = getUrl.invoke(item);
            return url == null ? null : url.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    /** Whether a tap on the picture (or the black area around it) closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /** Whether the indicator shows when there is only one picture. */
    public GPreviewBuilder setSingleShowType(boolean isShow) {
        intent.putExtra(KEY_SINGLE_SHOW_TYPE, isShow);
        return this;
    }

    public GPreviewBuilder putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public GPreviewBuilder putExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public GPreviewBuilder putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public GPreviewBuilder putExtra(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public void start() {
        ensureTarget();
        mContext.startActivity(intent);
    }

    public void start(int requestCode) {
        ensureTarget();
        mContext.startActivityForResult(intent, requestCode);
    }

    public void start(int enterAnim, int exitAnim) {
        ensureTarget();
        mContext.startActivity(intent);
        mContext.overridePendingTransition(enterAnim, exitAnim);
    }

    private void ensureTarget() {
        if (className == null) {
            intent.setClass(mContext, GPreviewActivity.class);
        }
    }
}
