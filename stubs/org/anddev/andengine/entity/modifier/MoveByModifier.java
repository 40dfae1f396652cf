package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Engine stand-in (not AndEngine itself): moves its entity by (x, y) linearly over the duration,
 * then calls onModifierFinished.
 */
public class MoveByModifier implements IEntityModifier {

	private final float mDuration;
	private final float mX, mY;
	private float mSecondsElapsed = 0;
	private boolean mFinished = false;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		this.mDuration = pDuration;
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return;
		}
		final float seconds = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		final float part = seconds / this.mDuration;
		pItem.setPosition(pItem.getX() + this.mX * part, pItem.getY() + this.mY * part);
		this.mSecondsElapsed += seconds;
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
	}

	/**
	 * Empty here, unlike AndEngine, where the base modifier's version notifies the registered
	 * modifier listeners at this point; this stub holds no listeners.
	 */
	protected void onModifierFinished(final IEntity pItem) {
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}
}
