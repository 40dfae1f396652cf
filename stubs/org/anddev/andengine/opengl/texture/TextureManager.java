package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Collections;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Engine stand-in (not AndEngine itself): keeps the textures it is given; no OpenGL runs here.
 */
public class TextureManager {

	private final ArrayList<BitmapTextureAtlas> mTexturesLoaded = new ArrayList<BitmapTextureAtlas>();

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		Collections.addAll(this.mTexturesLoaded, pTextures);
	}
}
