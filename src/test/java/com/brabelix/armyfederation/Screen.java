/*
 * Package-private helpers the game tests share. They start Game with or without a level and
 * collect the Text children or instances of a type under an entity. They find Game's dialog and
 * the child with given user data, and press Back. touch turns a camera point into view pixels and
 * dispatches a MotionEvent to the activity's view; tap and release are built on it. idle advances
 * the main looper, which runs the frames and anything posted.
 */
package com.brabelix.armyfederation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives a game activity as a finger and the clock do: touches go to the activity's view at the
 * place that shows the given camera point.
 */
final class Screen {

	private Screen() {
	}

	static Game start(final Integer pLevel) {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game.class);
		// With a null level no extra is put, so Game falls back on its own choice of level.
		return Robolectric.buildActivity(Game.class, pLevel == null ? intent : intent.putExtra("level", pLevel)).setup().get();
	}

	static List<String> texts(final Entity pParent) {
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < pParent.getChildCount(); i++) {
			if (pParent.getChild(i) instanceof Text) {
				texts.add(((Text) pParent.getChild(i)).getText());
			}
		}
		return texts;
	}

	static int count(final Entity pParent, final Class<?> pType) {
		int count = 0;
		for (int i = 0; i < pParent.getChildCount(); i++) {
			count += pType.isInstance(pParent.getChild(i)) ? 1 : 0;
		}
		return count;
	}

	/** The dialog that Game shows over the scene: its one child that is a plain Entity. */
	static Entity dialog(final Game pGame) {
		final Entity scene = pGame.getEngine().getScene();
		for (int i = scene.getChildCount() - 1; i >= 0; i--) {
			if (scene.getChild(i).getClass() == Entity.class) {
				return scene.getChild(i);
			}
		}
		return null;
	}

	static void release(final Game pGame, final String pButton) {
		// Pressing and then lifting on the same button is needed, since the buttons act on
		// release.
		final Text button = Screen.child(Screen.dialog(pGame), Text.class, pButton);
		Screen.touch(pGame, MotionEvent.ACTION_DOWN, button);
		Screen.touch(pGame, MotionEvent.ACTION_UP, button);
	}

	static void pressBack(final Game pGame) {
		pGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void touch(final BaseGameActivity pActivity, final int pAction, final float pCameraX, final float pCameraY) {
		// The engine's render view is the first child of the content frame.
		final View view = ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0);
		final Camera camera = pActivity.getEngine().getCamera();
		final long now = SystemClock.uptimeMillis();
		// Camera units are scaled to the view's pixels. With a camera 800 wide and a view 1024
		// wide, camera x 400 becomes 512.
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pCameraX * view.getWidth() / camera.getWidth(),
				pCameraY * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		// Events from obtain are recycled once dispatched.
		event.recycle();
	}

	static void tap(final BaseGameActivity pActivity, final float pCameraX, final float pCameraY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pCameraX, pCameraY);
		touch(pActivity, MotionEvent.ACTION_UP, pCameraX, pCameraY);
	}

	/** Touches the middle of a shape of the scene where the camera shows it. */
	static void touch(final BaseGameActivity pActivity, final int pAction, final Shape pShape) {
		final float[] center = pShape.getSceneCenterCoordinates();
		final Camera camera = pActivity.getEngine().getCamera();
		// Scene coordinates become camera coordinates by subtracting the camera's top-left, which
		// matters once the camera has followed the tank.
		touch(pActivity, pAction, center[0] - camera.getMinX(), center[1] - camera.getMinY());
	}

	static void idle(final long pMilliseconds) {
		// Advances Robolectric's clock for the main looper and runs each task that falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
	}

	/** The first child of the entity with the given user data. */
	static <T extends Entity> T child(final Entity pParent, final Class<T> pType, final Object pUserData) {
		for (int i = 0; i < pParent.getChildCount(); i++) {
			final Entity child = pParent.getChild(i);
			if (pType.isInstance(child) && pUserData.equals(child.getUserData())) {
				return pType.cast(child);
			}
		}
		return null;
	}
}
