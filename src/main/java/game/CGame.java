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
	public static int[] pkBeHurtCount = new int[3];
	public static int[] pkLastRecord = new int[3];
	public static int gameAllKillEnemy, gameBestDouHit, gameHeroDie;
	/** The first challenge is open from the start; winning one opens the next. */
	public static boolean[] isCHOpen = { true, false, false, false, false, false, false };

	public static int curLvKillEnemyCount, curLvHurtCount, curLvDouHitCount;
	public static int curChalKillEnemyCount, curChalDouHitCount, curChalBestDouHit, curChalDie;
	public static int curPKBeHurtCount, curPKDouHitCount, curPKBestDouHit;

	public static PayManager mPayManager;

	// ------------------------------------------------------------------------------------------
	// images, font, sound
	// ------------------------------------------------------------------------------------------
	public static Image fengMianTemp, mainMenuBG, helpImg, cg, dilog;
	public static Image heroHp1, hpk, mpk, skillCDImg, shuziImg, shuziImg2;
	public static Image[] heroLine = new Image[3];
	public static Image[] bloodBar = new Image[4];
	public static CustomFont customFont;
	public static SoundManager soundInstance;

	public CGame()
	{
		PayTools.setWaHaFont(600, 360, true);
		customFont = new LatticeFontEx();
		soundInstance = new SoundManager();
		soundInstance.mIsMusicOn = soundInstance.mIsSoundOn = SdkManager.GetMusicEnabled() == 1;
		GameUI.initData();
		UIdata.load();
		Record.loadLoadableRecord();
		Record.loadGameRecord();
		Record.loadChOpenRecord();
		loadGold();
		loadBought();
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
		// Also keeps going while no displayable is current but the MIDlet still exists; ends once
		// another displayable is current or the MIDlet is gone.
		while (CMIDlet.display == this || (CMIDlet.display == null && CMIDlet.midlet != null))
		{
			long start = System.currentTimeMillis();
			// A failing tick is logged and the loop goes on, so one bad frame does not end the
			// game thread.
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
			// What is left of the frame period: a 30 ms tick at 50 ms sleeps 20 ms; a tick that
			// overruns still sleeps 1 ms, never 0 or less.
			long sleep = FPS_RATE - (System.currentTimeMillis() - start);
			try
			{
				Thread.sleep(sleep > 0 ? sleep : 1);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the game thread.
				return;
			}
		}
	}

	/** One step of the game: input, then the current state's logic. */
	private static void tick()
	{
		// Touches arrive on the UI thread but only this thread removes them, so an entry seen by
		// isEmpty is still there for remove(0). They are handled in arrival order, before the keys
		// update.
		while (!touchQueue.isEmpty())
		{
			int[] t = (int[]) touchQueue.remove(0);
			handleTouch(t[0], t[1], t[2]);
		}
		synchronized (keyLock)
		{
			// Taken and cleared under the lock, so a pressedGameKey call cannot land between the
			// clearing and the removal below.
			int injected = injectedKeys;
			injectedKeys = 0;
			Key.UpdateKey();
			// UpdateKey has seen the injected keys down; taking them out now lets the next
			// UpdateKey see them released, though no keyReleased ever comes for them.
			Key.m_fastCurrentKey &= ~injected;
		}
		gameStateTimer++;

		// Purchase results and achievements are handled every tick, even while the pay box holds
		// the game.
		tickPayResult();
		tickAchievement();
		// While the pay manager has its box up, the current state's logic is skipped and the level
		// stands still.
		if (mPayManager != null && mPayManager.doLogic())
		{
			return;
		}
		switch (gameState)
		{
		case GS_TITLE_CG:
			// The title CG leaves for the main menu only when its form reports EXIT.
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
				// The arrow keys step the menu only when no help, about or exit prompt is over it;
				// GameUI.doLogic still runs either way.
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
		case GS_LOADING:
			tickLoading();
			break;
		case GS_RUNNING:
			tickRunning();
			break;
		case GS_RESULT:
			tickResult();
			break;
		case GS_GAME_MENU:
			tickGameMenu();
			break;
		default:
			break;
		}
	}

	/** The main menu's items in the order the left and right keys step through them. */
	private static final int[] MAIN_MENU_ITEMS = { 0, 1, 2, 3, 4, 5, 7 };

	private static void moveMainMenu(int step)
	{
		// Position of the current item in MAIN_MENU_ITEMS; item 6 has none.
		int pos = -1;
		for (int i = 0; i < MAIN_MENU_ITEMS.length; i++)
		{
			if (MAIN_MENU_ITEMS[i] == GameUI.mainMenu_curIndex)
			{
				pos = i;
			}
		}
		// For an item not in the list, right lands on the first item (-1 + 1 = 0) and left on the
		// last, item 7.
		if (pos < 0)
		{
			pos = step > 0 ? -1 : 0;
		}
		// Adding the length keeps a left step non-negative: from item 0, (0 - 1 + 7) % 7 = 6,
		// which is item 7.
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
		// Kept for the static drawing helpers (setColor, drawString); it is only valid during this
		// paint.
		CGame.g = g;
		// Every frame starts clipped to the full 600x360 game screen.
		g.setClip(0, 0, 600, 360);
		if (gameState == GS_LOADING)
		{
			cls(g, 0);
		}
		if (gameState == GS_RUNNING || gameState == GS_RESULT || gameState == GS_GAME_MENU)
		{
			paintRunning(g);
		}
		// The challenge screen draws itself; every other state draws GameUI's current form.
		if (gameState == GS_CHALLENGE)
		{
			paintChallenge(g);
		}
		else
		{
			GameUI.paint(g);
		}
		if (gameState == GS_RUNNING)
		{
			paintScripts(g);
		}
		// The shop draws over whatever the state drew, in any state.
		if (isIntoShop)
		{
			GameUI.drawShop_UI(g);
		}
		if (gameState == GS_RESULT)
		{
			paintResult(g);
		}
		// Achievement pop-ups and the pay box are drawn last, over everything else.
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
		// Presses come on the UI thread while the game thread reads and clears the same bits in
		// tick, hence the lock.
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
		// Before the first surfaceChanged the size is 0 and touches pass through unscaled.
		if (ZhaoYun_IGame.canvasWidth > 0 && ZhaoYun_IGame.canvasHeight > 0)
		{
			// A 1200x720 surface maps the point (600, 360) to (300, 180).
			x = x * ZhaoYun_IGame.j2meCanvasWidth / ZhaoYun_IGame.canvasWidth;
			y = y * ZhaoYun_IGame.j2meCanvasHeight / ZhaoYun_IGame.canvasHeight;
		}
		touchQueue.addElement(new int[] { type, x, y });
	}

	private static void handleTouch(int type, int x, int y)
	{
		// The pay box comes first, then an open dialog, then the state's own handler.
		if (payTakesTouch(type, x, y))
		{
			return;
		}
		// An open GameUI dialog takes every touch, whatever the state.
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
				GameUI.doPointDraggedDialog(x, y);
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
		case GS_RUNNING:
			touchRunning(type, x, y);
			break;
		case GS_RESULT:
			touchResult(type, x, y);
			break;
		case GS_GAME_MENU:
			touchGameMenu(type, x, y);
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
				// A press that closed the shop (isIntoShop now false) also releases the shop's
				// resources.
				if (!isIntoShop)
				{
					GameUI.exitShop_UI();
				}
			}
			// Releases and drags are not used while the shop or the achievement list is open.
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
			// Presses are ignored until timerhelp, counted down in tick, reaches 0.
			if (type == TOUCH_PRESSED && GameUI.timerhelp == 0)
			{
				GameUI.doPointPressedBack(x, y);
			}
			return;
		}
		int hit = mainMenuItemAt(x, y);
		int other = 0;
		// The shop and achievement buttons only count while isPS is false.
		if (!isPS)
		{
			if (CTools.isContaining(UIdata.getBlock(0, 13), x, y))
			{
				other = 1;
			}
			else if (CTools.isContaining(UIdata.getBlock(0, 14), x, y))
			{
				other = 2;
			}
		}
		if (type == TOUCH_PRESSED)
		{
			isPressLeft = CTools.isContaining(SOFT_LEFT_AREA, x, y);
			isPressRight = CTools.isContaining(SOFT_RIGHT_AREA, x, y);
			// The press only selects the item; the release below takes it only if it lands on that
			// same item.
			if (hit >= 0)
			{
				GameUI.mainMenu_curIndex = hit;
				GameUI.point_mainMenu();
			}
			// Remembered so that a release opens the shop or the list only when the press was on
			// the same button.
			selectOtherIndex = other;
		}
		else if (type == TOUCH_RELEASED)
		{
			// The soft buttons act on release wherever the press was.
			if (CTools.isContaining(SOFT_LEFT_AREA, x, y))
			{
				pressedGameKey(Key.KEY_OK);
			}
			else if (CTools.isContaining(SOFT_RIGHT_AREA, x, y))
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
				Achievement.getInstance().initAchieveList_UI();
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
			if (CTools.isContaining(GameUI.mainMenuArea[i], x, y))
			{
				return i == 6 ? 2 : i;
			}
		}
		// Checked last, so a main-menu rectangle that overlaps block 11 wins.
		return CTools.isContaining(UIdata.getBlock(0, 11), x, y) ? 7 : -1;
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
		// Keys held when the canvas was hidden are cleared, so none stays down.
		Key.InitKey();
		if (soundInstance != null && soundInstance.mIsMusicOn)
		{
			soundInstance.ResumnMusic();
		}
	}

	public void hideNotify()
	{
		Key.InitKey();
		if (gameState == GS_RUNNING)
		{
			pauseRequested = true;
		}
		if (soundInstance != null)
		{
			soundInstance.PauseMusic();
		}
	}

	public void vibrateDevice(int ms)
	{
		// Needs the activity, so instance must already be set.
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
		// One key per tick, in this order; left and right stop at the first and the last
		// challenge.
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
			// Challenges 0..6 are levels 9..15.
			initLoad_newGame(FIRST_CHALLENGE_LEVEL + challengeIndex);
			// Back to normal speed in case slow motion (150 ms) was still on from the last level.
			FPS_RATE = 50;
		}
		else
		{
			pay((byte) 1);
		}
	}

	private static void touchChallenge(int type, int x, int y)
	{
		// Four maps a page: challenges 0..3 are on page 0 and 4..6 on page 1, whose fourth slot
		// stays empty.
		int page = challengeIndex / 4;
		if (type == TOUCH_PRESSED)
		{
			for (int k = 0; k < 4; k++)
			{
				int i = page * 4 + k;
				if (i < CHALLENGE_COUNT && CTools.isContaining(UIdata.getBlock(1, 3 + k), x, y))
				{
					// A press on the chosen map takes it; a press on another map only chooses that
					// one.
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
			if (page > 0 && CTools.isContaining(UIdata.getBlock(1, 7), x, y))
			{
				// The page arrows (blocks 7 and 8) choose the first map of the page they go to;
				// next from page 0 chooses 4.
				challengeIndex = (page - 1) * 4;
			}
			else if ((page + 1) * 4 < CHALLENGE_COUNT && CTools.isContaining(UIdata.getBlock(1, 8), x, y))
			{
				challengeIndex = (page + 1) * 4;
			}
			// Back acts on release, and only if the press was on it too.
			challengeBackPressed = CTools.isContaining(UIdata.getBlock(1, 19), x, y);
		}
		else if (type == TOUCH_RELEASED)
		{
			if (challengeBackPressed && CTools.isContaining(UIdata.getBlock(1, 19), x, y))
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
			// The chosen map is drawn with blocks 13..16 and the others with 3..6; a locked map
			// gets blocks 9..12 on top.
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
		// The next-page arrow shows only when a later page holds a map: on page 0, 4 < 7; on page
		// 1, 8 is not.
		if ((page + 1) * 4 < CHALLENGE_COUNT)
		{
			UIdata.drawBlock(g, 1, 8, 3, 0, 1);
		}
		UIdata.drawBlock(g, 1, 19, 3, challengeBackPressed ? 1 : 0, 1);

		int i = challengeIndex;
		// challengeTime holds milliseconds, shown here in whole seconds: 95400 becomes 95.
		String[] text = isChallengeOpen(i) ? new String[] { "斩敌 " + challengeKillEnemyCount[i],
				"时间 " + challengeTime[i] / 1000 + "秒", "最高连击 " + challengeBestDouHit[i],
				"死亡 " + challengeDie[i] } : new String[] { "未开启" };
		short[] area = UIdata.getBlock(1, 18);
		// Centred in block 18: x is its left edge plus half its width.
		CTools.drawStringArray(g, text, area[0] + (area[2] >> 1), area[1], 0xFFFFFF, 0,
				Graphics.TOP | Graphics.HCENTER, 2);
	}

	// ------------------------------------------------------------------------------------------
	// pause menu in a level (GameUI's game-menu frame, form 4); the level stands still under it
	// ------------------------------------------------------------------------------------------
	/** Set by hideNotify (on the UI thread); the game thread opens the pause menu. */
	private static boolean pauseRequested;

	private static void openGameMenu()
	{
		pauseRequested = false;
		// Otherwise a direction or an attack held in play would still be down when play resumes.
		setPad(0);
		attackHeld = false;
		dir = 0;
		GameUI.setCurrent(GameUI.FN_GAME_MENU);
		GameUI.init_gameMenuAnim();
		setState(GS_GAME_MENU);
	}

	private static void tickGameMenu()
	{
		if (GameUI.timerhelp > 0)
		{
			GameUI.timerhelp--;
		}
		int r = GameUI.doLogic();
		if (r == dExecuteID.RETURN_TO_GAME)
		{
			GameUI.hideCurrent();
			setState(GS_RUNNING);
		}
		else if (r == dExecuteID.RETURN_TO_MAIN_MENU)
		{
			GameUI.hideCurrent();
			// First the level is left (resources, objects, keys), then the map and objects are
			// freed, then the main menu is set up.
			leaveLevel();
			releaseLevel();
			enterMainMenu();
		}
	}

	/** A press on an item (blocks 4..7) shows it pressed; releasing on it takes it, as OK does. */
	private static void touchGameMenu(int type, int x, int y)
	{
		if (GameUI.bShowHelp)
		{
			if (type == TOUCH_PRESSED && GameUI.timerhelp == 0)
			{
				GameUI.doPointPressedBack(x, y);
			}
			return;
		}
		int hit = -1;
		// No break: where blocks overlap, the last one hit wins.
		for (int i = 0; i < 4; i++)
		{
			if (CTools.isContaining(UIdata.getBlock(4, 4 + i), x, y))
			{
				hit = i;
			}
		}
		if (type == TOUCH_PRESSED && hit >= 0)
		{
			GameUI.gameMenu_curIndex = hit;
			isPress = true;
		}
		else if (type == TOUCH_RELEASED)
		{
			// isPress stops a release from taking an item when the press was not on one.
			if (isPress && hit >= 0 && hit == GameUI.gameMenu_curIndex)
			{
				pressedGameKey(Key.KEY_OK);
			}
			isPress = false;
		}
	}

	/** The level's map, objects and bullets, when the player leaves it for the main menu. */
	private static void releaseLevel()
	{
		Bullet.destroyAll();
		if (curMap != null)
		{
			curMap.destroy();
			Map.clearMidLayerImg();
			curMap = null;
		}
		// getObject returns null from here on; a new level must be loaded before the running state
		// is entered again.
		objList = null;
	}

	// ------------------------------------------------------------------------------------------
	// state machine
	// ------------------------------------------------------------------------------------------
	public static void setState(byte s)
	{
		preState = gameState;
		gameState = s;
		gameStateTimer = 0;
		// The challenge screen always opens on the first map; backToChallenge sets its index after
		// calling this.
		if (s == GS_CHALLENGE)
		{
			challengeIndex = 0;
		}
	}

	/**
	 * Starts level levelID (0 tutorial, 1..8 story, 9.. challenge): resets the level's counters and
	 * shows the loading screen; tickLoading then loads it over a few ticks.
	 */
	public static void initLoad_newGame(int levelID)
	{
		// When the activation is asked for, none of the level state below is reset and the main
		// menu is already up.
		if (askActivation(levelID))
		{
			return;
		}
		curLevelID = levelID;
		pauseRequested = false;
		curLvKillEnemyCount = curLvHurtCount = curLvDouHitCount = 0;
		curChalKillEnemyCount = curChalDouHitCount = curChalBestDouHit = curChalDie = 0;
		curPKBeHurtCount = curPKDouHitCount = curPKBestDouHit = 0;
		levelTime = 0;
		levelLXNumber = 0;
		// levelDeaths is the lifetime death count minus this snapshot.
		deathsAtStart = gameHeroDie;
		resetSkillValues();
		loadShowProcess = 0;
		loadStep = 0;
		// the story text scrolls up from the bottom of its band (GameUI.draw_gameLoading)
		GameUI.startY = 270;
		// Loaded on the first level and kept for every later one.
		if (cg == null)
		{
			cg = CTools.loadImage("uires/cg");
			dilog = CTools.loadImage("uires/dilog");
		}
		GameUI.setCurrent(GameUI.FN_GAME_LOADING);
		setState(GS_LOADING);
	}

	/** Reads the saved story progress into nowLevel (unchanged when nothing is saved). */
	public static void readLevel()
	{
		RecordNew r = RecordNew.getInstance();
		if (r.checkSaveData(RECORD_LEVEL))
		{
			r.startLoadData(RECORD_LEVEL);
			nowLevel = r.readInt();
			r.endLoadData();
		}
	}

	public static void clearLastScore()
	{
		lastKillEnemyCount = lastHurtCount = lastDouHitCount = bestDouHit = lastScore = 0;
		lastPassTime = 0;
		// The zeroed story record is written at once.
		Record.saveStoryRecord();
	}

	public static void saveGold()
	{
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECORD_GOLD);
		r.save(diamondCount);
		r.endSaveData();
	}

	private static void loadGold()
	{
		RecordNew r = RecordNew.getInstance();
		if (r.checkSaveData(RECORD_GOLD))
		{
			r.startLoadData(RECORD_GOLD);
			diamondCount = r.readInt();
			r.endLoadData();
		}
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
		// Null for out-of-range ids, for free slots, and before any level has loaded.
		return objList != null && actorID >= 0 && actorID < objList.length ? objList[actorID] : null;
	}

	/**
	 * A run-time copy of a (hidden) template actor, e.g. a dropped goods item, under a free actor
	 * id. It is not placed or activated: callers do that with setXY (b is always false).
	 */
	public static XObject createObject(XObject template, boolean b)
	{
		// Copies take ids from firstCloneID up, so a level actor's id is never given away.
		int id = firstCloneID;
		while (id < objList.length && objList[id] != null)
		{
			id++;
		}
		if (id == objList.length)
		{
			// With no free id the lists double, e.g. 90 slots become 180 and the copy gets id 90.
			growObjectLists(objList.length * 2);
		}
		// A copy of the template's info, so the template keeps its own id and flags.
		short[] info = template.baseInfo.clone();
		info[XObject.INFO_OBJ_ACTOR_ID] = (short) id;
		info[XObject.INFO_OBJ_FLAG] |= XObject.FL_CREATE;
		return addObject(newObject(info));
	}

	public static void initObjectScript(XObject obj)
	{
		obj.isInScriptRunning = false;
		obj.scanStartSubScriptID = 0;
		obj.initScriptInfo();
		setScriptState(obj);
	}

	/** When every condition of the object's current sub-script holds, its conducts start. */
	public static void scanScript(XObject obj)
	{
		if (obj.curScriptConditions == null)
		{
			return;
		}
		short[][] conds = scriptConds[obj.baseInfo[XObject.INFO_OBJ_SCRIPT_ID]][obj.scanStartSubScriptID];
		// Every condition is evaluated, with no early exit, so curScriptConditions records each
		// one; a sub-script without conditions starts at once.
		boolean all = true;
		for (int i = 0; i < conds.length; i++)
		{
			boolean holds = scriptConditionHolds(obj, conds[i]);
			obj.curScriptConditions[i] = (byte) (holds ? 1 : 0);
			all &= holds;
		}
		if (all)
		{
			obj.isInScriptRunning = true;
			obj.conditionIndex = 0;
			// tickScripts carries out the conducts from here and clears isInScriptRunning when
			// they are done.
			runningScripts.addElement(obj);
		}
	}

	public static int getTrailerIDByCameraID(int cameraActorID)
	{
		for (int t = 0; t < trailerCameraIDs.length; t++)
		{
			if (trailerCameraIDs[t] == cameraActorID)
			{
				return t;
			}
		}
		// -1 when no trailer uses this camera actor.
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
		// Unknown ops never hold.
		default:
			return false;
		}
	}

	/** Joins two bytes of a trailer key frame, the first one high, as DataInputStream does. */
	public static short CombineShort(byte first, byte second)
	{
		// The masks stop sign extension: bytes 0x01 and 0x2C give 300, and 0xFF, 0xFF gives -1
		// only through the final cast.
		return (short) (((first & 0xFF) << 8) | (second & 0xFF));
	}

	// ------------------------------------------------------------------------------------------
	// camera and screen effects
	// ------------------------------------------------------------------------------------------
	public static void setSysShakeScreen(int level, int durationMs)
	{
		shakeLevel = level;
		// Ticks at the current frame period: 500 ms is 10 ticks at 50 ms and 3 in slow motion; 0
		// ends a shake at once.
		shakeTicks = durationMs > 0 ? (int) (durationMs / FPS_RATE) : 0;
		sysSSXY[0] = sysSSXY[1] = 0;
	}

	/** -1 fades the screen to rgb, +1 back from it, over durationMs (the step GameUI's fades take). */
	public static void setSysFadeScreen(int direction, int durationMs, int rgb)
	{
		fadeDir = direction;
		fadeAlpha = direction < 0 ? 0 : 255;
		// 12750 is 255 * 50, so at 50 ms ticks the alpha covers its 255 steps in about durationMs:
		// 1000 ms gives 12 a tick, which takes 22 ticks. A zero duration counts as 1 ms, and the
		// step is never below 1.
		fadeStep = Math.max(1, 12750 / Math.max(1, durationMs));
		// The alpha is added in paintScripts, so only the colour is kept here.
		fadeRgb = rgb & 0xffffff;
	}

	/** The game in greyscale for durationMs; 0 ends it. */
	public static void setBlackWhite(int durationMs)
	{
		bwTicks = durationMs > 0 ? (int) (durationMs / FPS_RATE) : 0;
	}

	/** Action actionID of animation animationID played once over the whole screen. */
	public static void openAllScreenEffect(int animationID, int actionID)
	{
		// Invalid ids are ignored, and any effect already running is kept.
		if (animationID >= 0 && animationID < animations.length && animations[animationID] != null
				&& actionID >= 0 && actionID < animations[animationID].actionCount)
		{
			effAnim = animationID;
			effAction = actionID;
			// The action starts again from its first frame.
			effAsc[0] = effAsc[1] = 0;
		}
	}

	/** Keeps the camera inside box on the flagged sides: 1 left, 2 right, 8 top, 4 bottom. */
	public static void setLockBox(short[] box, int lockFlags)
	{
		// Copied, so later changes to the caller's array do not move the lock; lockBox[2] and [3]
		// are the right and bottom edges (updateCamera).
		System.arraycopy(box, 0, lockBox, 0, 4);
		lockFlag = lockFlags;
	}

	/** Directions the camera may follow the hero in: bit 1 << XObject.DIR_*. */
	public static void setFollowFlag(int followFlags)
	{
		followFlag = followFlags;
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
		// Only valid during paint, while g is set.
		g.setColor(rgb);
	}

	public static void drawString(String s, int x, int y, int anchor)
	{
		((LatticeFontEx) customFont).drawString(g, s, x, y, anchor, g.getColor(), -1, CustomFont.TYPE_NORMAL);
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

	/**
	 * Draws action actionID of the public animation (systemFaceAniID; every type uses it: faces,
	 * combo digits) and advances that action's own controller for this type; true when the
	 * action has just played through once.
	 */
	public static boolean drawPublicFrame(Graphics g, byte type, int actionID, int x, int y)
	{
		// An out-of-range action or an unloaded public animation draws nothing and returns false.
		Animation anim = systemFaceAniID >= 0 ? animations[systemFaceAniID] : null;
		if (actionID < 0 || anim == null || actionID >= anim.actionCount)
		{
			return false;
		}
		if (publicAsc[type] == null)
		{
			// One controller per action, made on first use for this type; startLevel drops them
			// all. type must be 0..3.
			publicAsc[type] = new short[anim.actionCount][2];
		}
		short[] asc = publicAsc[type][actionID];
		anim.drawFrameWithNoSuit(g, actionID, asc[0], x, y, false);
		anim.updateActionSquenceController((short) actionID, asc);
		// The controller wraps to (0, 0) when the action has played through.
		return asc[0] == 0 && asc[1] == 0;
	}

	/** The icon of class classID (its animation's first frame) with a cur / max gauge. */
	public static void drawTou(Graphics g, int classID, int cur, int max, boolean flag)
	{
		short anim = actorAnimationIDs[classID];
		if (anim >= 0 && animations[anim] != null)
		{
			animations[anim].drawFrameWithNoSuit(g, 0, 0, 220, 44, false);
		}
		g.setColor(0x202020);
		g.fillRect(236, 30, 64, 8);
		g.setColor(flag ? 0xff8000 : 0x40c0ff);
		// The gauge is 64 px wide: 30 of 120 fills 16 px, and max 0 leaves it empty.
		g.fillRect(236, 30, max > 0 ? 64 * cur / max : 0, 8);
	}

	public static void intGetMessage(int msgID, String text, int color, int outlineColor)
	{
		// Message 1 always uses its fixed text; any other uses the given text unless it has no
		// characters.
		showMessage(text.length() > 0 && msgID != 1 ? text : MESSAGES[msgID], color, outlineColor);
	}

	public static void initBuffNote(String note)
	{
		showMessage(note, 0xffffff, 0x004000);
	}

	// ------------------------------------------------------------------------------------------
	// a level: loading, play, result
	// ------------------------------------------------------------------------------------------
	/**
	 * Level data, animation pack and animation MLG pack; the layouts are written down at the top
	 * of src/main/assets-src/make_level.py, which writes them. The map pack is uidata/7.awData
	 * (Map.loadMap).
	 */
	private static final String LEVEL_FILE = "uidata/8.awData";
	private static final String ANIMATION_FILE = "uidata/9.awData";
	private static final String ANIMATION_MLG_FILE = "uidata/10.awData";
	/** Record stores of the story progress (int nowLevel) and the gold (int diamondCount). */
	private static final String RECORD_LEVEL = "SanGuo_Level";
	private static final String RECORD_GOLD = "SanGuo_Gold";

	/** Skill cooldowns in ticks, slots as skillTime; HP and MP regained per regain step. */
	private static final int[] SKILL_TIME_BASE = { 100, 120, 140, 200 };
	private static final int UP_HP_BASE = 5;
	private static final int UP_MP_BASE = 4;
	/** The hero states the skill buttons (form 5 blocks 6..9) start, slots as skillTime. */
	private static final short[] SKILL_STATES = { XHero.ST_OBJ_SKILL1, XHero.ST_OBJ_SKILL4,
			XHero.ST_OBJ_SKILL003, XHero.ST_OBJ_SKILL002 };
	/** Keys held by the pad's direction blocks 1..4 (up, down, left, right). */
	private static final int[] PAD_KEY = { Key.KEY_UP, Key.KEY_DOWN, Key.KEY_LEFT, Key.KEY_RIGHT };
	/** Room for run-time copies (dropped goods) after the level's actors in objList. */
	private static final int CLONE_ROOM = 32;
	private static final String[] MESSAGES = { "", "获得一枚勋章", "", "", "", "这里不能骑马",
			"没有可切换的兵器", "", "元气满时才能切换兵器", "", "" };

	private static int loadStep;
	private static int mapIndex;
	private static short[][] levelActors;
	private static int firstCloneID;
	private static XLevel curLevel;
	private static int[] lastHp;

	private static int padKey, padDir;
	private static boolean attackHeld;
	/** The skill slot a skill button asked for, -1 none; started right after the hero's logic. */
	private static int touchedSkill = -1;

	private static int followFlag, lockFlag;
	private static short[] lockBox = new short[4];
	private static int shakeLevel, shakeTicks;
	private static String message;
	private static int messageColor, messageOutline, messageTicks;
	private static short[][][] publicAsc = new short[4][][];

	private static byte levelResult;
	private static int resultRating, levelDeaths;
	private static int deathsAtStart;
	private static Image resultNumImg;

	/** Cooldowns and regain from the base values and the bought upgrades. */
	private static void resetSkillValues()
	{
		for (int i = 0; i < skillTime.length; i++)
		{
			// With the full upgrade there is no cooldown; with the double one it is halved, e.g.
			// 140 becomes 70.
			skillTime[i] = fullSkillTime ? 0 : douSkillTime ? SKILL_TIME_BASE[i] / 2 : SKILL_TIME_BASE[i];
			curCollTime[i] = 0;
		}
		upHpSpeed = douUpHpSpeed ? UP_HP_BASE * 2 : UP_HP_BASE;
		upMpSpeed = douUpMpSpeed ? UP_MP_BASE * 2 : UP_MP_BASE;
		controlSkill1 = false;
	}

	/** One loading step per tick, then play (state 5). */
	private static void tickLoading()
	{
		try
		{
			// One step a tick, so the loading screen is painted between the steps.
			switch (loadStep)
			{
			case 0:
				GameUI.releaseResWithMainMenu();
				Key.InitKey();
				Bullet.destroyAll();
				XObject.closeAll();
				ScrollBackground.removeAll();
				if (curMap != null)
				{
					curMap.destroy();
					Map.clearMidLayerImg();
				}
				// Sets the map index, actors, scripts and paths of curLevelID; every later step
				// depends on them.
				readLevelData();
				break;
			case 1:
				// Made once, from the first level's count, and kept for later levels.
				if (Map.mapMLGs == null)
				{
					Map.mapMLGs = new ContractionMLG[mapMLGCount];
				}
				curMap = Map.loadMap(mapIndex);
				Map.setMapDrawMode(curLevelID);
				break;
			case 2:
				loadAnimations();
				break;
			case 3:
				createObjects();
				break;
			default:
				startLevel();
				GameUI.hideCurrent();
				GameUI.setCurrent(GameUI.FN_GAME_RUNNING);
				setState(GS_RUNNING);
				// The return skips the step counter: loading is over.
				return;
			}
		}
		catch (Exception e)
		{
			// A failed step is logged and loading moves on to the next one.
			e.printStackTrace();
		}
		loadStep++;
		// 25 per step: 100 once the fourth step (3) is done.
		loadShowProcess = loadStep * 25;
	}

	/** The whole asset; the packs are read by their offset tables. */
	private static byte[] readAsset(String name) throws IOException
	{
		DataInputStream dis = getFileStream(name);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// read returns -1 at the end; 0 ends the copy as well.
		while ((n = dis.read(buf)) > 0)
		{
			out.write(buf, 0, n);
		}
		dis.close();
		return out.toByteArray();
	}

	/**
	 * Entry i of the container at offset at of data (short count; int offset[count + 1], relative
	 * to the byte after the table; the entries), or null when it is empty.
	 */
	private static DataInputStream packEntry(byte[] data, int at, int i) throws IOException
	{
		DataInputStream dis = new DataInputStream(new java.io.ByteArrayInputStream(data, at, data.length - at));
		int count = dis.readShort();
		if (i < 0 || i >= count)
		{
			// An out-of-range entry gives null.
			return null;
		}
		// Skips to offset[i]; offset[i + 1] is the entry's end.
		dis.skipBytes(i * 4);
		int start = dis.readInt();
		int end = dis.readInt();
		// Offsets count from the byte after the table: with count 3 that is at + 2 + 16.
		int base = at + 2 + (count + 1) * 4;
		// An entry whose end equals its start is empty and gives null.
		return end > start ? new DataInputStream(new java.io.ByteArrayInputStream(data, base + start, end - start)) : null;
	}

	/**
	 * Level data (LEVEL_FILE): short mapMLGCount; short C; byte classAIIDs[C]; byte classFlags[C];
	 * short actorAnimationIDs[C]; short systemFaceAniID, bloodBarHeadAniID, animation count; then
	 * a container of levels (packEntry), each short mapIndex, sceneFlag, actor count, and per
	 * actor short length, short baseInfo[length].
	 */
	private static void readLevelData() throws IOException
	{
		byte[] data = readAsset(LEVEL_FILE);
		java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(in);
		mapMLGCount = dis.readShort();
		int n = dis.readShort();
		classAIIDs = new byte[n];
		dis.readFully(classAIIDs);
		classFlags = new byte[n];
		dis.readFully(classFlags);
		actorAnimationIDs = new short[n];
		for (int i = 0; i < n; i++)
		{
			actorAnimationIDs[i] = dis.readShort();
		}
		systemFaceAniID = dis.readShort();
		animID_bloodBarHead = dis.readShort();
		animations = new Animation[dis.readShort()];
		// The levels' container starts where the header ended: the bytes read so far are
		// data.length minus what is still available.
		dis = packEntry(data, data.length - in.available(), curLevelID);
		mapIndex = dis.readShort();
		sceneFlag = dis.readShort();
		levelActors = new short[dis.readShort()][];
		for (int i = 0; i < levelActors.length; i++)
		{
			levelActors[i] = new short[dis.readShort()];
			for (int k = 0; k < levelActors[i].length; k++)
			{
				levelActors[i][k] = dis.readShort();
			}
		}
		readScriptData(dis);
		readFlyerPaths(dis);
	}

	/**
	 * The animations the level's actors, the public animation, the blood-bar heads and the buffs
	 * use, then the MLGs they name (Animation.getMLGFlag) from the animation MLG pack. Both packs
	 * are containers (packEntry) of Animation.read / ContractionMLG.read records.
	 */
	private static void loadAnimations() throws Exception
	{
		boolean[] need = new boolean[animations.length];
		// The public animation and the buff animation are always loaded.
		need[systemFaceAniID] = need[XHero.buffAniID] = true;
		if (animID_bloodBarHead >= 0)
		{
			need[animID_bloodBarHead] = true;
		}
		for (int i = 0; i < levelActors.length; i++)
		{
			short[] info = levelActors[i];
			if (info[XObject.INFO_OBJ_ANIMATION_ID] >= 0)
			{
				need[info[XObject.INFO_OBJ_ANIMATION_ID]] = true;
			}
			if (actorAnimationIDs[info[XObject.INFO_OBJ_CLASS_IDX]] >= 0)
			{
				need[actorAnimationIDs[info[XObject.INFO_OBJ_CLASS_IDX]]] = true;
			}
		}
		byte[] pack = readAsset(ANIMATION_FILE);
		byte[] mlgPack = readAsset(ANIMATION_MLG_FILE);
		// Only the MLG count is read here; the entries are read below.
		ContractionMLG[] mlgs = new ContractionMLG[new DataInputStream(new java.io.ByteArrayInputStream(mlgPack)).readShort()];
		// One bit per MLG, 64 to a long: 130 MLGs need 3 longs, and MLG 70 is bit 6 of flags[1].
		long[] flags = new long[mlgs.length / 64 + 1];
		for (int i = 0; i < animations.length; i++)
		{
			// Animations no actor of this level uses stay null.
			DataInputStream dis = need[i] ? packEntry(pack, 0, i) : null;
			if (dis != null)
			{
				animations[i] = Animation.read(dis);
				animations[i].getMLGFlag(flags);
			}
		}
		for (int i = 0; i < mlgs.length; i++)
		{
			if ((flags[i / 64] & (1L << (i % 64))) != 0)
			{
				mlgs[i] = ContractionMLG.read(packEntry(mlgPack, 0, i));
			}
		}
		Animation.setMlgs(mlgs);
	}

	/** An actor by its class's AI id (dEngineAdapter); null for classes no level uses yet. */
	private static XObject newObject(short[] info)
	{
		XObject o;
		switch (classAIIDs[info[XObject.INFO_OBJ_CLASS_IDX]])
		{
		case dEngineAdapter.AI_LEVEL:
			o = new XLevel();
			break;
		case dEngineAdapter.AI_BATTLEFIELD:
			o = new XBattleField();
			break;
		case dEngineAdapter.AI_HERO:
			o = new XHero();
			break;
		case dEngineAdapter.AI_ENEMY:
		case dEngineAdapter.AI_BOSS:
			o = new XEnemy();
			break;
		case dEngineAdapter.AI_GOODS:
			o = new Goods();
			break;
		case dEngineAdapter.AI_DESTRUCTIBLE:
			o = new XDestructible();
			break;
		default:
			o = newScriptObject(classAIIDs[info[XObject.INFO_OBJ_CLASS_IDX]]);
			if (o == null)
			{
				o = newOtherObject(info);
			}
			if (o == null)
			{
				return null;
			}
			break;
		}
		// Not part of any cut-scene until startTrailer gives it a timeline.
		o.m_timelineIndex = -1;
		o.init(info);
		if (o instanceof Goods)
		{
			// the gold a gold item gives (Goods.pickup) unless the one who drops it sets a count
			o.setDropCount(info[34]);
		}
		return o;
	}

	/** Puts o into objList under its actor id and into the team lists its flags name. */
	private static XObject addObject(XObject o)
	{
		int id = o.baseInfo[XObject.INFO_OBJ_ACTOR_ID];
		// Each id goes into a list at most once, so lists as long as objList have room for every
		// entry.
		objList[id] = o;
		if (o.checkFlag(XObject.FL_MY_TEAM))
		{
			actorMyTeam[pActorMyTeam++] = (short) id;
		}
		if (o.checkFlag(XObject.FL_MY_KEY_TEAM))
		{
			actorMyKeyTeam[pActorMyKeyTeam++] = (short) id;
		}
		if (o.checkFlag(XObject.FL_ENEMY_TEAM))
		{
			actorEnemyTeam[pActorEnemyTeam++] = (short) id;
		}
		if (o.checkFlag(XObject.FL_ENEMY_KEY_TEAM))
		{
			actorEnemyKeyTeam[pActorEnemyKeyTeam++] = (short) id;
		}
		if (o.checkFlag(XObject.FL_MID_TEAM))
		{
			actorMidTeam[pActorMidTeam++] = (short) id;
		}
		if (o.property != null && o.property.length > XObject.PRO_OBJ_HP)
		{
			// The starting HP is recorded so that the first updateLists shows no number for it.
			lastHp[id] = o.property[XObject.PRO_OBJ_HP];
		}
		return o;
	}

	/** objList and the lists indexed alike, for n actor ids. */
	private static void growObjectLists(int n)
	{
		objList = objList == null ? new XObject[n] : java.util.Arrays.copyOf(objList, n);
		lastHp = lastHp == null ? new int[n] : java.util.Arrays.copyOf(lastHp, n);
		// The team lists keep their entries; actorInScreen and goodsTable start empty and are
		// refilled by updateLists.
		actorMyTeam = java.util.Arrays.copyOf(actorMyTeam, n);
		actorMyKeyTeam = java.util.Arrays.copyOf(actorMyKeyTeam, n);
		actorEnemyTeam = java.util.Arrays.copyOf(actorEnemyTeam, n);
		actorEnemyKeyTeam = java.util.Arrays.copyOf(actorEnemyKeyTeam, n);
		actorMidTeam = java.util.Arrays.copyOf(actorMidTeam, n);
		actorInScreen = new short[n];
		goodsTable = new short[n];
	}

	/**
	 * The level's actors, the hero, battlefield members (baseInfo[20] of the actors that have the
	 * belong parameter) and the level's start field.
	 */
	private static void createObjects()
	{
		int maxID = 0;
		for (int i = 0; i < levelActors.length; i++)
		{
			maxID = Math.max(maxID, levelActors[i][XObject.INFO_OBJ_ACTOR_ID]);
		}
		// Ids above the level's highest are free for copies: ids up to 57 give firstCloneID 58 and
		// 90 slots.
		firstCloneID = maxID + 1;
		objList = null;
		lastHp = null;
		pActorMyTeam = pActorMyKeyTeam = pActorEnemyTeam = pActorEnemyKeyTeam = pActorMidTeam = 0;
		pActorInScreen = pGoods = 0;
		growObjectLists(firstCloneID + CLONE_ROOM);
		curHero = null;
		curLevel = null;
		for (int i = 0; i < levelActors.length; i++)
		{
			XObject o = newObject(levelActors[i]);
			if (o == null)
			{
				continue;
			}
			addObject(o);
			if (o instanceof XHero && curHero == null)
			{
				curHero = (XHero) o;
			}
			else if (o instanceof XLevel)
			{
				curLevel = (XLevel) o;
			}
		}
		// A second pass, once every actor exists, because a field may have a higher id than its
		// members.
		for (int i = 0; i < objList.length; i++)
		{
			XObject o = objList[i];
			if (o != null && !(o instanceof XLevel) && !(o instanceof XBattleField)
					&& o.baseInfo.length > XObject.INFO_OBJ_BELONG
					&& getObject(o.baseInfo[XObject.INFO_OBJ_BELONG]) instanceof XBattleField)
			{
				((XBattleField) getObject(o.baseInfo[XObject.INFO_OBJ_BELONG])).registerObject(o);
			}
		}
		// The level must have a hero and a level actor; both are dereferenced below.
		heros = new XHero[] { curHero };
		GameUI.setCurrentHero(curHero);
		curHero.clear();
		XHero.myHeroLives = curHero.baseInfo[dActorClass.Index_Param_ROLE_LIFE];
		XHero.driveJeepOff();
		// 15 is all four follow directions (1 left, 2 right, 4 up, 8 down).
		followFlag = 15;
		lockFlag = 0;
		activateField(curLevel.property[XLevel.PRO_OBJ_START_FIELD]);
		startDriveLevel();
	}

	private static void activateField(int actorID)
	{
		XObject field = getObject(actorID);
		if (field instanceof XBattleField)
		{
			((XBattleField) field).active();
		}
	}

	/** HUD, touch pad, camera and music of the level about to be played. */
	private static void startLevel()
	{
		// The HUD images are loaded on the first level and kept.
		if (heroHp1 == null)
		{
			heroHp1 = CTools.loadImage("uires/herohp");
			for (int i = 0; i < heroLine.length; i++)
			{
				heroLine[i] = CTools.loadImage("uires/heroline" + i);
			}
			for (int i = 0; i < bloodBar.length; i++)
			{
				bloodBar[i] = CTools.loadImage("uires/bloodbar" + i);
			}
			hpk = CTools.loadImage("uires/hpk");
			mpk = CTools.loadImage("uires/mpk");
			skillCDImg = CTools.loadImage("uires/skillcd");
			shuziImg = CTools.loadImage("uires/shuzi");
			shuziImg2 = CTools.loadImage("uires/shuzi2");
			resultNumImg = CTools.loadImage("uires/jiesuan");
		}
		GameUI.loadResWithGameRun();
		for (int i = 0; i < skillArea.length; i++)
		{
			skillArea[i] = UIdata.getBlock(5, 6 + i);
		}
		ObjectDrawer.initObjDrawTable();
		GameUI.blood_bar[0][GameUI.BLOOD_BAR_TIMER] = 0;
		GameUI.seriesAttackNum = 0;
		XLevel.levelResult = XLevel.LR_NONE;
		// The public-animation controllers start over with each level.
		publicAsc = new short[4][][];
		messageTicks = shakeTicks = 0;
		sysSSXY[0] = sysSSXY[1] = 0;
		setPad(0);
		attackHeld = false;
		dir = skillIndex = 0;
		// Centred on the hero, since 300 and 180 are half the 600x360 screen; updateCamera then
		// clamps it.
		cameraTX = curHero.baseInfo[XObject.INFO_OBJ_X] - 300;
		cameraTY = curHero.baseInfo[XObject.INFO_OBJ_Y] - 180;
		updateCamera();
		updateLists();
		touchedSkill = -1;
		soundInstance.PlaySound(SoundID.MUSIC_S_SENLING);
	}

	/**
	 * A tick of play: the hero's key combos, every active object's logic and animation, bullets,
	 * the lists of actors on screen and of goods, damage numbers, the camera and the effects.
	 * The level's actor ends the level (XLevel.levelResult).
	 */
	private static void tickRunning()
	{
		// Checked before anything else, so the tick that opens the menu advances nothing.
		if (pauseRequested || Key.IsKeyPressed(Key.KEY_CANCEL | Key.GK_RETURN))
		{
			openGameMenu();
			return;
		}
		// Counts play ticks only; time in the pause menu or on the result is not counted.
		levelTime++;
		// a held attack button presses the attack key every other tick
		if (attackHeld && (gameStateTimer & 1) == 0)
		{
			// Even ticks only; tick takes the key back after one update, so each is a fresh press,
			// 10 a second at 50 ms.
			pressedGameKey(Key.KEY_FIRE);
		}
		// in a drive level the jeep fires while attack is held (XHero folds its run states by it)
		boolean fire = attackHeld || Key.IsKeyHold(Key.KEY_FIRE);
		if (fire != XHero.bRunAndFire && curLevel.baseInfo[dActorClass.Index_Param_LEVEL_ISDRIVELEVEL] != 0)
		{
			XHero.bRunAndFire = fire;
			if (curHero.baseInfo[XObject.INFO_OBJ_STATE] == XHero.ST_OBJ_RUN
					|| curHero.baseInfo[XObject.INFO_OBJ_STATE] == XHero.ST_OBJ_RUN_STAND_ATTACK)
			{
				curHero.setState(XHero.ST_OBJ_RUN);
			}
		}
		// Runs before the objects' logic, so no held or injected key reaches the hero during a
		// dialog or a cut-scene.
		holdInputInScript();
		curHero.updateActionOrder();
		boolean over = false;
		for (int i = 0; i < objList.length; i++)
		{
			XObject o = objList[i];
			// With SLEEP2_OPEN only the hero runs; actors in a running cut-scene are moved by
			// their timelines in tickScripts.
			if (o == null || !o.checkFlag(XObject.FL_DO_LOGIC) || (XObject.SLEEP2_OPEN && o != curHero) || inTrailer(o))
			{
				continue;
			}
			boolean done = o.action();
			if (o == curHero && touchedSkill >= 0)
			{
				// as XHero's own skill keys do: the new state's first frame is then counted
				curHero.setState(SKILL_STATES[touchedSkill]);
				touchedSkill = -1;
			}
			if (done)
			{
				// The end of the level waits until every object has run and the camera has moved;
				// endLevel comes last.
				if (o instanceof XLevel)
				{
					over = true;
				}
				else if (o instanceof XBattleField)
				{
					// A finished battlefield hands over to the one it names next.
					activateField(o.property[XBattleField.PRO_NEXT_FIELD]);
				}
			}
			o.updateAnimation();
		}
		tickScripts();
		Bullet.action();
		updateLists();
		updateCamera();
		if (shakeTicks > 0)
		{
			shakeTicks--;
			// x flips every tick and y every two ticks: level 3 shakes by ±6 and ±3, and both are
			// 0 on the last tick.
			sysSSXY[0] = shakeTicks == 0 ? 0 : (shakeTicks & 1) == 0 ? 2 * shakeLevel : -2 * shakeLevel;
			sysSSXY[1] = shakeTicks == 0 ? 0 : (shakeTicks & 2) == 0 ? shakeLevel : -shakeLevel;
		}
		if (messageTicks > 0)
		{
			// 40 ticks is 2 s at 50 ms.
			messageTicks--;
		}
		if (over)
		{
			endLevel();
		}
	}

	/**
	 * actorInScreen: live active actors near the camera; goodsTable: goods that can be picked
	 * up; HP changes of the fighters become damage (and regain) numbers over them.
	 */
	private static void updateLists()
	{
		pActorInScreen = pGoods = 0;
		for (int i = 0; i < objList.length; i++)
		{
			XObject o = objList[i];
			if (o == null)
			{
				continue;
			}
			if (o instanceof XHero || o instanceof XEnemy || o instanceof XDestructible)
			{
				// Read before the dead check below, so the hit that kills still shows its number;
				// with upHpSpeed 5, +5 shows nothing and +50 shows "+50".
				int d = o.property[XObject.PRO_OBJ_HP] - lastHp[i];
				// damage, and gains larger than the standing regain (a revive)
				if (d < 0 || d > upHpSpeed)
				{
					o.addSubHPShow(d, d < 0 ? String.valueOf(d) : "+" + d, d < 0 ? 0 : 1);
				}
				lastHp[i] = o.property[XObject.PRO_OBJ_HP];
			}
			if (o.checkFlag(XObject.FL_DEAD) || !o.checkFlag(XObject.FL_DO_LOGIC))
			{
				continue;
			}
			// Near the screen means within 100 px of the camera box (cameraNearScreenBox).
			if (Tools.isPointInRect(o.baseInfo[XObject.INFO_OBJ_X], o.baseInfo[XObject.INFO_OBJ_Y], cameraNearScreenBox))
			{
				actorInScreen[pActorInScreen++] = (short) i;
			}
			if (o instanceof Goods && o.checkFlag(XObject.FL_VISIBLE))
			{
				goodsTable[pGoods++] = (short) i;
			}
		}
	}

	/**
	 * The camera follows the hero where the follow flags allow, stays in the lock box and on the
	 * map; then the boxes, the map's tile cache and the parallax layers follow it.
	 */
	private static void updateCamera()
	{
		// During a cut-scene the camera follows the trailer's camera actor instead of the hero.
		XObject target = trailerRunning ? m_currentTrailerCamera : curHero;
		int x = target.baseInfo[XObject.INFO_OBJ_X] - 300;
		int y = target.baseInfo[XObject.INFO_OBJ_Y] - 180;
		// Follow bits are 1 left, 2 right, 4 up, 8 down; a blocked direction keeps the old camera
		// position on that axis.
		if ((x < cameraTX && (followFlag & 1) == 0) || (x > cameraTX && (followFlag & 2) == 0))
		{
			x = cameraTX;
		}
		if ((y < cameraTY && (followFlag & 4) == 0) || (y > cameraTY && (followFlag & 8) == 0))
		{
			y = cameraTY;
		}
		if ((lockFlag & 1) != 0)
		{
			x = Math.max(x, lockBox[0]);
		}
		if ((lockFlag & 2) != 0)
		{
			// A right lock keeps the screen's right edge at lockBox[2], so the left edge is 600 px
			// left of it.
			x = Math.min(x, lockBox[2] - 600);
		}
		if ((lockFlag & 8) != 0)
		{
			y = Math.max(y, lockBox[1]);
		}
		if ((lockFlag & 4) != 0)
		{
			y = Math.min(y, lockBox[3] - 360);
		}
		// Camera locks use the hero's row, even during a cut-scene.
		x = cameraLockX(x, curHero.baseInfo[XObject.INFO_OBJ_Y]);
		// The map limits come last: a map narrower than 600 px keeps the camera at 0.
		cameraTX = Math.max(0, Math.min(x, curMap.getMapWidth() - 600));
		cameraTY = Math.max(0, Math.min(y, curMap.getMapHeight() - 360));
		cameraBox[0] = (short) cameraTX;
		cameraBox[1] = (short) cameraTY;
		cameraBox[2] = (short) (cameraTX + 600);
		cameraBox[3] = (short) (cameraTY + 360);
		// A 100 px margin around the screen for the near-screen tests.
		cameraNearScreenBox[0] = (short) (cameraTX - 100);
		cameraNearScreenBox[1] = (short) (cameraTY - 100);
		cameraNearScreenBox[2] = (short) (cameraTX + 700);
		cameraNearScreenBox[3] = (short) (cameraTY + 460);
		curMap.updateBuffer(cameraTX, cameraTY, false);
		// Parallax: the far layer scrolls at 1/4 and the middle one at 1/2, wrapped to its width;
		// cameraTX 1000 with a 600 px far layer gives -(250 % 600) = -250.
		Map.yuanLayerOffsetX = Map.yuanLayerImg == null ? 0 : -((cameraTX >> 2) % Map.yuanLayerImg.getWidth());
		Map.zhongLayerOffsetX = Map.zhongLayerImg == null ? 0 : -((cameraTX >> 1) % Map.zhongLayerImg.getWidth());
	}

	/** The world in depth order (ObjectDrawer), the HUD, the touch pad and the message. */
	private static void paintRunning(Graphics g)
	{
		ObjectDrawer.clearObjDrawTable();
		for (int i = 0; i < objList.length; i++)
		{
			XObject o = objList[i];
			if (o != null && o.checkFlag(XObject.FL_VISIBLE)
					&& Tools.isPointInRect(o.baseInfo[XObject.INFO_OBJ_X], o.baseInfo[XObject.INFO_OBJ_Y], cameraNearScreenBox))
			{
				// Sky actors are sorted into ObjectDrawer's sky layer, the others by their pos_z.
				ObjectDrawer.insertDrawObject((short) i, ObjectDrawer.NODE_TYPE_OBJ, o.baseInfo[XObject.INFO_OBJ_X],
						o.baseInfo[XObject.INFO_OBJ_Y], o.baseInfo[XObject.INFO_OBJ_LAYER] == XObject.LAYER_SKY
								? (short) ObjectDrawer.LAYER_SKY : o.pos_z);
			}
		}
		Bullet.updateDrawPosInfo();
		ScrollBackground.paint(g, ScrollBackground.LAYER_BACKGROUND);
		curMap.paint(g, cameraTX, cameraTY);
		ScrollBackground.paint(g, ScrollBackground.LAYER_MAP);
		ScrollBackground.paint(g, ScrollBackground.LAYER_BUILD);
		g.setClip(0, 0, 600, 360);
		GameUI.drawGameRunUI(g);
		Tools.drawArtFont(g, "金币 " + diamondCount, 70, 52, Graphics.TOP | Graphics.LEFT, 0xffe070, 0x402000);
		GameUI.drawCaoZuoUI(g);
		UIdata.drawBlock(g, 4, 1, 3, 0, 1);
		if (messageTicks > 0)
		{
			Tools.drawArtFont(g, message, 300, 110, Graphics.TOP | Graphics.HCENTER, messageColor, messageOutline);
		}
	}

	private static void showMessage(String text, int color, int outline)
	{
		message = text;
		messageColor = color;
		messageOutline = outline;
		messageTicks = 40;
	}

	/**
	 * Form 5 pad: direction blocks 1..4 hold the direction keys while touched, block 5 holds the
	 * attack button, a press on blocks 6..9 starts that skill if it has cooled down. A release
	 * lets go of the control it is on, or of both elsewhere.
	 */
	private static void touchRunning(int type, int x, int y)
	{
		if (touchScript(type))
		{
			return;
		}
		// the menu icon at the top right (form 4 block 1) opens the pause menu
		if (type == TOUCH_PRESSED && CTools.isContaining(UIdata.getBlock(4, 1), x, y))
		{
			openGameMenu();
			return;
		}
		int pad = 0;
		// No break: where direction blocks overlap, the last one hit wins.
		for (int b = 1; b <= 4; b++)
		{
			if (CTools.isContaining(UIdata.getBlock(5, b), x, y))
			{
				pad = b;
			}
		}
		boolean attack = CTools.isContaining(UIdata.getBlock(5, 5), x, y);
		// A release ends whatever it is not on: off the attack button it lets go of the pad, off
		// the pad it stops the attack. skillIndex is reset either way.
		if (type == TOUCH_RELEASED)
		{
			if (!attack)
			{
				setPad(0);
			}
			if (pad == 0)
			{
				attackHeld = false;
			}
			skillIndex = 0;
		}
		else
		{
			// Dragging off the pad keeps the last direction until the release.
			if (pad > 0)
			{
				setPad(pad);
			}
			attackHeld |= attack;
			// Skills start only on a press, never while dragging over them.
			for (int i = 0; type == TOUCH_PRESSED && i < skillArea.length; i++)
			{
				if (CTools.isContaining(skillArea[i], x, y))
				{
					touchSkill(i);
				}
			}
		}
		// dir is 5 while attacking, otherwise the pad block 0..4.
		dir = attackHeld ? 5 : padDir;
	}

	private static void setPad(int d)
	{
		int key = d > 0 ? PAD_KEY[d - 1] : 0;
		synchronized (keyLock)
		{
			// Only the key the pad held before is replaced, so the pad holds at most one direction
			// and other keys stay as they are.
			Key.m_fastCurrentKey = (Key.m_fastCurrentKey & ~padKey) | key;
		}
		// padKey is only used on the game thread, so it is kept outside the lock.
		padKey = key;
		padDir = d;
	}

	/**
	 * Skill slot i, if it has cooled down and the hero stands, walks, runs, jumps or attacks
	 * (XHero.setState charges its MP and starts its cooldown after the hero's next logic).
	 */
	private static void touchSkill(int i)
	{
		// skillIndex and isTouchSkill are set even when the skill does not start.
		skillIndex = i + 1;
		isTouchSkill = true;
		if (curCollTime[i] == 0 && curHero.checkFlag(XObject.FL_DO_LOGIC)
				&& curHero.baseInfo[XObject.INFO_OBJ_STATE] <= XHero.ST_OBJ_RUN_JUMP_ATTACK)
		{
			// Only the slot is recorded here; tickRunning starts it after the hero's own action.
			touchedSkill = i;
		}
	}

	/**
	 * Folds the level's counters into the records and shows the result: the story record and
	 * progress for the tutorial and story levels, the tutorial's end, the lifetime record.
	 */
	private static void endLevel()
	{
		levelResult = XLevel.levelResult;
		boolean won = levelResult == XLevel.LR_WIN;
		// a combo still running counts too
		curLvDouHitCount += curHero.seriesAttack;
		curChalBestDouHit = Math.max(curChalBestDouHit, curHero.seriesAttack);
		curHero.seriesAttack = 0;
		GameUI.seriesAttackNum = 0;
		levelDeaths = gameHeroDie - deathsAtStart;
		// Ticks to seconds: 3000 ticks at 50 ms is 150 s.
		int seconds = (int) (levelTime * FPS_RATE / 1000);
		// 0 you (no death, within 3 minutes), 1 liang (won), 2 zhong (lost)
		resultRating = !won ? 2 : levelDeaths > 0 || seconds > 180 ? 1 : 0;
		// Tutorial and story levels only; challenge levels leave the story record alone.
		if (curLevelID <= GAME_ALL_LEVEL)
		{
			lastKillEnemyCount = curLvKillEnemyCount;
			lastHurtCount = curLvHurtCount;
			lastPassTime = levelTime * FPS_RATE;
			lastDouHitCount = curLvDouHitCount;
			lastScore = resultRating;
			Record.saveStoryRecord();
			if (curLevelID == 0)
			{
				// leaving the tutorial gives back the player's own settings (as GameUI's menu does)
				fullHp = GameUI.tempFullHp;
				fullMp = GameUI.tempFullMp;
				fullSkillTime = GameUI.tempFullSkillTime;
				System.arraycopy(GameUI.tempSkillTime, 0, skillTime, 0, skillTime.length);
				if (won)
				{
					isStudyOver = true;
					Record.saveStudyOver();
				}
			}
			if (won)
			{
				// Progress is saved as the level after the one just won.
				nowLevel = curLevelID + 1;
				RecordNew r = RecordNew.getInstance();
				r.startSaveData(RECORD_LEVEL);
				r.save(nowLevel);
				r.endSaveData();
			}
		}
		// The lifetime record is saved after every kind of level.
		Record.saveGameRecord();
		endLevelRecords(won);
		setPad(0);
		attackHeld = false;
		dir = skillIndex = 0;
		synchronized (keyLock)
		{
			// an attack press still pending would take the result's OK (KEY_OK holds the fire bits)
			Key.InitKey();
			injectedKeys = 0;
		}
		setState(GS_RESULT);
	}

	private static void tickResult()
	{
		if (Key.IsKeyPressed(Key.KEY_OK))
		{
			resultOk();
		}
		else if (Key.IsKeyPressed(Key.KEY_CANCEL | Key.GK_RETURN))
		{
			resultBack();
		}
	}

	/** Form 6: release on OK (block 3) or back (block 4). */
	private static void touchResult(int type, int x, int y)
	{
		if (type != TOUCH_RELEASED)
		{
			return;
		}
		if (CTools.isContaining(UIdata.getBlock(6, 3), x, y))
		{
			resultOk();
		}
		else if (CTools.isContaining(UIdata.getBlock(6, 4), x, y))
		{
			resultBack();
		}
	}

	/** OK: a won story level goes on to the next one, a lost level is played again. */
	private static void resultOk()
	{
		boolean won = levelResult == XLevel.LR_WIN;
		// Read as (won and at the last story level or beyond) or any challenge: those go back
		// instead of loading another level.
		if (won && curLevelID >= GAME_ALL_LEVEL || curLevelID >= FIRST_CHALLENGE_LEVEL)
		{
			resultBack();
			return;
		}
		leaveLevel();
		initLoad_newGame(won ? curLevelID + 1 : curLevelID);
		// Normal speed for the next level, in case slow motion was on.
		FPS_RATE = 50;
	}

	private static void resultBack()
	{
		leaveLevel();
		enterMainMenu();
		// After a challenge the main menu is set up first, then the state moves on to the
		// challenge screen.
		if (curLevelID >= FIRST_CHALLENGE_LEVEL)
		{
			backToChallenge();
		}
	}

	private static void leaveLevel()
	{
		GameUI.releaseResWithGameRun();
		GameUI.hideCurrent();
		XObject.closeAll();
		ScrollBackground.removeAll();
		XHero.driveJeepOff();
		// Keys are cleared so that a held key does not act on the next screen.
		Key.InitKey();
	}

	/** Form 6 over the level: the counters, the rating, OK and back. */
	private static void paintResult(Graphics g)
	{
		// Rows of {block, value}: the level's kills, lifetime kills, the level's deaths, lifetime
		// deaths, combos, best combo, seconds.
		int[][] rows = { { 9, curLvKillEnemyCount }, { 8, gameAllKillEnemy }, { 11, levelDeaths },
				{ 10, gameHeroDie }, { 2, curLvDouHitCount }, { 13, curChalBestDouHit },
				{ 12, (int) (levelTime * FPS_RATE / 1000) } };
		UIdata.drawBlock(g, 6, 1, 3, 0, 1);
		for (int i = 0; i < rows.length; i++)
		{
			UIdata.drawBlock(g, 6, rows[i][0], 3, 0, 1);
			short[] r = UIdata.getBlock(6, rows[i][0]);
			// The number takes the right 3/5 of its block: a block at x 100, 200 wide, gives x
			// 180, 120 wide.
			Tools.drawImageNumberCentred(g, resultNumImg, String.valueOf(rows[i][1]), new short[] { 0,
					(short) (r[0] + r[2] * 2 / 5), r[1], (short) (r[2] * 3 / 5), r[3] }, 12, 19);
		}
		UIdata.drawBlock(g, 6, resultRating == 0 ? 5 : resultRating == 1 ? 7 : 6, 3, 0, 1);
		UIdata.drawBlock(g, 6, 3, 3, 0, 1);
		UIdata.drawBlock(g, 6, 4, 3, 0, 1);
		Tools.drawArtFont(g, levelResult == XLevel.LR_WIN ? "胜利" : "失败", 465, 196,
				Graphics.TOP | Graphics.HCENTER, 0xffffff, 0x202020);
	}

	// ------------------------------------------------------------------------------------------
	// purchases (pay ids as SmsInfo), activation, achievements, challenge records
	// ------------------------------------------------------------------------------------------
	/** Record store of the bought items, one boolean a pay id (the revive, id 2, is not kept). */
	private static final String RECORD_BUY = "SanGuo_Buy";
	/**
	 * One slot per pay id 0..7; tickPayResult ignores ids outside it.
	 */
	private static boolean[] bought = new boolean[8];
	/** The story level waiting for the activation (pay id 0), -1 none. */
	private static int activationLevel = -1;
	/** A press went to the purchase box: its release does not reach the game. */
	private static boolean payTouchHeld;

	/** While a purchase or its note is pending, presses go to the pay manager only. */
	private static boolean payTakesTouch(int type, int x, int y)
	{
		if (mPayManager != null && mPayManager.doLogic())
		{
			if (type == TOUCH_PRESSED)
			{
				mPayManager.doTouchLogic(x, y);
				payTouchHeld = true;
			}
			return true;
		}
		// After a press went to the pay box, the drags and the release that follow are swallowed
		// too, even once the box has closed; the release ends this.
		if (payTouchHeld && type != TOUCH_PRESSED)
		{
			payTouchHeld = type != TOUCH_RELEASED;
			return true;
		}
		payTouchHeld = false;
		return false;
	}

	/** Applies a finished purchase (or not, when it failed), shows its note, clears the result. */
	private static void tickPayResult()
	{
		if (mPayManager == null || mPayManager.getPayResult() == PayManager.PR_NULL)
		{
			return;
		}
		int id = mPayManager.getPayID();
		boolean ok = mPayManager.getPayResult() == PayManager.PR_COMPLTE;
		// Cleared at once, so each result is applied only once.
		mPayManager.resetPayResult();
		if (id < 0 || id >= bought.length)
		{
			return;
		}
		if (!ok)
		{
			if (id == 2)
			{
				// no revive bought: the hero dies as XHero.doDie does without a pay manager, the
				// level fails
				if (curHero != null)
				{
					curHero.setFlag(XObject.FL_DEAD);
					curHero.clearFlag(XObject.FL_VISIBLE);
					curHero.clearFlag(XObject.FL_DO_LOGIC);
				}
				return;
			}
			// A failed purchase drops any level waiting for the activation.
			activationLevel = -1;
			mPayManager.setShowNote("购买失败：" + android.pay.SmsInfo.SmsName[id]);
			return;
		}
		// Every successful purchase counts for the achievements, the revive included.
		Achievement.getInstance().buyPoint[id] = true;
		if (id != 2)
		{
			bought[id] = true;
			saveBought();
		}
		applyBought();
		String note = "购买成功：" + android.pay.SmsInfo.SmsName[id];
		switch (id)
		{
		case 0:
			note = Pay_IGame.okPayInfo[0];
			break;
		case 1:
			note = Pay_IGame.okPayInfo[3];
			for (int i = 0; i < isCHOpen.length; i++)
			{
				isCHOpen[i] = true;
			}
			Record.saveChOpenRecord();
			break;
		case 2:
			note = Pay_IGame.okPayInfo[4];
			if (curHero != null)
			{
				XHero.myHeroLives = 1;
				curHero.property[XObject.PRO_OBJ_HP] = curHero.property[XObject.PRO_OBJ_MAXHP];
				curHero.setState(XHero.ST_OBJ_FUHUO);
			}
			break;
		default:
			// The upgrade purchases (3..7) change the skill values at once.
			resetSkillValues();
			break;
		}
		mPayManager.setShowNote(note);
		// The waiting level starts only if the player is still in the main menu.
		if (id == 0 && activationLevel >= 0 && gameState == GS_MAIN_MENU)
		{
			int level = activationLevel;
			activationLevel = -1;
			GameUI.hideCurrent();
			initLoad_newGame(level);
			FPS_RATE = 50;
		}
	}

	/**
	 * The story beyond the tutorial and level 1 needs the activation (pay id 0): unpaid, the
	 * player is back in the main menu with the purchase offered; true when the level must wait.
	 */
	private static boolean askActivation(int levelID)
	{
		// The tutorial (0) and level 1 are free, as is every level after the story.
		if (levelID < 2 || levelID > GAME_ALL_LEVEL || bought[0])
		{
			return false;
		}
		activationLevel = levelID;
		enterMainMenu();
		pay((byte) 0);
		return true;
	}

	/** The bought upgrades into the flags the hero's values come from. */
	private static void applyBought()
	{
		// Only sets flags, never clears them.
		isOpenChallengeLv |= bought[1];
		douUpHpSpeed |= bought[3];
		douUpMpSpeed |= bought[4];
		fullMp |= bought[5];
		douSkillTime |= bought[6];
		fullSkillTime |= bought[7];
	}

	private static void saveBought()
	{
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECORD_BUY);
		for (int i = 0; i < bought.length; i++)
		{
			r.save(bought[i]);
		}
		r.endSaveData();
	}

	private static void loadBought()
	{
		// A fresh array, so nothing from an earlier load stays.
		bought = new boolean[bought.length];
		RecordNew r = RecordNew.getInstance();
		if (r.checkSaveData(RECORD_BUY))
		{
			r.startLoadData(RECORD_BUY);
			for (int i = 0; i < bought.length; i++)
			{
				bought[i] = r.readBoolean();
				Achievement.getInstance().buyPoint[i] = bought[i];
			}
			r.endLoadData();
		}
		// Set outright, unlike applyBought, so the flags match the record exactly.
		isOpenChallengeLv = bought[1];
		douUpHpSpeed = bought[3];
		douUpMpSpeed = bought[4];
		fullMp = bought[5];
		douSkillTime = bought[6];
		fullSkillTime = bought[7];
	}

	/** Grants what has been earned; a new one pops up after its delay (paintAchievement). */
	private static void tickAchievement()
	{
		Achievement a = Achievement.getInstance();
		if (a.haveAchieve == null)
		{
			return;
		}
		int shown = a.curAchieveType;
		a.checkAchievement();
		if (a.curAchieveType != -1 && a.curAchieveType != shown)
		{
			// A pop-up time is set only when a different achievement has become current; the
			// argument says whether the game is in play.
			a.setAchieveTime(gameState == GS_RUNNING);
		}
		a.runAchievement();
	}

	/**
	 * The conditions only the end of a run knows; for a challenge level its records, and on a
	 * win the next challenge opened.
	 */
	private static void endLevelRecords(boolean won)
	{
		Achievement a = Achievement.getInstance();
		a.bestHitNum = Math.max(a.bestHitNum, curChalBestDouHit);
		if (won && curLevelID == GAME_ALL_LEVEL)
		{
			a.isStoryOver = true;
			if (a.dieInStory == 0)
			{
				a.dieInStory = -1;
			}
		}
		// The challenge index from the level id: level 12 is challenge 3; tutorial and story
		// levels stop here.
		int i = curLevelID - FIRST_CHALLENGE_LEVEL;
		if (i < 0 || i >= CHALLENGE_COUNT)
		{
			return;
		}
		challengeKillEnemyCount[i] = curChalKillEnemyCount;
		challengeTime[i] = levelTime * FPS_RATE;
		challengeDouHitCount[i] = curChalDouHitCount;
		challengeBestDouHit[i] = curChalBestDouHit;
		challengeDie[i] = curChalDie;
		challengeLastRecord[i] = resultRating;
		Record.saveChallengeRecord();
		if (won)
		{
			// The last challenge opens none.
			if (i + 1 < CHALLENGE_COUNT)
			{
				isCHOpen[i + 1] = true;
			}
			Record.saveChOpenRecord();
			a.isChallengeOver[i] = true;
			if (curChalDie == 0)
			{
				a.dieInChallenge = -1;
			}
			a.saveAchieveRecord();
		}
	}

	/** Back to the challenge screen, the challenge just played chosen. */
	private static void backToChallenge()
	{
		int i = curLevelID - FIRST_CHALLENGE_LEVEL;
		setState(GS_CHALLENGE);
		// Set after setState, which resets the index to 0.
		challengeIndex = i;
	}

	// ==========================================================================================
	// scripts, cut-scenes (trailers) and screen effects
	// ==========================================================================================
	/** The level's texts by id: dialog lines, speaker names, cut-scene subtitles. */
	static String[] levelTexts = new String[0];
	/** scriptConds[script][sub] = conditions {type, a, b, c}; all must hold. */
	static short[][][][] scriptConds = new short[0][][][];
	/** scriptConducts[script][sub] = conducts {type, a, b, c, d}, carried out in order. */
	static short[][][][] scriptConducts = new short[0][][][];
	/** Per trailer: the actor id of its camera (an XSysTrailer) and the actor of each timeline. */
	static short[] trailerCameraIDs = new short[0];
	static short[][] trailerActorIDs = new short[0][];
	/** Objects whose script is carrying out its conducts; the current conduct is conditionIndex. */
	static Vector runningScripts = new Vector();
	/** Objects whose current conduct has started and is being waited on. */
	static Vector waitingScripts = new Vector();
	/** Dialog lines closed so far in the level (the script condition "dialog progress"). */
	static int dialogsDone;
	/** The open dialog: GameUI.DLG_TYPE_LEFT / RIGHT / PROMPT, -1 none; its text and name ids. */
	static int dialogType = -1;
	static int dialogTextID, dialogNameID;
	static boolean trailerRunning;
	/** Time (in key-frame units) of the running trailer's last key frame. */
	static int trailerEnd;
	/** Fade: direction -1 to the colour, +1 back from it, 0 none; overlay alpha, step per tick. */
	static int fadeDir, fadeAlpha, fadeStep, fadeRgb;
	/** Ticks of greyscale left. */
	static int bwTicks;
	/** Full-screen effect animation (-1 none), its action and sequence controller. */
	static int effAnim = -1, effAction;
	static short[] effAsc = new short[2];

	/**
	 * The end of a level entry (all counts may be 0): short textCount; UTF text[textCount];
	 * short taskCount (systemTasks); short scriptCount; per script short subCount; per sub-script
	 * short conditionCount, short condition[4] each; short conductCount, short conduct[5] each;
	 * short trailerCount; per trailer short cameraActorID, short timelineCount; per timeline short
	 * actorID, short keyFrameCount, byte keyFrame[9 * keyFrameCount]. See make_level.py.
	 */
	private static void readScriptData(DataInputStream dis) throws IOException
	{
		// The script state of the last level is cleared before the new one is read.
		runningScripts.removeAllElements();
		waitingScripts.removeAllElements();
		tubiao = null;
		dialogType = -1;
		dialogsDone = 0;
		trailerRunning = false;
		m_currentTrailerCamera = null;
		m_currentTrailerID = -1;
		m_currentTrailerCameraActorID = -1;
		trailerShowStrID = -1;
		fadeDir = fadeAlpha = bwTicks = 0;
		effAnim = -1;
		XObject.autoMoveNumInScript = 0;
		// A level entry may end early: each top-level count still missing reads as 0.
		levelTexts = new String[dis.available() > 0 ? dis.readShort() : 0];
		for (int i = 0; i < levelTexts.length; i++)
		{
			levelTexts[i] = dis.readUTF();
		}
		systemTasks = new short[dis.available() > 0 ? dis.readShort() : 0];
		int n = dis.available() > 0 ? dis.readShort() : 0;
		scriptConds = new short[n][][][];
		scriptConducts = new short[n][][][];
		for (int s = 0; s < n; s++)
		{
			// Counts inside a script have no such fallback and must be present.
			int subs = dis.readShort();
			scriptConds[s] = new short[subs][][];
			scriptConducts[s] = new short[subs][][];
			for (int k = 0; k < subs; k++)
			{
				scriptConds[s][k] = readRows(dis, 4);
				scriptConducts[s][k] = readRows(dis, 5);
			}
		}
		n = dis.available() > 0 ? dis.readShort() : 0;
		m_trailers = new byte[n][][];
		trailerCameraIDs = new short[n];
		trailerActorIDs = new short[n][];
		for (int t = 0; t < n; t++)
		{
			trailerCameraIDs[t] = dis.readShort();
			int lines = dis.readShort();
			m_trailers[t] = new byte[lines][];
			trailerActorIDs[t] = new short[lines];
			for (int j = 0; j < lines; j++)
			{
				trailerActorIDs[t][j] = dis.readShort();
				m_trailers[t][j] = new byte[dis.readShort() * XObject.FRAME_LENGTH];
				dis.readFully(m_trailers[t][j]);
			}
		}
	}

	private static short[][] readRows(DataInputStream dis, int width) throws IOException
	{
		short[][] rows = new short[dis.readShort()][width];
		for (int i = 0; i < rows.length; i++)
		{
			for (int k = 0; k < width; k++)
			{
				rows[i][k] = dis.readShort();
			}
		}
		return rows;
	}

	/** The script and cut-scene objects and the hint icon, by their class's AI id. */
	private static XObject newScriptObject(int ai)
	{
		switch (ai)
		{
		case dEngineAdapter.AI_SCRIPT:
			return new XSysScript();
		case dEngineAdapter.AI_TRAILER:
			return new XSysTrailer();
		case dEngineAdapter.AI_TUBIAO:
			return tubiao = new XTubiao();
		default:
			return null;
		}
	}

	/** Points the object's script state at its current sub-script (none past the last). */
	private static void setScriptState(XObject obj)
	{
		int id = obj.baseInfo[XObject.INFO_OBJ_SCRIPT_ID];
		obj.conditionIndex = 0;
		// Past the last sub-script, or with no script, the object has no conditions, so scanScript
		// does nothing for it.
		if (id < 0 || id >= scriptConds.length || obj.scanStartSubScriptID >= scriptConds[id].length)
		{
			obj.currentConditions = obj.currentConducts = null;
			obj.curScriptConditions = null;
			return;
		}
		short[][] conds = scriptConds[id][obj.scanStartSubScriptID];
		short[][] conducts = scriptConducts[id][obj.scanStartSubScriptID];
		obj.currentConditions = new byte[conds.length][];
		for (int i = 0; i < conds.length; i++)
		{
			// Each entry keeps the type and a 0.
			obj.currentConditions[i] = new byte[] { (byte) conds[i][0], 0 };
		}
		obj.currentConducts = new byte[conducts.length][];
		for (int i = 0; i < conducts.length; i++)
		{
			obj.currentConducts[i] = new byte[] { (byte) conducts[i][0], 0 };
		}
		obj.curScriptConditions = new byte[conds.length];
	}

	/**
	 * Condition {type, a, b, c}: 0 systemTasks[a] compared (op b, see compare) with c; 1 the
	 * hero inside the object's activate box; 2 at least a dialog lines closed.
	 */
	private static boolean scriptConditionHolds(XObject obj, short[] c)
	{
		switch (c[0])
		{
		case 0:
			// Task ids outside systemTasks never hold.
			return c[1] < systemTasks.length && compare(systemTasks[c[1]], c[2], c[3]);
		case 1:
			return Tools.isPointInRect(curHero.baseInfo[XObject.INFO_OBJ_X], curHero.baseInfo[XObject.INFO_OBJ_Y],
					obj.getActivateBox());
		case 2:
			return dialogsDone >= c[1];
		default:
			return false;
		}
	}

	/**
	 * Conduct {type, a, b, c, d}; true when it must be waited on. 0 dialog line (a: 0 left,
	 * 1 right, 2 prompt; b text id; c speaker name id, -1 none), closed by a tap or OK; 1 face
	 * b over actor a; 2 actor a walks to (b, c) and faces d; 3 systemTasks[a] = b, the hero
	 * takes task a, and actor c (-1 none) shows it; 4 cut-scene of trailer camera actor a;
	 * 5 battlefield a; 6 the hint icon in state a.
	 */
	private static boolean startConduct(short[] c)
	{
		// Fetched for every type though only some use it; unknown ids give null.
		XObject o = getObject(c[1]);
		switch (c[0])
		{
		case 0:
			// Any value other than 0 and 1 is a prompt.
			dialogType = c[1] == 0 ? GameUI.DLG_TYPE_LEFT : c[1] == 1 ? GameUI.DLG_TYPE_RIGHT : GameUI.DLG_TYPE_PROMPT;
			dialogTextID = c[2];
			dialogNameID = c[3];
			return true;
		case 1:
			if (o != null)
			{
				o.setFaceInfo(c[2]);
			}
			return false;
		case 2:
			if (o != null)
			{
				o.setAutoMove(c[2], c[3], c[4], true);
			}
			// Waited on even when the actor is missing; conductOver ends the wait once no
			// auto-move is counted.
			return true;
		case 3:
			if (c[1] < systemTasks.length)
			{
				systemTasks[c[1]] = c[2];
				XHero.addTask(c[1]);
				XObject shower = getObject(c[3]);
				// An actor shows each task id only once.
				if (shower != null && !shower.vTaskList.contains(String.valueOf(c[1])))
				{
					shower.vTaskList.addElement(String.valueOf(c[1]));
				}
			}
			return false;
		case 4:
			if (o instanceof XSysTrailer)
			{
				o.activeMyself();
				((XSysTrailer) o).active();
				return true;
			}
			// Not a trailer camera: nothing starts and nothing is waited on.
			return false;
		case 5:
			if (o instanceof XBattleField)
			{
				((XBattleField) o).active();
			}
			return false;
		case 6:
			if (tubiao != null)
			{
				tubiao.setXY(curHero.baseInfo[XObject.INFO_OBJ_X], curHero.baseInfo[XObject.INFO_OBJ_Y]);
				tubiao.setState(c[1]);
				tubiao.setFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
			}
			return false;
		default:
			return false;
		}
	}

	/** Whether a conduct that was waited on has finished. */
	private static boolean conductOver(short[] c)
	{
		switch (c[0])
		{
		case 0:
			return dialogType < 0;
		case 2:
			return XObject.autoMoveNumInScript <= 0;
		case 4:
			XObject o = getObject(c[1]);
			// The cut-scene is over once its camera is dead, which dropTrailerCamera does.
			return o == null || o.checkFlag(XObject.FL_DEAD);
		default:
			return true;
		}
	}

	private static void closeDialog()
	{
		dialogType = -1;
		// Counted for condition type 2.
		dialogsDone++;
	}

	/**
	 * While a dialog is open or a cut-scene plays the player's input is held; OK closes the
	 * dialog. Called before the objects' logic.
	 */
	private static void holdInputInScript()
	{
		if (dialogType < 0 && !trailerRunning)
		{
			return;
		}
		if (dialogType >= 0 && Key.IsKeyPressed(Key.KEY_OK))
		{
			// OK closes the dialog, then the keys are cleared so the same OK does not reach the
			// hero.
			closeDialog();
		}
		setPad(0);
		attackHeld = false;
		dir = skillIndex = 0;
		touchedSkill = -1;
		synchronized (keyLock)
		{
			Key.InitKey();
			injectedKeys = 0;
		}
	}

	/** Touches during a dialog or a cut-scene: a release closes the dialog; true when taken. */
	private static boolean touchScript(int type)
	{
		if (dialogType < 0 && !trailerRunning)
		{
			return false;
		}
		if (type == TOUCH_RELEASED && dialogType >= 0)
		{
			// Only a release closes the dialog, but every touch is taken either way.
			closeDialog();
		}
		return true;
	}

	/** Cut-scene actors are driven by their timelines, not by their own logic. */
	private static boolean inTrailer(XObject o)
	{
		return trailerRunning && o.m_timelineIndex >= 0;
	}

	/** A tick of the running scripts, the cut-scene and the screen effects. */
	private static void tickScripts()
	{
		for (int i = 0; i < runningScripts.size(); i++)
		{
			XObject o = (XObject) runningScripts.elementAt(i);
			short[][] conducts = scriptConducts[o.baseInfo[XObject.INFO_OBJ_SCRIPT_ID]][o.scanStartSubScriptID];
			// Conducts that need no waiting run back to back in the same tick.
			while (o.conditionIndex < conducts.length)
			{
				short[] c = conducts[o.conditionIndex];
				if (waitingScripts.contains(o))
				{
					if (!conductOver(c))
					{
						break;
					}
					waitingScripts.removeElement(o);
				}
				else if (startConduct(c))
				{
					waitingScripts.addElement(o);
					// continue checks the new wait at once, so a conduct that is already over does
					// not cost a tick.
					continue;
				}
				o.conditionIndex++;
			}
			if (o.conditionIndex >= conducts.length)
			{
				// i-- keeps the loop on the element that has moved into this place.
				runningScripts.removeElementAt(i--);
				// On to the next sub-script; clearing isInScriptRunning lets it be scanned again.
				o.scanStartSubScriptID++;
				setScriptState(o);
				o.isInScriptRunning = false;
			}
		}
		if (m_currentTrailerCamera != null && !trailerRunning)
		{
			// A current trailer camera with no trailer running is what starts the cut-scene.
			startTrailer();
		}
		if (trailerRunning)
		{
			int t = m_currentTrailerID;
			for (int j = 0; j < trailerActorIDs[t].length; j++)
			{
				XObject a = getObject(trailerActorIDs[t][j]);
				if (a != null && a.m_timelineIndex >= 0)
				{
					a.UpdateTrailer();
					a.updateAnimation();
				}
			}
			m_currentTrailerTimerX3++;
			// Key-frame time runs at a third of the tick rate: with trailerEnd 40 the cut-scene
			// ends at tick 123.
			m_currentTrailerTimer = m_currentTrailerTimerX3 / 3;
			if (m_currentTrailerTimer > trailerEnd)
			{
				endTrailer();
			}
		}
		if (tubiao != null)
		{
			tubiao.setXY(curHero.baseInfo[XObject.INFO_OBJ_X], curHero.baseInfo[XObject.INFO_OBJ_Y]);
		}
		if (bwTicks > 0)
		{
			bwTicks--;
		}
		if (fadeDir < 0)
		{
			// A fade to the colour stops at 255 and stays on until another fade is set.
			fadeAlpha = Math.min(255, fadeAlpha + fadeStep);
		}
		else if (fadeDir > 0)
		{
			fadeAlpha -= fadeStep;
			if (fadeAlpha <= 0)
			{
				// A fade back ends at 0 and turns the overlay off.
				fadeAlpha = fadeDir = 0;
			}
		}
		if (effAnim >= 0)
		{
			animations[effAnim].updateActionSquenceController((short) effAction, effAsc);
			if (effAsc[0] == 0 && effAsc[1] == 0)
			{
				// The effect ends once its action has played through.
				effAnim = -1;
			}
		}
	}

	/** The timelines' actors take their places; a camera without a trailer just ends. */
	private static void startTrailer()
	{
		int t = m_currentTrailerID;
		if (t < 0 || t >= m_trailers.length)
		{
			dropTrailerCamera();
			return;
		}
		trailerEnd = 0;
		for (int j = 0; j < m_trailers[t].length; j++)
		{
			byte[] line = m_trailers[t][j];
			// A key frame starts with its 2-byte time, so each timeline's last frame gives its
			// end; every timeline needs at least one key frame.
			trailerEnd = Math.max(trailerEnd, CombineShort(line[line.length - XObject.FRAME_LENGTH],
					line[line.length - XObject.FRAME_LENGTH + 1]));
			XObject a = getObject(trailerActorIDs[t][j]);
			if (a != null)
			{
				// From here on the actor is driven by timeline j (inTrailer).
				a.m_timelineIndex = j;
				a.m_currentKeyFrameIndex = 0;
			}
		}
		m_currentTrailerTimer = m_currentTrailerTimerX3 = 0;
		trailerRunning = true;
	}

	private static void endTrailer()
	{
		int t = m_currentTrailerID;
		for (int j = 0; j < trailerActorIDs[t].length; j++)
		{
			XObject a = getObject(trailerActorIDs[t][j]);
			if (a != null)
			{
				a.m_timelineIndex = -1;
			}
		}
		dropTrailerCamera();
		trailerShowStrID = -1;
		trailerRunning = false;
		// Duration 0 stops any shake and the greyscale.
		setSysShakeScreen(3, 0);
		setBlackWhite(0);
	}

	/** The cut-scene's camera is done with: dead, and no trailer current. */
	private static void dropTrailerCamera()
	{
		// Needs a current camera.
		m_currentTrailerCamera.setFlag(XObject.FL_DEAD);
		m_currentTrailerCamera.clearFlag(XObject.FL_DO_LOGIC | XObject.FL_VISIBLE);
		m_currentTrailerCamera = null;
		m_currentTrailerID = -1;
	}

	private static String levelText(int id)
	{
		// -1 and any other id outside the texts give null, and then nothing is drawn.
		return id >= 0 && id < levelTexts.length ? levelTexts[id] : null;
	}

	/** Over the level: greyscale, the full-screen effect, the fade, cut-scene bars and subtitle, the dialog. */
	private static void paintScripts(Graphics g)
	{
		if (bwTicks > 0)
		{
			// Greyscale comes first because it reads back what has been drawn so far, so the
			// overlays drawn after it keep their colour.
			paintGrey(g);
		}
		if (effAnim >= 0)
		{
			animations[effAnim].drawFrameWithNoSuit(g, effAction, effAsc[0], 300, 180, false);
		}
		if (fadeDir != 0)
		{
			// fadeAlpha goes into the top byte as the overlay's alpha.
			Tools.fillPolygon(g, 0, 0, 600, 360, (fadeAlpha << 24) | fadeRgb);
		}
		if (trailerRunning)
		{
			g.setColor(0);
			// 30 px bars at the top and bottom; the subtitle sits in the lower one.
			g.fillRect(0, 0, 600, 30);
			g.fillRect(0, 330, 600, 30);
			String sub = levelText(trailerShowStrID);
			if (sub != null)
			{
				Tools.drawArtFont(g, sub, 300, 334, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0x000000);
			}
		}
		String text = levelText(dialogTextID);
		if (dialogType >= 0 && text != null)
		{
			GameUI.showDialogBoard(g, dialogType, null, -1, true);
			int[] box = GameUI.getDialogBlock(dialogType, GameUI.DLG_CONTENT_BLOCK);
			CTools.drawStringArray(g, CTools.breakLongMsg(text, dConfig.F_SMALL_DEFAULT, box[3]), box[1], box[2],
					0xffffff, 0x000000, Graphics.TOP | Graphics.LEFT, 2);
			String name = levelText(dialogNameID);
			int[] nb = GameUI.getDialogBlock(dialogType, GameUI.DLG_NAME_BLOCK);
			if (name != null && nb[3] > 0)
			{
				Tools.drawArtFont(g, name, nb[1] + 6, nb[2] - 2, Graphics.TOP | Graphics.LEFT, 0xffe070, 0x000000);
			}
		}
	}

	/** The back buffer (g draws into it, DisplayImpl.isBuffer) turned to grey (luma). */
	private static void paintGrey(Graphics g)
	{
		Image img = renbera.lcdui.DisplayImpl.getInstance().sMainBackImage;
		if (img == null)
		{
			return;
		}
		// Only the 600x360 game screen is greyed.
		int w = Math.min(600, img.getWidth());
		int h = Math.min(360, img.getHeight());
		int[] px = new int[w * h];
		img.getRGB(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++)
		{
			int p = px[i];
			// The weights add up to 77 + 150 + 29 = 256, so >> 8 keeps 0..255: white gives 255,
			// pure red 76.
			int y = (((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 150 + (p & 0xff) * 29) >> 8;
			// The same value in red, green and blue, fully opaque.
			px[i] = 0xff000000 | (y * 0x010101);
		}
		img.getBitmap().setPixels(px, 0, w, 0, 0, w, h);
	}

	// ------------------------------------------------------------------------------------------
	// the other kinds of actor: NPCs, birds, helicopters, dragons, jeeps, dinosaurs, bikes,
	// cars, scroll backgrounds, blood-bar heads, camera locks, flyer paths
	// ------------------------------------------------------------------------------------------
	/** The class the level data gives the inert car (XCar); dActorClass names none. */
	private static final short CLASS_ID_CAR = dActorClass.CLASS_ID_DANJIA;

	/**
	 * Actors of the AI ids newObject leaves to this section, then of the classes without an AI
	 * id; scroll backgrounds and blood-bar heads are taken in here and make no object (null).
	 */
	private static XObject newOtherObject(short[] info)
	{
		switch (classAIIDs[info[XObject.INFO_OBJ_CLASS_IDX]])
		{
		case dEngineAdapter.AI_NPC:
			return new XNpc();
		case dEngineAdapter.AI_BIRD:
			return new XBird();
		case dEngineAdapter.AI_HELICOPTER:
			return new XHelicopter();
		case dEngineAdapter.AI_JEEP:
			return new XJeep();
		case dEngineAdapter.AI_LONG:
			return new XLong();
		case dEngineAdapter.AI_SCROLL_BACKGROUND:
			// Scroll backgrounds and blood-bar heads make no object; createObjects skips the null.
			ScrollBackground.createNew(info);
			return null;
		case dEngineAdapter.AI_BLOOD_BAR_HEAD:
			// The last blood-bar head actor read sets the animation id.
			animID_bloodBarHead = info[XObject.INFO_OBJ_ANIMATION_ID];
			return null;
		}
		// kinds without an AI id, by class id
		switch (info[XObject.INFO_OBJ_CLASS_IDX])
		{
		case dActorClass.CLASS_ID_DINOSUAR01:
		case dActorClass.CLASS_ID_DINOSUAR02:
		case dActorClass.CLASS_ID_DINOSUAR03:
			return new XDinosuar();
		case dActorClass.CLASS_ID_AUTOBIKE:
			return new XBmotor();
		case CLASS_ID_CAR:
			return new XCar();
		default:
			return null;
		}
	}

	/**
	 * Camera x held by a camera lock: a column of cells with physics value 13 (Map.isCameraCollision)
	 * in the hero's row stops the screen's edge while an enemy on the near side of it lives.
	 */
	private static int cameraLockX(int x, int heroY)
	{
		int cw = curMap.getCellWidth();
		int ty = heroY / curMap.getCellHeight();
		int cols = curMap.getMapWidth() / cw;
		if (x > cameraTX)
		{
			// Moving right: the columns from the current right edge to the new one; a lock stops
			// the right edge at the column's left side. With cells 40 wide, cameraTX 0 and x 100
			// that is columns 15..17, and a lock in column 16 gives 16 * 40 - 600 = 40.
			for (int tx = (cameraTX + 600) / cw; tx <= (x + 599) / cw && tx < cols; tx++)
			{
				if (curMap.isCameraCollision(tx, ty) && enemyBefore(tx * cw, true))
				{
					// Never moves the camera back past where it was.
					return Math.max(cameraTX, tx * cw - 600);
				}
			}
		}
		else if (x < cameraTX)
		{
			// Moving left: the columns just left of the screen down to the new left edge; a lock
			// stops the left edge at the column's right side.
			for (int tx = (cameraTX - 1) / cw; tx >= x / cw && tx >= 0; tx--)
			{
				if (curMap.isCameraCollision(tx, ty) && enemyBefore(tx * cw, false))
				{
					return Math.min(cameraTX, (tx + 1) * cw);
				}
			}
		}
		return x;
	}

	/** A live enemy left of lockX (right of it when left is false). */
	private static boolean enemyBefore(int lockX, boolean left)
	{
		for (int i = 0; i < pActorEnemyTeam; i++)
		{
			XObject e = objList[actorEnemyTeam[i]];
			// An enemy on the near side counts: left of a lock met while moving right, right of
			// one met while moving left.
			if (e != null && !e.checkFlag(XObject.FL_DEAD) && (e.baseInfo[XObject.INFO_OBJ_X] < lockX) == left)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * CFlyerData from the end of a level record: short atomCount; per atom short n, short
	 * pathAtom[n]; short groupCount; per group short points, per point short atomID, repeatCount,
	 * actionID.
	 */
	private static void readFlyerPaths(DataInputStream dis) throws IOException
	{
		// No fallback here, so a level record without paths must still hold both counts.
		CFlyerData.pathAtom = new short[dis.readShort()][];
		for (int i = 0; i < CFlyerData.pathAtom.length; i++)
		{
			CFlyerData.pathAtom[i] = new short[dis.readShort()];
			for (int k = 0; k < CFlyerData.pathAtom[i].length; k++)
			{
				CFlyerData.pathAtom[i][k] = dis.readShort();
			}
		}
		CFlyerData.pathGroupData = new short[dis.readShort()][][];
		for (int i = 0; i < CFlyerData.pathGroupData.length; i++)
		{
			CFlyerData.pathGroupData[i] = readRows(dis, 3);
		}
	}

	/**
	 * A drive level (XLevel's ISDRIVELEVEL): the hero drives the level's jeep, which is drawn
	 * as the hero (XHero.driveJeepOn with the jeep's animation) and runs on by itself.
	 */
	private static void startDriveLevel()
	{
		if (curLevel.baseInfo[dActorClass.Index_Param_LEVEL_ISDRIVELEVEL] == 0)
		{
			return;
		}
		// Only the first jeep in objList is used; it is suspended and the hero takes its
		// animation.
		for (int i = 0; i < objList.length; i++)
		{
			if (objList[i] instanceof XJeep)
			{
				objList[i].suspend();
				XHero.driveJeepOn(animations[objList[i].baseInfo[XObject.INFO_OBJ_ANIMATION_ID]]);
				curHero.setState(XHero.ST_OBJ_RUN);
				return;
			}
		}
	}
}
