package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Engine stand-in (not AndEngine itself): the root of an entity tree. A touch goes to the child
 * scene first, then to the registered touch areas that contain it (in registration order, or the
 * reverse once traversal is front to back) until one's listener takes it, then to the scene touch
 * listener. With binding enabled, what took the down also gets the moves and the up. A scene
 * that is not visible takes no touches.
 */
public class Scene extends Entity {

	private ColorBackground mBackground;
	private Scene mChildScene;

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingEnabled = false;
	private boolean mOnSceneTouchListenerBindingEnabled = false;
	/**
	 * Here one binding is shared by every touch, unlike AndEngine, which keys its touch-area and
	 * scene-listener bindings by pointer ID; this TouchEvent carries no pointer ID.
	 */
	private ITouchArea mBoundTouchArea;
	private boolean mOnSceneTouchListenerBound = false;

	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setChildScene(final Scene pChildScene) {
		this.mChildScene = pChildScene;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalBackToFront = false;
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void setOnSceneTouchListenerBindingEnabled(final boolean pOnSceneTouchListenerBindingEnabled) {
		this.mOnSceneTouchListenerBindingEnabled = pOnSceneTouchListenerBindingEnabled;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (!this.isVisible()) {
			return false;
		}
		if (this.mChildScene != null && this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		final boolean down = pSceneTouchEvent.isActionDown();
		if (down) {
			this.mBoundTouchArea = null;
			this.mOnSceneTouchListenerBound = false;
		}
		boolean handled = false;
		if (this.mBoundTouchArea != null) {
			handled = this.onAreaTouchEvent(pSceneTouchEvent, this.mBoundTouchArea);
		} else if (!this.mOnSceneTouchListenerBound) {
			final int count = this.mTouchAreas.size();
			for (int i = 0; i < count && !handled; i++) {
				final ITouchArea touchArea = this.mTouchAreas.get(this.mOnAreaTouchTraversalBackToFront ? i : count - 1 - i);
				if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
						&& this.onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
					handled = true;
					if (down && this.mTouchAreaBindingEnabled) {
						this.mBoundTouchArea = touchArea;
					}
				}
			}
		}
		if (!handled && this.mBoundTouchArea == null && this.mOnSceneTouchListener != null
				&& this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			handled = true;
			this.mOnSceneTouchListenerBound |= down && this.mOnSceneTouchListenerBindingEnabled;
		}
		if (pSceneTouchEvent.isActionUp()) {
			this.mBoundTouchArea = null;
			this.mOnSceneTouchListenerBound = false;
		}
		return handled;
	}

	/**
	 * Only the scene's area listener is asked here. AndEngine first calls the touch area's own
	 * onAreaTouched and falls back to this listener only when the area does not take the touch;
	 * this ITouchArea has no such method.
	 */
	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return this.mOnAreaTouchListener != null
				&& this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
	}

	public interface ITouchArea {

		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);
	}

	public interface IOnAreaTouchListener {

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
				float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {

		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
