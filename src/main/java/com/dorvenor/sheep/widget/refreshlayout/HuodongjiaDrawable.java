/*
 * Draws a pull-to-refresh indicator made of three parts: a thin background ring, an arc whose
 * sweep is mProgress out of mDuration, and a bitmap centered on the ring and rotated by mProgress.
 * The layout reports drag distance through offsetTopAndBottom, which slides the drawing down,
 * fades it in and grows the arc. Once setPercent sees a full pull, stop becomes able to act. While
 * running, draw lowers mProgress and invalidates itself every frame. stop swaps to the completion
 * image with a full arc, and pulling back out of sight resets everything to the loading state.
 */
package com.dorvenor.sheep.widget.refreshlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import com.dorvenor.sheep.R;

public class HuodongjiaDrawable extends RefreshDrawable {
    /**
     * Caps the ring radius, and sets the starting vertical position: the ring center begins two
     * HEIGHTs above the top, so it slides into view as the pull grows.
     */
    private final int HEIGHT = dp2px(15);
    private int mDuration = 360;
    /**
     * With the max of 360, this starting value draws a complete arc.
     */
    private int mProgress = 360;

    boolean isUpperLimit;
    float mCenterX;
    float mCenterY;
    boolean mRunning;
    boolean mIsComplete;
    int mOffset;
    int mOffsetY;

    private int mBackgroundColor;
    private int mPrimaryColor;
    private float mStrokeWidth;

    private RectF mBounds;
    private RectF mRectF = new RectF();
    private Paint mPaint = new Paint();
    private final Matrix mMatrix = new Matrix();
    private int mWidth,mHeight;
    private Bitmap mBitmap;
    private Bitmap mLoadingImg;
    private Bitmap mCompleteImg;


    public HuodongjiaDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        setMax(360);
        setBackgroundColor(context.getResources().getColor(R.color.common_light_gray));
        setPrimaryColor(0xFFAACFE1);
        setCircleWidth(dp2px(1));

        mLoadingImg= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.iv_hdj_1);
        mCompleteImg = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.iv_hdj_2);

        mBitmap=mLoadingImg;

    }

    public void setMax(int progress) {
        mDuration = progress < 0 ? 0 : progress;
    }

    public int getMax() {
        return mDuration;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setPrimaryColor(int color) {
        mPrimaryColor = color;
    }

    public void setCircleWidth(float width) {
        mStrokeWidth = width;
    }

    @Override public void setColorSchemeColors(int[] colors) {
    }

    @Override protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The box is a square whose side equals the layout's final offset, centered horizontally,
        // with its own center on bounds.top.
        mWidth = mHeight = getRefreshLayout().getFinalOffset();
        mBounds = new RectF(bounds.width()/2-mWidth/2, bounds.top-mHeight/2,
                bounds.width()/2+mWidth/2, bounds.top + mHeight/2);
        mCenterX = mBounds.centerX();
        mCenterY = mBounds.centerY();
    }

    @Override public void setPercent(float percent) {
        if(percent>=1){
            isUpperLimit=true;
        }
    }

    @Override public void offsetTopAndBottom(int offset) {
        int temp = mOffsetY;
        // mProgress grows with the drag, so the arc fills as the user pulls and wraps to 0 past
        // 360; for example, 340 plus 40 gives 380, which becomes 0.
        mOffset += offset;
        mProgress += offset;
        if (mProgress>360) mProgress = 0;
        // For example, with HEIGHT at 45px (15dp at density 3) and mOffset at 60, the ring center
        // sits at -30.
        mOffsetY = -HEIGHT*2 + mOffset;
        mPaint.setAlpha(mOffset > 255 ? 255 : mOffset);
        // A growing offset means the user is pulling down, so the loading image stays; when
        // retracting, the reset only happens once the center is above -50.
        if (temp<mOffsetY) {
              mBitmap=mLoadingImg;
        }else if(mOffsetY<-50){
            // pulled back out of sight: reset to the initial loading state
            mProgress = 0;
            mIsComplete=false;
            isUpperLimit=false;
            mBitmap=mLoadingImg;
        }
        invalidateSelf();
    }

    @Override public void start() {

        mBitmap=mLoadingImg;
        mRunning = true;
        mIsComplete = false;
        invalidateSelf();
    }

    @Override public void stop() {
        // Without a full pull this does nothing, so mRunning stays true and the spin continues.
        if(isUpperLimit) {

            mBitmap=mCompleteImg;
            mProgress = 360;
            mIsComplete = true;
            mRunning = false;
            invalidateSelf();
        }
    }

    @Override public boolean isRunning() {
        return mRunning;
    }


    @Override public void draw(Canvas canvas) {
        int centerX = (int) mCenterX;
        // The radius is HEIGHT, but never wider than half the width; half the stroke is inset so
        // the line stays inside that radius.
        int radius = centerX < HEIGHT ? centerX : HEIGHT;
        float inset = mStrokeWidth / 2;

        mPaint.setColor(mBackgroundColor);
        mPaint.setDither(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(centerX, mOffsetY, radius - inset, mPaint);

        mPaint.setColor(mPrimaryColor);

        mRectF.top = mOffsetY - radius + inset;
        mRectF.bottom = mOffsetY + radius - inset;
        mRectF.left = centerX - radius + inset;
        mRectF.right = centerX + radius - inset;
        canvas.drawArc(mRectF, -90, 360 * getRateOfProgress(), false, mPaint);


        mMatrix.postTranslate(-mLoadingImg.getWidth()/2, -mLoadingImg.getHeight()/2);
        if (isRunning()) {
            // spin the image, slowing down as the progress value shrinks
            mProgress = mProgress - Math.abs(mProgress / 50 + 2);
            if(mProgress<=0) {
                mProgress = 360;
            }
            mMatrix.postRotate(mProgress);
            canvas.drawArc(mRectF, -90, 360 * getRateOfProgress(), false, mPaint);

            // Asking for another frame from inside draw keeps the spin going until stop runs.
            invalidateSelf();
        } else if (!mIsComplete){
            mMatrix.postRotate(mProgress);
            canvas.drawArc(mRectF, -90, 360 * getRateOfProgress(), false, mPaint);
        } else {
            mProgress = 360;
            mMatrix.postRotate(mProgress);
            canvas.drawArc(mRectF, -90, 360 * getRateOfProgress(), false, mPaint);
        }
        mMatrix.postTranslate(mCenterX, mOffsetY );
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        // The matrix is a field and post operations accumulate, so it must be cleared after every
        // frame.
        mMatrix.reset();
        canvas.save();
    }

    private float getRateOfProgress() {
        // Gives the share of a full circle the arc sweeps, for example 180 of 360 gives 0.5.
        return mProgress * 1f / mDuration;
    }

    private int dp2px(int dp) {
        // Converts density-independent pixels to pixels using the display metrics, and truncates
        // the result to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
