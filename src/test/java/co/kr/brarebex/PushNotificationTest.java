/*
 * Delivers push intents straight to GCMIntentService and checks the posted notification, the badge
 * broadcast and the stored token. It then opens NotificationActivity as a notification tap would,
 * both with MainActivity alive and without it. The notification counter and stores are static, so
 * setUp resets them. It also points the server URL at a mock server, which is needed only when a
 * tap goes through the intro.
 */
package co.kr.brarebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.kr.brarebex.util.Global;

import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.WebUtilsCookieSet;

import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private MockWebServer server;
    private NotificationManager notificationManager;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Global.SERVER_URL = "http://127.0.0.1:" + server.getPort();
        // The static counter would otherwise carry over from earlier tests and change the numbers
        // asserted below.
        Global.notificationCount = 0;
        LocalMemory.remove();
        WebUtilsCookieSet.remove();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        notificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void deliver(Intent intent) {
        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }

    /**
     * The receive action carries both extras URL-encoded, as the service decodes them.
     */
    private static Intent message(String message, String linkurl) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message).putExtra("linkurl", linkurl);
    }

    @Test
    public void messagesPostOneDecodedNotificationCountingFromTheSecond() {
        // "+" decodes to a space, and the encoded link decodes to /order_list?seq=3.
        deliver(message("%EC%98%A4%EB%8A%98+%ED%95%A0%EC%9D%B8", "%2Forder_list%3Fseq%3D3"));
        // Messages are read back under this fixed id, so a later message replaces the earlier one.
        Notification first = shadowOf(notificationManager).getNotification(818971213);
        assertEquals("알림", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("오늘 할인", first.extras.getString(Notification.EXTRA_TEXT));
        // The first message shows no number; counting starts with the second, which shows 2.
        assertEquals(0, first.number);
        assertTrue((first.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(R.mipmap.ic_launcher, first.getSmallIcon().getResId());

        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Y", tap.getStringExtra("push"));
        assertEquals("/order_list?seq=3", tap.getStringExtra("linkurl"));

        deliver(message("second", "%2Fmypage"));
        Notification second = shadowOf(notificationManager).getNotification(818971213);
        assertEquals(2, second.number);
        // Still only one notification after two messages.
        assertEquals(1, shadowOf(notificationManager).size());

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The latest broadcast is the badge update, carrying count 2 and the intro class name.
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(2, badge.getIntExtra("badge_count", 0));
        assertEquals("co.kr.brarebex.IntroActivity", badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void badlyEncodedLinkStillPostsTheNotification() {
        // "100%" is not a valid percent escape, so the link falls back to an empty string, but the
        // message is still posted.
        deliver(message("hello", "/event?rate=100%"));
        Notification notification = shadowOf(notificationManager).getNotification(818971213);
        assertEquals("hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("linkurl"));
    }

    @Test
    public void registrationStoresTokenAndErrorsAreOnlyLogged() {
        // A registration_id extra becomes the stored token.
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-77"));
        assertEquals("reg-77", Global.deviceGCMToken);

        // Error and unregistered intents leave the token unchanged and post nothing.
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "co.kr.brarebex"));
        assertEquals("reg-77", Global.deviceGCMToken);
        assertNull(shadowOf(notificationManager).getNotification(818971213));
    }

    private ActivityController<MainActivity> openMain() {
        // MainActivity is built here without the intro, so the stores it reads are created first.
        LocalMemory.create(RuntimeEnvironment.getApplication());
        WebUtilsCookieSet.create(RuntimeEnvironment.getApplication(), Global.SERVER_URL + "/Mobile/index_retail");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void tapWithMainScreenOpenLoadsTheLinkThere() {
        ActivityController<MainActivity> main = openMain();

        // With MainActivity alive, the tapped link loads in its WebView under index_retail, and
        // the tap activity finishes.
        NotificationActivity tapped = Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("linkurl", "/mypage")).setup().get();
        assertEquals(Global.SERVER_URL + "/Mobile/index_retail/mypage", shadowOf(main.get().xmlWvWebBrowser).getLastLoadedUrl());
        assertTrue(tapped.isFinishing());

        // An empty target_id gives the same error toast as a missing one.
        Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("linkurl", "app://link?control=openchat&target_id=")).setup();
        assertEquals("채팅방 열기 오류입니다.", ShadowToast.getTextOfLatestToast());
        // Destroying it stops its static instance from reaching later tests.
        main.destroy();
    }

    @Test
    public void tapWithoutMainScreenGoesThroughTheIntro() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IntroActivityTest.PERMISSIONS);
        // The intro started by the tap needs an app-info answer before it can move on.
        server.enqueue(IntroActivityTest.siteInfoResponse("1.0.0", "Y", "N"));

        NotificationActivity tapped = Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("linkurl", "/mypage")).setup().get();
        // With no MainActivity, the tap starts IntroActivity and carries the link in that intent.
        Intent intro = shadowOf(tapped).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(tapped.isFinishing());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // 1200 ms is past the intro delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent main = shadowOf(introActivity).getNextStartedActivity();

        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The link passed through the intro and is loaded under index_retail.
        assertEquals(Global.SERVER_URL + "/Mobile/index_retail/mypage", shadowOf(mainController.get().xmlWvWebBrowser).getLastLoadedUrl());
        mainController.destroy();
    }
}
