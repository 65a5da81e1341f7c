/*
 * A battle zone object that records up to 127 actor ids, activates them by rule and decides when
 * the fight ends. active locks the camera to the zone's box, limits the follow directions, starts
 * the actors that follow the field, and becomes CGame.curBF. On each action tick it counts down
 * the hero and live timers and checks whether the key enemies are all dead or a timer has run out.
 * When the fight ends it can kill the remaining actors, then runs a pickup countdown before it
 * suspends itself and marks itself dead.
 */
package game;

import renbera.lcdui.Graphics;

public class XBattleField extends XObject {

	public static final byte B_FALSE = 0;
	public static final byte B_TRUE = 1;
	public static final byte T_NORMAL = 0;
	public static final byte T_KEY = 1;
	public static final byte T_OTHER = 2;

	/*-------------------prop ----------------------*/
	public static final byte PRO_TYPE = 19;
	public static final byte PRO_CAN_BACK = 20;
	public static final byte PRO_ALL_OBJ_DIE_WHEN_DIE = 21;
	public static final byte PRO_HERO_TIME = 22;
	public static final byte PRO_LIVE_TIME = 23;
	public static final byte PRO_NEXT_FIELD = 24;
	public static final byte PRO_HERO_TIME_COUNT = 25;
	public static final byte PRO_LIVE_TIME_COUNT = 26;
	public static final byte PRO_PICKUP_TIME = 27;
	public static final byte PRO_PICKUP_TIME_COUNT = 28;
	public static final byte PRO_LENGTH = 29;
	/*-------------------prop end----------------------*/

	public static final byte FOT_PASS = 0;
	public static final byte FOT_HERO_DIE = 1;
	public static final byte FOT_FIELD_DIE = 2;

	/*------------------offset ---------------*/
	public static final byte ST_LENGTH = 12;
	public static final byte FL_LENGTH = 16;
	public static final byte INFO_LENGTH = 21;

	/*----------------------logic---------------------*/
	private static final byte CONTAINER_CAPACITY = 127;

	/**
	 * Number of slots in use in actorInField.
	 */
	private short pActor;
	private short actorInField[] = new short[CONTAINER_CAPACITY];

	public byte fieldOverType;

	public XBattleField() {

	}

	public void init(short[] base) {
		super.init(base);

	}

	/**
	 * Registrations past capacity are dropped without notice, and duplicates are not checked, so
	 * the same id can appear twice.
	 */
	public void registerObject(XObject obj) {
		short actorID = obj.baseInfo[INFO_OBJ_ACTOR_ID];
		if (pActor < CONTAINER_CAPACITY) {
			actorInField[pActor++] = actorID;
		}
	}

	/**
	 * True only when at least one actor is registered and none of them is a living member of the
	 * key team. An empty field never passes, and actors that cannot be found count as finished.
	 */
	private boolean isKeyObjectOver() {
		if (pActor != 0) {

			for (int i = 0; i < pActor; i++) {
				XObject o = CGame.getObject(actorInField[i]);
				if (o != null
						&& !o.checkFlag(FL_DEAD)
						&& o.checkFlag(FL_ENEMY_KEY_TEAM)) {
					return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Passing takes priority over the hero timer, which takes priority over the field timer. A
	 * timer only ends the fight when its configured time is positive and its counter has reached
	 * 0.
	 */
	public boolean isFieldOver() {
		fieldOverType = -1;
		if (isKeyObjectOver()) {
			fieldOverType = FOT_PASS;
		} else if (property[PRO_HERO_TIME] > 0
				&& property[PRO_HERO_TIME_COUNT] == 0) {
			fieldOverType = FOT_HERO_DIE;
		} else if (property[PRO_LIVE_TIME] > 0
				&& property[PRO_LIVE_TIME_COUNT] == 0) {
			fieldOverType = FOT_FIELD_DIE;
		}
		return (fieldOverType != -1);
	}

	public void reset() {
		property[PRO_HERO_TIME_COUNT] = property[PRO_HERO_TIME];
	}

	/**
	 * Returns early if the field is already running or dead, so activating it again does not reset
	 * its timers.
	 */
	public void active() {
		if (checkFlag(FL_DO_LOGIC)
				|| checkFlag(FL_DEAD))
			return;

		logicRunTime = 0;
		property[PRO_HERO_TIME_COUNT] = property[PRO_HERO_TIME];
		property[PRO_LIVE_TIME_COUNT] = property[PRO_LIVE_TIME];

		// setup camera lock field
		int lockFlag = 0;
		// Camera lock bits: up 8, down 4, left 1, right 2; locking up and left gives 9.
		if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_CAMERA_LOCK_UP] == B_TRUE) {
			lockFlag |= 8;
		}
		if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_CAMERA_LOCK_DOWN] == B_TRUE) {
			lockFlag |= 4;
		}
		if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_CAMERA_LOCK_LEFT] == B_TRUE) {
			lockFlag |= 1;
		}
		if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_CAMERA_LOCK_RIGHT] == B_TRUE) {
			lockFlag |= 2;
		}

		CGame.setLockBox(getActivateBox(), lockFlag);

		// Starts with all four directions allowed. If going back is forbidden, the back direction
		// 0..3 clears bit 1, 2, 4 or 8, and any other value leaves 15; direction 2 gives 11.
		int flag = 15;
		if (property[PRO_CAN_BACK] != B_TRUE) {
			switch (baseInfo[dActorClass.Index_Param_BATTLEFIELD_BACKDIRECTION]) {
			case 0: {
				flag &= ~1;
				break;
			}
			case 1: {
				flag &= ~2;
				break;
			}
			case 2: {
				flag &= ~4;
				break;
			}
			case 3: {
				flag &= ~8;
				break;
			}
			}
		}
		CGame.setFollowFlag(flag);

		// Only follow-field actors are started here; the others wait for activeActors on later
		// ticks.
		for (int i = 0; i < pActor; i++) {
			XObject o = CGame.getObject(actorInField[i]);
			if (o == null || o.checkFlag(FL_DEAD)) {
				continue;
			} else {
				if (o.baseInfo[INFO_OBJ_ACTIVE_TYPE] != AT_FOLLOW_FIELD) {
					continue;
				}// 只激活立即激活类型的对象，其他类型交给activeActors处理
				o.activeMyself();
			}
		}

		activeMyself();
		CGame.curBF = this;

	}

	/**
	 * Times are stored as value*1000/FPS_RATE and truncated to short; 10 with FPS_RATE 50 gives
	 * 200.
	 */
	public void initProperty() {
		property = new short[PRO_LENGTH];
		property[PRO_TYPE] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_TYPE];
		property[PRO_CAN_BACK] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_CANBACK];
		property[PRO_ALL_OBJ_DIE_WHEN_DIE] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_OBJDIEWHENDIE];
		property[PRO_HERO_TIME] = (short) (baseInfo[dActorClass.Index_Param_BATTLEFIELD_HEROTIME]
				* 1000 / CGame.FPS_RATE);
		property[PRO_LIVE_TIME] = (short) (baseInfo[dActorClass.Index_Param_BATTLEFIELD_LIVETIME]
				* 1000 / CGame.FPS_RATE);
		property[PRO_NEXT_FIELD] = baseInfo[dActorClass.Index_Param_BATTLEFIELD_NEXTFIELD];
		property[PRO_PICKUP_TIME] = (short) (baseInfo[dActorClass.Index_Param_BATTLEFIELD_PICKUPTIME]
				* 1000 / CGame.FPS_RATE);
	}

	public boolean canBeHurt() {
		return false;
	}

	public boolean canBeChucked() {
		return false;
	}

	public void setAction() {
	}

	public byte[][] getSaveInfo() {
		return null;
	}

	/**
	 * Returns true only on the tick when the pickup countdown reaches zero, after the field is
	 * suspended and marked dead. A true scanScript skips the logic for that tick.
	 */
	public boolean action() {
		
		if(!checkFlag(FL_DO_LOGIC))return false;
		
		if (!scanScript()) {
			logicRunTime++;

			activeActors(false);

			// A positive pickup counter means the fight is already over, so the timers and the end
			// check are skipped.
			if (property[PRO_PICKUP_TIME_COUNT] > 0) {
				property[PRO_PICKUP_TIME_COUNT]--;
				if (property[PRO_PICKUP_TIME_COUNT] == 0) {

					if (property[PRO_ALL_OBJ_DIE_WHEN_DIE] == B_TRUE) {
						for (int i = 0; i < pActor; i++) {
							XObject o = CGame.getObject(actorInField[i]);
							if (o != null) {
								o.suspend();
							}
						}
					}

					suspend();
					setFlag(FL_DEAD);
					return true;
				}
			} else {
				if (property[PRO_HERO_TIME_COUNT] > 0) {
					property[PRO_HERO_TIME_COUNT]--;
				}

				if (property[PRO_LIVE_TIME_COUNT] > 0) {
					property[PRO_LIVE_TIME_COUNT]--;
				}

				if (isFieldOver()) {
					// field over -> remaining actors die

					if (property[PRO_ALL_OBJ_DIE_WHEN_DIE] == B_TRUE) {
						for (int i = 0; i < pActor; i++) {
							XObject o = CGame.getObject(actorInField[i]);

							if (o != null
									&& !o.checkFlag(FL_DEAD)) {
								if (o instanceof XEnemy) {
									// Living enemies are switched to dying, and dinosaurs to
									// running.
									o.setState(XEnemy.ST_OBJ_DIE);
								}

								if (o instanceof XDinosuar) {
									o.setState(XDinosuar.ST_OBJ_RUN);
								}
							}
						}
					}

					// enable pickup state when field is over
					if (property[PRO_PICKUP_TIME] <= 0) {
						property[PRO_PICKUP_TIME_COUNT] = 1;
					} else {
						property[PRO_PICKUP_TIME_COUNT] = property[PRO_PICKUP_TIME];
					}

					setFlag(FL_INTO_DIE);
				}
			}

		}
		
		return false;
	}

	// when isActiveZone is true only actors activated by range are checked
	public void activeActors(boolean isActiveZone) {
		// Skips dead actors and those already running logic or visible, so each actor is activated
		// at most once while it remains in that state.
		for (int i = 0; i < pActor; i++) {
			XObject o = CGame.getObject(actorInField[i]);
			if (o == null) {
				continue;
			}

			if (o.checkFlag(FL_DEAD)) {
				continue;
			} else if (o.checkFlag(FL_DO_LOGIC)
					|| o.checkFlag(FL_VISIBLE)) {
				continue;
			}

			if (isActiveZone && o.baseInfo[INFO_OBJ_ACTIVE_TYPE] != AT_ACTIVE_ZONE) {
				continue;
			}

			switch (o.baseInfo[INFO_OBJ_ACTIVE_TYPE]) {
			case AT_ACTIVE_ZONE: {// if the actor is inside the camera range
				if (Tools.isRectIntersect(CGame.cameraBox, o.getActivateBox())) {
					o.activeMyself();
				}

			}
				break;
			case AT_LINK_OBJ_DIE: {// if the previous object is dead
				XObject linked = CGame.getObject(o.baseInfo[INFO_OBJ_ACTIVE_PARAM1]);
				if (linked != null && linked.checkFlag(FL_DEAD)) {
					o.activeMyself();
				}
			}
				break;
			case AT_TIME: {// after the given time
				// A PARAM0 of 3 fires once logicRunTime reaches 60.
				if (logicRunTime >= o.baseInfo[INFO_OBJ_ACTIVE_PARAM0] * 1000
						/ 50) {
					o.activeMyself();
				}
			}
				break;
			// Fires once the linked object's HP drops below PARAM0.
			case AT_OTHER: {// if the previous object has been hurt enough
				XObject linked = CGame.getObject(o.baseInfo[INFO_OBJ_ACTIVE_PARAM1]);
				if (linked != null
						&& linked.property[PRO_OBJ_HP] < o.baseInfo[INFO_OBJ_ACTIVE_PARAM0]) {
					o.activeMyself();
				}
			}
				break;
			}
		}
	}
	
	public void paint(Graphics g,int offx,int offy){
	}
}
