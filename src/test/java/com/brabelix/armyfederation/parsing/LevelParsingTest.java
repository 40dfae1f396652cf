/*
 * Tests that level XML becomes a Level. The level3 resource must give its size, background, blocks
 * and cars. Parsing a broken resource afterwards must hand back the Level from the last good
 * parse. A car whose fire attribute is absent, or whose movePositive is not true, must read false
 * for both.
 */
package com.brabelix.armyfederation.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brabelix.armyfederation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelParsingTest {

	@Test
	public void levelResourceBecomesItsLevelAndABrokenFileLeavesThePreviousOne() {
		final LevelParsing parsing = new LevelParsing(RuntimeEnvironment.getApplication());
		final Level level = parsing.setLevelData(R.raw.level3);
		assertEquals(2048, level.getWidth());
		assertEquals(1536, level.getHeight());
		final Backgroundblock background = level.getBackgroundblocks().get(0);
		assertEquals(16, background.getCol());
		assertEquals(12, background.getRow());
		assertEquals("green", background.getType());
		assertEquals(16, level.getBlocks().size());
		final Blocks exit = level.getBlocks().get(0);
		assertEquals("out", exit.getType());
		assertEquals(1952, exit.getX());
		assertEquals(1440, exit.getY());
		assertEquals(3, level.getEnemyCars().size());
		final EnemyCar car = level.getEnemyCars().get(0);
		assertEquals("greencar", car.getType());
		assertEquals(12, car.getX());
		assertEquals(28, car.getY());
		assertTrue(car.isFire());
		assertTrue(car.isMovePositive());
		assertEquals("moveline", car.getMovement());
		assertEquals(320, car.getMoveX());
		assertEquals(4, car.getSpeedX());

		// R.raw.bg is the broken file here. The very same Level instance that the level3 parse
		// returned must come back, not a new one or null.
		assertSame(level, parsing.setLevelData(R.raw.bg));
	}

	@Test
	public void absentOrOtherFireAndDirectionMeanFalse() throws Exception {
		// commonParser is called directly on the handler with an inline XML string, so no resource
		// or LevelParsing is involved.
		final ExampleHandler handler = new ExampleHandler();
		// The car has no fire attribute and movePositive="false", so both getters below must give
		// false.
		handler.commonParser("<level width=\"64\" height=\"32\"><car type=\"bluecar\" x=\"1\" y=\"1\" angle=\"0\""
				+ " movePositive=\"false\" movement=\"notmove\" moveX=\"0\" moveY=\"0\" speedX=\"1\" speedY=\"1\"/></level>");
		final EnemyCar car = handler.getLevel().getEnemyCars().get(0);
		assertFalse(car.isFire());
		assertFalse(car.isMovePositive());
	}
}
