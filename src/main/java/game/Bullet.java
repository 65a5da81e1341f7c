/*
 * Runs a fixed pool of 40 projectiles. add claims a free slot, action advances every live bullet
 * by one tick, attack applies hits, and destroy returns the slot to the pool. Each bullet keeps
 * its data in the property array, indexed by the PRO_ constants. It also marks its map cell in the
 * bullet layer with its slot index minus 127, and that cell is set back to 0 when the bullet moves
 * or is freed. inactiveHead holds the lowest free slot, or bullets.length when the pool is full;
 * add and destroy keep it that way.
 */
package game;

import renbera.lcdui.Graphics;

public class Bullet{
	/**
	 * Type values are flag sets built from the FLAG_ constants below. 25 is 0x19, FLAG_IN_SKY |
	 * FLAG_ATTACK_ENEMY | FLAG_ATTACK_GOODS, and is used for hero shots. 29 adds FLAG_ATTACK_HERO
	 * and is used for other shooters. 21 is FLAG_IN_SKY | FLAG_ATTACK_HERO | FLAG_ATTACK_GOODS and
	 * is used for enemy shots.
	 */
	public static final int TYPE_BULLET = 25;
	public static final int TYPE_BULLET_3 = 29;
	public static final int TYPE_BULLET_2 = 21;
	
    public static final int FLAG_IN_SKY= 0x01;
    public static final int FLAG_ON_GROUND = 0x02;    
    public static final int FLAG_ATTACK_HERO = 0x04;
    public static final int FLAG_ATTACK_ENEMY = 0x08;
    public static final int FLAG_ATTACK_GOODS = 0x10;
    public static final int FLAG_MIRROR = 0x20;    
        
    /**
     * Indices into each bullet's property array; PRO_LENGTH gives the array's size.
     */
    public static final byte PRO_SHELL_ID = 0;    
	public static final byte PRO_STATE = 1;
	public static final byte PRO_FLAG = 2;    
    public static final byte PRO_ANIMATION_ID = 3;    
    public static final byte PRO_ACTION_ID = 4;    
    public static final byte PRO_DIE_ACTION_ID = 5;
    
    public static final byte PRO_X = 6;
    public static final byte PRO_Y = 7;   
    public static final byte PRO_Z = 8;
    
    public static final byte PRO_VX = 9;
    public static final byte PRO_VY = 10;
    public static final byte PRO_VZ = 11;
    
    public static final byte PRO_ANGLE_A = 12;
    public static final byte PRO_ANGLE_V = 13;    
    public static final byte PRO_ATK = 14;
    public static final byte PRO_IS_PHY_ATK = 15;
    public static final byte PRO_EXPLODE_TIME = 16;
    private static final byte PRO_LENGTH = 17;
        
    public static final byte ST_MOVE = 0;
    public static final byte ST_DIE = 1;
    
    
    // actionID, dieActionID, vx, vy, vz, explodeTimer, attack, hurtId
    public static final byte[][] BULLET_DEF={
    	{0, 1, 12, 0, 0, -1, 127, 2},
    	{2, 3, 12, 0, 0, -1, 100, 0},
       	{4, 5, 12, 0, 0, -1, 0, 0},
    	{6, 7, 12, 0, 4, 0, 20, 6},
    	{8, 9, 12, 0, 0, -1, 0, 2},
    	{10, 11, 12, 0, 0, -1, 0, 0},
        {34, 35, 0, 12, 0, 4, 8, 2},
    };
    /**
     * Offset added to the target's ST_OBJ_STAND_HURT1 state on a hit. The full add resets it to 0,
     * so only the BULLET_DEF overload gives it another value.
     */
    public int hurtId = 0;
    /**
     * A slot whose PRO_SHELL_ID is below 0 is free; the static block starts every slot that way.
     */
    public static Bullet bullets[] = new Bullet[40];
    private static int inactiveHead = 0;
    public static int bulletCount = 0;
    public int count = 0;
    public int property[] = new int[PRO_LENGTH];
    /**
     * Advanced by Animation.updateActionSquenceController; slot 0 is the frame index passed to
     * drawFrame and getBoxesInfo.
     */
    public short actionSquenceController[] = new short[2];
    private XObject objAttack;
    private boolean isFirstOnGround;
    /**
     * Fuse in ticks. A negative value means no fuse is running.
     */
    private int explodeTimer;
    /**
     * Nonzero only for grenades; it lets a bullet above ground fall even when it has no vertical
     * speed.
     */
    private int mass;
    int dropTimes;
    public boolean isAttack;
    private String name;
    
    /**
     * Gravity per tick squared in z units; dropAction adds vz*t + (G*t*t)>>1 to z each tick.
     */
    private static final int G = -8;
    static {
        for (int i = 0; i < bullets.length; i++) {
            bullets[i] = new Bullet();
            bullets[i].property[PRO_SHELL_ID] = -1;
        }                
    }
	
	public Bullet()
	{
		
	}
	
	public static void destroyAll() {
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i].property[PRO_SHELL_ID] < 0) continue;
			bullets[i].destroy();
		}
	}
	

	/**
	 * The attacker's class picks the target flags, and mirror picks the sign of vx: mirrored
	 * bullets move toward +x, all others toward -x. Example: bID 0 fired by a hero, not mirrored,
	 * gives flag 25, action 0, die action 1, vx -12, attack 127 and hurtId 2.
	 */
	public static Bullet add(String name, int bID, boolean mirror, int x, int y, int z, XObject objAttack) {
		int type; 
		if(objAttack instanceof XEnemy)
			type = TYPE_BULLET_2;
		else if(objAttack instanceof XHero)
			type = TYPE_BULLET;
		else type = TYPE_BULLET_3;
		Bullet b = add(name, (mirror ? type | FLAG_MIRROR : type),
				CGame.systemFaceAniID,
				BULLET_DEF[bID][0],
				BULLET_DEF[bID][1], x, y, z,
				mirror ? BULLET_DEF[bID][2] : - BULLET_DEF[bID][2],
				BULLET_DEF[bID][3], BULLET_DEF[bID][4],
				BULLET_DEF[bID][5],
				objAttack, BULLET_DEF[bID][6]);
		// Each bullet keeps the hurt id of its own definition for the targets it hits.
		if (b != null) {
			b.hurtId = BULLET_DEF[bID][7];
		}
		return b;
	}
	
	/**
	 * A name equal to "grenade" is the only one that gets mass 1, so only such a bullet drops from
	 * a height while its vz is 0.
	 */
	public static Bullet add(String name, int flag, int animationID,
			int actionID, int dieActionID, int x, int y, int z, int vx, int vy,
			int vz, int explodeTimer,XObject objAttack,int attack) {
		Bullet b = add(name, flag, animationID, actionID, dieActionID, x, y, z, vx, vy, vz,
				explodeTimer, objAttack);
		if (b != null) {
			b.property[PRO_ATK] = attack;
			b.property[PRO_IS_PHY_ATK] = 1;
			b.mass = 0;
			b.isFirstOnGround = false;
			if(name.equals("grenade")){		
				b.mass = 1;
			}
		}
		return b;
	}
	
	/**
	 * Returns null when the pool is full, or when an on-ground bullet would spawn on a cell whose
	 * build-layer value is above -1. After claiming slot inactiveHead it scans upward for the next
	 * free slot. If none is found, inactiveHead ends at bullets.length, which makes the next call
	 * return null.
	 */
	public static Bullet add(String name, int flag, int animationID, int actionID, int dieActionID, 
                       int x, int y, int z, int vx, int vy, int vz, int explodeTimer,XObject objAttack) {
		
		if (inactiveHead == bullets.length) {
			return null;
		}
		if ((flag & FLAG_ON_GROUND) == FLAG_ON_GROUND) {
			if (CGame.curMap.getLayerData(Map.MAP_LAYER_BUILD, x, y) > -1) {
				return null;
			}
		}
		Bullet b = bullets[inactiveHead];
		b.name = name;
		b.property[PRO_SHELL_ID] = inactiveHead;
		b.property[PRO_STATE] = ST_MOVE;
		b.property[PRO_FLAG] = flag;
		b.property[PRO_ANIMATION_ID] = animationID;
		b.property[PRO_ACTION_ID] = actionID;
		b.property[PRO_DIE_ACTION_ID] = dieActionID;
		b.property[PRO_X] = x; 
		b.property[PRO_Y] = y;
		b.setDrop(z, vx, vy, vz);
		b.property[PRO_EXPLODE_TIME] = explodeTimer;
		b.dropTimes = 0;
		b.objAttack = objAttack;
		b.hurtId = 0;
		// A bullet with no vz never lands, so its fuse counts ticks from spawn; any other bullet's
		// fuse (PRO_EXPLODE_TIME) starts only on its second landing.
		b.explodeTimer = vz == 0 ? explodeTimer : -1;
        CGame.curMap.setLayerData(Map.MAP_LAYER_BULLET, b.property[PRO_X], b.property[PRO_Y], (byte) (b.property[PRO_SHELL_ID] - 127));
		inactiveHead ++;
        for (int h = inactiveHead; h < bullets.length; h++) {
            if (bullets[h].property[PRO_SHELL_ID] < 0) {
            	inactiveHead = h;
                break;
            }
            inactiveHead++;
        }
        bulletCount++;
        return b;                
	}
	
	/**
	 * A die action of -1 frees the slot at once. Otherwise the bullet switches to its die action,
	 * and action() keeps it alive and still hitting until that action ends.
	 */
	public void setToDie() {
		if (property[PRO_DIE_ACTION_ID] == -1) {
			destroy();
		} else {
			property[PRO_ACTION_ID] = property[PRO_DIE_ACTION_ID];
			property[PRO_STATE] = ST_DIE;
		}
	}
	
	/**
	 * Lowers inactiveHead when this slot lies below it, so inactiveHead stays the lowest free
	 * slot. It then clears the bullet-layer cell at the bullet's last position.
	 */
	private void destroy() {
		if (property[PRO_SHELL_ID] < inactiveHead) {
			inactiveHead = property[PRO_SHELL_ID];
			if (property[PRO_SHELL_ID] < 0) {
				System.out.println("destroy(): error!");
			}
		}

		property[PRO_SHELL_ID] = -1;
		name = null;
		objAttack = null;
		bulletCount--;
		CGame.curMap.setLayerData(Map.MAP_LAYER_BULLET, property[PRO_X], property[PRO_Y], (byte) 0);
	}
	
	/**
	 * action() calls this to tell when a die action has played out.
	 */
	private boolean isActionOver() {
		return actionSquenceController[0] == 0
				&& actionSquenceController[1] == 0;
	}
	
	private void updateAnimation() {
		Animation anim = CGame.animations[property[PRO_ANIMATION_ID]];
		anim.updateActionSquenceController((short) property[PRO_ACTION_ID], actionSquenceController);
	}
	
	public void paint(Graphics g, int x, int y) {
		// Height lifts the sprite: it is drawn z units above its ground point.
		int i = y - property[PRO_Z];					
		Animation anim = CGame.animations[property[PRO_ANIMATION_ID]];
		System.out.println(actionSquenceController[0] + "," + property[PRO_ACTION_ID]);
		anim.drawFrame(g, property[PRO_ACTION_ID], actionSquenceController[0], x, i,
				(property[PRO_FLAG] & FLAG_MIRROR) == FLAG_MIRROR);
	}
	
    private void setDrop(int z, int vx, int vy, int vz) {
        property[PRO_Z] = z;
        property[PRO_VX] = vx;
        property[PRO_VY] = vy;
        property[PRO_VZ] = vz;
        time = 0;
    }
    
    /**
     * Puts the next ground position into newX/newY without moving the bullet. While the bullet has
     * vertical speed, or has mass and is above ground, each tick adds vz*t + (G*t*t)>>1 to z. It
     * lands, and speeds, z and time are set to 0, once z is at or below 0 or would be after one
     * more equal step. Example from z 30 with vz 3: the steps are -1, -10 and -27, so z goes 29,
     * 19, -8 and the bullet lands on the third tick.
     */
    private boolean dropAction() {
        boolean z = false;
        oldX = newX = property[PRO_X];
        newY = property[PRO_Y];
        time++;
        if (property[PRO_VX] != 0) {
        	oldX = newX;
            newX += property[PRO_VX];
        }
        if (property[PRO_VY] != 0) {
            newY += property[PRO_VY];
        }
        if ((property[PRO_VZ] != 0) || ((property[PRO_Z] > 0)&&(mass > 0))) {
            property[PRO_Z] += (property[PRO_VZ] * time) + ((G * time * time) >> 1);
            if (property[PRO_Z] <= 0|| (property[PRO_Z] + (property[PRO_VZ] * time) + ((G * time * time) >> 1))<=0) {
                setDrop(0, 0, 0, 0);
                z = true;
            }
        }
        return z;
    }
    
    /**
     * Finds live, hurtable on-screen actors within a quarter cell of the bullet's y whose x lies
     * in [oX, nX). For positive x values it returns the smallest match, and it returns -1 when
     * nothing matches. Example: actors at 120 and 90 in [80, 130) give 90.
     */
    public int getNewX(int oX,int nX) {  
        
        int nowX = 0;
        for (int i = 0; i < CGame.pActorInScreen; i++) {
        	XObject obj = CGame.objList[CGame.actorInScreen[i]];
            if ((obj != null) && !obj.checkFlag(XObject.FL_DEAD)
                    && obj.canBeHurt() && Math.abs(obj.baseInfo[XObject.INFO_OBJ_Y] - property[PRO_Y]) < (CGame.curMap.getCellWidth()>>2)
                    && (obj.baseInfo[XObject.INFO_OBJ_X]>=oX)&&(obj.baseInfo[XObject.INFO_OBJ_X]<nX)) {
            	if(nowX==0){
            		System.out.println("nowX = 0 : "+obj.baseInfo[XObject.INFO_OBJ_ACTOR_ID]);
            		nowX = obj.baseInfo[XObject.INFO_OBJ_X];	
            	}else{
            		if((nowX>0)&&(obj.baseInfo[XObject.INFO_OBJ_X]<nowX)){
                		System.out.println("nowX > 0 : "+obj.baseInfo[XObject.INFO_OBJ_ACTOR_ID]);
            			nowX = obj.baseInfo[XObject.INFO_OBJ_X];
            		}
            		
            	}
            }
        }
        if(nowX==0){
        	nowX = -1;
        }
        return nowX;
         
    }
	
	/**
	 * Runs one tick for every live bullet, from the highest slot down. The fuse is checked first.
	 * A dying bullet only keeps hitting until its die action ends. A moving bullet that hits
	 * something starts dying before it moves. Only after these checks does a bullet fall and move.
	 */
	public static void action() {
		for (int i = bullets.length - 1; i >= 0; i--) {
			if (bullets[i].property[PRO_SHELL_ID] < 0) continue;
			Bullet bullet = bullets[i];
			
			
			bullet.updateAnimation();
			bullet.count++;
			
			// A fuse of 4 reaches -1 and kills the bullet on the fifth tick; a fuse of 0 kills it
			// on the next tick.
			if(bullet.explodeTimer>=0){
				bullet.explodeTimer--;
				if(bullet.explodeTimer==-1){
					bullet.setToDie();
				}
			}
			if (bullet.property[PRO_STATE] == ST_DIE) {
				attack(bullet);
				if (bullet.isActionOver()) {
					bullet.destroy();
				}
				continue;
			}
			if (attack(bullet)) {
				bullet.setToDie();
				continue;
			}
			if (bullet.dropAction()) {
				// The first landing bounces the bullet back up from z 30 with vx 2, vy 2 and vz 3.
				// The second landing either kills it, when PRO_EXPLODE_TIME is -1, or lights the
				// fuse.
				if(!bullet.isFirstOnGround){
					bullet.isFirstOnGround = true;
					bullet.setDrop(30, 2, 2, 3);
				}else{
					if (bullet.property[PRO_EXPLODE_TIME] == -1) {
						bullet.setToDie();
						continue;
					}else{
						// PRO_EXPLODE_TIME is scaled by 1000/50, so a value of 4 becomes an
						// 80-tick fuse.
						bullet.explodeTimer = bullet.property[PRO_EXPLODE_TIME]*1000/50;
					}
				}
			}
			// Leaving cameraNearScreenBox kills the bullet. Inside the box, a bullet without
			// FLAG_IN_SKY dies at once unless it has FLAG_ON_GROUND and its new cell has no
			// collision. Every bullet made by the bID overload carries FLAG_IN_SKY, so only the
			// box limits those bullets.
			if (Tools.isPointInRect(bullet.newX, bullet.newY,CGame.cameraNearScreenBox)) {				
				if (((bullet.property[PRO_FLAG] & FLAG_IN_SKY) != FLAG_IN_SKY)
						&& (((bullet.property[PRO_FLAG] & FLAG_ON_GROUND) != FLAG_ON_GROUND) || CGame.curMap
								.isCollision(bullet.newX, bullet.newY))) {
					bullet.setToDie();
				} else {
					CGame.curMap.setLayerData(Map.MAP_LAYER_BULLET, bullet.property[PRO_X], bullet.property[PRO_Y], (byte) 0);
					bullet.property[PRO_X] = bullet.newX;
					bullet.property[PRO_Y] = bullet.newY;
					CGame.curMap.setLayerData(Map.MAP_LAYER_BULLET, bullet.property[PRO_X], bullet.property[PRO_Y], (byte) (bullet.property[PRO_SHELL_ID] - 127));
				}
			} else {
				bullet.setToDie();
			}
		}
	}	
	
	/**
	 * Queues each live bullet with ObjectDrawer under its slot index, with tag 2, at its ground
	 * position; z is left to paint.
	 */
	public static void updateDrawPosInfo() {
		for (int i = bullets.length - 1; i >= 0; i--) {
			if (bullets[i].property[PRO_SHELL_ID] < 0) continue;
			Bullet bullet = bullets[i];
			ObjectDrawer.insertDrawObject((short) i, (byte) 2,
					(short) bullet.property[PRO_X], (short) bullet.property[PRO_Y], (short) 0);
		}
	}
	
	/**
	 * Tests the current frame's type-2 box against targets chosen by the flag bits. The box is
	 * moved to the bullet's map position and raised by z. Every overlapping hurtable hero within
	 * one cell width in y is hurt, even by a dying bullet. Only the first overlapping XEnemy is
	 * hit, and not by a dying bullet. The first overlapping XDestructible or XDinosuar returns
	 * true at once. Otherwise the method returns whether anyone was hurt.
	 */
	private static boolean attack(Bullet bullet) {
		boolean isDestroy = false;
		short[] attackBound = CGame.animations[bullet.property[PRO_ANIMATION_ID]]
				.getBoxesInfo((byte) 2, bullet.property[PRO_ACTION_ID], bullet.actionSquenceController[0]);
		Tools.translate2MapCoordinate(attackBound, bullet.property[PRO_X], bullet.property[PRO_Y] - bullet.property[PRO_Z]);
		if ((bullet.property[PRO_FLAG] & FLAG_ATTACK_HERO) == FLAG_ATTACK_HERO) {
			for (int ii = 0; ii < CGame.heros.length; ii++) {
				short[] collisionBound = CGame.heros[ii].getCollisionBox();
				if (Math.abs(CGame.heros[ii].baseInfo[XObject.INFO_OBJ_Y] - bullet.property[PRO_Y]) < CGame.curMap.getCellWidth()&&Tools.isRectIntersect(attackBound,collisionBound)&&(CGame.heros[ii].canBeHurt())) {
					// For heroes a positive vx picks DIR_LEFT, while the same sign picks DIR_RIGHT
					// for enemies and goods below.
					if(bullet.property[PRO_VX]>0){
						CGame.heros[ii].for_dir = CGame.heros[ii].getDirWithFace(XObject.DIR_LEFT);
					}else{
						CGame.heros[ii].for_dir = CGame.heros[ii].getDirWithFace(XObject.DIR_RIGHT);
					}
					// hurtId 2 selects the state two after ST_OBJ_STAND_HURT1.
					CGame.heros[ii].setState((short) (XHero.ST_OBJ_STAND_HURT1+bullet.hurtId));
					CGame.heros[ii].hurtBy(bullet.objAttack, bullet.property[PRO_ATK]);
					isDestroy = true;
				}
			}
		}
		if ((bullet.property[PRO_FLAG] & FLAG_ATTACK_ENEMY) == FLAG_ATTACK_ENEMY) {
			for (int i = 0; i < CGame.pActorInScreen; i++) {
				XObject obj = CGame.objList[CGame.actorInScreen[i]];
				if ((obj != null) && !obj.checkFlag(XObject.FL_DEAD)
						&& obj.canBeHurt() && Math.abs(obj.baseInfo[XObject.INFO_OBJ_Y] - bullet.property[PRO_Y]) < CGame.curMap.getCellWidth()) {
					short[] collisionBound = obj.getCollisionBox();
					if((Tools.isRectIntersect(attackBound,collisionBound))&&(obj instanceof XEnemy)){
						if(bullet.property[PRO_VX]>0){
							obj.for_dir = obj.getDirWithFace(XObject.DIR_RIGHT);
						}else{
							obj.for_dir = obj.getDirWithFace(XObject.DIR_LEFT);
						}
						// A dying bullet still ends the scan at the first overlapping enemy but
						// does not hurt it.
						if(bullet.property[PRO_STATE]!=ST_DIE){
							obj.setState((short) (XEnemy.ST_OBJ_STAND_HURT1+bullet.hurtId));
							obj.hurtBy(bullet.objAttack, bullet.property[PRO_ATK]);
							isDestroy = true;
						}
						break;
					}
				}
			}
		}
		if ((bullet.property[PRO_FLAG] & FLAG_ATTACK_GOODS) == FLAG_ATTACK_GOODS) {
			for (int i = 0; i < CGame.pActorInScreen; i++) {
				XObject obj = CGame.objList[CGame.actorInScreen[i]];
				if ((obj != null) && !obj.checkFlag(XObject.FL_DEAD)
						&& obj.canBeHurt() && Math.abs(obj.baseInfo[XObject.INFO_OBJ_Y] - bullet.property[PRO_Y]) < CGame.curMap.getCellWidth()>>1) {
					short[] collisionBound = obj.getCollisionBox();
					if(Tools.isRectIntersect(attackBound,collisionBound)){
						if((obj instanceof XDestructible)){
							if(bullet.property[PRO_VX]>0){
								obj.for_dir = obj.getDirWithFace(XObject.DIR_RIGHT);
							}else{
								obj.for_dir = obj.getDirWithFace(XObject.DIR_LEFT);
							}
							obj.hurtBy(bullet.objAttack, bullet.property[PRO_ATK]);
							return true;
						}else if((obj instanceof XDinosuar)){
							if(bullet.property[PRO_VX]>0){
								obj.for_dir = obj.getDirWithFace(XObject.DIR_RIGHT);
							}else{
								obj.for_dir = obj.getDirWithFace(XObject.DIR_LEFT);
							}
							obj.hurtBy(bullet.objAttack, bullet.property[PRO_ATK]);
							return true;
						}
					}
				}
			}
			
		}
		return isDestroy;
	}
	
	/**
	 * animationID and actionID come from the caller, not from this bullet's properties. The result
	 * is true only on an attack frame whose controller slot 1 is 0.
	 */
	public boolean isKeyFrame(int animationID, int actionID) {
		boolean isAF = CGame.animations[animationID].isAttackFrame(actionID, actionSquenceController[0]);
		return actionSquenceController[1] == 0 && isAF;
	}
	/**
	 * newX and newY hold the position dropAction proposes; action() commits it only inside the
	 * camera box. time counts ticks since the last setDrop.
	 */
	int newX;
	int newY;
	int oldX;
	int time;
}
