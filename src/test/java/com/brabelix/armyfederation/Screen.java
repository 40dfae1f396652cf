package com.brabelix.armyfederation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Drives a game activity as a finger and the clock do: touches go to the activity's view at the
 * place that shows the given camera point.
 */
final class Screen {

	private Screen() {
	}

	static void touch(final BaseGameActivity pActivity, final int pAction, final float pCameraX, final float pCameraY) {
		final View view = ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0);
		final Camera camera = pActivity.getEngine().getCamera();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pCameraX * view.getWidth() / camera.getWidth(),
				pCameraY * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(final BaseGameActivity pActivity, final float pCameraX, final float pCameraY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pCameraX, pCameraY);
		touch(pActivity, MotionEvent.ACTION_UP, pCameraX, pCameraY);
	}

	/** Touches the middle of a shape of the scene where the camera shows it. */
	static void touch(final BaseGameActivity pActivity, final int pAction, final Shape pShape) {
		final float[] center = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
		final Camera camera = pActivity.getEngine().getCamera();
		touch(pActivity, pAction, center[0] - camera.getMinX(), center[1] - camera.getMinY());
	}

	static void idle(final long pMilliseconds) {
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
