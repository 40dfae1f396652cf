package org.anddev.andengine.entity;

/**
 * Engine stand-in (not AndEngine itself): what an entity modifier moves.
 */
public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);
}
