/*
 * The player's shell: a sprite driven by a Box2D circle body that damages the first enemy car it
 * overlaps, and is removed on that hit or when it leaves the level. The constructor registers a
 * RunnableHandler on the scene, and removeMyBullet unregisters it before asking the game to remove
 * the sprite and body. setVelocity must run after construction. It builds the body and a connector
 * that copies the body's position to the sprite, points the sprite along the velocity and pushes
 * the speed back into its band.
 */
package com.brabelix.armyfederation.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.brabelix.armyfederation.Game;
import com.brabelix.armyfederation.constants.Constants;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MyBullet extends Sprite {

    private Game             dGame;
    private int              life                  = 1;
    private Body             dBody;
    private PhysicsWorld     dPhysicsWorld;
    private Scene            dScene;
    private RunnableHandler  dRunnableHandler;

    public MyBullet(float pX, float pY, TextureRegion pTextureRegion, final Scene pScene,
            PhysicsWorld pPhysicsWorld, Game pGame) {
        super(pX, pY, pTextureRegion);
        this.dGame = pGame;
        this.dScene = pScene;
        this.dPhysicsWorld = pPhysicsWorld;
        dRunnableHandler = new RunnableHandler();
        dScene.registerUpdateHandler(dRunnableHandler);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        final ArrayList<Car> enemyCars = dGame.getEnemyCars();
        int length = enemyCars.size();

        // The size is read once before the loop, and the break means one shell damages at most one
        // car per frame.
        for (int count = 0; length > count; count++) {
            if (this.collidesWith(enemyCars.get(count))) {
                enemyCars.get(count).removeCar();
                removeMyBullet(); // After bullet collides with an enemy car current bullet will be removed
                break;
            }
        }

        // The edge test compares only the sprite's top-left corner with the level size.
        if (this.getX() < 0 || this.getX() > (dGame.LEVEL_WIDTH) || this.getY() < 0
                || this.getY() > (dGame.LEVEL_HEIGHT)) {

            removeMyBullet();
        }

    }

    public void setVelocity(final float pAngle) {

        // A square whose side is the sprite's height, centred across the sprite's width, sets the
        // size and place of the circle body.
        final Rectangle rectangle =
                new Rectangle(getX() - (getWidthScaled() - getHeightScaled()) / 2, getY(),
                        getHeightScaled(), getHeightScaled());

        dBody =
                PhysicsFactory.createCircleBody(dPhysicsWorld, rectangle, BodyDef.BodyType.DynamicBody,
                        Constants.BULLET_FIXTURE_DEF);

        final float speed = 10;
        // The angle in degrees becomes a velocity of length 10; for example, 180 gives about (-10,
        // 0).
        float vX = (float) (Math.cos(Math.toRadians(pAngle)) * speed);
        float vY = (float) (Math.sin(Math.toRadians(pAngle)) * speed);

        dBody.setLinearVelocity(vX, vY);
        setRotation(pAngle);
        // Both the position and the rotation flags are on, but after each update the override sets
        // the rotation from the velocity's direction.
        dPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, dBody, true, true) {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);

                final Vector2 velocity = dBody.getLinearVelocity();
                float angle =
                        (float) Math.toDegrees((Math.atan2(velocity.y, velocity.x)));
                setRotation(angle);

                // Both bounds are inclusive here: a length of exactly 9.9 or 12.9 is corrected.
                // When corrected, the velocity is scaled by 9.9 - length, so a length of 9 gives
                // 0.9. A faster shell is pushed back by its excess speed alone, so that it slows
                // into the range without turning round.
                if (!(velocity.len() <= 9.9f || velocity.len() >= 12.9f)) {
                    return;
                }
                float factor = 9.9f - velocity.len();
                if (factor < 0) {
                    factor /= velocity.len();
                }
                velocity.set(factor * velocity.x, factor * velocity.y);
                // Applying the force at the world centre changes the speed without adding any
                // spin.
                dBody.applyForce(velocity, dBody.getWorldCenter(), true);
            }
        });

    }

    public void removeMyBullet() {
        dScene.unregisterUpdateHandler(dRunnableHandler);
        dGame.removeMyBullet(this, dBody);
    }

    public void removeMyBulletLife() {
        life--;
        // With life starting at 1, removal happens on the second call, and every call after that
        // asks for it again.
        if (life < 0) {
            removeMyBullet();
        }
    }

}
