/*
 * Shows the main menu as an AndEngine activity with two buttons. onLoadEngine sizes the camera to
 * the display and computes separate horizontal and vertical scale factors. onLoadResources loads
 * the background and the two two-tile button images, and onLoadScene places them, so it relies on
 * those resources already being loaded. A press shows a button's second tile, and a release routes
 * its user-data string through clickButton to open Game or Levels. The lifecycle methods share two
 * flags with a delayed worker thread to start the music service and to stop it when the menu is
 * left for anything other than those screens.
 */
package com.brabelix.armyfederation;

import android.content.Intent;
import android.util.DisplayMetrics;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Menu extends BaseGameActivity implements Scene.IOnAreaTouchListener{

	private int CAMERA_WIDTH =  768;
	private int CAMERA_HEIGHT =  1024;

	/**
	 * Horizontal scale against a 1024-pixel-wide layout, while PERCENTAGE_Y uses a 768-pixel
	 * height, so buttons can be stretched unevenly.
	 */
	private float PERCENTAGE_X = 1;
	private float PERCENTAGE_Y = 1;

	/**
	 * Kept as a field because setButton attaches the buttons to it.
	 */
	private Scene dScene;
	private TextureRegion dBGRegion;
	private TiledTextureRegion dSelectLevel;
	private TiledTextureRegion dStartGame;
	/**
	 * Set just before Game or Levels is started so that onPause leaves the music playing.
	 */
	private boolean inOtherActivity = false;
	/**
	 * Written by onPause on the main thread and read by the worker thread from onResume, hence
	 * volatile.
	 */
	private volatile boolean isActivityPaused = false;

	@Override
	public Engine onLoadEngine() {
		setCameraWidthAndHeight(); 
		final Camera dCamera = new Camera(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), dCamera).setNeedsMusic(true));
	}

	private void setCameraWidthAndHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		CAMERA_HEIGHT = displaymetrics.heightPixels;
		CAMERA_WIDTH = displaymetrics.widthPixels;
		PERCENTAGE_Y = (float) CAMERA_HEIGHT / 768;
		PERCENTAGE_X = (float) CAMERA_WIDTH / 1024;
	}

	private TextureRegion loadTextureRegion(final int width, final int height,
			final String filename) {
		final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(width,
				height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, this, filename, 0, 0);
		getEngine().getTextureManager().loadTextures(textureAtlas);
		return textureRegion;
	}

	private TiledTextureRegion loadTiledTextureRegion(final int width,
			final int height, final int col, final int row, final String filename) {
		final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(width,
				height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(textureAtlas, this, filename, 0, 0, col,
						row);
		getEngine().getTextureManager().loadTextures(textureAtlas);
		return textureRegion;
	}

	@Override
	public void onLoadResources() {
		// The base path is static, so it is reset before each group of assets is loaded.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
		
		dBGRegion = loadTextureRegion(1024, 1024, "bg.png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/button/");
		
		// Each button image is split into two stacked tiles: tile 0 is drawn normally and tile 1
		// while pressed.
		dStartGame = loadTiledTextureRegion(512, 256, 1, 2, "startgame.png");
		dSelectLevel = loadTiledTextureRegion(512, 256, 1, 2, "selectlevel.png");
	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		dScene = new Scene();
		
		
		final Sprite sprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, dBGRegion.deepCopy());
		
		dScene.setBackground(new SpriteBackground(sprite));
		
		setButton();
		
		dScene.setOnAreaTouchListener(this);
		return dScene;
	}

	private void setButton() {
		// Integer arithmetic: a 1280-pixel width gives 960, so the buttons are centred three
		// quarters of the way across.
		final float centerX = (CAMERA_WIDTH  * 3/4);
		float pHeight = dStartGame.getTileHeight()*PERCENTAGE_Y;
		// With 128-pixel tiles on an 800-pixel-high display, pHeight is about 133.3. The first
		// button's top then sits at about 800 − 533.3 = 266.7, and the second, 1.1 heights lower,
		// at about 413.3.
		float pY = CAMERA_HEIGHT - 4*pHeight;
		float gapY = pHeight*1.1f;
		float pWidth = dStartGame.getTileWidth()*PERCENTAGE_X;
		pHeight = dStartGame.getTileHeight()*PERCENTAGE_Y;
		float pX = centerX - ((pWidth)/2);
		
		AnimatedSprite startgame = new AnimatedSprite(pX, pY, pWidth, pHeight, dStartGame.deepCopy());
		// These strings are the keys that clickButton compares.
		startgame.setUserData("startgame");
		dScene.attachChild(startgame);
		dScene.registerTouchArea(startgame);
		
		pY = pY + gapY;
		pWidth = dSelectLevel.getTileWidth()*PERCENTAGE_X;
		pHeight = dSelectLevel.getTileHeight()*PERCENTAGE_Y;
		pX = centerX - ((pWidth)/2);
		
		AnimatedSprite selectLevel = new AnimatedSprite(pX, pY, pWidth, pHeight, dSelectLevel.deepCopy());
		selectLevel.setUserData("selectlevel");
		dScene.attachChild(selectLevel);
		dScene.registerTouchArea(selectLevel);
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean consume = true;
			// Every registered touch area must be an AnimatedSprite whose user data is a string,
			// because both the cast and the lookup below depend on it.
			final AnimatedSprite animatedSprite = (AnimatedSprite) pTouchArea;

			if(pSceneTouchEvent.isActionDown()){
				animatedSprite.setCurrentTileIndex(1);
			}else if(pSceneTouchEvent.isActionMove()){
				// A move resets the button to tile 0, so dragging shows it unpressed, although
				// lifting inside it still triggers the click.
				animatedSprite.setCurrentTileIndex(0);
			}else if(pSceneTouchEvent.isActionUp()){
				animatedSprite.setCurrentTileIndex(0);
				String strData = animatedSprite.getUserData().toString().trim();
				clickButton(strData);
				
			}else{
				consume = false;
			}
		return consume;
	}

	/**
	 * Unknown strings do nothing. Neither branch finishes Menu, so it stays underneath and Back
	 * returns to it.
	 */
	private void clickButton(final String strData) {
		if(strData.equals("startgame")){
			inOtherActivity = true;
			// Game is started without a level extra from here.
			startActivity(new Intent(Menu.this,Game.class));
		}else if(strData.equals("selectlevel")){
			inOtherActivity = true;
			startActivity(new Intent(Menu.this,Levels.class));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag means leaving the menu for any other reason stops the music.
		inOtherActivity =  false;
		isActivityPaused = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Starting again while playing would create a second player, so the service is
				// started only when nothing is playing, and not once the menu has been left.
				if (!isActivityPaused && !SoundService.isMediaPlaying()) {
					startService(new Intent(
							Menu.this, SoundService.class));
				}
			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set before the check so that a pending thread from onResume will not start the service
		// after the menu is left.
		isActivityPaused = true;
		if(!inOtherActivity){
		stopService(new Intent(Menu.this, SoundService.class));
		}
	}
	
	@Override
	protected void onDestroy() {
		// The service is stopped on destroy only while music is actually playing.
		if (SoundService.isMediaPlaying()) {
			stopService(new Intent(Menu.this, SoundService.class));
		}
		super.onDestroy();
	}
}
