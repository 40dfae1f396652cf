package org.anddev.andengine.entity.scene.background;

/**
 * Engine stand-in (not AndEngine itself): a scene's background colour.
 */
public class ColorBackground {

	private final float mRed, mGreen, mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
