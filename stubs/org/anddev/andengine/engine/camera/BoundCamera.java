package org.anddev.andengine.engine.camera;

/**
 * Engine stand-in (not AndEngine itself): a camera whose centre, once bounds are enabled, is kept
 * so that it shows nothing outside them.
 */
public class BoundCamera extends Camera {

	private boolean mBoundsEnabled = false;
	private float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY,
			final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		if (this.mBoundsEnabled) {
			// Where the bounds are narrower or shorter than the camera, this clamp puts the
			// camera's left or top edge on the bound minimum. AndEngine's BoundCamera centres on
			// the bounds instead.
			pCenterX = Math.max(this.mBoundsMinX + this.getWidth() / 2, Math.min(this.mBoundsMaxX - this.getWidth() / 2, pCenterX));
			pCenterY = Math.max(this.mBoundsMinY + this.getHeight() / 2, Math.min(this.mBoundsMaxY - this.getHeight() / 2, pCenterY));
		}
		super.setCenter(pCenterX, pCenterY);
	}
}
