/*
 * Container that lets the user pull its content child down and, past a threshold, keeps it lowered
 * while a RefreshDrawable runs. onInterceptTouchEvent takes over the gesture once a downward move
 * from the top passes the touch slop. onTouchEvent then turns finger distance into an offset and a
 * progress percent. On release it either calls setRefreshing(true, true) or animates back. Offsets
 * move the child with offsetTopAndBottom and are recorded in mCurrentOffsetTop, which onLayout
 * reapplies. Two Animation objects started on the indicator view drive the offset toward 0 or
 * toward the resting offset.
 */
package com.dorvenor.sheep.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Pull-to-refresh container for one scrolling child. Pulling the child down past the threshold
 * while it is scrolled to its top starts a refresh: the child stays lowered, the indicator
 * (a RefreshDrawable chosen by setRefreshStyle) runs, and the OnRefreshListener is called. The
 * caller ends it with setRefreshing(false).
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * This is the only style; setRefreshStyle maps every other value to it as well.
     */
    public static final int STYLE_HUODONGJIA = 0;

    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;
    /**
     * In dp; converted once to pixels for both the refresh threshold and the resting offset.
     */
    private static final int DRAG_MAX_DISTANCE = 64;
    /**
     * Marks that no pointer is being tracked between gestures.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * The content moves half as far as the finger.
     */
    private static final float DRAG_RATE = .5f;
    /**
     * Upper bound in milliseconds for the return animation, scaled by how far the pull got.
     */
    private static final int MAX_OFFSET_ANIMATION_DURATION = 700;

    /**
     * First child that is not the indicator, found lazily by ensureTarget; it stays null until
     * such a child exists.
     */
    private View mTarget;
    private final ImageView mRefreshView;
    private final Interpolator mDecelerateInterpolator;
    private final int mTouchSlop;
    private final int mSpinnerFinalOffset;
    private final int mTotalDragDistance;
    private RefreshDrawable mRefreshDrawable;
    /**
     * Pixels by which the content's top currently sits below the top padding; every offset change
     * recomputes it.
     */
    private int mCurrentOffsetTop;
    private boolean mRefreshing;
    private int mActivePointerId;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    /**
     * Offset at the moment an animation started; both animations interpolate from it.
     */
    private int mFrom;
    /**
     * Percent at the start of the return animation; it shrinks to 0 as the animation runs.
     */
    private float mFromDragPercent;
    private float mDragPercent;
    /**
     * True only when a pull started the refresh, which is the only case where the listener is
     * called.
     */
    private boolean mNotify;
    private boolean mCanRefresh = true;
    private OnRefreshListener mListener;
    /**
     * Kept so that setRefreshDrawable can give the same colors to a new drawable.
     */
    private int[] mColorSchemeColors;
    private final int mDurationToStartPosition;
    private final int mDurationToCorrectPosition;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDecelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The system's medium animation time, used for the move to the resting offset and when a
        // scaled return duration would be zero.
        int defaultDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        mDurationToStartPosition = defaultDuration;
        mDurationToCorrectPosition = defaultDuration;
        // The threshold and the resting offset are the same distance; for example, 64dp at density
        // 3 is 192 pixels.
        mSpinnerFinalOffset = mTotalDragDistance = dp2px(DRAG_MAX_DISTANCE);

        mRefreshView = new ImageView(context);
        // mRefreshView must exist first, since setRefreshDrawable sets its image. The
        // setRefreshing(false) inside does nothing because nothing is refreshing yet.
        setRefreshStyle(STYLE_HUODONGJIA);
        mRefreshView.setVisibility(View.GONE);
        // Index 0 puts the indicator below later children in drawing order, so the content covers
        // it until it is pulled down.
        addView(mRefreshView, 0);

        // ViewGroups skip their own drawing by default; this turns it on.
        setWillNotDraw(false);
    }

    /**
     * Picks the indicator; 0 (STYLE_HUODONGJIA) is the spinning HuodongjiaDrawable.
     */
    public void setRefreshStyle(int type) {
        // Ends any running refresh, without a listener call, before the indicator is replaced.
        setRefreshing(false);
        switch (type) {
            case STYLE_HUODONGJIA:
            default:
                setRefreshDrawable(new HuodongjiaDrawable(getContext(), this));
                break;
        }
    }

    public void setRefreshDrawable(RefreshDrawable drawable) {
        setRefreshing(false);
        mRefreshDrawable = drawable;
        // Colors set earlier carry over to the new drawable.
        if (mColorSchemeColors != null) {
            mRefreshDrawable.setColorSchemeColors(mColorSchemeColors);
        }
        mRefreshView.setImageDrawable(mRefreshDrawable);
    }

    public void setColorSchemeColors(int... colorSchemeColors) {
        mColorSchemeColors = colorSchemeColors;
        mRefreshDrawable.setColorSchemeColors(colorSchemeColors);
    }

    /**
     * How far, in pixels, the content sits lowered while refreshing.
     */
    public int getFinalOffset() {
        return mSpinnerFinalOffset;
    }

    /**
     * false stops pulls from starting a refresh.
     */
    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows or ends the refreshing state without calling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing != refreshing) {
            // This public path never calls the listener; only a pull release passes notify as
            // true.
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, final boolean notify) {
        if (mRefreshing != refreshing) {
            mNotify = notify;
            // With no content child the flag is still updated, but nothing is shown or moved.
            ensureTarget();
            mRefreshing = refreshing;
            if (mTarget == null) {
                return;
            }
            if (mRefreshing) {
                mRefreshView.setVisibility(View.VISIBLE);
                // Full progress, whichever way the refresh began.
                mRefreshDrawable.setPercent(1f);
                animateOffsetToCorrectPosition();
                mRefreshDrawable.start();
                if (mNotify && mListener != null) {
                    mListener.onRefresh();
                }
            } else {
                mRefreshDrawable.stop();
                // The return duration scales with mDragPercent, as left behind by the last pull or
                // return animation.
                animateOffsetToStartPosition();
            }
        }
    }

    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        // Only the first non-indicator child is used; any further children are neither measured
        // nor laid out here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshView) {
                mTarget = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // max(0) keeps padding larger than the view from producing a negative size.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        mTarget.measure(widthMeasureSpec, heightMeasureSpec);
        // Both children get the full inner size.
        mRefreshView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (mTarget == null) {
            return;
        }
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // The content is shifted down by the current offset, so a relayout during a pull or
        // refresh keeps its position. The indicator stays fixed.
        mTarget.layout(left, top + mCurrentOffsetTop, left + width - right, top + height - bottom + mCurrentOffsetTop);
        mRefreshView.layout(left, top, left + width - right, top + height - bottom);
    }

    private boolean canChildScrollUp() {
        // Direction -1 asks whether the child can still scroll toward its top, that is, whether it
        // is not yet at the top.
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // In any of these cases the gesture is left to the child: a pull starts only when the
        // child is at its top and no refresh is running.
        if (!isEnabled() || !mCanRefresh || mRefreshing || canChildScrollUp()) {
            return false;
        }
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setTargetOffsetTop(0);
                // Tracks the first finger; later moves read their y from this pointer id.
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                final float initialMotionY = getMotionEventY(ev, mActivePointerId);
                // A value of -1 means the pointer was not found in the event.
                if (initialMotionY == -1) {
                    return false;
                }
                mInitialMotionY = initialMotionY;
                mDragPercent = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_POINTER) {
                    return false;
                }
                final float y = getMotionEventY(ev, mActivePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - mInitialMotionY;
                // Only a downward move beyond the slop starts a drag; upward moves never do. For
                // example, a slop of 24 needs y more than 24 pixels below the down position.
                if (yDiff > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the child.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events that arrive before a drag has started fall through to the default ViewGroup
        // handling.
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = ev.getY(pointerIndex);
                final float yDiff = y - mInitialMotionY;
                // With mTotalDragDistance at 192, a finger 300px down gives scrollTop 150, percent
                // 0.78, no extra move and targetY 150. At 600px, scrollTop is 300 and extraOS is
                // 108, so tension 0.5625 gives tensionPercent of about 0.24, extraMove of about 93
                // and targetY 284.
                final float scrollTop = yDiff * DRAG_RATE;
                float originalDragPercent = scrollTop / mTotalDragDistance;
                // When the finger is above its start, the event is reported as not handled and
                // nothing moves.
                if (originalDragPercent < 0) {
                    return false;
                }
                mDragPercent = Math.min(1f, Math.abs(originalDragPercent));
                float extraOS = Math.abs(scrollTop) - mTotalDragDistance;
                float slingshotDist = mSpinnerFinalOffset;
                // The overshoot is capped at twice slingshotDist, so the content never goes lower
                // than twice the resting offset, which is 384px in the example above.
                float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                float extraMove = slingshotDist * tensionPercent * 2;
                int targetY = (int) ((slingshotDist * mDragPercent) + extraMove);
                if (mRefreshView.getVisibility() != View.VISIBLE) {
                    mRefreshView.setVisibility(View.VISIBLE);
                }
                // Past the threshold, the drawable keeps its last percent while the content still
                // follows the finger.
                if (scrollTop < mTotalDragDistance) {
                    mRefreshDrawable.setPercent(mDragPercent);
                }
                // setTargetOffsetTop takes a change, so the current offset is subtracted from the
                // wanted one.
                setTargetOffsetTop(targetY - mCurrentOffsetTop);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger takes over the drag and is measured against the same starting y.
                mActivePointerId = ev.getPointerId(ev.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mActivePointerId == INVALID_POINTER) {
                    return false;
                }
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // If the tracked pointer is gone, the release counts as zero distance, so no
                // refresh starts.
                final float y = pointerIndex < 0 ? mInitialMotionY : ev.getY(pointerIndex);
                final float overScrollTop = (y - mInitialMotionY) * DRAG_RATE;
                mIsBeingDragged = false;
                // A refresh needs the finger more than mTotalDragDistance / DRAG_RATE below its
                // start, for example over 384px at density 3.
                if (overScrollTop > mTotalDragDistance) {
                    setRefreshing(true, true);
                } else {
                    // Set directly, so the return animation runs even where setRefreshing would
                    // see no change.
                    mRefreshing = false;
                    animateOffsetToStartPosition();
                }
                mActivePointerId = INVALID_POINTER;
                return false;
            }
            default:
                break;
        }
        return true;
    }

    private void animateOffsetToStartPosition() {
        mFrom = mCurrentOffsetTop;
        mFromDragPercent = mDragPercent;
        // For example, a percent of 0.5 gives 350 ms, while a percent of 0 gives 0 and falls back
        // to the default duration.
        long animationDuration = Math.abs((long) (MAX_OFFSET_ANIMATION_DURATION * mFromDragPercent));
        mAnimateToStartPosition.reset();
        mAnimateToStartPosition.setDuration(animationDuration > 0 ? animationDuration : mDurationToStartPosition);
        mAnimateToStartPosition.setInterpolator(mDecelerateInterpolator);
        mAnimateToStartPosition.setAnimationListener(mToStartListener);
        // The indicator view only serves as the animation's clock; applyTransformation moves the
        // content.
        mRefreshView.clearAnimation();
        mRefreshView.startAnimation(mAnimateToStartPosition);
    }

    private void animateOffsetToCorrectPosition() {
        mFrom = mCurrentOffsetTop;
        mAnimateToCorrectPosition.reset();
        mAnimateToCorrectPosition.setDuration(mDurationToCorrectPosition);
        mAnimateToCorrectPosition.setInterpolator(mDecelerateInterpolator);
        mRefreshView.clearAnimation();
        mRefreshView.startAnimation(mAnimateToCorrectPosition);
    }

    private final Animation mAnimateToStartPosition = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            moveToStart(interpolatedTime);
        }
    };

    private final Animation mAnimateToCorrectPosition = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int endTarget = mSpinnerFinalOffset;
            // Moves linearly from mFrom to the resting offset. For example, mFrom 284, end 192 and
            // interpolated time 0.5 give 238.
            int targetTop = mFrom + (int) ((endTarget - mFrom) * interpolatedTime);
            setTargetOffsetTop(targetTop - mCurrentOffsetTop);
        }
    };

    private void moveToStart(float interpolatedTime) {
        // The offset and the percent both shrink toward 0; for example, mFrom 150 at time 0.4
        // gives 90.
        int targetTop = mFrom - (int) (mFrom * interpolatedTime);
        float targetPercent = mFromDragPercent * (1.0f - interpolatedTime);
        mDragPercent = targetPercent;
        mRefreshDrawable.setPercent(mDragPercent);
        setTargetOffsetTop(targetTop - mCurrentOffsetTop);
    }

    private final Animation.AnimationListener mToStartListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A new refresh may have started while the content went back up.
            if (!mRefreshing) {
                mRefreshView.setVisibility(View.GONE);
            }
        }
    };

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // Hands the drag to another finger: if index 0 lifted, index 1 takes over, otherwise
            // index 0 does.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return -1;
        }
        return ev.getY(index);
    }

    /**
     * Moves the content and the indicator by offset pixels.
     */
    private void setTargetOffsetTop(int offset) {
        // A zero change, or no content child, leaves nothing to move.
        if (mTarget == null || offset == 0) {
            return;
        }
        mTarget.offsetTopAndBottom(offset);
        // The drawable gets the same shift so that it stays in step with the content.
        mRefreshDrawable.offsetTopAndBottom(offset);
        // The offset is recomputed from the child's actual top rather than added up, so it matches
        // what onLayout applies.
        mCurrentOffsetTop = mTarget.getTop() - getPaddingTop();
        invalidate();
    }

    private int dp2px(int dp) {
        // The result is truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
