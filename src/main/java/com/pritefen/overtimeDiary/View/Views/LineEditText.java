/*
 * Single-line text field that draws its own underline two pixels above its bottom edge, in blue
 * while focused and grey otherwise.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
    private Paint mPaint;
    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLUE);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isFocused()){
            mPaint.setColor(Color.parseColor("#3C82D2"));
        }else{
            mPaint.setColor(Color.parseColor("#BEBEBE"));
        }
        canvas.drawLine(0, this.getHeight() - 2, this.getWidth() - 1,
                this.getHeight() - 2, mPaint);
    }
}
