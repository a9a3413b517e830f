/*
 * The presenters make four calls in order: create, getRootView, getToolBar, then initWidget.
 */
package com.dorvenor.sheep.mvp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * View layer of the MVP pair: the presenter (activity or fragment) creates it, shows its root view
 * and then asks it to set up its widgets.
 */
public interface IDelegate {

    void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View getRootView();

    /**
     * Null means no tool bar is set as the action bar.
     */
    Toolbar getToolBar();

    void initWidget();
}
