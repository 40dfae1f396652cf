/*
 * Builds the level-select screen as an AndEngine activity. onLoadEngine sizes the camera to the
 * display and derives the vertical scale factor that every later size depends on. onLoadScene then
 * loads textures and fonts, places the back button and a grid of level tiles read from the
 * database, and makes the activity its own touch listener. Tapping an unlocked tile opens Game
 * with that level number, and the back button closes the screen. onResume and onPause share two
 * flags with a worker thread to decide when the background music service starts and stops.
 */
package com.brabelix.armyfederation;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.brabelix.armyfederation.db.DBAdapter;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Levels extends BaseGameActivity implements
		Scene.IOnAreaTouchListener {

	/**
	 * Starting sizes only; onLoadEngine replaces both with the display's pixel size before any
	 * scene is built.
	 */
	private int CAMERA_WIDTH = 768;
	private int CAMERA_HEIGHT = 1024;

	/**
	 * Scale relative to a 768-pixel-high layout, set in setCameraWidthAndHeight; it is also
	 * applied to widths, so tiles stay square. For example, a height of 800 gives about 1.042.
	 */
	private float PERCENTAGE_Y = 1;
	/**
	 * Set when a level is opened so that onPause keeps the music running; onResume clears it
	 * again.
	 */
	private boolean inOtherActivity = false;
	/**
	 * Volatile because onPause writes it on the main thread while the worker thread started in
	 * onResume reads it.
	 */
	private volatile boolean isActivityPaused = false;

	@Override
	public Engine onLoadEngine() {
		setCameraWidthAndHeight();
		final Camera dCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), dCamera)
						.setNeedsMusic(true));
	}

	private void setCameraWidthAndHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		CAMERA_HEIGHT = displaymetrics.heightPixels;
		CAMERA_WIDTH = displaymetrics.widthPixels;
		PERCENTAGE_Y = (float) CAMERA_HEIGHT / 768;
	}

	/**
	 * Each region gets its own atlas with the image at the top-left corner, so the image must fit
	 * within width by height. The file is resolved against whatever asset base path is set at the
	 * time of the call.
	 */
	private TextureRegion loadTextureRegion(final int width, final int height,
			final String filename) {
		final BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(width,
				height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlas, this, filename, 0, 0);
		getEngine().getTextureManager().loadTextures(textureAtlas);
		return textureRegion;
	}

	/**
	 * Works like loadTextureRegion but cuts the image into col by row tiles; the back button uses
	 * 1 by 2, with tile 0 normal and tile 1 pressed.
	 */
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

	/**
	 * Glyphs are rendered antialiased at textSize in the given colour into a dedicated atlas,
	 * which is handed to both the font manager and the texture manager.
	 */
	private Font loadFont(final int width, final int height,
			final float textSize, final String filename, final int colour) {
		final BitmapTextureAtlas dFontTextureAtlas = new BitmapTextureAtlas(
				width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = FontFactory.createFromAsset(dFontTextureAtlas, this,
				filename, textSize, true, colour);
		getEngine().getFontManager().loadFont(font);
		getEngine().getTextureManager().loadTextures(dFontTextureAtlas);
		return font;
	}

	@Override
	public void onLoadResources() {

	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());

		final Scene dScene = new Scene();

		// The asset base path is static and shared. setButton switches it to the button folder, so
		// level.png and lock.png, loaded later in setLevel, are read from there; swapping the two
		// calls would change those paths.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");

		final TextureRegion dBGRegion = loadTextureRegion(1024, 1024, "levelbg.png");
		// The background is stretched to the full camera size, whatever the display's aspect
		// ratio.
		final Sprite sprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, dBGRegion.deepCopy());
		
		dScene.setBackground(new SpriteBackground(sprite));
	
		setButton(dScene);
		
		setLevel(dScene);
		
		dScene.setOnAreaTouchListener(this);
		return dScene;
	}

	private void setLevel(final Scene dScene) {
		final TextureRegion dLevelRegion = loadTextureRegion(128, 128, "level.png");
		final TextureRegion dLevelLockRegion = loadTextureRegion(128, 128, "lock.png");
		
		FontFactory.setAssetBasePath("font/");
		// Font sizes follow the same scale, e.g. 35 × 1.042 ≈ 36.5 on an 800-pixel-high display.
		Font dLevelFont = loadFont(256, 256, 35 * PERCENTAGE_Y, "imagica.ttf", Color.RED);
		Font dScoreFont = loadFont(256, 256, 20 * PERCENTAGE_Y, "imagica.ttf", Color.YELLOW);
		final float dWidth = 90 * PERCENTAGE_Y;
		final float dHeight = 90 * PERCENTAGE_Y;
		// On a 1280 by 800 display each tile is 93.75 square, so sp = (1280 − 375) / 5 = 181. That
		// gives five equal gaps around four tiles, with tiles at x = 181, 455.75, 730.5 and
		// 1005.25.
		final float sp = (CAMERA_WIDTH - 4 * dWidth) / 5.0f;
		final float dGap = sp + dWidth;

		float cx = sp;
		// The first row starts at 240 × scale (250 on that display). Each later row is 5/4 of a
		// tile lower, which leaves a quarter-tile gap between rows.
		float cy = 240 * PERCENTAGE_Y;
		float gap = 5 * dWidth / 4;

		DBAdapter dba = new DBAdapter(this);
		dba.open();
		// There is one row per level, taken in cursor order. The level number is the row's
		// position j, not a value read from the row, and column 1 equal to 1 marks the level as
		// unlocked.
		Cursor cursor = dba.getAllLevels();
		cursor.moveToFirst();
		int crsSize = cursor.getCount();
		int j = 1;
		// Levels are laid out in rows of four; unlocked ones are touchable and show their score
		while (j <= crsSize) {

			if (cursor.getInt(1) == 1) {
				Sprite dLevel = new Sprite(cx, cy, dWidth, dHeight, dLevelRegion.deepCopy());
				dScene.registerTouchArea(dLevel);
				// onAreaTouched later parses this number into the level extra for Game.
				dLevel.setUserData(j);
				dScene.attachChild(dLevel);
				Text levelnumber = new Text(cx, cy, dLevelFont, String.valueOf(j));
				// Centres the number inside the tile using its scaled size.
				levelnumber.setPosition(cx + (dWidth - levelnumber.getWidthScaled()) / 2,
						cy + (dHeight - levelnumber.getHeightScaled()) / 2);
				dScene.attachChild(levelnumber);
				int score = dba.getScoreForLevel(j);
				// A score of 0 is treated as not yet scored, so no score text is drawn.
				if (score != 0) {
					Text dScoreText = new Text(cx, cy + levelnumber.getHeightScaled(), dScoreFont, String.valueOf(score));
					// Places the score against the tile's bottom edge; dWidth serves as the height
					// because tiles are square.
					dScoreText.setPosition(cx + (dWidth - dScoreText.getWidthScaled()) / 2, cy + dWidth - dScoreText.getHeight());
					dScene.attachChild(dScoreText);
				}
			} else {
				// Locked tiles are never registered as touch areas, so they never reach
				// onAreaTouched.
				Sprite dLevel = new Sprite(cx, cy, dWidth, dHeight, dLevelLockRegion.deepCopy());
				dScene.attachChild(dLevel);
			}
			cx += dGap;
			if (j % 4 == 0) {
				cx = sp;
				cy += gap;
			}
			j++;
			cursor.moveToNext();
		}
		cursor.close();
		dba.close();
	}

	private void setButton(final Scene dScene) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/button/");
		final TiledTextureRegion dBackRegion = loadTiledTextureRegion(512, 256, 1, 2, "back.png");
		
		// Sits at x = 5 with its bottom edge on the screen's bottom edge; both tile dimensions use
		// the vertical scale.
		final AnimatedSprite animatedSprite = new AnimatedSprite(5, CAMERA_HEIGHT - dBackRegion.getTileHeight() * PERCENTAGE_Y, dBackRegion.getTileWidth() * PERCENTAGE_Y, dBackRegion.getTileHeight() * PERCENTAGE_Y, dBackRegion.deepCopy());
		dScene.attachChild(animatedSprite);
		dScene.registerTouchArea(animatedSprite);
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Events not handled below return false, so they are left unconsumed.
		boolean consume = true;
		if (pTouchArea instanceof Sprite) {

			// Only the release of a touch opens a level; down and move events on a tile are
			// consumed without effect.
			if (pSceneTouchEvent.isActionUp()) {
					Sprite touchSprite = (Sprite) pTouchArea;
					// Levels finishes, so Back from Game does not return here. The flag set after
					// startActivity keeps onPause from stopping the music.
					finish();
					Intent intent = new Intent(this, Game.class);
					intent.putExtra("level", Integer.parseInt(touchSprite.getUserData().toString().trim()));
					startActivity(intent);
					inOtherActivity = true;
				}
			}else if (pTouchArea instanceof AnimatedSprite) {

				final AnimatedSprite animatedSprite = (AnimatedSprite) pTouchArea;

				if(pSceneTouchEvent.isActionDown()){
					// Tile 1 shows the button pressed while the finger is down.
					animatedSprite.setCurrentTileIndex(1);
				}else if(pSceneTouchEvent.isActionMove()){
					animatedSprite.setCurrentTileIndex(0);
				}else if(pSceneTouchEvent.isActionUp()){
					animatedSprite.setCurrentTileIndex(0);
					// Closing Levels this way leaves inOtherActivity false, so onPause stops the
					// music service.
					finish();
				}else{
					consume = false;
				}
				
			}else{
				consume = false;
			}
		
		return consume;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag means any later exit, other than opening a level, stops the music
		// again.
		inOtherActivity = false;
		isActivityPaused = false;
		// After a 500 ms delay on a worker thread, the service is started only if nothing is
		// playing and Levels has not been left meanwhile. Each start creates a new player, so this
		// check prevents overlapping players.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!isActivityPaused && !SoundService.isMediaPlaying()) {
					startService(new Intent(
							Levels.this,
							SoundService.class));
				}
			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set before the check below so that a still-sleeping thread from onResume will not start
		// the service after the screen is left.
		isActivityPaused = true;
		// The music keeps playing only when a level was opened from this screen.
		if (!inOtherActivity) {
			stopService(new Intent(Levels.this, SoundService.class));
		}
	}
}
