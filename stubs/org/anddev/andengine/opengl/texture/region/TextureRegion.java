package org.anddev.andengine.opengl.texture.region;

/**
 * Engine stand-in (not AndEngine itself): a rectangle of a texture atlas.
 */
public class TextureRegion {

	protected final int mX, mY, mWidth, mHeight;

	public TextureRegion(final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(this.mX, this.mY, this.mWidth, this.mHeight);
	}
}
