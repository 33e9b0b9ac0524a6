/*
 * Receives push messages through the GCM base service and URL-decodes every extra into a map. It
 * decodes the "message" and "linkurl" extras as UTF-8 and posts one notification. Tapping that
 * notification opens NotificationActivity with those values. A static counter in Global rises by
 * one for each message. That counter sets the number shown on the notification and, when enabled,
 * the launcher badge broadcast. Registration keeps the device token in Global, while error and
 * unregister callbacks only log.
 */
package co.kr.brarebex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import co.kr.brarebex.util.Global;

import com.google.android.gcm.GCMBaseIntentService;
import com.altavo.utils.Library.LogManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Builds and posts the push notification and updates the shared count. The manager is always
	 * called with the same notification id, so each new push replaces the previous one in the
	 * shade. Only Global.notificationCount records how many have arrived.
	 */
	private static void generateNotification(Context context, HashMap<String,String> pushData, String title, String message, String linkurl) {

		Intent notificationIntent = new Intent(context, NotificationActivity.class);
		notificationIntent.putExtra("push","Y");
		notificationIntent.putExtra("pushdata",pushData);
		notificationIntent.putExtra("linkurl",linkurl);
		// NEW_TASK is needed because the activity is started from a service context. SINGLE_TOP
		// with CLEAR_TOP reuses an open NotificationActivity instead of stacking a new copy.
		notificationIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK  |
									 Intent.FLAG_ACTIVITY_SINGLE_TOP |
									 Intent.FLAG_ACTIVITY_CLEAR_TOP );
		// With request code 0 and FLAG_CANCEL_CURRENT, the earlier PendingIntent is cancelled and
		// rebuilt. The tap therefore always delivers the extras of the latest message.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		// 알림 등록
		NotificationCompat.Builder setBuilder = new NotificationCompat.Builder(context);

		setBuilder.setSmallIcon(R.mipmap.ic_launcher); // 작은 아이콘 설정
		setBuilder.setContentTitle(title); // 제목
		setBuilder.setContentText(message); // 텍스트
		setBuilder.setWhen(System.currentTimeMillis()); // 초기 시간
		setBuilder.setColor(Color.parseColor("#FFBB00")); // 색상
		setBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE); // 알림시에 소리,진동

		// 알림 카운트 + 1
		Global.notificationCount = Global.notificationCount + 1;

		// 알림 카운트 추가
		if(Global.notificationCount != 1 && Global.IS_USE_PROCESS_SHOW_COUNT_NUMBER) {
			// The number appears only from the second message onward. A count of 1 shows no
			// number, and a count of 3 shows 3, provided the Global switch is on.
			setBuilder.setNumber(Global.notificationCount);
		}

		setBuilder.setContentIntent(intent); // 등록 펜딩인텐트 참조설정

		// 알림 빌드
		Notification notification = setBuilder.build();

		// The flag is set on the built Notification rather than the builder, so tapping it removes
		// it from the shade.
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 알림 선택 시 자동 삭제

		// 등록매니저 정의
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// 등록실행
		notificationManager.notify(818971213, notification);

		// 배지 카운트 갱신
		if(Global.IS_USE_PROCESS_BADGE)
		{
			// The badge broadcast names the package and package + ".IntroActivity" as the launcher
			// entry and sends the current count. Any exception is caught, so a badge failure
			// leaves the already posted notification untouched.
			try {
				Intent intentBadgeNumber = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
				intentBadgeNumber.putExtra("badge_count_package_name", context.getPackageName());
				intentBadgeNumber.putExtra("badge_count_class_name", context.getPackageName() + ".IntroActivity");
				intentBadgeNumber.putExtra("badge_count", Global.notificationCount);
				context.sendBroadcast(intentBadgeNumber); // 알림 카운트 전송
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void onError(Context context, String errorId) {
		// Registration errors are only logged. No retry or state change happens here.
		LogManager.printBlue("GCMIntentService onError:" + errorId, new Exception());
	}

	@Override
	protected void onMessage(Context context, Intent intent) {

		// The map receives every extra that decodes cleanly and travels to NotificationActivity as
		// the "pushdata" extra.
		HashMap<String,String> pushData = new HashMap<>();

		Bundle bundle = intent.getExtras();
		Iterator<String> iter = bundle.keySet().iterator();

		while(iter.hasNext()) {
			try {
				String key = iter.next();
				// A null value throws inside the try block and that key is skipped, while the loop
				// goes on with the rest. URL decoding turns "+" and "%20" into spaces, so "a+b"
				// becomes "a b".
				String value = bundle.get(key).toString();
				value = URLDecoder.decode(value, "utf-8");
				pushData.put(key,value);

				LogManager.printBlue("GCMIntentService Bundle. "+key+" : "+value, new Exception());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String message = "";

		// noti message
		try{
			// When "message" is absent, getStringExtra returns null and toString throws, so
			// message stays "". The EUC-KR decode is only logged for comparison, and the UTF-8
			// result is the one kept.
			String rawMessage = intent.getStringExtra("message").toString();

			LogManager.printBlue("GCMIntentService ------------------------------------", new Exception());
			LogManager.printBlue("GCMIntentService not : " + rawMessage, new Exception());
			LogManager.printBlue("GCMIntentService utf-8 : " + URLDecoder.decode(rawMessage, "utf-8"), new Exception());
			LogManager.printBlue("GCMIntentService euckr : " + URLDecoder.decode(rawMessage, "euc-kr"), new Exception());
			LogManager.printBlue("GCMIntentService ------------------------------------", new Exception());
			LogManager.printBlue("GCMIntentService onMessage:" + rawMessage, new Exception());

			message = URLDecoder.decode(intent.getStringExtra("message").toString(), "utf-8");

		}catch(Exception e){
			e.printStackTrace();
		}

		String linkurl = "";

		try{
			// The same pattern as for message applies here: a missing or undecodable "linkurl"
			// leaves linkurl as "".
			String rawLinkurl = intent.getStringExtra("linkurl").toString();

			LogManager.printBlue("GCMIntentService ------------------------------------", new Exception());
			LogManager.printBlue("GCMIntentService not : " + rawLinkurl, new Exception());
			LogManager.printBlue("GCMIntentService utf-8 : " + URLDecoder.decode(rawLinkurl, "utf-8"), new Exception());
			LogManager.printBlue("GCMIntentService euckr : " + URLDecoder.decode(rawLinkurl, "euc-kr"), new Exception());
			LogManager.printBlue("GCMIntentService ------------------------------------", new Exception());
			LogManager.printBlue("GCMIntentService onMessage:" + rawLinkurl, new Exception());

			linkurl = URLDecoder.decode(intent.getStringExtra("linkurl").toString(), "utf-8");

			System.out.println("linkurl :: " +  rawLinkurl);
			System.out.println("linkurlFormat :: " +  linkurl);

		}catch(Exception e){
			e.printStackTrace();
		}
		// The title is a fixed string, and only the body text and link come from the push.
		generateNotification(context,pushData, "알림", message,linkurl);
	}

	@SuppressWarnings("unused")
	@Override
	protected void onRegistered(Context context, String device_gcm_token) {

		LogManager.printBlue("GCMIntentService 키 등록 : " + device_gcm_token, new Exception());

		System.out.println("reg_id :: " +  device_gcm_token);
		// The token sits in a static field, so it lasts only as long as the process.
		Global.deviceGCMToken = device_gcm_token;
	}

	@Override
	protected void onUnregistered(Context context, String device_gcm_token) {
		// Unregistration is only logged, and Global.deviceGCMToken keeps its old value.
		LogManager.printBlue("GCMIntentService 키 제거 : " + device_gcm_token, new Exception());
	}
}
