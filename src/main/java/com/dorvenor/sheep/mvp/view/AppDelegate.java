/*
 * Holds one inflated root view and a per-id cache of the views found in it. create must run before
 * bindView, get, setOnClickListener or getActivity, because they all read rootView. The cache is
 * never cleared, so each delegate serves one root view, and the presenters build a new delegate
 * for each view.
 */
package com.dorvenor.sheep.mvp.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.widget.Toolbar;

/**
 * Base view delegate: inflates getRootLayoutId() as its root view and looks views up by id.
 */
public abstract class AppDelegate implements IDelegate {

    protected final SparseArray<View> mViews = new SparseArray<View>();

    protected View rootView;

    protected abstract int getRootLayoutId();

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int rootLayoutId = getRootLayoutId();
        // attachToRoot is false: the container only supplies the layout params, and the fragment
        // or activity adds the view itself.
        rootView = inflater.inflate(rootLayoutId, container, false);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Toolbar getToolBar() {
        return null;
    }

    @Override
    public void initWidget() {
    }

    /**
     * Results are cached per id; an id that is not in the root view gives null.
     */
    public <T extends View> T bindView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            // A miss is stored as null, which the next lookup treats as not cached, so that lookup
            // searches again.
            mViews.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T get(int id) {
        return (T) bindView(id);
    }

    /**
     * A null array is ignored. An id that resolves to no view throws NullPointerException.
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    /**
     * The activity the root view was inflated in.
     */
    public <T extends Activity> T getActivity() {
        Context context = rootView.getContext();
        // A themed root view wraps the activity; unwrap until the activity is reached.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (T) context;
    }
}
