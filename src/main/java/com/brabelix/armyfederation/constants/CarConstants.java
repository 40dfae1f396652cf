/*
 * Shared tuning values for cars: type keys, point values, movement keys, timing and radius
 * numbers. It also holds three lookup maps from car type to radius, points and lives, which
 * setHashMap fills once.
 */
package com.brabelix.armyfederation.constants;

import java.util.HashMap;

public class CarConstants {
	/*
	 * car Type
	 */
	public static final String CAR_RED = "redcar";
	public static final String CAR_GREEN = "greencar";
	public static final String CAR_BLUE = "bluecar";
	public static final String CAR_YELLOW = "yellowcar";
	

	/*
	 * Car Points
	 */
	public static final int CAR_GREEN_POINT = 100;
	public static final int CAR_BLUE_POINT = 200;
	public static final int CAR_YELLOW_POINT = 400;

	/*
	 * Car Movements
	 */
	public static final String CAR_NOT_MOVE = "notmove";
	public static final String CAR_MOVE_LINE = "moveline";
	public static final String CAR_MOVE_RECT = "moverect";
	/*
	 * Car Options
	 */
	public static int BLOCK_SIZE = 32;
	public static final String CAR_MOVE_POSITIVE = "true";
	public static int CAR_SPEED = 3;

	public static int CAR_DIST_FACTOR = 15;

	public static final String CAR_FIRE = "true";

	public static float CAR_FIRE_TIME = 0.5f;
	/*
	 * Car Radius
	 */

	public static int CAR_RADIUS_RED = BLOCK_SIZE * 16;
	public static int CAR_RADIUS_GREEN = BLOCK_SIZE * 12;
	public static int CAR_RADIUS_BLUE = BLOCK_SIZE * 16;
	public static int CAR_RADIUS_YELLOW = BLOCK_SIZE * 20;
	/*
	 * Car Rate Of Spawn Enemy 
	 */
	
	public static int CAR_ROS_ENEMY_1 = 120;
	public static int CAR_ROS_ENEMY_2 = 240;
	public static int CAR_ROS_ENEMY_3 = 360;

	/*
	 * Car Rate of Fire
	 */

	public static int CAR_FIRE_RATE_1 = 2;
	public static int CAR_FIRE_RATE_2 = 3;
	/*
	 * Car Fire Rechage Rate
	 */

	public static int CAR_FIRE_RECH_TIME_1 = 2;
	public static int CAR_FIRE_RECH_TIME_2 = 4;

	/**
	 * These maps stay empty until setHashMap runs, so it must be called before any lookup.
	 */
	public static HashMap<String, Integer> CAR_TO_RADIUS = new HashMap<String, Integer>();
	public static HashMap<String, Integer> CAR_TO_POINT = new HashMap<String, Integer>();
	public static HashMap<String, Integer> CAR_TO_LIFE = new HashMap<String, Integer>();

	/**
	 * Fills each map only when it is empty, so repeated calls add nothing twice. Only the green,
	 * blue and yellow types get entries; a lookup with CAR_RED returns null, and unboxing that
	 * null into an int throws.
	 */
	public static void setHashMap() {
		if (CAR_TO_RADIUS.isEmpty()) {
			CAR_TO_RADIUS.put(CAR_GREEN, CAR_RADIUS_GREEN);
			CAR_TO_RADIUS.put(CAR_BLUE, CAR_RADIUS_BLUE);
			CAR_TO_RADIUS.put(CAR_YELLOW, CAR_RADIUS_YELLOW);
		}

		if (CAR_TO_POINT.isEmpty()) {
			CAR_TO_POINT.put(CAR_GREEN, CAR_GREEN_POINT);
			CAR_TO_POINT.put(CAR_BLUE, CAR_BLUE_POINT);
			CAR_TO_POINT.put(CAR_YELLOW, CAR_YELLOW_POINT);
		}

		if (CAR_TO_LIFE.isEmpty()) {
			CAR_TO_LIFE.put(CAR_GREEN, 1);
			CAR_TO_LIFE.put(CAR_BLUE, 3);
			CAR_TO_LIFE.put(CAR_YELLOW, 5);
		}

	}

}
