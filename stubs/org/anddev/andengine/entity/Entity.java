package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Engine stand-in (not AndEngine itself): a node of the scene tree with a position, rotation,
 * scale, colour, visibility, user data, children in attach order, update handlers and entity
 * modifiers. Nothing is drawn here; positions are kept for touches, collisions and the camera.
 */
public class Entity implements IEntity {

	private final float mInitialX, mInitialY;
	protected float mX, mY;
	protected float mRotation = 0;
	protected float mRotationCenterX = 0, mRotationCenterY = 0;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mScaleCenterX = 0, mScaleCenterY = 0;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;

	private boolean mVisible = true;
	private int mZIndex = 0;
	private Object mUserData;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mInitialX = pX;
		this.mInitialY = pY;
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	/**
	 * Stable: children with the same z-index keep their attach order.
	 */
	public void sortChildren() {
		Collections.sort(this.mChildren, new Comparator<Entity>() {
			@Override
			public int compare(final Entity pA, final Entity pB) {
				return Integer.compare(pA.mZIndex, pB.mZIndex);
			}
		});
	}

	public Entity getParent() {
		return this.mParent;
	}

	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.mParent = null;
		}
		return removed;
	}

	public void detachChildren() {
		for (final Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	/**
	 * A point of this entity in the coordinates of the tree's root: scaled about the scale centre,
	 * turned clockwise by the rotation about the rotation centre, then moved to the position.
	 */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float x = this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX - this.mRotationCenterX;
		final float y = this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY - this.mRotationCenterY;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		final float sceneX = this.mX + this.mRotationCenterX + x * cos - y * sin;
		final float sceneY = this.mY + this.mRotationCenterY + x * sin + y * cos;
		return this.mParent == null ? new float[] { sceneX, sceneY } : this.mParent.convertLocalToSceneCoordinates(sceneX, sceneY);
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] parent = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		final float x = parent[0] - this.mX - this.mRotationCenterX;
		final float y = parent[1] - this.mY - this.mRotationCenterY;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		return new float[] { this.mScaleCenterX + (this.mRotationCenterX + x * cos + y * sin - this.mScaleCenterX) / this.mScaleX,
				this.mScaleCenterY + (this.mRotationCenterY - x * sin + y * cos - this.mScaleCenterY) / this.mScaleY };
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Update handlers, then entity modifiers, then the children. Each runs over a copy, so that
	 * what it attaches, detaches or registers does not break the pass.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			entityModifier.onUpdate(pSecondsElapsed, this);
			if (entityModifier.isFinished()) {
				this.mEntityModifiers.remove(entityModifier);
			}
		}
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Only position, rotation and scale are restored here. AndEngine's Entity reset also restores
	 * colour, alpha and visibility, and resets its entity modifiers and children.
	 */
	public void reset() {
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
	}
}
