/*
 * Runs on each connectivity broadcast: it classifies the current network through NetworkUtil and
 * passes the status to the callback NetworkUtil holds at that moment.
 */
package com.altavo.utils.Library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * このクラスはネットワーク変化を通知するクラスです。
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * ネットワーク接続の変化を検知し、NetworkUtilに登録されたコールバックのonReturnResultメソッドで結果を通知します。
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// 現在のネットワーク情報を取得します
		NetworkUtil.NetworkUtil_STATUS result = NetworkUtil.getConnectedToEnum(context);
	
		// With no callback registered, the change is dropped.
		if(NetworkUtil.mCallBackReturnResult != null)
			NetworkUtil.mCallBackReturnResult.onReturnResult(result);
	}
	
}
