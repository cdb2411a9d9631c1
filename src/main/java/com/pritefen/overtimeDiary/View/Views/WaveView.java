/*
 * Draws a water gauge: a circle or rectangle inside an optional border, filled up to a level ratio
 * with two sine waves of equal amplitude. The rear wave is offset from the front one by a quarter
 * wavelength. Each setter stores its value and invalidates the view. onDraw rebuilds the clip path
 * and both wave paths on every draw, reusing the two Path fields. The shift ratio moves both
 * waves' phase together, so when WaveHelper animates it the surface appears to flow. The front
 * wave is painted last, over the rear one.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波进度图：圆形或方形容器，按水位比例画两层正弦波（后层、前层）和边框。
 * WaveHelper 通过 setWaveShiftRatio 让波浪流动。
 */
public class WaveView extends View {
    /** 波峰高度占视图高度的比例 */
    private static final float AMPLITUDE_RATIO = 0.05f;
    /** 后层波相对前层波错开的波长比例 */
    private static final float BEHIND_OFFSET = 0.25f;

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio = 0f;
    /**
     * Both defaults are translucent white, with the rear colour's alpha lower than the front's, so
     * the rear wave shows fainter.
     */
    private int behindWaveColor = Color.parseColor("#28FFFFFF");
    private int frontWaveColor = Color.parseColor("#3CFFFFFF");
    /**
     * At 0 no border stroke is drawn and the clip reaches the view edges.
     */
    private int borderWidth = 0;

    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path clipPath = new Path();
    private Path wavePath = new Path();

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        wavePaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is invisible until setBorder supplies a colour.
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType == null ? ShapeType.CIRCLE : shapeType;
        invalidate();
    }

    /**
     * 设置后层和前层波浪的颜色
     */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    /**
     * 设置边框宽度（像素）和颜色
     */
    public void setBorder(int width, int color) {
        // Negative widths are clamped to 0, so the stroke width, clip inset and border check all
        // see a non-negative value.
        borderWidth = Math.max(0, width);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * 水位比例，0 为空，1 为满；超出范围按 0 或 1 画
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        // The value is stored unclamped; onDraw clamps a local copy, so the setter keeps exactly
        // what was passed.
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    /**
     * 波浪水平移动的比例（一个波长为 1），供 WaveHelper 的动画调用
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        // An unchanged ratio skips invalidate, so repeated equal values cause no redraw.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Before layout, or with a collapsed size, there is nothing to draw and the paths are left
        // untouched.
        if (w <= 0 || h <= 0) {
            return;
        }
        // A stroke is centred on its outline, so the border is drawn inset by half its width to
        // lie fully inside the view.
        float half = borderWidth / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        float size = Math.min(w, h);
        // 容器区域（边框以内）
        clipPath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            // The clip radius is half the shorter side minus the full border width, so the water
            // stops where the stroke begins. Example: a 200 by 300 view with a 10 px border clips
            // at radius 90, and the stroke centred at 95 covers 90 to 100.
            clipPath.addCircle(cx, cy, size / 2f - borderWidth, Path.Direction.CW);
        } else {
            clipPath.addRect(borderWidth, borderWidth, w - borderWidth, h - borderWidth, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        // Out-of-range ratios are clamped, so -0.2 draws as empty and 1.5 as full.
        float level = Math.max(0f, Math.min(1f, waterLevelRatio));
        // Canvas y grows downward, so the surface sits at h times (1 minus level). A level of 0.3
        // in a 300 px view gives y 210.
        float waterY = h * (1f - level);
        // The amplitude is 5 percent of the height, e.g. 15 px for 300 px. At level 0 the crests
        // still rise into view by up to this much.
        float amplitude = h * AMPLITUDE_RATIO;
        wavePaint.setColor(behindWaveColor);
        // buildWave refills the same wavePath each time, so each path is drawn before the next
        // build overwrites it. The rear wave goes first so the front covers it.
        canvas.drawPath(buildWave(w, h, waterY, amplitude, waveShiftRatio + BEHIND_OFFSET), wavePaint);
        wavePaint.setColor(frontWaveColor);
        canvas.drawPath(buildWave(w, h, waterY, amplitude, waveShiftRatio), wavePaint);
        // Restoring drops the clip, so the border stroke, which lies partly outside it, is not
        // cut.
        canvas.restore();
        if (borderWidth > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(cx, cy, size / 2f - half, borderPaint);
            } else {
                canvas.drawRect(half, half, w - half, h - half, borderPaint);
            }
        }
    }

    /**
     * 生成一条正弦波以下的填充区域，一个视图宽度为一个波长，shift 为相位（波长比例）
     */
    private Path buildWave(int w, int h, float waterY, float amplitude, float shift) {
        // Starting at the bottom-left corner and ending down the right edge makes the closed path
        // cover everything under the curve.
        wavePath.reset();
        wavePath.moveTo(0, h);
        // omega makes the view width exactly one wavelength, and phase turns shift into radians.
        // Shift 0.25 moves the curve a quarter width right, and shift 1 gives the same curve as 0,
        // so the animator's restart is seamless.
        double omega = 2 * Math.PI / w;
        double phase = 2 * Math.PI * shift;
        // Sampling every 2 px keeps the path short while the curve still looks smooth.
        for (int x = 0; x <= w; x += 2) {
            float y = (float) (waterY + amplitude * Math.sin(omega * x - phase));
            wavePath.lineTo(x, y);
        }
        // For odd widths the 2 px loop stops one pixel short of w, so this point ends the curve at
        // the right edge; for even widths it repeats the last point.
        wavePath.lineTo(w, (float) (waterY + amplitude * Math.sin(omega * w - phase)));
        wavePath.lineTo(w, h);
        wavePath.close();
        return wavePath;
    }
}
