package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Engine stand-in (not AndEngine itself): the connectors registered with a physics world.
 */
public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {

	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for (final PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
