package co.kr.brarebex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import co.kr.brarebex.util.Global;

/**
 * 알림 처리 액티비티
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before any content is set, which is why it sits in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //타이틀바 없애기
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent i = getIntent();
        // Mirrors the deep-link handling in loadWebView but acts on the already running WebView,
        // skipping the intro.
        if(MainActivity.getInstance() != null) { //메인액티비티가 이미 떠 있으면 이곳에서
            System.out.println("linkurl :: " + i.getStringExtra("linkurl"));
            if(i.getStringExtra("linkurl")!=null && !i.getStringExtra("linkurl").equals("")){
                if (i.getStringExtra("linkurl").contains("app://")) {
                    Uri uri = Uri.parse(i.getStringExtra("linkurl"));
                    String control = uri.getQueryParameter("control");
                    System.out.println("control :: " + control);
                    if ("openchat".equals(control)) {
                        String id = uri.getQueryParameter("target_id");
                        if (id == null || id.equals("")) {
                            Toast.makeText(this, "채팅방 열기 오류입니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }  else {
                    MainActivity.getInstance().xmlWvWebBrowser.loadUrl(Global.SERVER_URL + "/Mobile/index_retail" + i.getStringExtra("linkurl"));
                }

            }
            this.finish();
        } else { //메인액티비티가 없다면 인트로 화면을 띄우면서 링크를 넘겨준다
            Intent intent = new Intent(this, IntroActivity.class);
            // Null or empty links are not forwarded, so the intro then starts without an extra.
            if(i.getStringExtra("linkurl")!=null && !i.getStringExtra("linkurl").equals("")){
                intent.putExtra("linkurl", i.getStringExtra("linkurl"));
            }
            startActivity(intent);
            this.finish();


        }
    }
}
