/*
 * An enemy shell sprite that moves by a Box2D circle body and removes itself when it overlaps the
 * player's car or leaves the level. After construction the firing code must call setVelocity. That
 * call creates the body and registers a connector that copies the body's position to the sprite
 * each step, turns the sprite along its velocity and pushes the speed back toward its band. Until
 * setVelocity runs, dBody is null, and removeBullet hands that null to the game.
 */
package com.brabelix.armyfederation.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.brabelix.armyfederation.Game;
import com.brabelix.armyfederation.constants.Constants;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Bullet extends Sprite {

    private Game dGame;
    private int  life = 1;
    private Body dBody;
    private PhysicsWorld dPhysicsWorld;

    public Bullet(float pX, float pY, TextureRegion pTextureRegion, final Game dGame,
            PhysicsWorld pPhysicsWorld) {
        super(pX, pY, pTextureRegion);
        this.dPhysicsWorld = pPhysicsWorld;
        this.dGame = dGame;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (dGame.getMyCar() != null) {
            // The hit is found by sprite overlap, not by a physics contact, and the shell is
            // removed before the car loses its life.
            if (this.collidesWith(dGame.getMyCar())) {
                removeBullet();
                dGame.getMyCar().removeMyCarLife();
            }
        }

        // Only the sprite's top-left corner is tested, so a shell that is half past an edge still
        // counts as inside.
        if (this.getX() < 0 || this.getX() > (dGame.LEVEL_WIDTH) || this.getY() < 0
                || this.getY() > (dGame.LEVEL_HEIGHT)) {

            removeBullet();
        }

    }

    public void removeBullet() {
        dGame.removeBullet(this, dBody);
    }

    public void setVelocity(final float pAngle) {
        // A square as tall as the sprite and centred across its width sets the size and place of
        // the circle body: a 20 by 8 sprite gives an 8 by 8 square shifted right by 6.
        final Rectangle rectangle = new Rectangle(getX() - (getWidthScaled() - getHeightScaled())
                / 2, getY(), getHeightScaled(), getHeightScaled());

        dBody = PhysicsFactory.createCircleBody(dPhysicsWorld, rectangle, BodyDef.BodyType.DynamicBody,
                Constants.BULLET_FIXTURE_DEF);

        final float speed = 10;
        // The angle in degrees becomes a velocity of length 10: an angle of 0 gives (10, 0) and 90
        // gives about (0, 10).
        float x = (float) (Math.cos(Math.toRadians(pAngle)) * speed);
        float y = (float) (Math.sin(Math.toRadians(pAngle)) * speed);

        dBody.setLinearVelocity(x, y);
        setRotation(pAngle);
        dPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, dBody, true, true) {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);
                Vector2 velocity = dBody.getLinearVelocity();
                float angle = (float) (Math.atan2(velocity.y, velocity.x));
                setRotation((float) Math.toDegrees(angle));
                // No force is applied while the speed stays between 9.9 and 11.9. Outside that
                // range, the force is the velocity scaled by 9.9 less the length, so a length of 9
                // gives a factor of 0.9. A faster shell is pushed back by its excess speed alone,
                // so that it slows into the range without turning round.
                if (!(velocity.len() < speed - 0.1f || velocity.len() > speed + 1.9f)) {

                    return;
                }
                float factor = speed - 0.1f - velocity.len();
                if (factor < 0) {
                    factor /= velocity.len();
                }
                velocity.set(velocity.x * factor, velocity.y * factor);
                // The force acts at the centre of mass, so it changes the speed without spinning
                // the body, and the true flag wakes the body if it sleeps.
                dBody.applyForce(velocity, dBody.getWorldCenter(), true);
            }
        });

    }

    public void removeBulletLife() {
        life--;
        if (life < 0) {
            removeBullet();
        }
    }
}
