package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Engine stand-in (not AndEngine itself): the engine's view fills the window here, and touches are
 * scaled from the view's size to the camera's, so the ratio asks for nothing more.
 */
public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}
