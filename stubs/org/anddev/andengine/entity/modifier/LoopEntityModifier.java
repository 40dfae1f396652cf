package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Engine stand-in (not AndEngine itself): repeats its modifier forever.
 */
public class LoopEntityModifier implements IEntityModifier {

	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		this.mModifier.onUpdate(pSecondsElapsed, pItem);
		if (this.mModifier.isFinished()) {
			this.mModifier.reset();
		}
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		this.mModifier.reset();
	}
}
