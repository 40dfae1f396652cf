/*
 * An enemy gun sprite that, when firing is enabled, shoots a Bullet at the player's car whenever
 * that car is within radius, and then waits one second. The range is measured between top-left
 * corners, while the aim is at the car's centre.
 */
package com.brabelix.armyfederation.game;

import com.brabelix.armyfederation.Game;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Turret extends Sprite {
    private Game             dGame;
    private Scene            dScene;
    private float            time      = 1.0f;
    private float            checkTime = -1;
    private boolean          isFire;
    private float            radius;

    public Turret(float pX, float pY, TextureRegion pTextureRegion, Game pGame, Scene pScene,
            boolean pFire, float pRadius) {
        super(pX, pY, pTextureRegion);
        this.dGame = pGame;
        this.dScene = pScene;
        isFire = pFire;
        radius = pRadius;

    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (isFire) {

            // checkTime starts at -1, so a car in range is shot at once. After a shot it is set to
            // 1.0 and counted down, so at 0.016 seconds a frame the next check comes after 63
            // frames.
            if (checkTime < 0.0f) {
                final MyCar dMyCar = dGame.getMyCar();
                if (dMyCar != null) {
                    float dx = dMyCar.getX() - getX();
                    float dy = dMyCar.getY() - getY();
                    float distance = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
                    if (distance < radius) {
                        checkTime = time;
                        setBullet(dMyCar);
                    }
                }

            } else {
                checkTime -= pSecondsElapsed;
            }
        }
    }

    /**
     * @category Set bullet
     */
    private void setBullet(MyCar dMyCar) {
        final float dx = dMyCar.getX() + dMyCar.getWidthScaled() / 2 - getX();
        final float dy = dMyCar.getY() + dMyCar.getHeightScaled() / 2 - getY();

        final float radians = (float) (Math.atan2(dy, dx));
        final float angle = (float) Math.toDegrees(radians);
        setRotation(angle);
        // The shell starts at the turret's horizontal centre and bottom edge. It is attached
        // before setVelocity builds its body, and only then handed to the game.
        final Bullet dBullet =
                new Bullet(getX() + getWidthScaled() / 2, getY() + getHeightScaled(), dGame
                        .getBulletTextureRegion().deepCopy(), dGame, dGame.getPhysicsWorld());

        dBullet.setRotation(angle);
        dScene.attachChild(dBullet);
        dBullet.setVelocity(angle);
        dGame.addBullet(dBullet);
    }
}
