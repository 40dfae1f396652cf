/*
 * Tile size is the region size divided by columns or rows in integer division, so any remainder is
 * dropped.
 */
package org.anddev.andengine.opengl.texture.region;

/**
 * Engine stand-in (not AndEngine itself): a region divided into equal tiles, in columns and rows.
 */
public class TiledTextureRegion extends TextureRegion {

	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(final int pX, final int pY, final int pWidth, final int pHeight,
			final int pTileColumns, final int pTileRows) {
		super(pX, pY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return this.mWidth / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.mHeight / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mX, this.mY, this.mWidth, this.mHeight, this.mTileColumns, this.mTileRows);
	}
}
