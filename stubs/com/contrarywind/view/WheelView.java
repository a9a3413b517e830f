/*
 * Stand-in for WheelView of the Android-PickerView wheel view (com.contrarywind), which no
 * registry here serves. Written from the project's calls: a View that holds a WheelAdapter's
 * items and the selected index, draws the items around the selected one (selected in the
 * centre, between two divider lines), scrolls with the finger or a fling, settles on the nearest
 * item and tells the OnItemSelectedListener. Cyclic wheels wrap around.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private int selectedItem;
    private float lineSpacingMultiplier = 1.6f;
    private float textSizePx;
    /** Scroll offset in pixels from the selected item; positive moves towards later items. */
    private float scrollOffset;

    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        paintCenterText.setColor(0xFF2A2A2A);
        paintOuterText.setColor(0xFFA8A8A8);
        paintIndicator.setColor(0xFFD5D5D5);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        applyTextSize();
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float itemHeight = itemHeight();
                float dy = e.getY() - getHeight() / 2f;
                scrollBy(Math.round(dy / itemHeight) * itemHeight);
                settle();
                return true;
            }
        });
    }

    private void applyTextSize() {
        paintCenterText.setTextSize(textSizePx);
        paintOuterText.setTextSize(textSizePx);
        requestLayout();
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        int count = getItemsCount();
        if (selectedItem >= count) {
            selectedItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (count > 0 && (currentItem < 0 || currentItem >= count)) {
            currentItem = Math.max(0, Math.min(count - 1, currentItem));
        } else if (currentItem < 0) {
            currentItem = 0;
        }
        selectedItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        return Math.max(0, Math.min(count - 1, selectedItem));
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /** The text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0.0f) {
            textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getContext().getResources().getDisplayMetrics());
            applyTextSize();
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
            invalidate();
        }
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // at least the text size: a font without metrics (the JVM host's) left the wheel 0 px tall
        return Math.max(fm.descent - fm.ascent, textSizePx) * lineSpacingMultiplier;
    }

    private void scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) return;
        float itemHeight = itemHeight();
        scrollOffset += dy;
        int steps = (int) (scrollOffset / itemHeight);
        if (steps != 0) {
            selectedItem += steps;
            scrollOffset -= steps * itemHeight;
        }
        if (isLoop) {
            selectedItem = ((selectedItem % count) + count) % count;
        } else {
            if (selectedItem < 0 || (selectedItem == 0 && scrollOffset < 0)) {
                selectedItem = 0;
                scrollOffset = 0;
                scroller.forceFinished(true);
            } else if (selectedItem > count - 1 || (selectedItem == count - 1 && scrollOffset > 0)) {
                selectedItem = count - 1;
                scrollOffset = 0;
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /** Snaps to the nearest item and reports it. */
    private void settle() {
        float itemHeight = itemHeight();
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            scrollBy(scrollOffset > 0 ? itemHeight - scrollOffset : -itemHeight - scrollOffset);
        }
        scrollOffset = 0;
        invalidate();
        if (onItemSelectedListener != null && getItemsCount() > 0) {
            final int index = getCurrentItem();
            post(new Runnable() {
                @Override
                public void run() {
                    onItemSelectedListener.onItemSelected(index);
                }
            });
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int maxText = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            maxText = Math.max(maxText, (int) paintCenterText.measureText(getContentText(i)));
        }
        int width = maxText + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private String getContentText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    /**
     * Items are drawn flat in two colours, with no 3D curve, scaling or label, unlike the
     * Android-PickerView wheel, which bends the items away from the centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
        if (count == 0) return;
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedItem + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            canvas.drawText(getContentText(index), centerX, y + baselineShift,
                    center ? paintCenterText : paintOuterText);
        }
    }
}
