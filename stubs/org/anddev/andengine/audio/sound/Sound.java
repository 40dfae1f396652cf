package org.anddev.andengine.audio.sound;

/**
 * Engine stand-in (not AndEngine itself): a sound loaded into the engine's SoundPool.
 */
public class Sound {

	private final SoundManager mSoundManager;
	private final int mSoundID;

	public Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		this.mSoundManager.getSoundPool().play(this.mSoundID, 1, 1, 1, 0, 1);
	}
}
