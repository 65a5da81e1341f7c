/*
 * Breakable object that stands until hit, plays a hurt action, then either stands again or dies.
 * hurtBy subtracts damage and enters the hurt state, and doHurt picks stand or die when that
 * action ends. doDie damages nearby actors on attack frames, may drop a Goods object created from
 * a linked template, and finally hides the object and marks it dead. While it is hurt or dying it
 * ignores further hits.
 */
package game;

public class XDestructible extends XObject{

	public static final byte INFO_LENGTH=21;
	public static final byte PRO_LENGTH = 21;
	public static final byte PRO_GOODS_LINKED = 19;
	public static final byte PRO_GOODS_RATE = 20;
	

	public static final byte ST_OBJ_STAND=0;//常态
	public static final byte ST_OBJ_HURT=6;//受打
	public static final byte FL_LENGTH=16;
	public static final byte ST_LENGTH= 9;
	public static final byte ST_OBJ_DIE=8;//消亡
	

	/**
	 * Rows are indexed by state, and only stand (0), hurt (6) and die (8) have an action.
	 * setAction therefore needs one of those three states.
	 */
	public static final short ACTION_ID_MAP[][]={
		{0},
		{},
		{},
		{},
		{},
		{},
		{1},
		{},
		{2}
	};


	//初始化属性值
	public void initProperty() {
		property = new short[PRO_LENGTH];
		// HP, the linked drop object id and the drop rate come from the class parameters. The
		// array has 21 slots, so indexes 19 and 20 fit.
		property[PRO_OBJ_MAXHP] = property[PRO_OBJ_HP] = baseInfo[dActorClass.Index_Param_DESTRUCTIBLE_1_HP];
		property[PRO_GOODS_LINKED] = baseInfo[dActorClass.Index_Param_DESTRUCTIBLE_1_DROPGOODS]; 
		property[PRO_GOODS_RATE] = baseInfo[dActorClass.Index_Param_DESTRUCTIBLE_1_DROPRATE]; //爆率
		setState(ST_OBJ_STAND);
	}
	

	public boolean action() {
		if(!scanScript()){//扫描脚本返回真或者假
			super.action();
		}
		return false;
	}
	
	public void setAction() {
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
	}
	/**
	 * 受攻击,针对不能移动的物体
	 */
	public boolean hurtBy(XObject hero,int addAtt){
		if(baseInfo[INFO_OBJ_STATE]==ST_OBJ_HURT||baseInfo[INFO_OBJ_STATE]==ST_OBJ_DIE){
			return false;
		}
		// Damage is the attacker's attack power plus addAtt. For example, power 30 with addAtt 10
		// removes 40 HP.
		int dHP=hero.getAttackPower()+addAtt;
		addHP(-dHP);
		setState(ST_OBJ_HURT);
		return true;
	}
	
	/**
	 * stop 作用在没有动作的怪物身上
	 */
	public void doStop(){
		
	}
	/**
	 * 受打动作结束后,生命值耗尽则消亡,否则回到常态
	 */
	public void doHurt(){
		if(isActionOver()){
			// HP of exactly 0 also counts as dead when the hurt action ends.
			if(property[PRO_OBJ_HP]<=0){//死亡
				setState(XDestructible.ST_OBJ_DIE);
			}else{
				setState(XDestructible.ST_OBJ_STAND);
			}
		}
	}
	
	public void doDie(){
		if(isKeyFrame()&&isAttackFrame()){
			hurtObject();
		}
		if(isKeyFrame()) {
			//爆出物品的几率随机
			if(property[PRO_OBJ_HP] <= 0){
				if(Tools.isHappened(property[PRO_GOODS_RATE])){
					// The linked object is only a template. CGame.createObject builds the drop,
					// which is placed at this object's position with a drop count of 1.
					XObject o = CGame.getObject(property[PRO_GOODS_LINKED]);
					if(o instanceof Goods) {
							Goods goods = (Goods)CGame.createObject(o,false);
							goods.setDropCount(1);
							goods.setXY(baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_Y]);		
					}
				}
				// The drop is rolled once, on the first key frame of the death.
				property[PRO_GOODS_RATE] = 0;
			}
		}
		if(isActionOver()){
			//死亡  要做的相关事件
			clearFlag(FL_VISIBLE);
			clearFlag(FL_DO_LOGIC);
			setFlag(FL_DEAD);
		}
	}
	private boolean hurtObject(){
		boolean sbBeHurt=false;
		short attackBox[]=getAttackBox();
		//判断角色是否被打中
		if(CGame.curHero!=null&&
				!CGame.curHero.checkFlag(FL_DEAD)&&
				CGame.curHero.canBeHurt()&&
				isSameLine(CGame.curHero)&&
				Tools.isRectIntersect(attackBox, CGame.curHero.getCollisionBox())
		){
			//使角色转向怪物相反的方向,并且使怪物转向敌方;
			CGame.curHero.for_dir=getLeftOrRight(CGame.curHero.baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_X]);
			// The hero's hurt state is ST_OBJ_STAND_HURT1 offset by the attack frame's hurt id,
			// and this blast adds 100 to the damage. On-screen enemies get 200.
			CGame.curHero.setState((short)(getAttackFrameHurtID()+XHero.ST_OBJ_STAND_HURT1));
			CGame.curHero.hurtBy(this, 100);
			sbBeHurt=true;
		}
		for(int i=0;i<CGame.pActorInScreen;++i){
			XObject o=CGame.getObject(CGame.actorInScreen[i]);
			if(o!=null&&
					!o.checkFlag(FL_DEAD)&&
					o.canBeHurt()&&
					isSameLine(o)&&
					Tools.isRectIntersect(attackBox, o.getCollisionBox())
					){
				if(o instanceof XEnemy){
					//使角色转向怪物相反的方向,并且使怪物转向敌方;
					o.for_dir=getLeftOrRight(o.baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_X]);
					o.setState((short)(getAttackFrameHurtID()+XEnemy.ST_OBJ_STAND_HURT1));
					o.hurtBy(this, 200); sbBeHurt=true;
				}
				// No state is set for destructibles here, because their own hurtBy enters the hurt
				// state.
				if(o instanceof XDestructible){
					//使角色转向怪物相反的方向,并且使怪物转向敌方;
					o.for_dir=getLeftOrRight(o.baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_X]);
					o.hurtBy(this, 200); sbBeHurt=true;
				}
			}//找到怪物
		}//搜索怪物结束
		return sbBeHurt;
	}
	
	public boolean canBeHurt(){
		// Requiring a collision box keeps objects without one out of hurtObject's hit tests.
		return baseInfo[INFO_OBJ_STATE]!=ST_OBJ_HURT&&
				baseInfo[INFO_OBJ_STATE]!=ST_OBJ_DIE&&
				!checkFlag(FL_DEAD) && 
				getCollisionBox()!=null;
	}
	
	public byte[][] getSaveInfo(){
		return null;
	};
	
	public boolean canBeChucked(){//不能被拉起
		return false;
	}
}
