package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Engine stand-in (not AndEngine itself): a sprite shown behind the scene, over black.
 */
public class SpriteBackground extends ColorBackground {

	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		super(0, 0, 0);
		this.mSprite = pSprite;
	}
}
