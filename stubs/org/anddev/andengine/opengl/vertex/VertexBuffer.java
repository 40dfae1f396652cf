package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.util.FastFloatBuffer;

/**
 * Engine stand-in (not AndEngine itself): vertex data as raw float bits, copied into a plain Java
 * float buffer; no OpenGL runs here.
 */
public class VertexBuffer {

	protected final int[] mBufferData;
	private final FastFloatBuffer mFloatBuffer;
	private boolean mHardwareBufferNeedsUpdate = true;

	public VertexBuffer(final int pCapacity, final int pDrawType, final boolean pManaged) {
		this.mBufferData = new int[pCapacity];
		this.mFloatBuffer = new FastFloatBuffer(pCapacity);
	}

	public FastFloatBuffer getFloatBuffer() {
		return this.mFloatBuffer;
	}

	public void setHardwareBufferNeedsUpdate() {
		this.mHardwareBufferNeedsUpdate = true;
	}
}
