package co.kr.brarebex.util;

import android.os.Environment;

/**
 * Process-wide settings and state shared by the activities and the push service.
 */
public class Global {
    // 서버 루트 (모든 앱 URL 의 기준)
    public static String SERVER_URL = "http://203.0.113.10";

    public static UserData mUserData = new UserData();

    // 푸시 토큰
    public static String deviceGCMToken = "";

    // 이미지 저장 폴더
    public static String ImageSaveFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/co.kr.brarebex";

    // 알림 카운트
    public static int notificationCount = 0;
    public static boolean IS_USE_PROCESS_SHOW_COUNT_NUMBER = true;
    public static boolean IS_USE_PROCESS_BADGE = true;
}
