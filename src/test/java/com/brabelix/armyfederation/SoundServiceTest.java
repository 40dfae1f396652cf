/*
 * Robolectric tests of the background music service and of which screens start or stop it. The
 * first test registers fake media for raw/bg and starts the service. It then reads the static
 * player by reflection to check looping and the data source, and checks that destroying the
 * service releases the player. The others follow the Menu and Game lifecycles and read the
 * application's queues of started and stopped services.
 */
package com.brabelix.armyfederation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land")
public class SoundServiceTest {

	@Test
	public void startedServicePlaysTheBackgroundMusicInALoopUntilDestroyed() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// The phone's part: the media behind raw/bg, two seconds long.
		final DataSource bg = DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.bg));
		// Without media info for this data source, the shadow player cannot prepare raw/bg. It is
		// given two seconds of length.
		ShadowMediaPlayer.addMediaInfo(bg, new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Runs onCreate, then onStartCommand with flags 0 and start id 1.
		final ServiceController<SoundService> service = Robolectric.buildService(SoundService.class).create().startCommand(0, 1);
		assertTrue(SoundService.isMediaPlaying());
		final Field field = SoundService.class.getDeclaredField("bgMusic");
		field.setAccessible(true);
		// bgMusic is static, so the field is read with a null instance.
		final MediaPlayer player = (MediaPlayer) field.get(null);
		assertTrue(player.isLooping());
		assertEquals(bg, shadowOf(player).getDataSource());

		service.destroy();
		assertFalse(SoundService.isMediaPlaying());
		// END is the shadow's state after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void menuAsksForMusicOnResumeAndStopsItWhenLeftButNotForGame() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final ActivityController<Menu> controller = Robolectric.buildActivity(Menu.class).setup();
		// The menu asks for the service only after a half-second wait following resume, so the
		// test sleeps past it.
		Thread.sleep(800);
		assertEquals(SoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		final AnimatedSprite startGame = Screen.child(controller.get().getEngine().getScene(), AnimatedSprite.class, "startgame");
		Screen.touch(controller.get(), MotionEvent.ACTION_DOWN, startGame);
		Screen.touch(controller.get(), MotionEvent.ACTION_UP, startGame);
		controller.pause().stop();
		// Leaving the menu for Game must not stop the music.
		assertNull(shadowOf(app).getNextStoppedService());

		// set aside what was asked for so far, also by a screen that an earlier test left running
		shadowOf(app).clearStartedServices();
		// This time the menu is left without opening Game, so pausing it stops the service.
		controller.restart().resume().pause();
		assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// the resume's half-second wait ends after the menu was left, and starts no music
		Thread.sleep(800);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void gameKeepsMusicForTheNextGameAndStopsItWhenLeft() {
		final Application app = RuntimeEnvironment.getApplication();
		final ActivityController<Game> retried = Robolectric.buildActivity(Game.class).setup();
		Screen.idle(100);
		Screen.pressBack(retried.get());
		Screen.idle(50);
		Screen.release(retried.get(), "RETRY");
		retried.pause();
		// A Game left through RETRY keeps the music, since another Game follows.
		assertNull(shadowOf(app).getNextStoppedService());

		Robolectric.buildActivity(Game.class).setup().pause();
		// A Game left any other way stops the service.
		assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
