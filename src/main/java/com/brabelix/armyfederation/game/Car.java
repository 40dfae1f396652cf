/*
 * An enemy vehicle sprite that patrols along a looping path of move modifiers and carries a Turret
 * drawn on top of it. Once the user data is set, setAllCarData builds either an out-and-back line
 * path or a four-leg rectangle path, loops it and then creates the turret. onManagedUpdate needs
 * that turret, so setAllCarData must run before the car is first updated. Each frame the turret is
 * placed at offsets that centre it on the car. removeCar counts hits down and has the game drop
 * the car and its turret together.
 */
package com.brabelix.armyfederation.game;

import com.brabelix.armyfederation.Game;
import com.brabelix.armyfederation.constants.CarConstants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveByModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Car extends Sprite {

    private Game             dGame;
    private float            dx                    = 0;
    private float            dy                    = 0;
    private Turret           dTurret;
    private Scene            dScene;
    private int              life                  = 1;
    private boolean          isMovePositive;

    public Car(float pX, float pY, TextureRegion pTextureRegion, Game pGame, Scene pScene) {
        super(pX, pY, pTextureRegion);
        this.dGame = pGame;
        this.dScene = pScene;
    }

    /**
     * The user data must be set before this is called, because createTurret reads its string to
     * look up the firing radius.
     */
    public void
            setAllCarData(boolean pFire, boolean pMovePositive, String pMoveType, int pX, int pY,
                    int pSpeedX, int pSpeedY, int pLife) {
        this.isMovePositive = pMovePositive;
        life = pLife;
        SequenceEntityModifier dSequenceEntityModifier = null;
        // A move type that matches neither constant leaves the car standing still, but a turret is
        // still created.
        if (pMoveType.equals(CarConstants.CAR_MOVE_LINE)) {
            int speed;
            // A non-zero pX picks a horizontal leg timed by pSpeedX; otherwise pY and pSpeedY are
            // used. Only the chosen axis is negated when the move is not positive, so pX 200 and
            // pY 50 become a move by (-200, 50).
            if (pX != 0) {
                speed = pSpeedX;
                if (!isMovePositive) {
                    pX *= -1;
                }
            } else {
                speed = pSpeedY;
                if (!isMovePositive) {
                    pY *= -1;
                }
            }
            // The first MoveByModifier argument is a duration in seconds, so a larger speed value
            // gives a slower leg. Each leg ends with a half turn, so the car faces its way on the
            // return and is back at its starting rotation after both legs.
            final MoveByModifier dMoveByModifier = new MoveByModifier(speed, pX, pY) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    setRotation(getRotation() + 180);
                }
            };
            final MoveByModifier dMoveByModifier2 = new MoveByModifier(speed, -pX, -pY) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    setRotation(getRotation() - 180);
                }
            };

            dSequenceEntityModifier = new SequenceEntityModifier(dMoveByModifier, dMoveByModifier2);
        } else if (pMoveType.equals(CarConstants.CAR_MOVE_RECT)) {
            if (!isMovePositive) {
                pX *= -1;
            }
            float rotationangle;

            // The sign of pY picks the direction of the turn at each corner, and the four corners
            // add up to one full turn.
            if (pY > 0) {
                rotationangle = 90;
            } else {
                rotationangle = -90;
            }
            // Each side grows by the car's scaled size, so pX 300 on a 40-wide car travels 340.
            pX += getWidthScaled();
            pY += getHeightScaled();
            final float rotationstep = rotationangle;

            final MoveByModifier dMoveByModifierx1 = new MoveByModifier(pSpeedX, pX, 0) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    setRotation(getRotation() + rotationstep);
                }
            };
            final MoveByModifier dMoveByModifiery1 = new MoveByModifier(pSpeedY, 0, pY) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    setRotation(getRotation() + rotationstep);
                }
            };

            // The return legs swap the durations: the second horizontal leg takes pSpeedY and the
            // second vertical leg takes pSpeedX.
            final MoveByModifier dMoveByModifierx2 = new MoveByModifier(pSpeedY, -pX, 0) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    setRotation(getRotation() + rotationstep);
                }
            };
            final MoveByModifier dMoveByModifiery2 = new MoveByModifier(pSpeedX, 0, -pY) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    setRotation(getRotation() + rotationstep);
                }
            };

            dSequenceEntityModifier =
                    new SequenceEntityModifier(dMoveByModifierx1, dMoveByModifiery1,
                            dMoveByModifierx2, dMoveByModifiery2);
        }

        // With no count given, the loop repeats the path without end.
        if (dSequenceEntityModifier != null) {
            final LoopEntityModifier dLoopEntityModifier =
                    new LoopEntityModifier(dSequenceEntityModifier);
            registerEntityModifier(dLoopEntityModifier);

        }
        createTurret(pFire);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        dTurret.setPosition(getX() + dx, getY() + dy);
    }

    /**
     * @category Create enemy car turret.
     * @see Turret
     */
    private void createTurret(boolean pFire) {
        // The user data string is the key that looks up this car's firing radius.
        String name = getUserData().toString();
        int radius = CarConstants.CAR_TO_RADIUS.get(name);
        dTurret =
                new Turret(getX(), getY(), dGame.getTurretTextureRegion().deepCopy(), dGame,
                        dScene, pFire, radius);
        dScene.attachChild(dTurret);
        // The offsets centre the turret on the car: a 60 by 40 car with a 20 by 20 turret gives 20
        // and 10.
        dx = (getWidthScaled() - dTurret.getWidthScaled()) / 2;
        dy = (getHeightScaled() - dTurret.getHeightScaled()) / 2;

    }

    public void removeCar() {
        life--;
        // The life value comes from setAllCarData. A value of 0 or less removes the car on the
        // first hit, and each later call asks the game to remove it again.
        if (life <= 0) {
            dGame.removeEnemyCars(this, dTurret);
        }
    }
}
