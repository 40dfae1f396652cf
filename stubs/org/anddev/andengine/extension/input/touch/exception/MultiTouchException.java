package org.anddev.andengine.extension.input.touch.exception;

/**
 * Engine stand-in (not AndEngine itself): multi-touch could not be set up.
 */
public class MultiTouchException extends Exception {
}
