/*
 * Draws a filled, anti-aliased circle centred in the padded area of the view, gray until setColor
 * is called. Every constructor runs init, so the paint exists before any draw or setColor call.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心圆点，颜色由 setColor 设置（图例用）。
 */
public class CircleView extends View {
    private Paint paint;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    /**
     * 设置圆点颜色（颜色值，不是资源 id）
     */
    public void setColor(int color) {
        // A redraw is requested only when the colour actually changes.
        if (paint.getColor() != color) {
            paint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when the padding takes up the whole width or height.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Example: a 40x20 content area gives radius 10, centred at paddingLeft+20 and
        // paddingTop+10.
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, paint);
    }
}
