/*
 * An invisible level controller that, on each tick, checks the level's win conditions and then its
 * fail conditions and publishes the outcome in the static levelResult. Each condition compares a
 * current value against a configured number through CGame.compare, using an operand code read from
 * level data, and an operand of -1 switches that condition off. The compared values are level time
 * and the live counts of the my-key, enemy-key and enemy teams. Win requires the hero alive and
 * every enabled win condition, while fail needs only the hero dead or any enabled fail condition.
 * When either result is reached, the controller suspends itself and returns true.
 */
package game;

public class XLevel extends XObject
{

    public XLevel()
    {
    }

    /**
     * Operand codes for the *_OPERAND properties: -1 marks an unused condition, which is how
     * action tests them.
     */
    public static final short List_ID_no_use = -1;
    public static final short List_ID_hero_live = 0;
    public static final short List_ID_hero_die = 1;
    public static final short List_ID_larger_than = 0;
    public static final short List_ID_larger_equal_than = 1;
    public static final short List_ID_equal_than = 2;
    public static final short List_ID_smaller_equal_than = 3;
    public static final short List_ID_smaller_than = 4;
    public static final short List_ID_not_equal_than = 5;
    public static final byte PRO_OBJ_CAMERA_FIRST_FOLLOW = 19;
    public static final byte PRO_OBJ_START_FIELD = 20;
    public static final byte PRO_OBJ_END_FIELD = 21;
    public static final byte PRO_OBJ_WEATHER = 22;
    public static final byte PRO_OBJ_WIN_HERO_DIE_OR_NOT = 23;
    public static final byte PRO_OBJ_WIN_TIME_OPERAND = 24;
    public static final byte PRO_OBJ_WIN_TIME = 25;
    public static final byte PRO_OBJ_WIN_MY_KEY_OPERAND = 26;
    public static final byte PRO_OBJ_WIN_MY_KEY_NUM = 27;
    public static final byte PRO_OBJ_WIN_ENEMY_KEY_OPERAND = 28;
    public static final byte PRO_OBJ_WIN_ENEMY_KEY_NUM = 29;
    public static final byte PRO_OBJ_WIN_ENEMY_OPERAND = 30;
    public static final byte PRO_OBJ_WIN_ENEMY_NUM = 31;
    public static final byte PRO_OBJ_FAIL_HERO_DIE_OR_NOT = 32;
    public static final byte PRO_OBJ_FAIL_TIME_OPERAND = 33;
    public static final byte PRO_OBJ_FAIL_TIME = 34;
    public static final byte PRO_OBJ_FAIL_MY_KEY_OPERAND = 35;
    public static final byte PRO_OBJ_FAIL_MY_KEY_NUM = 36;
    public static final byte PRO_OBJ_FAIL_ENEMY_KEY_OPERAND = 37;
    public static final byte PRO_OBJ_FAIL_ENEMY_KEY_NUM = 38;
    public static final byte PRO_OBJ_FAIL_ENEMY_OPERAND = 39;
    public static final byte PRO_OBJ_FAIL_ENEMY_NUM = 40;
    public static final byte PRO_LENGTH = 42;
    public static final byte LR_FAIL = -1;
    public static final byte LR_NONE = 0;
    public static final byte LR_WIN = 1;
    /**
     * Shared across all instances and overwritten by every action call, so readers see the outcome
     * of the most recent check.
     */
    public static byte levelResult;

    public void initProperty()
    {
        property = new short[PRO_LENGTH];
        property[PRO_OBJ_CAMERA_FIRST_FOLLOW] = baseInfo[dActorClass.Index_Param_LEVEL_CAMERAFOLLOW];
        property[PRO_OBJ_START_FIELD] = baseInfo[dActorClass.Index_Param_LEVEL_STARTFIELD];
        property[PRO_OBJ_END_FIELD] = baseInfo[dActorClass.Index_Param_LEVEL_ENDFIELD];
        property[PRO_OBJ_WEATHER] = baseInfo[dActorClass.Index_Param_LEVEL_WEATHER];
        property[PRO_OBJ_WIN_HERO_DIE_OR_NOT] = 0;
        property[PRO_OBJ_WIN_TIME_OPERAND] = baseInfo[dActorClass.Index_Param_LEVEL_W_TIME_OP];
        // Minutes from level data are converted as minutes * 60 * 1000 / CGame.FPS_RATE: 2 minutes
        // with FPS_RATE 100 gives 1200. The int result is cast to short, so values above 32767
        // wrap.
        property[PRO_OBJ_WIN_TIME] = (short)(baseInfo[dActorClass.Index_Param_LEVEL_W_TIME_TIME] * 60 * 1000 / CGame.FPS_RATE);
        property[PRO_OBJ_WIN_MY_KEY_OPERAND] = baseInfo[dActorClass.Index_Param_LEVEL_W_MYKEY_OP];
        property[PRO_OBJ_WIN_MY_KEY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_W_MYKEY_LIVENUM];
        property[PRO_OBJ_WIN_ENEMY_KEY_OPERAND] = baseInfo[dActorClass.Index_Param_LEVEL_W_ENEMYKEY_OP];
        property[PRO_OBJ_WIN_ENEMY_KEY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_W_ENEMYKEY_LIVENUM];
        property[PRO_OBJ_WIN_ENEMY_OPERAND] = baseInfo[dActorClass.Index_Param_LEVEL_W_ENEMY_OP];
        property[PRO_OBJ_WIN_ENEMY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_W_ENEMY_LIVENUM];
        property[PRO_OBJ_FAIL_HERO_DIE_OR_NOT] = 0;
        property[PRO_OBJ_FAIL_TIME_OPERAND] = baseInfo[dActorClass.Index_Param_LEVEL_F_TIME_OP];
        property[PRO_OBJ_FAIL_TIME] = (short)(baseInfo[dActorClass.Index_Param_LEVEL_F_TIME_TIME] * 60 * 1000 / CGame.FPS_RATE);
        property[PRO_OBJ_FAIL_MY_KEY_OPERAND] = baseInfo[dActorClass.Index_Param_LEVEL_F_MYKEY_OP];
        property[PRO_OBJ_FAIL_MY_KEY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_F_MYKEY_LIVENUM];
        property[PRO_OBJ_FAIL_ENEMY_KEY_OPERAND] = baseInfo[dActorClass.Index_Param_LEVEL_F_ENEMYKEY_OP];
        property[PRO_OBJ_FAIL_ENEMY_KEY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_F_ENEMYKEY_LIVENUM];
        property[PRO_OBJ_FAIL_ENEMY_OPERAND] = baseInfo[dActorClass.Index_Param_LEVEL_F_ENEMY_OP];
        property[PRO_OBJ_FAIL_ENEMY_NUM] = baseInfo[dActorClass.Index_Param_LEVEL_F_ENEMY_LIVENUM];
        // The controller is never drawn; it exists only for its per-tick checks.
        clearFlag(FL_VISIBLE);
    }

    public void setAction()
    {
    }

    public boolean action()
    {
        // The reset means the win block below always runs, and the fail block runs unless a win
        // was reached in this same call.
        levelResult = LR_NONE;
        if(levelResult != LR_FAIL)
        {
            boolean win = true;
            win = win && !CGame.curHero.checkFlag(FL_DEAD);
            // With no win condition enabled the level can never be won, only lost.
            if(property[PRO_OBJ_WIN_TIME_OPERAND] == -1 && property[PRO_OBJ_WIN_MY_KEY_OPERAND] == -1 && property[PRO_OBJ_WIN_ENEMY_KEY_OPERAND] == -1 && property[PRO_OBJ_WIN_ENEMY_OPERAND] == -1)
                win = false;
            // Each check runs only while win is still true, so the team counts after the first
            // unmet condition are skipped.
            if(win && property[PRO_OBJ_WIN_TIME_OPERAND] != -1)
                win = win && CGame.compare(CGame.levelTime, property[PRO_OBJ_WIN_TIME_OPERAND], property[PRO_OBJ_WIN_TIME]);
            if(win && property[PRO_OBJ_WIN_MY_KEY_OPERAND] != -1)
            {
                int myKeyLiveNum = 0;
                // Only non-null entries without FL_DEAD count as alive.
                for(int id = 0; id < CGame.pActorMyKeyTeam; id++)
                {
                    XObject obj = CGame.objList[CGame.actorMyKeyTeam[id]];
                    if(obj != null && !obj.checkFlag(FL_DEAD))
                        myKeyLiveNum++;
                }

                win = win && CGame.compare(myKeyLiveNum, property[PRO_OBJ_WIN_MY_KEY_OPERAND], property[PRO_OBJ_WIN_MY_KEY_NUM]);
            }
            if(win && property[PRO_OBJ_WIN_ENEMY_KEY_OPERAND] != -1)
            {
                int enemyKeyLiveNum = 0;
                for(int id = 0; id < CGame.pActorEnemyKeyTeam; id++)
                {
                    XObject obj = CGame.objList[CGame.actorEnemyKeyTeam[id]];
                    if(obj != null && !obj.checkFlag(FL_DEAD))
                        enemyKeyLiveNum++;
                }

                win = win && CGame.compare(enemyKeyLiveNum, property[PRO_OBJ_WIN_ENEMY_KEY_OPERAND], property[PRO_OBJ_WIN_ENEMY_KEY_NUM]);
            }
            if(win && property[PRO_OBJ_WIN_ENEMY_OPERAND] != -1)
            {
                int enemyLiveNum = 0;
                for(int id = 0; id < CGame.pActorEnemyTeam; id++)
                {
                    // If reading an entry throws, its index is printed and that entry is not
                    // counted, so the loop goes on to the remaining entries.
                    try
                    {
                        XObject obj = CGame.objList[CGame.actorEnemyTeam[id]];
                        if(obj != null && !obj.checkFlag(FL_DEAD))
                            enemyLiveNum++;
                    }
                    catch(Exception e)
                    {
                        System.out.println("" + id);
                    }
                }

                win = win && CGame.compare(enemyLiveNum, property[PRO_OBJ_WIN_ENEMY_OPERAND], property[PRO_OBJ_WIN_ENEMY_NUM]);
            }
            // A win is decided before fail conditions are looked at, so a tick meeting both ends
            // as a win.
            if(win)
            {
                levelResult = LR_WIN;
                suspend();
                return true;
            }
        }
        if(levelResult != LR_WIN)
        {
            boolean fail = false;
            // The hero's death fails the level even when no fail condition is configured.
            fail = fail || CGame.curHero.checkFlag(FL_DEAD);
            // Fail conditions are ORed: the first one that holds stops further checks.
            if(!fail && property[PRO_OBJ_FAIL_TIME_OPERAND] != -1)
                fail = fail || CGame.compare(CGame.levelTime, property[PRO_OBJ_FAIL_TIME_OPERAND], property[PRO_OBJ_FAIL_TIME]);
            if(!fail && property[PRO_OBJ_FAIL_MY_KEY_OPERAND] != -1)
            {
                int myKeyLiveNum = 0;
                for(int id = 0; id < CGame.pActorMyKeyTeam; id++)
                {
                    XObject obj = CGame.objList[CGame.actorMyKeyTeam[id]];
                    if(obj != null && !obj.checkFlag(FL_DEAD))
                        myKeyLiveNum++;
                }

                fail = fail || CGame.compare(myKeyLiveNum, property[PRO_OBJ_FAIL_MY_KEY_OPERAND], property[PRO_OBJ_FAIL_MY_KEY_NUM]);
            }
            if(!fail && property[PRO_OBJ_FAIL_ENEMY_KEY_OPERAND] != -1)
            {
                int enemyKeyLiveNum = 0;
                for(int id = 0; id < CGame.pActorEnemyKeyTeam; id++)
                {
                    XObject obj = CGame.objList[CGame.actorEnemyKeyTeam[id]];
                    if(obj != null && !obj.checkFlag(FL_DEAD))
                        enemyKeyLiveNum++;
                }

                fail = fail || CGame.compare(enemyKeyLiveNum, property[PRO_OBJ_FAIL_ENEMY_KEY_OPERAND], property[PRO_OBJ_FAIL_ENEMY_KEY_NUM]);
            }
            if(!fail && property[PRO_OBJ_FAIL_ENEMY_OPERAND] != -1)
            {
                int enemyLiveNum = 0;
                for(int id = 0; id < CGame.pActorEnemyTeam; id++)
                {
                    XObject obj = CGame.objList[CGame.actorEnemyTeam[id]];
                    if(obj != null && !obj.checkFlag(FL_DEAD))
                        enemyLiveNum++;
                }

                fail = fail || CGame.compare(enemyLiveNum, property[PRO_OBJ_FAIL_ENEMY_OPERAND], property[PRO_OBJ_FAIL_ENEMY_NUM]);
            }
            if(fail)
            {
                levelResult = LR_FAIL;
                suspend();
                return true;
            }
        }
        return false;
    }

    public boolean canBeHurt()
    {
        return false;
    }

    public boolean canBeChucked()
    {
        return false;
    }

    public byte[][] getSaveInfo()
    {
        return null;
    }
}
