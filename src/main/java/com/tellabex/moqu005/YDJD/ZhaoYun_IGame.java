package com.tellabex.moqu005.YDJD;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.pay.Pay_IGame;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import game.CGame;
import renbera.io.ConnectionNotFoundException;
import renbera.lcdui.Display;
import renbera.lcdui.DisplayImpl;

/**
 * The Android activity that hosts the MIDlet: it owns the DisplayImpl view, routes the back and
 * volume keys, and forwards the lifecycle to the MIDlet and the billing glue.
 */
public class ZhaoYun_IGame extends Activity {
	/**
	 * Set first thing in onCreate and never cleared: the surface callbacks, the phone listener and
	 * the billing code dereference it without a check.
	 */
	public static ZhaoYun_IGame instance;
	public static AudioManager audioManager;

	/**
	 * Real surface size in pixels, set by DisplayImpl.surfaceChanged.
	 */
	public static int canvasWidth, canvasHeight;

	/**
	 * Logical game size. Starts at 600x360 because setCurrent can draw before startApp sets it.
	 */
	public static int j2meCanvasWidth = 600, j2meCanvasHeight = 360;

	/**
	 * The game has asked to stop; only then does DisplayImpl.shutdown tear down the singletons.
	 */
	public boolean mIsCallStop;

	private MIDlet midlet;
	private CallStateListener callListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		MIDlet m = new game.CMIDlet();
		// DisplayImpl takes its Context from the bridge, so this comes before Display.getDisplay.
		m._setMidletBridge(this);
		midlet = m;

		// The view exists before startApp, because CGame's constructor reads DisplayImpl.res.
		Display.getDisplay(m);
		DisplayImpl view = DisplayImpl.getInstance();
		// A DisplayImpl left from an earlier activity is still attached to that one's window.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		setContentView(view);
		// Key events go to the focused view; back and volume still reach dispatchKeyEvent below
		// first.
		view.requestFocus();

		// Creates the billing handler on this (main) thread; needed before any purchase.
		Pay_IGame.sdk_smsOnStarted(this);

		// A start failure is only logged; onCreate goes on and registers the call listener.
		try {
			m.startApp();
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}

		// Reports the current state (IDLE) at once, which calls onResume.
		CallStateListener l = new CallStateListener();
		try {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(l,
					PhoneStateListener.LISTEN_CALL_STATE);
			// Kept only once listen has succeeded, so onDestroy unregisters only a listener that
			// was registered.
			callListener = l;
		} catch (SecurityException e) {
			// No READ_PHONE_STATE permission: the game is not paused for calls.
			e.printStackTrace();
		}
	}

	/**
	 * Public because CallStateListener calls it when a call rings, outside the lifecycle; it may
	 * run any number of times.
	 */
	@Override
	public void onPause() {
		super.onPause();
		midlet.pauseApp();
		Pay_IGame.sdk_onPause();
	}

	/**
	 * Public because CallStateListener calls it when the line is idle again, including once from
	 * inside listen() in onCreate. startApp reuses the existing CGame, so repeating it is harmless.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// After an exit has been asked for, the MIDlet is not started again, though the billing
		// side is still resumed.
		if (!mIsCallStop) {
			try {
				midlet.startApp();
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
		}
		Pay_IGame.sdk_onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Pay_IGame.sdk_onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Unregistered first, so a call state that arrives during teardown no longer reaches
		// onPause or onResume.
		if (callListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
					PhoneStateListener.LISTEN_NONE);
			callListener = null;
		}
		if (!mIsCallStop) {
			// Set before destroyApp, whose notifyDestroyed comes back to notifyDestroyed() below.
			mIsCallStop = true;
			try {
				midlet.destroyApp(true);
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * Called up to three times on a confirmed exit (SdkManager, then MIDlet.notifyDestroyed from
	 * it and from destroyApp); only the first call acts. Safe from the game thread.
	 */
	public static void notifyDestroyed() {
		// Read once, so the check, the flag and the posted finish all act on the same activity
		// even if instance changes.
		final ZhaoYun_IGame activity = instance;
		if (activity == null || activity.mIsCallStop) {
			return;
		}
		// Set before posting, so the later calls return at once, even before finish has run.
		activity.mIsCallStop = true;
		// finish runs on the UI thread because notifyDestroyed may come from the game thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.finish();
			}
		});
	}

	/**
	 * The focused DisplayImpl consumes every key, so back and volume are taken here, before it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// In a level (play, its pause menu, its result) back reaches the game: in play it
			// opens the pause menu.
			if (CGame.gameState == CGame.GS_RUNNING || CGame.gameState == CGame.GS_GAME_MENU
					|| CGame.gameState == CGame.GS_RESULT) {
				return super.dispatchKeyEvent(event);
			}
			// Once per press: on release; the press itself is swallowed too.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				Pay_IGame.sdk_onDestroy();
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// MIDlet.notifyDestroyed clears audioManager.
			if (event.getAction() == KeyEvent.ACTION_DOWN && audioManager != null) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE
								: AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
			// Both the press and the release are consumed, so the system does not change the
			// volume a second time.
			return true;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Opens the URL in another app. Returns false: the MIDlet need not exit first.
	 */
	public boolean platformRequest(String url) throws ConnectionNotFoundException {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// With no app to take the URL, the MIDP exception is thrown, carrying the URL.
			throw new ConnectionNotFoundException(url);
		}
		return false;
	}

	/**
	 * queueTouch scales touches by this size and leaves them unscaled while either side is 0.
	 */
	public void onSizeChanged(int w, int h) {
		canvasWidth = w;
		canvasHeight = h;
	}

	/**
	 * The logical size queueTouch maps touches into: a 1200-pixel-wide surface at width 600 halves
	 * every x.
	 */
	public static void setJ2meCanvasWidth(int w) {
		j2meCanvasWidth = w;
	}

	public static void setJ2meCanvasHeight(int h) {
		j2meCanvasHeight = h;
	}
}
