/*
 * Measures the screen of the given Activity and stores the results in public static fields: WIDTH
 * and HEIGHT in pixels and INCHES as an estimated diagonal. Option() must run before these fields
 * are read, since until then they hold 0. It then prints a summary to System.out and adds the
 * measurements only in DEBUG mode. An exception while measuring is printed, and the summary still
 * follows with whatever values the fields hold.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * DisplayManager
 *
 * 프로그램 시작시 디스플레이 매니저 초기화 해주는 기능의 클래스
 */
public class DisplayManager {
    /**
     * Shared across the app and written only by Option(). A failed measurement leaves the earlier
     * values in place.
     */
    public static float WIDTH,HEIGHT;
    public static double INCHES;
    private static String UtilVersion = "1.0.1";
    public enum DisplayManager_MODE{
        DEBUG,
        RELEASE
    }


    /**
     * [ 해당 화면 WIDTH , HEIGHT 정보 담기, INCHES  ]
     * options
     * @param mContext
     * @param mode
     */
    public static void Option(Activity mContext, DisplayManager_MODE mode){
        //Display Metrics 정보 담아 놓기
        try {
            // Used only by the pre-API-13 branch below; the newer branch asks the Activity's
            // WindowManager again.
            Display display = ((WindowManager)mContext.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
            // HONEYCOMB_MR2 is API 13, where Display.getSize(Point) became available; older
            // devices fall back to the deprecated getWidth and getHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            {
                Point size = new Point();
                mContext.getWindowManager().getDefaultDisplay().getSize(size);
                WIDTH = size.x;
                HEIGHT = size.y;
            }
            else
            {
                WIDTH = display.getWidth();
                HEIGHT = display.getHeight();
            }

            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);


            //인치
            double x = Math.pow((double) dm.widthPixels/dm.densityDpi, 2);
            // Each side in inches is pixels divided by densityDpi, and the diagonal follows from
            // Pythagoras. For example, 1080x1920 at 480 dpi gives 2.25 and 4.0, and sqrt(5.0625 +
            // 16) = about 4.589. A densityDpi of 0 makes the double division Infinity.
            double y = Math.pow((double) dm.heightPixels/dm.densityDpi, 2);
            INCHES = Math.sqrt(x+y);
            // Scales the diagonal by 1.18; for example, 4.589 becomes about 5.415.
            INCHES = INCHES * 18 / 100 + INCHES;

        }catch (Exception e){
            // Printing the trace and carrying on means the summary below is printed even when
            // measuring failed.
            e.printStackTrace();
        }

        StringBuffer result = new StringBuffer();
            result.append("//--------------------------------------\n");
            result.append("DisplayManager option\n");
            result.append("----------------------------------------\n");
            result.append("Version : "+UtilVersion+"\n");
            result.append("Mode : "+mode.name()+"\n");
            // In RELEASE mode only the version and mode lines are printed, and the three
            // measurements are left out.
            result.append(mode == DisplayManager_MODE.DEBUG ? "WIDTH : "+WIDTH : "");
            result.append(mode == DisplayManager_MODE.DEBUG ? "HEIGHT : "+HEIGHT : "");
            result.append(mode == DisplayManager_MODE.DEBUG ? "INCHES : "+INCHES : "");
            result.append("--------------------------------------//\n");

        //Default out.Print
        System.out.println(result.toString());
    }
}
