/*
 * Full-screen, title-less dialog whose whole content is the given WebView, stretched to match its
 * parent in both directions, as used for window.open popups.
 */
package co.kr.brarebex.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * window.open 으로 열린 새 웹뷰를 전체 크기로 보여주는 팝업
 */
public class BlankNewPopupDialog extends Dialog {

    public BlankNewPopupDialog(Activity activity, WebView webView) {
        super(activity, android.R.style.Theme_NoTitleBar);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
