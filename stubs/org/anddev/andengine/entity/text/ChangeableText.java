package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

/**
 * Engine stand-in (not AndEngine itself): a Text whose string can be changed.
 */
public class ChangeableText extends Text {

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, pFont, pText);
	}

	public void setText(final String pText) {
		this.updateText(pText);
	}
}
