package org.anddev.andengine.engine.camera.hud.controls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Engine stand-in (not AndEngine itself): a knob over a base, placed in camera coordinates. A touch
 * that goes down on the base moves the knob and is held until it goes up; while held, the listener
 * gets the knob's offset from the base centre, -1..1 on each axis, every timeBetweenUpdates
 * seconds. Release re-centres the knob and reports 0, 0.
 */
public abstract class BaseOnScreenControl extends HUD {

	private final Camera mCamera;
	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private final float mTimeBetweenUpdates;
	private final IOnScreenControlListener mOnScreenControlListener;

	private boolean mHeld = false;
	private float mValueX = 0, mValueY = 0;
	private float mSecondsSinceUpdate = 0;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera,
			final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion,
			final float pTimeBetweenUpdates, final IOnScreenControlListener pOnScreenControlListener) {
		this.mCamera = pCamera;
		this.mTimeBetweenUpdates = pTimeBetweenUpdates;
		this.mOnScreenControlListener = pOnScreenControlListener;
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion);
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.refreshControlKnobPosition();
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	public Sprite getControlKnob() {
		return this.mControlKnob;
	}

	public void refreshControlKnobPosition() {
		final float[] center = this.mControlBase.getSceneCenterCoordinates();
		final float radius = this.mControlBase.getWidthScaled() / 2;
		this.mControlKnob.setPosition(center[0] + this.mValueX * radius - this.mControlKnob.getWidth() / 2,
				center[1] + this.mValueY * radius - this.mControlKnob.getHeight() / 2);
	}

	/**
	 * The touch comes in the scene's coordinates and is taken in the camera's.
	 */
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (!this.isVisible()) {
			return false;
		}
		final float x = pSceneTouchEvent.getX() - this.mCamera.getMinX();
		final float y = pSceneTouchEvent.getY() - this.mCamera.getMinY();
		if (pSceneTouchEvent.isActionDown()) {
			// Pointer ids are not tracked here. AndEngine's control follows only the finger that
			// grabbed it.
			this.mHeld = this.mControlBase.contains(x, y);
			this.mSecondsSinceUpdate = 0;
		}
		if (!this.mHeld) {
			return false;
		}
		if (pSceneTouchEvent.isActionUp()) {
			this.mHeld = false;
			this.setValue(0, 0);
			this.mOnScreenControlListener.onControlChange(this, 0, 0);
		} else {
			final float[] center = this.mControlBase.getSceneCenterCoordinates();
			final float radius = this.mControlBase.getWidthScaled() / 2;
			this.setValue((x - center[0]) / radius, (y - center[1]) / radius);
		}
		return true;
	}

	private void setValue(final float pValueX, final float pValueY) {
		this.mValueX = Math.max(-1, Math.min(1, pValueX));
		this.mValueY = Math.max(-1, Math.min(1, pValueY));
		this.refreshControlKnobPosition();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Here the listener is called only while the control is held, plus the single 0, 0 at
		// release. AndEngine's control calls it on a timer every timeBetweenUpdates seconds,
		// whether held or not.
		if (this.mHeld) {
			this.mSecondsSinceUpdate += pSecondsElapsed;
			if (this.mSecondsSinceUpdate >= this.mTimeBetweenUpdates) {
				this.mSecondsSinceUpdate -= this.mTimeBetweenUpdates;
				this.mOnScreenControlListener.onControlChange(this, this.mValueX, this.mValueY);
			}
		}
	}

	public interface IOnScreenControlListener {

		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
