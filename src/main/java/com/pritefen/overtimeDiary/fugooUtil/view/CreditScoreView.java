/*
 * Draws a gauge: a 220-degree arc whose filled part, centered number, percent sign, rating label
 * and a dot bitmap all follow an integer value read as a percentage. The constructors set default
 * geometry and colors, and the attribute constructor also reads three text sizes and the arc width
 * from the layout. onMeasure settles the size and derives startPoint and radius from it. It then
 * calls init to build the paints and bounding rectangles that onDraw uses, so drawing depends on a
 * measure pass having run first. setValue stores the value and redraws, and
 * showProgressWithAnimation drives setValue from 0 to a target over duration milliseconds.
 */
package com.pritefen.overtimeDiary.fugooUtil.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pritefen.overtimeDiary.R;

public class CreditScoreView extends View{
    // 画实体弧形的画笔
    private Paint paint;
    // 画实体梯形背景的画笔
    private Paint paintBackground;
    // 画实体梯形中线的画笔
    private Paint paintLine;
    // 画底部点的画笔
    private Paint paintDot;
    // 画文本的画笔
    private Paint textPaint;
    // 主体弧形半径
    private float radius;
    // 整个弧形的颜色
    private int CorolY;
    // 背景梯形的颜色
    private int CorolBg;
    // 百分号Text的大小
    private float mTextSize;
    // 底部评价Text的大小
    private float xTextSize;
    // 数值Text的大小
    private float xxTextSize;
    // 弧形的宽度
    private float arcWidth;

    /**
     * Offset in pixels of the arc's bounding square from the view's top-left corner; onMeasure can
     * raise it to the left or top padding but never lowers it.
     */
    private float startPoint;
    // 圆弧的开始点，
    private float startAngle;
    // 圆弧的全部角度
    private float allAngle;
    // 当前值
    private int value;
    // 总共的时间，毫秒
    private int duration;

    private String Time;
    // 主体圆弧的区域
    private RectF area;
    // 背景梯形的区域
    private RectF areaBackground;
    // 中线圆圈的区域
    private RectF areaLine;

    private LinearGradient shader;

    public CreditScoreView(Context context) {
        super(context);
        // Defaults: a 3000 ms animation, a bounding-square offset of 50 and a radius of 150 until
        // onMeasure recomputes them, an arc starting at 160 degrees and sweeping 220, and a value
        // of 80.
        duration = 3000;
        startPoint = 50;
        radius = 150;
        startAngle = 160;
        allAngle = 220;
        value = 80;
        CorolY = Color.argb(255, 225, 198, 0);
        CorolBg = Color.argb(0xff, 0x13, 0x96, 0xcc);
    }

    public CreditScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        duration = 3000;
        startPoint = 50;
        radius = 150;
        startAngle = 160;
        allAngle = 220;
        value = 80;
        CorolY = Color.argb(255, 225, 198, 0);
        CorolBg = Color.argb(0xff, 0x13, 0x96, 0xcc);
        // 获取布局里面配置的值，主要是3个字体的大小和弧形的宽度
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.credit_score_view);
        // These dimensions fall back to the given pixel values when the layout sets none; this is
        // the only constructor that reads them.
        mTextSize = typedArray.getDimension(R.styleable.credit_score_view_mTextSize, 30);
        xTextSize = typedArray.getDimension(R.styleable.credit_score_view_xTextSize, 50);
        xxTextSize = typedArray.getDimension(R.styleable.credit_score_view_xxTextSize, 80);
        arcWidth = typedArray.getDimension(R.styleable.credit_score_view_arcWidth, 20);
        // 回收
        typedArray.recycle();

    }

    public CreditScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        duration = 3000;
        startPoint = 50;
        radius = 150;
        startAngle = 160;
        allAngle = 220;
        value = 80;
        CorolY = Color.argb(255, 225, 198, 0);
        CorolBg = Color.argb(0xff, 0x13, 0x96, 0xcc);
    }

    /**
     * 显示动画
     */
    @SuppressLint("NewApi")
    public void showProgressWithAnimation(int mValue) {
        // ObjectAnimator finds setValue and getValue through the property name "value", so
        // renaming either breaks the animation; each animated step goes through setValue, which
        // redraws, and the start is always 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "value", 0, mValue);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    /**
     * 初始化一些属性
     */
    public void init() {

        // Builds new Paint and RectF objects on each call; onMeasure calls it on every measure
        // pass, so the geometry follows the latest radius and arc width.
        paint = new Paint();
        paint.setStrokeWidth(arcWidth);// 设置笔空心圆的宽度
        paint.setColor(Color.WHITE);// 设置笔的颜色
        paint.setStyle(Paint.Style.STROKE);// 空心圆
        paint.setAntiAlias(true);// 抗锯齿

        paintBackground = new Paint();
        paintBackground.setStrokeWidth(arcWidth);// 设置笔空心圆的宽度
        paintBackground.setColor(CorolBg);// 设置笔的颜色
        paintBackground.setStyle(Paint.Style.STROKE);// 空心圆
        paintBackground.setAntiAlias(true);// 抗锯齿

        paintLine = new Paint();
        paintLine.setStrokeWidth(5);// 设置笔空心圆的宽度
        paintLine.setColor(Color.WHITE);// 设置笔的颜色
        paintLine.setStyle(Paint.Style.STROKE);// 空心圆
        paintLine.setAntiAlias(true);// 抗锯齿

        paintDot = new Paint();
        paintDot.setColor(Color.WHITE);
        paintDot.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The arc's bounding square has side 2 * radius and starts at startPoint; with 50 and 150
        // it spans 50 to 350, so its center is at 200.
        area = new RectF(startPoint, startPoint, startPoint + radius * 2, startPoint + radius * 2);// 设置圆弧所在的矩形区域
        areaBackground = new RectF(startPoint, startPoint, startPoint + radius * 2, startPoint
                + radius * 2);
        // Grown by arcWidth on every side, so the thin line circle sits arcWidth outside the
        // center line of the thick arcs; onDraw places the dot at this same distance.
        areaLine = new RectF(startPoint - arcWidth, startPoint - arcWidth, startPoint + arcWidth
                + radius * 2, startPoint + arcWidth + radius * 2);// 设置圆弧所在的矩形区域

        // Both gradient stops are CorolY, so the foreground arc is one solid shade; CLAMP keeps
        // that color beyond x 500.
        shader = new LinearGradient(0, 0, 500, 0, new int[] {
                CorolY, CorolY
        }, null,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paintBackground.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws the thin line circle first, then the full background arc, then the partial foreground
     * arc on top, so the filled part covers the background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 文本水平居中参考的矩形区域
        Rect targetRect = new Rect(0, 0, (int) (startPoint + radius) * 2, 120);
        // 画中线圆圈
        canvas.drawArc(areaLine, startAngle, allAngle, false, paintLine);
        // 画背景弧形梯形
        canvas.drawArc(areaBackground, startAngle, allAngle, false, paintBackground);
        // 画前景实体梯形
        canvas.drawArc(area, startAngle, allAngle * value / 100, false, paint);
        // Center Y of the arc. The number and percent sign have their baseline at 95% of it:
        // center 200 gives 190. The label baseline is xTextSize below the center.
        float total_Text_Y = startPoint + radius;
        float textX = xxTextSize * 2 / 3;
        // A three-digit 100 is wider than two digits, so the percent sign shifts right by a full
        // xxTextSize instead of two thirds of it.
        if (value == 100)
        {
            textX = xxTextSize;
        }
        // 画文本
        textPaint.setTextSize(xxTextSize);
        // targetRect.centerX() is startPoint + radius truncated to an int, which is the arc's
        // horizontal center; the rectangle's height plays no part.
        canvas.drawText(value + "", targetRect.centerX() - mTextSize / 5,
                19 * (total_Text_Y / 20), textPaint);
        textPaint.setTextSize(mTextSize);
        canvas.drawText("%", targetRect.centerX() + textX - mTextSize / 4,
                19 * (total_Text_Y / 20), textPaint);
        textPaint.setTextSize(xTextSize);
        canvas.drawText(getTextScr(value), targetRect.centerX(), total_Text_Y + xTextSize, textPaint);

        // 画下面的点，半径是arcWidth加radius，算一下距离中心位置的X,Y轴的大小
        float width_radius = arcWidth + radius;
        // Value 0 gives 160 degrees and value 100 gives 380 (the same direction as 20). It is
        // converted with PI / 180 below.
        double angle_degree = startAngle + allAngle * value / 100;

        // Android angles run clockwise from the positive x axis because y points down, so cos and
        // sin agree with drawArc. Value 50 gives 270 degrees, cos 0 and sin -1, which puts the dot
        // straight above the center at distance arcWidth + radius.
        float CenterX = (float) (startPoint + radius + width_radius * Math.cos(Math.PI
                * angle_degree / 180));
        float CenterY = (float) (startPoint + radius + width_radius * Math.sin(Math.PI
                * angle_degree / 180));

        // 画点需要先获取bitmap的宽度，以点的中心对准计算出的X,Y
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_white);
        // Both offsets use half the bitmap width, so the bitmap's center lands on the computed
        // point when its width and height are equal.
        int bitmap_radius = bitmap.getWidth() / 2;
        canvas.drawBitmap(bitmap, CenterX - bitmap_radius,
                CenterY - bitmap_radius, paintDot);
    }

    /**
     * 测量之后设置自己的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getMeasuredSize(widthMeasureSpec, true);
        int height = getMeasuredSize(heightMeasureSpec, false);
        // startPoint becomes the largest of the left padding, the top padding and its current
        // value; right and bottom padding are not used here.
        int mStartPoint = (getPaddingLeft() > getPaddingTop() ? getPaddingLeft() : getPaddingTop());
        startPoint = (mStartPoint < startPoint ? startPoint : mStartPoint);// 看getPaddingLeft()会不会影响到startPoint
        // width / 2 is integer division done before the float subtraction: width 400 and
        // startPoint 50 give radius 150. init runs after this so the rectangles match the new
        // size.
        radius = width / 2 - startPoint;
        init();
        setMeasuredDimension(width, height);
    }

    /**
     * 得到尺寸
     */
    private int getMeasuredSize(int length, boolean isWidth) {
        int mode = MeasureSpec.getMode(length);
        int size = MeasureSpec.getSize(length);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop()
                + getPaddingBottom();
        int retuSize = 0;
        // EXACTLY returns the spec size. Any other mode ignores the spec size and uses the current
        // radius and startPoint: the defaults give 400 wide and 300 high, plus padding.
        if (mode == MeasureSpec.EXACTLY) {
            retuSize = size;
        } else {
            retuSize = (int) (isWidth ? (radius + startPoint) * 2 + padding : (radius + startPoint)
                    * 3 / 2 + padding);
        }
        return retuSize;
    }
    private String getTextScr(int value){
        String label;

        // Bands are tested in ascending order. A negative value gets the first label and 100 or
        // more gets the last, while 85, for example, lands in the 80 to 89 band.
        if(value < 40){
            label = "信用糟糕";
        }else if(40 <= value && value < 60){
            label = "信用堪忧";
        }else if(60 <= value && value < 80){
            label = "信用尚可";
        }else if(80 <= value && value < 90){
            label = "信用良好";
        }else if(90 <= value && value < 100){
            label = "信用优秀";
        }else {
            label = "信用极好";
        }

        return label;
    }
    public int getValue() {
        return value;
    }

    // 改变当前的值
    public void setValue(int value) {
        // invalidate schedules onDraw, so the arc, number, label and dot all follow the new value;
        // no range is enforced, and values above 100 sweep past allAngle.
        this.value = value;
        invalidate();
    }

}
