package org.anddev.andengine.util;

/**
 * Engine stand-in (not AndEngine itself).
 */
public class MathUtils {

	public static float degToRad(final float pDegree) {
		return (float) Math.toRadians(pDegree);
	}
}
