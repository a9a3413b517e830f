/*
 * Inflates one dialog layout and exposes chained setters that change its child views by id: text,
 * hints, colours, size, enabled and click state, backgrounds, visibility, listeners and network
 * images. Every setter goes through getView, which checks a SparseArray cache and calls
 * findViewById only when the cached entry is null, then stores the result. Image setters pass the
 * looked-up ImageView to the ImageLoader singleton along with a fallback drawable. Callers obtain
 * an instance with get, chain setters, then hand getConvertView to the dialog as its content.
 */
package com.dorvenor.sheep.widget.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.R;
import com.dorvenor.sheep.common.imageloder.ImageLoader;

public class DialogViewHolder {

    /**
     * Root of the inflated layout, created with no parent; all lookups search beneath it.
     */
    private View mDialogView;
    /**
     * Maps view id to the found child so repeated setters on the same id skip the tree search.
     */
    private final SparseArray<View> mViews;

    private DialogViewHolder(Context context, int layoutId) {
        mViews = new SparseArray<>();
        mDialogView = View.inflate(context, layoutId, null);
    }

    /**
     * Each call inflates a fresh layout, so views and cache are never shared between holders.
     */
    public static DialogViewHolder get(Context context, int layoutId) {
        return new DialogViewHolder(context, layoutId);
    }

    public View getConvertView() {
        return mDialogView;
    }

    public DialogViewHolder setText(int viewId, CharSequence text) {
        // The text must be non-null because toString is called on it before the empty check; an
        // empty value is replaced by a plain empty string.
        text = StringUtils.isEmpty(text.toString()) ? "" : text;
        ((TextView) this.getView(viewId)).setText(text);
        return this;
    }

    public DialogViewHolder setEditHint(int viewId, CharSequence text) {
        text = StringUtils.isEmpty(text.toString()) ? "" : text;
        ((EditText) this.getView(viewId)).setHint(text);
        return this;
    }

    public DialogViewHolder setEditText(int viewId, CharSequence text) {
        text = StringUtils.isEmpty(text.toString()) ? "" : text;
        ((EditText) this.getView(viewId)).setText(text);
        return this;
    }

    public DialogViewHolder setEditTextEnabled(int viewId, boolean enabled) {
        ((EditText) this.getView(viewId)).setEnabled(enabled);
        return this;
    }

    /**
     * Clears the existing editable content in place instead of replacing it with a new text
     * object.
     */
    public DialogViewHolder setEditTextClear(int viewId) {
        ((EditText) this.getView(viewId)).getText().clear();
        return this;
    }

    public DialogViewHolder setTextClear(int viewId) {
        ((TextView) this.getView(viewId)).setText("");
        return this;
    }

    public DialogViewHolder setTextEnabled(int viewId, boolean enabled) {
        ((TextView) this.getView(viewId)).setEnabled(enabled);
        return this;
    }

    public DialogViewHolder setTextColor(int viewId, int color) {
        ((TextView) this.getView(viewId)).setTextColor(color);
        return this;
    }

    public DialogViewHolder setTextHintColor(int viewId, int color) {
        ((TextView) this.getView(viewId)).setHintTextColor(color);
        return this;
    }

    /**
     * The size argument is a dimension resource id, not a number; for example a 16dp dimension on
     * a density-3 screen resolves to 48 pixels, which is applied unchanged.
     */
    public DialogViewHolder setTextSize(int viewId, int size) {
        // the dimension resource is resolved to pixels, so apply it as a pixel size
        ((TextView) this.getView(viewId)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.getConvertView().getResources().getDimensionPixelSize(size));
        return this;
    }

    public DialogViewHolder setTextClickable(int viewId, boolean clickable) {
        ((TextView) this.getView(viewId)).setClickable(clickable);
        return this;
    }

    public DialogViewHolder setBackgroundResource(int viewId, int resId) {
        this.getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public DialogViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) this.getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * 加载普通图
     */
    public DialogViewHolder setUrlImageView(Context context, int viewId, String url) {
        // The placeholder below also serves as the fallback drawable, since this overload takes no
        // error resource.
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayImage(context, url, imageView, R.drawable.sample_placeholder);
        return this;
    }

    /**
     * 加载普通图
     */
    public DialogViewHolder setUrlImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayImage(context, url, imageView, resErrorId);
        return this;
    }

    /**
     * 加载圆形图
     */
    public DialogViewHolder setUrlCircleImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayCircleImage(context, url, imageView, resErrorId);
        return this;
    }

    /**
     * 加载圆角图
     */
    public DialogViewHolder setUrlRoundImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayRoundImage(context, url, imageView, resErrorId);
        return this;
    }

    public DialogViewHolder setUrlRoundImageView(Context context, int viewId, String url, int resErrorId, int radius) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayRoundImage(context, url, imageView, resErrorId, radius);
        return this;
    }

    public DialogViewHolder setUrlBlurImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        // Uses a fixed blur radius of 10; the next overload lets the caller choose it.
        ImageLoader.getInstance().displayBlurImage(context, url, imageView, resErrorId, 10);
        return this;
    }

    public DialogViewHolder setUrlBlurImageView(Context context, int viewId, String url, int resErrorId, int radius) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayBlurImage(context, url, imageView, resErrorId, radius);
        return this;
    }


    /**
     * INVISIBLE hides the view but keeps its layout space, unlike setViewGone.
     */
    public DialogViewHolder setViewInViSible(int viewId) {
        this.getView(viewId).setVisibility(View.INVISIBLE);
        return this;
    }

    public DialogViewHolder setViewViSible(int viewId) {
        this.getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public DialogViewHolder setViewGone(int viewId) {
        this.getView(viewId).setVisibility(View.GONE);
        return this;
    }

    /**
     * true shows the view; false removes it from layout as GONE rather than INVISIBLE.
     */
    public DialogViewHolder setViewisGone(int viewId, boolean boo) {
        this.getView(viewId).setVisibility(boo ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        this.getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.mViews.get(viewId);
        if (view == null) {
            // An id absent from the layout yields null; the null is stored, so the next call
            // searches again and the calling setter fails when it uses the view.
            view = mDialogView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }
        return (T) view;
    }
}
