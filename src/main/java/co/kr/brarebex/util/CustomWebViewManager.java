/*
 * WebView used as the main browser; both constructors enable JavaScript and DOM storage and allow
 * scripts to open windows, so window.open requests are routed to the chrome client's
 * onCreateWindow.
 */
package co.kr.brarebex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 메인 화면의 웹뷰 (activity_main 의 xml_webbrowser)
 */
public class CustomWebViewManager extends WebView {

    public CustomWebViewManager(Context context) {
        super(context);
        init();
    }

    public CustomWebViewManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // window.open 이 CustomWebChromeClient.onCreateWindow 로 오도록
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 웹뷰의 User-Agent 뒤에 문자열을 덧붙인다.
     */
    public void setPutStringUserAgent(String userAgent) {
        // Appends after a single space, so passing "android" gives the default agent followed by "
        // android"; each call appends again.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + userAgent);
    }
}
