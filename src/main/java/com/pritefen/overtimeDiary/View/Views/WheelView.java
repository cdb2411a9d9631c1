/*
 * Uses the platform NumberPicker so that its values 0 to n minus 1 index a list of strings.
 * setWheelItemList sets the value range and the displayed texts. A value-change listener,
 * installed once at construction, maps each new value back to its index and string for
 * SelectListener. The listener field is read only when a change fires, so it may be set before or
 * after the list.
 */
package com.pritefen.overtimeDiary.View.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：在平台的 NumberPicker 上显示一组文字，滚到某项时回调 SelectListener。
 */
public class WheelView extends NumberPicker {
    private List<String> itemList = new ArrayList<>();
    private SelectListener selectListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 只能滚动选择，不弹出键盘编辑
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Values outside the current list are ignored, for example value 0 when the list is empty
        // and the range is 0 to 0.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (selectListener != null && newVal >= 0 && newVal < itemList.size()) {
                    selectListener.onSelect(newVal, itemList.get(newVal));
                }
            }
        });
    }

    /**
     * 设置滚轮显示的文字列表
     */
    public void setWheelItemList(List<String> list) {
        // The given list itself is kept, while the displayed texts are a separate array made
        // below.
        itemList = list == null ? new ArrayList<String>() : list;
        // 先清空显示内容，再改范围，否则旧的显示数组长度可能不够
        setDisplayedValues(null);
        setMinValue(0);
        if (itemList.isEmpty()) {
            // An empty list leaves a single blank slot with no displayed texts and no wrap change.
            setMaxValue(0);
            return;
        }
        setMaxValue(itemList.size() - 1);
        // Example: five items give range 0 to 4 and wrap, while three items stop at both ends.
        setDisplayedValues(itemList.toArray(new String[itemList.size()]));
        // 项数太少时不循环滚动
        setWrapSelectorWheel(itemList.size() > 3);
    }

    /**
     * 选中第 index 项
     */
    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 滚动到某项时回调
     */
    public interface SelectListener {
        void onSelect(int index, String item);
    }
}
