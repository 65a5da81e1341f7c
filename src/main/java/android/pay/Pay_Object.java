/*
 * Shared state machine for a purchase overlay, driven by the game loop through doLogic,
 * doTouchLogic and paint. Most fields are static, so all instances and the static success and
 * failure hooks share one current pay, show state and result. mShowCurstate goes from PAY_INFO to
 * PAY_INFO_SECOND when a second confirmation is on, then to PAY_INFO_UPLOADING after sendMessage.
 * Notes use PAY_COMPLTE, and resetPayInfoVar returns the state to TYPE_SHOW_NULL.
 */
package android.pay;

import android.app.Activity;
import android.pay.tools.PayTools;
import android.pay.tools.TextBoxEx;

import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import renbera.lcdui.Graphics;

public abstract class  Pay_Object implements PayManager {
	
	public static  Activity currentActivity;
	
	public static TextBoxEx mTB_Info = null;
	
	public static final byte TYPE_SHOW_NULL = 0;

	public static final byte TYPE_SHOW_PAY_INFO = 1;

	public static final byte TYPE_SHOW_PAY_INFO_SECOND = 2;

	public static final byte TYPE_SHOW_PAY_INFO_UPLOADING = 3;

	public static final byte TYPE_SHOW_PAY_COMPLTE = 4;

	static String function;

	static String functionTwice;

	static String message;

	public TextBoxEx mTB_Info_Sure = null;

	public TextBoxEx mTB_Info_Cancel = null;

	public static byte mShowCurstate = TYPE_SHOW_NULL;

	/**
	 * -1 means no pay is in progress; together with isShowNote this decides whether the overlay
	 * takes input.
	 */
	public static byte mCurTargetPayID = -1;

	/**
	 * Survives resetPayInfoVar, so getPayID still names the finished pay until resetPayResult.
	 */
	public byte mLastTargetPayID = -1;

	static byte mCurPayResult =PayManager. PR_NULL;

	/**
	 * Frames painted since the last text change, capped at mShowTimerMax; each text change resets
	 * it so the box opens again.
	 */
	public static int mShowTimer = 0;

	public final int mShowTimerMax = 5;
	
	boolean isShowFun = true;

	boolean isShowFunTwice = true;
	
	static boolean isShowNote = false;
	
	public Pay_Object() {
		currentActivity = ZhaoYun_IGame.instance ;
		initArea();
	}

	/**
	 * The 200-pixel info box is centred vertically across the full width. The two 50x40 buttons
	 * sit on its bottom edge, confirm at the left end and cancel at the right, so they are placed
	 * from mTB_Info's rect.
	 */
	public void initArea() {
		mTB_Info = new TextBoxEx();
		mTB_Info.mRect.ResetRect(	0, PayTools.S_HEIGHT_HALF - 100, PayTools.S_WIDTH, 200);
		mTB_Info.SetColor(PayTools.COLOR_WHITE);
		mTB_Info.useCustom = false;
		mTB_Info.useSystemFont = true;
		mTB_Info.SetAnchor(PayTools.ANCHOR_HV);

		mTB_Info_Sure = new TextBoxEx();
		mTB_Info_Sure.useCustom = false;
		mTB_Info_Sure.useSystemFont = true;
		mTB_Info_Sure.mRect.ResetRect(mTB_Info.mRect.getX(), mTB_Info.mRect
				.getY()
				+ mTB_Info.mRect.getH() - 40, 50, 40);
		mTB_Info_Sure.SetColor(PayTools.COLOR_WHITE);
		mTB_Info_Sure.SetText("确定");
		mTB_Info_Sure.SetAnchor(PayTools.ANCHOR_HV);

		mTB_Info_Cancel = new TextBoxEx();
		mTB_Info_Cancel.useCustom = false;
		mTB_Info_Cancel.useSystemFont = true;
		mTB_Info_Cancel.mRect.ResetRect(mTB_Info.mRect.getX()
				+ mTB_Info.mRect.getW() - 50, mTB_Info.mRect.getY()
				+ mTB_Info.mRect.getH() - 40, 50, 40);
		mTB_Info_Cancel.SetColor(PayTools.COLOR_WHITE);
		mTB_Info_Cancel.SetText("取消");
		mTB_Info_Cancel.SetAnchor(PayTools.ANCHOR_HV);
	}

	public static void resetShowTimer() {
		mShowTimer = 0;
	}

	public static void setShowInfo(String info, byte pCurState) {
		mTB_Info.SetText(info);
		mShowCurstate = pCurState;
		resetShowTimer();
	}

	public static void setPayResult(byte pPayResult) {
		mCurPayResult = pPayResult;

	}


	public void pay(byte payType) {
		mCurTargetPayID = payType;
		mLastTargetPayID = mCurTargetPayID;
		setPayInfoVar();
		if (!isShowFun) {
			mShowCurstate = Pay_Object.TYPE_SHOW_NULL;
			sendMessage();
		} else {
			mShowCurstate = Pay_Object.TYPE_SHOW_PAY_INFO;
		}

	}

	public byte getPayID() {
		return mLastTargetPayID;
	}

	public void resetPayResult() {
		mLastTargetPayID = -1;
		mCurPayResult = PayManager.PR_NULL;
	}

	public byte getPayResult() {

		return mCurPayResult;
	}
	public void setShowNote(String mes){
		isShowNote=true;
		mShowCurstate = TYPE_SHOW_PAY_COMPLTE;
		mTB_Info.SetText(mes);
		resetShowTimer();
	}
	
	public boolean doLogic() {

		if (mCurTargetPayID != -1 ||isShowNote)
			return true;
		return false;
	}

	/**
	 * While the overlay is active, touches are consumed even in states with no handler, such as
	 * uploading, so the game underneath gets none.
	 */
	public boolean doTouchLogic(int vTouchX, int vTouchY) {
		if (mCurTargetPayID == -1 && !isShowNote) {
			return false;
		}

		switch (mShowCurstate) {
		case Pay_Object.TYPE_SHOW_PAY_INFO:
			doFunctionTouchLogic(vTouchX, vTouchY);
			break;
		case Pay_Object.TYPE_SHOW_PAY_INFO_SECOND:
			doFunctionTouchLogicTwice(vTouchX, vTouchY);
			break;
		case Pay_Object.TYPE_SHOW_PAY_COMPLTE:
			doMessageTouchLogic(vTouchX, vTouchY);
			break;
		}

		return true;
	}

	public void paint(Graphics g) {
		if (mShowCurstate == Pay_Object.TYPE_SHOW_NULL) {
			return;
		}

		// Each frame the clip widens by a tenth of the box width on each side of centre. For width
		// 480 the step is 48, so frame 3 clips 288 pixels starting at centre minus 144, and frame
		// 5 covers the whole box.
		int vEachTimeWidth = mTB_Info.mRect.getW() / 10;

		if (mCurTargetPayID != -1 || isShowNote) {
			if (mShowTimer < mShowTimerMax) {
				mShowTimer++;
			}

			g.setClip(
					mTB_Info.mRect.getX() + mTB_Info.mRect.getW() / 2 - mShowTimer
							* vEachTimeWidth, mTB_Info.mRect.getY(),
					vEachTimeWidth * 2 * mShowTimer, mTB_Info.mRect.getH());

			mTB_Info.mRect.showRect(g, 0xffffffff, 0);
			mTB_Info.paint(g);
			g.setClip(0, 0,  PayTools.S_WIDTH,  PayTools.S_HEIGHT);

			// Buttons appear only once the box is fully open; uploading shows none, and a note
			// shows only cancel, its one way to close.
			if (mShowTimer == mShowTimerMax) {
				if (mShowCurstate != Pay_Object.TYPE_SHOW_PAY_INFO_UPLOADING) {
					mTB_Info_Cancel.mRect.showRect(g, 0xffffffff, 0x222222);
					mTB_Info_Cancel.paint(g)
					;
					if(mShowCurstate != TYPE_SHOW_PAY_COMPLTE){
						mTB_Info_Sure.mRect.showRect(g, 0xffffffff, 0x222222);
						mTB_Info_Sure.paint(g);
					}
					
				}

			}
		}

		 
		g.setClip(0, 0,  PayTools.S_WIDTH,  PayTools.S_HEIGHT);
	}

	/**
	 * Confirm either advances to the second confirmation or sends and shows the sending text.
	 * Cancel records PR_FAILED and clears the pay, keeping the result for getPayResult.
	 */
	void doFunctionTouchLogic(int vTouchX, int vTouchY) {
		if (mTB_Info_Sure.mRect.ContainPoint(vTouchX, vTouchY)) {

			if (isShowFunTwice) {

				mShowCurstate = Pay_Object.TYPE_SHOW_PAY_INFO_SECOND;
				mTB_Info.SetText(functionTwice);
				resetShowTimer();
			} else {
				sendMessage();
				mShowCurstate = TYPE_SHOW_NULL;
				mTB_Info.SetText("正在发送短信...");
				resetShowTimer();
				mShowCurstate = TYPE_SHOW_PAY_INFO_UPLOADING;

			}

		}
		if (mTB_Info_Cancel.mRect.ContainPoint(vTouchX, vTouchY)) {
			mCurPayResult = PayManager.PR_FAILED;
			resetPayInfoVar();
			resetShowTimer();
		}
	}

	/**
	 * Cancel here steps back to the first confirmation rather than abandoning the pay.
	 */
	void doFunctionTouchLogicTwice(int vTouchX, int vTouchY) {

		if (mTB_Info_Sure.mRect.ContainPoint(vTouchX, vTouchY)) {
			mShowCurstate = Pay_Object.TYPE_SHOW_NULL;
			mTB_Info.SetText("正在发送短信...");
			resetShowTimer();
			mShowCurstate = Pay_Object.TYPE_SHOW_PAY_INFO_UPLOADING;
			sendMessage();
		}
		if (mTB_Info_Cancel.mRect.ContainPoint(vTouchX, vTouchY)) {
			mShowCurstate = Pay_Object.TYPE_SHOW_PAY_INFO;
			mTB_Info.SetText(function);
			resetShowTimer();

		}
	}

	void doMessageTouchLogic(int vTouchX, int vTouchY) {
		if (mTB_Info_Cancel.mRect.ContainPoint(vTouchX, vTouchY)) {
			resetPayInfoVar();
			resetShowTimer();
		}
	}

	/**
	 * Leaves the result and the last pay id untouched.
	 */
	public static void resetPayInfoVar() {
		isShowNote=false;
		mCurTargetPayID = -1;
		mShowCurstate = TYPE_SHOW_NULL;

	}

	public void platformRequest() {
	}
	public abstract void  setPayInfoVar();
	public abstract void sendMessage();
}
