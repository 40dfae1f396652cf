/*
 * Robolectric tests for DBAdapter. Before each test an adapter is opened on the Robolectric
 * application, and after each test it is closed. The tests check the level rows and the per-level
 * score sums that a first open leaves.
 */
package com.brabelix.armyfederation.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	private DBAdapter dba;

	@Before
	public void open() {
		dba = new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		dba.close();
	}

	@Test
	public void firstOpenMakesSixteenLevelsOfWhichTheFirstIsEnabledAndALevelPastSixteenChangesNothing() {
		// Level 17 is one past the last row. The assertions below show that this call changes none
		// of the 16 rows: level 1 stays enabled and level 16 stays disabled.
		dba.setLevelEnabled(17);
		final Cursor levels = dba.getAllLevels();
		assertEquals(16, levels.getCount());
		levels.moveToLast();
		assertEquals(16, levels.getInt(0));
		levels.close();
		final Cursor first = dba.getLevelEnabled(1);
		assertEquals(1, first.getInt(0));
		first.close();
		final Cursor enabled = dba.getLevelEnabled(16);
		assertEquals(0, enabled.getInt(0));
		enabled.close();
	}

	@Test
	public void scoresAddUpPerLevelAndInTheTotal() {
		// Level 3 gets two scores, 300 + 200, and reads back 500, so each save adds to the stored
		// score. Level 4 is never set and reads 0. The total is 500 + 40 = 540.
		dba.setScoreForLevel(3, 300);
		dba.setScoreForLevel(3, 200);
		dba.setScoreForLevel(5, 40);
		assertEquals(500, dba.getScoreForLevel(3));
		assertEquals(0, dba.getScoreForLevel(4));
		assertEquals(540, dba.getAllLevelScore());
	}
}
