/*
 * Draws a track with evenly spaced labelled marks, highlights the range between two cursors, and
 * moves the cursors by touch. mLeftIndex and mRightIndex hold the cursor marks. markX turns an
 * index into a position on the track, and nearestIndex turns a touch back into an index. A touch
 * down stores the nearer cursor in mDragging, and moveCursor snaps that cursor to the nearest
 * allowed mark on each move and on release.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zalmetix.saas.R;

/**
 * 区间选择条: a bar with marks (labels from app:markTextArray) and two cursors that snap to the
 * marks, the left one always before the right one. Dragging a cursor to another mark tells the
 * listener its index and label; setting a selection from code does not.
 */
public class RangeSeekBar extends View {

    private static final int COLOR_LINE = Color.parseColor("#E5E5E5");
    private static final int COLOR_RANGE = Color.parseColor("#E71421");
    private static final int COLOR_TEXT = Color.parseColor("#999999");

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCursorBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence[] mMarks = new CharSequence[0];
    private int mLeftIndex;
    private int mRightIndex;
    /** 0 none, 1 the left cursor, 2 the right cursor is being dragged. */
    private int mDragging;
    private OnCursorChangeListener mListener;
    private final float mCursorRadius;
    private final float mLineHeight;
    private final float mTextSize;
    private final float mTextGap;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            CharSequence[] marks = a.getTextArray(R.styleable.RangeSeekBar_markTextArray);
            if (marks != null) {
                mMarks = marks;
            }
            a.recycle();
        }
        // Starts with the whole range selected: left on the first mark and right on the last, or
        // both on 0 when there are no marks or one.
        mRightIndex = Math.max(0, mMarks.length - 1);
        mCursorRadius = dp(10);
        mLineHeight = dp(3);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mTextGap = dp(8);
        mLinePaint.setColor(COLOR_LINE);
        mRangePaint.setColor(COLOR_RANGE);
        mCursorPaint.setColor(Color.WHITE);
        mCursorBorderPaint.setColor(COLOR_RANGE);
        mCursorBorderPaint.setStyle(Paint.Style.STROKE);
        mCursorBorderPaint.setStrokeWidth(dp(1.5f));
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        mListener = listener;
    }

    /** Puts the left cursor on the mark with this index (kept before the right cursor). */
    public void setLeftSelection(int index) {
        if (mMarks.length == 0) return;
        // The left cursor may go up to the second-to-last mark so that a mark stays for the right
        // one; e.g. with 5 marks, right on 2 and index 3, left becomes 3 and right is pushed to 4.
        mLeftIndex = clamp(index, 0, Math.max(0, mMarks.length - 2));
        if (mRightIndex <= mLeftIndex) {
            mRightIndex = Math.min(mMarks.length - 1, mLeftIndex + 1);
        }
        invalidate();
    }

    /** Puts the right cursor on the mark with this index (kept after the left cursor). */
    public void setRightSelection(int index) {
        if (mMarks.length == 0) return;
        // The right cursor goes no lower than mark 1; e.g. with 5 marks an index of 0 becomes 1,
        // and a left cursor on 1 or higher moves to 0.
        mRightIndex = clamp(index, Math.min(1, mMarks.length - 1), mMarks.length - 1);
        if (mLeftIndex >= mRightIndex) {
            mLeftIndex = Math.max(0, mRightIndex - 1);
        }
        invalidate();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the cursor's diameter, the gap and one and a half text sizes for the
        // labels under the track, plus the vertical padding; the width takes what the parent
        // offers.
        int desiredHeight = (int) (mCursorRadius * 2 + mTextGap + mTextSize * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float lineLeft() {
        // The inset is at least 20dp so that the end cursors and the centred end labels fit inside
        // the view.
        return getPaddingLeft() + Math.max(mCursorRadius, dp(20));
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - Math.max(mCursorRadius, dp(20));
    }

    private float lineY() {
        return getPaddingTop() + mCursorRadius;
    }

    private float markX(int index) {
        if (mMarks.length <= 1) return lineLeft();
        // E.g. a track from 60 to 660 with 5 marks puts mark 2 at 60 + 600 * 2 / 4 = 360.
        return lineLeft() + (lineRight() - lineLeft()) * index / (mMarks.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = lineY();
        canvas.drawRect(lineLeft(), y - mLineHeight / 2, lineRight(), y + mLineHeight / 2, mLinePaint);
        if (mMarks.length == 0) return;
        // Label baselines sit one text size below the gap under the cursors.
        float textY = y + mCursorRadius + mTextGap + mTextSize;
        for (int i = 0; i < mMarks.length; i++) {
            canvas.drawText(mMarks[i].toString(), markX(i), textY, mTextPaint);
        }
        float left = markX(mLeftIndex);
        float right = markX(mRightIndex);
        // The range bar and the cursors are drawn after the grey track, so they cover it.
        canvas.drawRect(left, y - mLineHeight / 2, right, y + mLineHeight / 2, mRangePaint);
        drawCursor(canvas, left, y);
        drawCursor(canvas, right, y);
    }

    private void drawCursor(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, mCursorRadius, mCursorPaint);
        // The border circle is inset by half its stroke so that the stroke ends at the cursor's
        // radius.
        canvas.drawCircle(x, y, mCursorRadius - mCursorBorderPaint.getStrokeWidth() / 2, mCursorBorderPaint);
    }

    private int nearestIndex(float x) {
        int nearest = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mMarks.length; i++) {
            float d = Math.abs(markX(i) - x);
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With fewer than two marks there is no range to drag, so touches are not taken.
        if (!isEnabled() || mMarks.length < 2) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - markX(mLeftIndex));
                float dr = Math.abs(x - markX(mRightIndex));
                // The nearer cursor is dragged; a touch exactly midway between the two goes to the
                // right one.
                mDragging = dl < dr || (dl == dr && x < markX(mLeftIndex)) ? 1 : 2;
                // Keeps a scrolling parent from taking the gesture while a cursor moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveCursor(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveCursor(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied once more before dragging stops; cancel does the
                // same.
                moveCursor(x);
                mDragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Other actions, such as extra pointers, go to View's own handling.
        return super.onTouchEvent(event);
    }

    private void moveCursor(float x) {
        int index = nearestIndex(x);
        if (mDragging == 1) {
            // E.g. with 5 marks, left on 1 and right on 3, a drag to mark 4 is capped at 2, so
            // left moves to 2 and the listener hears 2 and its label.
            index = Math.min(index, mRightIndex - 1);
            // The listener hears only real moves, not every touch on the same mark.
            if (index != mLeftIndex && index >= 0) {
                mLeftIndex = index;
                invalidate();
                if (mListener != null) {
                    mListener.onLeftCursorChanged(index, mMarks[index].toString());
                }
            }
        } else if (mDragging == 2) {
            // The right cursor never goes below the mark after the left one.
            index = Math.max(index, mLeftIndex + 1);
            if (index != mRightIndex && index < mMarks.length) {
                mRightIndex = index;
                invalidate();
                if (mListener != null) {
                    mListener.onRightCursorChanged(index, mMarks[index].toString());
                }
            }
        }
    }

    public interface OnCursorChangeListener {
        void onLeftCursorChanged(int index, String text);

        void onRightCursorChanged(int index, String text);
    }
}
