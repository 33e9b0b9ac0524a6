/*
 * Holds one shared instance that ties a Context to a root domain and a WebView CookieManager; it
 * is used to start cookie syncing and later to wipe all cookies. create builds the instance once,
 * and later calls are ignored until remove drops it. cookieSyncON must run before cookieSyncOFF,
 * because only it stores the CookieManager. clearCookie forgets the domain and the manager but
 * deletes no cookies.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class WebUtilsCookieSet {
    private static WebUtilsCookieSet instance;

    private Context mContext = null;
    private String mCookieManagerForRootDomain = "";
    private CookieManager mCookieManager = null;

    public static void create(Context context, String rootdomain) {
        if(instance == null){
            instance = new WebUtilsCookieSet(context, rootdomain);
        }
    }

    public static void remove(){
        if(instance != null){
            instance = null;
        }
    }

    public static WebUtilsCookieSet getInstance(){
        return instance;
    }

    public WebUtilsCookieSet(Context context, String rootdomain){
        this.mContext = context;
        setCookieManagerForRootDomain(rootdomain);
    }

    public void setCookieManagerForRootDomain(String rootdomain) {
        mCookieManagerForRootDomain = rootdomain;
    }

    public void setCookieManager(CookieManager getCookieManager) {
        mCookieManager = getCookieManager;
    }

    public String getCookieManagerForRootDomain() {
        return mCookieManagerForRootDomain;
    }

    public CookieManager getCookieManager() {
        return mCookieManager;
    }


    public void cookieSyncON() {
        // CookieSyncManager requires createInstance before getInstance, so this call must come
        // before startSync below.
        CookieSyncManager.createInstance(mContext);
        setCookieManager(CookieManager.getInstance());
        CookieSyncManager.getInstance().startSync();
        LogManager.printBlue("[ WebUtilsCookieSet ][ Cookie Sync ON ] ", new Exception());
    }

    public void cookieSyncOFF() {
        try {
            // If cookieSyncON never ran, mCookieManager is null and this throws; the catch prints
            // the stack trace and the method carries on.
            String cookies = mCookieManager.getCookie(getCookieManagerForRootDomain());
            // only whether cookies exist is logged, never their values
            LogManager.printBlue("[ WebUtilsCookieSet ][ Cookie Sync OFF ][ before Cookie ] " + (cookies != null ? "present" : "none"), new Exception());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no stored manager, no cookies are removed and only the log lines run.
        if(getCookieManager() != null){
            // Sync stops first, then session, expired and all cookies are removed, and sync()
            // writes the emptied store to storage; setAcceptCookie(true) keeps new cookies allowed
            // afterwards.
            CookieSyncManager.getInstance().stopSync();
            getCookieManager().setAcceptCookie(true);
            getCookieManager().removeSessionCookie();
            getCookieManager().removeExpiredCookie();
            getCookieManager().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        try {
            String cookies = mCookieManager.getCookie(getCookieManagerForRootDomain());
            LogManager.printBlue("[ WebUtilsCookieSet ][ Cookie Sync OFF ][ after Cookie ] " + (cookies != null ? "present" : "none"), new Exception());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogManager.printBlue("[ WebUtilsCookieSet ][ Cookie Sync OFF ] ", new Exception());
    }

    public void clearCookie(){
        setCookieManagerForRootDomain("");
        setCookieManager(null);
        LogManager.printBlue("[ WebUtilsCookieSet ][ clear Cookie ] ", new Exception());
    }

}
