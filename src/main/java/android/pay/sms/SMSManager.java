/*
 * Turns SMS send results into payment outcomes. setBroadcastListener registers two receivers on
 * Pay_Object.currentActivity, one for the send action and one for the delivery action, so that
 * activity must be set before it runs. On a send broadcast the receiver maps the result code to a
 * success or failure result and a message in Pay_Object. Delivery broadcasts are received but
 * change nothing.
 */
package android.pay.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.pay.PayManager;
import android.pay.Pay_Object;
import android.telephony.SmsManager;

public class SMSManager {
	
	/**
	 * Each receiver is registered with a filter on one of these actions, so only broadcasts that
	 * carry exactly this action string reach it.
	 */
	public static String ACTION_SMS_SEND = "lab.example.sms.send";
	public static String ACTION_SMS_DELIVERY = "lab.example.sms.delivery";
	
	private static SMSReceiver sendReceiver;
	private static SMSReceiver deliveryReceiver;

	public static void setBroadcastListener(){
		sendReceiver = new SMSReceiver();
		IntentFilter filter = new IntentFilter(ACTION_SMS_SEND);
		Pay_Object.currentActivity.registerReceiver(sendReceiver, filter);
		
		deliveryReceiver = new SMSReceiver();
		filter = new IntentFilter(ACTION_SMS_DELIVERY);
		Pay_Object.currentActivity.registerReceiver(deliveryReceiver, filter);
	}

	public static class SMSReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The result code is the one set for this broadcast; for the send action the code
			// handles RESULT_OK and the SmsManager RESULT_ERROR codes.
			int result = this.getResultCode();
			
			if(action.equals(ACTION_SMS_SEND)){
				
				switch (result) {
				case Activity.RESULT_OK:
					//短信发送成功
					Pay_Object.setPayResult(PayManager.PR_COMPLTE);
					Pay_Object.setShowInfo("付费成功,点击取消返回游戏", Pay_Object.TYPE_SHOW_PAY_COMPLTE);
					break;
					
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					//短信发送失败,发生一般性错误
					Pay_Object.setPayResult(PayManager.PR_FAILED);
					Pay_Object.setShowInfo("短信发送失败,发生一般性错误,点击取消返回", Pay_Object.TYPE_SHOW_PAY_COMPLTE);
					break;
					
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					//短信发送失败,无服务
					Pay_Object.setPayResult(PayManager.PR_FAILED);
					Pay_Object.setShowInfo("短信发送失败,无服务,点击取消返回", Pay_Object.TYPE_SHOW_PAY_COMPLTE);
					break;
					
				case SmsManager.RESULT_ERROR_NULL_PDU:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					//短信发送失败
					Pay_Object.setPayResult(PayManager.PR_FAILED);
					Pay_Object.setShowInfo("短信发送失败,点击取消返回", Pay_Object.TYPE_SHOW_PAY_COMPLTE);
					break;
					
				// Any other code leaves the pay result and the message unchanged.
				default:
					break;
				}
				
			}else if(action.equals(ACTION_SMS_DELIVERY)){
				
				// Both delivery branches do nothing, so the payment state depends only on the send
				// result.
				switch (result) {
				case Activity.RESULT_OK:
					//发送方收到回执信息
					break;
					
				case Activity.RESULT_CANCELED:
					//发送方回执信息失败
					
					break;

				default:
					break;
				}
				
			}
		}
	}
	
}
