/*
 * Drives the settings, about and feedback screens in Robolectric and checks what each action
 * leaves behind: login state and push alias, started intents, clipboard text, toasts and the
 * feedback stored by StandInServer. Most steps click a view, answer the dialog it opens through
 * dialogWith, and then read the next started intent from the activity's shadow, so intents are
 * checked in the order they were started. The logout tests call settings() first, because it
 * builds the logged-in account, the push alias, the menu list and the live main group that the
 * assertions inspect. Delayed launches are reached by idling the main looper, and the asynchronous
 * upload is awaited with waitFor.
 */
package com.pritefen.overtimeDiary;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.View.AppUser.LoginAppActivity;
import com.pritefen.overtimeDiary.View.MainGroupActivity;
import com.pritefen.overtimeDiary.View.Mine.AboutActivity;
import com.pritefen.overtimeDiary.View.Mine.FeedbackActivity;
import com.pritefen.overtimeDiary.View.Mine.SetActivity;
import com.pritefen.overtimeDiary.models.bean.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 settings and logout, J21 about, J22 feedback. */
public class SettingsTest extends AppTest {

    /** J20: confirming logout clears the account and alias, opens login, closes the main group and settings. */
    @Test
    public void logoutAfterConfirming() {
        SetActivity set = settings();
        // Taken before the logout, so the later finishing check reads the main group instance that
        // exists at this point.
        MainGroupActivity main = MainGroupActivity.instance;
        click(set, R.id.tv_mine_set_login_out);
        // The confirm button belongs to the dialog opened by the logout click, so it is looked up
        // through dialogWith rather than in the activity.
        click(dialogWith(R.id.dialog_confirm).findViewById(R.id.dialog_confirm));
        assertFalse(app.isLogin());
        assertNull(app.getLoginUser().getPhone());
        // The alias was non-null after settings() set it, so null here shows that the logout
        // cleared it.
        assertNull(pushAlias());
        started(set, LoginAppActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
    }

    /** Cancelling keeps everything; about and feedback open their screens. */
    @Test
    public void cancelKeepsAccountAndLinksOpen() {
        SetActivity set = settings();
        click(set, R.id.tv_mine_set_login_out);
        click(dialogWith(R.id.dialog_cancel).findViewById(R.id.dialog_cancel));
        assertTrue(app.isLogin());
        assertNotNull(pushAlias());
        assertFalse(MainGroupActivity.instance.isFinishing());
        assertFalse(set.isFinishing());
        // No started intent means cancelling opened nothing, which leaves the about and feedback
        // clicks below as the only launches checked.
        assertNull(shadowOf(set).getNextStartedActivity());
        click(set, R.id.rl_mine_set_about_us);
        started(set, AboutActivity.class);
        click(set, R.id.ll_mine_set_feedback);
        started(set, FeedbackActivity.class);
    }

    /** J21: WeChat id copied, QQ chat and group pages, phone call after confirming. */
    @Test
    public void aboutContacts() {
        // Set before AboutActivity is built; the clipboard and chat uri checks below expect
        // exactly these values.
        app.setWeixinService("wx_service");
        app.setQqService("800000000");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.ll_we_chat);
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_service", clip.getText().toString());
        click(about, R.id.ll_qq);
        // The chat page is not opened at once: its intent is started only after 500 ms of
        // main-looper time, so a check made before idling must find nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent qq = shadowOf(about).getNextStartedActivity();
        // Only the prefix is fixed: it must carry the uin set above, 800000000, and more query
        // parameters follow the trailing '&'.
        assertTrue(qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=crm&uin=800000000&"));
        click(about, R.id.rl_qq_group);
        // The group page is also started after a delay, so the looper is idled again before its
        // intent is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent group = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertTrue(group.getDataString().startsWith("http://jq.qq.com/"));
        click(about, R.id.rl_phone);
        // Calling needs a confirmation; only after it is a CALL intent with a tel: uri started.
        click(dialogWith(R.id.dialog_confirm).findViewById(R.id.dialog_confirm));
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }

    /** J21: the other app is missing: off wifi the download asks first, on wifi it opens directly. */
    @Test
    public void aboutOtherAppDownload() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.rl_open_other_app);
        // With no wifi network, the first click only opens a confirmation dialog, so nothing is
        // started yet.
        assertNull(shadowOf(about).getNextStartedActivity());
        click(dialogWith(R.id.dialog_confirm).findViewById(R.id.dialog_confirm));
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith(".apk"));
        ConnectivityManager cm = (ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected wifi network the active one, so the same click must now start the
        // download without asking.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(about, R.id.rl_open_other_app);
        // Compared with the first download's uri, so both paths must lead to the same package
        // file.
        assertEquals(download.getData(), shadowOf(about).getNextStartedActivity().getData());
    }

    /** J22: text, contact and an album photo reach the server as multipart; the screen closes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackWithAlbumPhoto() throws Exception {
        String id = loggedInUser("13800000022");
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        File photo = new File(feedback.getFilesDir(), "photo.jpg");
        // A real 40x30 JPEG in the app's files dir gives the album pick an image it can decode;
        // native graphics mode makes Bitmap.compress write actual JPEG bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        click(feedback, R.id.img_mine_set_feed_1);
        // The second dialog choice opens the album, as the ACTION_PICK check below confirms.
        click(dialogWith(R.id.call_two).findViewById(R.id.call_two));
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a file uri fills the first slot and makes the second slot visible for another
        // picture.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.img_mine_set_feed_2).getVisibility());
        // A cancelled camera (slot 2) adds nothing; an album picture given as a content uri replaces slot 1's.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // On slot 2 the first dialog choice is the camera; storage was marked mounted just before
        // this click.
        click(feedback, R.id.img_mine_set_feed_2);
        click(dialogWith(R.id.call_one).findViewById(R.id.call_one));
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // The same JPEG bytes are served for a content uri through the shadow content resolver.
        // The supplier makes a fresh stream on each open, so the image can be read more than once.
        final byte[] bytes = Files.readAllBytes(photo.toPath());
        Uri content = Uri.parse("content://media/external/images/media/7");
        shadowOf(feedback.getContentResolver()).registerInputStreamSupplier(content, () -> new ByteArrayInputStream(bytes));
        click(feedback, R.id.img_mine_set_feed_1);
        click(dialogWith(R.id.call_two).findViewById(R.id.call_two));
        pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // Picking the content uri from slot 1 replaces the file picture held there.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(content));
        type(feedback, R.id.et_mine_set_feed_content, "统计页希望加上周报");
        type(feedback, R.id.et_mine_set_feed_phone, "qq 12345");
        click(feedback, R.id.et_mine_set_feed_next);
        // The upload is asynchronous, so the test polls until the activity finishes itself.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = StandInServer.feedbacks().get(0);
        assertEquals(id, saved.get("userId"));
        assertEquals("统计页希望加上周报", saved.get("content"));
        assertEquals("qq 12345", saved.get("contact"));
        // One file: slot 1 holds the content-uri picture, and the cancelled camera added nothing
        // to slot 2.
        assertEquals(1, ((List<?>) saved.get("files")).size());
    }

    /** Settings of a logged-in user with push alias set, the main group alive behind it. */
    private SetActivity settings() {
        // A logged-in account is what the visibility check on the logout entry below relies on.
        loggedInUser("13800000020");
        // Sets the push alias, which the cancel test expects to stay non-null and the logout test
        // expects to be cleared.
        CommonUtil.jPushSet(app);
        // The menu comes from the server's MENU_DETAILS data and is stored before
        // MainGroupActivity is built, so the main group starts with the server's menu.
        List<Menu> menus = new Gson().fromJson(post(ConstantURL.MENU_DETAILS).get("data"),
                new TypeToken<List<Menu>>() {
                }.getType());
        DyApplication.setMenuList(new ArrayList<Menu>(menus));
        // Built only to leave a main group running behind settings; the tests reach it through
        // MainGroupActivity.instance.
        Robolectric.buildActivity(MainGroupActivity.class).setup();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Guards the setup: the logout entry must be shown before any test clicks it.
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_mine_set_login_out).getVisibility());
        return set;
    }
}
