/*
 * Writes log text to Android Log or to the standard streams, gated by two static switches that
 * option sets for every caller. Callers pass a freshly built Exception, and its first stack frame
 * supplies the file, class, method and line of the call site, which frame the message when detail
 * is on. Nothing prints until option is called with DEBUG, since showLog starts false.
 */
package com.altavo.utils.Library;

import android.util.Log;

public class LogManager {

    public enum LogManager_MODE {DEBUG, RELEASE}

    public enum LogManager_DETAIL {SHOW, HIDE}

    private static boolean showLog = false;
    private static boolean showInfo = true;
    private static String UtilTag = "LogManager";
    private static String UtilVersion = "1.0.0";
    /**
     * Text stripped from class names in detailed output; until option sets it, class names keep
     * their package unless they contain this placeholder.
     */
    private static String packageNameStr = "Please set the option";

    public static void option(String packageNameStr, LogManager_MODE mode, LogManager_DETAIL info) {
        switch (mode) {
            case DEBUG:
                showLog = true;
                break;
            case RELEASE:
                showLog = false;
                break;
            default:
                break;
        }

        switch (info) {
            case SHOW:
                showInfo = true;
                break;
            case HIDE:
                showInfo = false;
                break;
            default:
                break;
        }
        LogManager.packageNameStr = packageNameStr;
        System.out.println("//--------------------------------------\n" + UtilTag + " option\n----------------------------------------\nversion : " + UtilVersion + "\nmode : " + mode + "\ninfo : " + info + "\n--------------------------------------//\n");
    }

    private static void print(String text, int sw, Exception e) {
        if (showLog) {
            if (showInfo) {
                // Frame 0 is the method where the passed Exception was constructed, so callers
                // build it inline as new Exception() to have their own file, method and line
                // printed.
                StackTraceElement ste = e.getStackTrace()[0];
                String tempFileName = ste.getFileName();
                String tempClassName = ste.getClassName();
                // Only the prefix text is removed: with the prefix com.example.app, the class
                // com.example.app.Main prints as ".Main".
                tempClassName = tempClassName.replace(packageNameStr, "");
                String tempMethodName = ste.getMethodName();
                int tempLine = ste.getLineNumber();
                text = "//--------------------------------------\n " + UtilTag + " v" + UtilVersion + "\n----------------------------------------\n" + "FileName : " + tempFileName + "\nPackageName : " + packageNameStr + "\nClassName : " + tempClassName + "\nMethodName : " + tempMethodName + "\nLine : " + tempLine + "\nLog : " + text + "\n--------------------------------------//\n";
            }

            switch (sw) {
                case Log.DEBUG:
                    Log.d(UtilTag, text);
                    break;
                case Log.INFO:
                    Log.i(UtilTag, text);
                    break;
                case Log.WARN:
                    Log.w(UtilTag, text);
                    break;
                case Log.ERROR:
                    Log.e(UtilTag, text);
                    break;
                case Log.VERBOSE:
                    Log.v(UtilTag, text);
                    break;
                // 100 is outside android.util.Log's level constants, which run from 2 to 7, so it
                // can select standard error; printSystemOut passes -100, which falls to the
                // default and goes to standard out.
                case 100:
                    System.err.println(text);
                    break;
                default:
                    System.out.println(text);
                    break;
            }
        }
    }

    public static void printBlue(String text, Exception e) {
        print(text, Log.DEBUG, e);
    }

    public static void printGreen(String text, Exception e) {
        print(text, Log.INFO, e);
    }

    public static void printOrange(String text, Exception e) {
        print(text, Log.WARN, e);
    }

    public static void printRed(String text, Exception e) {
        print(text, Log.ERROR, e);
    }

    public static void printBlack(String text, Exception e) {
        print(text, Log.VERBOSE, e);
    }

    public static void printSystemOut(String text, Exception e) {
        print(text, -100, e);
    }

    public static void printSystemErr(String text, Exception e) {
        print(text, 100, e);
    }
}
