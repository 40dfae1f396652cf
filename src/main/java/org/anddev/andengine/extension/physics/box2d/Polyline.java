/*
 * Draws a series of points as a closed outline in AndEngine. The shape sits at the first point,
 * and copies of the x and y lists are written into a PolylineVertexBuffer and drawn with
 * GL_LINE_LOOP, so the last point joins back to the first. Width and height are the spread of the
 * x and y values, and the rotation and scale centres are placed at half of each, both on
 * construction and on reset. The shape is never culled, hit tests and collisions always answer
 * false, and both coordinate conversions return null.
 */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class Polyline extends Shape {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final float LINEWIDTH_DEFAULT = 1.0f;

	// ===========================================================
	// Fields
	// ===========================================================
	private int vertexCount = 0;

	/**
	 * Copies of the lists passed in; their size at construction fixes vertexCount and the buffer
	 * size, so adding points later does not grow the drawn outline.
	 */
	protected ArrayList<Float> mX;
	protected ArrayList<Float> mY;

	/**
	 * Applied in onInitDraw, so a new value takes effect at the next draw.
	 */
	private float mLineWidth;

	private final PolylineVertexBuffer mPolylineVertexBuffer;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Polyline(final ArrayList<Float> pX, final ArrayList<Float> pY, final float pLineWidth) {
		// The shape is placed at the first point, so pX and pY must not be empty; get(0) runs
		// before the size check.
		super(pX.get(0), pY.get(0));

		if(pX.size() != pY.size()) {
			throw new IllegalArgumentException("pX and pY arrays must by of equal size!");
		}
		vertexCount = pX.size();
		this.mX = new ArrayList<Float>(pX);
		this.mY = new ArrayList<Float>(pY);
		this.mLineWidth = pLineWidth;

		// Two values per vertex; the buffer is registered with the active BufferObjectManager, so
		// an active instance must exist when the shape is built.
		this.mPolylineVertexBuffer = new PolylineVertexBuffer(vertexCount, GL11.GL_STATIC_DRAW);
		BufferObjectManager.getActiveInstance().loadBufferObject(this.mPolylineVertexBuffer);

		// Comes after mX and mY are set, because onUpdateVertexBuffer reads them; width and height
		// are then computed from the same lists.
		this.updateVertexBuffer();
		final float width = this.getWidth();
		final float height = this.getHeight();
		this.mRotationCenterX = width * 0.5f;
		this.mRotationCenterY = height * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}

	public Polyline(final ArrayList<Float> pX, final ArrayList<Float> pY) {
		this(pX, pY, Polyline.LINEWIDTH_DEFAULT);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float getLineWidth() {
		return this.mLineWidth;
	}

	public void setLineWidth(final float pLineWidth) {
		this.mLineWidth = pLineWidth;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public float getWidth() {

		// Sorts a copy so mX keeps its drawing order; the result is largest minus smallest, e.g. x
		// values 3, -1, 5 sort to -1, 3, 5 and give 6.
		final ArrayList<Float> tempX = new ArrayList<Float>(mX);
		Collections.sort(tempX);
		return Math.abs(tempX.get(0) - tempX.get(tempX.size() - 1));
	}

	@Override
	public float getHeight() {
		final ArrayList<Float> tempY = new ArrayList<Float>(mY);
		Collections.sort(tempY);
		return Math.abs(tempY.get(0) - tempY.get(tempY.size() - 1));
	}

	@Override
	public float getBaseWidth() {
		return this.getWidth();
	}

	@Override
	public float getBaseHeight() {
		return this.getHeight();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	/**
	 * Returning false keeps the shape drawn wherever the camera is.
	 */
	@Override
	protected boolean isCulled(final Camera pCamera) {
		return false;
	}

	@Override
	protected void onInitDraw(final GL10 pGL) {
		super.onInitDraw(pGL);

		GLHelper.disableTextures(pGL);
		GLHelper.disableTexCoordArray(pGL);
		GLHelper.lineWidth(pGL, this.mLineWidth);
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		return null;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return null;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	protected VertexBuffer getVertexBuffer() {
		return this.mPolylineVertexBuffer;
	}

	@Override
	protected void onUpdateVertexBuffer() {
		// Writes the current lists into the buffer; each list must still hold at least vertexCount
		// entries.
		this.mPolylineVertexBuffer.update(mX,mY);
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		// GL_LINE_LOOP closes the outline, so three points draw a triangle rather than two
		// segments.
		pGL.glDrawArrays(GL10.GL_LINE_LOOP, 0, vertexCount);
	}

	/**
	 * Resets the shape and puts the rotation center and
	 * scale center back to the center of the shape.
	 */
	@Override
	public void reset() {
		super.reset();

		// Same centring as in the constructor, recomputed from the current spread of the points.
		final float baseWidth = this.getBaseWidth();
		final float baseHeight = this.getBaseHeight();
		this.mRotationCenterX = baseWidth * 0.5f;
		this.mRotationCenterY = baseHeight * 0.5f;
		this.mScaleCenterX = this.mRotationCenterX;
		this.mScaleCenterY = this.mRotationCenterY;
	}
}
