package org.anddev.andengine.opengl.util;

import java.nio.FloatBuffer;

/**
 * Engine stand-in (not AndEngine itself): a float buffer filled from raw float bits.
 */
public class FastFloatBuffer {

	public final FloatBuffer mFloatBuffer;

	public FastFloatBuffer(final int pCapacity) {
		this.mFloatBuffer = FloatBuffer.allocate(pCapacity);
	}

	public void position(final int pPosition) {
		this.mFloatBuffer.position(pPosition);
	}

	public void put(final int[] pRawFloatBits) {
		for (final int bits : pRawFloatBits) {
			this.mFloatBuffer.put(Float.intBitsToFloat(bits));
		}
	}
}
