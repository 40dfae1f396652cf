package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * Engine stand-in (not AndEngine itself): an entity with a size that scales and turns about its
 * centre. Touches and collisions test its rectangle where it shows in the scene, turned as it is.
 * No OpenGL runs here, so the drawing hooks do nothing unless a subclass fills them.
 */
public abstract class Shape extends Entity implements IShape, Scene.ITouchArea {

	private float mWidth = 0, mHeight = 0;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.setSize(pWidth, pHeight);
		this.mRotationCenterX = pWidth / 2;
		this.mRotationCenterY = pHeight / 2;
		this.mScaleCenterX = pWidth / 2;
		this.mScaleCenterY = pHeight / 2;
	}

	protected void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getBaseWidth() {
		return this.mWidth;
	}

	public float getBaseHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getWidth() / 2, this.getHeight() / 2);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] < this.getWidth() && local[1] >= 0 && local[1] < this.getHeight();
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = this.getSceneCorners();
		final float[] b = ((Shape) pOtherShape).getSceneCorners();
		return !separates(a, b) && !separates(b, a);
	}

	/**
	 * The corners in scene coordinates, in order around the shape.
	 */
	private float[] getSceneCorners() {
		final float[] corners = new float[8];
		final float[] localX = { 0, this.getWidth(), this.getWidth(), 0 };
		final float[] localY = { 0, 0, this.getHeight(), this.getHeight() };
		for (int i = 0; i < 4; i++) {
			final float[] corner = this.convertLocalToSceneCoordinates(localX[i], localY[i]);
			corners[2 * i] = corner[0];
			corners[2 * i + 1] = corner[1];
		}
		return corners;
	}

	/**
	 * Whether the normal of one of pA's first two edges is an axis on which the two rectangles'
	 * projections do not overlap.
	 */
	private static boolean separates(final float[] pA, final float[] pB) {
		for (int edge = 0; edge < 2; edge++) {
			final float normalX = pA[2 * edge + 1] - pA[2 * edge + 3];
			final float normalY = pA[2 * edge + 2] - pA[2 * edge];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int i = 0; i < 8; i += 2) {
				final float projectionA = pA[i] * normalX + pA[i + 1] * normalY;
				final float projectionB = pB[i] * normalX + pB[i + 1] * normalY;
				minA = Math.min(minA, projectionA);
				maxA = Math.max(maxA, projectionA);
				minB = Math.min(minB, projectionB);
				maxB = Math.max(maxB, projectionB);
			}
			if (maxA <= minB || maxB <= minA) {
				return true;
			}
		}
		return false;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		// Blending is the renderer's, and none runs here.
	}

	protected boolean isCulled(final Camera pCamera) {
		return false;
	}

	protected void onInitDraw(final GL10 pGL) {
	}

	protected VertexBuffer getVertexBuffer() {
		return null;
	}

	protected void updateVertexBuffer() {
		this.onUpdateVertexBuffer();
	}

	protected void onUpdateVertexBuffer() {
	}

	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
	}
}
