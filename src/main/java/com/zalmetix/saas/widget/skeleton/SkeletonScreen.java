/*
 * The contract for showing and later hiding a loading placeholder.
 */
package com.zalmetix.saas.widget.skeleton;

/**
 * A placeholder shown in place of a view while its data loads.
 */
public interface SkeletonScreen {

    void show();

    void hide();
}
