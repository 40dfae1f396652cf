/*
 * Static box obstacle that blocks only cars in the physics world. When it is given the game, it
 * also removes bullets that overlap it on each frame update. Its fixture filter lets bullets pass
 * through physically, so bullets are handled by the sprite overlap test in onManagedUpdate
 * instead.
 */
package com.brabelix.armyfederation.blocks;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.brabelix.armyfederation.Game;
import com.brabelix.armyfederation.constants.Constants;
import com.brabelix.armyfederation.game.Bullet;
import com.brabelix.armyfederation.game.MyBullet;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stone extends Sprite {

	/**
	 * Stays null when the four-argument constructor is used, and then no bullet checks run.
	 */
	private Game dGame = null;

	public Stone(float pX, float pY, TextureRegion pTextureRegion,
			PhysicsWorld physicsWorld) {
		super(pX, pY, pTextureRegion);
		createBody(physicsWorld);
	}

	public Stone(float pX, float pY, TextureRegion pTextureRegion,
			PhysicsWorld physicsWorld, Game game) {
		super(pX, pY, pTextureRegion);
		this.dGame = game;
		createBody(physicsWorld);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		/*
		 * Remove MyBullet
		 */
		if (dGame != null) {
			ArrayList<MyBullet> dMyBullet = dGame.getMyBullets();
			int sizeMy = dMyBullet.size();
			// The loop stops at the first hit, so at most one gun bullet is removed per frame.
			for (int i = 0; i < sizeMy; i++) {
				if (this.collidesWith(dMyBullet.get(i))) {
					//remove gun bullet
					dMyBullet.get(i).removeMyBullet();
					break;
				}
			}

			/*
			 * Remove Car Bullet
			 */

			ArrayList<Bullet> dBullet = dGame.getBulletList();
			int sizeBullet = dBullet.size();
			for (int i = 0; i < sizeBullet; i++) {
				if (this.collidesWith(dBullet.get(i))) {
					dBullet.get(i).removeBullet();
					// Returning here ends the update at the first hit, so at most one bullet from
					// the game's bullet list is removed per frame.
					return;
				}
			}
		}
	}

	private void createBody(PhysicsWorld physicsWorld) {
		PhysicsFactory.createBoxBody(physicsWorld, this,
				BodyDef.BodyType.StaticBody, Constants.STONE_FIXTURE_DEF);
	}

}
