/*
 * Concrete pay object that skips both confirmation screens and hands each purchase straight to
 * SdkManager. Because the constructor clears isShowFun, Pay_Object.pay calls sendMessage at once.
 * sendMessage stores the pay id in SdkManager.chargeSMSId and posts a send request. The billing
 * outcome comes back through the static onPaySuccess and onPayFailure, which set the shared result
 * and close the overlay. sdk_smsOnStarted must run before any pay, since it creates the handler
 * that sendSms posts to.
 */
package android.pay;

import android.content.Context;
import android.content.res.Configuration;

import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import renbera.io.ConnectionNotFoundException;
import renbera.lcdui.DisplayImpl;

public class Pay_IGame extends Pay_Object {
	private static Context context;
	boolean t = true;
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";

	DisplayImpl display;
	private Pay_IGame instance;
	public static final String[] PayInfo = { "0411C3202211022179370711022179304301MC099384000000000000000000000000",

			"0211C3202211022179370711022179304401MC099384000000000000000000000000",
			"0511C3202211022179370711022179304501MC099384000000000000000000000000",
			"0211C3202211022179370711022179304601MC099384000000000000000000000000",
			"0211C3202211022179370711022179304701MC099384000000000000000000000000" };

	public static final String[] TYPE_PAY_INFO = {
			"精彩的剧情，更炫的战斗技能等着您，开启后续剧情，本次购买需支付4元信息费，赠送10000金币,不含通信费,通过短信代收，是否确认购买?",
			"立即获取10000金币，只需2元，不含通信费,通过短信代收，是否确认购买?", "立即获取60000金币，只需5元，不含通信费,通过短信代收，是否确认购买?",
			"刺激的打斗场面，更悬疑的剧情，本次购买只需支付2元信息费，赠送5000金币，不含通信费,通过短信代收，是否确认购买？",
			"大业未成身先死，是沉沦下去，还是雄起？使用复活功能继续完成您的霸业，本次购买需花费2元，赠送5000金币，不含通信费,通过短信代收，是否确认购买？", };
	
	 public static final String[] payFeeName = { "001", "002", "003", "004", "005", "006", "007" };

	 public static final String[] okPayInfo = { "购买成功，已开启后续精彩剧情!",
			"购买成功，已获得10000金币", "购买成功，获得60000金币", "购买成功，已开启所有挑战关卡",
			"购买成功，原地满血复活" };

	 public static final String[] buyNote = {
			"立即开启后续精彩剧情", "立即获取10000金币", "立即获取60000金币",
			"立即开启所有挑战关卡", "立即原地满血复活" };
	 public static final String[] mPaycode = {
			"30000769648701", "30000769648702", "30000769648703", "30000769648704",
			"30000769648705", "30000769648706", "30000769648707" };
	
	 public static final boolean[] isPayRepeat = { false, false, true,
			false, false, false, false, false };
	 public static String midletUrl = "http://mm.10086.cn/android/info/231683.html?stag=cT0lRTUlQkQlQTklRTglOTklQjklRTYlQjMlQTElRTYlQjMlQTEmcD0xJnQ9JUU1JTg1JUE4JUU5JTgzJUE4JnNuPTEmYWN0aXZlPTE%3D";
	 
	 private static int money ;
	 private static String feeCode ;
	private String okInfo;
	private String feeName;
	
	 Thread ok;

	/**
	 * Both flags are cleared after super() has built the text boxes, so pay sends immediately
	 * instead of showing a confirmation box.
	 */
	public Pay_IGame() {
		isShowFun = false;
		isShowFunTwice = false;
		display = DisplayImpl.getInstance();
		instance = this;

	}

	public void pay(byte payType) {
		super.pay(payType);
		if (isShowFun) {
			mTB_Info.SetText(TYPE_PAY_INFO[payType]);
		}
	}

	@Override
	public void setPayInfoVar() {

		functionTwice = "请再次确认:" + function;
		mCurPayResult = PR_NULL;

	}

	/**
	 * Hides the base static method: besides clearing the pending pay and show state, it drops the
	 * prompt and fee fields. Calls made inside Pay_Object bind to the base version, so only the
	 * hooks here clear the extra fields.
	 */
	public static void resetPayInfoVar() {
		Pay_Object.resetPayInfoVar();
		function = null;
		functionTwice = null;
		message = null;
		money = 0;
		feeCode = null;

	}
	/**
	 * The handler later reads the id from SdkManager.chargeSMSId, not from this object, so the id
	 * must be stored before posting.
	 */
	public void sendMessage() {
		SdkManager.chargeSMSId = mCurTargetPayID;
		SdkManager.sendSms();
	}

	public static void onPaySuccess() {
		// The result is written before the reset, and resetPayInfoVar leaves mCurPayResult
		// untouched, so getPayResult still reports PR_COMPLTE after the overlay closes.
		setPayResult(PayManager.PR_COMPLTE);
		resetPayInfoVar();
		resetShowTimer();
	}
	public static void onPayFailure(){
		setPayResult(PayManager.PR_FAILED);
		resetPayInfoVar();
		resetShowTimer();
	}
	
	
	 public static void sdk_smsOnStarted(final ZhaoYun_IGame activity) {
		 context = ZhaoYun_IGame.instance;

		SdkManager.sdk_init();

	}

	public static void sdk_onPause() {
	}

	public static void sdk_onResume() {
	}

	public static void sdk_onDestroy() {
		SdkManager.exitGameDialog();
	}

	public static void sdk_onConfigurationChanged(Configuration newConfig) {
	}
	 public void platformRequest(){
		 SdkManager.openUrl();
		 }
	/**
	 * 网络连接打开
	 * 
	 * @param url
	 *            　地址
	 * @throws renbera.io.ConnectionNotFoundException
	 *             　抛出异常
	 */
	public void platformRequestIGame(String url) throws ConnectionNotFoundException {
		ZhaoYun_IGame.instance.platformRequest(url);
	}

}
