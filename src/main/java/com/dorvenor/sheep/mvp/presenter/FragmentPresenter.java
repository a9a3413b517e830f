/*
 * Pairs a fragment with a delegate that is built anew for each view it creates, and uses two
 * private flags to gate fetchData. isViewPrepared is set once the widgets and listeners are in
 * place and is cleared when the view is destroyed. isDataFetched is cleared with each new view and
 * set by the first fetch, so onResume, onHiddenChanged and setUserVisibleHint can all call
 * prepareFetchData while at most one of them loads per view.
 */
package com.dorvenor.sheep.mvp.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvenor.sheep.mvp.view.IDelegate;

/**
 * Presenter side of an MVP fragment. The delegate named by getDelegateClass() supplies the view;
 * once it is set up, the listeners are bound, and fetchData runs the first time the fragment is
 * resumed and not hidden (again after its view has been rebuilt), also as a pager's page that is
 * not the current one, so that its views are there when it is refreshed before it is shown.
 */
public abstract class FragmentPresenter<T extends IDelegate> extends Fragment {

    protected T mViewDelegate;

    /**
     * Free for subclasses: true until a subclass marks its first load done.
     */
    protected boolean isFirstLoad = true;
    /**
     * Set by subclasses when their data must be reloaded the next time they show.
     */
    protected boolean isReLoadData = false;

    private boolean isViewPrepared = false;
    private boolean isDataFetched = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the saved state to the subclass before any view exists; on a first creation the
        // bundle is null.
        setSavedInstanceState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A fresh delegate for every view, so no view cached from an earlier view is handed out.
        mViewDelegate = newDelegate();
        mViewDelegate.create(inflater, container, savedInstanceState);
        return mViewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewDelegate.initWidget();
        bindEventListener();
        isViewPrepared = true;
        // Cleared so that a rebuilt view, for example after the fragment comes back from the back
        // stack, loads its data again.
        isDataFetched = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first show: by this point the view is prepared, so this is the call that
        // normally triggers the first fetch.
        prepareFetchData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            prepareFetchData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists or before the fragment is resumed;
        // prepareFetchData then does nothing, and onResume loads later.
        if (isVisibleToUser) {
            prepareFetchData();
        }
    }

    /**
     * Runs fetchData once per view, when the view is ready and the fragment is resumed and not hidden.
     */
    private void prepareFetchData() {
        if (isViewPrepared && !isDataFetched && isResumed() && !isHidden()) {
            // Set before fetchData runs, so that a call made from inside fetchData or a later
            // callback cannot start a second load for the same view.
            isDataFetched = true;
            fetchData();
        }
    }

    private T newDelegate() {
        try {
            return getDelegateClass().newInstance();
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException("create IDelegate error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }

    protected void bindEventListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delegate stays alive until onDestroy, but no fetch can run until onViewCreated
        // prepares a new view.
        isViewPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewDelegate = null;
    }

    protected abstract Class<T> getDelegateClass();

    public abstract void setSavedInstanceState(Bundle savedInstanceState);

    /**
     * Loads the fragment's data; called the first time the fragment is visible after its view was
     * created.
     */
    public abstract void fetchData();
}
