/*
 * Runs the game. create queues the assets, builds three fonts, shows Preload and reports READY.
 * render then polls until loading finishes, fills the static atlas and media, and reports
 * LOAD_START_ADS. After that, screens chain through StageGame callbacks: each show method builds a
 * screen, makes it current and maps its codes to the next show and hide calls. Each hide method
 * disposes its screen and clears its field. Every entity shares atlas, media and data, so
 * createImage and getRegion fail until loading completes.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.GdxGame;
import com.melvevio.games.Media;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.screens.Intro;
import com.melvevio.sy.bunny.screens.LevelList;
import com.melvevio.sy.bunny.screens.LevelMap;
import com.melvevio.sy.bunny.screens.Preload;

public class Bunny extends GdxGame{
	
	/**
	 * These codes go out through callback.sendMessage: READY after create, LOAD_START_ADS once
	 * assets finish, SHOW_LEVEL_ADS whenever a level is left, and EXIT from the intro.
	 */
	public static final int READY = 0, LOAD_START_ADS = 1, SHOW_LEVEL_ADS = 2,  EXIT = -1;

	
	private static TextureAtlas atlas;
	public static Media media;
	public static Data data;
	public static BitmapFont font32, font56, font114;
	/**
	 * When true, startGame opens level (-1, -1) directly, leaving a level to its list exits the
	 * app, and pause skips flushing data.
	 */
	public static boolean tester = false;
	
	public static Image createImage (String regionName) {
		return new Image(getRegion(regionName) );
	}
	
	public static TextureRegion getRegion(String name) {
		
		return atlas.findRegion(name);
	}
	
	public static TextureAtlas getAtlas() {
		
		return atlas;
	}


	private AssetManager assetManager;
	
	private Callback callback;
	private Intro intro;
	private LevelList levelList;
	private LevelMap levelMap;
	private Level level;
	
	public Bunny(Callback callback){
	
		this.callback = callback;
	}
	
	@Override
	public void create () {
		
		super.create();
		Gdx.input.setCatchBackKey(true);
		
		data = new Data();
		
		StageGame.setAppSize(800, 480);
				
		
		
		assetManager = new AssetManager();
		
		
		
		// These are only queued; nothing is usable until render sees assetManager.update() return
		// true.
		assetManager.load("images/pack.atlas", TextureAtlas.class);
		assetManager.load("sounds/brick.ogg", Sound.class);
		assetManager.load("sounds/button.ogg", Sound.class);
		assetManager.load("sounds/carrot.ogg", Sound.class);
		assetManager.load("sounds/hit.ogg", Sound.class);
		assetManager.load("sounds/jump.ogg", Sound.class);
		assetManager.load("sounds/success.ogg", Sound.class);
		assetManager.load("musics/music1.ogg", Music.class);
		assetManager.load("musics/music2.ogg", Music.class);
		assetManager.load("musics/failed.ogg", Music.class);
		
		FreeTypeFontGenerator generator =   new
		        FreeTypeFontGenerator(Gdx.files.internal("fonts/PokemonSolid.ttf"));


	  FreeTypeFontGenerator.FreeTypeFontParameter parameter = new
	      FreeTypeFontGenerator.FreeTypeFontParameter();


	  parameter.genMipMaps = true;
	  parameter.minFilter = Texture.TextureFilter.MipMapLinearNearest;
	  parameter.magFilter = Texture.TextureFilter.Linear;
	  parameter.size = 32;
	  parameter.borderWidth = 2f;
	  parameter.borderColor = new Color(255); 
	  
	  font32 = generator.generateFont(parameter);
	  
	  // font56 reuses the same parameter object, so it keeps the border settings set for font32
	  // and only gets these glyphs.
	  parameter.characters = "X0123456789";
	  parameter.size = 56;
	  font56 = generator.generateFont(parameter);
	  
	  parameter.characters = "0123456789";
	  parameter.size = 114;
	  // font114 holds digits only and has no border.
	  parameter.borderWidth = 0f;
	  parameter.borderColor = new Color(255); 
	  
	  font114 = generator.generateFont(parameter);
	  
	  // The generator is disposed only after the last generateFont call.
	  generator.dispose();


	  	  
	  // This enables the polling in render, and is set after every asset is queued.
	  loadAssets = true;
	  
		setScreen(new Preload());
		callback.sendMessage(READY);
	}
	
	/**
	 * Nothing in this class calls this. It does not check that loading has finished, and the
	 * screens it opens call media, which is null until then.
	 */
	public void startGame(){
		if (tester){
			showLevel(-1, -1);
		}else {
			showIntro();
		}
	}
	
	private boolean loadAssets;
	
	private void onAssetsCompleted() {
		callback.sendMessage(LOAD_START_ADS);
	}


	private void showIntro() {
		intro = new Intro();
		setScreen(intro);
		
		intro.setCallback(new StageGame.Callback() {
			
			@Override
			public void call(int code){
				// PLAY moves on to the level map and BACK asks the host to exit; the two-argument
				// form is ignored.
				if ( code == Intro.PLAY){
					hideIntro();
					showLevelMap();
				}else if ( code == Intro.BACK ){
					callback.sendMessage(EXIT);
				}
				
			}
			
			@Override
			public void call(int code, int value){
				
			}
		});
		
		media.playMusic("music1.ogg");
		
	}
	
	private void hideIntro() {
		intro.dispose();
		intro = null;
	}
	
	private void showLevelMap() {
		levelMap = new LevelMap();
		setScreen(levelMap);
		
		levelMap.setCallback(new StageGame.Callback() {
			
			@Override
			public void call(int code, int value){
				// SELECT_MAP carries the chosen world id in value. The list is shown before the map
				// is disposed.
				if ( code == LevelMap.SELECT_MAP){
					showLevelList(value);
					hideLevelMap();
					
				}
				
			}
			
			@Override
			public void call(int code){
				if ( code == LevelMap.BACK){
					hideLevelMap();
					showIntro();
				}
				
			}
		});
		
		media.playMusic("music1.ogg");
	}
	
	private void hideLevelMap() {
		levelMap.dispose();
		levelMap = null;

	}
	
	private void showLevelList(int id) {
		if (tester){
			setScreen(null);
			Gdx.app.exit();
		}else {
			levelList = new LevelList(id);
				setScreen(levelList);
			
			levelList.setCallback(new StageGame.Callback() {
				
				@Override
				public void call(int code, int value){
					// SELECT_ICON starts level value of the list's worldId; BACK returns to the
					// level map.
					if ( code == LevelList.SELECT_ICON){
						showLevel(levelList.worldId, value);
						hideLevelList();
					}
					
				}
				
				@Override
				public void call(int code){
					if ( code == LevelList.BACK){
						hideLevelList();
						showLevelMap();
					}
					
				}
			});
			
			media.playMusic("music1.ogg");
		}
	}
	
	
	
	private void hideLevelList() {
		levelList.dispose();
		levelList = null;
	}
	
	/**
	 * These hold the world and level now on screen. The level callback reads these fields, not
	 * showLevel's parameters.
	 */
	private int lastLevelId, lastWorldId;
	
	private void showLevel(int worldId, int levelId) {
		
		level = new Level(worldId, levelId);
		setScreen(level);
	
		level.setCallback(new StageGame.Callback() {
			
			@Override
			public void call(int code, int value){
			
				
			}
			
			@Override
			public void call(int code){
				// RETRY replays the same level, HOME returns to that world's level list,
				// LEVEL_COMPLETED records progress, and NEXT goes on to the next level.
				if ( code == Level.RETRY){
					hideLevel();
					showLevel(lastWorldId, lastLevelId);
				}else if ( code == Level.HOME){
					hideLevel();
					showLevelList(lastWorldId);
				}else if ( code == Level.LEVEL_COMPLETED){
					
					// Progress moves only when the finished level is in the furthest unlocked
					// world. Example: finishing world 1 level 3 with saved level progress 3 gives
					// 4, which is saved. Replaying level 2 gives 3, which is not above 3, so
					// nothing changes. After level 9 the world goes up with level 1 while one
					// remains; after the last world's level 9 the progress stays.
					if (lastWorldId == data.getWorldProgress()){
						int nextLevel = lastLevelId+1;
						int nextWorld = lastWorldId;
						if (nextLevel > 9) {
							nextLevel = 1;
							if (nextWorld < LevelMap.numWorld) {
								nextWorld = lastWorldId +1;
								updateProgress (nextWorld, nextLevel);
							}
						}else if (nextLevel > data.getLevelProgress()){
							updateProgress(nextWorld, nextLevel);
						}
						
					}
					
				}else if ( code == Level.NEXT){
					
					// Each world has nine levels, so world 1 level 9 leads to world 2 level 1.
					// Past the last world, the player goes back to the level list instead.
					int nextLevel = lastLevelId+1;
					int nextWorld = lastWorldId;
					if (nextLevel > 9) {
						nextLevel = 1;
						nextWorld = lastWorldId +1;
					}
					
					// This fires SHOW_LEVEL_ADS and stops music2 before the next screen is built.
					hideLevel();
					
					if (nextWorld > LevelMap.numWorld) {
						showLevelList(lastWorldId);
					}else{
						showLevel(nextWorld, nextLevel);
					}
					
					
				}
				
			}
		});	
		
		// These are stored here so that later callbacks from this level see the level just
		// started.
		lastWorldId = worldId;
		lastLevelId = levelId;
		
		media.stopMusic("music1.ogg");
		media.playMusic("music2.ogg");
		

		
	}
	
	private void updateProgress(int nextWorld, int nextLevel) {
		data.setLevelProgress(nextLevel);
		data.setWorldProgress(nextWorld);
		
		
	}

	/**
	 * Every way out of a level, whether retry, next or back, sends SHOW_LEVEL_ADS before disposing
	 * the level.
	 */
	private void hideLevel() {
		callback.sendMessage(SHOW_LEVEL_ADS);
		
		level.dispose();
		level = null;
		
		media.stopMusic("music2.ogg");
	}
		
	@Override
	public void pause() {
		
		
		
		// Progress is flushed whenever the app pauses, except in tester mode.
		if (!tester) data.flush();
		super.pause();
	}
	
	@Override
	public void render () {
		super.render();
		
		
		// The flag is checked first, so once loading completes update() stops being called and
		// this block never runs again.
		if (loadAssets && assetManager.update()) { // load until complete
			loadAssets = false;	
			
			
			atlas = assetManager.get("images/pack.atlas", TextureAtlas.class);
			
			  
			// Media is created only here, with mute taken from the saved data.
			media = new Media(assetManager, "sounds", "musics");
			if (data.isMuted()){
				media.setMute(true);
			}
			
			
			onAssetsCompleted();
			
		}
		
		
		
		
	}
	

	
}
