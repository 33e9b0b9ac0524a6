package com.altavo.utils.Library;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class ActivityUtils {
	// # -----------------------------------------------------------------------------------------------
	// # 실행중인 프로그램의 최상위 프로그램이 본 어플리케이션인지 확인합니다.
	// #
	// # @param Context context : Context
	// #
	// # return boolean : true , false
	// # -----------------------------------------------------------------------------------------------
	public static boolean isRunAppTopFront(Context context) {
		// Stays false on any exception, including an empty task list.
		boolean bReturn = false;
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the first of at most ten tasks is checked.
			ActivityManager.RunningTaskInfo topRunningTaskInfo = activityManager.getRunningTasks(10).get(0);
			String activityName = topRunningTaskInfo.topActivity.getClassName();
			String packageName = context.getPackageName();
			// Substring match: the top activity's class name must contain the package name.
			if (activityName.contains(packageName)) {
				bReturn = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bReturn;
	}
	
	// # -----------------------------------------------------------------------------------------------
	// # 본 어플리케이션이 백그라운드에서 동작하는지 확인합니다.
	// #
	// # @param Context context : Context
	// #
	// # return boolean : true , false
	// # -----------------------------------------------------------------------------------------------
	public static boolean isRunAppBackground(Context context) {
		boolean bReturn = false;
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(10);

			// True if any of up to ten tasks has an app activity on top, so it is also true while
			// the app is in the foreground.
			for (int i = 0; i < task.size(); i++) {
				String str = task.get(i).topActivity.getClassName();
				if (str.contains(context.getPackageName())) {
					bReturn = true;
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bReturn;
	}
	
	// # -----------------------------------------------------------------------------------------------
	// # 실행중인 activity가 있는지 확인합니다.
	// #
	// # @param Context context : Context
	// #
	// # return boolean : true , false
	// # -----------------------------------------------------------------------------------------------
	public static boolean isRunActivity(Context context, String activity) {
		boolean bReturn = false;
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(10);

			for (int i = 0; i < task.size(); i++) {
				String str = task.get(i).topActivity.getClassName();
				LogManager.printBlack(">>>>>>>>>>>>>>>>>>>>>  " + str, new Exception());
				// Matches the whole class name, so with activity "Main" only "p.Main" counts.
				if (str.equals(context.getPackageName() + "." + activity)) {
					bReturn = true;
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bReturn;
	}
	
	// # -----------------------------------------------------------------------------------------------
	// # 백그라운드로 실행중인 본 어플리케이션 프로그램을 가장 앞으로 올립니다.
	// #
	// # @param Context context : Context
	// # -----------------------------------------------------------------------------------------------
	@SuppressLint("NewApi")
	public static void moveAppTopFront(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = activityManager.getRunningTasks(10);
			
			// Here package names are compared exactly, unlike the class-name substring checks
			// above.
			if (mRunningTaskInfos.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
				LogManager.printGreen("[ActivityUtils][moveAppTopFront] 현재 최상위에 존재합니다.", new Exception());
				return;
			}
			
			ActivityManager.RunningTaskInfo mRunningTaskInfo = null;
			// Every task of this package in the list is moved to the front, in list order.
			for (int i = 0; i < mRunningTaskInfos.size(); i++) {
				mRunningTaskInfo = mRunningTaskInfos.get(i);
				if (mRunningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
					activityManager.moveTaskToFront(mRunningTaskInfo.id, 0);
					LogManager.printGreen("[ActivityUtils][moveAppTopFront] " + mRunningTaskInfo.id + " 백그라운드에서 앱을 최상위로 올립니다.", new Exception());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null when the package cannot be found.
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 );
			return i.versionName.toString();
		} catch(PackageManager.NameNotFoundException e ) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Compares the dotted versions part by part as numbers, a missing part counting as 0. For
	 * example, "1.2.3" vs "1.3" returns true and "1.2" vs "1.10" returns true. A non-digit part
	 * makes parseInt throw, and a null app version makes split throw NullPointerException.
	 */
	public static boolean isLowAppVersion(Context context, String targetVer){
		String appVer = getAppVersionName(context);

		String[] appParts = appVer.split("\\.");
		String[] targetParts = targetVer.split("\\.");

		for (int idx = 0; idx < Math.max(appParts.length, targetParts.length); idx++) {
			int appV = idx < appParts.length ? Integer.parseInt(appParts[idx]) : 0;
			int targetV = idx < targetParts.length ? Integer.parseInt(targetParts[idx]) : 0;

			// The first differing part decides; only a strictly greater target returns true.
			if (targetV != appV){
				return targetV > appV;
			}
		}
		return false;
	}
}
