/*
 * Reports whether the active network is Wi-Fi, mobile or absent, and holds a single static
 * callback that NetworkChangeReceiver calls on each connectivity broadcast. setOnReturnResult sets
 * that callback, and getConnectedToEnum computes the status each time it is called.
 */
package com.altavo.utils.Library.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * このクラスは現在のネットワーク接続状態を調べるクラスです
 */
public class NetworkUtil {
	
	//***************************
	// ネットワークステータス
	//***************************
	public static NetworkUtil_STATUS mNetworkStatus = NetworkUtil_STATUS.NOT_CONNECTED;
	//***************************
	// イベントリスナーの保持
	//***************************
	public static CallBackReturnResult mCallBackReturnResult = null;
	
    /**
     * イベントリスナー
     */
    public interface CallBackReturnResult {
        public abstract void onReturnResult(NetworkUtil_STATUS _status);
    }

    //***************************
    //イベントリスナーを保持するメソッド
    //***************************
    public static void setOnReturnResult(CallBackReturnResult _result) {

        // Only one listener is held at a time, so this replaces any earlier one. Passing null
        // stops notifications.
        mCallBackReturnResult =  _result;
    }

    //***************************
    // このクラスで返す定数
    //***************************
    public enum NetworkUtil_STATUS {
        WIFI,		// Wifi接続中
        MOBILE,		// 無線モバイルネットワーク接続中
        NOT_CONNECTED	// ネットワークに接続していない
    }

    //***************************
    // enum判定
    //***************************
    public static NetworkUtil_STATUS getConnectedToEnum(Context context) {

        // The status is read from the system's active network each time, not from a stored value.
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null or not yet connected active network means no connection is available.
        if (null != info && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                return NetworkUtil_STATUS.WIFI;
            if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                return NetworkUtil_STATUS.MOBILE;
        } else {
            return NetworkUtil_STATUS.NOT_CONNECTED;
        }
        // Reached when a connected network is neither Wi-Fi nor mobile, for example ethernet, so
        // that case is reported as NOT_CONNECTED.
        return NetworkUtil_STATUS.NOT_CONNECTED;
    }
}
