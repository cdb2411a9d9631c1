/*
 * Draws the image the way a plain ImageView would, but into an off-screen bitmap first. It then
 * paints that bitmap through a BitmapShader as a circle filling the padded content area. As a
 * result, scaleType and padding behave as usual and the corners stay transparent. The buffer is
 * reused between draws and recreated when the view's size changes.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 无边框的圆形 ImageView（头像）：图片按 scaleType 画好后裁成圆形。
 */
public class NoBorder_CircularImageView extends ImageView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Off-screen copy the size of the view; the paint's shader reads from this bitmap.
     */
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public NoBorder_CircularImageView(Context context) {
        super(context);
    }

    public NoBorder_CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoBorder_CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the buffer makes the next onDraw create one at the new size.
        buffer = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (getDrawable() == null || w <= 0 || h <= 0) {
            return;
        }
        // The shader is tied to one particular bitmap, so a new buffer always needs a new shader.
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            // The shader has no matrix, so buffer pixel (x, y) lands on view pixel (x, y), and the
            // circle shows exactly what the ImageView drew there.
            paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // 先按 ImageView 自己的方式（scaleType、padding）画到缓存，再用圆形取出
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Clearing first keeps the previous frame from showing through transparent parts of the
        // new image; the parent's draw then applies scaleType and padding into the buffer.
        super.onDraw(bufferCanvas);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // Example: a 100x80 view with padding 10 on every side has an 80x60 content area, radius
        // 30 and centre (50, 40).
        float radius = Math.min(contentW, contentH) / 2f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(getPaddingLeft() + contentW / 2f, getPaddingTop() + contentH / 2f, radius, paint);
    }
}
