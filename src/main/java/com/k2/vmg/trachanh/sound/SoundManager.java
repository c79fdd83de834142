/*
 * Plays short raw sounds through one lazily built SoundPool shared by every call. restoreState
 * reads the on/off flag from preferences and setSoundOn saves it; playSound returns at once while
 * the flag is off. Each resource is loaded once and its sample id is cached in loaded. The first
 * request only starts loading, and the load listener plays the sample once loading succeeds.
 */
package com.k2.vmg.trachanh.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.k2.vmg.trachanh.SharePreferenceManager;

import java.util.HashMap;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Short game sounds (res/raw) played through one SoundPool; all silent when the sound setting is off.
 */
public class SoundManager {
	private static final String KEY_SOUND = "sound_on";
	/**
	 * Defaults to on until restoreState runs, so sounds can play before the setting is loaded.
	 */
	private static boolean soundOn = true;
	private static SoundPool pool;
	private static final HashMap<Integer, Integer> loaded = new HashMap<Integer, Integer>();

	/** Loads the sound on/off setting. */
	public static void restoreState(Context context) {
		soundOn = SharePreferenceManager.getDefaults(KEY_SOUND, context, true);
	}

	public static boolean isSoundOn() {
		return soundOn;
	}

	public static void setSoundOn(Context context, boolean on) {
		soundOn = on;
		SharePreferenceManager.setDefaults(KEY_SOUND, on, context);
	}

	public static synchronized void playSound(Context context, int rawRes) {
		if (!soundOn)
			return;
		if (pool == null) {
			// Up to six samples can sound at once, on the music audio stream.
			pool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					// Status 0 means the load succeeded; the listener plays every newly loaded
					// sample, which is how the first request for a sound is heard.
					if (status == 0)
						soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
				}
			});
		}
		Integer id = loaded.get(rawRes);
		if (id == null)
			loaded.put(rawRes, pool.load(context.getApplicationContext(), rawRes, 1)); // plays when loaded
		else
			pool.play(id, 1f, 1f, 1, 0, 1f);
	}

	public static void playSoundBoLuot(Context context) {
		playSound(context, R.raw.bo_luot);
	}

	public static void playSoundPokerXembai(Context context) {
		playSound(context, R.raw.xem_bai);
	}

	public static void playSoundChiaBai(Context context) {
		playSound(context, R.raw.deal_card);
	}

	public static void playSoundLatBai(Context context) {
		playSound(context, R.raw.lat_bai);
	}

	public static void playSoundWin(Context context) {
		playSound(context, R.raw.win);
	}

	public static void playSoundLose(Context context) {
		playSound(context, R.raw.lose);
	}

	public static void playSoundShowWin(Context context) {
		playSound(context, R.raw.show_win);
	}

	public static void playSoundPokerFold(Context context) {
		playSound(context, R.raw.fold);
	}

	public static void playSoundPokerOnDealCard(Context context) {
		playSound(context, R.raw.deal_card);
	}

	public static void playSoundPokerOnMainPot(Context context) {
		playSound(context, R.raw.chip);
	}

	public static void playSoundPokerOpenCard(Context context) {
		playSound(context, R.raw.lat_bai);
	}
}
