/*
 * A plain sprite for the player's gun; MyCar creates it, centres it and turns it.
 */
package com.brabelix.armyfederation.game;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MyTurret extends Sprite {

    public MyTurret(float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
    }

}
