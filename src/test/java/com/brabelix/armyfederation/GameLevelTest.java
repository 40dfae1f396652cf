/*
 * A Robolectric test that starts Game on level 3 and checks the scene against the same level file
 * read through LevelParsing. It expects the counts of stone, wall and exit blocks, the enemies and
 * one enemy's angle. It checks the HUD's children and the level number kept in default shared
 * preferences. It then checks that an enemy patrols, that the clock advances, and that a later
 * start without a level extra reopens level 3.
 */
package com.brabelix.armyfederation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.brabelix.armyfederation.blocks.LevelComplete;
import com.brabelix.armyfederation.blocks.Stone;
import com.brabelix.armyfederation.blocks.Wall;
import com.brabelix.armyfederation.game.Car;
import com.brabelix.armyfederation.parsing.Backgroundblock;
import com.brabelix.armyfederation.parsing.Level;
import com.brabelix.armyfederation.parsing.LevelParsing;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class GameLevelTest {

	@Test
	public void levelExtraLoadsThatLevelsSceneAndHudAndIsKeptForTheNextStart() throws Exception {
		final Game game = Screen.start(3);
		// The raw XML is parsed a second time so the expected child count follows the file.
		final Level level = new LevelParsing(game).setLevelData(R.raw.level3);
		final Scene scene = game.getEngine().getScene();
		int tiles = 0;
		for (final Backgroundblock run : level.getBackgroundblocks()) {
			// Each background run adds col × row tiles; a run of 4 columns by 3 rows adds 12.
			tiles += run.getCol() * run.getRow();
		}
		// tiles, blocks, each enemy with its turret, the player's tank with its turret
		assertEquals(tiles + level.getBlocks().size() + 2 * level.getEnemyCars().size() + 2, scene.getChildCount());
		assertEquals(9, Screen.count(scene, Stone.class));
		assertEquals(6, Screen.count(scene, Wall.class));
		assertEquals(1, Screen.count(scene, LevelComplete.class));
		assertEquals(3, game.getEnemyCars().size());
		assertEquals(90f, game.getEnemyCars().get(1).getRotation(), 0);
		final Entity hud = game.getEngine().getCamera().getHUD();
		assertEquals("Level 3", Screen.texts(hud).get(1));
		// scoreboard, pause button, three lives, clock, level
		assertEquals(7, hud.getChildCount());
		// The chosen level is stored under "level" in the default shared preferences.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(game).getInt("level", 0));

		final Car patrol = game.getEnemyCars().get(0);
		final float startX = patrol.getX();
		// Sleeping and idling let real and looper time pass, so the patrol and the clock can move.
		Thread.sleep(1500);
		Screen.idle(2000);
		assertNotEquals(startX, patrol.getX(), 1);
		// the clock's first second ticks at once, the next a second later
		assertTrue(Screen.texts(hud).get(0).compareTo("00:02") >= 0);

		// With no extra, the level comes from the stored preference, which is still 3.
		assertTrue(Screen.texts(Screen.start(null).getEngine().getCamera().getHUD()).contains("Level 3"));
	}
}
