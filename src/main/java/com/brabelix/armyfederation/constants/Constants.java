/*
 * Screen, grid, level-count and block-type values, plus the Box2D filters and fixture definitions
 * that decide which bodies can touch each other.
 */
package com.brabelix.armyfederation.constants;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

public class Constants {
	public static int CAMERA_WIDTH = 1024;
	public static int CAMERA_HEIGHT = 768;

	public static int BLOCK_SIZE = 32;
	/**
	 * Evaluates to 16 with the default 32; like the other derived fields, it is fixed at class
	 * initialisation.
	 */
	public static int BLOCK_HALF_SIZE = BLOCK_SIZE / 2;

	public static int TOTAL_LEVEL = 16;

	public static final String BLOCK_YELLOW_WALL = "wall";
	public static final String BLOCK_BLUE_WALL = "BlueWall";
	public static final String BLOCK_ONE_STONE = "onestone";
	public static final String BLOCK_THREE_STONE = "threestone";
	public static final String BLOCK_GREEN_GRASS = "greenwall";
	public static final String BLOCK_LEVEL_COMPLETE = "out";

	public static final String BACKGROUND_BLOCK_BLACK = "black";
	public static final String BACKGROUND_BLOCK_GREEN = "green";

	/**
	 * Categories are distinct single bits (bullet 1, car 2, wall 4, stone 8), so adding them below
	 * gives the same value as a bitwise OR.
	 */
	public static final short CATEGORYBIT_WALL = 4;

	public static final short CATEGORYBIT_STONE = 8;
	public static final short CATEGORYBIT_BULLET = 1;
	public static final short CATEGORYBIT_CAR = 2;

	/**
	 * Box2D lets two fixtures collide only when each one's category is in the other's mask. A
	 * stone (mask 2) touches only cars, bullets (mask 5) touch walls and other bullets, and cars
	 * (mask 12) touch walls and stones. As a result, bullets and cars never collide physically.
	 */
	public static final short MASKBITS_STONE = 2;
	public static final short MASKBITS_BULLET = CATEGORYBIT_WALL
			+ CATEGORYBIT_BULLET;
	public static final short MASKBITS_CAR = CATEGORYBIT_WALL
			+ CATEGORYBIT_STONE;
	public static final short MASKBITS_WALL_STONE = CATEGORYBIT_BULLET + CATEGORYBIT_CAR;

	public static final FixtureDef WALL_STONE_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0, 0f, 0, false, Constants.CATEGORYBIT_WALL,
					Constants.MASKBITS_WALL_STONE, (short) 0);

	public static final FixtureDef STONE_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0, 0f, 0, false, Constants.CATEGORYBIT_STONE,
					Constants.MASKBITS_STONE, (short) 0);

	public static final FixtureDef CAR_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0, 0f, 0, false, Constants.CATEGORYBIT_CAR,
					Constants.MASKBITS_CAR, (short) 0);

	/*
	 * Bullet fixture
	 */

	public static final FixtureDef BULLET_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 1f, 0, false, Constants.CATEGORYBIT_BULLET,
					Constants.MASKBITS_BULLET, (short) 0);

	public static final String DB_LEVEL = "level";

	/*
	 * Tag XML
	 */
	public static final String TAG_LEVEL = "level";

}
