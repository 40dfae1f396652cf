package org.anddev.andengine.engine.camera.hud.controls;

import android.os.SystemClock;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Engine stand-in (not AndEngine itself): an on-screen stick that also reports a click, a touch on
 * it released within onControlClickMaxTimeMilliseconds.
 */
public class AnalogOnScreenControl extends BaseOnScreenControl {

	private final long mOnControlClickMaxTimeMilliseconds;
	private final IAnalogOnScreenControlListener mAnalogOnScreenControlListener;
	private long mDownTime;

	public AnalogOnScreenControl(final float pX, final float pY, final Camera pCamera,
			final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion,
			final float pTimeBetweenUpdates, final long pOnControlClickMaxTimeMilliseconds,
			final IAnalogOnScreenControlListener pAnalogOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates,
				pAnalogOnScreenControlListener);
		this.mOnControlClickMaxTimeMilliseconds = pOnControlClickMaxTimeMilliseconds;
		this.mAnalogOnScreenControlListener = pAnalogOnScreenControlListener;
	}

	/**
	 * Only the click is added here; the knob keeps the base class's per-axis clamp. A corner touch
	 * therefore reports 1, 1, where AndEngine's analog control limits the knob to a circle, about
	 * 0.71, 0.71.
	 */
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if (handled && pSceneTouchEvent.isActionDown()) {
			this.mDownTime = SystemClock.uptimeMillis();
		} else if (handled && pSceneTouchEvent.isActionUp()
				&& SystemClock.uptimeMillis() - this.mDownTime <= this.mOnControlClickMaxTimeMilliseconds) {
			this.mAnalogOnScreenControlListener.onControlClick(this);
		}
		return handled;
	}

	public interface IAnalogOnScreenControlListener extends BaseOnScreenControl.IOnScreenControlListener {

		void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}
}
