package com.brabelix.armyfederation;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * It is a service which plays sound in background until it is stopped
 */
public class SoundService extends Service {

	/**
	 * Static, so activities can query playback through isMediaPlaying without binding.
	 */
	private static MediaPlayer bgMusic;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Each start replaces the previous player, releasing it first; callers check
		// isMediaPlaying first so that music already playing does not start over.
		if (bgMusic != null) {
			bgMusic.release();
		}
		bgMusic = MediaPlayer.create(this, R.raw.bg);
		bgMusic.setLooping(true);
		bgMusic.start();
	}

	/**
	 * called to know whether media is playing or not.
	 * 
	 * @return true if the media is playing otherwise false
	 */
	public static boolean isMediaPlaying() {

		if (bgMusic != null) {
			return bgMusic.isPlaying();
		} else {
			return false;
		}
	}

	@Override
	public void onDestroy() {
		bgMusic.stop();
		bgMusic.release();
		// Cleared so isMediaPlaying reports false after release.
		bgMusic = null;
		super.onDestroy();
	}
}
