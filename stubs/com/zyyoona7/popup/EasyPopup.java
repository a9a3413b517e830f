/*
 * Stand-in for EasyPopup of the zyyoona7 EasyPopup library (com.zyyoona7.popup), which no
 * registry here serves. Written from the project's calls: a fluent builder over
 * android.widget.PopupWindow that inflates the content, dims a given ViewGroup (or the activity
 * window) while showing, and places itself against an anchor view by vertical/horizontal
 * gravity codes.
 */
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class EasyPopup {
    /** Vertical gravity codes for showAtAnchorView. */
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    public static final int VERTICAL_ALIGN_TOP = 3;
    public static final int VERTICAL_ALIGN_BOTTOM = 4;
    /** Horizontal gravity codes for showAtAnchorView. */
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;
    public static final int HORIZONTAL_ALIGN_LEFT = 3;
    public static final int HORIZONTAL_ALIGN_RIGHT = 4;

    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private ViewGroup mDimView;
    private ColorDrawable mDimDrawable;
    private int mAnimationStyle;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private OnViewListener mOnViewListener;

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId, int width, int height) {
        mContext = context;
        mContentView = null;
        mLayoutId = layoutId;
        mWidth = width;
        mHeight = height;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean isDim) {
        mBackgroundDimEnable = isDim;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    /** Builds the PopupWindow from the settings so far. */
    public EasyPopup apply() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
        }
        if (mContentView == null) {
            if (mLayoutId == 0 || mContext == null) {
                throw new IllegalArgumentException("The content view is null, the layoutId=" + mLayoutId
                        + ", context=" + mContext);
            }
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        if (mContext == null) {
            mContext = mContentView.getContext();
        }
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (mFocusAndOutsideEnable) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(null);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        if (mOnViewListener != null) {
            mOnViewListener.initViews(mContentView, this);
        }
        return this;
    }

    private void ensureApplied() {
        if (mPopupWindow == null) {
            apply();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        if (mContentView == null) {
            ensureApplied();
        }
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    /**
     * Shows the popup next to the anchor: yGravity places it above/below/centred/aligned on the
     * anchor's top or bottom edge, xGravity left/right/centred/aligned on its left or right
     * edge, then x and y are added.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        ensureApplied();
        // Dimming happens on every show and clearDim runs from the dismiss listener set in apply,
        // so each show is paired with one removal of the overlay or one reset of the window alpha.
        applyDim();
        View content = mPopupWindow.getContentView();
        content.measure(makeSpec(mPopupWindow.getWidth()), makeSpec(mPopupWindow.getHeight()));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        if (mPopupWindow.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
            w = anchor.getRootView().getWidth();
        }
        int offsetX = x;
        int offsetY = y;
        switch (xGravity) {
            case HORIZONTAL_LEFT:
                offsetX -= w;
                break;
            case HORIZONTAL_RIGHT:
                offsetX += anchor.getWidth();
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                offsetX -= (w - anchor.getWidth());
                break;
            case HORIZONTAL_CENTER:
                offsetX += anchor.getWidth() / 2 - w / 2;
                break;
            default:
                break;
        }
        switch (yGravity) {
            case VERTICAL_ABOVE:
                offsetY -= (h + anchor.getHeight());
                break;
            case VERTICAL_ALIGN_BOTTOM:
                offsetY -= h;
                break;
            case VERTICAL_CENTER:
                offsetY -= (anchor.getHeight() / 2 + h / 2);
                break;
            case VERTICAL_ALIGN_TOP:
                offsetY -= anchor.getHeight();
                break;
            default:
                break;
        }
        mPopupWindow.showAsDropDown(anchor, offsetX, offsetY, Gravity.NO_GRAVITY);
    }

    private static int makeSpec(int size) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void applyDim() {
        if (!mBackgroundDimEnable) return;
        int alpha = (int) (mDimValue * 255);
        if (mDimView != null) {
            mDimDrawable = new ColorDrawable(Color.BLACK);
            mDimDrawable.setBounds(0, 0, mDimView.getWidth(), mDimView.getHeight());
            mDimDrawable.setAlpha(alpha);
            ViewGroupOverlay overlay = mDimView.getOverlay();
            overlay.add(mDimDrawable);
        } else if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            // With no dim view the activity's whole window is made translucent through its alpha,
            // so a dim value of 0.7 leaves alpha 0.3, instead of being covered by a dark overlay
            // as in the library.
            lp.alpha = 1f - mDimValue;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    private void clearDim() {
        if (!mBackgroundDimEnable) return;
        if (mDimView != null) {
            if (mDimDrawable != null) {
                mDimView.getOverlay().remove(mDimDrawable);
                mDimDrawable = null;
            }
        } else if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 1f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

}
