/*
 * Builds two custom views from Robolectric attribute sets and lays them out at fixed sizes. Each
 * view is drawn into Recorder, a Canvas subclass that notes what is drawn instead of painting it.
 * The tests compare the noted text sizes, arc sweeps and stroke widths, and line heights and
 * colours against values worked out from the same units. CreditScoreView's animation is advanced
 * by idling the main looper.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.pritefen.overtimeDiary.View.Views.LineEditText;
import com.pritefen.overtimeDiary.fugooUtil.view.CreditScoreView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25: custom views that no layout uses yet, built from XML attributes and drawn. */
public class CustomViewTest extends AppTest {

    /** The layout's sizes reach the drawing; the animation runs the value from 0 to its target. */
    @Test
    public void creditScoreViewDrawsAndAnimates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sp and dp strings are turned into pixel sizes by the view; px() converts the same
        // numbers for the expected values.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.mTextSize, "20sp")
                .addAttribute(R.attr.xTextSize, "16sp").addAttribute(R.attr.xxTextSize, "40sp")
                .addAttribute(R.attr.arcWidth, "12dp").build();
        CreditScoreView view = new CreditScoreView(activity, attrs);
        Recorder canvas = draw(view);
        // The value, the percent sign and the status text are drawn in this order, each at its own
        // size.
        assertEquals("80@" + px(TypedValue.COMPLEX_UNIT_SP, 40), canvas.texts.get(0));
        assertEquals("%@" + px(TypedValue.COMPLEX_UNIT_SP, 20), canvas.texts.get(1));
        assertEquals("信用良好@" + px(TypedValue.COMPLEX_UNIT_SP, 16), canvas.texts.get(2));
        // The third arc's sweep is 2.2 degrees per point: 80 × 2.2 = 176, and at 45 it is 99.
        assertEquals("176.0@" + px(TypedValue.COMPLEX_UNIT_DIP, 12), canvas.arcs.get(2));
        view.showProgressWithAnimation(45);
        // The animation starts from 0, so the value is 0 right after the call.
        assertEquals(0, view.getValue());
        // Three seconds of looper time is enough for the animation to reach its target.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(45, view.getValue());
        canvas = draw(view);
        assertEquals("45@" + px(TypedValue.COMPLEX_UNIT_SP, 40), canvas.texts.get(0));
        // At 45 the status text changes to a different label.
        assertEquals("信用堪忧@" + px(TypedValue.COMPLEX_UNIT_SP, 16), canvas.texts.get(2));
        assertEquals("99.0@" + px(TypedValue.COMPLEX_UNIT_DIP, 12), canvas.arcs.get(2));
    }

    /** The underline sits 2 px above the bottom, blue when focused and grey otherwise. */
    @Test
    public void lineEditTextUnderline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // The focusable root takes focus first, so the edit text starts unfocused and draws the
        // grey line.
        root.setFocusableInTouchMode(true);
        LineEditText edit = new LineEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.hint, "请输入").build());
        root.addView(edit);
        activity.setContentView(root);
        root.requestFocus();
        Recorder canvas = draw(edit);
        // The last line drawn is the underline, at 48 for the 50 px height used in draw().
        assertEquals("48.0@" + Color.parseColor("#BEBEBE"), canvas.lines.get(canvas.lines.size() - 1));
        assertTrue(edit.requestFocus());
        canvas = draw(edit);
        assertEquals("48.0@" + Color.parseColor("#3C82D2"), canvas.lines.get(canvas.lines.size() - 1));
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, app.getResources().getDisplayMetrics());
    }

    private static Recorder draw(View view) {
        // 400 px wide; 50 px high for the edit text so its underline position is known, 300
        // otherwise.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view instanceof LineEditText ? 50 : 300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    /** A canvas that notes the texts (with sizes), arcs (sweep and stroke width) and lines (y and colour) drawn. */
    private static class Recorder extends Canvas {
        final List<String> texts = new ArrayList<String>();
        final List<String> arcs = new ArrayList<String>();
        final List<String> lines = new ArrayList<String>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Both sides of the assertions form the float as a string in the same way, so equal
            // sizes match exactly.
            texts.add(text + "@" + paint.getTextSize());
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arcs.add(sweepAngle + "@" + paint.getStrokeWidth());
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(startY + "@" + paint.getColor());
        }
    }
}
