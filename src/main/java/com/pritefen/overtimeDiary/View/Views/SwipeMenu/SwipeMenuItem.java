/*
 * Plain settings for one menu button, read by SwipeMenuListView.buildMenu. The title size is in sp
 * and defaults to 14, the colour defaults to white, and the width is in pixels.
 */
package com.pritefen.overtimeDiary.View.Views.SwipeMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一项：标题、字号（sp）、颜色、背景和宽度（像素）。
 */
public class SwipeMenuItem {
    private Context context;
    private String title;
    private int titleSize = 14;
    private int titleColor = Color.WHITE;
    /**
     * When this is null, the button keeps the TextView's default background.
     */
    private Drawable background;
    /**
     * A width of 0 or less makes the button wrap its text. Before measurement, getMenuWidth counts
     * such a width as 0.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
