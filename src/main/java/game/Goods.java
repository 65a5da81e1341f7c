/*
 * Models an item lying on the map that a hero can pick up. Consumables grant a buff or diamonds
 * and vanish at once, while weapons attach to the hero, fire bullets through attack() until their
 * use count runs out, and may be thrown as a bullet themselves. initProperty() copies the tuning
 * values from baseInfo into the short property array that every other method reads, and setXY()
 * places the item and starts it falling. action() runs per logic tick as a state machine over
 * drop, on ground, picked up and die, and ends the item by setting FL_DEAD; paint() draws each
 * state differently. The hero and the item point at each other through hero.weapon and the hero
 * field, and both drop() and the throw in attack() clear the two links.
 */
package game;

import renbera.lcdui.Graphics;

/**
 * 用于表示地上可以捡起及玩家所用的物品，扔出类似于特殊子弹
 */
public class Goods extends XObject
{
	/**
	 * Values for baseInfo[INFO_OBJ_STATE]; action() and paint() switch on them, and setAction()
	 * maps the first three to the matching ACTION_ID_ animations.
	 */
	public static final byte   ST_ON_GROUND = 0;
	public static final byte   ST_DROP      = 1;
	public static final byte   ST_DIE       = 2;
	public static final byte   ST_PICKUP    = 3;

	public static final byte   ACTION_ID_ON_GROUND       = 0;
	public static final byte   ACTION_ID_DROP            = 1;
	public static final byte   ACTION_ID_DIE             = 2;
	public static final byte   ACTION_ID_THROW           = 3;

	/**
	 * Values of property[PI_TYPE]; pickup() treats only TYPE_EXPENDABLE specially, and every other
	 * type is held as a weapon.
	 */
	public static final byte TYPE_EXPENDABLE        = 0;
	public static final byte TYPE_SHOOTABLE_WEAPON  = 1;
	public static final byte TYPE_DIRECTLY_WEAPON   = 2;

	/**
	 * Indexes into the property array of PRO_LENGTH shorts; -1 in PI_PICKUP_TIMES or
	 * PI_USE_TIME_COUNT means unlimited, and -1 in PI_LIVE_TIME_COUNT means no timer.
	 */
	public final static byte  PI_TYPE						= 0; // 类型
	public final static byte  PI_LIVE_TIME				= 1; // 存活时间（当前数值）
	public final static byte  PI_PICKUP_TIMES			= 2; // 可捡起次数
	public final static byte  PI_USE_TIMES				= 3; // 可用次数
	public final static byte  PI_DROP_AFTER_ATTACKED	= 4; // 受攻击是否掉落
	public final static byte  PI_RESET_PICKUP_AFTER_DROPED	= 5; // 掉落后是否复原可拾次数
	public final static byte  PI_DROP_IF_UNUSABLE		= 6; // 不可用时是否掉落
	public final static byte  PI_RESET_PICKUP_IF_UNUSABLE		= 7; // 不可用时是否复原可拾次数
	public final static byte  PI_CAN_SUPPLY_USE_TIMES	= 8; // 是否可接续补充使用次数
	public final static byte  PI_CAN_THROW_DIRECTLY 	= 9; // 是否可直接扔出
	public final static byte  PI_PARABOLA            = 10; // 是否是抛物线
	public final static byte  PI_PRO_KEY_0           = 11; // props里definekey的index,下同
	public final static byte  PI_PRO_VALUE_0         = 12; // 值
	public final static byte  PI_BULLET_ID          = 13; // 子弹id
	public final static byte  PI_LIVE_TIME_COUNT		= 14; // 存活时间转换乘了step之后（计数）
	public final static byte  PI_USE_TIME_COUNT			= 15; // 剩余使用次数（计数）
	public final static byte  PI_BASE_ACTION			= 16; // 基本动画

	public final static byte  PRO_LENGTH               = 17;

	public String name;
	public String desc;

	public static final byte B_FALSE = 0;
	public static final byte B_TRUE  = 1;

	/**
	 * Indexed by property[PI_PRO_KEY_0]; pickup() switches on the looked-up key, so entries -1 and
	 * 6 give no effect, and an index outside 0..6 throws ArrayIndexOutOfBoundsException.
	 */
	public static final byte[] PRO_KEY_LIST = {
			-1,		// 0
			20,		// 1
			4,		// 2
			5,		// 3
			100,	// 4
			19,		// 5
			6		// 6
		};

	/**
	 * The hero holding this item as its weapon, or null while the item is on the map; kept in step
	 * with hero.weapon.
	 */
	XHero	hero;


	/////////////////////////////////////// 继承的函数
	public void initProperty(){
		property = new short[PRO_LENGTH];

		// 各种属性
		property[PI_TYPE]                   = baseInfo[dActorClass.Index_Param_ROLE1_TYPE];
		property[PI_LIVE_TIME]              = baseInfo[dActorClass.Index_Param_ROLE1_LIVETIME];
		property[PI_PICKUP_TIMES]           = baseInfo[dActorClass.Index_Param_ROLE1_PICKUPTIMES];
		property[PI_USE_TIMES]              = baseInfo[dActorClass.Index_Param_ROLE1_USETIMES];
		property[PI_DROP_AFTER_ATTACKED]    = baseInfo[dActorClass.Index_Param_ROLE1_DROPAFTERATTACKED];
		property[PI_RESET_PICKUP_AFTER_DROPED]   = baseInfo[dActorClass.Index_Param_ROLE1_RESETPICKUPAFTERDROPED];
		property[PI_DROP_IF_UNUSABLE]       = baseInfo[dActorClass.Index_Param_ROLE1_DROPIFUNUSABLE];
		property[PI_RESET_PICKUP_IF_UNUSABLE] = baseInfo[dActorClass.Index_Param_ROLE1_RESETPICKUPIFUNUSABLE];
		property[PI_CAN_SUPPLY_USE_TIMES]	  = baseInfo[dActorClass.Index_Param_ROLE1_CANSUPPLYUSETIMES];
		property[PI_CAN_THROW_DIRECTLY]     = baseInfo[dActorClass.Index_Param_ROLE1_CANTHROWDIRECTLY];
		property[PI_PARABOLA]               = baseInfo[dActorClass.Index_Param_ROLE1_PARABOLA];
		property[PI_PRO_KEY_0]              = baseInfo[dActorClass.Index_Param_ROLE1_PROKEY0];
		property[PI_PRO_VALUE_0]            = baseInfo[dActorClass.Index_Param_ROLE1_PROVALUE0];
		property[PI_BULLET_ID]             = baseInfo[dActorClass.Index_Param_ROLE1_BULLETID];

		// Live time becomes logic ticks of 50 ms: a live time of 10 gives 10*1000/50 = 200 ticks.
		// A negative time means no timeout (-1), and values above 1638 wrap when cast to short.
		property[PI_LIVE_TIME_COUNT]		      = property[PI_LIVE_TIME]>=0 ? (short)(property[PI_LIVE_TIME] * 1000 / 50) : -1;
		property[PI_USE_TIME_COUNT]		        = property[PI_USE_TIMES];

		// 显示符号（成功率及肯定或否定）
		setLayer((short)0);
		addCartoonControl(CGame.systemFaceAniID,(short)31,570,35,0,0, false ,(byte)0, 100);

		// Picks the animation for the current role; a role_index other than 0 or 1 keeps the
		// animation id already in baseInfo.
		if(CGame.role_index ==0)
		{ //剑侠客
			baseInfo[INFO_OBJ_ANIMATION_ID] = CGame.actorAnimationIDs[baseInfo[dActorClass.Index_Param_ROLE1_ROLE_1]];
		}
		else if(CGame.role_index ==1)
		{//逐日刺客
			baseInfo[INFO_OBJ_ANIMATION_ID] = CGame.actorAnimationIDs[baseInfo[dActorClass.Index_Param_ROLE1_ROLE_2]];
		}
	}

	public void setXY(short x, short y){
		// Clamps the point inside the map, half a cell from the edge; for example x = -5 with
		// 32-wide cells becomes 16.
		if(x < 0){
			x = (short)(CGame.curMap.getCellWidth()>>1);
		}
		if(x > CGame.curMap.getMapWidth()){
			x = (short)(CGame.curMap.getMapWidth() - (CGame.curMap.getCellWidth()>>1));
		}
		if(y < 0){
			y = (short)(CGame.curMap.getCellHeight()>>1);
		}
		if(y > CGame.curMap.getMapHeight()){
			y = (short)(CGame.curMap.getMapHeight() - (CGame.curMap.getCellHeight()>>1));
		}
		int cw = CGame.curMap.getCellWidth();
		int ch = CGame.curMap.getCellHeight();
		// Points up to two cell widths left of cameraTX move half a cell right of it, and points
		// in the strip starting 600 right of cameraTX move back left of that line; both of these
		// use the cell height for the distance.
		if(x <= CGame.cameraTX && x > CGame.cameraTX - (cw<<1)){
			x =(short)( CGame.cameraTX + (cw>>1));
		}else if(x >= CGame.cameraTX + 600 && x < CGame.cameraTX + 600 + (ch<<1)){
			x =(short)( CGame.cameraTX + 600 - (ch>>1));
		}
		// 落在阻挡上时，在周围3x3的格子中寻找可放置的位置
		if(CGame.curMap.isCollision(x, y))
		{
			// The scan starts one cell right and one below, walks each row right to left, then
			// moves up a row, skipping the blocked centre. If all eight cells are blocked, the
			// item ends one cell right and two above the start: (100,100) with 32-pixel cells ends
			// at (132,36).
			x += cw;
			y += ch;
			boolean bFound =false;
			for(int i=0; i<3; ++i)
			{
				for(int j=0; j<3; ++j)
				{
					if(!(i==1 && j==1) && !CGame.curMap.isCollision(x, y))
					{
						bFound = true;
						break;
					}
					x -= cw;
				}
				if(bFound)
					break;
				x += cw * 3;
				y -= ch;
			}
		}
		super.setXY(x, y);
		// Enables logic and drawing, then drop() puts the item in ST_DROP so action() settles it
		// on the ground once the drop animation ends.
		setFlag(FL_DO_LOGIC);
		setFlag(FL_VISIBLE);
		drop(2,2,10);
	}

	public void setAction(){
		int actionID = -1;
		switch(baseInfo[INFO_OBJ_STATE]){
		case ST_ON_GROUND:
			actionID = ACTION_ID_ON_GROUND;
			break;
		case ST_DROP:
			actionID = ACTION_ID_DROP;
			break;
		case ST_DIE:
			actionID = ACTION_ID_DIE;
			break;
		// ST_PICKUP and unknown states return here and keep the current animation.
		default:
			return;
		}

		if (ST_PICKUP != baseInfo[INFO_OBJ_STATE])
		{
			setAnimationAction((short)actionID);
		}
	}
	public void setState(short state){
		super.setState(state);
	}
	//////////////////////////////////////////////

	public boolean canBeHurt()
	{
		return false;
	}

	public boolean canBeChucked(){
		return false;
	}

	/**
	 * 捡起
	 */
	public void pickup(XHero obj){
		// 是否还可以拾起
		if (property[PI_PICKUP_TIMES] == -1 || property[PI_PICKUP_TIMES] > 0){
			// A pickup count of -1 never decreases, so such an item can be picked up any number of
			// times.
			if (property[PI_PICKUP_TIMES] > 0){
				property[PI_PICKUP_TIMES] --;
			}
			if (property[PI_TYPE] == TYPE_EXPENDABLE)
			{
				//基宁石
				int key = PRO_KEY_LIST[property[PI_PRO_KEY_0]];
				// Each key applies one timed buff to the hero and shows its note; key 19 instead
				// adds getDropCount() diamonds and saves them. Keys with no case still consume the
				// item below.
				switch (key)
				{
					case 100:
						{
							obj.setCheckXuanfeng();
							CGame.initBuffNote("一定时间内所受伤害减少百分之二十五");
						}
						break;
					case 19:
						{
							CGame.diamondCount += getDropCount();
							CGame.saveGold();
						}
						break;
					case 20:
						{
							obj.setCheckDajian();
							CGame.initBuffNote("一定时间内攻击力加倍");
						}
						break;
					case 5:
						{
							obj.setCheckXiezi();
							CGame.initBuffNote("一定时间内攻击力增加百分之二十五");
						}
						break;
					case 4:
						{
							obj.setCheckDunpai();
							CGame.initBuffNote("一定时间内所受伤害减半");
						}
						break;
				}

				// A consumable ends after one pickup whatever its remaining pickup count.
				clearFlag(FL_VISIBLE);
				clearFlag(FL_DO_LOGIC);
				setFlag(FL_DEAD);
				return;
			}

			// The previous weapon's drop() clears obj.weapon and that weapon's hero link and shows
			// it falling before this item takes the slot.
			if (obj.weapon != null) {
				// 先掉地上，自动消失
				obj.weapon.drop(obj.baseInfo[INFO_OBJ_FACE] == 1 ? -2 : 2, 2, 7);
			}
			obj.weapon = this;
			hero = obj;
			// A held weapon never times out: -1 stops the countdown in action() and the seconds
			// label in paint().
			property[PI_LIVE_TIME_COUNT] = -1;
			// 武器接续攻击
			if (obj.weapon != null && obj.weapon.property[PI_CAN_SUPPLY_USE_TIMES] == 1) {
				// With supply enabled, a positive cartridge clip on the hero is traded for a full
				// refill of this weapon's use count, and the clip goes to 0.
				if (obj.property[XHero.PRO_CARTRIDGE_CLIP] > 0) {
					obj.property[XHero.PRO_CARTRIDGE_CLIP] = 0;
					obj.weapon.property[PI_USE_TIME_COUNT] = obj.weapon.property[PI_USE_TIMES];
				}
			}
			clearFlag(FL_VISIBLE);
			// Hidden while held; action() then keeps it at the hero's position, and paint() calls
			// CGame.drawTou with its use counts instead of drawing the sprite.
			setState(ST_PICKUP);
		}
	}

	/**
	 * 地上物品掉落
	 */
	public void drop(int vx, int vy, int vz){
		// 从英雄处取消
		if (hero != null) {
			// Breaks the link both ways so the hero no longer uses this item.
			hero.weapon = null;
			hero = null;
		}

		setFlag(FL_VISIBLE);
		setState(ST_DROP);
	}

	public void attack(boolean isRight, int vx, int vy, int vz){
		// A use count of 0 means spent, and a throwable weapon then becomes a bullet itself and
		// dies. A count of -1 goes to the else branch and fires without limit, and other negative
		// counts do nothing.
		if ( property[PI_USE_TIME_COUNT] <=0
			 && property[PI_USE_TIME_COUNT] != -1) {
			if (property[PI_USE_TIME_COUNT] == 0) {
				if (property[PI_CAN_THROW_DIRECTLY] == 1)
				{
                    // PI_PARABOLA chooses between a straight self bullet and a grenade that
                    // carries PI_PRO_VALUE_0.
                    if (property[PI_PARABOLA] == 0)
                    {
                    	Bullet.add("selfBullet", isRight ? 57 : 25, baseInfo[INFO_OBJ_ANIMATION_ID], 3,-1,
                            vx, vy, vz, (isRight ? 10 : -10),
                            0, 0, -1, hero, 100);
					}
					else
					{
						Bullet.add("grenade", isRight ? 57 : 25, baseInfo[INFO_OBJ_ANIMATION_ID], 3,-1,
							vx, vy, vz, (isRight ? -7 : 7),
							0, 18, property[PI_PRO_VALUE_0],
							hero, 100);
					}
					if (hero != null) {
						hero.weapon = null;
						hero = null;
					}

					clearFlag(FL_VISIBLE);
					clearFlag(FL_DO_LOGIC);
					setFlag(FL_DEAD);
				}
			}
		} else {
			// A negative bullet id fires nothing, but the use is still counted.
			if (property[PI_BULLET_ID] >= 0) {
				Bullet.add("bulletName", property[PI_BULLET_ID], isRight, vx, vy, vz, hero);
			}
			if ( property[PI_USE_TIME_COUNT] > 0) {
				property[PI_USE_TIME_COUNT]--;

				// 武器攻击后，处理是否可继续捡..
				if (property[PI_USE_TIME_COUNT]  <= 0) {
					// Zeroing the pickup count first makes the drop below end in death rather than
					// a rest on the ground.
					if (property[PI_RESET_PICKUP_IF_UNUSABLE] == 1) {
						property[PI_PICKUP_TIMES] = 0;
					}
					if (property[PI_DROP_IF_UNUSABLE] == 1) {
						if (property[PI_PICKUP_TIMES] == 0) {
							// The direction argument reads hero before drop() clears it, so hero
							// must be non-null here.
							drop(hero.baseInfo[INFO_OBJ_FACE] == 1 ? -2 : 2, 2, 7);
							setState(ST_DIE);
						} else {
							drop(hero.baseInfo[INFO_OBJ_FACE] == 1 ? -2 : 2, 2, 7);
						}
					}
				}
			}
		}
	}

	/**
	 * 受到伤害（一次任何类的攻击都只算一次）
	 */
	public void hurt(){
		// hero must be non-null when PI_DROP_AFTER_ATTACKED is 1, since its face is read before
		// drop() clears it.
		if (property[PI_DROP_AFTER_ATTACKED] == 1) {
			drop(hero.baseInfo[INFO_OBJ_FACE] == 1 ? 2 : -2, 2, 7);
		}
		// This reset applies on every hurt, even when the item was not dropped.
		if (property[PI_RESET_PICKUP_AFTER_DROPED] == 1) {
			property[PI_PICKUP_TIMES] = 0;
		}
	}

	public boolean canBePickup(XObject obj){
		// Only an item resting on the ground qualifies, and only when obj's position lies inside
		// this item's collision box.
		return baseInfo[INFO_OBJ_STATE] == ST_ON_GROUND
			 && Tools.isPointInRect(obj.baseInfo[INFO_OBJ_X], obj.baseInfo[INFO_OBJ_Y],
				getCollisionBox());
	}

	///////////////////////////////////////////////////////

	public int getActionIDBase()
	{
		return 4;
	}

	public boolean action(){
		// Never set to true; the item leaves play through FL_DEAD instead.
		boolean toRemove = false;

		// 计时
		if (property[PI_LIVE_TIME_COUNT] > 0) {
			// Counts down once per call, and reaching 0 sends the item to ST_DIE; held items skip
			// this because their count is -1.
			property[PI_LIVE_TIME_COUNT]--;
			if ( property[PI_LIVE_TIME_COUNT]  <= 0) {
				setState(ST_DIE);
			}
		}
		switch (baseInfo[INFO_OBJ_STATE]) {
			case ST_ON_GROUND:
				break;
			case ST_DROP:
				// 碎了，消失
				if (isActionOver()) {
					// 碎消
					if (property[PI_PICKUP_TIMES]  == 0) {
						setState(ST_DIE);
						break;
					}
					setState(ST_ON_GROUND);
				}
				break;
			case ST_DIE:
				// 消失
				if(logicRunTime++>10 && isActionOver() ){
					clearFlag(FL_VISIBLE);
					clearFlag(FL_DO_LOGIC);
					setFlag(FL_DEAD);
				}
				break;
			case ST_PICKUP:
				// 跟着hero
				baseInfo[INFO_OBJ_X] = hero.baseInfo[INFO_OBJ_X];
				baseInfo[INFO_OBJ_Y] = hero.baseInfo[INFO_OBJ_Y];
				break;
		}

		//掉入水中
		if(3 == CGame.curMap.getLayerData(Map.MAP_LAYER_DATA, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]))
		{ //是否在水中
			if(!isShowWater)
			{
				isWater = true;
				isShowWater = true;

				updateCartoonControl(0, CGame.systemFaceAniID, (short)6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte)-1);
			}
		}
		else
		{
			isWater = false;
			isShowWater = false;
			updateCartoonControl(0, CGame.systemFaceAniID, (short)6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte)0);
		}
		return toRemove;
	}

	public void paint(Graphics g, int x, int y) {
		switch (baseInfo[INFO_OBJ_STATE]) {
				case ST_ON_GROUND:
						super.paint(g, x, y);
						// Shows remaining seconds, for example 200 ticks * 50 / 1000 = 10.
						if (property[PI_LIVE_TIME_COUNT] >= 0) {
								CGame.setColor(0xFF0000);
								CGame.drawString(String.valueOf(
										property[PI_LIVE_TIME_COUNT] * 50 / 1000), x, y - 10, 33);
						}
						break;
				case ST_DROP:
						super.paint(g, x, y);
						break;
				case ST_DIE:
						// Drawn only on every third logic tick, so a dying item blinks.
						if(logicRunTime%3==0)
						super.paint(g, x, y);
						break;
				case ST_PICKUP:
						CGame.drawTou(g, baseInfo[INFO_OBJ_CLASS_IDX], property[PI_USE_TIME_COUNT], property[PI_USE_TIMES], false);
						break;
		}
		cartoonControl[0].paint(g, x, y, 100);
	}

	public byte[][] getSaveInfo(){
		return null;
	}

}
