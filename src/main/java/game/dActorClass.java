/*
 * Declares short constants and nothing else. Each kind of actor gets three sets of numbers: a
 * class ID, a sprite ID, and the slot numbers where that kind's parameters sit. The class ID is
 * the key, and the matching Animation_ID_ constant gives the sprite, which differs from the class
 * ID for most kinds. The Index_Param_ constants give positions inside that kind's parameter data.
 * Many kinds share one slot layout, so the same number means the same field among them, but one
 * field name can sit at different slots in different layouts: MAXHP is 21 for ROLE and 25 for E_1.
 * The class holds no state, and its constants need no call order.
 */
package game;

/**
 * Every field is a public static final short set from a literal, so Java treats each one as a
 * compile-time constant and copies its value into every class that reads it. After changing a
 * number, recompile the classes that use it, or they keep the old value.
 */
public class dActorClass
{
    /**
     * Class IDs 0 to 13 run in declaration order with no gaps. Across the whole class, each value
     * from 0 to 57 is held by exactly one CLASS_ID_ constant, and 100 is held by two.
     */
    public static final short CLASS_ID_ROLE = 0;//Class ID
    /**
     * E_1 is class 1 and also sprite 1. Its parameter layout is the widest one here, running from
     * slot 15 up to slot 49.
     */
    public static final short CLASS_ID_E_1 = 1;//Class ID
    /**
     * DESTRUCTIBLE_1 to DESTRUCTIBLE_4 (classes 2 to 5) keep sprite IDs equal to their class IDs.
     * Together with ROLE and E_1, these are the only kinds where the two numbers match.
     */
    public static final short CLASS_ID_DESTRUCTIBLE_1 = 2;//Class ID
    public static final short CLASS_ID_DESTRUCTIBLE_2 = 3;//Class ID
    public static final short CLASS_ID_DESTRUCTIBLE_3 = 4;//Class ID
    public static final short CLASS_ID_DESTRUCTIBLE_4 = 5;//Class ID
    /**
     * The three GOODS_ kinds at 6, 7 and 8 all have sprite ID -1. They share one parameter layout,
     * in which slot 21 is TYPE and slot 32 is BULLETID.
     */
    public static final short CLASS_ID_GOODS_EXPENDABLE = 6;//Class ID
    public static final short CLASS_ID_GOODS_SHOOTABLEWEAPON = 7;//Class ID
    public static final short CLASS_ID_GOODS_DIRECTLYWEAPON = 8;//Class ID
    /**
     * From PUBLICANIMATION on, class ID and sprite ID no longer match. Class 9 maps to sprite 6,
     * because classes 6 to 8 take no sprite number of their own.
     */
    public static final short CLASS_ID_PUBLICANIMATION = 9;//Class ID
    /**
     * SCRIPT, TRAILERCAMERA, BATTLEFIELD and LEVEL (10 to 13) all map to sprite -1. The last three
     * have slot layouts that start at 15 but use that slot for something other than a direction.
     */
    public static final short CLASS_ID_SCRIPT = 10;//Class ID
    public static final short CLASS_ID_TRAILERCAMERA = 11;//Class ID
    public static final short CLASS_ID_BATTLEFIELD = 12;//Class ID
    /**
     * LEVEL's layout reaches slot 37, which makes it the longest of the non-actor layouts here.
     */
    public static final short CLASS_ID_LEVEL = 13;//Class ID

    /**
     * From here on, declaration order no longer follows numeric order. E_2 takes 14, but 15
     * belongs to SCROLLBACKGROUND, which is declared much later. Sort by value, not by position,
     * when looking for a free ID.
     */
    public static final short CLASS_ID_E_2 = 14;//Class ID
    /**
     * E_3 is 56, not 15. Its neighbours E_2 and E_4 hold 14 and 16, and 15 is SCROLLBACKGROUND.
     * E_3's sprite is still 8, between E_2's 7 and E_4's 9.
     */
    public static final short CLASS_ID_E_3 = 56;//Class ID
    /**
     * E_4 (16) and E_5 (17) both map to their class ID minus 7: sprites 9 and 10.
     */
    public static final short CLASS_ID_E_4 = 16;//Class ID
    public static final short CLASS_ID_E_5 = 17;//Class ID
    /**
     * B_1 (18) and B_2 (19) map to sprites 11 and 12. Both use the same 15-to-48 slot layout as
     * E_1, but without slot 49.
     */
    public static final short CLASS_ID_B_1 = 18;//Class ID
    public static final short CLASS_ID_B_2 = 19;//Class ID
    /**
     * B_3 is 57, not 20. Value 20 is held by CLASS_ID_ANJIAN. B_3's sprite is 13, in sequence with
     * B_2's 12 and B_4's 14.
     */
    public static final short CLASS_ID_B_3 = 57;//Class ID
    /**
     * B_4 resumes the numeric run at 21 after the gap left by B_3.
     */
    public static final short CLASS_ID_B_4 = 21;//Class ID
    /**
     * Z_1 is class 22 with sprite 15, and it uses the same 15-to-48 layout as the E_ and B_ kinds.
     */
    public static final short CLASS_ID_Z_1 = 22;//Class ID
    /**
     * ANJIAN holds 20, which leaves the B_ run at 18, 19, then 21. Its sprite is 55, well outside
     * the 7-to-16 range its numeric neighbours use. Its parameter layout matches the DESTRUCTIBLE_
     * kinds, with HP at slot 23.
     */
    public static final short CLASS_ID_ANJIAN = 20;//Class ID
    /**
     * NPC is class 23 with sprite 16, and it has the shortest actor layout here: slots 15 to 20
     * only.
     */
    public static final short CLASS_ID_NPC = 23;//Class ID
    /**
     * DESTRUCTIBLE_5 to DESTRUCTIBLE_11 take classes 24 to 30. Their sprites run 17 to 20 for 5 to
     * 8, then -1 for 9, then 21 and 22 for 10 and 11. So the offset from class ID to sprite ID
     * changes from 7 to 8 after DESTRUCTIBLE_9.
     */
    public static final short CLASS_ID_DESTRUCTIBLE_5 = 24;//Class ID
    public static final short CLASS_ID_DESTRUCTIBLE_6 = 25;//Class ID
    public static final short CLASS_ID_DESTRUCTIBLE_7 = 26;//Class ID
    public static final short CLASS_ID_DESTRUCTIBLE_8 = 27;//Class ID
    /**
     * DESTRUCTIBLE_9 is the only DESTRUCTIBLE_ kind whose sprite ID is -1, yet it still has the
     * full slot set 15 to 23.
     */
    public static final short CLASS_ID_DESTRUCTIBLE_9 = 28;//Class ID
    public static final short CLASS_ID_DESTRUCTIBLE_10 = 29;//Class ID
    public static final short CLASS_ID_DESTRUCTIBLE_11 = 30;//Class ID
    /**
     * QIAN1 to QIAN4 take classes 31 to 34 and sprites 23 to 26. For every class ID from 29 to 55,
     * the sprite ID is exactly 8 less; for example QIAN1 is 31 and 31 - 8 = 23.
     */
    public static final short CLASS_ID_QIAN1 = 31;//Class ID
    public static final short CLASS_ID_QIAN2 = 32;//Class ID
    public static final short CLASS_ID_QIAN3 = 33;//Class ID
    public static final short CLASS_ID_QIAN4 = 34;//Class ID

    /**
     * GOODS1 to GOODS8 take classes 35 to 42. They keep the same minus-8 offset: GOODS1 35 → 27
     * and GOODS8 42 → 34. Their slot layout is the same as that of the GOODS_EXPENDABLE family.
     */
    public static final short CLASS_ID_GOODS1 = 35;//Class ID
    public static final short CLASS_ID_GOODS2 = 36;//Class ID
    public static final short CLASS_ID_GOODS3 = 37;//Class ID
    public static final short CLASS_ID_GOODS4 = 38;//Class ID
    public static final short CLASS_ID_GOODS5 = 39;//Class ID
    public static final short CLASS_ID_GOODS6 = 40;//Class ID
    public static final short CLASS_ID_GOODS7 = 41;//Class ID
    public static final short CLASS_ID_GOODS8 = 42;//Class ID


	/**
	 * ROLE1 to ROLE6 take classes 43 to 48 and sprites 35 to 40. Only ROLE1 has Index_Param_
	 * constants, and its layout is the goods layout extended to slot 37, not ROLE's 15-to-24
	 * layout.
	 */
	public static final short CLASS_ID_ROLE1 = 43;//Class ID
	public static final short CLASS_ID_ROLE2 = 44;//Class ID
	public static final short CLASS_ID_ROLE3 = 45;//Class ID
	public static final short CLASS_ID_ROLE4 = 46;//Class ID
	public static final short CLASS_ID_ROLE5 = 47;//Class ID
	public static final short CLASS_ID_ROLE6 = 48;//Class ID
	/**
	 * DINOSUAR03 has the lowest of the three DINOSUAR class IDs (50, then 51 and 52 for 01 and
	 * 02). Their sprites follow the same pattern: 42, 43, 44.
	 */
	public static final short CLASS_ID_DINOSUAR03 = 50;//Class ID
	public static final short CLASS_ID_DINOSUAR01 = 51;//Class ID
	public static final short CLASS_ID_DINOSUAR02 = 52;//Class ID
	/**
	 * B_22 is class 53 with sprite 45. Despite its name, its slot layout matches B_1 through B_4
	 * rather than any layout of its own.
	 */
	public static final short CLASS_ID_B_22 = 53;//Class ID
	/**
	 * AUTOBIKE (54, sprite 46) uses the same 15-to-48 layout as the E_ and B_ kinds, so its MAXHP
	 * is at slot 25, not at ROLE's 21.
	 */
	public static final short CLASS_ID_AUTOBIKE = 54;//Class ID
	/**
	 * DANJIA holds 49, the value skipped between ROLE6 (48) and DINOSUAR03 (50), even though it is
	 * declared after AUTOBIKE. Its sprite is 41, which keeps the minus-8 offset.
	 */
	public static final short CLASS_ID_DANJIA = 49;//Class ID
	/**
	 * This has the same value (100) as CLASS_ID_SKILL, and it sits well outside the range 0..57
	 * used by the other class IDs.
	 */
	public static final short CLASS_ID_UI = 100;//Class ID
	/**
	 * DESTRUCTIBLE_44 holds 55, the highest value in the minus-8 run: 55 - 8 gives its sprite 47.
	 */
	public static final short CLASS_ID_DESTRUCTIBLE_44 = 55;//Class ID
	
    /**
     * SCROLLBACKGROUND holds 15, the value E_3 would take if numbering followed declaration order.
     * Its sprite is 57, unlike the minus-7 offset of its numeric neighbours E_2 and E_4. In its
     * parameter layout, slot 15 is ORDER rather than a direction.
     */
    public static final short CLASS_ID_SCROLLBACKGROUND = 15;//Class ID

	/**
	 * Since this equals CLASS_ID_UI, a check against either constant also matches the other. Java
	 * also rejects a switch that lists both as separate case labels.
	 */
	public static final short CLASS_ID_SKILL = 100;
    /**
     * Sprite IDs are looked up by kind, not computed from the class ID. Apart from -1, the values
     * are 0 to 47 with each used once, plus 55, 57, 75 and 76.
     */
    public static final short Animation_ID_ROLE = 0;//spriteID
    public static final short Animation_ID_E_1 = 1;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_1 = 2;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_2 = 3;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_3 = 4;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_4 = 5;//spriteID
    /**
     * Eight kinds share -1: the three GOODS_ kinds, SCRIPT, TRAILERCAMERA, BATTLEFIELD, LEVEL and
     * DESTRUCTIBLE_9. -1 is not a valid array index, so code that indexes sprite data with one of
     * these values must test for it first.
     */
    public static final short Animation_ID_GOODS_EXPENDABLE = -1;//spriteID
    public static final short Animation_ID_GOODS_SHOOTABLEWEAPON = -1;//spriteID
    public static final short Animation_ID_GOODS_DIRECTLYWEAPON = -1;//spriteID
    /**
     * Sprite 6 follows on from DESTRUCTIBLE_4's 5, because the three -1 entries take no number.
     */
    public static final short Animation_ID_PUBLICANIMATION = 6;//spriteID
    public static final short Animation_ID_SCRIPT = -1;//spriteID
    public static final short Animation_ID_TRAILERCAMERA = -1;//spriteID
    public static final short Animation_ID_BATTLEFIELD = -1;//spriteID
    public static final short Animation_ID_LEVEL = -1;//spriteID

    /**
     * E_2 is where sprite numbering starts again after the -1 run, at 7. It continues without gaps
     * to NPC's 16, apart from ANJIAN, which jumps to 55.
     */
    public static final short Animation_ID_E_2 = 7;//spriteID
    /**
     * E_3's sprite 8 sits between E_2 and E_4 even though its class ID is 56. Class 56 - 8 would
     * give 48, so the minus-8 rule does not apply here.
     */
    public static final short Animation_ID_E_3 = 8;//spriteID
    public static final short Animation_ID_E_4 = 9;//spriteID
    public static final short Animation_ID_E_5 = 10;//spriteID
    public static final short Animation_ID_B_1 = 11;//spriteID
    public static final short Animation_ID_B_2 = 12;//spriteID
    /**
     * B_3's sprite 13 fills the slot between B_2 and B_4, independent of its class ID 57.
     */
    public static final short Animation_ID_B_3 = 13;//spriteID
    public static final short Animation_ID_B_4 = 14;//spriteID
    public static final short Animation_ID_Z_1 = 15;//spriteID
    /**
     * ANJIAN's sprite 55 falls outside the contiguous block 0 to 47. The values around it in this
     * list are 15 and 16.
     */
    public static final short Animation_ID_ANJIAN = 55;//spriteID
    public static final short Animation_ID_NPC = 16;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_5 = 17;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_6 = 18;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_7 = 19;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_8 = 20;//spriteID
    /**
     * DESTRUCTIBLE_9's -1 is why DESTRUCTIBLE_10 is 21 rather than 22, so the sprites continue
     * straight on from DESTRUCTIBLE_8's 20.
     */
    public static final short Animation_ID_DESTRUCTIBLE_9 = -1;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_10 = 21;//spriteID
    public static final short Animation_ID_DESTRUCTIBLE_11 = 22;//spriteID
    public static final short Animation_ID_QIAN1 = 23;//spriteID
    public static final short Animation_ID_QIAN2 = 24;//spriteID
    public static final short Animation_ID_QIAN3 = 25;//spriteID
    public static final short Animation_ID_QIAN4 = 26;//spriteID
    /**
     * GOODS sprites 27 to 34 run in the same order as their class IDs 35 to 42.
     */
    public static final short Animation_ID_GOODS1 = 27;//spriteID
    public static final short Animation_ID_GOODS2 = 28;//spriteID
    public static final short Animation_ID_GOODS3 = 29;//spriteID
    public static final short Animation_ID_GOODS4 = 30;//spriteID
    public static final short Animation_ID_GOODS5 = 31;//spriteID
    public static final short Animation_ID_GOODS6 = 32;//spriteID
    public static final short Animation_ID_GOODS7 = 33;//spriteID
    public static final short Animation_ID_GOODS8 = 34;//spriteID

	/**
	 * ROLE1 to ROLE6 sprites are 35 to 40. DANJIA's 41 follows, although it is declared last in
	 * this group.
	 */
	public static final short Animation_ID_ROLE1 = 35;//spriteID
	public static final short Animation_ID_ROLE2 = 36;//spriteID
	public static final short Animation_ID_ROLE3 = 37;//spriteID
	public static final short Animation_ID_ROLE4 = 38;//spriteID
	public static final short Animation_ID_ROLE5 = 39;//spriteID
	public static final short Animation_ID_ROLE6 = 40;//spriteID
	/**
	 * As with their class IDs, DINOSUAR03 takes the lowest of the three sprite numbers.
	 */
	public static final short Animation_ID_DINOSUAR03 = 42;//spriteID
	public static final short Animation_ID_DINOSUAR01 = 43;//spriteID
	public static final short Animation_ID_DINOSUAR02 = 44;//spriteID
	public static final short Animation_ID_B_22 = 45;//spriteID
	public static final short Animation_ID_AUTOBIKE = 46;//spriteID
	/**
	 * 41 fills the gap between ROLE6's 40 and DINOSUAR03's 42.
	 */
	public static final short Animation_ID_DANJIA = 41;//spriteID
	/**
	 * UI and SKILL share class ID 100 but have different sprite IDs, 75 and 76, so their sprites
	 * can be told apart even though their class IDs cannot.
	 */
	public static final short Animation_ID_UI = 75;//spriteID
	public static final short Animation_ID_DESTRUCTIBLE_44 = 47;//spriteID
	
    /**
     * 57 sits outside the contiguous 0-to-47 block, as do ANJIAN's 55, UI's 75 and SKILL's 76.
     */
    public static final short Animation_ID_SCROLLBACKGROUND = 57;//spriteID

	/**
	 * Unlike the other sprite entries, SKILL's has no trailing tag, but it follows the same
	 * pattern as the rest.
	 */
	public static final short Animation_ID_SKILL = 76;

    // Slot indices into each actor class's parameter data
    public static final short Index_Param_ROLE_ACTIVEPARA1 = 19;
    /**
     * ROLE's layout covers slots 15 to 24. Within that range, slots 21 to 24 hold MAXHP,
     * PHYSICSATTACK, LIFE and DRIVE, in that order, even though they are declared in another
     * order.
     */
    public static final short Index_Param_ROLE_DRIVE = 24;
    /**
     * LIFE at 23 has a different slot from HP in the DESTRUCTIBLE_ layouts, which is also 23, and
     * from SHOWPATH in the E_1 layout, also 23. Slot 23 only means LIFE when the data belongs to
     * ROLE.
     */
    public static final short Index_Param_ROLE_LIFE = 23;
    /**
     * ROLE's PHYSICSATTACK is at 22, while the E_/B_ layouts put it at 26 and the DINOSUAR layouts
     * at 22. Reading one class's data with another class's constant returns an unrelated field.
     */
    public static final short Index_Param_ROLE_PHYSICSATTACK = 22;
    public static final short Index_Param_ROLE_MAXHP = 21;
    /**
     * Slots 15 to 20 follow one shared order in most actor layouts: 15 INFO_OBJ_DIR, 16
     * INFO_OBJ_FACE_DIR, 17 ACTIVETYPE, 18 ACTIVEPARAM0, 19 ACTIVEPARA1, 20 BELONGTO. No
     * Index_Param_ constant in this class uses a slot below 15.
     */
    public static final short Index_Param_ROLE_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_ROLE_INFO_OBJ_DIR = 15;
    public static final short Index_Param_ROLE_BELONGTO = 20;
    public static final short Index_Param_ROLE_ACTIVETYPE = 17;
    /**
     * ACTIVEPARAM0 (18) and ACTIVEPARA1 (19) are adjacent slots whose names differ by more than
     * the digit; use each name exactly as it is spelled.
     */
    public static final short Index_Param_ROLE_ACTIVEPARAM0 = 18;
    /**
     * The E_1 layout runs from slot 15 to 49. E_2 to E_5, B_1 to B_4, Z_1, AUTOBIKE and B_22
     * repeat slots 15 to 48 of it with the same numbers.
     */
    public static final short Index_Param_E_1_ACTIVEPARA1 = 19;
    /**
     * MAXHP, PHYSICSATTACK, DEFENCERATE and FALLHP take slots 25 to 28, right after BULLETID at
     * 24.
     */
    public static final short Index_Param_E_1_MAXHP = 25;
    public static final short Index_Param_E_1_PHYSICSATTACK = 26;
    public static final short Index_Param_E_1_DEFENCERATE = 27;
    public static final short Index_Param_E_1_FALLHP = 28;
    /**
     * Sizes come in width/height pairs, with the width on the odd slot and the height on the next
     * one: SEE 29/30, AFOUL 31/32, ATTACK 33/34, JUMP 35/36, RUN 37/38, SHOOT 39/40.
     */
    public static final short Index_Param_E_1_SEEW = 29;
    public static final short Index_Param_E_1_SEEH = 30;
    public static final short Index_Param_E_1_AFOULW = 31;
    public static final short Index_Param_E_1_AFOULH = 32;
    public static final short Index_Param_E_1_ATTACKW = 33;
    public static final short Index_Param_E_1_ATTACKH = 34;
    public static final short Index_Param_E_1_JUMPW = 35;
    public static final short Index_Param_E_1_JUMPH = 36;
    public static final short Index_Param_E_1_RUNW = 37;
    public static final short Index_Param_E_1_RUNH = 38;
    public static final short Index_Param_E_1_SHOOTW = 39;
    public static final short Index_Param_E_1_SHOOTH = 40;
    /**
     * The six rates sit at slots 41 to 46 in the order CHASE, JUMP, RUN, AFOUL, ATTACK, SHOOT. The
     * declaration order below lists SHOOT before ATTACK and AFOUL, so go by the numbers: AFOULRATE
     * is 44, not 46.
     */
    public static final short Index_Param_E_1_CHASERATE = 41;
    public static final short Index_Param_E_1_JUMPRATE = 42;
    public static final short Index_Param_E_1_RUNRATE = 43;
    /**
     * SHOOTRATE is the last rate at slot 46, although it is declared before ATTACKRATE (45) and
     * AFOULRATE (44).
     */
    public static final short Index_Param_E_1_SHOOTRATE = 46;
    public static final short Index_Param_E_1_ATTACKRATE = 45;
    public static final short Index_Param_E_1_AFOULRATE = 44;
    /**
     * MOVETYPE (47) and INITSTATE (48) come straight after the rates and end the shared part of
     * this layout.
     */
    public static final short Index_Param_E_1_MOVETYPE = 47;
    public static final short Index_Param_E_1_INITSTATE = 48;
    /**
     * In this layout, SHOWPATH is 23 and BULLETID is 24. In the goods layouts, BULLETID is 32 and
     * slot 24 is USETIMES, so a bullet ID has to be read with the constant for the actor's own
     * kind.
     */
    public static final short Index_Param_E_1_SHOWPATH = 23;
    public static final short Index_Param_E_1_BULLETID = 24;
    public static final short Index_Param_E_1_BELONGTO = 20;
    /**
     * DROPGOODS (21) and DROPRATE (22) use the same slots here as in the DESTRUCTIBLE_ and ANJIAN
     * layouts.
     */
    public static final short Index_Param_E_1_DROPGOODS = 21;
    public static final short Index_Param_E_1_DROPRATE = 22;
    public static final short Index_Param_E_1_ACTIVETYPE = 17;
    public static final short Index_Param_E_1_ACTIVEPARAM0 = 18;
    /**
     * Slot 49 is the highest slot any constant here names, and only E_1 defines it. E_1 data
     * therefore reaches index 49, while the other kinds in this layout end at 48.
     */
    public static final short Index_Param_E_1_IMAGEHEADID = 49;
    public static final short Index_Param_E_1_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_E_1_INFO_OBJ_DIR = 15;

    /**
     * ROLE1's layout repeats the goods slots 15 to 34 one for one and adds three more: 35, 36 and
     * 37. It has nothing in common with ROLE's 15-to-24 layout past slot 20.
     */
    public static final short Index_Param_ROLE1_ACTIVEPARA1 = 19;
    /**
     * Here ROLE_1 and ROLE_2 are slots 35 and 36. LEVEL's fields with the same names use 36 and
     * 37.
     */
    public static final short Index_Param_ROLE1_ROLE_1 = 35;
    public static final short Index_Param_ROLE1_ROLE_2 = 36;
    public static final short Index_Param_ROLE1_BELONGTO = 20;
    public static final short Index_Param_ROLE1_LIVETIME = 22;
    /**
     * TYPE (21) comes before LIVETIME (22) numerically, although LIVETIME is declared first. This
     * is true in every goods-style layout here.
     */
    public static final short Index_Param_ROLE1_TYPE = 21;
    public static final short Index_Param_ROLE1_PICKUPTIMES = 23;
    public static final short Index_Param_ROLE1_USETIMES = 24;
    /**
     * BULLETID at 32 comes after the seven flag slots, not next to USETIMES as in the E_1 layout.
     */
    public static final short Index_Param_ROLE1_BULLETID = 32;
    public static final short Index_Param_ROLE1_ACTIVETYPE = 17;
    public static final short Index_Param_ROLE1_ACTIVEPARAM0 = 18;
    /**
     * Slots 25 to 31 hold seven flags in a fixed order: DROPIFUNUSABLE, RESETPICKUPIFUNUSABLE,
     * CANTHROWDIRECTLY, CANSUPPLYUSETIMES, DROPAFTERATTACKED, RESETPICKUPAFTERDROPED, PARABOLA.
     */
    public static final short Index_Param_ROLE1_DROPIFUNUSABLE = 25;
    public static final short Index_Param_ROLE1_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_ROLE1_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_ROLE1_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_ROLE1_DROPAFTERATTACKED = 29;
    public static final short Index_Param_ROLE1_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_ROLE1_PARABOLA = 31;
    /**
     * PROKEY0 (33) and PROVALUE0 (34) are declared as an adjacent pair of slots. Nothing here
     * defines a second pair.
     */
    public static final short Index_Param_ROLE1_PROKEY0 = 33;
    public static final short Index_Param_ROLE1_PROVALUE0 = 34;
    public static final short Index_Param_ROLE1_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_ROLE1_INFO_OBJ_DIR = 15;
    /**
     * WEAPON_TYPE at 37 is the last slot of ROLE1's layout and has no counterpart in the GOODS_
     * layouts.
     */
    public static final short Index_Param_ROLE1_WEAPON_TYPE = 37;

    /**
     * GOODS_EXPENDABLE, GOODS_SHOOTABLEWEAPON and GOODS_DIRECTLYWEAPON assign identical numbers to
     * identical field names across slots 15 to 34, so one reader can serve all three.
     */
    public static final short Index_Param_GOODS_EXPENDABLE_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS_EXPENDABLE_BELONGTO = 20;
    public static final short Index_Param_GOODS_EXPENDABLE_LIVETIME = 22;
    public static final short Index_Param_GOODS_EXPENDABLE_TYPE = 21;
    /**
     * PICKUPTIMES (23) and USETIMES (24) sit between LIVETIME and the flag block.
     */
    public static final short Index_Param_GOODS_EXPENDABLE_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS_EXPENDABLE_USETIMES = 24;
    public static final short Index_Param_GOODS_EXPENDABLE_BULLETID = 32;
    public static final short Index_Param_GOODS_EXPENDABLE_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS_EXPENDABLE_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS_EXPENDABLE_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS_EXPENDABLE_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS_EXPENDABLE_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS_EXPENDABLE_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS_EXPENDABLE_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS_EXPENDABLE_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS_EXPENDABLE_PARABOLA = 31;
    public static final short Index_Param_GOODS_EXPENDABLE_PROKEY0 = 33;
    public static final short Index_Param_GOODS_EXPENDABLE_PROVALUE0 = 34;
    public static final short Index_Param_GOODS_EXPENDABLE_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS_EXPENDABLE_INFO_OBJ_DIR = 15;

    /**
     * Same slot numbers as the GOODS_EXPENDABLE block above, field for field.
     */
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_BELONGTO = 20;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_LIVETIME = 22;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_TYPE = 21;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_USETIMES = 24;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_BULLETID = 32;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_PARABOLA = 31;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_PROKEY0 = 33;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_PROVALUE0 = 34;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS_SHOOTABLEWEAPON_INFO_OBJ_DIR = 15;

    /**
     * Same slot numbers again: the third copy of the 15-to-34 goods layout.
     */
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_BELONGTO = 20;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_LIVETIME = 22;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_TYPE = 21;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_USETIMES = 24;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_BULLETID = 32;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_PARABOLA = 31;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_PROKEY0 = 33;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_PROVALUE0 = 34;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS_DIRECTLYWEAPON_INFO_OBJ_DIR = 15;

    /**
     * SCROLLBACKGROUND uses slots 15 to 21 with a layout of its own. Slot 15 is ORDER here, not
     * INFO_OBJ_DIR, so direction reads that work for actors do not apply.
     */
    public static final short Index_Param_SCROLLBACKGROUND_ORDER = 15;
    public static final short Index_Param_SCROLLBACKGROUND_TYPE = 16;
    public static final short Index_Param_SCROLLBACKGROUND_LAYER = 17;
    public static final short Index_Param_SCROLLBACKGROUND_SPEED = 18;
    /**
     * WIDTH (19) and HEIGHT (20) are one slot apart in the same width-then-height order the E_1
     * layout uses.
     */
    public static final short Index_Param_SCROLLBACKGROUND_WIDTH = 19;
    public static final short Index_Param_SCROLLBACKGROUND_HEIGHT = 20;
    /**
     * FOLLOWOBJECT at 21 is the last slot in this layout.
     */
    public static final short Index_Param_SCROLLBACKGROUND_FOLLOWOBJECT = 21;

    /**
     * TRAILERCAMERA's only named slot is 15, which is also the lowest slot any layout here uses.
     */
    public static final short Index_Param_TRAILERCAMERA_CAMERAFOLLOWTHIS = 15;

    /**
     * BATTLEFIELD's layout spans 15 to 28. It shares no field names with the actor layouts, even
     * where the slot numbers overlap.
     */
    public static final short Index_Param_BATTLEFIELD_TYPE = 15;
    public static final short Index_Param_BATTLEFIELD_CANBACK = 16;
    public static final short Index_Param_BATTLEFIELD_OBJDIEWHENDIE = 17;
    public static final short Index_Param_BATTLEFIELD_HEROTIME = 18;
    public static final short Index_Param_BATTLEFIELD_LIVETIME = 19;
    /**
     * NEXTFIELD (20) is the BATTLEFIELD-side counterpart of LEVEL's STARTFIELD (16) and ENDFIELD
     * (17). The names match in meaning, but the slot numbers do not.
     */
    public static final short Index_Param_BATTLEFIELD_NEXTFIELD = 20;
    public static final short Index_Param_BATTLEFIELD_PICKUPTIME = 21;
    public static final short Index_Param_BATTLEFIELD_BACKDIRECTION = 22;
    /**
     * The four camera locks sit at 23 to 26 in the order UP, DOWN, LEFT, RIGHT.
     */
    public static final short Index_Param_BATTLEFIELD_CAMERA_LOCK_UP = 23;
    public static final short Index_Param_BATTLEFIELD_CAMERA_LOCK_DOWN = 24;
    public static final short Index_Param_BATTLEFIELD_CAMERA_LOCK_LEFT = 25;
    public static final short Index_Param_BATTLEFIELD_CAMERA_LOCK_RIGHT = 26;
    /**
     * CAMERA_VX (27) and CAMERA_VY (28) end the layout, x first.
     */
    public static final short Index_Param_BATTLEFIELD_CAMERA_VX = 27;
    public static final short Index_Param_BATTLEFIELD_CAMERA_VY = 28;

    /**
     * LEVEL's layout spans 15 to 37, the second-longest layout in this class after E_1's.
     */
    public static final short Index_Param_LEVEL_CAMERAFOLLOW = 15;
    public static final short Index_Param_LEVEL_STARTFIELD = 16;
    public static final short Index_Param_LEVEL_ENDFIELD = 17;
    /**
     * WEATHER at 18 comes right after the STARTFIELD/ENDFIELD pair, just before the W_ group.
     */
    public static final short Index_Param_LEVEL_WEATHER = 18;
    /**
     * The W_ group fills 19 to 26 as four _OP slots, each followed by its value slot:
     * TIME_OP/TIME, MYKEY_OP/LIVENUM, ENEMYKEY_OP/LIVENUM, ENEMY_OP/LIVENUM.
     */
    public static final short Index_Param_LEVEL_W_TIME_OP = 19;
    public static final short Index_Param_LEVEL_W_TIME_TIME = 20;
    public static final short Index_Param_LEVEL_W_MYKEY_OP = 21;
    public static final short Index_Param_LEVEL_W_MYKEY_LIVENUM = 22;
    public static final short Index_Param_LEVEL_W_ENEMYKEY_OP = 23;
    public static final short Index_Param_LEVEL_W_ENEMYKEY_LIVENUM = 24;
    public static final short Index_Param_LEVEL_W_ENEMY_OP = 25;
    public static final short Index_Param_LEVEL_W_ENEMY_LIVENUM = 26;
    /**
     * The F_ group repeats the W_ group's order exactly 8 slots higher. For example, W_TIME_OP is
     * 19 and 19 + 8 = 27 = F_TIME_OP; W_ENEMY_LIVENUM 26 + 8 = 34 = F_ENEMY_LIVENUM.
     */
    public static final short Index_Param_LEVEL_F_TIME_OP = 27;
    public static final short Index_Param_LEVEL_F_TIME_TIME = 28;
    public static final short Index_Param_LEVEL_F_MYKEY_OP = 29;
    public static final short Index_Param_LEVEL_F_MYKEY_LIVENUM = 30;
    public static final short Index_Param_LEVEL_F_ENEMYKEY_OP = 31;
    public static final short Index_Param_LEVEL_F_ENEMYKEY_LIVENUM = 32;
    public static final short Index_Param_LEVEL_F_ENEMY_OP = 33;
    public static final short Index_Param_LEVEL_F_ENEMY_LIVENUM = 34;

    /**
     * Slots 35 to 37 follow the F_ group. ROLE_1 and ROLE_2 here are one higher than ROLE1's
     * fields with the same names (35 and 36).
     */
    public static final short Index_Param_LEVEL_ISDRIVELEVEL = 35;//是否是开车关
    public static final short Index_Param_LEVEL_ROLE_1 = 36;//玩家角色1
    public static final short Index_Param_LEVEL_ROLE_2 = 37;//玩家角色2

    /**
     * E_2 uses the E_1 slot numbers for slots 15 to 48 and has no IMAGEHEADID.
     */
    public static final short Index_Param_E_2_ACTIVEPARA1 = 19;
    public static final short Index_Param_E_2_MAXHP = 25;
    public static final short Index_Param_E_2_PHYSICSATTACK = 26;
    public static final short Index_Param_E_2_DEFENCERATE = 27;
    public static final short Index_Param_E_2_FALLHP = 28;
    public static final short Index_Param_E_2_SEEW = 29;
    public static final short Index_Param_E_2_SEEH = 30;
    public static final short Index_Param_E_2_AFOULW = 31;
    public static final short Index_Param_E_2_AFOULH = 32;
    public static final short Index_Param_E_2_ATTACKW = 33;
    public static final short Index_Param_E_2_ATTACKH = 34;
    public static final short Index_Param_E_2_JUMPW = 35;
    public static final short Index_Param_E_2_JUMPH = 36;
    public static final short Index_Param_E_2_RUNW = 37;
    public static final short Index_Param_E_2_RUNH = 38;
    public static final short Index_Param_E_2_SHOOTW = 39;
    public static final short Index_Param_E_2_SHOOTH = 40;
    /**
     * The rates again sit at 41 to 46, in numeric order CHASE, JUMP, RUN, AFOUL, ATTACK, SHOOT.
     */
    public static final short Index_Param_E_2_CHASERATE = 41;
    public static final short Index_Param_E_2_JUMPRATE = 42;
    public static final short Index_Param_E_2_RUNRATE = 43;
    public static final short Index_Param_E_2_SHOOTRATE = 46;
    public static final short Index_Param_E_2_ATTACKRATE = 45;
    public static final short Index_Param_E_2_AFOULRATE = 44;
    public static final short Index_Param_E_2_MOVETYPE = 47;
    public static final short Index_Param_E_2_INITSTATE = 48;
    public static final short Index_Param_E_2_SHOWPATH = 23;
    public static final short Index_Param_E_2_BULLETID = 24;
    public static final short Index_Param_E_2_BELONGTO = 20;
    public static final short Index_Param_E_2_DROPGOODS = 21;
    public static final short Index_Param_E_2_DROPRATE = 22;
    public static final short Index_Param_E_2_ACTIVETYPE = 17;
    public static final short Index_Param_E_2_ACTIVEPARAM0 = 18;
    public static final short Index_Param_E_2_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_E_2_INFO_OBJ_DIR = 15;

    /**
     * E_3's slots match E_2's one for one, even though its class ID is 56.
     */
    public static final short Index_Param_E_3_ACTIVEPARA1 = 19;
    public static final short Index_Param_E_3_MAXHP = 25;
    public static final short Index_Param_E_3_PHYSICSATTACK = 26;
    public static final short Index_Param_E_3_DEFENCERATE = 27;
    public static final short Index_Param_E_3_FALLHP = 28;
    public static final short Index_Param_E_3_SEEW = 29;
    public static final short Index_Param_E_3_SEEH = 30;
    public static final short Index_Param_E_3_AFOULW = 31;
    public static final short Index_Param_E_3_AFOULH = 32;
    public static final short Index_Param_E_3_ATTACKW = 33;
    public static final short Index_Param_E_3_ATTACKH = 34;
    public static final short Index_Param_E_3_JUMPW = 35;
    public static final short Index_Param_E_3_JUMPH = 36;
    public static final short Index_Param_E_3_RUNW = 37;
    public static final short Index_Param_E_3_RUNH = 38;
    public static final short Index_Param_E_3_SHOOTW = 39;
    public static final short Index_Param_E_3_SHOOTH = 40;
    /**
     * CHASERATE at 41 opens the rate block, right after SHOOTH at 40.
     */
    public static final short Index_Param_E_3_CHASERATE = 41;
    public static final short Index_Param_E_3_JUMPRATE = 42;
    public static final short Index_Param_E_3_RUNRATE = 43;
    public static final short Index_Param_E_3_SHOOTRATE = 46;
    public static final short Index_Param_E_3_ATTACKRATE = 45;
    public static final short Index_Param_E_3_AFOULRATE = 44;
    public static final short Index_Param_E_3_MOVETYPE = 47;
    public static final short Index_Param_E_3_INITSTATE = 48;
    public static final short Index_Param_E_3_SHOWPATH = 23;
    public static final short Index_Param_E_3_BULLETID = 24;
    public static final short Index_Param_E_3_BELONGTO = 20;
    public static final short Index_Param_E_3_DROPGOODS = 21;
    public static final short Index_Param_E_3_DROPRATE = 22;
    public static final short Index_Param_E_3_ACTIVETYPE = 17;
    public static final short Index_Param_E_3_ACTIVEPARAM0 = 18;
    public static final short Index_Param_E_3_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_E_3_INFO_OBJ_DIR = 15;

    /**
     * E_4 uses the same slots as E_2 and E_3.
     */
    public static final short Index_Param_E_4_ACTIVEPARA1 = 19;
    public static final short Index_Param_E_4_MAXHP = 25;
    public static final short Index_Param_E_4_PHYSICSATTACK = 26;
    public static final short Index_Param_E_4_DEFENCERATE = 27;
    public static final short Index_Param_E_4_FALLHP = 28;
    public static final short Index_Param_E_4_SEEW = 29;
    public static final short Index_Param_E_4_SEEH = 30;
    public static final short Index_Param_E_4_AFOULW = 31;
    public static final short Index_Param_E_4_AFOULH = 32;
    public static final short Index_Param_E_4_ATTACKW = 33;
    public static final short Index_Param_E_4_ATTACKH = 34;
    public static final short Index_Param_E_4_JUMPW = 35;
    public static final short Index_Param_E_4_JUMPH = 36;
    public static final short Index_Param_E_4_RUNW = 37;
    public static final short Index_Param_E_4_RUNH = 38;
    public static final short Index_Param_E_4_SHOOTW = 39;
    public static final short Index_Param_E_4_SHOOTH = 40;
    public static final short Index_Param_E_4_CHASERATE = 41;
    public static final short Index_Param_E_4_JUMPRATE = 42;
    public static final short Index_Param_E_4_RUNRATE = 43;
    public static final short Index_Param_E_4_SHOOTRATE = 46;
    public static final short Index_Param_E_4_ATTACKRATE = 45;
    public static final short Index_Param_E_4_AFOULRATE = 44;
    /**
     * MOVETYPE 47 and INITSTATE 48 close this layout, as they do for E_2 and E_3.
     */
    public static final short Index_Param_E_4_MOVETYPE = 47;
    public static final short Index_Param_E_4_INITSTATE = 48;
    public static final short Index_Param_E_4_SHOWPATH = 23;
    public static final short Index_Param_E_4_BULLETID = 24;
    public static final short Index_Param_E_4_BELONGTO = 20;
    public static final short Index_Param_E_4_DROPGOODS = 21;
    public static final short Index_Param_E_4_DROPRATE = 22;
    public static final short Index_Param_E_4_ACTIVETYPE = 17;
    public static final short Index_Param_E_4_ACTIVEPARAM0 = 18;
    public static final short Index_Param_E_4_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_E_4_INFO_OBJ_DIR = 15;

    /**
     * E_5 continues the same layout; the block ends at INITSTATE 48.
     */
    public static final short Index_Param_E_5_ACTIVEPARA1 = 19;
    public static final short Index_Param_E_5_MAXHP = 25;
    public static final short Index_Param_E_5_PHYSICSATTACK = 26;
    public static final short Index_Param_E_5_DEFENCERATE = 27;
    public static final short Index_Param_E_5_FALLHP = 28;
    public static final short Index_Param_E_5_SEEW = 29;
    public static final short Index_Param_E_5_SEEH = 30;
    public static final short Index_Param_E_5_AFOULW = 31;
    public static final short Index_Param_E_5_AFOULH = 32;
    public static final short Index_Param_E_5_ATTACKW = 33;
    public static final short Index_Param_E_5_ATTACKH = 34;
    public static final short Index_Param_E_5_JUMPW = 35;
    public static final short Index_Param_E_5_JUMPH = 36;
    public static final short Index_Param_E_5_RUNW = 37;
    public static final short Index_Param_E_5_RUNH = 38;
    public static final short Index_Param_E_5_SHOOTW = 39;
    public static final short Index_Param_E_5_SHOOTH = 40;
    public static final short Index_Param_E_5_CHASERATE = 41;
    public static final short Index_Param_E_5_JUMPRATE = 42;
    public static final short Index_Param_E_5_RUNRATE = 43;
    public static final short Index_Param_E_5_SHOOTRATE = 46;
    public static final short Index_Param_E_5_ATTACKRATE = 45;
    public static final short Index_Param_E_5_AFOULRATE = 44;
    public static final short Index_Param_E_5_MOVETYPE = 47;
    public static final short Index_Param_E_5_INITSTATE = 48;
    /**
     * SHOWPATH at 23 and BULLETID at 24 sit in the middle of the block and are declared after
     * INITSTATE.
     */
    public static final short Index_Param_E_5_SHOWPATH = 23;
    public static final short Index_Param_E_5_BULLETID = 24;
    public static final short Index_Param_E_5_BELONGTO = 20;
    public static final short Index_Param_E_5_DROPGOODS = 21;
    public static final short Index_Param_E_5_DROPRATE = 22;
    public static final short Index_Param_E_5_ACTIVETYPE = 17;
    public static final short Index_Param_E_5_ACTIVEPARAM0 = 18;
    public static final short Index_Param_E_5_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_E_5_INFO_OBJ_DIR = 15;

    /**
     * B_1 uses the E_ layout unchanged, so code that reads E_2 data by slot number would get the
     * same fields from B_1 data.
     */
    public static final short Index_Param_B_1_ACTIVEPARA1 = 19;
    public static final short Index_Param_B_1_MAXHP = 25;
    public static final short Index_Param_B_1_PHYSICSATTACK = 26;
    /**
     * DEFENCERATE at 27 matches the E_ layout. In the DINOSUAR layouts the same name is at 23.
     */
    public static final short Index_Param_B_1_DEFENCERATE = 27;
    public static final short Index_Param_B_1_FALLHP = 28;
    public static final short Index_Param_B_1_SEEW = 29;
    public static final short Index_Param_B_1_SEEH = 30;
    public static final short Index_Param_B_1_AFOULW = 31;
    public static final short Index_Param_B_1_AFOULH = 32;
    public static final short Index_Param_B_1_ATTACKW = 33;
    public static final short Index_Param_B_1_ATTACKH = 34;
    public static final short Index_Param_B_1_JUMPW = 35;
    public static final short Index_Param_B_1_JUMPH = 36;
    public static final short Index_Param_B_1_RUNW = 37;
    public static final short Index_Param_B_1_RUNH = 38;
    public static final short Index_Param_B_1_SHOOTW = 39;
    public static final short Index_Param_B_1_SHOOTH = 40;
    public static final short Index_Param_B_1_CHASERATE = 41;
    public static final short Index_Param_B_1_JUMPRATE = 42;
    public static final short Index_Param_B_1_RUNRATE = 43;
    public static final short Index_Param_B_1_SHOOTRATE = 46;
    public static final short Index_Param_B_1_ATTACKRATE = 45;
    public static final short Index_Param_B_1_AFOULRATE = 44;
    public static final short Index_Param_B_1_MOVETYPE = 47;
    public static final short Index_Param_B_1_INITSTATE = 48;
    public static final short Index_Param_B_1_SHOWPATH = 23;
    public static final short Index_Param_B_1_BULLETID = 24;
    public static final short Index_Param_B_1_BELONGTO = 20;
    public static final short Index_Param_B_1_DROPGOODS = 21;
    public static final short Index_Param_B_1_DROPRATE = 22;
    public static final short Index_Param_B_1_ACTIVETYPE = 17;
    public static final short Index_Param_B_1_ACTIVEPARAM0 = 18;
    public static final short Index_Param_B_1_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_B_1_INFO_OBJ_DIR = 15;

    /**
     * B_2: same slots as B_1.
     */
    public static final short Index_Param_B_2_ACTIVEPARA1 = 19;
    public static final short Index_Param_B_2_MAXHP = 25;
    public static final short Index_Param_B_2_PHYSICSATTACK = 26;
    public static final short Index_Param_B_2_DEFENCERATE = 27;
    public static final short Index_Param_B_2_FALLHP = 28;
    public static final short Index_Param_B_2_SEEW = 29;
    public static final short Index_Param_B_2_SEEH = 30;
    public static final short Index_Param_B_2_AFOULW = 31;
    public static final short Index_Param_B_2_AFOULH = 32;
    public static final short Index_Param_B_2_ATTACKW = 33;
    public static final short Index_Param_B_2_ATTACKH = 34;
    public static final short Index_Param_B_2_JUMPW = 35;
    public static final short Index_Param_B_2_JUMPH = 36;
    public static final short Index_Param_B_2_RUNW = 37;
    public static final short Index_Param_B_2_RUNH = 38;
    public static final short Index_Param_B_2_SHOOTW = 39;
    public static final short Index_Param_B_2_SHOOTH = 40;
    public static final short Index_Param_B_2_CHASERATE = 41;
    public static final short Index_Param_B_2_JUMPRATE = 42;
    public static final short Index_Param_B_2_RUNRATE = 43;
    public static final short Index_Param_B_2_SHOOTRATE = 46;
    public static final short Index_Param_B_2_ATTACKRATE = 45;
    public static final short Index_Param_B_2_AFOULRATE = 44;
    public static final short Index_Param_B_2_MOVETYPE = 47;
    public static final short Index_Param_B_2_INITSTATE = 48;
    public static final short Index_Param_B_2_SHOWPATH = 23;
    public static final short Index_Param_B_2_BULLETID = 24;
    public static final short Index_Param_B_2_BELONGTO = 20;
    public static final short Index_Param_B_2_DROPGOODS = 21;
    public static final short Index_Param_B_2_DROPRATE = 22;
    public static final short Index_Param_B_2_ACTIVETYPE = 17;
    public static final short Index_Param_B_2_ACTIVEPARAM0 = 18;
    public static final short Index_Param_B_2_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_B_2_INFO_OBJ_DIR = 15;

    /**
     * B_3 keeps the same slots even though its class ID (57) breaks the numbering of the B_ run.
     */
    public static final short Index_Param_B_3_ACTIVEPARA1 = 19;
    public static final short Index_Param_B_3_MAXHP = 25;
    public static final short Index_Param_B_3_PHYSICSATTACK = 26;
    public static final short Index_Param_B_3_DEFENCERATE = 27;
    public static final short Index_Param_B_3_FALLHP = 28;
    public static final short Index_Param_B_3_SEEW = 29;
    public static final short Index_Param_B_3_SEEH = 30;
    public static final short Index_Param_B_3_AFOULW = 31;
    public static final short Index_Param_B_3_AFOULH = 32;
    public static final short Index_Param_B_3_ATTACKW = 33;
    public static final short Index_Param_B_3_ATTACKH = 34;
    public static final short Index_Param_B_3_JUMPW = 35;
    public static final short Index_Param_B_3_JUMPH = 36;
    public static final short Index_Param_B_3_RUNW = 37;
    public static final short Index_Param_B_3_RUNH = 38;
    public static final short Index_Param_B_3_SHOOTW = 39;
    public static final short Index_Param_B_3_SHOOTH = 40;
    public static final short Index_Param_B_3_CHASERATE = 41;
    public static final short Index_Param_B_3_JUMPRATE = 42;
    public static final short Index_Param_B_3_RUNRATE = 43;
    public static final short Index_Param_B_3_SHOOTRATE = 46;
    public static final short Index_Param_B_3_ATTACKRATE = 45;
    public static final short Index_Param_B_3_AFOULRATE = 44;
    public static final short Index_Param_B_3_MOVETYPE = 47;
    public static final short Index_Param_B_3_INITSTATE = 48;
    public static final short Index_Param_B_3_SHOWPATH = 23;
    public static final short Index_Param_B_3_BULLETID = 24;
    public static final short Index_Param_B_3_BELONGTO = 20;
    public static final short Index_Param_B_3_DROPGOODS = 21;
    public static final short Index_Param_B_3_DROPRATE = 22;
    public static final short Index_Param_B_3_ACTIVETYPE = 17;
    public static final short Index_Param_B_3_ACTIVEPARAM0 = 18;
    public static final short Index_Param_B_3_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_B_3_INFO_OBJ_DIR = 15;

    /**
     * B_4: same slots as B_1 through B_3.
     */
    public static final short Index_Param_B_4_ACTIVEPARA1 = 19;
    public static final short Index_Param_B_4_MAXHP = 25;
    public static final short Index_Param_B_4_PHYSICSATTACK = 26;
    public static final short Index_Param_B_4_DEFENCERATE = 27;
    public static final short Index_Param_B_4_FALLHP = 28;
    public static final short Index_Param_B_4_SEEW = 29;
    public static final short Index_Param_B_4_SEEH = 30;
    public static final short Index_Param_B_4_AFOULW = 31;
    public static final short Index_Param_B_4_AFOULH = 32;
    public static final short Index_Param_B_4_ATTACKW = 33;
    public static final short Index_Param_B_4_ATTACKH = 34;
    public static final short Index_Param_B_4_JUMPW = 35;
    public static final short Index_Param_B_4_JUMPH = 36;
    public static final short Index_Param_B_4_RUNW = 37;
    public static final short Index_Param_B_4_RUNH = 38;
    public static final short Index_Param_B_4_SHOOTW = 39;
    public static final short Index_Param_B_4_SHOOTH = 40;
    public static final short Index_Param_B_4_CHASERATE = 41;
    public static final short Index_Param_B_4_JUMPRATE = 42;
    public static final short Index_Param_B_4_RUNRATE = 43;
    public static final short Index_Param_B_4_SHOOTRATE = 46;
    public static final short Index_Param_B_4_ATTACKRATE = 45;
    public static final short Index_Param_B_4_AFOULRATE = 44;
    public static final short Index_Param_B_4_MOVETYPE = 47;
    public static final short Index_Param_B_4_INITSTATE = 48;
    public static final short Index_Param_B_4_SHOWPATH = 23;
    public static final short Index_Param_B_4_BULLETID = 24;
    public static final short Index_Param_B_4_BELONGTO = 20;
    public static final short Index_Param_B_4_DROPGOODS = 21;
    public static final short Index_Param_B_4_DROPRATE = 22;
    public static final short Index_Param_B_4_ACTIVETYPE = 17;
    public static final short Index_Param_B_4_ACTIVEPARAM0 = 18;
    public static final short Index_Param_B_4_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_B_4_INFO_OBJ_DIR = 15;

    /**
     * Z_1 shares the E_/B_ slot numbers.
     */
    public static final short Index_Param_Z_1_ACTIVEPARA1 = 19;
    public static final short Index_Param_Z_1_MAXHP = 25;
    public static final short Index_Param_Z_1_PHYSICSATTACK = 26;
    public static final short Index_Param_Z_1_DEFENCERATE = 27;
    public static final short Index_Param_Z_1_FALLHP = 28;
    public static final short Index_Param_Z_1_SEEW = 29;
    public static final short Index_Param_Z_1_SEEH = 30;
    public static final short Index_Param_Z_1_AFOULW = 31;
    public static final short Index_Param_Z_1_AFOULH = 32;
    public static final short Index_Param_Z_1_ATTACKW = 33;
    public static final short Index_Param_Z_1_ATTACKH = 34;
    public static final short Index_Param_Z_1_JUMPW = 35;
    public static final short Index_Param_Z_1_JUMPH = 36;
    public static final short Index_Param_Z_1_RUNW = 37;
    public static final short Index_Param_Z_1_RUNH = 38;
    public static final short Index_Param_Z_1_SHOOTW = 39;
    public static final short Index_Param_Z_1_SHOOTH = 40;
    public static final short Index_Param_Z_1_CHASERATE = 41;
    public static final short Index_Param_Z_1_JUMPRATE = 42;
    public static final short Index_Param_Z_1_RUNRATE = 43;
    public static final short Index_Param_Z_1_SHOOTRATE = 46;
    public static final short Index_Param_Z_1_ATTACKRATE = 45;
    public static final short Index_Param_Z_1_AFOULRATE = 44;
    /**
     * MOVETYPE and INITSTATE again sit right after the AFOUL/ATTACK/SHOOT rates at 44 to 46.
     */
    public static final short Index_Param_Z_1_MOVETYPE = 47;
    public static final short Index_Param_Z_1_INITSTATE = 48;
    public static final short Index_Param_Z_1_SHOWPATH = 23;
    public static final short Index_Param_Z_1_BULLETID = 24;
    public static final short Index_Param_Z_1_BELONGTO = 20;
    public static final short Index_Param_Z_1_DROPGOODS = 21;
    public static final short Index_Param_Z_1_DROPRATE = 22;
    public static final short Index_Param_Z_1_ACTIVETYPE = 17;
    public static final short Index_Param_Z_1_ACTIVEPARAM0 = 18;
    public static final short Index_Param_Z_1_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_Z_1_INFO_OBJ_DIR = 15;

    /**
     * ANJIAN's layout is slot for slot the same as the DESTRUCTIBLE_ layouts: slots 15 to 23, with
     * HP last.
     */
    public static final short Index_Param_ANJIAN_ACTIVEPARA1 = 19;
    public static final short Index_Param_ANJIAN_BELONGTO = 20;
    public static final short Index_Param_ANJIAN_DROPGOODS = 21;
    public static final short Index_Param_ANJIAN_DROPRATE = 22;
    /**
     * HP at 23 is the only value field past the drop settings in this short layout.
     */
    public static final short Index_Param_ANJIAN_HP = 23;
    public static final short Index_Param_ANJIAN_ACTIVETYPE = 17;
    public static final short Index_Param_ANJIAN_ACTIVEPARAM0 = 18;
    public static final short Index_Param_ANJIAN_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_ANJIAN_INFO_OBJ_DIR = 15;

    /**
     * NPC defines only the shared slots 15 to 20, listing INFO_OBJ_DIR before INFO_OBJ_FACE_DIR,
     * unlike most blocks.
     */
    public static final short Index_Param_NPC_ACTIVEPARA1 = 19;
    public static final short Index_Param_NPC_BELONGTO = 20;
    public static final short Index_Param_NPC_ACTIVETYPE = 17;
    public static final short Index_Param_NPC_ACTIVEPARAM0 = 18;
    public static final short Index_Param_NPC_INFO_OBJ_DIR = 15;
    public static final short Index_Param_NPC_INFO_OBJ_FACE_DIR = 16;

    /**
     * Each DESTRUCTIBLE_ block, 1 to 11 and 44, uses slots 15 to 23 with the same numbers.
     */
    public static final short Index_Param_DESTRUCTIBLE_1_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_1_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_1_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_1_DROPRATE = 22;
    /**
     * Slot 23 holds HP in these layouts. The E_ layouts keep MAXHP at 25 and use 23 for SHOWPATH.
     */
    public static final short Index_Param_DESTRUCTIBLE_1_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_1_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_1_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_1_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_1_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_2: identical slots to DESTRUCTIBLE_1.
     */
    public static final short Index_Param_DESTRUCTIBLE_2_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_2_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_2_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_2_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_2_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_2_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_2_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_2_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_2_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_3: identical slots.
     */
    public static final short Index_Param_DESTRUCTIBLE_3_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_3_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_3_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_3_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_3_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_3_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_3_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_3_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_3_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_4: identical slots.
     */
    public static final short Index_Param_DESTRUCTIBLE_4_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_4_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_4_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_4_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_4_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_4_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_4_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_4_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_4_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_5 starts the class-ID run 24 to 30 but keeps the same 15-to-23 slots.
     */
    public static final short Index_Param_DESTRUCTIBLE_5_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_5_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_5_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_5_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_5_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_5_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_5_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_5_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_5_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_6: identical slots.
     */
    public static final short Index_Param_DESTRUCTIBLE_6_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_6_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_6_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_6_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_6_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_6_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_6_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_6_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_6_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_7: identical slots.
     */
    public static final short Index_Param_DESTRUCTIBLE_7_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_7_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_7_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_7_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_7_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_7_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_7_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_7_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_7_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_8: identical slots.
     */
    public static final short Index_Param_DESTRUCTIBLE_8_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_8_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_8_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_8_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_8_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_8_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_8_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_8_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_8_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_9 keeps the full slot set even though its sprite ID is -1.
     */
    public static final short Index_Param_DESTRUCTIBLE_9_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_9_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_9_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_9_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_9_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_9_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_9_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_9_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_9_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_10: identical slots.
     */
    public static final short Index_Param_DESTRUCTIBLE_10_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_10_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_10_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_10_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_10_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_10_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_10_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_10_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_10_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_11: identical slots.
     */
    public static final short Index_Param_DESTRUCTIBLE_11_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_11_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_11_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_11_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_11_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_11_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_11_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_11_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_11_INFO_OBJ_DIR = 15;

    /**
     * DESTRUCTIBLE_44 (class 55) uses the same slots as DESTRUCTIBLE_1 to 11.
     */
    public static final short Index_Param_DESTRUCTIBLE_44_ACTIVEPARA1 = 19;
    public static final short Index_Param_DESTRUCTIBLE_44_BELONGTO = 20;
    public static final short Index_Param_DESTRUCTIBLE_44_DROPGOODS = 21;
    public static final short Index_Param_DESTRUCTIBLE_44_DROPRATE = 22;
    public static final short Index_Param_DESTRUCTIBLE_44_HP = 23;
    public static final short Index_Param_DESTRUCTIBLE_44_ACTIVETYPE = 17;
    public static final short Index_Param_DESTRUCTIBLE_44_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DESTRUCTIBLE_44_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DESTRUCTIBLE_44_INFO_OBJ_DIR = 15;

    /**
     * The QIAN1 to QIAN4 blocks repeat the GOODS_EXPENDABLE slot numbers from 15 to 34. Only the
     * declaration order differs: BULLETID (32) is listed second.
     */
    public static final short Index_Param_QIAN1_ACTIVEPARA1 = 19;
    public static final short Index_Param_QIAN1_BULLETID = 32;
    public static final short Index_Param_QIAN1_BELONGTO = 20;
    public static final short Index_Param_QIAN1_LIVETIME = 22;
    public static final short Index_Param_QIAN1_TYPE = 21;
    public static final short Index_Param_QIAN1_PICKUPTIMES = 23;
    public static final short Index_Param_QIAN1_USETIMES = 24;
    public static final short Index_Param_QIAN1_ACTIVETYPE = 17;
    public static final short Index_Param_QIAN1_ACTIVEPARAM0 = 18;
    /**
     * The seven flags again run from 25 to 31 in the order used by the goods layouts.
     */
    public static final short Index_Param_QIAN1_DROPIFUNUSABLE = 25;
    public static final short Index_Param_QIAN1_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_QIAN1_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_QIAN1_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_QIAN1_DROPAFTERATTACKED = 29;
    public static final short Index_Param_QIAN1_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_QIAN1_PARABOLA = 31;
    public static final short Index_Param_QIAN1_PROKEY0 = 33;
    public static final short Index_Param_QIAN1_PROVALUE0 = 34;
    public static final short Index_Param_QIAN1_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_QIAN1_INFO_OBJ_DIR = 15;

    /**
     * QIAN2: identical slots to QIAN1.
     */
    public static final short Index_Param_QIAN2_ACTIVEPARA1 = 19;
    public static final short Index_Param_QIAN2_BULLETID = 32;
    public static final short Index_Param_QIAN2_BELONGTO = 20;
    public static final short Index_Param_QIAN2_LIVETIME = 22;
    public static final short Index_Param_QIAN2_TYPE = 21;
    public static final short Index_Param_QIAN2_PICKUPTIMES = 23;
    public static final short Index_Param_QIAN2_USETIMES = 24;
    public static final short Index_Param_QIAN2_ACTIVETYPE = 17;
    public static final short Index_Param_QIAN2_ACTIVEPARAM0 = 18;
    public static final short Index_Param_QIAN2_DROPIFUNUSABLE = 25;
    public static final short Index_Param_QIAN2_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_QIAN2_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_QIAN2_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_QIAN2_DROPAFTERATTACKED = 29;
    public static final short Index_Param_QIAN2_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_QIAN2_PARABOLA = 31;
    public static final short Index_Param_QIAN2_PROKEY0 = 33;
    public static final short Index_Param_QIAN2_PROVALUE0 = 34;
    public static final short Index_Param_QIAN2_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_QIAN2_INFO_OBJ_DIR = 15;

    /**
     * QIAN3: identical slots.
     */
    public static final short Index_Param_QIAN3_ACTIVEPARA1 = 19;
    public static final short Index_Param_QIAN3_BULLETID = 32;
    public static final short Index_Param_QIAN3_BELONGTO = 20;
    public static final short Index_Param_QIAN3_LIVETIME = 22;
    public static final short Index_Param_QIAN3_TYPE = 21;
    public static final short Index_Param_QIAN3_PICKUPTIMES = 23;
    public static final short Index_Param_QIAN3_USETIMES = 24;
    public static final short Index_Param_QIAN3_ACTIVETYPE = 17;
    public static final short Index_Param_QIAN3_ACTIVEPARAM0 = 18;
    public static final short Index_Param_QIAN3_DROPIFUNUSABLE = 25;
    public static final short Index_Param_QIAN3_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_QIAN3_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_QIAN3_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_QIAN3_DROPAFTERATTACKED = 29;
    public static final short Index_Param_QIAN3_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_QIAN3_PARABOLA = 31;
    public static final short Index_Param_QIAN3_PROKEY0 = 33;
    public static final short Index_Param_QIAN3_PROVALUE0 = 34;
    public static final short Index_Param_QIAN3_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_QIAN3_INFO_OBJ_DIR = 15;

    /**
     * QIAN4: identical slots.
     */
    public static final short Index_Param_QIAN4_ACTIVEPARA1 = 19;
    public static final short Index_Param_QIAN4_BULLETID = 32;
    public static final short Index_Param_QIAN4_BELONGTO = 20;
    public static final short Index_Param_QIAN4_LIVETIME = 22;
    public static final short Index_Param_QIAN4_TYPE = 21;
    public static final short Index_Param_QIAN4_PICKUPTIMES = 23;
    public static final short Index_Param_QIAN4_USETIMES = 24;
    public static final short Index_Param_QIAN4_ACTIVETYPE = 17;
    public static final short Index_Param_QIAN4_ACTIVEPARAM0 = 18;
    public static final short Index_Param_QIAN4_DROPIFUNUSABLE = 25;
    public static final short Index_Param_QIAN4_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_QIAN4_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_QIAN4_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_QIAN4_DROPAFTERATTACKED = 29;
    public static final short Index_Param_QIAN4_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_QIAN4_PARABOLA = 31;
    public static final short Index_Param_QIAN4_PROKEY0 = 33;
    public static final short Index_Param_QIAN4_PROVALUE0 = 34;
    public static final short Index_Param_QIAN4_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_QIAN4_INFO_OBJ_DIR = 15;

    /**
     * GOODS1 to GOODS8 use the same 15-to-34 layout as QIAN1. TYPE is at 21, PICKUPTIMES at 23 and
     * USETIMES at 24.
     */
    public static final short Index_Param_GOODS1_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS1_BULLETID = 32;
    public static final short Index_Param_GOODS1_BELONGTO = 20;
    public static final short Index_Param_GOODS1_LIVETIME = 22;
    public static final short Index_Param_GOODS1_TYPE = 21;
    public static final short Index_Param_GOODS1_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS1_USETIMES = 24;
    public static final short Index_Param_GOODS1_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS1_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS1_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS1_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS1_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS1_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS1_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS1_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS1_PARABOLA = 31;
    /**
     * PROKEY0 and PROVALUE0 close this layout at 33 and 34.
     */
    public static final short Index_Param_GOODS1_PROKEY0 = 33;
    public static final short Index_Param_GOODS1_PROVALUE0 = 34;
    public static final short Index_Param_GOODS1_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS1_INFO_OBJ_DIR = 15;

    /**
     * GOODS2: identical slots.
     */
    public static final short Index_Param_GOODS2_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS2_BULLETID = 32;
    public static final short Index_Param_GOODS2_BELONGTO = 20;
    public static final short Index_Param_GOODS2_LIVETIME = 22;
    public static final short Index_Param_GOODS2_TYPE = 21;
    public static final short Index_Param_GOODS2_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS2_USETIMES = 24;
    public static final short Index_Param_GOODS2_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS2_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS2_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS2_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS2_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS2_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS2_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS2_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS2_PARABOLA = 31;
    public static final short Index_Param_GOODS2_PROKEY0 = 33;
    public static final short Index_Param_GOODS2_PROVALUE0 = 34;
    public static final short Index_Param_GOODS2_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS2_INFO_OBJ_DIR = 15;

    /**
     * GOODS3: identical slots.
     */
    public static final short Index_Param_GOODS3_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS3_BULLETID = 32;
    public static final short Index_Param_GOODS3_BELONGTO = 20;
    public static final short Index_Param_GOODS3_LIVETIME = 22;
    public static final short Index_Param_GOODS3_TYPE = 21;
    public static final short Index_Param_GOODS3_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS3_USETIMES = 24;
    public static final short Index_Param_GOODS3_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS3_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS3_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS3_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS3_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS3_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS3_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS3_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS3_PARABOLA = 31;
    public static final short Index_Param_GOODS3_PROKEY0 = 33;
    public static final short Index_Param_GOODS3_PROVALUE0 = 34;
    public static final short Index_Param_GOODS3_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS3_INFO_OBJ_DIR = 15;

    /**
     * GOODS4: identical slots.
     */
    public static final short Index_Param_GOODS4_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS4_BULLETID = 32;
    public static final short Index_Param_GOODS4_BELONGTO = 20;
    public static final short Index_Param_GOODS4_LIVETIME = 22;
    public static final short Index_Param_GOODS4_TYPE = 21;
    public static final short Index_Param_GOODS4_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS4_USETIMES = 24;
    public static final short Index_Param_GOODS4_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS4_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS4_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS4_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS4_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS4_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS4_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS4_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS4_PARABOLA = 31;
    public static final short Index_Param_GOODS4_PROKEY0 = 33;
    public static final short Index_Param_GOODS4_PROVALUE0 = 34;
    public static final short Index_Param_GOODS4_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS4_INFO_OBJ_DIR = 15;

    /**
     * GOODS5: identical slots.
     */
    public static final short Index_Param_GOODS5_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS5_BULLETID = 32;
    public static final short Index_Param_GOODS5_BELONGTO = 20;
    public static final short Index_Param_GOODS5_LIVETIME = 22;
    public static final short Index_Param_GOODS5_TYPE = 21;
    public static final short Index_Param_GOODS5_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS5_USETIMES = 24;
    public static final short Index_Param_GOODS5_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS5_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS5_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS5_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS5_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS5_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS5_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS5_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS5_PARABOLA = 31;
    public static final short Index_Param_GOODS5_PROKEY0 = 33;
    public static final short Index_Param_GOODS5_PROVALUE0 = 34;
    public static final short Index_Param_GOODS5_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS5_INFO_OBJ_DIR = 15;

    /**
     * GOODS6: identical slots.
     */
    public static final short Index_Param_GOODS6_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS6_BULLETID = 32;
    public static final short Index_Param_GOODS6_BELONGTO = 20;
    public static final short Index_Param_GOODS6_LIVETIME = 22;
    public static final short Index_Param_GOODS6_TYPE = 21;
    public static final short Index_Param_GOODS6_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS6_USETIMES = 24;
    public static final short Index_Param_GOODS6_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS6_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS6_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS6_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS6_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS6_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS6_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS6_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS6_PARABOLA = 31;
    public static final short Index_Param_GOODS6_PROKEY0 = 33;
    public static final short Index_Param_GOODS6_PROVALUE0 = 34;
    public static final short Index_Param_GOODS6_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS6_INFO_OBJ_DIR = 15;

    /**
     * GOODS7: identical slots.
     */
    public static final short Index_Param_GOODS7_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS7_BULLETID = 32;
    public static final short Index_Param_GOODS7_BELONGTO = 20;
    public static final short Index_Param_GOODS7_LIVETIME = 22;
    public static final short Index_Param_GOODS7_TYPE = 21;
    public static final short Index_Param_GOODS7_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS7_USETIMES = 24;
    public static final short Index_Param_GOODS7_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS7_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS7_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS7_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS7_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS7_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS7_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS7_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS7_PARABOLA = 31;
    public static final short Index_Param_GOODS7_PROKEY0 = 33;
    public static final short Index_Param_GOODS7_PROVALUE0 = 34;
    public static final short Index_Param_GOODS7_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS7_INFO_OBJ_DIR = 15;

    /**
     * GOODS8 ends the run of goods-style blocks that use the 15-to-34 layout.
     */
    public static final short Index_Param_GOODS8_ACTIVEPARA1 = 19;
    public static final short Index_Param_GOODS8_BULLETID = 32;
    public static final short Index_Param_GOODS8_BELONGTO = 20;
    public static final short Index_Param_GOODS8_LIVETIME = 22;
    public static final short Index_Param_GOODS8_TYPE = 21;
    public static final short Index_Param_GOODS8_PICKUPTIMES = 23;
    public static final short Index_Param_GOODS8_USETIMES = 24;
    public static final short Index_Param_GOODS8_ACTIVETYPE = 17;
    public static final short Index_Param_GOODS8_ACTIVEPARAM0 = 18;
    public static final short Index_Param_GOODS8_DROPIFUNUSABLE = 25;
    public static final short Index_Param_GOODS8_RESETPICKUPIFUNUSABLE = 26;
    public static final short Index_Param_GOODS8_CANTHROWDIRECTLY = 27;
    public static final short Index_Param_GOODS8_CANSUPPLYUSETIMES = 28;
    public static final short Index_Param_GOODS8_DROPAFTERATTACKED = 29;
    public static final short Index_Param_GOODS8_RESETPICKUPAFTERDROPED = 30;
    public static final short Index_Param_GOODS8_PARABOLA = 31;
    public static final short Index_Param_GOODS8_PROKEY0 = 33;
    public static final short Index_Param_GOODS8_PROVALUE0 = 34;
    public static final short Index_Param_GOODS8_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_GOODS8_INFO_OBJ_DIR = 15;

	/**
	 * AUTOBIKE uses the E_/B_ slot numbers from 15 to 48, with ACTIVEPARAM0 listed first and no
	 * separate ACTIVEPARAM0 line later.
	 */
	public static final short Index_Param_AUTOBIKE_ACTIVEPARAM0 = 18;
    public static final short Index_Param_AUTOBIKE_ACTIVEPARA1 = 19;
    public static final short Index_Param_AUTOBIKE_MAXHP = 25;
    public static final short Index_Param_AUTOBIKE_PHYSICSATTACK = 26;
    public static final short Index_Param_AUTOBIKE_DEFENCERATE = 27;
    public static final short Index_Param_AUTOBIKE_FALLHP = 28;
    public static final short Index_Param_AUTOBIKE_SEEW = 29;
    public static final short Index_Param_AUTOBIKE_SEEH = 30;
    public static final short Index_Param_AUTOBIKE_AFOULW = 31;
    public static final short Index_Param_AUTOBIKE_AFOULH = 32;
    public static final short Index_Param_AUTOBIKE_ATTACKW = 33;
    public static final short Index_Param_AUTOBIKE_ATTACKH = 34;
    public static final short Index_Param_AUTOBIKE_JUMPW = 35;
    public static final short Index_Param_AUTOBIKE_JUMPH = 36;
    public static final short Index_Param_AUTOBIKE_RUNW = 37;
    public static final short Index_Param_AUTOBIKE_RUNH = 38;
    public static final short Index_Param_AUTOBIKE_SHOOTW = 39;
    public static final short Index_Param_AUTOBIKE_SHOOTH = 40;
    public static final short Index_Param_AUTOBIKE_CHASERATE = 41;
    public static final short Index_Param_AUTOBIKE_JUMPRATE = 42;
    public static final short Index_Param_AUTOBIKE_RUNRATE = 43;
    public static final short Index_Param_AUTOBIKE_SHOOTRATE = 46;
    public static final short Index_Param_AUTOBIKE_ATTACKRATE = 45;
    public static final short Index_Param_AUTOBIKE_AFOULRATE = 44;
    /**
     * Like the E_ kinds, AUTOBIKE ends at INITSTATE 48 and has no slot 49.
     */
    public static final short Index_Param_AUTOBIKE_MOVETYPE = 47;
    public static final short Index_Param_AUTOBIKE_INITSTATE = 48;
    public static final short Index_Param_AUTOBIKE_SHOWPATH = 23;
    public static final short Index_Param_AUTOBIKE_BULLETID = 24;
    public static final short Index_Param_AUTOBIKE_BELONGTO = 20;
    public static final short Index_Param_AUTOBIKE_DROPGOODS = 21;
    public static final short Index_Param_AUTOBIKE_DROPRATE = 22;
    public static final short Index_Param_AUTOBIKE_ACTIVETYPE = 17;
    public static final short Index_Param_AUTOBIKE_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_AUTOBIKE_INFO_OBJ_DIR = 15;
    
    /**
     * The three DINOSUAR layouts span slots 15 to 24 with identical numbers. Slots 21 to 23 hold
     * MAXHP, PHYSICSATTACK and DEFENCERATE: four slots lower than in the E_ layout for MAXHP and
     * PHYSICSATTACK, and DEFENCERATE at 23 instead of 27.
     */
    public static final short Index_Param_DINOSUAR01_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DINOSUAR01_ACTIVEPARA1 = 19;
    public static final short Index_Param_DINOSUAR01_BELONGTO = 20;
    public static final short Index_Param_DINOSUAR01_ACTIVETYPE = 17;
    public static final short Index_Param_DINOSUAR01_MAXHP = 21;
    public static final short Index_Param_DINOSUAR01_PHYSICSATTACK = 22;
    public static final short Index_Param_DINOSUAR01_DEFENCERATE = 23;
    /**
     * REDORGREEN at 24 is the last DINOSUAR slot. The same slot is BULLETID in the E_ layout,
     * DRIVE for ROLE and USETIMES for goods.
     */
    public static final short Index_Param_DINOSUAR01_REDORGREEN = 24;
    public static final short Index_Param_DINOSUAR01_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DINOSUAR01_INFO_OBJ_DIR = 15;
    
    /**
     * DINOSUAR02: same slots as DINOSUAR01.
     */
    public static final short Index_Param_DINOSUAR02_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DINOSUAR02_ACTIVEPARA1 = 19;
    public static final short Index_Param_DINOSUAR02_BELONGTO = 20;
    public static final short Index_Param_DINOSUAR02_ACTIVETYPE = 17;
    public static final short Index_Param_DINOSUAR02_MAXHP = 21;
    public static final short Index_Param_DINOSUAR02_PHYSICSATTACK = 22;
    public static final short Index_Param_DINOSUAR02_DEFENCERATE = 23;
    public static final short Index_Param_DINOSUAR02_REDORGREEN = 24;
    public static final short Index_Param_DINOSUAR02_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DINOSUAR02_INFO_OBJ_DIR = 15;
    
    /**
     * DINOSUAR03: same slots, although its class ID (50) is the lowest of the three.
     */
    public static final short Index_Param_DINOSUAR03_ACTIVEPARAM0 = 18;
    public static final short Index_Param_DINOSUAR03_ACTIVEPARA1 = 19;
    public static final short Index_Param_DINOSUAR03_BELONGTO = 20;
    public static final short Index_Param_DINOSUAR03_ACTIVETYPE = 17;
    public static final short Index_Param_DINOSUAR03_MAXHP = 21;
    public static final short Index_Param_DINOSUAR03_PHYSICSATTACK = 22;
    public static final short Index_Param_DINOSUAR03_DEFENCERATE = 23;
    public static final short Index_Param_DINOSUAR03_REDORGREEN = 24;
    public static final short Index_Param_DINOSUAR03_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_DINOSUAR03_INFO_OBJ_DIR = 15;
    
    /**
     * The HELICOPTER layout spans 15 to 34. After the shared slots 15 to 20, it holds gun and
     * rocket settings at 21 to 26 and four path/rate pairs at 27 to 34.
     */
    public static final short Index_Param_HELICOPTER_ACTIVEPARAM0 = 18;
    public static final short Index_Param_HELICOPTER_ACTIVEPARA1 = 19;
    public static final short Index_Param_HELICOPTER_BELONGTO = 20;
    public static final short Index_Param_HELICOPTER_ACTIVETYPE = 17;
    public static final short Index_Param_HELICOPTER_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_HELICOPTER_INFO_OBJ_DIR = 15;
    /**
     * MAX_HP is spelled with an underscore here, unlike MAXHP elsewhere, but it uses slot 21 like
     * ROLE and the DINOSUAR kinds.
     */
    public static final short Index_Param_HELICOPTER_MAX_HP = 21;
    public static final short Index_Param_HELICOPTER_REDRESS_SPEED = 22;
    /**
     * MACHINEGUN_RATE (23) comes before MACHINEGUN_POWER (24).
     */
    public static final short Index_Param_HELICOPTER_MACHINEGUN_RATE = 23;
    public static final short Index_Param_HELICOPTER_MACHINEGUN_POWER = 24;
    /**
     * ROCKET_POWER is 26 and ROCKET_RATE 25, so rocket fields also follow a rate-then-power slot
     * order, even though POWER is declared first.
     */
    public static final short Index_Param_HELICOPTER_ROCKET_POWER = 26;
    public static final short Index_Param_HELICOPTER_ROCKET_RATE = 25;
    /**
     * Path n sits at slot 25 + 2n and its rate at 26 + 2n. For example, n = 3 gives PATH_3 at 31
     * and PATH_3_RATE at 32; n = 4 gives 33 and 34.
     */
    public static final short Index_Param_HELICOPTER_PATH_1 = 27;
    public static final short Index_Param_HELICOPTER_PATH_2 = 29;
    public static final short Index_Param_HELICOPTER_PATH_3 = 31;
    public static final short Index_Param_HELICOPTER_PATH_4 = 33;
    /**
     * Each _RATE is exactly one slot after its PATH_ constant, although the rates are declared as
     * a separate group.
     */
    public static final short Index_Param_HELICOPTER_PATH_1_RATE = 28;
    public static final short Index_Param_HELICOPTER_PATH_2_RATE = 30;
    public static final short Index_Param_HELICOPTER_PATH_3_RATE = 32;
    public static final short Index_Param_HELICOPTER_PATH_4_RATE = 34;
    
    /**
     * B_22 repeats the E_/B_ slot numbers from 15 to 48. For example, MAXHP is 25 here, just as
     * for B_1.
     */
    public static final short Index_Param_B_22_ACTIVEPARA1 = 19;
    public static final short Index_Param_B_22_MAXHP = 25;
    public static final short Index_Param_B_22_PHYSICSATTACK = 26;
    public static final short Index_Param_B_22_DEFENCERATE = 27;
    public static final short Index_Param_B_22_FALLHP = 28;
    public static final short Index_Param_B_22_SEEW = 29;
    public static final short Index_Param_B_22_SEEH = 30;
    public static final short Index_Param_B_22_AFOULW = 31;
    public static final short Index_Param_B_22_AFOULH = 32;
    public static final short Index_Param_B_22_ATTACKW = 33;
    public static final short Index_Param_B_22_ATTACKH = 34;
    public static final short Index_Param_B_22_JUMPW = 35;
    public static final short Index_Param_B_22_JUMPH = 36;
    public static final short Index_Param_B_22_RUNW = 37;
    public static final short Index_Param_B_22_RUNH = 38;
    public static final short Index_Param_B_22_SHOOTW = 39;
    public static final short Index_Param_B_22_SHOOTH = 40;
    public static final short Index_Param_B_22_CHASERATE = 41;
    public static final short Index_Param_B_22_JUMPRATE = 42;
    public static final short Index_Param_B_22_RUNRATE = 43;
    public static final short Index_Param_B_22_SHOOTRATE = 46;
    public static final short Index_Param_B_22_ATTACKRATE = 45;
    public static final short Index_Param_B_22_AFOULRATE = 44;
    /**
     * MOVETYPE and INITSTATE close B_22's layout at 47 and 48; no B_22 constant goes past slot 48.
     */
    public static final short Index_Param_B_22_MOVETYPE = 47;
    public static final short Index_Param_B_22_INITSTATE = 48;
    public static final short Index_Param_B_22_SHOWPATH = 23;
    public static final short Index_Param_B_22_BULLETID = 24;
    public static final short Index_Param_B_22_BELONGTO = 20;
    public static final short Index_Param_B_22_DROPGOODS = 21;
    public static final short Index_Param_B_22_DROPRATE = 22;
    public static final short Index_Param_B_22_ACTIVETYPE = 17;
    public static final short Index_Param_B_22_ACTIVEPARAM0 = 18;
    public static final short Index_Param_B_22_INFO_OBJ_FACE_DIR = 16;
    public static final short Index_Param_B_22_INFO_OBJ_DIR = 15;

}
