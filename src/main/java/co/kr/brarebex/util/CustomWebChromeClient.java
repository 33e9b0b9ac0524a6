/*
 * Connects WebView chrome events to the hosting activity through the CallBackReturnWebBrowser
 * callback. Page progress becomes start and stop loading calls. window.open builds a new
 * JavaScript-enabled WebView, hands it to the callback and returns it through the transport
 * message. window.close is forwarded so the popup can be dismissed. File selection launches a
 * system chooser for any openable type and holds the page's callback until the activity passes its
 * result to onActivityResultProcess with the matching request code.
 */
package co.kr.brarebex.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 로딩 표시, 팝업(window.open / window.close), 파일 선택을 액티비티로 넘긴다.
 */
public class CustomWebChromeClient extends WebChromeClient {

    /**
     * The two request codes tell onActivityResultProcess which pending page callback a result
     * belongs to, so the activity must pass them back unchanged.
     */
    public static final int WEBVIEW_REQ_CODE = 3001;
    public static final int WEBVIEW_REQ_CODE_PRE_LOLLIPOP = 3002;

    private Activity mActivity = null;
    private CallBackReturnWebBrowser mCallBackReturnWebBrowser = null;

    // 파일 선택 결과를 기다리는 페이지 콜백
    private ValueCallback<Uri[]> mFilePathCallback = null;
    /**
     * Single-Uri callback set by openFileChooser; it is cleared after being answered.
     */
    private ValueCallback<Uri> mUploadMessage = null;

    public interface CallBackReturnWebBrowser {
        void startLoading();

        void stopLoading();

        void openPopupWindow(WebView view);

        void closePopupWindow(WebView view);
    }

    public CustomWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    /**
     * May stay unset; every use is null-checked, so loading, popup and close events are then
     * simply dropped.
     */
    public void setOnCallBackReturnWebBrowser(CallBackReturnWebBrowser callBackReturnWebBrowser) {
        mCallBackReturnWebBrowser = callBackReturnWebBrowser;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mCallBackReturnWebBrowser == null) {
            return;
        }
        // Any value below 100 calls startLoading, so it can fire several times in one load (for
        // example at 10, 30 and 70); only 100 calls stopLoading.
        if (newProgress < 100) {
            mCallBackReturnWebBrowser.startLoading();
        } else {
            mCallBackReturnWebBrowser.stopLoading();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(mActivity);
        newWebView.getSettings().setJavaScriptEnabled(true);
        newWebView.setWebViewClient(new WebViewClient());
        newWebView.setWebChromeClient(this);

        if (mCallBackReturnWebBrowser != null) {
            mCallBackReturnWebBrowser.openPopupWindow(newWebView);
        }

        // The platform puts a WebViewTransport in resultMsg.obj. Filling it and sending the
        // message makes the opener's request load into the new view, and returning true reports
        // that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (mCallBackReturnWebBrowser != null) {
            mCallBackReturnWebBrowser.closePopupWindow(window);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still pending is answered with null, as if cancelled, before its callback is
        // replaced, so that page is not left waiting.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        // Returning true takes over the callback, which is answered later in
        // onActivityResultProcess.
        mActivity.startActivityForResult(createChooser(), WEBVIEW_REQ_CODE);
        return true;
    }

    // Lollipop 이전 WebView 가 부르는 파일 선택
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        mActivity.startActivityForResult(createChooser(), WEBVIEW_REQ_CODE_PRE_LOLLIPOP);
    }

    private Intent createChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return Intent.createChooser(intent, null);
    }

    /**
     * 선택한 파일(들)을 기다리는 페이지 콜백에 넘긴다. 취소하면 null.
     */
    public void onActivityResultProcess(int requestCode, int resultCode, Intent intent) {
        Uri[] result = null;
        // On cancel or a missing intent, result stays null, and the page callback receives null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clipData = intent.getClipData();
            // A multiple selection arrives as ClipData, so two picked files give a two-element
            // array; a single pick via getData gives a one-element array.
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    result[i] = clipData.getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                result = new Uri[]{intent.getData()};
            }
        }

        // Each callback is reset after use so a later result cannot answer it twice; results with
        // other request codes are ignored.
        if (requestCode == WEBVIEW_REQ_CODE && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        } else if (requestCode == WEBVIEW_REQ_CODE_PRE_LOLLIPOP && mUploadMessage != null) {
            // The older callback takes one Uri, so only the first selected file is passed on.
            mUploadMessage.onReceiveValue(result == null ? null : result[0]);
            mUploadMessage = null;
        }
    }
}
