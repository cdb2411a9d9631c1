/*
 * Runs the app from its manifest launch intent and follows it screen by screen. Each activity is
 * settled, its visible texts are printed, and the next activity it started with an explicit
 * component is built from that very intent. settle() grants whatever permissions are requested and
 * idles the main looper until either two seconds pass with no new request or an explicit launch
 * appears. The walk stops at the first screen that starts nothing, and that screen's decor view is
 * drawn into a PNG.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -B test -Pstart): launches the manifest's launcher activity as Android would,
 * grants the permissions it asks for, follows every screen the app opens until it rests, prints
 * each screen's texts and saves a screenshot of the last one as target/start-screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.pritefen.overtimeDiary");
        // The class comes from the launch intent's component, and the intent itself is passed to
        // the builder, so the activity sees the same action and extras as in a real launch.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        while (activity != null) {
            settle(activity);
            print(activity);
            // Taking the next started intent also removes it, so each launch is followed only
            // once; settle() has already drained the implicit ones.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and drawing into it relies on native
        // graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    /** Runs the main looper (timers included) until nothing new happens for a while. */
    private static void settle(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest handled = null;
        long quietSince = System.currentTimeMillis();
        // The two-second window restarts whenever a permission request is answered, so a chain of
        // requests keeps the loop running.
        while (System.currentTimeMillis() - quietSince < 2000) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Requests are compared by reference, so the same pending request is never answered
            // twice.
            if (request != null && request != handled) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                // One result per requested permission, all PERMISSION_GRANTED; for two permissions
                // this gives {0, 0}.
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                handled = request;
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent started = shadow.peekNextStartedActivity();
            // An intent with no component is a request to the system, such as the permission
            // dialog, and is consumed and logged. One with a component ends settling so that
            // start() can follow it.
            if (started != null && started.getComponent() == null) {
                System.out.println("  asked the system: " + shadow.getNextStartedActivity().getAction());
            } else if (started != null) {
                return;
            }
            // A real sleep gives background threads time to post their results to the main looper
            // between idles.
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("  texts: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown hides its whole subtree, so nothing below it is collected.
        if (!view.isShown()) {
            return;
        }
        // TextView subclasses such as buttons and edit fields count as well; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
