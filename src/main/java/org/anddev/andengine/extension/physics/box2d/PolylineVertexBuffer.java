/*
 * Stores a polyline's points in a vertex buffer as interleaved x, y pairs. The buffer is sized at
 * construction for a fixed number of vertices and refilled from two lists by update.
 */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class PolylineVertexBuffer extends VertexBuffer {
	// ===========================================================
	// Constructors
	// ===========================================================

	public PolylineVertexBuffer(final int vertexCount, final int pDrawType) {
		super(vertexCount * 2, pDrawType, true);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public synchronized void update(ArrayList<Float> pX, ArrayList<Float> pY) {
		int[] bufferData = this.mBufferData;

		// Runs bufferData.length / 2 times, once per vertex, with vertex i going to slots 2i and
		// 2i+1; extra list entries are ignored, and shorter lists throw IndexOutOfBoundsException.
		for(int i = 0; i < bufferData.length/2; i++) {
			bufferData[i*2]   = Float.floatToRawIntBits(pX.get(i));
			bufferData[i*2+1] = Float.floatToRawIntBits(pY.get(i));
		}

		final FastFloatBuffer buffer = this.getFloatBuffer();
		buffer.position(0);
		buffer.put(bufferData);
		buffer.position(0);

		super.setHardwareBufferNeedsUpdate();
	}
}
