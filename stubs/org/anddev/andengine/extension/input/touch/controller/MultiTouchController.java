package org.anddev.andengine.extension.input.touch.controller;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

/**
 * Engine stand-in (not AndEngine itself): set on the engine where the device tracks several
 * fingers; the engine's view passes each touch on as before.
 */
public class MultiTouchController {

	public MultiTouchController() throws MultiTouchException {
	}
}
