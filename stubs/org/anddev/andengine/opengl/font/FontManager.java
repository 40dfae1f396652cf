package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

/**
 * Engine stand-in (not AndEngine itself): keeps the fonts it is given.
 */
public class FontManager {

	private final ArrayList<Font> mFontsLoaded = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}
}
