/*
 * Adds a tap-to-clear icon to a text field. Every constructor runs clearFoundtion, which loads the
 * icon and keeps it in the right-hand compound drawable slot only while the text is non-empty.
 * Releasing a touch over that slot clears the text.
 */
package com.pritefen.overtimeDiary.Util.ClearEditTextUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击图标清空内容。
 */
public class ClearEditText extends EditText implements ClearEditTextInterface {

    /**
     * 清除图标
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        clearFoundtion();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearFoundtion();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearFoundtion();
    }

    @Override
    public void clearFoundtion() {
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") from the touch listener, so
                // clearing the text also hides the icon.
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 抬起位置落在右侧图标范围内时清空
                if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
                    // The hit zone is the icon's width, measured leftward from the inner right
                    // edge. For example, width 500, right padding 20 and icon 48 give x from 432
                    // to 480.
                    int right = getWidth() - getPaddingRight();
                    int left = right - mClearDrawable.getBounds().width();
                    if (event.getX() >= left && event.getX() <= right) {
                        setText("");
                    }
                }
                // Returning false lets the field's own touch handling, such as focus and cursor
                // placement, still run.
                return false;
            }
        });
        // Text set by the super constructor arrives before the watcher is attached, so the icon
        // state is set once here.
        setClearIconVisible(getText().length() > 0);
    }

    /**
     * 显示或隐藏清除图标，保留其它方向的图标
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; slots 0, 1 and 3 are passed back unchanged, so other icons
        // survive.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
