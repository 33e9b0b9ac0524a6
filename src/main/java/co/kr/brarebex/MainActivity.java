/*
 * Hosts the app's single WebView screen. onCreate makes the image folder, stores the push token in
 * Global and keeps any "linkurl" extra, then loadWebView opens the retail index page with the
 * locally saved user id and auto-login flag. The two custom clients call back here to step through
 * history, load URLs, or open and dismiss a popup dialog that wraps a child WebView. The static
 * instance lets NotificationActivity reach the running screen and drive its WebView. Back presses
 * send known pages to fixed parent pages; on a main page, a second press within two seconds clears
 * cache, history and session cookies and finishes.
 */
package co.kr.brarebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import co.kr.brarebex.popup.BlankNewPopupDialog;
import co.kr.brarebex.util.CustomWebChromeClient;
import co.kr.brarebex.util.CustomWebViewClient;
import co.kr.brarebex.util.CustomWebViewManager;
import co.kr.brarebex.util.Global;

import com.google.firebase.iid.FirebaseInstanceId;
import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.WebUtilsCookieSet;

import java.io.File;

/**
 * 메인액티비티
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    private static final int APP_ID = 0;

    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 12351;
    private static final int REQUEST_CODE_FOR_PERMISSION_START = 100;
    private static final int REQUEST_PERMISSION_SETTINGS = 200;
    /**
     * Set in onCreate and cleared both in onDestroy and on the confirmed exit in closeApp, so null
     * tells other screens that no main screen is alive.
     */
    private static MainActivity instance = null;
    private Intent goIntent = null;
    private Context mContext = null;
    /**
     * Holds the launching intent's "linkurl" extra; it stays empty when none was passed, and then
     * loadWebView skips the deep-link step.
     */
    private String intentLinkUrl = "";
    public CustomWebViewManager xmlWvWebBrowser = null;
    private CustomWebViewClient mCustomWebViewClient = null;
    private CustomWebChromeClient mCustomWebChromeClient = null;
    /**
     * True for two seconds after the first back press on a main page; a second press while it is
     * true exits instead of showing the toast again.
     */
    private boolean GoBack = false;
    /**
     * Only message 0, which closeApp posts with a delay, is handled; it resets GoBack and so ends
     * the double-press window.
     */
    private Handler mCloseCancelHandler = null;
    /**
     * Created only in openPopupWindow, so closePopupWindow relies on an earlier open having set
     * it; each open replaces it, and a close dismisses only the latest dialog.
     */
    private BlankNewPopupDialog mBlankNewPopupDialog = null;
    public ImageView channelViewIcon = null;
    private String getUserRoomIdResultStr = null;

    /**
     * Returns the live main screen or null, so callers must check for null before touching
     * xmlWvWebBrowser.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mContext = this;
        instance = this;

        // Runs before any page loads, so the folder at Global.ImageSaveFolder already exists by
        // then.
        createFolder();

        // The instance ID token can still be null here if it has not been generated yet.
        Global.deviceGCMToken = FirebaseInstanceId.getInstance().getToken();

        //푸시로 포함된 루트 URL을 초기화한다.
        Intent i = getIntent();
        // Wrapped so that a bad extra cannot abort onCreate; with no extra, intentLinkUrl keeps
        // its empty default.
        try {
            if (i.getStringExtra("linkurl") != null) {
                intentLinkUrl = i.getStringExtra("linkurl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCloseCancelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        GoBack = false;
                        break;
                }
            }
        };

        System.out.println("Global.mUserData.localUserRoomID :: " + Global.mUserData.localUserRoomID);
        // Paired with cookieSyncOFF in onDestroy, so cookie syncing spans the activity's life.
        WebUtilsCookieSet.getInstance().cookieSyncON();

        //WebView을 로딩한다
        loadWebView();
    }

    /**
     * Attaches both clients before the first load so that they see it, then registers the
     * callbacks and finally applies any deep link. A plain link triggers a second load that
     * replaces the first page.
     */
    public void loadWebView() {
        System.out.println("loadWebView");
        //WebView로드 하기
        xmlWvWebBrowser = findViewById(R.id.xml_webbrowser);
        mCustomWebViewClient = new CustomWebViewClient(this);
        xmlWvWebBrowser.setWebViewClient(mCustomWebViewClient);
        mCustomWebChromeClient = new CustomWebChromeClient(this);
        xmlWvWebBrowser.setWebChromeClient(mCustomWebChromeClient);
        xmlWvWebBrowser.setPutStringUserAgent("android");

        // Both values are concatenated raw into the query. For userId "u1" and autoLogin "Y", the
        // URL becomes SERVER_URL + "/Mobile/index_retail?userid=u1&is_auto=Y"; a missing value
        // would appear as the text "null".
        String userId = LocalMemory.getInstance().open().call("app.local.id");
        String autoLogin = LocalMemory.getInstance().open().call("app.local.autologin");
        System.out.println("userid :: " + userId);
        System.out.println("is_auto :: " + autoLogin);

        xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail" + "?userid=" + userId + "&is_auto=" + autoLogin);

        mCustomWebViewClient.setOnCallBackReturnWebBrowser(new CustomWebViewClient.CallBackReturnWebBrowser() {
            @Override
            public void selectPicture(String useCropStr, int chooserType, String... option) {

            }

            @Override
            public void updatePushToken() {

            }

            @Override
            public void hideWebviewIntroLoadingImage() {

            }

            @Override
            public void closePopup() {

            }

            @Override
            public void historyBack() {
                // On the first page there is no history, so the call does nothing.
                if (xmlWvWebBrowser.canGoBack()) {
                    xmlWvWebBrowser.goBack();
                }
            }

            @Override
            public void moveUrl(String url) {
                // Loads whatever URL the web view client passes, replacing the current page.
                if (xmlWvWebBrowser != null) xmlWvWebBrowser.loadUrl(url);
            }
        });

        mCustomWebChromeClient.setOnCallBackReturnWebBrowser(new CustomWebChromeClient.CallBackReturnWebBrowser() {
            @Override
            public void startLoading() {

            }

            @Override
            public void stopLoading() {

            }

            @Override
            public void closePopupWindow(WebView view) {
                Log.d("데모앱", "[closePopupWindow]");
                // 팝업창 닫기
                mBlankNewPopupDialog.dismiss();
            }

            @Override
            public void openPopupWindow(WebView view) {
                // The dialog wraps the child WebView that the chrome client supplies for the
                // page's new window.
                Log.d("데모앱", "[openPopupWindow]");
                // 팝업창 띄우기

                mBlankNewPopupDialog = new BlankNewPopupDialog(MainActivity.this, view);
                mBlankNewPopupDialog.show();
            }
        });

        System.out.println("intentLinkUrl :: " + intentLinkUrl);
        if (!intentLinkUrl.equals("") && intentLinkUrl != null) {
            if (intentLinkUrl.contains("app://")) {
                Uri uri = Uri.parse(intentLinkUrl);
                String control = uri.getQueryParameter("control");
                System.out.println("control :: " + control);
                if ("openchat".equals(control)) {
                    String id = uri.getQueryParameter("target_id");
                    if (id == null || id.equals("")) {
                        Toast.makeText(this, "채팅방 열기 오류입니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Any other link is treated as a path under the retail index. For example,
                // "/detail?no=5" loads SERVER_URL + "/Mobile/index_retail/detail?no=5".
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail" + intentLinkUrl);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Only the chrome client's two request codes are forwarded to it; results for any other
        // code are not passed on.
        if (requestCode == CustomWebChromeClient.WEBVIEW_REQ_CODE || requestCode == CustomWebChromeClient.WEBVIEW_REQ_CODE_PRE_LOLLIPOP) {
            mCustomWebChromeClient.onActivityResultProcess(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebUtilsCookieSet.getInstance().cookieSyncOFF();
        mBlankNewPopupDialog = null;
        // Cleared so NotificationActivity stops routing links into a destroyed screen.
        instance = null;
        mContext = this;
    }

    /**
     * 백버튼 처리
     */
    @Override
    public void onBackPressed() {
        Log.d("demostore", xmlWvWebBrowser.getUrl() + "::::");
        // A null URL, which occurs while the first page is still loading, counts as a main page.
        // The auto-login URL built in loadWebView matches the "?userid=" contains check. Any match
        // goes to closeApp instead of back navigation.
        if (xmlWvWebBrowser.getUrl() == null // 첫 페이지를 불러오는 중에도 메인페이지로 처리
                || xmlWvWebBrowser.getUrl().equals(Global.SERVER_URL + "/Mobile/index_retail/")
                || xmlWvWebBrowser.getUrl().equals(Global.SERVER_URL + "/Mobile/index_retail")
                || xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/index_retail?userid=")
                || xmlWvWebBrowser.getUrl().equals(Global.SERVER_URL + "/Mobile/index_retail")
                || xmlWvWebBrowser.getUrl().equals(Global.SERVER_URL + "///Mobile")
                || xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "///Mobile?userid=")
                || xmlWvWebBrowser.getUrl().equals(Global.SERVER_URL + "/Mobile/index_retaillogin") //로그인 창일 경우도 메인페이지
        ) { // 메인페이지 인 경우! 종료 처리


            Log.d("demostore", "메인페이지 인 경우 처리");
            closeApp();
        } else { // 그 외!

            Log.d("demostore", "메인페이지 가 아닌 경우");
            // The rules are tried top to bottom and the first match wins. Most of them send the
            // user back to the retail index rather than through history.
            if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/index_retail/login")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail");
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/index_retail/order_shop")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail");
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/index_retail/order_list")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail");
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/faq")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail");
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/index_retail/mypage")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail");
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/login")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail");
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/factory")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail");
            }
            else if (xmlWvWebBrowser.getUrl().equalsIgnoreCase(Global.SERVER_URL + "/Mobile/index_retail/joinstep")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "//Mobile/login");
            }
            else if (xmlWvWebBrowser.getUrl().equalsIgnoreCase(Global.SERVER_URL + "/Mobile/index_retail/joinstep/?joinstep=1")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "//Mobile/login");
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/index_retail/joinstep/?joinstep=2")) {
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "//Mobile/joinstep/?joinstep=1");
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/index_retail/wishlist")) {
                // 검색 조건을 유지한 채 factory 페이지로 돌아간다
                String returnParam = "";
                // Rebuilds the factory search from the wishlist query: search_fac_value becomes
                // searchvalue, search_brand_name is kept, and other parameters are dropped. For
                // example, "?search_fac_value=a b&search_brand_name=x&page=2" gives
                // "factory?searchvalue=a%20b&search_brand_name=x". With neither parameter, the URL
                // ends in a bare "?".
                Uri uri = Uri.parse(xmlWvWebBrowser.getUrl());
                for (String paramName : uri.getQueryParameterNames()) {
                    String paramValue = uri.getQueryParameter(paramName);
                    if (paramName.equals("search_fac_value")) {
                        returnParam += (returnParam.isEmpty() ? "" : "&") + "searchvalue=" + Uri.encode(paramValue);
                    }
                    if (paramName.equals("search_brand_name")) {
                        returnParam += (returnParam.isEmpty() ? "" : "&") + "search_brand_name=" + Uri.encode(paramValue);
                    }
                }

                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "//Mobile/factory?" + returnParam);
            }
            else if (xmlWvWebBrowser.getUrl().contains(Global.SERVER_URL + "/Mobile/index_retail/cartlist")) {
                // Carries the cart's query string over to order_shop as is. "cartlist?shop=3"
                // gives "order_shop?shop=3", and with no "?" an empty query follows. Only the text
                // between the first and second "?" is kept.
                String[] returnParam = xmlWvWebBrowser.getUrl().split("\\?");
                xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "//Mobile/order_shop?" + (returnParam.length > 1 ? returnParam[1] : ""));
            }
            else if (xmlWvWebBrowser.canGoBack()) {
                xmlWvWebBrowser.goBack();
            }
        }
    }


    public void closeApp() {
        if (GoBack == false) {
            // The first press only warns and arms GoBack; a second press is needed to exit.
            Toast.makeText(MainActivity.this, "뒤로가기를 한번 더 누르시면 종료됩니다.", 2000).show();
            GoBack = true;
            // The delay matches the two-second window in which a second press exits.
            mCloseCancelHandler.sendEmptyMessageDelayed(0, 2000);
        } else {// 종료 신호

            try {
                // Wrapped so that a failure while leaving a custom full-screen view does not stop
                // the exit.
                mCustomWebChromeClient.onHideCustomView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            xmlWvWebBrowser.clearCache(true);
            xmlWvWebBrowser.clearHistory();
            xmlWvWebBrowser.clearView();
            xmlWvWebBrowser.loadUrl("");
            // Cleared before finish, so a notification that arrives during shutdown starts
            // IntroActivity instead of using this WebView.
            instance = null;

            // Only session cookies are removed; persistent cookies survive into the next launch.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();

            finish(); // app 종료
        }
    }

    /**
     * 이미지 저장폴더 생성
     */
    private void createFolder() {
        try {
            // Runs only when external storage is mounted. Any exception is ignored, so the folder
            // may simply not exist afterwards.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File newFile = new File(Global.ImageSaveFolder);
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
            }
        } catch (Exception e) {
        }
    }

}
