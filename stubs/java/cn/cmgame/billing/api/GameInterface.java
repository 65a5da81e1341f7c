/*
 * Stand-in for China Mobile's billing SDK (cn.cmgame.billing.api.GameInterface), which is not part
 * of this project. It has only what android/pay/SdkManager.java calls. Nothing is sent and
 * nothing is bought: every purchase fails, unless a test has called setPaidForTest(true).
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static Activity activity;

	/** Off unless a test turns it on. */
	private static boolean paid = false;

	/** For tests only: true makes getActivateFlag answer true and doBilling report success. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public static void initializeApp(Activity a) {
		activity = a;
	}

	public static boolean getActivateFlag(String billingIndex) {
		return paid;
	}

	/** Answers at once on the caller's thread: 1 success, 2 failure. */
	public static void doBilling(Context ctx, boolean useSms, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback cb) {
		cb.onResult(paid ? 1 : 2, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context ctx) {
		Log.i(TAG, "viewMoreGames: not available in the stand-in");
	}

	/** Shows a plain confirm dialog on the UI thread; the game calls this from its own thread. */
	public static void exit(final Context ctx, final GameExitCallback cb) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(ctx)
						.setMessage("确定退出游戏？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								cb.onConfirmExit();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								cb.onCancelExit();
							}
						})
						.show();
			}
		});
	}
}
