/*
 * Checks the splash and first-run guide against the app's saved state: the first-run flag, the
 * saved phone and password, the granted permissions and the static menu list. Each splash is built
 * with Robolectric. The tests then wait for the menu list to fill and advance the main looper by
 * one second before checking which screen was opened. splash() grants every permission up front,
 * so later runs need no permission result sent back.
 */
package com.pritefen.overtimeDiary;

import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritefen.overtimeDiary.Common.ConstantPermission;
import com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity;
import com.pritefen.overtimeDiary.View.MainGroupActivity;
import com.pritefen.overtimeDiary.View.Welcome.WelcomFirst;
import com.pritefen.overtimeDiary.View.Welcome.WelcomActivity;
import com.pritefen.overtimeDiary.View.Welcome.WelcomeGender;
import com.pritefen.overtimeDiary.models.bean.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 start (splash) and J2 first-run guide.
 */
public class StartTest extends AppTest {

    /** J1 first run: push and image loader set up, permissions asked, menu loaded, guide after 1 s. */
    @Test
    public void firstRunAsksPermissionLoadsMenuAndOpensGuideAfterOneSecond() {
        // The application is created before each test, so its startup log and image loader state
        // can be checked before any activity exists.
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").toString().contains("init:"));
        assertTrue(ImageLoader.getInstance().isInited());
        // Emptied so that the wait below proves the splash itself loaded the menu.
        DyApplication.getMenuList().clear();

        WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // Robolectric records the permission request as a started ACTION_REQUEST_PERMISSIONS
        // intent, and taking it here also clears it before the later launch check.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Two grant results are passed back, all PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(menuLoaded());
        List<String> names = new ArrayList<>();
        for (Menu menu : DyApplication.getMenuList()) {
            names.add(menu.getName() + ":" + menu.getType());
        }
        assertEquals("[首页:home, 统计:statistics, 网页统计:web, 我的:mine]", names.toString());

        // After 900 ms of main-looper time nothing has been started; the next 100 ms reaches the
        // one-second delay, and the guide opens.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        started(splash, WelcomFirst.class);
        assertTrue(splash.isFinishing());
    }

    /** J1 later runs: login without a saved account, auto-login to main or profile setup, refused auto-login. */
    @Test
    public void laterRunsFollowTheSavedAccount() {
        // Marks the guide as seen, so every splash built below is a later run.
        app.setIsFirst(app, false);
        started(splash(), LoginAppActivity.class);

        String id = loggedInUser("13800000001");
        // With saved credentials, the splash logs in on its own, opens the main group and sets the
        // push alias to the user id.
        started(splash(), MainGroupActivity.class);
        assertEquals(id, pushAlias());

        // A freshly registered account saved as the current credentials is sent to gender setup
        // after its auto-login.
        String newId = register("13800000002", "pw2");
        app.setAppUserPhone("13800000002");
        app.setAppUserPassword("pw2");
        started(splash(), WelcomeGender.class);
        assertEquals(newId, app.getLoginUser().getId());

        // A wrong saved password sends the splash back to login, with the error shown as a toast.
        app.setAppUserPassword("wrong");
        started(splash(), LoginAppActivity.class);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** J2: the guide's button records the guide as seen and opens login. */
    @Test
    public void guideIsShownOnceThenLogin() {
        WelcomFirst guide = Robolectric.buildActivity(WelcomFirst.class).setup().get();
        // A fresh state counts as a first run, and the button clears that flag.
        assertTrue(app.getIsFirst(app));
        click(guide, R.id.tv_welcom_first_start);
        assertFalse(app.getIsFirst(app));
        started(guide, LoginAppActivity.class);
        assertTrue(guide.isFinishing());
    }

    /** Opens the splash with its permissions granted, waits for the menu and lets the 1 s delay pass. */
    private WelcomActivity splash() {
        DyApplication.getMenuList().clear();
        // Granting the whole permission array first means that no permission result has to be sent
        // back to the splash.
        shadowOf(app).grantPermissions(ConstantPermission.permArray);
        final WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        waitFor(menuLoaded());
        // One second of looper time passes the splash's delay; the test then polls until the
        // splash finishes, so each call returns in a known state.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        return splash;
    }

    private static Callable<Boolean> menuLoaded() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // True once any menu has been stored in the static list.
                return !DyApplication.getMenuList().isEmpty();
            }
        };
    }
}
