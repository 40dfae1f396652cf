/*
 * Draws a plain textured tile at a given position, with no physics body and no per-frame
 * behaviour.
 */
package com.brabelix.armyfederation.blocks;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GreenGrass extends Sprite {

	public GreenGrass(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
}
