package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * Engine stand-in (not AndEngine itself): an entity with a size that scales about its centre.
 * Touches and collisions test its rectangle where it shows in the scene (rotation is not
 * applied). No OpenGL runs here, so the drawing hooks do nothing unless a subclass fills them.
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

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] < this.getWidth() && local[1] >= 0 && local[1] < this.getHeight();
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = this.getSceneBounds();
		final float[] b = ((Shape) pOtherShape).getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	private float[] getSceneBounds() {
		final float[] topLeft = this.convertLocalToSceneCoordinates(0, 0);
		final float[] bottomRight = this.convertLocalToSceneCoordinates(this.getWidth(), this.getHeight());
		return new float[] { topLeft[0], topLeft[1], bottomRight[0], bottomRight[1] };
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
