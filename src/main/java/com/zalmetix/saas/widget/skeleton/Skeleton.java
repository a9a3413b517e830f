/*
 * Swaps a view for an inflated placeholder layout while data loads. bind() captures the target
 * view, and the builder's setters collect the layout, duration, colour and angle. show() creates a
 * ViewSkeletonScreen that inflates the placeholder, wraps it with a pulsing coloured overlay when
 * asked, inserts it at the target's index in the same parent and sets the target to GONE. The
 * returned SkeletonScreen keeps the inserted view, the animator and the target's earlier
 * visibility, so hide() can remove the placeholder, stop the animation and restore the target.
 */
package com.zalmetix.saas.widget.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

/**
 * 骨架屏: shows a placeholder layout in the place of a view (same parent, index and layout params)
 * while the view itself is hidden (it stays in the hierarchy, so its children can still be found
 * and filled); hide() removes the placeholder and shows the view again. With a duration above 0 a shimmer of the given colour pulses
 * over the placeholder.
 * <pre>
 * Skeleton.bind(rootView).load(R.layout.skeleton_x).duration(0).color(R.color.shimmer_color).angle(0).show()
 * </pre>
 */
public class Skeleton {

    public static ViewSkeletonBuilder bind(View view) {
        return new ViewSkeletonBuilder(view);
    }

    public static class ViewSkeletonBuilder {
        private final View mView;
        private int mLayoutRes;
        /**
         * The shimmer defaults to 1000ms at 20 degrees, but mColorRes starts at 0, which makes
         * show() skip the shimmer, so a colour must be set to get any shimmer.
         */
        private int mDuration = 1000;
        private int mColorRes;
        private int mAngle = 20;

        ViewSkeletonBuilder(View view) {
            mView = view;
        }

        /** The placeholder layout. */
        public ViewSkeletonBuilder load(@LayoutRes int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        /** Shimmer period in ms; 0 shows the placeholder without shimmer. */
        public ViewSkeletonBuilder duration(int duration) {
            mDuration = duration;
            return this;
        }

        /** Shimmer colour. */
        public ViewSkeletonBuilder color(@ColorRes int colorRes) {
            mColorRes = colorRes;
            return this;
        }

        /** Shimmer angle in degrees (0 to 30). */
        public ViewSkeletonBuilder angle(int angle) {
            // Clamps into 0..30; 45 becomes 30 and -5 becomes 0.
            mAngle = Math.max(0, Math.min(30, angle));
            return this;
        }

        public SkeletonScreen show() {
            // The screen keeps this builder and reads its fields in both show() and hide().
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class ViewSkeletonScreen implements SkeletonScreen {
        private final ViewSkeletonBuilder mBuilder;
        private View mSkeletonView;
        private ValueAnimator mAnimator;
        private int mTargetVisibility;

        ViewSkeletonScreen(ViewSkeletonBuilder builder) {
            mBuilder = builder;
        }

        @Override
        public void show() {
            View target = mBuilder.mView;
            // Returns early when the placeholder is already showing, when there is no view, or
            // when the view has no ViewGroup parent to insert into; a second show() does nothing
            // until hide().
            if (mSkeletonView != null || target == null || !(target.getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) target.getParent();
            // Inflated against the parent so its layout params resolve, but not attached; it is
            // added at the target's index below.
            View skeleton = LayoutInflater.from(target.getContext()).inflate(mBuilder.mLayoutRes, parent, false);
            // The shimmer needs both a positive duration and a colour resource; otherwise the
            // plain placeholder is used.
            if (mBuilder.mDuration > 0 && mBuilder.mColorRes != 0) {
                FrameLayout frame = new FrameLayout(target.getContext());
                frame.addView(skeleton);
                View shimmer = new View(target.getContext());
                shimmer.setBackground(new ColorDrawable(ContextCompat.getColor(target.getContext(), mBuilder.mColorRes)));
                shimmer.setRotation(mBuilder.mAngle);
                frame.addView(shimmer, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Alpha runs 0 → 0.6 → 0 in each period and repeats until hide() cancels it.
                mAnimator = ObjectAnimator.ofFloat(shimmer, "alpha", 0f, 0.6f, 0f);
                mAnimator.setDuration(mBuilder.mDuration);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.start();
                skeleton = frame;
            }
            // Inserting at the target's index pushes the target one place later. Reusing the
            // target's layout params makes the placeholder take the same slot.
            int index = parent.indexOfChild(target);
            parent.addView(skeleton, index, target.getLayoutParams());
            // The earlier visibility is kept so that hide() restores it rather than forcing
            // VISIBLE.
            mTargetVisibility = target.getVisibility();
            target.setVisibility(View.GONE);
            mSkeletonView = skeleton;
        }

        @Override
        public void hide() {
            // Returns early when nothing is shown or the placeholder has already been detached.
            if (mSkeletonView == null || !(mSkeletonView.getParent() instanceof ViewGroup)) {
                return;
            }
            // The animator repeats without end, so it is cancelled before the placeholder goes
            // away.
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            ((ViewGroup) mSkeletonView.getParent()).removeView(mSkeletonView);
            // Restores the visibility saved in show(). Clearing mSkeletonView then lets show() run
            // again.
            mBuilder.mView.setVisibility(mTargetVisibility);
            mSkeletonView = null;
        }
    }
}
