/*
 * Holds the items for one row's menu, in the order they were added. SwipeMenuListView creates one
 * per row, lets the creator fill it and passes it back in click callbacks.
 */
package com.pritefen.overtimeDiary.View.Views.SwipeMenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按添加顺序保存菜单项，添加顺序即点击回调里的 index。
 */
public class SwipeMenu {
    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so anything a caller adds or removes changes this menu.
        return menuItems;
    }
}
