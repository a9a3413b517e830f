/*
 * Draws the 27 index letters in equal bands down the view and turns a touch into the band under
 * it. dispatchTouchEvent maps the touch's height to an index. Only when the index changes does it
 * highlight that letter, fill and show the hint view, and call the listener. Release or cancel
 * clears the highlight and hides the hint without calling the listener.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条: the letters A-Z and # down the side. Touching or sliding over a letter highlights it,
 * shows it in the hint view and tells the listener; letting go hides the hint.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_CHOSEN = Color.parseColor("#E71421");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter, or -1 while nothing is touched.
     */
    private int mChoose = -1;
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The view that shows the touched letter in large print. */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? COLOR_CHOSEN : COLOR_NORMAL);
            mPaint.setTypeface(i == mChoose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = width / 2f;
            // Each letter's baseline is the band's centre minus half of ascent plus descent, which
            // centres the glyphs vertically in their band.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f
                    - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float y = event.getY() - getPaddingTop();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // E.g. a height of 540 px gives 20 px per letter, and a touch at 95 gives 95 / 540 * 27 =
        // 4.75, which is index 4, E. The cast truncates toward zero, so a touch less than one band
        // above the top also gives 0.
        int index = height <= 0 ? -1 : (int) (y / height * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Touches below the last band are ignored but still consumed.
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            mChoose = index;
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
