/*
 * Draws a column of index letters beside a list and scrolls that list when a letter is touched.
 * setmSourceDatas runs the inner DataHelper in a fixed order: convert writes each item's uppercase
 * pinyin, fillInexTag derives the tag from it, and sortSourceDatas reorders the caller's list in
 * place. With real indexes on, the shown letters are then rebuilt from the tags. onDraw splits the
 * height evenly among the letters and remembers the row height, which onTouchEvent uses to map a
 * touch to a letter; the layout manager, hint view and header count must be set for scrolling and
 * the hint to work.
 */
package com.zalmetix.saas.delegate.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalmetix.saas.delegate.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.zalmetix.saas.delegate.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.zalmetix.saas.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 索引条: the index letters down the side of a list. Given the list (setmSourceDatas) it turns each
 * item's target into pinyin, tags it with its initial ("#" for anything else; items that need no
 * pinyin keep their tag), sorts the list in place by pinyin, and with setNeedRealIndex(true) shows
 * only the tags that occur. Touching a letter shows it in the hint view and scrolls the list to
 * the first item with that tag (after the header views).
 */
public class IndexBar extends View {

    /**
     * The full alphabet plus "#", shown at first and whenever real indexes are switched off.
     */
    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private static final int COLOR_TEXT = Color.parseColor("#666666");
    private static final int COLOR_PRESSED_BG = Color.parseColor("#33000000");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IIndexBarDataHelper mDataHelper = new DataHelper();
    /**
     * A real ArrayList copy is kept because getSortedIndexDatas clears and refills it, which a
     * list from Arrays.asList would refuse.
     */
    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    /**
     * The caller's own list: the sort reorders it, and getPosByTag reads it, so positions only
     * match the adapter if the adapter shows this same list.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    private TextView mPressedShowTextView;
    private int mHeaderViewCount;
    /**
     * Height of one letter row, set in onDraw; it is zero before the first draw, and until then
     * touches pick no letter.
     */
    private float mGapHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(COLOR_TEXT);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /** Show only the tags that occur in the data instead of the whole alphabet. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // Turning real indexes off restores the full alphabet at once, but turning them on changes
        // nothing until the next setmSourceDatas call, so call this first.
        if (!needRealIndex) {
            mIndexDatas.clear();
            mIndexDatas.addAll(Arrays.asList(INDEX_STRING));
        }
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** The number of header rows above the data in the list. */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /** Converts, tags and sorts the list (in place) and rebuilds the letters. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            // The order matters: tags are taken from the pinyin that convert wrote, and the sort
            // reads both tags and pinyin.
            mDataHelper.convert(sourceDatas).fillInexTag(sourceDatas).sortSourceDatas(sourceDatas);
            if (isNeedRealIndex) {
                mDataHelper.getSortedIndexDatas(sourceDatas, mIndexDatas);
            }
        }
        // The number of letters may have changed, and the measured height depends on it.
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Full height of one line of text, from ascent (negative) to descent.
        float letterHeight = fm.descent - fm.ascent;
        float maxWidth = 0;
        for (String index : mIndexDatas) {
            maxWidth = Math.max(maxWidth, mPaint.measureText(index));
        }
        // Widest letter plus 12dp of side room.
        int desiredWidth = (int) (maxWidth + dp(12)) + getPaddingLeft() + getPaddingRight();
        // Each letter gets 1.4 times its font height; for example 27 letters with a font height of
        // 16px ask for (int)(16 × 1.4 × 27) = 604px plus padding.
        int desiredHeight = (int) (letterHeight * 1.4f * mIndexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexDatas.isEmpty()) {
            return;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, 540px of inner height over 27 letters gives 20px rows.
        mGapHeight = height / (float) mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Centres each letter in its row: the middle of the row, minus the midpoint of descent
            // and ascent, which is negative, lowers the baseline by about half the glyph height.
            float baseline = getPaddingTop() + mGapHeight * i + mGapHeight / 2f - (fm.descent + fm.ascent) / 2f;
            canvas.drawText(mIndexDatas.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Falls through so that the letter under the finger is picked on the first touch
                // as well.
                setBackgroundColor(COLOR_PRESSED_BG);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (mGapHeight > 0 && !mIndexDatas.isEmpty()) {
                    // With 20px rows and no top padding, a touch at y = 95 gives row 4, which is
                    // "E" in the full alphabet.
                    int index = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                    // A drag above or below the bar clamps to the first or last letter instead of
                    // going out of range.
                    index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                    onIndexPressed(mIndexDatas.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                // Up, cancel and every other action, such as a second finger, clear the pressed
                // background and hide the hint; all events are consumed.
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String text) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        // The hint still shows without a layout manager; only the scroll is skipped.
        if (mLayoutManager == null) {
            return;
        }
        int position = getPosByTag(text);
        if (position != -1) {
            // An offset of 0 puts the first item of the group at the top edge of the list.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /** The list position (after the headers) of the first item with this tag; -1 if none. */
    private int getPosByTag(String tag) {
        if (mSourceDatas == null || mSourceDatas.isEmpty() || tag == null) {
            return -1;
        }
        // Returns the first match, which is the start of the group because the data was sorted;
        // the header count moves it past the header rows.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i + mHeaderViewCount;
            }
        }
        return -1;
    }

    /** Pinyin conversion, tagging, sorting and the list of tags that occur. */
    private static final class DataHelper implements IIndexBarDataHelper {

        @Override
        public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                if (bean.isNeedToPinyin()) {
                    String target = bean.getTarget();
                    // A null target counts as empty. The uppercase uses Locale.ROOT so that the
                    // A–Z check below works the same in every locale.
                    bean.setBaseIndexPinyin(PinyinUtils.getPingYin(target == null ? "" : target.trim()).toUpperCase(Locale.ROOT));
                }
            }
            return this;
        }

        @Override
        public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                if (bean.isNeedToPinyin()) {
                    String pinyin = bean.getBaseIndexPinyin();
                    // Missing or empty pinyin gives "#"; otherwise its first character is used,
                    // and anything but a single letter A–Z, such as a digit, also becomes "#".
                    String tag = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                    bean.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
                }
            }
            return this;
        }

        @Override
        public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null || datas.isEmpty()) {
                return this;
            }
            // Items that need no pinyin stay first in their order; the rest follow by pinyin,
            // with "#" last. The sort is stable, so equal names keep their order.
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean lhs, BaseIndexPinyinBean rhs) {
                    // Items that need no pinyin sort before all others, and two such items compare
                    // equal, so the stable sort keeps their given order.
                    boolean l = lhs.isNeedToPinyin();
                    boolean r = rhs.isNeedToPinyin();
                    if (!l || !r) {
                        return l == r ? 0 : (l ? 1 : -1);
                    }
                    // Among items with pinyin, "#" sorts after every letter, whatever its pinyin.
                    boolean lSharp = "#".equals(lhs.getBaseIndexTag());
                    boolean rSharp = "#".equals(rhs.getBaseIndexTag());
                    if (lSharp != rSharp) {
                        return lSharp ? 1 : -1;
                    }
                    // Neither pinyin can be null here, because convert would already have failed
                    // on a null result from getPingYin.
                    return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
                }
            });
            return this;
        }

        @Override
        public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> targetDatas) {
            if (sourceDatas == null || targetDatas == null) {
                return this;
            }
            // This fills mIndexDatas from the already sorted data, so first-seen order is sorted
            // order, and a repeated tag is added only once.
            targetDatas.clear();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                // Blank tags mark rows that belong to no letter; they get no entry.
                if (tag != null && tag.trim().length() > 0 && !targetDatas.contains(tag)) {
                    targetDatas.add(tag);
                }
            }
            return this;
        }
    }
}
