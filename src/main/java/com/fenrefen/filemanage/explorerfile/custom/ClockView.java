/*
 * Draws a circular progress ring. A light grey full circle forms the track, an accent-coloured arc
 * starting at the top shows value out of sum, and an optional bitmap sits in the middle third.
 * setSize starts an animation on a Handler that raises value from 0 toward the target in small
 * steps, invalidating after each step so onDraw redraws the arc. Paints and rectangles are created
 * lazily on the first layout, and onDraw draws nothing before then.
 */
package com.fenrefen.filemanage.explorerfile.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.until.OtherUntil;

public class ClockView extends View {

    /**
     * sum is the total for a full circle, valueOri is the target given to setSize, and value is
     * the amount currently drawn while the animation runs.
     */
    private long sum = 100, value = 0, valueOri = 0;
    private Paint paintArt;
    private Paint paintArtNot;
    private Path pathArt;
    private RectF rectF, rectImage;
    private Bitmap bitmap;
    private Handler handler;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds a fiftieth of the target, at least 1, so at 10 ms per tick the arc
            // fills in at most about 50 steps, roughly half a second. The last step is clamped to
            // valueOri, and that frame stops the reposting.
            value += Math.max(1, valueOri / 50);
            if (value > valueOri)
                value = valueOri;
            else
                handler.postDelayed(this, 10);
            invalidate();
        }
    };

    public ClockView(Context context) {
        super(context);
        init();
    }

    public ClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pathArt = new Path();
        // A Handler built without a looper argument posts to the looper of the thread that creates
        // the view, so the view must be constructed on a thread that has a looper, normally the UI
        // thread.
        handler = new Handler();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The paint null check makes this block run once, so both rectangles are sized from the
        // view's dimensions at its first layout.
        if (paintArt == null) {
            paintArt = initPaint();
            paintArt.setColor(getResources().getColor(R.color.colorAccent));
            paintArt.setStrokeWidth(OtherUntil.dpToPixel(getContext(), 3));

            paintArtNot = initPaint();
            paintArtNot.setColor(Color.parseColor("#EDEDED"));
            paintArtNot.setStrokeWidth(OtherUntil.dpToPixel(getContext(), 3));

            int padding = OtherUntil.dpToPixel(getContext(), 4);

            rectF = new RectF(padding, padding, getWidth() - padding, getWidth() - padding);
            rectImage = new RectF(getWidth() / 3, getHeight() / 3, getWidth() * 2 / 3, getHeight() * 2 / 3);
        }
    }

    private Paint initPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintArt != null && sum != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - OtherUntil.dpToPixel(getContext(), 4), paintArtNot);
            // The sweep uses whole-number long division: value 30 of sum 100 gives 30*360/100 =
            // 108 degrees, clockwise from -90, the top of the circle. The sum != 0 check above
            // keeps this division from failing.
            pathArt.arcTo(rectF, -90f, (value * 360) / sum, true);
            canvas.drawPath(pathArt, paintArt);
            if (bitmap != null)
                canvas.drawBitmap(bitmap, null, rectImage, null);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setSize(long value, long sum) {
        this.sum = sum;
        this.valueOri = value;
        this.value = 0;
        pathArt.reset();
        // Removing any pending tick first stops an earlier animation from running alongside the
        // new one and stepping value twice per frame.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

}
