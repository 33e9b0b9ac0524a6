package co.kr.brarebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import co.kr.brarebex.util.CustomWebChromeClient;
import co.kr.brarebex.util.CustomWebViewManager;
import co.kr.brarebex.util.Global;

import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.WebUtilsCookieSet;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Nothing listens here; the tests only compare URL strings built from this value.
     */
    private static final String SERVER = "http://127.0.0.1:8089";
    private static final String HOME = SERVER + "/Mobile/index_retail";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CustomWebViewManager web;

    @Before
    public void setUp() {
        // Set before any activity is built, because MainActivity builds its URLs from it.
        Global.SERVER_URL = SERVER;
        LocalMemory.remove();
        LocalMemory.create(RuntimeEnvironment.getApplication());
        // These two values become the userid and is_auto parameters of the start URL.
        LocalMemory.getInstance().open().save("app.local.id", "tireuser");
        LocalMemory.getInstance().open().save("app.local.autologin", "Y");
        WebUtilsCookieSet.remove();
        WebUtilsCookieSet.create(RuntimeEnvironment.getApplication(), HOME);
    }

    @After
    public void tearDown() {
        // MainActivity keeps a static instance until it is destroyed
        if (!activity.isDestroyed()) {
            // Skipped when a test such as leavingTheMainScreenClearsCookies has already destroyed
            // it.
            controller.destroy();
        }
    }

    /**
     * A null argument means no linkurl extra, so the start page is loaded.
     */
    private void start(String linkUrl) {
        Intent intent = new Intent();
        if (linkUrl != null) {
            intent.putExtra("linkurl", linkUrl);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        web = activity.xmlWvWebBrowser;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsStartPageWithSavedLoginAndStoresToken() {
        // Mounted external storage lets the activity create the image folder checked at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(null);

        // The saved login is appended as a query: userid=tireuser&is_auto=Y.
        assertEquals(HOME + "?userid=tireuser&is_auto=Y", shadowOf(web).getLastLoadedUrl());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Global.deviceGCMToken);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The " android" suffix comes from setPutStringUserAgent with its separating space.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" android"));
        assertTrue(new File(Global.ImageSaveFolder).isDirectory());
    }

    @Test
    public void linkUrlPathLoadsUnderIndexRetail() {
        // A path-like link is appended to HOME, so /order_list?seq=7 becomes
        // HOME/order_list?seq=7.
        start("/order_list?seq=7");
        assertEquals(HOME + "/order_list?seq=7", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void openChatLinkWithoutTargetShowsError() {
        // An openchat command with no target shows the error toast, and the start page is still
        // loaded.
        start("app://link?control=openchat");
        assertEquals("채팅방 열기 오류입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME + "?userid=tireuser&is_auto=Y", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageCommandsReachTheWebView() {
        start(null);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // The target URL is encoded so its own slashes and colon survive; moveUrl receives and
        // loads the decoded value.
        assertTrue(client.shouldOverrideUrlLoading(web, "app://cmd?control=moveUrl&url=" + Uri.encode(SERVER + "/Mobile/faq")));
        assertEquals(SERVER + "/Mobile/faq", shadowOf(web).getLastLoadedUrl());

        // goBack is only expected when the WebView can go back, so that is forced true first.
        shadowOf(web).setCanGoBack(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "app://cmd?control=historyBack"));
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // The remaining controls, including an unknown one, are all consumed, and none loads a
        // page, so the last URL stays the FAQ page.
        for (String control : new String[]{"selectPicture&useCropStr=Y&chooserType=2&option=a", "updatePushToken",
                "hideWebviewIntroLoadingImage", "closePopup", "unknown"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, "app://cmd?control=" + control));
        }
        assertEquals(SERVER + "/Mobile/faq", shadowOf(web).getLastLoadedUrl());

        // A plain server URL is not overridden and loads normally.
        assertFalse(client.shouldOverrideUrlLoading(web, SERVER + "/Mobile/login"));
    }

    @Test
    public void windowOpenShowsPopupAndWindowCloseDismissesIt() {
        start(null);
        CustomWebChromeClient chrome = (CustomWebChromeClient) shadowOf(web).getWebChromeClient();
        // The transport is wrapped in a main-looper message the same way the platform does it;
        // onCreateWindow fills it with the new view.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        assertTrue(chrome.onCreateWindow(web, false, true, message));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        WebView popupView = transport.getWebView();
        // The new WebView fills the popup dialog's content frame.
        assertSame(popup.findViewById(android.R.id.content), popupView.getParent());

        // Progress calls for the popup at 30 and then 100 go through the start and stop loading
        // callbacks without failing.
        chrome.onProgressChanged(popupView, 30);
        chrome.onProgressChanged(popupView, 100);
        chrome.onCloseWindow(popupView);
        assertFalse(popup.isShowing());
    }

    @Test
    public void chosenFileReachesThePageAndCancelGivesNull() {
        start(null);
        CustomWebChromeClient chrome = (CustomWebChromeClient) shadowOf(web).getWebChromeClient();
        Uri picked = Uri.parse("content://media/external/images/1");
        // The "none" sentinel makes the later null check prove the callback was called with null
        // rather than not called.
        final Object[] received = new Object[]{"none"};

        chrome.onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        }, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A single pick delivered through getData reaches the page as a one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) received[0]);

        chrome.onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        }, null);
        // A cancelled chooser answers the page with null.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);

        chrome.openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                received[0] = value;
            }
        }, "image/*", "");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The older path uses its own request code and receives a bare Uri.
        assertEquals(CustomWebChromeClient.WEBVIEW_REQ_CODE_PRE_LOLLIPOP, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0]);
    }

    @Test
    public void backOnMainPageAsksTwiceThenCloses() {
        start(null);
        // A cookie is set so its removal on exit can be checked.
        CookieManager.getInstance().setCookie(HOME, "sid=42");

        activity.onBackPressed();
        assertEquals("뒤로가기를 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 2000 ms the earlier press no longer counts, so the next press prompts again
        // instead of closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("뒤로가기를 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press right after the prompt finishes the activity, clears history and removes
        // cookies.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertNull(CookieManager.getInstance().getCookie(HOME));
    }

    @Test
    public void backBeforeTheFirstPageCommitsAsksToClose() {
        start(null);
        // loading null leaves no last URL, as before a first page commits; back must still prompt
        // rather than fail.
        web.loadUrl(null);
        activity.onBackPressed();
        assertEquals("뒤로가기를 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnSubPagesGoesToTheirParents() {
        start(null);
        // Each row pairs the current page with the page loaded on back. For example, wishlist's
        // search_fac_value=205 becomes factory's searchvalue=205, and cartlist's seq and qty carry
        // over to order_shop, which keeps a bare "?" when there is no query.
        String[][] cases = {
                {HOME + "/mypage", HOME},
                {HOME + "/joinstep", SERVER + "//Mobile/login"},
                {HOME + "/joinstep/?joinstep=2", SERVER + "//Mobile/joinstep/?joinstep=1"},
                {HOME + "/wishlist?search_fac_value=205&search_brand_name=kumho", SERVER + "//Mobile/factory?searchvalue=205&search_brand_name=kumho"},
                {HOME + "/cartlist?seq=3&qty=4", SERVER + "//Mobile/order_shop?seq=3&qty=4"},
                {HOME + "/cartlist", SERVER + "//Mobile/order_shop?"},
        };
        for (String[] c : cases) {
            web.loadUrl(c[0]);
            activity.onBackPressed();
            // The current URL is used as the failure message, so a failing row names itself.
            assertEquals(c[0], c[1], shadowOf(web).getLastLoadedUrl());
        }
        // None of these back presses closes the app.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingTheMainScreenClearsCookies() {
        start(null);
        // A far-future expiry shows the cookie is removed on exit, not merely expired.
        CookieManager.getInstance().setCookie(HOME, "sid=42; expires=Fri, 01 Jan 2100 00:00:00 GMT");

        // Running the full lifecycle down to destroy must clear cookies and the static instance.
        controller.pause().stop().destroy();

        assertNull(CookieManager.getInstance().getCookie(HOME));
        assertNull(MainActivity.getInstance());
    }
}
