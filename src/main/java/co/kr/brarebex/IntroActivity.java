/*
 * Serves as the splash screen that sets up shared helpers, loads saved user fields into
 * Global.mUserData and enables cookies for the server. It then gates entry to MainActivity on
 * permissions and a server check. Once all permissions are granted, getAppInfo fetches site
 * settings in the background. The result decides between a closing "server maintenance" dialog, an
 * update prompt, or a LodingHandler. That handler starts MainActivity after 1200 ms, carrying any
 * "linkurl" extra, and finishes the intro. mCLodingHandler is the one pending-launch handle shared
 * by these paths and is set back to null when it fires or is cancelled.
 */
package co.kr.brarebex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import co.kr.brarebex.util.Global;
import co.kr.brarebex.util.PermissionManager;
import co.kr.brarebex.util.UserData;

import com.altavo.utils.Library.ActivityUtils;
import com.altavo.utils.Library.DisplayManager;
import com.altavo.utils.Library.ImageResizeCalculator;
import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.LogManager;
import com.altavo.utils.Library.WebUtils;
import com.altavo.utils.Library.WebUtilsCookieSet;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class IntroActivity extends Activity {

    /**
     * Holds the handler whose delayed message launches MainActivity. It is null while no launch is
     * pending.
     */
    private LodingHandler mCLodingHandler;

    // Local Intent
    private Intent goIntent = null;

    // 권한처리(시작)
    private static final int REQUEST_CODE_FOR_PERMISSION_START = 100;
    private boolean IS_ALLOW_PERMISSION = true;
    /**
     * This request code is used when opening the app settings screen, so onActivityResult can tell
     * that the user has come back from there.
     */
    private static final int REQUEST_PERMISSION_SETTINGS = 200;

    private boolean IS_REQUEST_EXCUTE_LOGIN = false;

    /**
     * Holds the link received in the launch intent and is copied onto goIntent for MainActivity.
     */
    private String intentLinkUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, 0);
        setContentView(R.layout.activity_intro);

        // 초기 기본 설정
        init();

        // Local Class Data
        Global.mUserData = new UserData();

        // 자동로그인 여부 및 유저정보 호출
        initSearchLocalMemory();

        // 쿠키세팅
        WebUtilsCookieSet.create(this, Global.SERVER_URL + "/Mobile/index_retail");
        // create must run before getInstance. The cookie base is the server's retail page, so
        // WebView requests share session cookies with the server.
        WebUtilsCookieSet.getInstance().cookieSyncON();

        // 메인 화면 이동 인텐트
        goIntent = new Intent(IntroActivity.this, MainActivity.class);

        // "linkurl" is forwarded only when present. Without it MainActivity gets no such extra.
        Intent intent = getIntent();

        try{
            if(intent.getStringExtra("linkurl") != null)
            {
                intentLinkUrl = intent.getStringExtra("linkurl");
                goIntent.putExtra("linkurl",intentLinkUrl);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Cancels any launch still pending, so a stale handler cannot start MainActivity a second
        // time.
        if(mCLodingHandler != null) {
            mCLodingHandler.cancelMessage();
        }

        // 권한 확인 후 앱 정보 조회 (거부 시 onRequestPermissionsResult 에서 이어짐)
        if(requestPermission(REQUEST_CODE_FOR_PERMISSION_START)) {
            // If every permission is already held, the flow continues at once. Otherwise it
            // resumes in onRequestPermissionsResult.
            getAppInfo();
        }

        // The display figures are logged for diagnostics only and affect nothing else.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // 해상도
        Log.d("굿타이어앱", "해상도 : " + display.getWidth() + " * " + display.getHeight() + " / " + metrics.widthPixels + " * " + metrics.heightPixels);
        // DPI
        Log.d("굿타이어앱", "DPI : " + metrics.densityDpi);
        Log.d("굿타이어앱", "밀도비율 (DPI / 160) : " + metrics.density);
        Log.d("굿타이어앱", "width : " + display.getWidth());
        Log.d("굿타이어앱", "height : " + display.getHeight());
        Log.d("굿타이어앱", "widthPixels : " + metrics.widthPixels);
        Log.d("굿타이어앱", "heightPixels : " + metrics.heightPixels);
        // These are worked conversions. At density 2.0, "px" logs 16 * 2.0 = 32.0, and "dp" logs
        // 260 / 2.0 = 130.0 as float division.
        Log.d("굿타이어앱", "px : " + metrics.density * 16);
        Log.d("굿타이어앱", "dp : " + 260 / metrics.density);
    }

    /**
     * Called when the server reports the app as disabled. Its only button closes the intro.
     */
    private void closeAppDialog() {

        new AlertDialog.Builder(this)
                .setMessage("서버 점검중 입니다.")
                .setNegativeButton("종료하기" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 필요한 권한을 확인하고 요청한다.
     */
    private boolean requestPermission(int code) {

        // The four storage, phone-state and camera permissions are checked together. Only a return
        // of 0 lets the caller continue straight away.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA"};

        return PermissionManager.getInstance(this).checkPermissions(code, permissions) == 0;
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the start request is handled. An empty grantResults, as from an interrupted
        // request, does nothing and leaves the intro on screen.
        if (requestCode == REQUEST_CODE_FOR_PERMISSION_START) {

            Log.d("굿타이어앱", "[PermissionManager] [requestPermission] onRequestPermissions : " + grantResults);

            if ( grantResults.length > 0) {
                // 권한을 모두 가지고 있는지 체크
                boolean isPermissions = true;
                // A single denied permission is enough to fail the whole check.
                for(int permisson : grantResults) {

                    if(permisson != PackageManager.PERMISSION_GRANTED) {
                        isPermissions = false;
                        break;
                    }
                }

                if(isPermissions == true) {
                    Log.d("굿타이어앱", "[PermissionManager] [requestPermission] 성공 : ");
                    getAppInfo();
                }
                else {
                    Log.d("굿타이어앱", "[PermissionManager] [requestPermission] 거부 : ");
                    // Permission request was denied.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The dialog cannot be cancelled, so the user must either open settings or
                    // close the app.
                    builder.setMessage("앱 설정 화면에서 앱 권한을 모두 허용해 주셔야 서비스 이용이 가능합니다.")
                            .setCancelable(false)
                            .setPositiveButton("설정하기",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // 앱 설정 화면으로 이동
                                            Intent i = new Intent();
                                            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            i.setData(Uri.fromParts("package", getPackageName(), null));
                                            // Started for a result so that returning from settings
                                            // triggers the recheck in onActivityResult.
                                            startActivityForResult(i, REQUEST_PERMISSION_SETTINGS);
                                        }
                                    }
                            )
                            .setNegativeButton("닫기",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                        }
                                    }
                            );
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    // 앱 설정 화면에서 돌아오면 권한을 다시 확인한다
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks the permissions again. If any are still missing, the request runs again and its
        // answer comes back through onRequestPermissionsResult.
        if (requestCode == REQUEST_PERMISSION_SETTINGS && requestPermission(REQUEST_CODE_FOR_PERMISSION_START)) {
            getAppInfo();
        }
    }

    /**
     * An empty "app.first.run" marks a first launch, which writes default entries and blank user
     * fields. Otherwise the saved fields are read back. In both cases is_login starts false, so
     * every launch begins logged out.
     */
    public void initSearchLocalMemory()
    {
        // init has already created LocalMemory, so this guard only matters if the method is called
        // on its own.
        if(LocalMemory.getInstance() ==null)
        {
            LocalMemory.create(this);
        }

        if(LocalMemory.getInstance().open().isEmpty("app.first.run"))
        {
            // Writing "N" first means the next launch takes the else branch and reads these saved
            // defaults.
            LocalMemory.getInstance().open().save("app.first.run", "N");

            LocalMemory.getInstance().open().save("app.local.id", "");
            LocalMemory.getInstance().open().save("app.local.pwd", "");
            LocalMemory.getInstance().open().save("app.local.nickname", "");
            LocalMemory.getInstance().open().save("app.local.hp", "");
            LocalMemory.getInstance().open().save("app.local.autologin", "N"); 			// 자동로그인 여부 등록
            LocalMemory.getInstance().open().save("app.local.push.alarm.enable", "Y");	// 푸시 알람 여부 등록
            LocalMemory.getInstance().open().save("app.local.roomid", "");

            Global.mUserData.localUserId 			= ""; 			// ID (pk)
            Global.mUserData.localUserPwd							= ""; 			// 비밀번호
            Global.mUserData.localUserNickname 		= ""; 			// 닉네임
            Global.mUserData.localUserRoomID			= ""; 			// 실시간 상담 방이름
            Global.mUserData.is_login 					= false; 		// 현재 로그인 상태
        }
        else
        {
            // Only the exact value "Y" enables auto login, and "N" or any other value gives false.
            Global.mUserData.localIsAutoLogin = LocalMemory.getInstance().open().call("app.local.autologin").equals("Y");

            Global.mUserData.localUserId 			= LocalMemory.getInstance().open().call("app.local.id"); 			// ID (pk)
            Global.mUserData.localUserPwd				= LocalMemory.getInstance().open().call("app.local.pwd");			// 비밀번호
            Global.mUserData.localUserHP			= LocalMemory.getInstance().open().call("app.local.hp");			// HP
            Global.mUserData.localUserNickname	= LocalMemory.getInstance().open().call("app.local.nickname");		// 회원명 .명칭
            Global.mUserData.localUserRoomID		= LocalMemory.getInstance().open().call("app.local.roomid");		// 실시간 상담 방이름
            Global.mUserData.is_login 						= false; 					// 현재 로그인 상태

            Log.d("굿타이어앱", "[LocalMemory][ LocalUserInfo ] ");
            Log.d("굿타이어앱", "[LocalMemory][ localIsAutoLogin ] " + Global.mUserData.localIsAutoLogin);
            Log.d("굿타이어앱", "[LocalMemory][ localUserId ] " + Global.mUserData.localUserId);
            // The password is masked in the log and never printed.
            Log.d("굿타이어앱", "[LocalMemory][ localUserPwd ] ****");

        }
    }

    /**
     * Runs a GET request for the site settings off the main thread, with rendtype=m and no
     * cookies. The reply is handled on the main thread in onPostExecute.
     */
    public void getAppInfo()
    {
        class AsyncTaskUtil extends AsyncTask<String, String, Object[]> {

            @Override
            protected Object[] doInBackground(String... params) {

                Object[] resultObject = null;
                try
                {

                    resultObject = WebUtils.requestProcess( "앱정보로드",
                            Global.SERVER_URL + "//siteinfo/listview",
                            new String[]{"rendtype"},
                            new String[]{"m"},
                            WebUtils.REQUEST_TYPE.GET,
                            WebUtils.REQUEST_COOKIE.DISABLE
                    );
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    resultObject = null;
                }
                // A null result means the request failed, and onPostExecute logs it as a
                // communication error.
                return resultObject;
            }

            /**
             * Runs on the main thread, which is why it can open dialogs and create the
             * Handler-based LodingHandler here.
             */
            protected void onPostExecute(Object[] result) {
                super.onPostExecute(result);

                if(result != null)
                {

                    // Any status other than HTTP 200 is only logged, and no further step is taken.
                    if((Integer)result[WebUtils.RESULT_TYPE.CODE.GET()] == HttpURLConnection.HTTP_OK)
                    {
                        try
                        {
                            JSONObject jObj = new JSONObject((String)result[WebUtils.RESULT_TYPE.CONTENTS.GET()]);

                            // The flow continues only when error is "success" and error_code is
                            // "10000". Any other pair does nothing.
                            if(jObj.getString("error").equals("success"))
                            {
                                if(jObj.getString("error_code").equals("10000"))
                                {

                                    // The data field holds JSON text, so it is parsed a second
                                    // time.
                                    JSONObject dataResult = new JSONObject(jObj.getString("data"));

                                    if(dataResult.getString("retail_is_enable").equals("N")) {
                                        closeAppDialog();
                                    } else {
                                        // 최신버전이면 인트로 진행
                                        if(!ActivityUtils.isLowAppVersion(IntroActivity.this, dataResult.getString("retail_android_ver"))) {
                                            mCLodingHandler = new LodingHandler(1200);
                                        } else {
                                            // 강제업데이트 : Y, N(선택업데이트)
                                            if(dataResult.getString("retail_is_force").equals("Y")) {
                                                setInputPopup(getString(R.string.app_update_txt_01), 1);

                                            } else if(dataResult.getString("retail_is_force").equals("N")) {

                                                setInputPopup(getString(R.string.app_update_txt_02), 2);

                                            } else {
                                                mCLodingHandler = new LodingHandler(1200);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            // A missing key or malformed JSON ends up here, which logs the error
                            // and leaves the intro open.
                            LogManager.printRed("// JSON 형식 에러 발생 //", new Exception());
                            e.printStackTrace();
                        }


                    }
                    else
                    {
                        LogManager.printRed("// 통신 에러 //", new Exception());
                    }
                }
                else
                {
                    LogManager.printRed("// 통신 에러 //", new Exception());
                }

            }
        }
        // No parameters are passed, and doInBackground does not read them.
        new AsyncTaskUtil().execute();
    }

    /**
     * 업데이트 안내 팝업 (type 1: 강제 업데이트, 2: 선택 업데이트)
     * @param message
     */
    public void setInputPopup(String message, final int type) {

        // The dialog cannot be cancelled. "Update" opens the store page for this package and
        // finishes the intro.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.app_title));
        builder.setMessage(message);
        builder.setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        // Only the optional prompt gets a "later" button. The forced prompt leaves the store as
        // the only way out.
        if(type == 2) {
            builder.setNegativeButton("나중에", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(type == 1) {
                        Toast.makeText(IntroActivity.this, getString(R.string.app_update_txt_03), Toast.LENGTH_SHORT).show();
                    } else if(type == 2) {
                        // Choosing "later" skips the update and continues to MainActivity after
                        // the usual 1200 ms delay.
                        mCLodingHandler = new LodingHandler(1200);
                    }

                    dialog.dismiss();
                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * LocalMemory must be created here before initSearchLocalMemory reads it.
     */
    public void init()
    {
        // LogManager 옵션
        LogManager.option(getPackageName(), LogManager.LogManager_MODE.DEBUG, LogManager.LogManager_DETAIL.HIDE);

        LocalMemory.create(this);
        ImageResizeCalculator.create(this, ImageResizeCalculator.ImageResizeCalculator_MODE.DEBUG);
        DisplayManager.Option(this, DisplayManager.DisplayManager_MODE.DEBUG);
    }

    // 인트로 화면에서는 뒤로가기 무시
    @Override
    public void onBackPressed() {
    }

    // 로딩핸들러
    class LodingHandler extends Handler
    {
        /**
         * Constructing the handler queues message 0 at once. The no-argument Handler binds to the
         * creating thread's Looper, which is the main thread in every caller shown.
         */
        public LodingHandler(int delay) {
            super.sendEmptyMessageDelayed(0, delay);
        }

        @Override
        public void handleMessage(Message msg) {
            // Finishing the intro keeps it out of the back stack, so Back from MainActivity does
            // not return to the splash screen.
            startActivity(goIntent);
            finish();

            mCLodingHandler = null;
        }

        public void cancelMessage()
        {
            // Removing message 0 stops the queued launch from ever firing.
            removeMessages(0);
            mCLodingHandler = null;
        }
    }
}
