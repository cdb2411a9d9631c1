/*
 * Shows a full-width dialog with up to three option rows and a cancel row, labelled from the
 * options array. It reports the tapped row to a BottomClick listener and then dismisses. The
 * layout is built in onCreate, so options is read when the dialog is first created. The listener
 * is read only at tap time, so it can be set before or after show.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.ScreenUtil;

public class UserPhotoViewDialog extends Dialog implements View.OnClickListener {
    private BottomClick bottomClick;
    private String[] options;

    public UserPhotoViewDialog(Context context, int themeResId, String[] options) {
        super(context, themeResId);
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LinearLayout.inflate(getContext(), R.layout.layout_call_phones, null);
        // The width is the screen width from ScreenUtil, so the panel spans the display; the
        // height wraps its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getInstance(getContext()).getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        setContentView(contentView, layoutParams);

        TextView call_one = (TextView) findViewById(R.id.call_one);
        TextView call_two = (TextView) findViewById(R.id.call_two);
        TextView call_three = (TextView) findViewById(R.id.call_three);
        TextView cancel = (TextView) findViewById(R.id.cancel);

        // options must be non-null. Rows beyond the array's length are hidden. A length of 0 or
        // above 3 matches no branch and leaves all rows showing the layout's own text.
        int size = options.length;
        if (size == 3){
            call_one.setText(options[0]);
            call_two.setText(options[1]);
            call_three.setText(options[2]);
        } else if (size == 2){
            call_one.setText(options[0]);
            call_two.setText(options[1]);
            call_three.setVisibility(View.GONE);
        } else if (size == 1){
            call_one.setText(options[0]);
            call_two.setVisibility(View.GONE);
            call_three.setVisibility(View.GONE);
        }

        call_one.setOnClickListener(this);
        call_two.setOnClickListener(this);
        call_three.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setBottomClick(BottomClick bottomClick) {
        this.bottomClick = bottomClick;
    }

    @Override
    public void onClick(View v) {
        // Option rows report 1, 2 and 3, and cancel reports 0. Every row dismisses the dialog even
        // when no listener is set.
        switch (v.getId()) {
            case R.id.call_one:
                if (bottomClick != null) {
                    bottomClick.clickItem(1);
                }
                dismiss();
                break;
            case R.id.call_two:
                if (bottomClick != null) {
                    bottomClick.clickItem(2);
                }
                dismiss();
                break;
            case R.id.call_three:
                if (bottomClick != null) {
                    bottomClick.clickItem(3);
                }
                dismiss();
                break;
            case R.id.cancel:
                if (bottomClick != null) {
                    bottomClick.clickItem(0);
                }
                dismiss();
                break;
        }

    }

    /**
     * Receives the tapped row: 1 to 3 for the options, 0 for cancel.
     */
    public interface BottomClick {
        void clickItem(int position);
    }
}
