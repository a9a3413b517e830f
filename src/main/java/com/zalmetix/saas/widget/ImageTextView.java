/*
 * Image view that draws its picture and then paints a translucent tint and a repeated, rotated
 * text watermark over it, logging touch and layout coordinates along the way. onDraw reads the
 * scale factors from the image matrix to work out the drawable's displayed size and its centred
 * source rect. Before drawing the rows, the watermark converts its text size from sp with sp2px
 * and rotates the canvas by degress. The canvas save and restore calls in the loop keep each row's
 * rotation from piling onto the last.
 */
package com.zalmetix.saas.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvenor.sheep.common.utils.TLog;

public class ImageTextView extends AppCompatImageView {

    /**
     * One Paint is reused across every draw, so its colour and text size are reset on each pass.
     */
    private Paint paint = new Paint();
    /**
     * Rotation in degrees applied to the canvas before the watermark rows are drawn.
     */
    private int degress;
    private int fontSize;  // 文字大小
    /**
     * Kept for the sp-to-pixel conversion that onDraw needs.
     */
    private Context context;
    public ImageTextView(Context context) {
        this(context,null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event is logged, and every event still goes to super, so normal touch
        // handling is unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TLog.e("X=="+event.getX()+"y==="+event.getY());
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mScaleFactorW = getWidth();
        float mScaleFactorH = getHeight();

        Rect rect = canvas.getClipBounds();
        TLog.e("data==w="+rect.width()+"--h=="+rect.height()+"--left="+rect.left+"--t="+rect.top);

        //使用矩阵来计算图片控制点的缩放值
        Matrix m = getImageMatrix();
        // Matrix.getValues needs at least 9 entries, and index 0 holds the x scale and index 4 the
        // y scale.
        float[] values = new float[10];
        m.getValues(values);
        Drawable d = getDrawable();
        if(d != null) {
            float width =  d.getIntrinsicWidth();
            float height =  d.getIntrinsicHeight();
            // Displayed size of the drawable; for example, a 400x300 drawable at scale 0.5 gives
            // 200x150.
            int mImageWidth = (int) (width * values[0]);
            int mImageHeigth = (int) (height * values[4]);

            Rect src = new Rect();
            // Centres the displayed size inside the intrinsic size; with width 400 and 200 shown,
            // left is 100 and right is 300.
            src.left = (int) ((width - mImageWidth) / 2f);
            src.top = (int) ((height - mImageHeigth) / 2f);
            src.right = src.left + mImageWidth;
            src.bottom = src.top + mImageHeigth;
            TLog.e("data=="+src.left+"-----"+src.top+"---"+src.right+"---"+src.bottom);
        }
        // The tint is drawn after super.onDraw, so it sits over the image, and the leading 40 is
        // the alpha byte that makes it translucent.
        canvas.drawColor(Color.parseColor("#40F3F5F9"));
        paint.setColor(Color.parseColor("#000000"));
        TLog.e("data=="+getX()+"left=="+getLeft()+"y=="+getY()+"right=="+getRight());

        // 添加水印
        paint.setAntiAlias(true);
        paint.setTextSize(sp2px(context,10));
        canvas.save();

        paint.setAntiAlias(true);
        paint.setTextSize(sp2px(context,10));
        // Saving again here means each restore in the loop returns the canvas to this saved state
        // before the next row.
        canvas.save();
        canvas.rotate(degress);

        int startY = 50;

        paint.measureText("张三 10086");
        // Each row is rotated -15 degrees around the canvas origin and then restored, so the angle
        // never builds up; row i sits at y = 50 + 160*i, which puts row 3 at 530.
        for (int i = 0; i < 100; i++) {
            canvas.rotate(-15);
            canvas.drawText("张三 10086", 50, startY+i*160, paint);
            canvas.restore();
            canvas.save();
        }
    }
    /**
     * Rounds to the nearest pixel; 10sp at a scaledDensity of 2.75 gives 27.5 + 0.5, which
     * truncates to 28.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
