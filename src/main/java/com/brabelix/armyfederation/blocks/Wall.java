/*
 * Static box wall that physically blocks both bullets and cars. On each frame update it takes one
 * life from at most one overlapping gun bullet, and from at most one overlapping bullet in the
 * game's bullet list.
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

public class Wall extends Sprite {

	/**
	 * Must be non-null, because every update reads both bullet lists from it without a check.
	 */
	private Game dGame;

	public Wall(float pX, float pY, TextureRegion pTextureRegion,
			PhysicsWorld physicsWorld,Game game) {
		super(pX, pY, pTextureRegion);
		this.dGame = game;

		createBody(physicsWorld);
	}

	private void createBody(PhysicsWorld physicsWorld) {
		// The wall fixture's mask holds the bullet and car bits, so Box2D makes both collide with
		// this body.
		PhysicsFactory.createBoxBody(physicsWorld, this,
				BodyDef.BodyType.StaticBody, Constants.WALL_STONE_FIXTURE_DEF);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		/*
		 * Remove MyBullet Life
		 */
		ArrayList<MyBullet> dMyBullet = dGame.getMyBullets();
		int sizeMy = dMyBullet.size();
		for (int i = 0; i < sizeMy; i++) {
			if (this.collidesWith(dMyBullet.get(i))) {
				dMyBullet.get(i).removeMyBulletLife();
				break;
			}
		}

		/*
		 * Remove Car Bullet Life
		 */

		ArrayList<Bullet> dBullet = dGame.getBulletList();
		int sizeBullet = dBullet.size();
		for (int i = 0; i < sizeBullet; i++) {
			if (this.collidesWith(dBullet.get(i))) {
				dBullet.get(i).removeBulletLife();
				break;
			}
		}
	}

}
