/*
 * A Robolectric test of the main menu's two buttons, found by their user data. It checks that a
 * tap away from them starts nothing. Each button shows frame 1 while pressed, and releasing it
 * starts its screen: Game for "startgame" and Levels for "selectlevel".
 */
package com.brabelix.armyfederation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class MenuTest {

	@Test
	public void buttonsShowPressedTileAndOpenTheirScreensOnRelease() {
		final Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		final Scene scene = menu.getEngine().getScene();
		final AnimatedSprite startGame = Screen.child(scene, AnimatedSprite.class, "startgame");
		final AnimatedSprite selectLevel = Screen.child(scene, AnimatedSprite.class, "selectlevel");

		// The top-left corner holds no button, so nothing starts.
		Screen.tap(menu, 10, 10);
		assertNull(shadowOf(menu).getNextStartedActivity());

		Screen.touch(menu, MotionEvent.ACTION_DOWN, startGame);
		assertEquals(1, startGame.getCurrentTileIndex());
		Screen.touch(menu, MotionEvent.ACTION_UP, startGame);
		// On release the start button goes back to its normal frame 0.
		assertEquals(0, startGame.getCurrentTileIndex());
		assertEquals(Game.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		Screen.touch(menu, MotionEvent.ACTION_DOWN, selectLevel);
		assertEquals(1, selectLevel.getCurrentTileIndex());
		Screen.touch(menu, MotionEvent.ACTION_UP, selectLevel);
		assertEquals(Levels.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
