package org.anddev.andengine.engine.handler;

/**
 * Engine stand-in (not AndEngine itself): something that the engine, a scene or an entity updates
 * on every frame with the seconds since the last one.
 */
public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
