package co.kr.brarebex.util;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 페이지가 app://...?control=이름 으로 이동하면 그 이름의 콜백을 부른다.
 */
public class CustomWebViewClient extends WebViewClient {

    private Activity mActivity = null;
    private CallBackReturnWebBrowser mCallBackReturnWebBrowser = null;

    public interface CallBackReturnWebBrowser {
        void selectPicture(String useCropStr, int chooserType, String... option);

        void updatePushToken();

        void hideWebviewIntroLoadingImage();

        void closePopup();

        void historyBack();

        void moveUrl(String url);
    }

    public CustomWebViewClient(Activity activity) {
        mActivity = activity;
    }

    public void setOnCallBackReturnWebBrowser(CallBackReturnWebBrowser callBackReturnWebBrowser) {
        mCallBackReturnWebBrowser = callBackReturnWebBrowser;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("app://")) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String control = uri.getQueryParameter("control");
        if (mCallBackReturnWebBrowser == null || control == null) {
            return true;
        }

        // A control name not listed here falls through with no call but still returns true.
        switch (control) {
            case "historyBack":
                mCallBackReturnWebBrowser.historyBack();
                break;
            case "moveUrl":
                // getQueryParameter returns the decoded value, so an encoded target URL arrives
                // usable; it is null when the parameter is absent.
                mCallBackReturnWebBrowser.moveUrl(uri.getQueryParameter("url"));
                break;
            case "selectPicture":
                // A missing chooserType becomes 0, while a non-numeric one makes parseInt throw.
                // Every option parameter is collected in order, so option=a&option=b gives
                // {"a","b"} and none gives an empty array.
                String chooserType = uri.getQueryParameter("chooserType");
                mCallBackReturnWebBrowser.selectPicture(uri.getQueryParameter("useCropStr"),
                        chooserType == null ? 0 : Integer.parseInt(chooserType),
                        uri.getQueryParameters("option").toArray(new String[0]));
                break;
            case "updatePushToken":
                mCallBackReturnWebBrowser.updatePushToken();
                break;
            case "hideWebviewIntroLoadingImage":
                mCallBackReturnWebBrowser.hideWebviewIntroLoadingImage();
                break;
            case "closePopup":
                mCallBackReturnWebBrowser.closePopup();
                break;
        }
        return true;
    }
}
