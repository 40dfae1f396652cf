package org.anddev.andengine.opengl.buffer;

import java.util.ArrayList;

import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * Engine stand-in (not AndEngine itself): keeps the buffers it is given; no OpenGL runs here.
 */
public class BufferObjectManager {

	private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

	private final ArrayList<VertexBuffer> mBufferObjects = new ArrayList<VertexBuffer>();

	public static BufferObjectManager getActiveInstance() {
		return sActiveInstance;
	}

	public synchronized void loadBufferObject(final VertexBuffer pBufferObject) {
		this.mBufferObjects.add(pBufferObject);
	}
}
