package org.anddev.andengine.entity.shape;

/**
 * Engine stand-in (not AndEngine itself): a shape that can be tested against another.
 */
public interface IShape {

	boolean collidesWith(IShape pOtherShape);
}
