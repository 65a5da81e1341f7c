/*
 * Plays looping background music and short sound effects from the app's assets. The constructor
 * registers every id with its asset path in a table keyed by the id's string form. Effects are
 * loaded into a SoundPool when they are registered, while music opens a new MediaPlayer each time
 * it is played. The music and sound flags gate playback. StopMusic and PauseMusic both release the
 * player, and ResumnMusic replays the last music id from its start.
 */
package game;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.Hashtable;

import renbera.lcdui.DisplayImpl;

public class SoundManager {
	public boolean mIsMusicOn = true;
	public boolean mIsSoundOn = true;
	public int mCurMusicId = -1;
	public static final byte TYPE_MUSIC = 0;
	public static final byte TYPE_SOUND = 1;
	/**
	 * Keys are String.valueOf(id), so any lookup has to convert the int the same way or it will
	 * miss.
	 */
	Hashtable mSoundTable = new Hashtable();
	MediaPlayer mPlayerMusic;
	/**
	 * Allows up to 10 effects to sound at once, on the music audio stream.
	 */
	SoundPool mPlayerSound = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

	public SoundManager() {
		InitByWorker();
	}

	/**
	 * A later put with the same id string replaces the earlier entry.
	 */
	public void InitByWorker() {
		SoundStruct mTempStruct = new SoundStruct(this, SoundID.MUSIC_MENU,
				TYPE_MUSIC, "music/menu.mp3");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);
		mTempStruct =new SoundStruct(this, SoundID.MUSIC_S_SENLING,
				TYPE_MUSIC, "music/sence.mp3");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);
		mTempStruct =new SoundStruct(this, SoundID.SOUND_ATTACK, TYPE_SOUND,
				"music/attack_frame.mp3");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);
		mTempStruct =new SoundStruct(this, SoundID.SOUND_SKILL_LIANCI, TYPE_SOUND,
				"music/skill_lianci.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);
		mTempStruct =new SoundStruct(this, SoundID.SOUND_SKILL_ZHUAN, TYPE_SOUND,
				"music/skill_zhuan.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);
		mTempStruct =new SoundStruct(this, SoundID.SOUND_SKILL_YU,
				TYPE_SOUND, "music/skill_yu.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);

		mTempStruct =new SoundStruct(this, SoundID.SOUND_SKILL_OTHER, TYPE_SOUND,
				"music/skill_other.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);
		mTempStruct =new SoundStruct(this, SoundID.SOUND_XUANZE, TYPE_SOUND,
				"music/select.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);
		mTempStruct =new SoundStruct(this, SoundID.SOUND_BACK, TYPE_SOUND,
				"music/queding.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);
		
		mTempStruct =new SoundStruct(this, SoundID.SOUND_HURT, TYPE_SOUND,
				"music/hurt.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);		
		mTempStruct =new SoundStruct(this, SoundID.SOUND_DEFENCE, TYPE_SOUND,
				"music/enemy_defence.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);		
		mTempStruct =new SoundStruct(this, SoundID.SOUND_TANCHU, TYPE_SOUND,
				"music/chengjiu_tanchu.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);		
		mTempStruct =new SoundStruct(this, SoundID.SOUND_ERROR, TYPE_SOUND,
				"music/error.wav");
		mSoundTable.put(mTempStruct.mSId, mTempStruct);		

	}

	/**
	 * Ids with no entry are ignored. Music replaces the current track and loops. Effects play at
	 * full volume on both channels, with priority 0, no loop and normal rate.
	 */
	public void PlaySound(int id) {
		String vId = String.valueOf(id);
		if (mSoundTable.containsKey(vId)) {
			SoundStruct vStruct = (SoundStruct) (mSoundTable.get(vId));
			if (vStruct.mType == TYPE_MUSIC) {
				if (mIsMusicOn)// 为true时，即不是静音按钮点击时，才播放
				{
					// Only one music track exists at a time; the previous player is released before
					// a new one replaces it.
					if (mPlayerMusic != null) {
						mPlayerMusic.release();
						mPlayerMusic = null;
					}
					mPlayerMusic = new MediaPlayer();
					// The id is stored before the asset is opened, so it is kept even if opening
					// fails, and ResumnMusic will try that track again.
					mCurMusicId = vStruct.mId;
					try {
						AssetFileDescriptor afd = DisplayImpl.getInstance().res.getAssets().openFd(vStruct.mPath);
						mPlayerMusic.setDataSource(
								afd.getFileDescriptor(),
								afd.getStartOffset(), afd.getLength());
						
						mPlayerMusic.prepare();
						mPlayerMusic.setLooping(true);
						mPlayerMusic.start();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else// 音效
			{
				if (mIsSoundOn)// 为true时，即不是静音按钮点击时，才播放
				{
					mPlayerSound.play(vStruct.mSysId, 1.0F, 1.0F, 0, 0, 1.0F);

				}
			}
		}
	}

	/**
	 * Only clears the flag, so effects already playing finish; later effect requests are skipped
	 * until mIsSoundOn is set true again.
	 */
	public void StopSound() {
		mIsSoundOn = false;
	}

	/**
	 * Clears the music flag as well, so music requests do nothing afterward until mIsMusicOn is
	 * set true again.
	 */
	public void StopMusic() {
		mIsMusicOn = false;
		if (mPlayerMusic != null) {
			mPlayerMusic.release();
			mPlayerMusic = null;
		}
	}

	/**
	 * Leaves mIsMusicOn set, so ResumnMusic can restart the track; because the player is released,
	 * the track restarts from the beginning.
	 */
	public void PauseMusic() {
		if (mPlayerMusic != null) {
			mPlayerMusic.release();
			mPlayerMusic = null;
		}
	}

	/**
	 * Before any music has played, mCurMusicId is -1 and no entry has the key "-1", so nothing
	 * happens.
	 */
	public void ResumnMusic() {
		PlaySound(mCurMusicId);
	}

	/**
	 * Holds one registered entry. mSysId is -1 for music and the SoundPool sample id for effects.
	 */
	public class SoundStruct {
		public int mId;
		public byte mType;
		public int mSysId;
		public String mPath;
		public String mSId;

		public SoundStruct(SoundManager mManager, int id, byte type,
				String filePath) {
			mId = id;
			mType = type;
			mPath = filePath;
			mSId = String.valueOf(mId);
			if (type == TYPE_MUSIC) {
				mSysId = -1;
			} else {
				// SoundPool loads samples asynchronously, so an effect played right after startup
				// may be silent until its load completes.
				try {
					AssetFileDescriptor afd = DisplayImpl.getInstance().res.getAssets().openFd(mPath);
					mSysId =  mManager.mPlayerSound.load(afd, 1);
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
}
