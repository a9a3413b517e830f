/*
 * Wraps one row's view for BaseQuickAdapter, caching child views by id so findViewById runs once
 * per id per holder, and offering chainable setters that look a view up and change it.
 * addOnClickListener records ids and wires their clicks to the adapter's OnItemChildClickListener,
 * turning the layout position into a data index by subtracting the adapter's header row.
 * setAdapter, called from onCreateViewHolder, supplies that adapter, and the setUrl methods hand
 * image loading to ImageLoader.
 */
package com.dorvenor.sheep.rvadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvenor.sheep.common.imageloder.ImageLoader;

import java.util.LinkedHashSet;

/**
 * View holder of BaseQuickAdapter. Views are looked up once and cached by id; every setter returns
 * this so calls can be chained.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id, filled on the first getView for each id.
     */
    private final SparseArray<View> views;
    /**
     * Insertion-ordered without duplicates; adding the same id twice keeps one entry.
     */
    private final LinkedHashSet<Integer> childClickViewIds;
    /**
     * Null until onCreateViewHolder calls setAdapter; child clicks are ignored until then.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
        this.childClickViewIds = new LinkedHashSet<>();
    }

    BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        // getView casts to the requested type, so the id has to belong to a TextView here, as with
        // the other typed setters, or a ClassCastException follows.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * true shows the view, false makes it GONE.
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true shows the view, false makes it INVISIBLE (it keeps its space).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // Views that are not Checkable are left unchanged without an error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    public BaseViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        View view = getView(viewId);
        view.setLayoutParams(params);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnClick(int viewId, View.OnClickListener listener) {
        // Same as setOnClickListener; a plain listener set this way replaces any child-click
        // listener that addOnClickListener put on that view.
        return setOnClickListener(viewId, listener);
    }

    /**
     * Loading and the error image are left to ImageLoader's shared instance.
     */
    public BaseViewHolder setUrlImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayImage(context, url, imageView, resErrorId);
        return this;
    }

    public BaseViewHolder setUrlRoundImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayRoundImage(context, url, imageView, resErrorId);
        return this;
    }

    /**
     * @param radius corner radius in dp
     */
    public BaseViewHolder setUrlRoundImageView(Context context, int viewId, String url, int resErrorId, int radius) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayRoundImage(context, url, imageView, resErrorId, radius);
        return this;
    }

    public BaseViewHolder setUrlCircleImageView(Context context, int viewId, String url, int resErrorId) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayCircleImage(context, url, imageView, resErrorId);
        return this;
    }

    /**
     * Clicks on these child views go to the adapter's OnItemChildClickListener with the item's
     * position in the data list.
     */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        // Each id is recorded even if no view is found; only found views get a listener.
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
            View view = getView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adapter and listener are read at click time, so the listener may be set
                        // after binding.
                        if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                            return;
                        }
                        // e.g. layout position 4 with a header shown gives data index 3; a holder
                        // without a position gives a negative value and the click is dropped.
                        int position = getClickPosition();
                        if (position < 0) {
                            return;
                        }
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                });
            }
        }
        return this;
    }

    private int getClickPosition() {
        int position = getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        // Without an adapter no header row is subtracted.
        return position - (adapter == null ? 0 : adapter.getHeaderLayoutCount());
    }

    public <T extends View> T getView(int viewId) {
        // A null cache entry means not looked up or not found, so a missing id is searched again
        // on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast to the caller's type; a wrong type fails where the result is assigned.
        return (T) view;
    }
}
