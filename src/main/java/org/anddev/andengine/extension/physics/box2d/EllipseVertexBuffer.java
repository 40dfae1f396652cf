/*
 * Fills a vertex buffer with points on an ellipse centred at the origin, with x radius pWidth and
 * y radius pHeight, spaced evenly by angle. The buffer is sized for two values per line, and
 * update writes one x, y point per line in the order the given GL drawing mode needs. Each
 * coordinate is stored as its raw float bits in the int array, which is then copied into the float
 * buffer.
 */
package org.anddev.andengine.extension.physics.box2d;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.vertex.VertexBuffer;
import org.anddev.andengine.util.MathUtils;

public class EllipseVertexBuffer extends VertexBuffer {
	// ===========================================================
	// Constructors
	// ===========================================================
	public EllipseVertexBuffer(final int pLineCount, final int pDrawType) {
		super(pLineCount * 2, pDrawType, false);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	void update(final int pLineCount, final float pWidth, final float pHeight, final int pMode) {
		final int[] bufferData = this.mBufferData;

		int currentBufferDataIndex = 0;
		// A mode other than these two writes no points and uploads the array as it was; pLineCount
		// must not exceed the count given to the constructor, or the writes run past the array.
		switch (pMode) {
			// Angles increase from 0 degrees: pLineCount 4 gives 0, 90, 180 and 270, so the points
			// are (w,0), (0,h), (-w,0) and (0,-h).
			case GL10.GL_LINE_LOOP:
				for (int j = 0; j < pLineCount; j++) {
					final float i = j * 360.0f / pLineCount;
					bufferData[currentBufferDataIndex++] = Float.floatToRawIntBits((float) (Math.cos(MathUtils.degToRad(i)) * pWidth));
					bufferData[currentBufferDataIndex++] = Float.floatToRawIntBits((float) (Math.sin(MathUtils.degToRad(i)) * pHeight));
				}
				break;
			case GL10.GL_TRIANGLE_FAN:
				for (int j = 0; j < pLineCount; j++) {
					final float i = j * 360.0f / pLineCount;
					// Using 360 minus the angle walks the ellipse the other way; for 4 lines the
					// points are (w,0), (0,-h), (-w,0) and (0,h).
					bufferData[currentBufferDataIndex++] = Float.floatToRawIntBits((float) (Math.cos(MathUtils.degToRad(360.0f - i)) * pWidth));
					bufferData[currentBufferDataIndex++] = Float.floatToRawIntBits((float) (Math.sin(MathUtils.degToRad(360.0f - i)) * pHeight));
				}
				break;
		}

		final FastFloatBuffer buffer = this.getFloatBuffer();
		buffer.position(0);
		buffer.put(bufferData);
		buffer.position(0);

		// Marks the new data for upload to the hardware buffer.
		super.setHardwareBufferNeedsUpdate();
	}
}
