/*
 * Pauses the game through ZhaoYun_IGame.instance when a call rings and resumes it when the call
 * state returns to idle. Going off-hook only logs.
 */
package com.tellabex.moqu005.YDJD;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallStateListener extends PhoneStateListener{

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			//挂断来电，游戏再打开，在切换会桌面
			Log.e("IDLE", incomingNumber);
			ZhaoYun_IGame.instance.onResume();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.e("OFFHOOK", incomingNumber);
			// 接听，切换游戏，接电话
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			// 来电，自动暂停游戏
			ZhaoYun_IGame.instance.onPause();
			break;
		default:
		}
		// Passes the event on to the base listener after handling it.
		super.onCallStateChanged(state, incomingNumber);
	}

}
