package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

/**
 * Engine stand-in (not AndEngine itself): GL state changes, passed to the GL10 given.
 */
public class GLHelper {

	public static void disableTextures(final GL10 pGL) {
		pGL.glDisable(GL10.GL_TEXTURE_2D);
	}

	public static void disableTexCoordArray(final GL10 pGL) {
		pGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public static void lineWidth(final GL10 pGL, final float pLineWidth) {
		pGL.glLineWidth(pLineWidth);
	}
}
