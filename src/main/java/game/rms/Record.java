/*
 * Stores and restores game statistics held in static CGame fields, with each group of fields kept
 * as its own named entry through the RecordNew singleton. A save method opens a write session with
 * startSaveData, writes its fields in a fixed order and commits them with endSaveData. A load
 * method first calls checkSaveData, then reads the same fields back in the same order and types.
 * When no entry exists, the CGame values are left untouched. loadLoadableRecord loads four groups,
 * while the game record and the challenge-open flags are loaded only by their own methods.
 */
package game.rms;

import game.CGame;

public class Record {
	/**
	 * Each constant is a separate store name, so the groups never overwrite one another's data.
	 */
	public static final String RECORD_STUDY_OVER = "SanGuo_studyOver";
	public static final String RECORD_STORY_RECORD = "SanGuo_StoryRecord";
	public static final String RECORD_CHALLENGE_RECORD = "SanGuo_ChallengeRecord";
	public static final String RECORD_PK_RECORD = "SanGuo_PKRecord";
	public static final String RECORD_GAME_RECORD = "SanGuo_GameRecord";
	public static final String RECORD_ChallengeOpen_RECORD="SanGuo_ChallengOpenRecord";//挑战开的开启

	/**
	 * Only these four groups are restored here; loadGameRecord and loadChOpenRecord must be called
	 * separately.
	 */
	public static void loadLoadableRecord() {
		loadStudyOver();
		loadStoryRecord();
		loadPKRecord();
		loadChallengeRecord();
	}

	public static void saveStudyOver() {
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECORD_STUDY_OVER);
		r.save(CGame.isStudyOver);
		r.endSaveData();
	}

	public static void loadStudyOver() {
		RecordNew r = RecordNew.getInstance();
		if (r.checkSaveData(RECORD_STUDY_OVER)) {
			r.startLoadData(RECORD_STUDY_OVER);
			CGame.isStudyOver = r.readBoolean();
			r.endLoadData();
		}
	}

	public static void saveStoryRecord() {
		RecordNew r = RecordNew.getInstance();
		
		r.startSaveData(RECORD_STORY_RECORD);
		// loadStoryRecord reads these back as int, int, long, int, int, int, so each field's type
		// must select the matching save overload; reordering either side shifts every later value.
		r.save(CGame.lastKillEnemyCount);
		r.save(CGame.lastHurtCount);
		r.save(CGame.lastPassTime);
		r.save(CGame.lastDouHitCount);
		r.save(CGame.bestDouHit);
		r.save(CGame.lastScore);
		r.endSaveData();
	}

	public static void loadStoryRecord() {
		RecordNew r = RecordNew.getInstance();
		if (r.checkSaveData(RECORD_STORY_RECORD)) {
			r.startLoadData(RECORD_STORY_RECORD);
			// If the stored entry is shorter than expected, the remaining reads yield 0 because
			// RecordNew swallows read failures.
			CGame.lastKillEnemyCount = r.readInt();
			CGame.lastHurtCount = r.readInt();
			CGame.lastPassTime = r.readLong();
			CGame.lastDouHitCount = r.readInt();
			CGame.bestDouHit = r.readInt();
			CGame.lastScore = r.readInt();
			r.endLoadData();
		}
	}

	public static void saveChallengeRecord() {
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECORD_CHALLENGE_RECORD);
		// The count of 7 is fixed and must match loadChallengeRecord; each index writes its six
		// values together, so with the types the loader reads, index i takes 28 bytes (five ints
		// plus one long) and the whole entry takes 196.
		for (int i = 0; i < 7; i++) {
			r.save(CGame.challengeKillEnemyCount[i]);
			r.save(CGame.challengeTime[i]);
			r.save(CGame.challengeDouHitCount[i]);
			r.save(CGame.challengeBestDouHit[i]);
			r.save(CGame.challengeDie[i]);
			r.save(CGame.challengeLastRecord[i]);
		}
		r.endSaveData();
	}

	public static void loadChallengeRecord() {
		RecordNew r = RecordNew.getInstance();
		if (r.checkSaveData(RECORD_CHALLENGE_RECORD)) {
			r.startLoadData(RECORD_CHALLENGE_RECORD);
			for (int i = 0; i < 7; i++) {
				CGame.challengeKillEnemyCount[i] = r.readInt();
				// challengeTime is the only long in each group; reading it as an int would
				// misalign every following field.
				CGame.challengeTime[i] = r.readLong();
				CGame.challengeDouHitCount[i] = r.readInt();
				CGame.challengeBestDouHit[i] = r.readInt();
				CGame.challengeDie[i] = r.readInt();
				CGame.challengeLastRecord[i] = r.readInt();
			}
			r.endLoadData();
		}
	}

	public static void savePKRecord() {
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECORD_PK_RECORD);
		// There are 3 slots, each one long followed by four ints (24 bytes), giving 72 bytes in
		// all; the loader must use the same count and order.
		for (int i = 0; i < 3; i++) {
			r.save(CGame.pkTime[i]);
			r.save(CGame.pkDouHitCount[i]);
			r.save(CGame.pkBestDouHit[i]);
			r.save(CGame.pkBeHurtCount[i]);
			r.save(CGame.pkLastRecord[i]);
		}
		r.endSaveData();
	}

	public static void loadPKRecord() {
		RecordNew r = RecordNew.getInstance();
		if (r.checkSaveData(RECORD_PK_RECORD)) {
			r.startLoadData(RECORD_PK_RECORD);
			for (int i = 0; i < 3; i++) {
				CGame.pkTime[i] = r.readLong();
				CGame.pkDouHitCount[i] = r.readInt();
				CGame.pkBestDouHit[i] = r.readInt();
				CGame.pkBeHurtCount[i] = r.readInt();
				CGame.pkLastRecord[i] = r.readInt();
			}
			r.endLoadData();
		}
	}

	public static void saveGameRecord() {
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECORD_GAME_RECORD);
		// These are three ints, read back as ints by loadGameRecord.
		r.save(CGame.gameAllKillEnemy);
		r.save(CGame.gameBestDouHit);
		r.save(CGame.gameHeroDie);

		r.endSaveData();
	}

	public static void loadGameRecord() {
		RecordNew r = RecordNew.getInstance();
		if (r.checkSaveData(RECORD_GAME_RECORD)) {
			r.startLoadData(RECORD_GAME_RECORD);
			CGame.gameAllKillEnemy = r.readInt();
			CGame.gameBestDouHit = r.readInt();
			CGame.gameHeroDie = r.readInt();
			r.endLoadData();
		}
	}
	/**
	 * 保存挑战开的开启
	 */
	public static void saveChOpenRecord(){
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECORD_ChallengeOpen_RECORD);
		// The flag count comes from the array's current length, and the loader uses the length at
		// load time; a longer array reading an older, shorter entry gets false for the extra
		// flags.
		for(int i=0;i<CGame.isCHOpen.length;i++)
			r.save(CGame.isCHOpen[i]);
		r.endSaveData();
	}
	
	/**
	 * 取得挑战开的状态
	 */
	public static void loadChOpenRecord(){
		RecordNew r = RecordNew.getInstance();
		if(r.checkSaveData(RECORD_ChallengeOpen_RECORD)){
			r.startLoadData(RECORD_ChallengeOpen_RECORD);
			// Missing booleans read as false, so any challenge not found in the entry comes out
			// closed.
			for(int i=0;i<CGame.isCHOpen.length;i++)
				CGame.isCHOpen[i]=r.readBoolean();
			r.endLoadData();
		}
	}
}
