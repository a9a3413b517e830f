/*
 * As a CoordinatorLayout behavior that depends only on AppBarLayout views, moves a view down in
 * step with how far the bar has scrolled off screen.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 底部视图随 AppBarLayout 的折叠比例同步向下平移
 */
public class FooterBehavior extends CoordinatorLayout.Behavior<View> {
    public FooterBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
 }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        //返回true才能接收到onDependentViewChanged事件回调
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float absVOffset = Math.abs(dependency.getY()); // 取绝对值
        float depHeight = dependency.getHeight();// AppBarLayout高度
        // Example: a 200-pixel bar at y −50 gives 0.25, so a 100-pixel footer moves down 25
        // pixels.
        float prog = absVOffset / depHeight;
        //计算折叠百分比
        child.setTranslationY(child.getHeight()*prog);
        return true;
 }
}
