/*
 * Exit tile that checks on every frame update whether the game's car overlaps it and, if so, tells
 * the game the level is complete.
 */
package com.brabelix.armyfederation.blocks;

import com.brabelix.armyfederation.Game;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelComplete extends Sprite {
	private Game dGame;

	public LevelComplete(float pX, float pY, TextureRegion pTextureRegion, Game game) {
		super(pX, pY, pTextureRegion);
		dGame = game;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		/*
		 * Player's car reached the exit
		 */
		if(dGame.getMyCar() != null) {
			if(collidesWith(dGame.getMyCar())) {
				dGame.setLevelComplete();
			}
		}

	}

}
