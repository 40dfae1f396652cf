package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Engine stand-in (not AndEngine itself): a rectangle showing one tile of a tiled region, which
 * can step through its tiles. Like the engine's, it is not a Sprite.
 */
public class AnimatedSprite extends Shape {

	private final int mTileCount;
	private int mCurrentTileIndex = 0;

	private long mFrameMilliseconds;
	private int mFrameCount;
	private float mAnimationMilliseconds;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning = false;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	/**
	 * Shows each tile for pFrameDurationEach ms, pLoopCount more times after the first pass (0:
	 * once), then calls the listener.
	 */
	public AnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		this.mFrameMilliseconds = pFrameDurationEach;
		this.mFrameCount = this.mTileCount * (pLoopCount + 1);
		this.mAnimationMilliseconds = 0;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = 0;
		return this;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationMilliseconds += pSecondsElapsed * 1000;
			final int frame = (int) (this.mAnimationMilliseconds / this.mFrameMilliseconds);
			if (frame >= this.mFrameCount) {
				this.mAnimationRunning = false;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
			} else {
				this.mCurrentTileIndex = frame % this.mTileCount;
			}
		}
	}

	public interface IAnimationListener {

		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
