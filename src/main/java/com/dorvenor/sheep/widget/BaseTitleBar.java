/*
 * Title bar that inflates a fixed layout into itself, looks up its seven slots once in the
 * constructor, and offers setters that fill a slot, make it visible and attach a click listener.
 * Only setLeftIconButton hides something, by swapping the back button for the icon, and only
 * setRight2Button(int) takes an arbitrary visibility. The height falls back to 44dp unless the
 * parent gives an exact height. The background falls back to white unless one was supplied.
 */
package com.dorvenor.sheep.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvenor.sheep.R;

/**
 * Title bar of the base activities: a back button and an icon slot on the left, the title in the
 * middle, text buttons (btn_right_2, btn_right_3) and icon buttons (btn_img_right_1,
 * btn_img_right_2) on the right. Every slot stays hidden until a setter fills it.
 */
public class BaseTitleBar extends RelativeLayout {

    /**
     * Assigned once from the inflated layout; the setters use these fields without null checks.
     */
    private TextView btn_left_back;
    private ImageView btn_img_left_1;
    private TextView tv_center_title;
    private TextView btn_right_3;
    /**
     * The text button right2.
     */
    public TextView right2;
    /**
     * Public, so callers can reach the icon views directly alongside the setters.
     */
    public ImageView btn_img_right_1;
    public ImageView btn_img_right_2;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the layout's views as children of this bar, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sheep_base_title_bar, this, true);
        // A background that came from XML attributes or a style is kept; only a bar without one
        // turns white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        btn_left_back = findViewById(R.id.btn_left_back);
        btn_img_left_1 = findViewById(R.id.btn_img_left_1);
        tv_center_title = findViewById(R.id.tv_center_title);
        right2 = findViewById(R.id.btn_right_2);
        btn_right_3 = findViewById(R.id.btn_right_3);
        btn_img_right_1 = findViewById(R.id.btn_img_right_1);
        btn_img_right_2 = findViewById(R.id.btn_img_right_2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height from the layout, the bar is 44dp high.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Both AT_MOST and UNSPECIFIED end up here. For example, at a density of 3 this forces
            // a height of 132 pixels.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp2px(44), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCenterTitle(String title) {
        tv_center_title.setText(title);
        tv_center_title.setVisibility(View.VISIBLE);
    }

    /**
     * Back arrow with an optional text; clicks go to the listener (id btn_left_back).
     */
    public void setLeftBackButton(String text, View.OnClickListener listener) {
        btn_left_back.setText(text);
        // The arrow is drawn left of the text at its intrinsic size.
        btn_left_back.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_left_black), null, null, null);
        btn_left_back.setVisibility(View.VISIBLE);
        btn_left_back.setOnClickListener(listener);
    }

    /**
     * Turns the left button back into a plain back arrow without text, keeping its listener.
     */
    public void setLefBackButton() {
        // Visibility is set as well, so this also brings back a back button that setLeftIconButton
        // hid; the left icon slot stays visible in that case.
        btn_left_back.setText("");
        btn_left_back.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.icon_left_black), null, null, null);
        btn_left_back.setVisibility(View.VISIBLE);
    }

    /**
     * Left button showing only a text (such as "关闭"), no arrow.
     */
    public void setLeftBackTextButton(String text, View.OnClickListener listener) {
        btn_left_back.setText(text);
        // Clears any arrow left by an earlier call, so the button shows its text alone.
        btn_left_back.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        btn_left_back.setVisibility(View.VISIBLE);
        btn_left_back.setOnClickListener(listener);
    }

    /**
     * Left icon button in place of the back button.
     */
    public void setLeftIconButton(int resId, View.OnClickListener listener) {
        // GONE rather than INVISIBLE, so the back button gives up its space to the icon.
        btn_left_back.setVisibility(View.GONE);
        btn_img_left_1.setImageResource(resId);
        btn_img_left_1.setVisibility(View.VISIBLE);
        btn_img_left_1.setOnClickListener(listener);
    }

    public void setLeftIcon1Button(int resId, View.OnClickListener listener) {
        // Same as setLeftIconButton.
        setLeftIconButton(resId, listener);
    }

    public void setRight2Button(String text, View.OnClickListener listener) {
        right2.setText(text);
        right2.setVisibility(View.VISIBLE);
        right2.setOnClickListener(listener);
    }

    public void setRight2Button(String text, int textColor, View.OnClickListener listener) {
        // The two-argument overload never touches the text color, so this color stays until
        // setRight2ButtonColor sets another one.
        setRight2Button(text, listener);
        right2.setTextColor(textColor);
    }

    /**
     * Text button with an icon left of the text, drawablePadding in dp.
     */
    public void setRight2Button(String text, int iconResId, int drawablePadding, View.OnClickListener listener) {
        setRight2Button(text, listener);
        // The icon goes into the left compound slot at its intrinsic size. For example, a
        // drawablePadding of 4 at density 2 gives 8 pixels.
        right2.setCompoundDrawablesWithIntrinsicBounds(getDrawable(iconResId), null, null, null);
        right2.setCompoundDrawablePadding(dp2px(drawablePadding));
    }

    /**
     * Shows or hides btn_right_2 (View.VISIBLE, View.INVISIBLE or View.GONE).
     */
    public void setRight2Button(int visibility) {
        // Only visibility changes; the text and listener stay as they were.
        right2.setVisibility(visibility);
    }

    public void setRight2ButtonColor(int textColor) {
        right2.setTextColor(textColor);
    }

    /**
     * Text button with an icon left of the text, drawablePadding in dp.
     */
    public void setRight3Button(String text, int iconResId, int drawablePadding, View.OnClickListener listener) {
        // Same steps as the icon overload of setRight2Button, applied to the third text button.
        btn_right_3.setText(text);
        btn_right_3.setCompoundDrawablesWithIntrinsicBounds(getDrawable(iconResId), null, null, null);
        btn_right_3.setCompoundDrawablePadding(dp2px(drawablePadding));
        btn_right_3.setVisibility(View.VISIBLE);
        btn_right_3.setOnClickListener(listener);
    }

    public void setRightIcon1Button(int resId, View.OnClickListener listener) {
        btn_img_right_1.setImageResource(resId);
        btn_img_right_1.setVisibility(View.VISIBLE);
        btn_img_right_1.setOnClickListener(listener);
    }

    public void setRightIcon2Button(int resId, View.OnClickListener listener) {
        btn_img_right_2.setImageResource(resId);
        btn_img_right_2.setVisibility(View.VISIBLE);
        btn_img_right_2.setOnClickListener(listener);
    }

    private Drawable getDrawable(int resId) {
        // Resolved through ContextCompat with the bar's own context.
        return ContextCompat.getDrawable(getContext(), resId);
    }

    private int dp2px(int dp) {
        // The float result is truncated: 44dp at density 2.75 gives 121.0, while 5dp at 1.5 gives
        // 7.5 and becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
