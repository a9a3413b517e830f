/*
 * Stand-in for ImagePreview of BigImageViewPager (cc.shinichi.library), which no registry here
 * serves. Written from the project's calls: collects the pictures, the start index and whether a
 * download button shows, and start() opens cc.shinichi.library.view.ImagePreviewActivity with
 * them (the manifest must declare that activity).
 */
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * Keeps only the context, the pictures, the start index and the download-button flag; the
 * library's ImagePreview has many more settings, such as the loading strategy, zoom limits and
 * drag-to-close.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private final ArrayList<String> imageList = new ArrayList<>();
    private int index;
    private boolean isShowDownButton = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    private ImagePreview() {
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList.clear();
        if (imageList != null) {
            this.imageList.addAll(imageList);
        }
        return this;
    }

    public ImagePreview setImage(String image) {
        this.imageList.clear();
        this.imageList.add(image);
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        isShowDownButton = showDownButton;
        return this;
    }

    public void start() {
        if (context == null) {
            throw new IllegalArgumentException("You must call 'setContext(Context context)' first!");
        }
        if (imageList.isEmpty()) {
            throw new IllegalArgumentException("Do you forget to call 'setImageList(List<String> imageList)' ?");
        }
        if (index < 0 || index >= imageList.size()) {
            throw new IllegalArgumentException("index out of range!");
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(imageList));
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_DOWNLOAD, isShowDownButton);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The settings are for one preview: the next one starts from the defaults.
        context = null;
        imageList.clear();
        index = 0;
        isShowDownButton = true;
    }
}
