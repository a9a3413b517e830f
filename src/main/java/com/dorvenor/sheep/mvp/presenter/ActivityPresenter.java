/*
 * Runs the MVP setup in onCreate in a fixed order: the delegate is built by reflection and
 * inflated with no parent, its root view becomes the content view, its tool bar (if any) becomes
 * the action bar, and only then are its widgets and listeners set up. The activity is handed to
 * the app's activity manager on create and again on destroy.
 */
package com.dorvenor.sheep.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.mvp.view.IDelegate;

/**
 * Presenter side of an MVP activity. It creates the delegate named by getDelegateClass(), shows the
 * delegate's root view, sets up the tool bar and the delegate's widgets, then binds the listeners.
 */
public abstract class ActivityPresenter<T extends IDelegate> extends AppCompatActivity {

    protected T mViewDelegate;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mViewDelegate = newDelegate();
        AbsAppContext.getActivityManager().addActivity(this);

        mViewDelegate.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(mViewDelegate.getRootView());
        initToolbar();
        mViewDelegate.initWidget();
        bindEventListener();
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor; without one the reflection
     * error is rethrown unchecked and onCreate fails.
     */
    private T newDelegate() {
        try {
            return getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IDelegate error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }

    protected void initToolbar() {
        Toolbar toolbar = mViewDelegate.getToolBar();
        // A null tool bar leaves the action bar as it is.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    protected void bindEventListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AbsAppContext.getActivityManager().finishActivity(this);
    }

    protected abstract Class<T> getDelegateClass();
}
