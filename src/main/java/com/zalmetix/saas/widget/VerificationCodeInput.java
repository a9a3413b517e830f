/*
 * Builds a row of six single-digit EditText boxes and treats them as one code entry. Each box's
 * text watcher moves focus forward after a digit and then checks whether every box is filled. Its
 * key listener handles delete on an empty box by clearing the previous box and focusing it. All
 * boxes share the mBoxes array, which the constructor fills in index order so that these callbacks
 * can reach their neighbours. When all six boxes hold text, the joined digits go to the listener
 * set through setOnCompleteListener.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框: one box per digit (6). Typing a digit moves to the next box, delete on an empty
 * box goes back one; once every box holds a digit the listener gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {

    /**
     * Number of boxes; it fixes the array size, the constructor loop and the length of the code
     * handed to the listener.
     */
    private static final int BOX_COUNT = 6;

    /**
     * The constructor fills this in index order, and the callbacks made in createBox read
     * neighbours from it by index.
     */
    private final EditText[] mBoxes = new EditText[BOX_COUNT];
    private Listener mListener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Each box is a 44dp square with 6dp margins on both sides, so neighbouring boxes sit 12dp
        // apart and the row is 6×(44+12) = 336dp wide.
        int size = dp(44);
        int gap = dp(6);
        for (int i = 0; i < BOX_COUNT; i++) {
            EditText box = createBox(i);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            addView(box, lp);
            mBoxes[i] = box;
        }
    }

    /**
     * Converts dp to pixels at the current display density and truncates the result; at density
     * 2.0, dp(44) gives 88.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Both listeners capture index, so it must be the box's position in mBoxes.
     */
    private EditText createBox(final int index) {
        final EditText box = new EditText(getContext());
        box.setGravity(Gravity.CENTER);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        box.setTextColor(Color.parseColor("#333333"));
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        // One character per box, so afterTextChanged sees a length of 0 or 1 and checkAndCommit
        // can join the boxes directly.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.setPadding(0, 0, 0, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(dp(1), Color.parseColor("#CCCCCC"));
        bg.setCornerRadius(dp(4));
        box.setBackground(bg);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty box advances; clearing a box with setText("") fires this
                // watcher with length 0 and is ignored.
                if (s.length() > 0) {
                    // The last box has no next box, so it keeps focus and only the completeness
                    // check runs.
                    if (index < BOX_COUNT - 1) {
                        mBoxes[index + 1].requestFocus();
                    }
                    // Runs on every digit, not only in the last box, so filling an earlier gap
                    // after the others are full still completes the code.
                    checkAndCommit();
                }
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-down of delete in an already empty box that is not the first;
                // deleting a digit inside a box is left to the EditText, because this returns
                // false.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    // One delete from an empty box erases the digit before it. Returning true
                    // keeps the EditText from handling the event further.
                    mBoxes[index - 1].setText("");
                    mBoxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    /**
     * Walks the boxes in order and stops at the first empty one, so the listener runs only when
     * all six have text; boxes holding 1 to 6 give "123456".
     */
    private void checkAndCommit() {
        StringBuilder code = new StringBuilder();
        for (EditText box : mBoxes) {
            String text = box.getText().toString();
            if (text.isEmpty()) {
                return;
            }
            code.append(text);
        }
        // With no listener set, the completed code is dropped.
        if (mListener != null) {
            mListener.onComplete(code.toString());
        }
    }

    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onComplete(String content);
    }
}
