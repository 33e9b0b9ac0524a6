/*
 * Runs IntroActivity under Robolectric against a MockWebServer that answers the app-info request,
 * covering permissions, first-run defaults, maintenance and update dialogs, and the timed move to
 * MainActivity. Each test enqueues its JSON answer before starting the activity, because the
 * request is made during setup. AsyncTask work runs inline and its result is posted to the main
 * looper, so idling the looper delivers it. The server URL, local store and cookie set are static,
 * so they are reset before every test.
 */
package co.kr.brarebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;


import co.kr.brarebex.util.Global;

import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.WebUtilsCookieSet;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * The four permissions the intro checks; the order matters for the grant-result arrays below,
     * where the second entry is the denied one. AppLauncher and PushNotificationTest reuse this
     * list.
     */
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA"};

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The mock server listens on a random port, so the app must be pointed at it before any
        // activity reads the URL.
        Global.SERVER_URL = "http://127.0.0.1:" + server.getPort();
        // Removing both singletons makes every test behave like a fresh install.
        LocalMemory.remove();
        WebUtilsCookieSet.remove();
        // the app-info request runs inline; its result is posted to the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The JSON has the same success envelope each time; only the version string and the Y/N enable
     * and force flags vary.
     */
    static MockResponse siteInfoResponse(String version, String enable, String force) {
        return new MockResponse().setBody("{\"error\":\"success\",\"error_code\":\"10000\",\"data\":"
                + "{\"retail_android_ver\":\"" + version + "\",\"retail_is_enable\":\"" + enable
                + "\",\"retail_is_force\":\"" + force + "\"}}");
    }

    private void siteInfo(String version, String enable, String force) {
        server.enqueue(siteInfoResponse(version, enable, force));
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * setup runs create, start and resume; idling then delivers the posted app-info result, so any
     * dialog or delayed move already exists when this returns.
     */
    private IntroActivity start(Intent intent) {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Idling runs work the click handler posts, such as finishing or starting an activity.
     */
    private static void click(Button button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void firstRunStoresDefaultsAndLaterRunLoadsSavedLogin() throws Exception {
        grant();
        siteInfo("1.0.0", "Y", "N");
        // With nothing stored, the first start writes the defaults asserted below.
        start(new Intent());

        LocalMemory memory = LocalMemory.getInstance().open();
        assertEquals("N", memory.call("app.first.run"));
        assertEquals("", memory.call("app.local.id"));
        assertEquals("N", memory.call("app.local.autologin"));
        assertEquals("Y", memory.call("app.local.push.alarm.enable"));
        assertEquals("", memory.call("app.local.roomid"));
        assertCookieSyncOn();

        // Stored login values are read into Global.mUserData on the next start, while is_login
        // stays false because nothing logged in.
        memory.save("app.local.id", "tireuser");
        memory.save("app.local.autologin", "Y");
        siteInfo("1.0.0", "Y", "N");
        start(new Intent());
        assertEquals("tireuser", Global.mUserData.localUserId);
        assertTrue(Global.mUserData.localIsAutoLogin);
        assertFalse(Global.mUserData.is_login);
    }

    private static void assertCookieSyncOn() {
        assertTrue(WebUtilsCookieSet.getInstance().getCookieManager() != null);
        // The cookie set's root URL must end with the main web page path.
        assertTrue(WebUtilsCookieSet.getInstance().getCookieManagerForRootDomain().endsWith("/Mobile/index_retail"));
    }

    @Test
    public void grantedPermissionsGoStraightToTheAppInfoCheck() throws Exception {
        grant();
        siteInfo("1.0.0", "Y", "N");
        start(new Intent());

        // Exactly one request was made, and its path is checked verbatim, including the leading
        // double slash.
        assertEquals("//siteinfo/listview?rendtype=m", server.takeRequest().getPath());
    }

    @Test
    public void deniedPermissionShowsSettingsDialogAndChecksAgainOnReturn() throws Exception {
        // Without grant(), the intro asks for permissions with request code 100 and makes no
        // network request yet.
        siteInfo("1.0.0", "Y", "N");
        IntroActivity activity = start(new Intent());
        assertEquals(0, server.getRequestCount());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A single denied entry (the second) is enough to bring up the settings dialog.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = latestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("앱 설정 화면에서"));
        assertEquals("닫기", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        shadowOf(activity).clearNextStartedActivities();
        // The positive button opens this package's application details screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:co.kr.brarebex", settings.getDataString());

        // Permissions are granted before returning. Even a cancelled result makes the intro check
        // again, and then it sends the app-info request.
        grant();
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("//siteinfo/listview?rendtype=m", server.takeRequest().getPath());
    }

    @Test
    public void closeOnDeniedDialogFinishes() {
        IntroActivity activity = start(new Intent());
        // -1 is the value of PERMISSION_DENIED, here for all four permissions.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{-1, -1, -1, -1});
        click(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upToDateAppMovesToMainScreenWithLinkUrlAfterTheIntroDelay() {
        grant();
        // The server version is older than the installed one, so the force flag has no effect and
        // the intro proceeds.
        siteInfo("0.9.9", "Y", "Y");
        IntroActivity activity = start(new Intent().putExtra("linkurl", "/order_list?seq=3"));

        // Nothing has started at 1100 ms but MainActivity has by 1200 ms, so the intro delay falls
        // within that range.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The incoming linkurl extra is passed on to MainActivity unchanged.
        assertEquals("/order_list?seq=3", next.getStringExtra("linkurl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void maintenanceShowsCloseDialog() {
        grant();
        // An enable flag of N shows the maintenance dialog even though version 1.0.0 needs no
        // update.
        siteInfo("1.0.0", "N", "N");
        IntroActivity activity = start(new Intent());

        AlertDialog dialog = latestDialog();
        assertEquals("서버 점검중 입니다.", shadowOf(dialog).getMessage().toString());
        Button close = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("종료하기", close.getText());
        click(close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateOffersOnlyTheMarket() {
        grant();
        // A newer version with force Y shows message 01 with the negative button hidden, leaving
        // only the market button.
        siteInfo("1.0.1", "Y", "Y");
        IntroActivity activity = start(new Intent());

        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.app_update_txt_01), shadowOf(dialog).getMessage().toString());
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent market = shadowOf(activity).getNextStartedActivity();
        // The positive button opens the market details page for this package, and the intro
        // finishes.
        assertEquals("market://details?id=co.kr.brarebex", market.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionsAreComparedPartByPart() {
        grant();
        // "1.1" counts as newer when compared part by part, so it also gets the forced-update
        // message.
        siteInfo("1.1", "Y", "Y");
        IntroActivity activity = start(new Intent());
        assertEquals(activity.getString(R.string.app_update_txt_01), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void optionalUpdateLaterGoesOnToMainScreen() {
        grant();
        // Force N gives message 02 with a "later" button.
        siteInfo("1.0.1", "Y", "N");
        IntroActivity activity = start(new Intent());

        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.app_update_txt_02), shadowOf(dialog).getMessage().toString());
        Button later = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("나중에", later.getText());
        click(later);
        // After "later", the usual intro delay runs before MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverErrorOrBadJsonStaysOnTheIntro() {
        grant();
        // One response is used per loop pass: first an HTTP 500, then a body that is not JSON.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("<html>maintenance</html>"));
        for (int i = 0; i < 2; i++) {
            IntroActivity activity = start(new Intent());
            // Two seconds is past the intro delay, so the absence of a started activity is
            // meaningful.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(ShadowAlertDialog.getLatestDialog());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            // Back presses are ignored while the intro waits.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        }
        // Each start makes one request, with no retries.
        assertEquals(2, server.getRequestCount());
    }
}
