package com.dorvenor.sheep.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.common.imageloder.ImageLoader;

/**
 * View holder of BaseRecyclerAdapter. Views are looked up once and cached by id; every setter
 * returns this so calls can be chained.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;

    public RecyclerHolder(View itemView) {
        super(itemView);
        this.mViews = new SparseArray<>();
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public RecyclerHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public RecyclerHolder setTextHint(int viewId, CharSequence hint) {
        TextView tv = getView(viewId);
        tv.setHint(hint);
        return this;
    }

    public RecyclerHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public RecyclerHolder setEditText(int viewId, CharSequence text) {
        EditText et = getView(viewId);
        et.setText(text);
        return this;
    }

    public RecyclerHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public RecyclerHolder setImageResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
        return this;
    }

    public RecyclerHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RecyclerHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * true shows the view, false makes it INVISIBLE (it keeps its space).
     */
    public RecyclerHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * true shows the view, false makes it GONE.
     */
    public RecyclerHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerHolder setViewGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public RecyclerHolder setViewViSible(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * true shows the view, false makes it GONE.
     */
    public RecyclerHolder setViewisGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }

    public RecyclerHolder setOnClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerHolder setUrlImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayImage(context, url, imageView, resErrorId);
        return this;
    }

    public RecyclerHolder setUrlRoundImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayRoundImage(context, url, imageView, resErrorId);
        return this;
    }

    public RecyclerHolder setUrlRoundImageView(Context context, int viewId, String url, int resErrorId, int radius) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayRoundImage(context, url, imageView, resErrorId, radius);
        return this;
    }

    public RecyclerHolder setUrlCircleImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayCircleImage(context, url, imageView, resErrorId);
        return this;
    }
}
