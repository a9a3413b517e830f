/*
 * Builds styled text part by part. The Builder holds one pending part together with its colour and
 * click span. Each append, create or into first writes that part into a SpannableStringBuilder
 * with its spans, then clears the style. into also makes the TextView pass touches to click spans
 * when any exist.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 描述：富文本工具，按段拼接文字并给每段设置样式
 * <p>
 * getBuilder(text) starts the first part; every append(text) starts a new part. The set... calls
 * style the part started last. into(textView) shows the result.
 * <pre>
 * TextTool.getBuilder("同意", context).append("《协议》").setClickSpan(span).into(textView);
 * </pre>
 */
public class TextTool {

    private TextTool() {
    }

    public static Builder getBuilder(CharSequence text, Context context) {
        return new Builder(text, context);
    }

    public static class Builder {

        private final Context context;
        /**
         * Holds every part written so far; create returns this same object, not a copy.
         */
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        /**
         * The pending part, written out and then set to null by setSpan; foregroundColor and
         * clickSpan below apply only to it.
         */
        private CharSequence text;
        private int foregroundColor;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text, Context context) {
            this.context = context;
            this.text = text;
            resetStyle();
        }

        /** Starts a new part; the part before it keeps its style. */
        public Builder append(CharSequence text) {
            // Flushing first gives the previous part its own style before the new text replaces
            // it. In the class example, "同意" is written unstyled at 0 to 2, and "《协议》" then waits
            // for its click span.
            setSpan();
            this.text = text;
            return this;
        }

        /** Colour of the text of the current part. */
        public Builder setForegroundColor(int color) {
            // A value of 0 counts as no colour, so a fully transparent colour can't be applied
            // this way.
            this.foregroundColor = color;
            return this;
        }

        /** Makes the current part clickable; into() then makes the TextView pass clicks to it. */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /** The styled text of all parts. */
        public SpannableStringBuilder create() {
            // Writes the pending part; calling create again adds nothing, because the pending text
            // is null by then.
            setSpan();
            return mBuilder;
        }

        /** Sets the styled text on the TextView. */
        public void into(TextView textView) {
            textView.setText(create());
            if (hasClickSpan()) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // No grey block behind the clicked part.
                textView.setHighlightColor(Color.TRANSPARENT);
            }
        }

        private boolean hasClickSpan() {
            // Looks across all parts, so LinkMovementMethod is installed only when at least one
            // part is clickable.
            return mBuilder.getSpans(0, mBuilder.length(), ClickableSpan.class).length > 0;
        }

        private void setSpan() {
            // An empty or null part adds no text, and its style is dropped rather than carried on
            // to the next part.
            if (text == null || text.length() == 0) {
                resetStyle();
                return;
            }
            int start = mBuilder.length();
            mBuilder.append(text);
            int end = mBuilder.length();
            // Exclusive at both ends, so text appended later at a span's end doesn't extend that
            // span; in the example, the click span covers exactly 2 to 6.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (foregroundColor != 0) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (clickSpan != null) {
                mBuilder.setSpan(clickSpan, start, end, flag);
            }
            // Clearing text makes a second flush without an append in between write nothing.
            text = null;
            resetStyle();
        }

        private void resetStyle() {
            foregroundColor = 0;
            clickSpan = null;
        }
    }
}
