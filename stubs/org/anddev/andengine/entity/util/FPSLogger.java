package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Engine stand-in (not AndEngine itself): logs the frames per second every five seconds.
 */
public class FPSLogger implements IUpdateHandler {

	private static final float INTERVAL_SECONDS = 5;

	private float mSecondsElapsed = 0;
	private int mFrames = 0;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
		if (this.mSecondsElapsed >= INTERVAL_SECONDS) {
			// Only the average is logged, unlike AndEngine's logger, which also reports the
			// shortest and longest frame.
			Log.d("AndEngine", "FPS: " + this.mFrames / this.mSecondsElapsed);
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFrames = 0;
	}
}
