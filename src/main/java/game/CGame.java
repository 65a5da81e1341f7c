package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import android.content.Context;
import android.os.Vibrator;
import android.pay.PayManager;
import android.pay.Pay_IGame;
import android.pay.SdkManager;
import android.pay.tools.PayTools;

import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import game.rms.Record;
import game.rms.RecordNew;
import renbera.lcdui.Canvas;
import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

/**
 * The game canvas that CMIDlet creates once. Its own thread runs the game loop: touches and keys,
 * the current state's logic, then a repaint through DisplayImpl. Everything is drawn in the
 * 600x360 game screen.
 */
public class CGame extends Canvas implements Runnable, dGame
{
	// ------------------------------------------------------------------------------------------
	// states; only 5 (play) and 53 (challenge choice) are fixed by other classes
	// ------------------------------------------------------------------------------------------
	public static final byte GS_INIT = 0;
	public static final byte GS_TITLE_CG = 1;
	public static final byte GS_MAIN_MENU = 2;
	public static final byte GS_LOADING = 3;
	public static final byte GS_RUNNING = 5;
	public static final byte GS_GAME_MENU = 6;
	public static final byte GS_RESULT = 7;
	public static final byte GS_CHALLENGE = 53;

	public static byte gameState = GS_INIT;
	public static byte preState = GS_INIT;
	public static int gameStateTimer;

	/** Frame period in ms: 50 normally, 150 in slow motion (XObject.setRes). */
	public static long FPS_RATE = 50;

	/** The Graphics of the paint in progress; setColor and drawString draw on it. */
	public static Graphics g;

	// ------------------------------------------------------------------------------------------
	// input
	// ------------------------------------------------------------------------------------------
	private static final int TOUCH_PRESSED = 0;
	private static final int TOUCH_RELEASED = 1;
	private static final int TOUCH_DRAGGED = 2;
	/** Touches wait here, in game-screen pixels, until the game thread handles them. */
	private static final Vector touchQueue = new Vector();
	/** Game keys set by pressedGameKey; released again right after the next Key.UpdateKey. */
	private static int injectedKeys;
	private static final Object keyLock = new Object();

	public static boolean isPress;
	public static boolean isPressLeft, isPressRight;
	public static int selectOtherIndex;
	public static boolean isPS;
	public static boolean isIntoShop;
	public static boolean isIntoAchieveList;
	public static boolean isTouchSkill;
	public static int dir;
	public static int skillIndex;

	// ------------------------------------------------------------------------------------------
	// level, map and objects
	// ------------------------------------------------------------------------------------------
	public static int nowLevel;
	public static int curLevelID;
	public static int loadShowProcess;
	public static int levelTime;
	public static int mapMLGCount;
	public static Map curMap;
	public static int sceneFlag;

	public static XObject[] objList;
	public static Animation[] animations;
	public static byte[] classAIIDs;
	public static byte[] classFlags;
	public static short[] actorAnimationIDs;
	public static short systemFaceAniID = -1;
	public static int animID_bloodBarHead = -1;
	public static XHero curHero;
	public static XHero[] heros = new XHero[0];
	public static byte role_index;
	public static XBattleField curBF;
	public static XTubiao tubiao;
	public static Vector vObjDrawPos = new Vector();
	public static short[] systemTasks = new short[0];

	public static short[] actorInScreen = new short[0];
	public static int pActorInScreen;
	public static short[] actorMyTeam = new short[0];
	public static int pActorMyTeam;
	public static short[] actorMyKeyTeam = new short[0];
	public static int pActorMyKeyTeam;
	public static short[] actorEnemyTeam = new short[0];
	public static int pActorEnemyTeam;
	public static short[] actorEnemyKeyTeam = new short[0];
	public static int pActorEnemyKeyTeam;
	public static short[] actorMidTeam = new short[0];
	public static int pActorMidTeam;
	public static short[] goodsTable = new short[0];
	public static int pGoods;

	// trailers (cut-scenes)
	public static byte[][][] m_trailers;
	public static int m_currentTrailerID = -1;
	public static XSysTrailer m_currentTrailerCamera;
	public static short m_currentTrailerCameraActorID = -1;
	public static int m_currentTrailerTimer;
	public static int m_currentTrailerTimerX3;
	public static int trailerShowStrID = -1;

	// camera and screen effects
	public static int cameraTX, cameraTY;
	public static short[] cameraBox = new short[4];
	public static short[] cameraNearScreenBox = new short[4];
	public static int[] sysSSXY = new int[2];

	// ------------------------------------------------------------------------------------------
	// hero upgrades, records and counters
	// ------------------------------------------------------------------------------------------
	public static boolean fullHp, fullMp, fullSkillTime, douSkillTime;
	public static boolean douUpHpSpeed, douUpMpSpeed, isOpenChallengeLv;
	public static boolean isMPEnough;
	public static boolean controlSkill1 = false;
	public static boolean bDifOn;
	public static int upHpSpeed, upMpSpeed;
	public static int[] skillTime = new int[4];
	public static int[] curCollTime = new int[4];
	public static short[][] skillArea = new short[4][];
	public static int levelLXNumber;
	public static int diamondCount;

	public static boolean isStudyOver;
	public static int lastKillEnemyCount, lastHurtCount, lastDouHitCount, bestDouHit, lastScore;
	public static long lastPassTime;
	public static int[] challengeKillEnemyCount = new int[7];
	public static long[] challengeTime = new long[7];
	public static int[] challengeDouHitCount = new int[7];
	public static int[] challengeBestDouHit = new int[7];
	public static int[] challengeDie = new int[7];
	public static int[] challengeLastRecord = new int[7];
	public static long[] pkTime = new long[3];
	public static int[] pkDouHitCount = new int[3];
	public static int[] pkBestDouHit = new int[3];
	public static int[] pkBeHurtCoun = new int[3];
	public static int[] pkLastRecord = new int[3];
	public static int gameAllKillEnemy, gameBestDouHit, gameHreoDie;
	/** The first challenge is open from the start; winning one opens the next. */
	public static boolean[] isCHOpen = { true, false, false, false, false, false, false };

	public static int curLvKillEnemyCount, curLvHurtCount, curLvDouHitCount;
	public static int curChalKillEnemyCount, curChalDouHitCount, curChalBestDouHit, curChalDie;
	public static int curPKBeHurtCoun, curPKDouHitCount, curPKBestDouHit;

	public static PayManager mPayManager;

	// ------------------------------------------------------------------------------------------
	// images, font, sound
	// ------------------------------------------------------------------------------------------
	public static Image fengMianTemp, mainMenuBG, helpImg, cg, dilog;
	public static Image heroHp1, hpk, mpk, skillCDImg, shuziImg, shuziImg2;
	public static Image[] heroLine = new Image[3];
	public static Image[] bloodBar = new Image[4];
	public static CustomFont custonFont;
	public static SoundManager soundInstance;

	public CGame()
	{
		PayTools.setWaHaFont(600, 360, true);
		custonFont = new LatticeFontEx();
		soundInstance = new SoundManager();
		soundInstance.mIsMusicOn = soundInstance.mIsSoundOn = SdkManager.GetMusicEnabled() == 1;
		GameUI.initData();
		UIdata.load();
		Record.loadLoableRecord();
		Record.loadGameRecord();
		Record.loadChOpenRecord();
		Achievement.getInstance().init();
		mPayManager = new Pay_IGame();
		Key.InitKey();
		fengMianTemp = CTools.loadImage("uires/fengmian");

		GameUI.loadResWithCG();
		GameUI.setCurrent(GameUI.FN_TITLE_CG);
		setState(GS_TITLE_CG);
		new Thread(this).start();
	}

	/**
	 * Runs until the MIDlet is destroyed or another CGame takes this one's place.
	 */
	public void run()
	{
		while (CMIDlet.display == this || (CMIDlet.display == null && CMIDlet.midlet != null))
		{
			long start = System.currentTimeMillis();
			try
			{
				tick();
				repaint();
				serviceRepaints();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			long sleep = FPS_RATE - (System.currentTimeMillis() - start);
			try
			{
				Thread.sleep(sleep > 0 ? sleep : 1);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/** One step of the game: input, then the current state's logic. */
	private static void tick()
	{
		while (!touchQueue.isEmpty())
		{
			int[] t = (int[]) touchQueue.remove(0);
			handleTouch(t[0], t[1], t[2]);
		}
		synchronized (keyLock)
		{
			int injected = injectedKeys;
			injectedKeys = 0;
			Key.UpdateKey();
			Key.m_fastCurrentKey &= ~injected;
		}
		gameStateTimer++;

		if (mPayManager != null && mPayManager.doLogic())
		{
			return;
		}
		switch (gameState)
		{
		case GS_TITLE_CG:
			if (GameUI.doLogic() == dExecuteID.EXIT)
			{
				GameUI.releaseResWithCG();
				GameUI.hideCurrent();
				enterMainMenu();
			}
			break;
		case GS_MAIN_MENU:
			if (GameUI.timerhelp > 0)
			{
				GameUI.timerhelp--;
			}
			// The shop and the achievement list take the input while they are open.
			if (!isIntoShop && !isIntoAchieveList)
			{
				if (!GameUI.bShowHelp && !GameUI.bShowAbout && !GameUI.bShowExitPrompt)
				{
					if (Key.IsKeyPressed(Key.KEY_LEFT))
					{
						moveMainMenu(-1);
					}
					else if (Key.IsKeyPressed(Key.KEY_RIGHT))
					{
						moveMainMenu(1);
					}
				}
				GameUI.doLogic();
			}
			break;
		case GS_CHALLENGE:
			tickChallenge();
			break;
		default:
			break;
		}
	}

	/** The main menu's items in the order the left and right keys step through them. */
	private static final int[] MAIN_MENU_ITEMS = { 0, 1, 2, 3, 4, 5, 7 };

	private static void moveMainMenu(int step)
	{
		int pos = -1;
		for (int i = 0; i < MAIN_MENU_ITEMS.length; i++)
		{
			if (MAIN_MENU_ITEMS[i] == GameUI.mainMenu_curIndex)
			{
				pos = i;
			}
		}
		if (pos < 0)
		{
			pos = step > 0 ? -1 : 0;
		}
		pos = (pos + step + MAIN_MENU_ITEMS.length) % MAIN_MENU_ITEMS.length;
		GameUI.mainMenu_curIndex = MAIN_MENU_ITEMS[pos];
		GameUI.point_mainMenu();
	}

	private static void enterMainMenu()
	{
		GameUI.loadResWithMainMenu();
		GameUI.setCurrent(GameUI.FN_MAIN_MENU);
		// The first item starts selected: with none, GameUI highlights block 3, the right soft
		// button pressed.
		GameUI.mainMenu_curIndex = 0;
		setState(GS_MAIN_MENU);
		soundInstance.PlaySound(SoundID.MUSIC_MENU);
	}

	protected void paint(Graphics g)
	{
		CGame.g = g;
		g.setClip(0, 0, 600, 360);
		if (gameState == GS_CHALLENGE)
		{
			paintChallenge(g);
		}
		else
		{
			GameUI.paint(g);
		}
		if (isIntoShop)
		{
			GameUI.drawShop_UI(g);
		}
		Achievement.getInstance().paintAchievement(g);
		if (mPayManager != null)
		{
			mPayManager.paint(g);
		}
	}

	// ------------------------------------------------------------------------------------------
	// input from DisplayImpl
	// ------------------------------------------------------------------------------------------
	protected void keyPressed(int keyCode)
	{
		synchronized (keyLock)
		{
			Key.m_fastCurrentKey |= Key.GetKey(keyCode);
		}
	}

	protected void keyReleased(int keyCode)
	{
		synchronized (keyLock)
		{
			Key.m_fastCurrentKey &= ~Key.GetKey(keyCode);
		}
	}

	protected void pointerPressed(int x, int y)
	{
		queueTouch(TOUCH_PRESSED, x, y);
	}

	protected void pointerReleased(int x, int y)
	{
		queueTouch(TOUCH_RELEASED, x, y);
	}

	protected void pointerDragged(int x, int y)
	{
		queueTouch(TOUCH_DRAGGED, x, y);
	}

	/** Scales surface pixels to the 600x360 game screen, as DisplayImpl.scaleCanvas draws it. */
	private static void queueTouch(int type, int x, int y)
	{
		if (ZhaoYun_IGame.canvasWidth > 0 && ZhaoYun_IGame.canvasHeight > 0)
		{
			x = x * ZhaoYun_IGame.j2meCanvasWidth / ZhaoYun_IGame.canvasWidth;
			y = y * ZhaoYun_IGame.j2meCanvasHeight / ZhaoYun_IGame.canvasHeight;
		}
		touchQueue.addElement(new int[] { type, x, y });
	}

	private static void handleTouch(int type, int x, int y)
	{
		if (GameUI.isInDialog)
		{
			if (type == TOUCH_PRESSED)
			{
				GameUI.doPointPressedDialog(x, y);
			}
			else if (type == TOUCH_RELEASED)
			{
				GameUI.doPointReleasedDialog(x, y);
			}
			else
			{
				GameUI.doPointDrugedDialog(x, y);
			}
			return;
		}
		switch (gameState)
		{
		case GS_MAIN_MENU:
			touchMainMenu(type, x, y);
			break;
		case GS_CHALLENGE:
			touchChallenge(type, x, y);
			break;
		default:
			break;
		}
	}

	/** The two soft buttons at the bottom of the main menu: OK on the left, back on the right. */
	private static final short[] SOFT_LEFT_AREA = { 50, 322, 90, 32 };
	private static final short[] SOFT_RIGHT_AREA = { 460, 322, 90, 32 };

	/**
	 * A press selects an item (GameUI.mainMenuArea, and the shop, achievement and more-games
	 * buttons of form 0); releasing on the same item takes it, as OK does.
	 */
	private static void touchMainMenu(int type, int x, int y)
	{
		if (isIntoShop)
		{
			if (type == TOUCH_PRESSED)
			{
				GameUI.pointPressedShop_UI(x, y);
				if (!isIntoShop)
				{
					GameUI.exitShop_UI();
				}
			}
			return;
		}
		if (isIntoAchieveList)
		{
			if (type == TOUCH_PRESSED)
			{
				Achievement.getInstance().pointAchieveList_UI(x, y);
			}
			return;
		}
		if (GameUI.bShowHelp || GameUI.bShowAbout)
		{
			if (type == TOUCH_PRESSED && GameUI.timerhelp == 0)
			{
				GameUI.doPointPressedBack(x, y);
			}
			return;
		}
		int hit = mainMenuItemAt(x, y);
		int other = 0;
		if (!isPS)
		{
			if (CTools.isContaining1(UIdata.getBlock(0, 13), x, y))
			{
				other = 1;
			}
			else if (CTools.isContaining1(UIdata.getBlock(0, 14), x, y))
			{
				other = 2;
			}
		}
		if (type == TOUCH_PRESSED)
		{
			isPressLeft = CTools.isContaining1(SOFT_LEFT_AREA, x, y);
			isPressRight = CTools.isContaining1(SOFT_RIGHT_AREA, x, y);
			if (hit >= 0)
			{
				GameUI.mainMenu_curIndex = hit;
				GameUI.point_mainMenu();
			}
			selectOtherIndex = other;
		}
		else if (type == TOUCH_RELEASED)
		{
			if (CTools.isContaining1(SOFT_LEFT_AREA, x, y))
			{
				pressedGameKey(Key.KEY_OK);
			}
			else if (CTools.isContaining1(SOFT_RIGHT_AREA, x, y))
			{
				pressedGameKey(Key.KEY_CANCEL);
			}
			else if (hit >= 0 && hit == GameUI.mainMenu_curIndex)
			{
				pressedGameKey(Key.KEY_OK);
			}
			else if (other == 1 && selectOtherIndex == 1)
			{
				isIntoShop = true;
				GameUI.initShop_UI();
			}
			else if (other == 2 && selectOtherIndex == 2)
			{
				isIntoAchieveList = true;
				Achievement.getInstance().initAchiveveList_UI();
			}
		}
	}

	/**
	 * The item under a point. mainMenuArea[2] is a dummy: the sound item (2) has the seventh
	 * rectangle, which no item of its own uses; more games (7) is form 0's block 11.
	 */
	private static int mainMenuItemAt(int x, int y)
	{
		for (int i = 0; i < GameUI.mainMenuLen; i++)
		{
			if (CTools.isContaining1(GameUI.mainMenuArea[i], x, y))
			{
				return i == 6 ? 2 : i;
			}
		}
		return CTools.isContaining1(UIdata.getBlock(0, 11), x, y) ? 7 : -1;
	}

	/** Presses a game key (Key bits) for exactly one Key.UpdateKey. */
	public static void pressedGameKey(int gameKey)
	{
		synchronized (keyLock)
		{
			Key.m_fastCurrentKey |= gameKey;
			injectedKeys |= gameKey;
		}
	}

	protected void showNotify()
	{
		Key.InitKey();
		if (soundInstance != null && soundInstance.mIsMusicOn)
		{
			soundInstance.ResumnMusic();
		}
	}

	public void hideNotify()
	{
		Key.InitKey();
		if (soundInstance != null)
		{
			soundInstance.PauseMusic();
		}
	}

	public void vibrateDevice(int ms)
	{
		Vibrator v = (Vibrator) ZhaoYun_IGame.instance.getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null)
		{
			v.vibrate(ms);
		}
	}

	// ------------------------------------------------------------------------------------------
	// challenge choice (state 53, form 1): four small maps a page, the chosen one in the middle
	// ------------------------------------------------------------------------------------------
	private static final int CHALLENGE_COUNT = 7;
	/** XHero counts level ids from 9 up as challenge levels. */
	private static final int FIRST_CHALLENGE_LEVEL = 9;
	private static int challengeIndex;
	private static boolean challengeBackPressed;

	private static boolean isChallengeOpen(int i)
	{
		return isCHOpen[i] || isOpenChallengeLv;
	}

	private static void tickChallenge()
	{
		if (Key.IsKeyPressed(Key.KEY_LEFT) && challengeIndex > 0)
		{
			challengeIndex--;
		}
		else if (Key.IsKeyPressed(Key.KEY_RIGHT) && challengeIndex < CHALLENGE_COUNT - 1)
		{
			challengeIndex++;
		}
		else if (Key.IsKeyPressed(Key.KEY_OK))
		{
			takeChallenge();
		}
		else if (Key.IsKeyPressed(Key.KEY_CANCEL))
		{
			setState(GS_MAIN_MENU);
		}
	}

	/** An open challenge starts its level; a locked one offers to open them (pay id 1). */
	private static void takeChallenge()
	{
		if (isChallengeOpen(challengeIndex))
		{
			GameUI.hideCurrent();
			initLoad_newGame(FIRST_CHALLENGE_LEVEL + challengeIndex);
			FPS_RATE = 50;
		}
		else
		{
			pay((byte) 1);
		}
	}

	private static void touchChallenge(int type, int x, int y)
	{
		int page = challengeIndex / 4;
		if (type == TOUCH_PRESSED)
		{
			for (int k = 0; k < 4; k++)
			{
				int i = page * 4 + k;
				if (i < CHALLENGE_COUNT && CTools.isContaining1(UIdata.getBlock(1, 3 + k), x, y))
				{
					if (i == challengeIndex)
					{
						takeChallenge();
					}
					else
					{
						challengeIndex = i;
					}
					return;
				}
			}
			if (page > 0 && CTools.isContaining1(UIdata.getBlock(1, 7), x, y))
			{
				challengeIndex = (page - 1) * 4;
			}
			else if ((page + 1) * 4 < CHALLENGE_COUNT && CTools.isContaining1(UIdata.getBlock(1, 8), x, y))
			{
				challengeIndex = (page + 1) * 4;
			}
			challengeBackPressed = CTools.isContaining1(UIdata.getBlock(1, 19), x, y);
		}
		else if (type == TOUCH_RELEASED)
		{
			if (challengeBackPressed && CTools.isContaining1(UIdata.getBlock(1, 19), x, y))
			{
				setState(GS_MAIN_MENU);
			}
			challengeBackPressed = false;
		}
	}

	private static void paintChallenge(Graphics g)
	{
		cls(g, 0);
		UIdata.drawBlock(g, 1, 1, 3, 0, 1);
		UIdata.drawBlock(g, 1, 2, 3, 0, 1);
		UIdata.drawBlock(g, 1, 17, 3, challengeIndex, 1);
		int page = challengeIndex / 4;
		for (int k = 0; k < 4 && page * 4 + k < CHALLENGE_COUNT; k++)
		{
			int i = page * 4 + k;
			UIdata.drawBlock(g, 1, i == challengeIndex ? 13 + k : 3 + k, 3, i, 1);
			if (!isChallengeOpen(i))
			{
				UIdata.drawBlock(g, 1, 9 + k, 3, 0, 1);
			}
		}
		if (page > 0)
		{
			UIdata.drawBlock(g, 1, 7, 3, 0, 1);
		}
		if ((page + 1) * 4 < CHALLENGE_COUNT)
		{
			UIdata.drawBlock(g, 1, 8, 3, 0, 1);
		}
		UIdata.drawBlock(g, 1, 19, 3, challengeBackPressed ? 1 : 0, 1);

		int i = challengeIndex;
		String[] text = isChallengeOpen(i) ? new String[] { "斩敌 " + challengeKillEnemyCount[i],
				"时间 " + challengeTime[i] / 1000 + "秒", "最高连击 " + challengeBestDouHit[i],
				"死亡 " + challengeDie[i] } : new String[] { "未开启" };
		short[] area = UIdata.getBlock(1, 18);
		CTools.drawStringArray(g, text, area[0] + (area[2] >> 1), area[1], 0xFFFFFF, 0,
				Graphics.TOP | Graphics.HCENTER, 2);
	}

	// ------------------------------------------------------------------------------------------
	// state machine
	// ------------------------------------------------------------------------------------------
	public static void setState(byte s)
	{
		preState = gameState;
		gameState = s;
		gameStateTimer = 0;
		if (s == GS_CHALLENGE)
		{
			challengeIndex = 0;
		}
	}

	public static void initLoad_newGame(int levelID)
	{
		curLevelID = levelID;
		loadShowProcess = 0;
		GameUI.startY = 0;
		GameUI.setCurrent(GameUI.FN_GAME_LOADING);
		setState(GS_LOADING);
	}

	public static void readLevel()
	{
	}

	public static void clearLastScore()
	{
		lastKillEnemyCount = lastHurtCount = lastDouHitCount = bestDouHit = lastScore = 0;
		lastPassTime = 0;
		Record.saveStoryRecord();
	}

	public static void saveGold()
	{
	}

	public static void pay(byte payID)
	{
		if (mPayManager != null)
		{
			mPayManager.pay(payID);
		}
	}

	// ------------------------------------------------------------------------------------------
	// objects, scripts, trailers
	// ------------------------------------------------------------------------------------------
	public static XObject getObject(int actorID)
	{
		return objList != null && actorID >= 0 && actorID < objList.length ? objList[actorID] : null;
	}

	public static XObject createObject(XObject template, boolean b)
	{
		return null;
	}

	public static void initObjectScript(XObject obj)
	{
	}

	public static void scanScript(XObject obj)
	{
	}

	public static int getTrailerIDByCameraID(int cameraActorID)
	{
		return -1;
	}

	public static boolean testSceneFlag(int bit)
	{
		return (sceneFlag & bit) != 0;
	}

	public static boolean testSceneFlagYuan()
	{
		return testSceneFlag(1);
	}

	public static boolean testSceneFlagZhong()
	{
		return testSceneFlag(2);
	}

	/** op: 0 >, 1 >=, 2 ==, 3 <=, 4 <, 5 != (XLevel's List_ID_*). */
	public static boolean compare(int value, int op, int threshold)
	{
		switch (op)
		{
		case 0:
			return value > threshold;
		case 1:
			return value >= threshold;
		case 2:
			return value == threshold;
		case 3:
			return value <= threshold;
		case 4:
			return value < threshold;
		case 5:
			return value != threshold;
		default:
			return false;
		}
	}

	/** Joins two bytes of a trailer key frame, the first one high, as DataInputStream does. */
	public static short CombineShort(byte first, byte second)
	{
		return (short) (((first & 0xFF) << 8) | (second & 0xFF));
	}

	// ------------------------------------------------------------------------------------------
	// camera and screen effects
	// ------------------------------------------------------------------------------------------
	public static void setSysShakeScreen(int level, int durationMs)
	{
	}

	public static void setSysFadeScreen(int direction, int durationMs, int rgb)
	{
	}

	public static void setBlackWhite(int durationMs)
	{
	}

	public static void openAllScreenEffect(int animationID, int actionID)
	{
	}

	public static void setLockBox(short[] box, int lockFlags)
	{
	}

	public static void setFollowFlag(int followFlags)
	{
	}

	// ------------------------------------------------------------------------------------------
	// drawing helpers
	// ------------------------------------------------------------------------------------------
	public static DataInputStream getFileStream(String name) throws IOException
	{
		return PayTools.getDataInputStream(name);
	}

	public static void setColor(int rgb)
	{
		g.setColor(rgb);
	}

	public static void drawString(String s, int x, int y, int anchor)
	{
		((LatticeFontEx) custonFont).drawString(g, s, x, y, anchor, g.getColor(), -1, CustomFont.TYPE_NORMAL);
	}

	public static void drawImage(Graphics g, Image img, int srcX, int srcY, int w, int h, int x,
			int y, int anchor, int transform)
	{
		if (img != null)
		{
			g.drawRegion(img, srcX, srcY, w, h, transform, x, y, anchor);
		}
	}

	public static void cls(Graphics g, int rgb)
	{
		PayTools.cls(g, rgb);
	}

	public static boolean drawPublicFrame(Graphics g, byte type, int actionID, int x, int y)
	{
		return false;
	}

	public static void drawTou(Graphics g, int classID, int cur, int max, boolean flag)
	{
	}

	public static void intGetMessage(int msgID, String text, int color, int outlineColor)
	{
	}

	public static void initBuffNote(String note)
	{
	}
}
