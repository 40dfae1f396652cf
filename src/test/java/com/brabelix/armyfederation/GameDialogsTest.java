/*
 * Robolectric tests that drive Game through the Screen helpers and read the dialog it adds to the
 * scene. They cover the pause dialog from Back or the pause button and the clock that stops with
 * it. They also cover the level-complete dialog with its score rows, the stored sum in DBAdapter,
 * and what RETRY, MAIN MENU and NEXT LEVEL start. Frames run by idling the main looper. Where the
 * clock is checked, the tests also sleep for real and then idle to let posted ticks land.
 */
package com.brabelix.armyfederation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.brabelix.armyfederation.db.DBAdapter;

import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class GameDialogsTest {

	/** Holds the stick right along level 1's top row until the exit's dialog shows. */
	private static List<String> driveToExit(final Game pGame) {
		// The stick's base is in the camera's bottom-left corner, so 80 up from the bottom is its
		// middle row. Pressing at x 150 and moving to 200 holds it pushed to the right.
		final float stickY = pGame.getEngine().getCamera().getHeight() - 80;
		Screen.touch(pGame, MotionEvent.ACTION_DOWN, 150, stickY);
		Screen.touch(pGame, MotionEvent.ACTION_MOVE, 200, stickY);
		// Nine and a half seconds of frames is the time this test allows for the tank to reach the
		// exit and the dialog to appear.
		Screen.idle(9500);
		return Screen.texts(Screen.dialog(pGame));
	}

	@Test
	public void backShowsPauseWhichStopsClockAndFiringUntilResume() throws Exception {
		final Game game = Screen.start(1);
		final Entity hud = game.getEngine().getCamera().getHUD();
		Screen.idle(100);
		Screen.pressBack(game);
		// the dialog shows on the next frame; a second that ticked before the pause may still be
		// on its way to the clock
		Screen.idle(50);
		assertEquals(List.of("GAME PAUSED", "RESUME", "RETRY", "MAIN MENU"), Screen.texts(Screen.dialog(game)));
		assertFalse(hud.isVisible());
		// The clock is the HUD's first Text child.
		final String clock = Screen.texts(hud).get(0);
		// Real time passes while paused. If the clock still ran, 1.5 seconds would change its text
		// by at least one second.
		Thread.sleep(1500);
		// A tap in the play area while paused must not fire.
		Screen.tap(game, 900, 650);
		Screen.idle(100);
		assertEquals(clock, Screen.texts(hud).get(0));
		assertEquals(0, game.getMyBullets().size());

		// RESUME's place is kept because the dialog is gone by the time it is tapped again below.
		final float[] resume = Screen.child(Screen.dialog(game), Text.class, "RESUME").getSceneCenterCoordinates();
		Screen.release(game, "RESUME");
		Screen.idle(50);
		assertNull(Screen.dialog(game));
		assertTrue(hud.isVisible());
		Screen.tap(game, 900, 650);
		// After resuming, the same tap fires at once.
		assertEquals(1, game.getMyBullets().size());
		Thread.sleep(1500);
		Screen.idle(50);
		assertFalse(clock.equals(Screen.texts(hud).get(0)));

		// the pause dialog's buttons went with it: where RESUME stood, the failed level's dialog
		// stays
		for (int hit = 0; hit < 3; hit++) {
			// Three lost lives fail the level; the second of idling lets the tank explode and the
			// failure dialog appear.
			game.getMyCar().removeMyCarLife();
		}
		Screen.idle(1000);
		// A tap where RESUME stood must reach no leftover button, so the failure dialog stays up
		// and the HUD stays hidden.
		Screen.tap(game, resume[0], resume[1]);
		Screen.idle(50);
		assertEquals("LEVEL FAILED", Screen.texts(Screen.dialog(game)).get(0));
		assertFalse(hud.isVisible());
	}

	@Test
	public void clockStopsWhileTheGameIsLeftAndGoesOnWhenItIsBack() throws Exception {
		// Built without a level extra, so Game picks its level itself.
		final ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		final Entity hud = controller.get().getEngine().getCamera().getHUD();
		// Leaving the activity, not the pause dialog, must stop the clock too.
		controller.pause();
		// a second that ticked before may still be on its way to the clock
		Screen.idle(50);
		final String clock = Screen.texts(hud).get(0);
		Thread.sleep(1500);
		Screen.idle(50);
		assertEquals(clock, Screen.texts(hud).get(0));

		controller.resume();
		Thread.sleep(1500);
		Screen.idle(50);
		assertFalse(clock.equals(Screen.texts(hud).get(0)));
	}

	@Test
	public void pauseButtonShowsPauseWhoseButtonsRetryOrCloseTheGame() {
		final Game game = Screen.start(2);
		final Camera camera = game.getEngine().getCamera();
		Screen.idle(100);
		// The pause button sits 32 pixels in from the camera's top-right corner.
		Screen.touch(game, MotionEvent.ACTION_DOWN, camera.getWidth() - 32, 32);
		Screen.release(game, "RETRY");
		// RETRY finishes this Game and starts another for the same level, which is checked by
		// building it and finding "Level 2" in its HUD.
		assertTrue(game.isFinishing());
		final Intent retry = shadowOf(game).getNextStartedActivity();
		assertEquals(Game.class.getName(), retry.getComponent().getClassName());
		assertTrue(Screen.texts(Robolectric.buildActivity(Game.class, retry).setup().get().getEngine().getCamera().getHUD())
				.contains("Level 2"));

		final Game next = Screen.start(2);
		Screen.idle(100);
		Screen.touch(next, MotionEvent.ACTION_DOWN, camera.getWidth() - 32, 32);
		Screen.release(next, "MAIN MENU");
		assertTrue(next.isFinishing());
		// MAIN MENU finishes the Game without starting anything, so the screen underneath shows
		// again.
		assertNull(shadowOf(next).getNextStartedActivity());
	}

	@Test
	public void exitShowsScoresStoresTheSumAndNextLevelOpensTheNextLevel() {
		final Game game = Screen.start(1);
		Screen.idle(100);
		// Level 1's first enemy is the green tank. The tap below aims at its middle, and 2.5
		// seconds let the shell hit and the explosion end.
		final Entity green = game.getEnemyCars().get(0);
		Screen.tap(game, green.getX() + 32, green.getY() + 20);
		Screen.idle(2500);
		List<String> dialog = driveToExit(game);
		// Each row is kills times points per kill. One green tank gives 1 X 100 = 100. "Bouns" is
		// the game's own text.
		assertEquals(List.of("LEVEL COMPLETED", "1   X   100   =   100", "0   X   200   =   0", "0   X   400   =   0", "Bouns"),
				dialog.subList(0, 5));
		final int bonus = Integer.parseInt(dialog.get(5));
		// The bonus is checked only within a range, not as an exact value.
		assertTrue(bonus > 9900 && bonus < 10000);
		// For a first run, the level's sum and the total are both 100 plus the bonus; with a bonus
		// of 9950 both read 10050.
		assertEquals(List.of("Levels Sum", String.valueOf(100 + bonus), "Total Score", String.valueOf(100 + bonus)),
				dialog.subList(6, 10));
		// The dialog is placed at the camera's left edge, wherever the camera has scrolled.
		assertEquals(game.getEngine().getCamera().getMinX(), Screen.dialog(game).getX(), 0.01);

		Screen.release(game, "RETRY");
		final Game again = Robolectric.buildActivity(Game.class, shadowOf(game).getNextStartedActivity()).setup().get();
		Screen.idle(100);
		dialog = driveToExit(again);
		// The second run's levels sum is the eighth text, at index 7.
		final int secondSum = Integer.parseInt(dialog.get(7));
		final DBAdapter dba = new DBAdapter(again).open();
		// Each finish adds its sum to the stored score for level 1: 100 + bonus from the first run
		// plus secondSum from this one.
		assertEquals(100 + bonus + secondSum, dba.getScoreForLevel(1));

		Screen.release(again, "NEXT LEVEL");
		assertTrue(again.isFinishing());
		assertEquals(2, shadowOf(again).getNextStartedActivity().getIntExtra("level", 0));
		// Completing level 1 marks level 2 enabled in the database.
		assertEquals(1, dba.getLevelEnabled(2).getInt(0));
		dba.close();
	}
}
