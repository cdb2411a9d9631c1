/*
 * Hosts the main tabbed screen as an ActivityGroup. onCreate builds one TextView tab for each menu
 * from DyApplication.getMenuList whose type pageOf maps to a page, then shows the first tab.
 * showTab starts that page's Activity through the local activity manager, using the menu type as
 * its id, and puts the page's decor view into the content frame. menuList and tabList stay
 * parallel, so index i in each refers to the same channel. The static instance lets other screens
 * reach the live main screen.
 */
package com.pritefen.overtimeDiary.View;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Home.HomeActivity;
import com.pritefen.overtimeDiary.View.Mine.MineActivity;
import com.pritefen.overtimeDiary.View.Statistics.StatisticsActivity;
import com.pritefen.overtimeDiary.View.Statistics.StatisticsTwoActivity;
import com.pritefen.overtimeDiary.models.bean.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部频道标签由启动页加载的菜单列表生成，点击标签在上方显示对应页面
 */
public class MainGroupActivity extends ActivityGroup {
    /**
     * 当前主界面，退出登录时关闭
     */
    public static MainGroupActivity instance;
    private FrameLayout flContent;
    private LinearLayout llTabs;
    /**
     * Only menus with a page are kept here, so an index in this list matches the tab at the same
     * index in tabList.
     */
    private List<Menu> menuList = new ArrayList<>();//有页面的频道
    private List<TextView> tabList = new ArrayList<>();//频道标签
    /**
     * Starts at -1 so that the first showTab(0) is not skipped as a repeat.
     */
    private int current = -1;//当前频道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_group);
        instance = this;
        flContent = (FrameLayout) findViewById(R.id.main_group_content);
        llTabs = (LinearLayout) findViewById(R.id.main_group_tabs);
        initTabs();
        // When no menu maps to a page, no tab is shown and the content frame stays empty.
        if (menuList.size() > 0) {
            showTab(0);
        }
    }

    /**
     * 按菜单列表生成频道标签
     */
    private void initTabs() {
        for (Menu menu : DyApplication.getMenuList()) {
            // pageOf returns null for a missing or unknown type.
            if (pageOf(menu) == null) {//没有对应页面的频道不显示
                continue;
            }
            // The index is taken before the add, so it equals this menu's slot in menuList.
            // Example: menus [home, unknown, mine] give home index 0 and mine index 1, because the
            // unknown one is skipped.
            final int index = menuList.size();
            menuList.add(menu);
            TextView tab = new TextView(this);
            tab.setText(menu.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(getResources().getColor(R.color.text_black));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // A width of 0 with weight 1 shares the bar's width equally among all tabs.
            llTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabList.add(tab);
        }
    }

    /**
     * 频道对应的页面
     */
    private Class<?> pageOf(Menu menu) {
        // A switch on a null String throws NullPointerException, so a null type is handled first.
        if (menu.getType() == null) {
            return null;
        }
        switch (menu.getType()) {
            case "home":
                return HomeActivity.class;
            case "statistics":
                return StatisticsTwoActivity.class;
            case "web":
                return StatisticsActivity.class;
            case "mine":
                return MineActivity.class;
            default:
                return null;
        }
    }

    /**
     * 显示某个频道的页面
     */
    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        current = index;
        Menu menu = menuList.get(index);
        // pageOf cannot return null here, because initTabs only keeps menus that have a page.
        Intent intent = new Intent(this, pageOf(menu));
        // Only web channels receive their URL, passed in the "statUrl" extra.
        if ("web".equals(menu.getType())) {
            intent.putExtra("statUrl", menu.getUrl());
        }
        // The menu type is used as the id in the local activity manager, so each type has one id
        // there.
        View page = getLocalActivityManager().startActivity(menu.getType(), intent).getDecorView();
        // The frame holds only the current page's decor view at any time.
        flContent.removeAllViews();
        flContent.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The selected tab turns blue and every other tab turns black.
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setTextColor(getResources().getColor(i == index ? R.color.text_blue : R.color.text_black));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this object, so a newer main screen
        // created earlier keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
