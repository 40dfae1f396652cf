/*
 * Robolectric tests for the level-select screen. Before each test, the database is given a score
 * of 750 for level 2 and levels 2 and 3 are enabled. The Levels activity is built only after that,
 * so it shows this state. The tests check the sixteen tiles and their texts. They check that only
 * releasing a tile starts Game with that level, and that the back button shows its pressed frame
 * and finishes without starting anything.
 */
package com.brabelix.armyfederation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.brabelix.armyfederation.db.DBAdapter;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class LevelsTest {

	private Levels levels;
	private Scene scene;

	@Before
	public void storeScoreAndOpenLevels() {
		// The database is written and closed before the activity is built, so the screen reads
		// these values at setup.
		final DBAdapter dba = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		dba.setScoreForLevel(2, 750);
		dba.setLevelEnabled(2);
		dba.setLevelEnabled(3);
		dba.close();
		levels = Robolectric.buildActivity(Levels.class).setup().get();
		scene = levels.getEngine().getScene();
	}

	@Test
	public void showsSixteenTilesTheUnlockedNumberedWithStoredScoreAndReleaseOnATileOpensGame() {
		assertEquals(16, Screen.count(scene, Sprite.class));
		// Unlocked tiles show their number, and a stored score follows its level: level 2 shows
		// "2" then "750", and level 1 has no score text.
		assertEquals(List.of("1", "2", "750", "3"), Screen.texts(scene));

		// The tile for level 3 is the Sprite whose user data is 3.
		final Sprite tile3 = Screen.child(scene, Sprite.class, 3);
		// Pressing alone must not leave the screen; the finish comes only on release.
		Screen.touch(levels, MotionEvent.ACTION_DOWN, tile3);
		assertFalse(levels.isFinishing());
		Screen.touch(levels, MotionEvent.ACTION_UP, tile3);
		assertTrue(levels.isFinishing());
		final Intent started = shadowOf(levels).getNextStartedActivity();
		assertEquals(Game.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("level", 0));
	}

	@Test
	public void backButtonShowsPressedTileAndFinishesLevels() {
		AnimatedSprite back = null;
		// The loop keeps the last AnimatedSprite child as the back button.
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChild(i) instanceof AnimatedSprite) {
				back = (AnimatedSprite) scene.getChild(i);
			}
		}
		Screen.touch(levels, MotionEvent.ACTION_DOWN, back);
		// Frame 1 is the pressed look while the finger is down.
		assertEquals(1, back.getCurrentTileIndex());
		Screen.touch(levels, MotionEvent.ACTION_UP, back);
		assertTrue(levels.isFinishing());
		assertEquals(null, shadowOf(levels).getNextStartedActivity());
	}
}
