/*
 * The player's vehicle: a sprite bound to a dynamic Box2D box body, with a MyTurret kept centred
 * on it each frame. The constructor creates the body and links it by a connector that copies
 * position only. It then attaches the car and creates the turret, which it also hands to the game.
 * setVelocity drives the body and turns the car, the body and, until setMyTurretAngle is called,
 * the turret toward the direction of travel. After three hits the car explodes and is torn down
 * through its RunnableHandler.
 */
package com.brabelix.armyfederation.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.brabelix.armyfederation.Game;
import com.brabelix.armyfederation.constants.Constants;

import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MyCar extends Sprite {

    private Game             dGame;
    private float            dx                    = 0;
    private float            dy                    = 0;
    private MyTurret         dMyTurret;
    private Scene            dScene;
    private boolean          isSetTurretAngle      = true;
    private PhysicsWorld     dPhysicsWorld;
    private Body             dBody;
    private int              life                  = 3;
    private RunnableHandler  dRunnableHandler;

    public MyCar(float pX, float pY, TextureRegion pTextureRegion, Game pGame, Scene pScene,
            PhysicsWorld pPhysicsWorld) {
        super(pX, pY, pTextureRegion);

        this.dGame = pGame;
        this.dScene = pScene;
        this.dPhysicsWorld = pPhysicsWorld;
        dRunnableHandler = new RunnableHandler();
        dScene.registerUpdateHandler(dRunnableHandler);
        dBody =
              PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.DynamicBody,
                      Constants.CAR_FIXTURE_DEF);
        // Rotation is not copied from the body, so the sprite only turns when setVelocity sets it.
        dPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, dBody, true, false));
        pScene.attachChild(this);
        createMyTurret();
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        dMyTurret.setPosition(getX() + dx, getY() + dy);
    }

    /**
     * @category Create my turret.
     * @see MyTurret
     */
    private void createMyTurret() {
        dMyTurret = new MyTurret(getX(), getY(), dGame.getTurretTextureRegion().deepCopy());
        dScene.attachChild(dMyTurret);
        dGame.setMyTurret(dMyTurret);
        dx = (getWidthScaled() - dMyTurret.getWidthScaled()) / 2;
        dy = (getHeightScaled() - dMyTurret.getHeightScaled()) / 2;

    }

    public void setVelocity(final float pVelocityX, final float pVelocityY) {
        dBody.setLinearVelocity(pVelocityX, pVelocityY);
        final float angle = (float) Math.atan2(pVelocityY, pVelocityX);
        // atan2 gives 0 both for a stopped car and for motion straight along positive x, and in
        // either case the current heading is kept.
        if (angle != 0) {
            setRotation((float) Math.toDegrees(angle));
            // The body takes the angle in radians, while the sprite and the turret take degrees.
            dBody.setTransform(dBody.getPosition(), angle);
            if (isSetTurretAngle) {
                dMyTurret.setRotation((float) Math.toDegrees(angle));
            }
        }

    }

    public void setMyTurretAngle() {
        // Once this flag is cleared, later setVelocity calls leave the turret's rotation alone.
        isSetTurretAngle = false;
    }

    public void removeMyCarLife() {
        life--;
        // The game is notified of every hit, not just the last one. Only the hit that takes the
        // last life removes the car, even when more hit it in the same step or after.
        dGame.removeMyCarLife();
        if (life == 0) {
            removeMyCar();
        }
    }

    private void removeMyCar() {

        dGame.setExplosion(getX(), getY(), true);

        // The teardown is posted to the handler the constructor registered on the scene. It
        // therefore runs on a later scene update, not inside the call that took the last life.
        dRunnableHandler.postRunnable(new Runnable() {

            @Override
            public void run() {
                // The connector is looked up by its sprite and unregistered before the body is
                // destroyed, so it no longer reads that body.
                dPhysicsWorld.unregisterPhysicsConnector(dPhysicsWorld.getPhysicsConnectorManager()
                        .findPhysicsConnectorByShape(MyCar.this));
                dPhysicsWorld.destroyBody(dBody);
                dScene.detachChild(dMyTurret);
                dScene.detachChild(MyCar.this);
            }
        });
    }

}
