package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Engine stand-in (not AndEngine itself): runs its modifiers one after the other.
 */
public class SequenceEntityModifier implements IEntityModifier {

	private final IEntityModifier[] mModifiers;
	private int mCurrent = 0;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.isFinished()) {
			return;
		}
		this.mModifiers[this.mCurrent].onUpdate(pSecondsElapsed, pItem);
		if (this.mModifiers[this.mCurrent].isFinished()) {
			this.mCurrent++;
		}
	}

	@Override
	public boolean isFinished() {
		return this.mCurrent == this.mModifiers.length;
	}

	@Override
	public void reset() {
		this.mCurrent = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
