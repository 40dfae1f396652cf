/*
 * Tests Polyline and EllipseVertexBuffer with no GL context. Vertex floats are read back straight
 * from the buffers. A java.lang.reflect.Proxy implementing GL10 records each call's method name
 * and arguments, so the draw call Polyline makes can be checked.
 */
package org.anddev.andengine.extension.physics.box2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

public class PolylineTest {

	/**
	 * Reads by absolute index up to the capacity, so the buffer's position and limit do not affect
	 * the result.
	 */
	private static float[] floats(final FloatBuffer pBuffer) {
		final float[] floats = new float[pBuffer.capacity()];
		for (int i = 0; i < floats.length; i++) {
			floats[i] = pBuffer.get(i);
		}
		return floats;
	}

	@Test
	public void polylineIsAClosedLoopThroughItsPointsAndEllipseBufferHoldsItsPoints() {
		final Polyline polyline = new Polyline(new ArrayList<Float>(Arrays.asList(0f, 30f, 30f)),
				new ArrayList<Float>(Arrays.asList(0f, 0f, 10f)), 2f);
		// The points (0,0), (30,0) and (30,10) span 30 by 10.
		assertEquals(30, polyline.getWidth(), 0);
		assertEquals(10, polyline.getHeight(), 0);
		assertArrayEquals(new float[] { 0, 0, 30, 0, 30, 10 },
				floats(((PolylineVertexBuffer) polyline.getVertexBuffer()).getFloatBuffer().mFloatBuffer), 0);

		final List<Object[]> calls = new ArrayList<Object[]>();
		final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					calls.add(new Object[] { method.getName(), args });
					return null;
				});
		polyline.drawVertices(gl, null);
		assertEquals("glDrawArrays", calls.get(0)[0]);
		// All three points are drawn as GL_LINE_LOOP from index 0, so the line closes back from
		// (30,10) to (0,0).
		assertArrayEquals(new Object[] { GL10.GL_LINE_LOOP, 0, 3 }, (Object[]) calls.get(0)[1]);

		final EllipseVertexBuffer ellipse = new EllipseVertexBuffer(4, 0);
		ellipse.update(4, 10, 5, GL10.GL_LINE_LOOP);
		// With 4 points and radii 10 and 5, the points sit at 0, 90, 180 and 270 degrees. That
		// gives (10,0), (0,5), (-10,0) and (0,-5), within 1e-5.
		assertArrayEquals(new float[] { 10, 0, 0, 5, -10, 0, 0, -5 }, floats(ellipse.getFloatBuffer().mFloatBuffer), 1e-5f);

		// summed in float, seven steps of 360 / 7 stay under 360
		final EllipseVertexBuffer seven = new EllipseVertexBuffer(7, 0);
		seven.update(7, 10, 5, GL10.GL_LINE_LOOP);
		seven.update(7, 10, 5, GL10.GL_TRIANGLE_FAN);
		// Only the float at index 12 is checked. It must equal 10 · cos(360/7 degrees) ≈ 6.235,
		// within 1e-4, after the loop update and then the fan update.
		assertEquals(10 * Math.cos(Math.toRadians(360 / 7.0)), floats(seven.getFloatBuffer().mFloatBuffer)[12], 1e-4);
	}
}
