package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

/**
 * Engine stand-in (not AndEngine itself): a scene in camera coordinates, which the engine updates
 * with its camera and offers each touch before the scene.
 */
public class HUD extends Scene {
}
