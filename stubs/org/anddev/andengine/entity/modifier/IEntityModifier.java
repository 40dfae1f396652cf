package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Engine stand-in (not AndEngine itself): a change to an entity spread over time.
 */
public interface IEntityModifier {

	void onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	void reset();
}
