/*
 * Runs one level of a top-down car shooting game on AndEngine with a Box2D world that has no
 * gravity. onLoadEngine sizes the camera and picks the level from preferences or the intent,
 * parses that level's raw resource and reads its stored score. onLoadResources then loads
 * textures, fonts and sounds, and onLoadScene builds the scene: the analog stick, the tiles and
 * blocks, the player's car, the enemy cars, the boundary walls, the HUD and the one-second clock.
 * Game objects receive this activity and report back through the public remove, explosion and
 * level-complete methods. Those methods defer scene and body changes to a RunnableHandler that
 * runs on the engine's update pass. The volatile flags isResume and isLevelDialog gate steering,
 * firing, the clock and getMyCar while a pause, win or fail dialog is shown.
 */
package com.brabelix.armyfederation;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brabelix.armyfederation.blocks.GreenGrass;
import com.brabelix.armyfederation.blocks.LevelComplete;
import com.brabelix.armyfederation.blocks.Stone;
import com.brabelix.armyfederation.blocks.Wall;
import com.brabelix.armyfederation.constants.CarConstants;
import com.brabelix.armyfederation.constants.Constants;
import com.brabelix.armyfederation.db.DBAdapter;
import com.brabelix.armyfederation.game.Bullet;
import com.brabelix.armyfederation.game.Car;
import com.brabelix.armyfederation.game.MyBullet;
import com.brabelix.armyfederation.game.MyCar;
import com.brabelix.armyfederation.game.MyTurret;
import com.brabelix.armyfederation.game.Turret;
import com.brabelix.armyfederation.parsing.Backgroundblock;
import com.brabelix.armyfederation.parsing.Blocks;
import com.brabelix.armyfederation.parsing.EnemyCar;
import com.brabelix.armyfederation.parsing.Level;
import com.brabelix.armyfederation.parsing.LevelParsing;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The activity is its own scene touch listener, where a release fires a shot. It is also the area
 * touch listener for the HUD pause sprite and for the text buttons of each dialog.
 */
public class Game extends BaseGameActivity implements
		Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener {

	/**
	 * Level size instance variable.
	 */
	public int LEVEL_WIDTH, LEVEL_HEIGHT;

	/**
	 * Level parsing instance variable;
	 */
	private Level dLevelInfo;

	/**
	 * Scene and Camera instance variable.
	 */
	private BoundCamera dBoundCamera;
	/**
	 * The game world: background tiles, blocks, cars, bullets and explosions, plus any open dialog
	 * entity.
	 */
	private Scene dScene;
	/**
	 * Starts as an empty Scene. Each dialog replaces it with a new Entity offset by how far the
	 * camera has moved, so the dialog covers the current view.
	 */
	private Entity dDialogScene;
	/**
	 * Fixed-to-camera layer holding the scoreboard, lives, clock, level label and pause button. It
	 * is hidden while a dialog is up.
	 */
	private HUD dHud;

	/**
	 * Box2d world instance variable.
	 */
	private PhysicsWorld dPhysicsWorld;

	/**
	 * Hashmap instance variable of TextureRegion.
	 */
	private HashMap<String, TextureRegion> blocksToRegion, carsToRegion;

	/**
	 * TextureRegion instance variable.
	 */
	private TextureRegion dBGRegion, dBGBlackRegion, dBGGreenRegion,
			dBulletRegion, dTurretRegion, dScoreBoardRegion, dLifeRegion,
			dPausedRegion;

	/**
	 * Analog control instance variable.
	 */
	private AnalogOnScreenControl analogOnScreenControl;

	/**
	 * My car instance variable.
	 */
	private MyCar dMyCar;
	/**
	 * Assigned only through setMyTurret. setBullet reads it, so it must be set before the first
	 * tap is released.
	 */
	private MyTurret dMyTurret;
	/**
	 * The player's shots in flight. Shots are added in setBullet and dropped in removeMyBullet.
	 */
	private ArrayList<MyBullet> dMyBullets;

	/**
	 * Font instance variable.
	 */
	private Font dTimeFont, dTitleFont, dButtonFont, dCarInfoFont;

	/**
	 * Sound instance variable.
	 */
	private Sound dFireSound, dExplosionSound;

	/**
	 * Explosion instance variable.
	 */
	private TiledTextureRegion dExplosionRegion;

	/**
	 * Handler instance variable.
	 */
	Handler dHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 opens the level-complete dialog on the engine's next update, as it changes the
			// scene, and what 1 refreshes the clock text. The timer thread and collision code post
			// here rather than acting directly.
			if (msg.what == 0) {
				dRunnableHandler.postRunnable(new Runnable() {

					@Override
					public void run() {
						setLevelCompleteDialog();
					}
				});
			} else if (msg.what == 1) {
				setTextTime();
			}
		};
	};

	/**
	 * RunnableHandler instance variable.
	 */
	private RunnableHandler dRunnableHandler;

	/**
	 * Live enemy cars built from the level data. removeEnemyCars shrinks the list as cars are
	 * destroyed.
	 */
	private ArrayList<Car> dEnemyCars;
	/**
	 * Enemy shots registered through addBullet and dropped in removeBullet.
	 */
	private ArrayList<Bullet> dBullets;

	/**
	 * Defaults to 1 and is replaced in calculateScreenWidthAndHeight by the stored or passed level
	 * number.
	 */
	private int level = 1;
	/**
	 * Loaded from the database for this level, but createDialogScene resets it to 0 and rebuilds
	 * it from the bonus and the destroyed cars.
	 */
	private int score = 0;
	/**
	 * Volatile because the Timer thread increments min and sec while the UI thread formats them.
	 */
	private volatile int min = 0;
	private volatile int sec = 0;
	/**
	 * Time bonus. On a win it drops by the elapsed seconds, so 2:05 gives 10000 - 125 = 9875. On a
	 * loss it becomes the negative elapsed time, so -125.
	 */
	private int bonus = 10000;

	/**
	 * The three life sprites on the HUD. removeMyCarLife takes them away from the front.
	 */
	private ArrayList<Sprite> carLifeList;

	private Timer dTimer;
	private ChangeableText textTime;

	/**
	 * Shot cooldown in seconds. The counter starts at -1, so the first update already allows a
	 * shot.
	 */
	private float myBulletTime = 0.3f, checkMyBulletTime = -1;

	/**
	 * Formats the clock with at least two digits, so 5 shows as "05".
	 */
	private DecimalFormat df;

	/**
	 * These user-data strings identify touched controls in onAreaTouched. RETRY and MAIN MENU are
	 * also the visible button labels.
	 */
	private static final String USERDATA_PAUSED = "PAUSED";
	private static final String USERDATA_RESUME = "RESUME";
	private static final String USERDATA_RETRY = "RETRY";
	private static final String USERDATA_NEXTLEVEL = "NEXT LEVEL";
	private static final String USERDATA_MAINMENU = "MAIN MENU";

	private SharedPreferences dCarSharedPreferences;

	/**
	 * Camera centre at scene load. A dialog entity is placed at the current centre minus this
	 * value so that it lines up with the visible area.
	 */
	private float cameraCenterX = 0, cameraCenterY = 0;

	/**
	 * Count of destroyed enemy cars keyed by their type string. The dialog uses it to score each
	 * car type.
	 */
	private HashMap<String, Integer> carToScore;

	/**
	 * isResume means a pause or end dialog is shown. isLevelDialog means the level has ended.
	 * isMyBullet means the cooldown allows a shot. inOtherActivity keeps the music running when a
	 * new game activity is started. isActivityPaused stops the clock while in the background.
	 */
	private volatile boolean isLevelDialog = false, isMyBullet = true, isResume = false,
			inOtherActivity = false, isActivityPaused = false;

	/**
	 * calculateScreenWidthAndHeight must run first, because the camera and resolution policy use
	 * the CAMERA_HEIGHT it computes.
	 */
	@Override
	public Engine onLoadEngine() {

		calculateScreenWidthAndHeight();

		dBoundCamera = new BoundCamera(0f, 0f, Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(Constants.CAMERA_WIDTH,
						Constants.CAMERA_HEIGHT), dBoundCamera);
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);

		// Multi-touch is enabled only on devices that report support, so the stick and a firing
		// tap can be used together. Otherwise the default single-touch controller stays.
		Engine dEngine = new Engine(engineOptions);
		try {
			if (MultiTouch.isSupported(this)) {
				dEngine.setTouchController(new MultiTouchController());
			}
		} catch (MultiTouchException e) {
			e.printStackTrace();
		}

		return dEngine;
	}

	/**
	 * Besides fixing the camera to the screen's aspect ratio, this also chooses the level, loads
	 * its layout and reads its stored score. So every level-dependent field is ready before
	 * resources and the scene are built.
	 */
	private void calculateScreenWidthAndHeight() {

		WindowManager w = ((WindowManager) getSystemService(WINDOW_SERVICE));
		Display d = w.getDefaultDisplay();
		float screenWidth = d.getWidth();
		float screenHeight = d.getHeight();
		float screen_ratio = screenWidth / screenHeight;
		// Width is fixed at 1024 and height follows the screen ratio. For example, an 800x480
		// screen gives a ratio of about 1.667 and a height of 614.
		Constants.CAMERA_WIDTH = 1024;
		Constants.CAMERA_HEIGHT = (int) (Constants.CAMERA_WIDTH / screen_ratio);

		CarConstants.setHashMap();

		dCarSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ep = dCarSharedPreferences.edit();
		// The intent's "level" extra wins over the saved value. The result is saved back, so a
		// restart without an extra replays the same level.
		level = dCarSharedPreferences.getInt("level", 1);
		level = getIntent().getIntExtra("level", level);
		ep.putInt("level", level);
		ep.commit();

		LevelParsing dLevelParsing = new LevelParsing(this);
		String pck = getPackageName();
		// The layout comes from a raw resource named after the level number, so level 3 reads
		// raw/level3.
		int id = getResources().getIdentifier(
				pck + ":raw/level" + level, null, null);
		dLevelInfo = dLevelParsing.setLevelData(id);
		LEVEL_WIDTH = dLevelInfo.getWidth();
		LEVEL_HEIGHT = dLevelInfo.getHeight();

		DBAdapter dba = new DBAdapter(this);
		dba.open();
		score = dba.getScoreForLevel(level);
		dba.close();
	}

	/**
	 * Each image gets its own atlas of the given size, with the image at 0,0. The size must be
	 * large enough for that image.
	 */
	private TextureRegion loadTextureRegion(int width, int height,
			String filename) {

		BitmapTextureAtlas dTextureAtlas = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(dTextureAtlas, this, filename, 0, 0);
		getEngine().getTextureManager().loadTextures(dTextureAtlas);
		return textureRegion;
	}

	private TiledTextureRegion loadTiledTextureRegion(int width, int height,
			int column, int row, String filename) {

		BitmapTextureAtlas dTextureAtlas = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TiledTextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dTextureAtlas, this, filename, 0, 0,
						column, row);
		getEngine().getTextureManager().loadTextures(dTextureAtlas);
		return textureRegion;
	}

	/**
	 * A font needs both its glyph atlas loaded in the texture manager and the font itself
	 * registered with the font manager before it can render.
	 */
	private Font loadFont(int width, int height, float size, String path,
			int color) {

		BitmapTextureAtlas dFontTextureAtlas = new BitmapTextureAtlas(width,
				height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = FontFactory.createFromAsset(dFontTextureAtlas, this, path,
				size, true, color);
		getEngine().getFontManager().loadFont(font);
		getEngine().getTextureManager().loadTextures(dFontTextureAtlas);
		return font;
	}

	/**
	 * The asset base path is static factory state, so it is set again before each group of files
	 * from another folder.
	 */
	@Override
	public void onLoadResources() {

		blocksToRegion = new HashMap<String, TextureRegion>();
		carsToRegion = new HashMap<String, TextureRegion>();
		carToScore = new HashMap<String, Integer>();

		// Background texture loads
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
		dBGRegion = loadTextureRegion(1024, 1024, "background.png");
		dBGBlackRegion = loadTextureRegion(128, 128, "bgblack.png");
		dBGGreenRegion = loadTextureRegion(128, 128, "bggreen.png");

		// Blocks texture loads
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/blocks/");
		blocksToRegion.put(Constants.BLOCK_BLUE_WALL,
				loadTextureRegion(32, 32, "bluewall.png"));
		blocksToRegion.put(Constants.BLOCK_GREEN_GRASS,
				loadTextureRegion(32, 32, "greengrass.png"));
		blocksToRegion.put(Constants.BLOCK_ONE_STONE,
				loadTextureRegion(32, 32, "onestone.png"));
		blocksToRegion.put(Constants.BLOCK_LEVEL_COMPLETE, loadTextureRegion(32, 32, "out.png"));
		blocksToRegion.put(Constants.BLOCK_THREE_STONE,
				loadTextureRegion(32, 32, "threestone.png"));
		blocksToRegion.put(Constants.BLOCK_YELLOW_WALL, loadTextureRegion(32, 32, "wall.png"));

		// car texture loads
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/car/");
		carsToRegion.put(CarConstants.CAR_RED, loadTextureRegion(128, 64, "redcar.png"));
		carsToRegion.put(CarConstants.CAR_BLUE, loadTextureRegion(128, 64, "bluecar.png"));
		carsToRegion.put(CarConstants.CAR_GREEN, loadTextureRegion(128, 64, "greencar.png"));
		carsToRegion.put(CarConstants.CAR_YELLOW,
				loadTextureRegion(128, 64, "yellowcar.png"));

		// Bullet and explosion texture loads
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/bullet/");
		dBulletRegion = loadTextureRegion(32, 8, "bullet.png");
		// The explosion sheet is cut into 4 columns by 2 rows, giving eight animation frames.
		dExplosionRegion = loadTiledTextureRegion(512, 256, 4, 2,
				"explosion.png");

		// My turret texture loads
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/turret/");
		dTurretRegion = loadTextureRegion(64, 32, "myturret.png");

		// ScoreBoard texture loads
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/scoreboard/");
		dScoreBoardRegion = loadTextureRegion(256, 64, "scoreboard.png");
		dLifeRegion = loadTextureRegion(8, 32, "life.png");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/button/");
		dPausedRegion = loadTextureRegion(64, 64, "pause.png");

		// Font loads
		FontFactory.setAssetBasePath("font/");
		dTimeFont = loadFont(256, 256, 24f, "imagica.ttf", Color.YELLOW);
		dTitleFont = loadFont(512, 256, 110f, "imagica.ttf", Color.GREEN);
		dButtonFont = loadFont(512, 256, 75f, "imagica.ttf", Color.YELLOW);
		dCarInfoFont = loadFont(256, 256, 45f, "imagica.ttf", Color.WHITE);

		// sound loads
		SoundFactory.setAssetBasePath("sound/");
		dFireSound = loadSound("fire.ogg");
		dExplosionSound = loadSound("exp.ogg");
	}

	/**
	 * Returns null when the asset cannot be read, and only prints the error.
	 */
	private Sound loadSound(String name) {
		Sound sound = null;
		try {
			sound = SoundFactory.createSoundFromAsset(getEngine()
					.getSoundManager(), this, name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sound;
	}

	public TextureRegion getTurretTextureRegion() {
		return dTurretRegion;
	}

	public TextureRegion getBulletTextureRegion() {
		return dBulletRegion;
	}

	/**
	 * Objects are attached in draw order: background tiles and blocks, then the player's car, then
	 * the enemy cars. The analog control sits above as a child scene. setBoundCamera inside
	 * setMyCar relies on LEVEL_WIDTH and LEVEL_HEIGHT, which were read during onLoadEngine.
	 */
	@Override
	public Scene onLoadScene() {
		dMyBullets = new ArrayList<MyBullet>();
		dBullets = new ArrayList<Bullet>();
		dEnemyCars = new ArrayList<Car>();
		carLifeList = new ArrayList<Sprite>();

		df = new DecimalFormat();
		df.setMinimumIntegerDigits(2);

		dHud = new HUD();
		dBoundCamera.setHUD(dHud);

		dScene = new Scene();
		dScene.setOnAreaTouchTraversalFrontToBack();
		dDialogScene = new Scene();
		dScene.setBackground(new ColorBackground(0, 0, 0));
		// Zero gravity fits the top-down view, where cars and bullets move only by their own
		// velocities.
		dPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		dRunnableHandler = new RunnableHandler();

		cameraCenterX = dBoundCamera.getCenterX();
		cameraCenterY = dBoundCamera.getCenterY();

		setAnalogControl();

		setLevelBlocks();
		setMyCar();
		setLevelWall();

		setScoreBoardAndButton();

		setTimer();

		// Registering the RunnableHandler makes every runnable posted elsewhere run on the
		// engine's update thread.
		dScene.registerUpdateHandler(dRunnableHandler);
		dScene.registerUpdateHandler(dPhysicsWorld);
		dScene.setOnSceneTouchListener(this);
		dScene.setTouchAreaBindingEnabled(true);
		dScene.setOnSceneTouchListenerBindingEnabled(true);

		// Cooldown between two shots of my car
		dScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Counts the cooldown down each frame. When it drops below zero, firing is allowed
				// again.
				if (checkMyBulletTime < 0) {
					isMyBullet = true;
				} else {
					checkMyBulletTime -= pSecondsElapsed;
				}
			}
		});

		return dScene;
	}

	/**
	 * Any earlier timer is cancelled first, so only one clock thread runs. The new one ticks at
	 * once and then every 1000 ms, so the display reads 00:01 almost straight away.
	 */
	private void setTimer() {
		if (dTimer != null) {
			dTimer.cancel();
			dTimer = null;
		}
		dTimer = new Timer();

		dTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The clock does not advance while a pause or level dialog is shown, nor while the
				// game is in the background.
				if (!isResume && !isActivityPaused) {
					sec++;
					if (sec == 60) {
						sec = 0;
						min++;
					}
					dHandler.sendEmptyMessage(1);
				}
			}
		}, 0, 1000);
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Returns null while any dialog is open, so callers of this method see no player car during a
	 * pause or after the level ends.
	 */
	public MyCar getMyCar() {
		if (isLevelDialog || isResume) {
			return null;
		}
		return dMyCar;
	}

	public ArrayList<Car> getEnemyCars() {
		return dEnemyCars;
	}

	public ArrayList<MyBullet> getMyBullets() {
		return dMyBullets;
	}

	public ArrayList<Bullet> getBulletList() {
		return dBullets;
	}

	/**
	 * Plays the fire sound and tracks an enemy shot so that removeBullet can later drop it.
	 */
	public void addBullet(Bullet bullet) {
		dFireSound.play();
		dBullets.add(bullet);
	}

	public void setMyTurret(MyTurret myTurret) {
		dMyTurret = myTurret;
	}

	/**
	 * Counts the kill under the car's user data, which setLevelBlocks set to its type string, and
	 * shows an explosion. The car leaves the list at once, so it is no longer offered to other
	 * objects, but the sprites are detached only on the next update pass.
	 */
	public void removeEnemyCars(final Car car, final Turret turret) {

		String strData = car.getUserData().toString();
		if (carToScore.containsKey(strData)) {
			int noofcar = carToScore.get(strData) + 1;
			carToScore.put(strData, noofcar);
		} else {
			carToScore.put(strData, 1);
		}

		setExplosion(car.getX(), car.getY(), false);

		if (dEnemyCars.contains(car)) {
			dEnemyCars.remove(car);
		}
		dRunnableHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				dScene.detachChild(turret);
				dScene.detachChild(car);
			}
		});
	}

	/**
	 * The connector is removed at once so the sprite stops following the body. The body is
	 * destroyed and the sprite detached later on the update thread, outside the physics step.
	 */
	public void removeMyBullet(final MyBullet myBullet, final Body dBody) {
		if (dMyBullets.contains(myBullet)) {
			dMyBullets.remove(myBullet);
		}

		dPhysicsWorld.unregisterPhysicsConnector(dPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						myBullet));

		dRunnableHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				dPhysicsWorld.destroyBody(dBody);
				dScene.detachChild(myBullet);
			}
		});
	}

	/**
	 * Same removal order as removeMyBullet, applied to an enemy shot and its body.
	 */
	public void removeBullet(final Bullet bullet, final Body dBody) {
		if (dBullets.contains(bullet)) {
			dBullets.remove(bullet);
		}

		dPhysicsWorld.unregisterPhysicsConnector(dPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						bullet));

		dRunnableHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				dPhysicsWorld.destroyBody(dBody);
				dScene.detachChild(bullet);
			}
		});
	}

	/**
	 * No explosion is shown once the level has ended. Each explosion uses its own copy of the
	 * tiled region so frames are not shared. Frames advance every 70 ms and play once. When the
	 * animation ends, the sprite is removed and, if levelFailed is set, the fail dialog opens with
	 * RETRY and MAIN MENU.
	 */
	public void setExplosion(float x, float y, final boolean levelFailed) {
		if (!isLevelDialog) {
			final AnimatedSprite explosion = new AnimatedSprite(x, y,
					dExplosionRegion.deepCopy());
			dScene.attachChild(explosion);
			dExplosionSound.play();
			explosion.animate(70, 0, new AnimatedSprite.IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					dRunnableHandler.postRunnable(new Runnable() {

						@Override
						public void run() {
							dScene.detachChild(explosion);
							if (levelFailed) {
								isLevelDialog = true;
								createDialogScene("LEVEL FAILED", USERDATA_RETRY,
										USERDATA_MAINMENU);
							}
						}
					});
				}
			});
		}
	}

	public PhysicsWorld getPhysicsWorld() {
		return dPhysicsWorld;
	}

	/**
	 * method for MyCar
	 */
	private void setMyCar() {
		// The player's car always starts at 64,64 with the red texture, and the camera then chases
		// it.
		dMyCar = new MyCar(64, 64, carsToRegion.get(CarConstants.CAR_RED).deepCopy(), this,
				dScene, dPhysicsWorld);
		setBoundCamera();
	}

	/**
	 * Method for button and scoreboard
	 */
	private void setScoreBoardAndButton() {
		Sprite scoreBoard = new Sprite(0, 0, dScoreBoardRegion.deepCopy());
		dHud.attachChild(scoreBoard);
		// The pause sprite sits in the top-right corner and registers on the HUD. A touch there
		// reaches the Sprite branch of onAreaTouched.
		Sprite button = new Sprite(Constants.CAMERA_WIDTH
				- dPausedRegion.getWidth(), 0, dPausedRegion.deepCopy());
		dHud.registerTouchArea(button);
		dHud.attachChild(button);
		button.setUserData(USERDATA_PAUSED);
		dHud.setOnAreaTouchListener(this);

		// Lives sit in a row from x = 40, spaced at twice the life image's width. An 8-pixel-wide
		// image gives x = 40, 56 and 72. The clock then starts at x = 100.
		float x = 40;
		float y = 10;
		float gap = dLifeRegion.getWidth() * 2;
		for (int i = 0; i < 3; i++) {
			Sprite life = new Sprite(x, y, dLifeRegion.deepCopy());
			dHud.attachChild(life);
			carLifeList.add(life);
			x += gap;
		}
		x = 100f;
		textTime = new ChangeableText(x, y, dTimeFont, "00:00");
		dHud.attachChild(textTime);

		Text levelText = new Text(Constants.CAMERA_WIDTH / 2.1f, 0, dTimeFont,
				"Level " + level);
		dHud.attachChild(levelText);

	}

	/**
	 * Example: min 3 and sec 7 are shown as "03:07".
	 */
	protected void setTextTime() {
		textTime.setText(df.format(min) + ":" + df.format(sec));
	}

	/**
	 * Method for Dealing with Car Life
	 */
	public void removeMyCarLife() {
		// The first life is removed on the update pass, if one is left by then.
		dRunnableHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (carLifeList.size() > 0) {
					dHud.detachChild(carLifeList.get(0));
					carLifeList.remove(0);
				}
			}
		});
	}

	/**
	 * Method for Creating boundary of the level
	 */
	private void setLevelWall() {

		// Four 2-pixel static boxes along the level's edges keep bodies inside it. They are only
		// used for their shapes and are never attached to the scene.
		final Shape ground = new Rectangle(0, LEVEL_HEIGHT - 2, LEVEL_WIDTH, 2);
		final Shape roof = new Rectangle(0, 0, LEVEL_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, LEVEL_HEIGHT);
		final Shape right = new Rectangle(LEVEL_WIDTH - 2, 0, 2, LEVEL_HEIGHT);

		FixtureDef wallFixtureDef = Constants.STONE_FIXTURE_DEF;
		PhysicsFactory.createBoxBody(dPhysicsWorld, ground,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(dPhysicsWorld, roof,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(dPhysicsWorld, left,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(dPhysicsWorld, right,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
	}

	/**
	 * The camera follows the player's car but is clamped to the level's rectangle, so it never
	 * shows space outside the level.
	 */
	private void setBoundCamera() {
		dBoundCamera.setBounds(0, LEVEL_WIDTH, 0, LEVEL_HEIGHT);
		dBoundCamera.setBoundsEnabled(true);
		dBoundCamera.setChaseEntity(dMyCar);
	}

	/**
	 * Method for create all objects in the level.
	 */
	private void setLevelBlocks() {

		ArrayList<Backgroundblock> dBackgroundblocks = dLevelInfo
				.getBackgroundblocks();
		int len = dBackgroundblocks.size();
		for (int i = 0; i < len; i++) {
			Backgroundblock data = dBackgroundblocks.get(i);
			int rows = data.getRow();
			int col = data.getCol();
			int startY = data.getStartY();

			// Each tile covers four block sizes. startX is reset for every row while startY keeps
			// growing, so the tiles form a grid of rows x col from the start point.
			int increment = Constants.BLOCK_SIZE * 4;
			TextureRegion dTextureRegion = dBGBlackRegion;
			if (data.getType().equals(Constants.BACKGROUND_BLOCK_GREEN)) {
				dTextureRegion = dBGGreenRegion;
			}
			for (int j = 0; j < rows; j++) {

				int startX = data.getStartX();
				for (int k = 0; k < col; k++) {
					Sprite back = new Sprite(startX, startY,
							dTextureRegion.deepCopy());
					dScene.attachChild(back);
					startX += increment;
				}
				startY += increment;
			}
		}

		ArrayList<Blocks> blocksList = dLevelInfo.getBlocks();
		len = blocksList.size();
		for (int i = 0; i < len; i++) {
			Blocks blocks = blocksList.get(i);
			String type = blocks.getType();
			Sprite block = null;

			// Blue wall, one-stone and three-stone blocks all become Stone. Only the three-stone
			// and yellow-wall kinds also receive this activity. A type that matches no branch
			// leaves block null and is skipped.
			if (type.equals(Constants.BLOCK_GREEN_GRASS)) {

				block = new GreenGrass(blocks.getX(), blocks.getY(),
						blocksToRegion.get(Constants.BLOCK_GREEN_GRASS).deepCopy());

			} else if (type.equals(Constants.BLOCK_BLUE_WALL)) {

				block = new Stone(blocks.getX(), blocks.getY(),
						blocksToRegion.get(Constants.BLOCK_BLUE_WALL).deepCopy(), dPhysicsWorld);

			} else if (type.equals(Constants.BLOCK_ONE_STONE)) {

				block = new Stone(blocks.getX(), blocks.getY(),
						blocksToRegion.get(Constants.BLOCK_ONE_STONE).deepCopy(), dPhysicsWorld);

			} else if (type.equals(Constants.BLOCK_THREE_STONE)) {

				block = new Stone(blocks.getX(), blocks.getY(),
						blocksToRegion.get(Constants.BLOCK_THREE_STONE).deepCopy(),
						dPhysicsWorld, this);

			} else if (type.equals(Constants.BLOCK_YELLOW_WALL)) {

				block = new Wall(blocks.getX(), blocks.getY(),
						blocksToRegion.get(Constants.BLOCK_YELLOW_WALL).deepCopy(), dPhysicsWorld,
						this);

			} else if (type.equals(Constants.BLOCK_LEVEL_COMPLETE)) {
				block = new LevelComplete(blocks.getX(), blocks.getY(),
						blocksToRegion.get(Constants.BLOCK_LEVEL_COMPLETE).deepCopy(), this);
			}

			if (block != null) {
				dScene.attachChild(block);
			}

		}

		ArrayList<EnemyCar> carList = dLevelInfo.getEnemyCars();
		len = carList.size();
		for (int i = 0; i < len; i++) {
			EnemyCar enemyCar = carList.get(i);
			String type = enemyCar.getType();

			// Level coordinates are grid cells. The pixel position is cell * BLOCK_SIZE -
			// BLOCK_HALF_SIZE, so with a 32 size and 16 half-size, cell 3 becomes 80.
			Car car = new Car(enemyCar.getX() * Constants.BLOCK_SIZE
					- Constants.BLOCK_HALF_SIZE, enemyCar.getY()
					* Constants.BLOCK_SIZE - Constants.BLOCK_HALF_SIZE,
					carsToRegion.get(type), this, dScene);
			car.setRotation(enemyCar.getAngle());
			dScene.attachChild(car);
			car.setUserData(type);
			// Fire, movement and speed settings come straight from the parsed entry. Lives are
			// looked up by car type.
			car.setAllCarData(enemyCar.isFire(), enemyCar.isMovePositive(),
					enemyCar.getMovement(), enemyCar.getMoveX(),
					enemyCar.getMoveY(), enemyCar.getSpeedX(),
					enemyCar.getSpeedY(), CarConstants.CAR_TO_LIFE.get(type));
			dEnemyCars.add(car);
		}
	}

	/**
	 * Method for setting the analog control.
	 */
	private void setAnalogControl() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/analog/");
		final TextureRegion dBaseRegion = loadTextureRegion(128, 128,
				"base.png");
		final TextureRegion dKnobRegion = loadTextureRegion(64, 64, "knob.png");

		analogOnScreenControl = new AnalogOnScreenControl(0,
				Constants.CAMERA_HEIGHT - dBaseRegion.getHeight(),
				dBoundCamera, dBaseRegion, dKnobRegion, 0.2f, 200,
				new AnalogOnScreenControl.IAnalogOnScreenControlListener() {

					@Override
					public void onControlClick(
							AnalogOnScreenControl pAnalogOnScreenControl) {
					}

					@Override
					public void onControlChange(
							BaseOnScreenControl pBaseOnScreenControl,
							float pValueX, float pValueY) {
						if (!isLevelDialog) {
							dMyCar.setVelocity(pValueX * 5, pValueY * 5);
						}
					}
				});

		analogOnScreenControl.getControlBase().setBlendFunction(
				GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setAlpha(0.5f);
		// Scaling from the base's bottom-left corner keeps the enlarged stick pinned to the screen
		// corner instead of growing off-screen.
		analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		analogOnScreenControl.getControlBase().setScale(1.25f);
		analogOnScreenControl.getControlKnob().setScale(1.25f);
		analogOnScreenControl.refreshControlKnobPosition();
		dScene.setChildScene(analogOnScreenControl);
	}

	/**
	 * Press and move events are consumed without effect. Only the release fires, and only while no
	 * dialog is open.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
			return true;

		} else if (pSceneTouchEvent.isActionUp() && !isResume) {
			setBullet(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			return true;
		}
		return false;
	}

	/**
	 * Takes a shot only when the cooldown allows it, and starts a new 0.3 s cooldown.
	 */
	private void setBullet(float sceneTouchX, float sceneTouchY) {

		if (isMyBullet) {
			isMyBullet = false;
			checkMyBulletTime = myBulletTime;

			float dy = dMyTurret.getY() + (dMyTurret.getHeightScaled() / 2)
					- sceneTouchY;
			float dx = dMyTurret.getX() + (dMyTurret.getWidthScaled() / 2)
					- sceneTouchX;

			// The angle is from the turret's centre to the touch point. A touch straight to the
			// right gives atan2(0, negative) = 180, plus 180, which faces right. A touch straight
			// below gives -90 + 180 = 90 on the downward y-axis.
			float setAngle = (float) Math.toDegrees(Math.atan2(dy, dx)) + 180;

			dMyCar.setMyTurretAngle();
			dMyTurret.setRotation(setAngle);

			MyBullet bullet = new MyBullet(dMyTurret.getX()
					+ (dMyTurret.getWidthScaled() / 2), dMyTurret.getY()
					+ (dMyTurret.getHeightScaled() / 2), dBulletRegion
					.deepCopy(), dScene, dPhysicsWorld, this);
			bullet.setRotation(setAngle);
			dScene.attachChild(bullet);
			bullet.setVelocity(setAngle);
			dMyBullets.add(bullet);
			dFireSound.play();
		}
	}

	/**
	 * The flag ensures repeated triggers open the win dialog only once. The request goes through
	 * dHandler message 0, which then defers it to the update thread.
	 */
	public void setLevelComplete() {
		if (!isLevelDialog) {
			isLevelDialog = true;
			dHandler.sendEmptyMessage(0);
		}
	}

	protected void setLevelCompleteDialog() {
		createDialogScene("LEVEL COMPLETED", USERDATA_NEXTLEVEL,
				USERDATA_RETRY);
	}

	/**
	 * Scores the level and shows a dialog with a title, one row for each of the green, blue and
	 * yellow car types, the bonus, this level's sum and the stored total over all levels. Example:
	 * a win after 100 s with no kills stores 9900 as the level score.
	 */
	private void createDialogScene(String strTitle, String button1,
			String button2) {

		score = 0;
		DBAdapter dba = new DBAdapter(this);
		dba.open();
		float centerX = Constants.CAMERA_WIDTH / 2;
		float y = 50;
		float x = centerX - 100;
		int totalSec = min * 60 + sec;

		if (button1.equals(USERDATA_NEXTLEVEL)) {
			bonus -= totalSec;
		} else {
			bonus = -totalSec;
		}

		score += bonus;

		// The old dialog's children are dropped. The new entity is offset by the camera's movement
		// since load so that it lines up with the visible area.
		dDialogScene.detachChildren();
		dDialogScene = new Entity(dBoundCamera.getCenterX() - cameraCenterX,
				dBoundCamera.getCenterY() - cameraCenterY);
		Sprite bg = new Sprite(0, 0, Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT, dBGRegion.deepCopy());
		dDialogScene.attachChild(bg);

		Text title = new Text(centerX, y, dTitleFont, strTitle);
		title.setPosition(centerX - title.getWidthScaled() / 2, title.getY());
		dDialogScene.attachChild(title);
		y += title.getHeightScaled();

		float gap = setCarData(x, y, CarConstants.CAR_GREEN);
		y += gap;

		setCarData(x, y, CarConstants.CAR_BLUE);
		y += gap;

		setCarData(x, y, CarConstants.CAR_YELLOW);
		x = centerX;
		float x1 = x + 250;

		y += gap;

		Text bonusText = new Text(x, y, dCarInfoFont, "Bouns");
		bonusText.setPosition(x - bonusText.getWidthScaled() / 2, y);
		dDialogScene.attachChild(bonusText);

		Text bonusValueText = new Text(x1, y, dCarInfoFont, bonus + "");
		dDialogScene.attachChild(bonusValueText);
		y += gap;

		Text levelSum = new Text(x, y, dCarInfoFont, "Levels Sum");
		levelSum.setPosition(x - levelSum.getWidthScaled() / 2, y);
		dDialogScene.attachChild(levelSum);

		Text scoreText = new Text(x1, y, dCarInfoFont, score + "");
		dDialogScene.attachChild(scoreText);

		// The level's new score must be saved before getAllLevelScore is read, so that the total
		// includes it.
		dba.setScoreForLevel(level, score);
		int totalScore = dba.getAllLevelScore();
		y += gap;

		Text totalSum = new Text(x, y, dCarInfoFont, "Total Score");
		totalSum.setColor(1, 0, 0);
		totalSum.setPosition(x - totalSum.getWidthScaled() / 2, y);
		dDialogScene.attachChild(totalSum);

		Text totalScoreText = new Text(x1, y, dCarInfoFont, totalScore + "");
		dDialogScene.attachChild(totalScoreText);

		y += gap;
		float xx = Constants.CAMERA_WIDTH / 10;
		Text nextLevel = new Text(xx, y, dButtonFont, button1);
		dDialogScene.attachChild(nextLevel);
		// The two text buttons register on the game scene, so their release reaches the Text
		// branch of onAreaTouched.
		dScene.registerTouchArea(nextLevel);
		nextLevel.setUserData(button1);

		Text retry = new Text(nextLevel.getX() + nextLevel.getWidth() + xx, y,
				dButtonFont, button2);
		dDialogScene.attachChild(retry);
		dScene.registerTouchArea(retry);
		retry.setUserData(button2);
		dScene.setOnAreaTouchListener(this);
		dba.close();

		// Setting isResume stops the clock, firing and getMyCar. A z-index of 1 followed by
		// sorting draws the dialog above all other children, which keep the default of 0.
		isResume = true;
		dHud.setVisible(false);
		analogOnScreenControl.setVisible(false);
		dScene.attachChild(dDialogScene);
		dDialogScene.setZIndex(1);
		dScene.sortChildren();
	}

	/**
	 * Adds this car type's kills times its point value to score and draws a row such as "3   X
	 * 100   =   300". It returns 1.2 times the car sprite's height as the row spacing.
	 */
	private float setCarData(float x, float y, String car) {

		Sprite dummyCar = new Sprite(x, y, carsToRegion.get(car));
		dDialogScene.attachChild(dummyCar);
		int noofCar = 0;
		if (carToScore.containsKey(car)) {
			noofCar = carToScore.get(car);
		}
		int totalScore = noofCar * CarConstants.CAR_TO_POINT.get(car);
		score += totalScore;
		String carScoreInfo = noofCar + "   X   "
				+ CarConstants.CAR_TO_POINT.get(car) + "   =   " + totalScore;

		Text pointText = new Text(x + (dummyCar.getWidthScaled() * 1.5f), y,
				dCarInfoFont, carScoreInfo);
		dDialogScene.attachChild(pointText);
		
		return 1.2f * dummyCar.getHeightScaled();
	}

	/**
	 * The pause dialog leaves the score untouched. Its three centred buttons are spaced 1.1 title
	 * heights apart.
	 */
	private void createResumeScene() {

		float x = Constants.CAMERA_WIDTH / 2;
		float y = 100;
		dDialogScene.detachChildren();

		dDialogScene = new Entity(dBoundCamera.getCenterX() - cameraCenterX,
				dBoundCamera.getCenterY() - cameraCenterY);
		Sprite bg = new Sprite(0, 0, Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT, dBGRegion.deepCopy());
		dDialogScene.attachChild(bg);

		Text title = new Text(x, y, dTitleFont, "GAME PAUSED");
		title.setPosition(x - title.getWidthScaled() / 2, title.getY());
		dDialogScene.attachChild(title);

		float gap = 1.1f * title.getHeightScaled();
		y += gap;
		Text resume = new Text(x, y, dButtonFont, "RESUME");
		resume.setPosition(x - resume.getWidthScaled() / 2, y);
		dDialogScene.attachChild(resume);
		dScene.registerTouchArea(resume);
		resume.setUserData(USERDATA_RESUME);

		y += gap;
		Text retry = new Text(x, y, dButtonFont, USERDATA_RETRY);
		retry.setPosition(x - retry.getWidthScaled() / 2, y);
		dDialogScene.attachChild(retry);
		dScene.registerTouchArea(retry);
		retry.setUserData(USERDATA_RETRY);

		y += gap;
		Text mainMenu = new Text(x, y, dButtonFont, USERDATA_MAINMENU);
		mainMenu.setPosition(x - mainMenu.getWidthScaled() / 2, y);
		dDialogScene.attachChild(mainMenu);
		dScene.registerTouchArea(mainMenu);
		mainMenu.setUserData(USERDATA_MAINMENU);
		dScene.setOnAreaTouchListener(this);

		isResume = true;
		dHud.setVisible(false);
		analogOnScreenControl.setVisible(false);
		dScene.attachChild(dDialogScene);
		dDialogScene.setZIndex(1);
		dScene.sortChildren();
	}

	/**
	 * Returns true only when it opens the pause dialog, that is when no dialog is up.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean flag = false;
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the pause dialog only when no dialog is showing already, on the engine's
			// next update, as it changes the scene.
			if (!isResume) {
				flag = true;
				dRunnableHandler.postRunnable(new Runnable() {

					@Override
					public void run() {
						createResumeScene();
					}
				});
			}

		}
		return flag;
	}

	/**
	 * Text areas are dialog buttons and act on release only while a dialog is open. The only
	 * Sprite registered for touch is the HUD pause button, which opens the pause dialog as soon as
	 * it is pressed.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {

		if (pTouchArea instanceof Text) {
			if (pSceneTouchEvent.isActionUp() && isResume) {
				Text text = (Text) pTouchArea;
				String data = text.getUserData().toString().trim();
				if (data.equals(USERDATA_RESUME)) {

					// Resume shows the controls again. On the next update it removes the dialog
					// and clears every scene touch area, since only dialog buttons are registered
					// there.
					dHud.setVisible(true);
					analogOnScreenControl.setVisible(true);
					dRunnableHandler.postRunnable(new Runnable() {

						@Override
						public void run() {
							dScene.detachChild(dDialogScene);
							dScene.clearTouchAreas();
						}
					});
					isResume = false;
				} else {
					clickButton(data);
				}

			}
			return true;
		} else if (pTouchArea instanceof Sprite) {
			if (pSceneTouchEvent.isActionDown()) {
				createResumeScene();
			}
			return true;
		}
		return false;
	}

	/**
	 * Always finishes this activity first. RETRY starts a new game with no extra, so the saved
	 * level repeats. NEXT LEVEL unlocks the next level in the database and passes it along. MAIN
	 * MENU only finishes. inOtherActivity keeps onPause from stopping the music during the switch.
	 */
	private void clickButton(String userData) {
		finish();
		if (userData.equals(USERDATA_RETRY)) {
			Intent intent = new Intent(this, Game.class);
			inOtherActivity = true;
			startActivity(intent);
		} else if (userData.equals(USERDATA_NEXTLEVEL)) {
			inOtherActivity = true;
			level++;
			Intent intent = new Intent(this, Game.class);
			DBAdapter dba = new DBAdapter(this);
			dba.open();
			dba.setLevelEnabled(level);
			dba.close();
			intent.putExtra("level", level);
			startActivity(intent);
		}
	}

	/**
	 * Clears the pause flags so the clock runs again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		inOtherActivity = false;
		isActivityPaused = false;
		// After a 500 ms wait on a background thread, the music service is started if nothing is
		// playing and the game has not been left meanwhile.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(!isActivityPaused && !SoundService.isMediaPlaying()){
					startService(new Intent(Game.this, SoundService.class));
				}
			}
		}).start();
	}

	/**
	 * The paused flag also stops the clock ticks and blocks the delayed music start in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isActivityPaused = true;
		// Music stops when the game is paused unless inOtherActivity is set.
		if (!inOtherActivity) {
			stopService(new Intent(this, SoundService.class));
		}
	}

	/**
	 * Cancelling the timer stops its thread from posting clock updates after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (dTimer != null) {
			dTimer.cancel();
			dTimer = null;
		}
		super.onDestroy();
	}
}
