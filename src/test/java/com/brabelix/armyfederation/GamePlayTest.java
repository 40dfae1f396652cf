package com.brabelix.armyfederation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.brabelix.armyfederation.game.Car;
import com.brabelix.armyfederation.game.MyBullet;
import com.brabelix.armyfederation.game.MyCar;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Level 2 has two stones in the top row right of the start and an L of walls; level 1 a green tank
 * below the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class GamePlayTest {

	/** The stick's base is 160 pixels wide in the camera's bottom-left corner. */
	private static final float STICK_X = 80;

	private static float stickY(final Game pGame) {
		return pGame.getEngine().getCamera().getHeight() - 80;
	}

	/** Idles frame by frame while the shell flies, at most five seconds; returns where it went. */
	private static List<float[]> flight(final Game pGame, final MyBullet pShell) {
		final List<float[]> path = new ArrayList<float[]>();
		for (int frame = 0; frame < 300 && pGame.getMyBullets().contains(pShell); frame++) {
			path.add(new float[] { pShell.getX(), pShell.getY() });
			Screen.idle(16);
		}
		return path;
	}

	@Test
	public void stickDrivesTheTankWhichStonesStopAndTheCameraFollows() {
		final Game game = Screen.start(2);
		final MyCar car = game.getMyCar();
		final Camera camera = game.getEngine().getCamera();
		Screen.touch(game, MotionEvent.ACTION_DOWN, STICK_X + 70, stickY(game));
		Screen.idle(4000);
		// the stones stand at x 480
		assertEquals(480 - 64, car.getX(), 2);

		Screen.touch(game, MotionEvent.ACTION_MOVE, STICK_X, stickY(game) + 100);
		Screen.idle(3000);
		assertEquals(90, car.getRotation(), 0.01);
		assertTrue(car.getY() > 500);
		assertEquals(car.getY() + car.getHeight() / 2, camera.getCenterY(), 1);

		Screen.touch(game, MotionEvent.ACTION_UP, STICK_X, stickY(game) + 100);
		Screen.idle(100);
		final float stoppedY = car.getY();
		Screen.idle(1000);
		assertEquals(stoppedY, car.getY(), 0.01);
	}

	@Test
	public void tapFiresAShellTowardItAtMostOnceInThreeTenthsOfASecond() {
		final Game game = Screen.start(2);
		Screen.idle(100);
		Screen.tap(game, 780, 540);
		Screen.tap(game, 780, 540);
		assertEquals(1, game.getMyBullets().size());
		final MyBullet shell = game.getMyBullets().get(0);
		// from the turret's centre, (96, 84)
		assertEquals(Math.toDegrees(Math.atan2(540 - 84, 780 - 96)), shell.getRotation(), 0.5);
		Screen.idle(200);
		Screen.tap(game, 780, 540);
		assertEquals(1, game.getMyBullets().size());
		Screen.idle(150);
		Screen.tap(game, 780, 540);
		assertEquals(2, game.getMyBullets().size());
	}

	@Test
	public void shellBouncesOffAWallBlockFaceOnAndGoesOutsideTheLevelOrAtAStone() {
		final Game game = Screen.start(2);
		final Camera camera = game.getEngine().getCamera();
		// a step right, then down to the middle of the wall block at y 352: where the shell stands
		// in the frame that it meets the wall decides whether its sprite overlaps the wall in one
		// frame or in two, and from here it is one
		Screen.touch(game, MotionEvent.ACTION_DOWN, STICK_X + 70, stickY(game));
		Screen.idle(336);
		Screen.touch(game, MotionEvent.ACTION_UP, STICK_X + 70, stickY(game));
		Screen.idle(200);
		Screen.touch(game, MotionEvent.ACTION_DOWN, STICK_X, stickY(game) + 70);
		Screen.idle(2240);
		Screen.touch(game, MotionEvent.ACTION_UP, STICK_X, stickY(game) + 70);
		Screen.idle(300);
		final float[] turret = game.getMyCar().getSceneCenterCoordinates();
		assertEquals(368, turret[1], 8);

		Screen.tap(game, 780 - camera.getMinX(), turret[1] - camera.getMinY());
		final MyBullet shell = game.getMyBullets().get(0);
		List<float[]> path = flight(game, shell);
		float furthest = 0;
		for (final float[] point : path) {
			furthest = Math.max(furthest, point[0]);
		}
		// back from the wall at x 768 across the level, and gone beyond its left edge
		assertTrue(furthest > 750);
		assertFalse(game.getMyBullets().contains(shell));
		assertTrue(path.get(path.size() - 1)[0] < 16);

		Screen.tap(game, 496 - camera.getMinX(), 96 - camera.getMinY());
		path = flight(game, game.getMyBullets().get(0));
		assertTrue(path.size() < 100);
		assertTrue(path.get(path.size() - 1)[0] < 480);
	}

	@Test
	public void shellTakesTheLifeOfAGreenTankWhichExplodes() {
		final Game game = Screen.start(1);
		final Car green = game.getEnemyCars().get(0);
		final Entity scene = game.getEngine().getScene();
		Screen.idle(100);
		Screen.tap(game, green.getX() + green.getWidth() / 2, green.getY() + green.getHeight() / 2);
		flight(game, game.getMyBullets().get(0));
		assertFalse(game.getEnemyCars().contains(green));
		Screen.idle(50);
		assertEquals(null, green.getParent());
		assertEquals(1, Screen.count(scene, AnimatedSprite.class));
		Screen.idle(700);
		assertEquals(0, Screen.count(scene, AnimatedSprite.class));
	}

	@Test
	public void enemyLivesLastAsManyHitsAsTheTankTypeHas() {
		final Game game = Screen.start(3);
		final Car blue = game.getEnemyCars().get(1);
		blue.removeCar();
		blue.removeCar();
		assertTrue(game.getEnemyCars().contains(blue));
		blue.removeCar();
		assertFalse(game.getEnemyCars().contains(blue));
	}

	@Test
	public void enemyInRangeFiresOnceASecondAndThreeHitsFailTheLevel() {
		final Game game = Screen.start(1);
		final Entity hud = game.getEngine().getCamera().getHUD();
		Screen.idle(2000);
		assertEquals(0, game.getBulletList().size());

		// down the left edge until the green tank below is in range
		Screen.touch(game, MotionEvent.ACTION_DOWN, STICK_X, stickY(game) + 70);
		Screen.idle(1600);
		Screen.touch(game, MotionEvent.ACTION_UP, STICK_X, stickY(game) + 70);
		final List<Integer> hitTimes = new ArrayList<Integer>();
		for (int time = 0; time < 6000 && hitTimes.size() < 3; time += 50) {
			final int lives = hud.getChildCount() - 4;
			Screen.idle(50);
			if (hud.getChildCount() - 4 < lives) {
				hitTimes.add(time);
			}
		}
		assertEquals(3, hitTimes.size());
		assertTrue(hitTimes.get(1) - hitTimes.get(0) >= 900 && hitTimes.get(2) - hitTimes.get(1) >= 900);
		Screen.idle(1000);
		final List<String> dialog = Screen.texts(Screen.dialog(game));
		assertEquals("LEVEL FAILED", dialog.get(0));
		assertEquals(List.of("RETRY", "MAIN MENU"), dialog.subList(dialog.size() - 2, dialog.size()));
	}

	@Test
	public void twoHitsInOneStepOnTheLastLifeExplodeTheTankOnce() {
		final Game game = Screen.start(1);
		final MyCar car = game.getMyCar();
		Screen.idle(100);
		car.removeMyCarLife();
		car.removeMyCarLife();
		Screen.idle(100);
		car.removeMyCarLife();
		car.removeMyCarLife();
		assertEquals(1, Screen.count(game.getEngine().getScene(), AnimatedSprite.class));
		Screen.idle(1000);
		assertNull(game.getPhysicsWorld().getPhysicsConnectorManager().findPhysicsConnectorByShape(car));
		assertEquals("LEVEL FAILED", Screen.texts(Screen.dialog(game)).get(0));
	}
}
