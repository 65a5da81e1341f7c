/*
 * Bridges the pay overlay to the GameInterface billing API. sendSms posts a message to PayHandler,
 * which, on the thread that ran sdk_init, calls checkFeesDialog for the id in chargeSMSId. That
 * shows a custom confirmation dialog when isShowMyDialog is set, otherwise it calls checkFees
 * directly. checkFees either reports success at once or starts doBilling, whose callback maps the
 * result code to onPaySuccess or onPayFailure and shows a toast. sdk_init must run first, since it
 * sets context and handler.
 */
package android.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.tellabex.moqu005.YDJD.R;
import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import game.CMIDlet;

import java.lang.ref.WeakReference;

public class SdkManager {
	public static final int MSG_TYPE_SEND_SMS = 0;
	public static Context context;
	final static GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result;
			switch (resultCode) {
			// Code 1 is success and 2 is failure; any other code is treated as a cancel, which the
			// game also records as failure.
			case 1:
				result = "购买道具：[" + billingIndex + "] 成功！";
				onPaySuccess();
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				onPayFailure();
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				onPayFailure();
				break;
			}
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}

	};

	public static Handler handler = null;

	public static void sdk_init() {
		context = ZhaoYun_IGame.instance;
		handler = new PayHandler((ZhaoYun_IGame) context);
		GameInterface.initializeApp((Activity) context);
	}

	public static void checkFees() {
		boolean needBilling = true;

		try {
			String billingIndex = getBillingIndex(chargeSMSId);
			// An item the billing API already reports as activated is treated as paid without
			// billing again, but only when SmsTIPS is set for this id.
			if (SmsInfo.SmsTIPS[chargeSMSId]
					&& GameInterface.getActivateFlag(billingIndex)) {

				needBilling = false;
				onPaySuccess();

			}

			if (needBilling == true) {
				GameInterface
						.doBilling(context, true,
								SmsInfo.SmsTIPS[chargeSMSId], billingIndex,
								null, payCallback);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the zero-based pay id into a one-based index padded to three digits: id 0 gives "001",
	 * id 8 gives "009", id 9 gives "010". Ids of 99 or more give longer strings.
	 */
	public static String getBillingIndex(int payId) {
		String billingIndex = "00" + (payId + 1);
		if (payId >= 9) {
			billingIndex = "0" + (payId + 1);
		}
		return billingIndex;
	}

	public static int GetMusicEnabled() {

		return GameInterface.isMusicEnabled() ? 1 : 0;
	}

	public static void openUrl() {
		GameInterface.viewMoreGames(context);
	}

	public static void exitGameDialog() {
		GameInterface.exit(context, new GameInterface.GameExitCallback() {
           
			public void onConfirmExit() {
				
				// Any exception from a shutdown step is swallowed, so System.exit still runs after
				// a confirmed exit.
				try {
					ZhaoYun_IGame.notifyDestroyed();
					CMIDlet.midlet.notifyDestroyed();
					CMIDlet.midlet.destroyApp(true);
					ZhaoYun_IGame.instance.finish();
				} catch (Exception e) {
				}
				System.exit(0);   
			}

			@Override
			public void onCancelExit() {

			}
		});
	}

	public static void onPaySuccess() {
		Pay_IGame.onPaySuccess();
	}

	public static void onPayFailure() {
		Pay_IGame.onPayFailure();

	}

	public static void showMySMSDialog() {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(R.layout.aw_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		String billingName = (SmsInfo.SmsName[chargeSMSId]);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setText(billingName);

		String billingDesc = (SmsInfo.SmsDISC[chargeSMSId]);
		TextView content = (TextView) dialog.findViewById(R.id.content);
		content.setText(billingDesc);

		int[] resID = { R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
				R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01 };

		View root = dialog.findViewById(R.id.root);
		root.setBackgroundResource(resID[chargeSMSId]);

		View okButton = dialog.findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				checkFees();
				dialog.cancel();

			}
		});

		View closeBtn = dialog.findViewById(R.id.close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				// Closing counts as a failed pay, which through Pay_IGame's reset also returns the
				// overlay from its uploading state to hidden.
				onPayFailure();
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Set by Pay_IGame.sendMessage before sendSms; the dialog, checkFees and the billing index all
	 * read the id from here.
	 */
	public static int chargeSMSId = -1;
	public static int smsRet = -1;

	static void checkFeesDialog() {
		if (SmsInfo.isShowMyDialog[chargeSMSId]) {
			showMySMSDialog();

		} else {
			checkFees();

		}
	}

	/**
	 * Only posts to the handler and always returns 1; the real outcome arrives later through the
	 * billing callback.
	 */
	public static int sendSms() {
		Message msg = new Message();
		msg.what = MSG_TYPE_SEND_SMS;
		handler.sendMessage(msg);
		return 1;
	}

	public static class PayHandler extends Handler {
		/**
		 * Holds the activity weakly so that a pending message does not keep it alive.
		 */
		WeakReference<ZhaoYun_IGame> mActivity;

		PayHandler(ZhaoYun_IGame activity) {
			mActivity = new WeakReference<ZhaoYun_IGame>(activity);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TYPE_SEND_SMS:
				checkFeesDialog();
				break;
			}
		}
	}
}
