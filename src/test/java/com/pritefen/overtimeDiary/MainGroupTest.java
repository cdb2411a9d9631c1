/*
 * Builds MainGroupActivity from a menu list placed in DyApplication and checks that its tab strip
 * and embedded screens follow that list. Each test sets the list first, because the activity reads
 * it during setup. tabNames reads the tab labels in order, and shown checks which local activity
 * fills the content area. One list comes from the server's menu endpoint; the other is written
 * inline and includes an entry type that gets no tab.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.View.Home.HomeActivity;
import com.pritefen.overtimeDiary.View.MainGroupActivity;
import com.pritefen.overtimeDiary.View.Mine.MineActivity;
import com.pritefen.overtimeDiary.View.Statistics.StatisticsActivity;
import com.pritefen.overtimeDiary.View.Statistics.StatisticsTwoActivity;
import com.pritefen.overtimeDiary.models.bean.Menu;
import com.pritefen.overtimeDiary.models.bean.output.MenuOutput;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * J7: the main group's tabs come from the menu list and show each screen inside the group.
 */
public class MainGroupTest extends AppTest {

    /**
     * Built in each test after the menu list is set.
     */
    private MainGroupActivity group;

    private List<String> tabNames() {
        ViewGroup tabs = (ViewGroup) group.findViewById(R.id.main_group_tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** The group's screen of that menu type, asserted to be the one shown in the content area. */
    private Activity shown(String type, Class<?> expected) {
        // Local activities are keyed by the menu type string.
        Activity page = group.getLocalActivityManager().getActivity(type);
        assertEquals(expected, page.getClass());
        // The page's decor view being the first content child shows it is the screen on display,
        // not merely created.
        assertSame(page.getWindow().getDecorView(), ((ViewGroup) group.findViewById(R.id.main_group_content)).getChildAt(0));
        return page;
    }

    @Test
    public void tabsFollowTheServerMenuAndShowEachScreen() {
        loggedInUser("13800000701");
        // The server reply is run through Gson into MenuOutput, the same form the app receives.
        MenuOutput menu = new Gson().fromJson(post(ConstantURL.MENU_DETAILS).toString(), MenuOutput.class);
        DyApplication.setMenuList(menu.getData());
        group = Robolectric.buildActivity(MainGroupActivity.class).setup().get();
        // Creating the activity registers it in the static instance field.
        assertSame(group, MainGroupActivity.instance);
        assertEquals(Arrays.asList("首页", "统计", "网页统计", "我的"), tabNames());
        shown("home", HomeActivity.class);
        ViewGroup tabs = (ViewGroup) group.findViewById(R.id.main_group_tabs);
        click(tabs.getChildAt(1));
        // The "statistics" type opens StatisticsTwoActivity, while "web" opens StatisticsActivity
        // with a page URL in its intent.
        shown("statistics", StatisticsTwoActivity.class);
        click(tabs.getChildAt(2));
        assertEquals(ConstantURL.BASE_URL + "stat/page",
                shown("web", StatisticsActivity.class).getIntent().getStringExtra("statUrl"));
        click(tabs.getChildAt(3));
        shown("mine", MineActivity.class);
        click(tabs.getChildAt(0));
        shown("home", HomeActivity.class);
    }

    @Test
    public void tabsFollowAnotherMenuList() {
        loggedInUser("13800000702");
        // The "advert" entry is expected to produce no tab, leaving three tabs in list order.
        ArrayList<Menu> menu = new Gson().fromJson("[{name:'我的',type:'mine'},{name:'广告',type:'advert'},"
                + "{name:'首页',type:'home'},{name:'统计',type:'statistics'}]", new TypeToken<ArrayList<Menu>>() {
        }.getType());
        DyApplication.setMenuList(menu);
        group = Robolectric.buildActivity(MainGroupActivity.class).setup().get();
        assertEquals(Arrays.asList("我的", "首页", "统计"), tabNames());
        // The first listed entry, here "mine", is shown on start.
        shown("mine", MineActivity.class);
        click(((ViewGroup) group.findViewById(R.id.main_group_tabs)).getChildAt(1));
        shown("home", HomeActivity.class);
        // With no "web" entry, no web screen is ever created.
        assertNull(group.getLocalActivityManager().getActivity("web"));
    }
}
