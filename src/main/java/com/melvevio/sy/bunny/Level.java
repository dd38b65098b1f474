/*
 * Runs one playable level. After a short delay it loads a Tiled map, turns tile layers into drawn
 * layers and object layers into the hero, carrots, enemies, bricks, land, a finish zone and a
 * house, then lays out the on-screen HUD. The state field gates all per-frame work and input: it
 * moves from PLAY to PAUSE and back, or ends in COMPLETED or FAILED. Each frame, update collects
 * carrots and eases the camera offset, while onCollide sends hero contacts to stomping, dying,
 * finishing or activating enemies. Results reach the owner through call with RETRY, HOME, NEXT or
 * LEVEL_COMPLETED.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.melvevio.MessageListener;
import com.melvevio.games.Delayer;
import com.melvevio.games.Util;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.platformerLib.World;
import com.melvevio.games.tiled.TileLayer;
import com.melvevio.ui.NButton;

public class Level extends World {
    /**
     * Private state values. The initial 0 means the level is still loading, and only PLAY runs
     * game logic and accepts input.
     */
    private static final int PLAY = 2;
    private static final int PAUSE = 3;
    private static final int COMPLETED = 4;
    private static final int FAILED = 5;
    /**
     * Codes passed to call for the owner. They are numbered apart from the private states, so HOME
     * and PLAY are both 2 but are never compared with each other.
     */
    public static final int RETRY = 1;
    public static final int HOME = 2;
    public static final int NEXT = 3;
    public static final int LEVEL_COMPLETED = 4;

    private static final String TAG = "Level";

    /**
     * Stays 0 until build finishes, so update and heroTrigger ignore everything while the map
     * loads.
     */
    private int state = 0;
    private int worldId;
    private int levelId;
    /**
     * Level size in pixels from the map properties. It bounds the camera, and levelWidth also
     * marks where the hero must run past after finishing.
     */
    private int levelWidth;
    private int levelHeight;

    /**
     * Carrots still lying in the world; numCarrots counts the ones collected, which the HUD shows
     * and showCompletedDialog saves.
     */
    private final Array<Carrot> carrots = new Array<Carrot>();
    private int numCarrots = 0;

    private Image pleaseWait;
    private GameOver gameOverDialog;
    private GameCompleted gameCompletedDialog;

    private TiledMap tiledMap;
    private Hero hero;
    private House house;
    private Entity finish;
    private Label carrotCount;

    /**
     * Seconds left in which a double jump is allowed. heroTrigger sets it to 0.3 on a jump and
     * update counts it down.
     */
    private float doubleJumpTime;

    // camera follow offset is eased towards camOX while fittingCamera is set
    private boolean fittingCamera = false;
    /**
     * Target follow offset on the x axis: 0 after an Enemy3Sensor is touched, 200 after an Enemy3
     * reaches its stop.
     */
    private float camOX;

    /**
     * Pool of hit effects used by addHit; each Hit is built with a reference to this pool.
     */
    private Pool<Hit> poolHit = new Pool<Hit>() {
        @Override
        protected Hit newObject() {
            return new Hit(poolHit);
        }
    };

    public Level(int worldId,int levelId) {
        this.worldId = worldId;
        this.levelId = levelId;

        Util.initPool(2,poolHit);
    }

    @Override
    public void dispose() {
        // Stops the game-over music that failed may have started.
        Bunny.media.stopMusic("failed.ogg");
        tiledMap.dispose();
        super.dispose();

    }

    @Override
    protected void create() {

        // Shows the please-wait image and defers build by 0.2 s through delayCall, so the image is
        // up while the map loads; build removes it at its end.
        pleaseWait = Bunny.createImage("out/please_wait");
        addOverlayChild(pleaseWait);

        centerActorXY(pleaseWait);

        delayCall(0.2f,new Delayer.Listener() {
            @Override
            public void onDelay() {
                build();
            }
        });
    }

    private void build() {

        addBackground(Bunny.createImage("bgs/level_bg"),true,false);

        tiledMap = loadTMX();

        MapProperties prop = tiledMap.getProperties();
        int mapWidth = prop.get("width", Integer.class);
        int mapHeight = prop.get("height", Integer.class);
        int tilePixelWidth = prop.get("tilewidth", Integer.class);
        int tilePixelHeight = prop.get("tileheight", Integer.class);
        // For example, a map 100 tiles wide with 40 px tiles gives levelWidth = 4000.
        levelWidth = mapWidth * tilePixelWidth;
        levelHeight = mapHeight * tilePixelHeight;

        // Runs of adjacent tile layers share one TileLayer: the first creates it and later ones
        // add their index. An object layer resets tileLayer, so tile layers on either side of it
        // become separate children. id is the layer's index in map order and counts layers of both
        // kinds.
        TileLayer tileLayer = null;
        int id = 0;
        for (MapLayer layer : tiledMap.getLayers()) {
            if (layer instanceof TiledMapTileLayer) {
                if (tileLayer == null) {
                    tileLayer = new TileLayer(camera, tiledMap, id, batch);
                    addChild(tileLayer);
                } else {
                    tileLayer.addLayerId(id);
                }
            } else {
                tileLayer = null;

                if (layer.getObjects().getCount() > 0) {

                    // A layer named "brick" is cut into 40 px bricks; objects in any other layer
                    // go to createObject one by one.
                    if (layer.getName().equals("brick")) {
                        for (MapObject object : layer.getObjects()) {
                            createBricks(object);
                        }
                    } else {
                        for (MapObject object : layer.getObjects()) {
                            createObject(object);
                        }
                    }
                }
            }


            id++;
        }

        if (hero != null) {
            addEntity(hero);
        }

        if (house != null) {
            house.addCover();
        }

        // Both end dialogs are built now but only added to the overlay when the level fails or
        // completes.
        gameOverDialog = new GameOver(getWidth(), getHeight());
        gameCompletedDialog = new GameCompleted(getWidth(), getHeight());
        // Translates the completed dialog's NEXT and HOME messages into this class's own codes for
        // the owner.
        gameCompletedDialog.addListener(new MessageListener() {
            @Override
            protected void receivedMessage(int message, Actor actor) {
                if (message == GameCompleted.NEXT) {
                    call(NEXT);
                }
                if (message == GameCompleted.HOME) {
                    call(HOME);
                }
            }
        });


        // Keeps the camera inside the level's pixel rectangle, and lookAt places it on the hero at
        // once instead of moving it there.
        camController.setBoundary(new Rectangle(0, 0, levelWidth, levelHeight));
        camController.followObject(hero,200,0);
        camController.lookAt(hero);

        Gdx.app.log(TAG, "Num carrots = " + carrots.size);

        // Level title in yellow, centred along the top edge.
        Label levelLabel = Util.createLabel("Level " + worldId + " - " + levelId, Bunny.font32, new Color(0xfdf91eff));
        addOverlayChild(levelLabel);
        levelLabel.setY(getHeight() - levelLabel.getHeight());
        centerActorX(levelLabel);

        Image carrotIcon = Bunny.createImage("carrot_icon");
        addOverlayChild(carrotIcon);
        carrotIcon.setPosition(7, getHeight() - carrotIcon.getHeight() - 7);

        carrotCount = Util.createLabel("", Bunny.font32, new Color(0xfdf91eff));
        addOverlayChild(carrotCount);
        carrotCount.setX(carrotIcon.getRight() + 5);
        // The count sits 20 px below the top, next to the carrot icon, whose top edge is 7 px
        // down.
        carrotCount.setY(getHeight() - carrotCount.getHeight() - 20);

        carrotCount.setText("0");


        NButton pauseBtn = new NButton(Bunny.createImage("pause_btn"));
        addOverlayChild(pauseBtn);
        pauseBtn.setX(getWidth() - pauseBtn.getWidth() - 8);
        pauseBtn.setY(getHeight() - pauseBtn.getHeight() - 8);
        pauseBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                pauseLevel();
            }
        });


        // A tap anywhere on the overlay below the top 80 px band triggers the hero, so taps on the
        // HUD and pause button do not also jump. With a height of 480, only taps with y < 400
        // count. Calling super keeps the normal click handling.
        overlay.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (y < getHeight() - 80) {
                    heroTrigger();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        removeOverlayChild(pleaseWait);

        // Set last, so play and input begin only once every entity and HUD element exists.
        state = PLAY;
    }

    private void pauseLevel() {
        // Works only from PLAY, so pausing after failing, finishing or while already paused does
        // nothing. A new dialog is made for each pause and removed on any message it sends.
        if (state == PLAY) {
            state = PAUSE;
            pauseWorld();

            final PausedDialog dialog = new PausedDialog(getWidth(), getHeight());
            addOverlayChild(dialog);
            dialog.addListener(new MessageListener(){
                @Override
                protected void receivedMessage(int message, Actor actor) {
                    removeOverlayChild(dialog);

                    if (message == PausedDialog.NEXT) {
                        resumeLevel();
                    } else if (message == PausedDialog.HOME) {
                        call(HOME);
                    }
                }
            });

            Bunny.media.stopMusic("music2.ogg");
        }
    }

    /**
     * Draws a hit effect taken from the pool at the given world point.
     */
    private void addHit(float x,float y) {
        Hit hit = poolHit.obtain();
        hit.setPosition(x,y);
        addEntity(hit);
    }

    private void resumeLevel() {
        // Works only from PAUSE and restarts the music that pauseLevel stopped.
        if (state == PAUSE) {

            state = PLAY;
            resumeWorld();

            Bunny.media.playMusic("music2.ogg");
        }
    }


    private void createBricks(MapObject object) {
        // Fills the rectangle with 40 px bricks counted from its corner. Rows and columns are
        // truncated, so a 130 × 85 rectangle gets 3 columns × 2 rows and the leftover strip stays
        // empty.
        Rectangle rect = ((RectangleMapObject) object).getRectangle();

        int grid = 40;
        int rows = (int) (rect.height / grid);
        int cols = (int) (rect.width / grid);

        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                Brick brick = new Brick();
                brick.setX(rect.x + x * grid);
                brick.setY(rect.y + y * grid);

                addLand(brick, true);
            }
        }
    }

    /**
     * rect stays null for non-rectangle objects. Named objects are chosen by name and any unknown
     * name is ignored. An unnamed object becomes a solid land block the size of its rectangle.
     * Entities are placed by their centre: x = rect.x + rect.width / 2. The hero and enemies use
     * their own half height so they stand on the rectangle's bottom edge.
     */
    private void createObject(MapObject object) {
        Rectangle rect = null;
        if(object instanceof RectangleMapObject) {
            rect = ((RectangleMapObject) object).getRectangle();
        }
        String name = object.getName();
        if(name != null) {


            if (name.equals("hero")) {
                hero = new Hero(this);

                hero.setPosition(rect.x + rect.width / 2, rect.y + hero.getHeight() / 2);

                addEntity(hero);

                hero.addListener(heroListener);
            } else if (name.equals("carrot")) {
                Carrot carrot = new Carrot();
                carrot.setPosition(rect.x + rect.width / 2, rect.y + rect.height / 2);
                addCarrot(carrot);
            } else if (name.equals("enemy1")) {
                Enemy1 enemy = new Enemy1();
                enemy.setPosition(rect.x + rect.width / 2, rect.y + enemy.getHeight() / 2);
                addEnemy(enemy);
            } else if (name.equals("enemy2")) {
                Enemy2 enemy = new Enemy2();
                enemy.setPosition(rect.x + rect.width / 2, rect.y + enemy.getHeight() / 2);
                addEnemy(enemy);
            } else if (name.equals("enemy3_start")) {

                // The "id" property links an enemy3_start, its enemy3_sensor and its enemy3_stop.
                // Linking is tried from both the enemy side and the sensor side, so it works
                // whichever object comes first in the layer.
                int id = Integer.parseInt(object.getProperties().get("id").toString());

                Enemy3 enemy = new Enemy3(id, this);
                enemy.setPosition(rect.x + rect.width / 2, rect.y + enemy.getHeight() / 2);
                addEnemy(enemy);
                findSensor(enemy);

            } else if (name.equals("enemy3_sensor")) {

                int id = Integer.parseInt(object.getProperties().get("id").toString());

                Enemy3Sensor sensor = new Enemy3Sensor(id, rect.width, rect.height);
                sensor.setPosition(rect.x + rect.width / 2, rect.y + rect.height / 2);

                addEntity(sensor);
                findEnemy(sensor);
            } else if (name.equals("enemy3_stop")) {

                int id = Integer.parseInt(object.getProperties().get("id").toString());

                Enemy3Stop stop = new Enemy3Stop(id, rect.width, rect.height);
                stop.setPosition(rect.x + rect.width / 2, rect.y + rect.height / 2);

                addEntity(stop);

            } else if (name.equals("finish")) {

                // The finish zone is an invisible entity with no gravity that passes through land.
                // It only matters when the hero collides with it.
                finish = new Entity();
                finish.setSize(rect.width, rect.height);
                finish.setX(rect.x + rect.width / 2);
                finish.setY(rect.y + rect.height / 2);

                finish.noGravity = true;
                finish.setNoLandCollision(true);

                addEntity(finish);
            } else if (name.equals("house")) {
                house = new House();
                addEntity(house);
                // Right-aligns the house with the rectangle's right edge.
                house.setX(rect.x + rect.width - house.getWidth());
                house.setY(rect.y + house.getHeight() / 2);
            }

        } else {
            Entity ent = new Entity();
            ent.setSize(rect.width, rect.height);
            ent.setPosition(rect.x + rect.width / 2, rect.y + rect.height / 2);
            addLand(ent, true);
        }
    }

    /**
     * Links the sensor with every Enemy3 that has the same id. If several share an id, each of
     * them gets the sensor, and the sensor keeps the last one found.
     */
    private void findEnemy(Enemy3Sensor sensor) {
        for (Entity ent : getEntityList()) {
            if (ent instanceof Enemy3) {
                Enemy3 enemy3 = (Enemy3) ent;
                if (enemy3.id == sensor.id) {
                    enemy3.setSensor(sensor);
                    sensor.setEnemy(enemy3);
                }
            }
        }
    }

    private void findSensor(Enemy3 enemy) {
        for (Entity ent : getEntityList()) {
            if (ent instanceof Enemy3Sensor) {
                Enemy3Sensor sensor = (Enemy3Sensor) ent;
                if (sensor.id == enemy.id) {
                    enemy.setSensor(sensor);
                    sensor.setEnemy(enemy);
                }
            }
        }
    }

    /**
     * A carrot is both a world entity and an entry in carrots, and removeCarrot drops it from
     * both, so update only tests carrots that are still visible.
     */
    private void addCarrot(Carrot carrot) {
        addEntity(carrot);
        carrots.add(carrot);
    }

    private void removeCarrot(Carrot carrot) {
        removeEntity(carrot);
        carrots.removeValue(carrot, true);
    }

    private void addEnemy(Enemy enemy) {
        addEntity(enemy);
        enemy.addListener(enemyListener);
    }

    private TiledMap loadTMX() {
        // The path comes from the ids; for example, world 2 level 5 loads tiled/level2-5.tmx. In
        // tester mode a fixed test map is read with LocalFileHandleResolver instead. Mipmaps are
        // generated so the MipMapLinearNearest minifying filter has levels to sample.
        String file = "tiled/level" + worldId + "-" + levelId + ".tmx";
        TmxMapLoader.Parameters params = new TmxMapLoader.Parameters();
        params.generateMipMaps = true;
        params.textureMinFilter = Texture.TextureFilter.MipMapLinearNearest;
        params.textureMagFilter = Texture.TextureFilter.Linear;

        TiledMap map;
        if(Bunny.tester) {
            file = "tiledtest/test.tmx";
            map = new TmxMapLoader(new LocalFileHandleResolver()).load(file,params);
        } else {
            map = new TmxMapLoader().load(file,params);
        }

        return map;
    }

    private MessageListener heroListener = new MessageListener() {
        @Override
        protected void receivedMessage(int message, Actor actor) {
            // ON_DIE from the hero stops camera follow and music.
            if (message == Hero.ON_DIE) {
                camController.followObject(null);
                Bunny.media.stopMusic("music2.ogg");
            }
        }
    };

    private MessageListener enemyListener = new MessageListener() {
        @Override
        protected void receivedMessage(int message, Actor actor) {
            // The cast assumes this listener is only attached through addEnemy.
            Enemy enemy = (Enemy) actor;
            // On REMOVE the enemy leaves the world and this listener is detached from it.
            if (message == Enemy.REMOVE) {
                removeEntity(enemy);
                enemy.removeListener(enemyListener);
            }
        }
    };

    /**
     * Holds carrots collected during a frame, so they are removed only after the index loop over
     * carrots ends. It is reused and cleared every frame.
     */
    private Array<Carrot> tmpCarrots = new Array<Carrot>();

    @Override
    protected void update(float delta) {
        if (state == PLAY) {
            if (doubleJumpTime > 0) {
                doubleJumpTime -= delta;
            }

            // The hero's top dropping below y = 0 means it fell out of the level.
            if (hero.getTop() < 0) {
                failed();
            }

            for (int i = 0; i < carrots.size; i++) {
                Carrot carrot = carrots.get(i);
                if (carrot.hitTestEntity(hero)) {
                    tmpCarrots.add(carrot);
                    heroGetCarrot();
                }
            }

            if (tmpCarrots.size > 0) {
                for (int i = 0; i < tmpCarrots.size; i++) {
                    removeCarrot(tmpCarrots.get(i));
                }
                tmpCarrots.clear();
            }

            // Moves the follow offset towards camOX at 160 px/s going down or 120 px/s going up,
            // then snaps to camOX once it passes it. Going from 200 to 0 at 60 fps, each frame
            // takes about 2.67 px off, so the move lasts 1.25 s.
            if (fittingCamera) {
                float curOX = camController.getFollowOffsetX();
                if (camOX < curOX) {
                    float sp = -160;
                    float newOX = curOX + sp * delta;
                    camController.setFollowOffsetX(newOX);
                    if (newOX < camOX) {
                        fittingCamera = false;
                        camController.setFollowOffsetX(camOX);
                    }
                } else {
                    float sp = 120;
                    float newOX = curOX + sp * delta;
                    camController.setFollowOffsetX(newOX);
                    if (newOX > camOX) {
                        fittingCamera = false;
                        camController.setFollowOffsetX(camOX);
                    }
                }
            }

        } else if (state == COMPLETED) {
            // After finishing, the world keeps running until the hero is 40 px past the right
            // edge; then the camera stops following and the world pauses.
            if (hero.getLeft() > levelWidth + 40) {
                camController.followObject(null);
                pauseWorld();
            }
        }
    }


    /**
     * Called once for each carrot the hero touches in a frame.
     */
    private void heroGetCarrot() {
        numCarrots++;
        carrotCount.setText("" + numCarrots);
        Bunny.media.playSound("carrot.ogg");
    }

    @Override
    public void onCollide(Entity entA, Entity entB, float delta) {
        if (entA == hero) {
            heroHitObject(entB);
        } else if (entB == hero) {
            heroHitObject(entA);
        } else if (entA instanceof Enemy3 && entB instanceof Enemy3Stop) {
            enemy3hitStop((Enemy3) entA, (Enemy3Stop) entB);
        } else if (entB instanceof Enemy3 && entA instanceof Enemy3Stop) {
            enemy3hitStop((Enemy3) entB, (Enemy3Stop) entA);
        }
    }

    private void enemy3hitStop(Enemy3 enemy, Enemy3Stop stop) {
        // Only the stop with the same id halts the enemy. Removing the stop makes this run once,
        // and the camera offset then eases back to 200.
        if (enemy.id == stop.id) {
            removeEntity(stop);
            enemy.stop();
            fittingCamera = true;
            camOX = 200;
        }
    }


    public Hero getHero() {
        return hero;
    }

    private void heroHitObject(Entity object) {
        // The hit effect goes at the midpoint: a hero at (100, 50) and an enemy at (140, 70) give
        // (120, 60). The hero stomps only if its centre is above the enemy's and it is falling
        // (v.y < 0). It is then put on the enemy's top; any other contact kills the hero.
        if (object == finish) {
            completed();
        } else if (object instanceof Enemy) {
            Enemy enemy = (Enemy) object;

            addHit(hero.getX() + (enemy.getX() - hero.getX())/2 , hero.getY() + (enemy.getY() - hero.getY())/2);

            if (hero.getY() > enemy.getY() && hero.v.y < 0) {
                hero.stomp();
                hero.setY(enemy.getTop() + hero.getHeight() / 2);
                enemy.die();

                Bunny.media.playSound("hit.ogg");

            } else {
                hero.die();
                enemy.attack();

                Bunny.media.playSound("hit.ogg");
            }
        } else if (object instanceof Enemy3Sensor) {
            ((Enemy3Sensor) object).activateEnemy();
            // The sensor is removed, so it activates its enemy once; the camera offset then eases
            // to 0.
            removeEntity(object);

            fittingCamera = true;
            camOX = 0;
        } else if (object == house) {
            house.openDoor();
        }
    }

    private void failed() {
        // Works only from PLAY, so the dialog and its listener are added at most once per level,
        // even though the fall check runs every frame.
        if (state == PLAY) {
            state = FAILED;
            pauseWorld();
            camController.followObject(null);
            addOverlayChild(gameOverDialog);
            gameOverDialog.addListener(new MessageListener() {
                @Override
                protected void receivedMessage(int message, Actor actor) {
                    if (message == GameOver.RETRY) {
                        call(RETRY);
                    }
                    if (message == GameOver.HOME) {
                        call(HOME);
                    }
                }
            });
            Bunny.media.stopMusic("music2.ogg");
            Bunny.media.playMusic("failed.ogg");
        }
    }

    private void completed() {
        // Works only from PLAY. COMPLETED stops input and carrot collection, and the dialog
        // appears 1 s later.
        if (state == PLAY) {
            state = COMPLETED;
            delayCall(1,completeListener);
        }
    }

    private Delayer.Listener completeListener = new Delayer.Listener() {
        @Override
        public void onDelay() {
            showCompletedDialog();
        }
    };

    private void showCompletedDialog() {
        // Tells the owner first, then shows the dialog with the count and saves numCarrots for
        // this world and level.
        call(LEVEL_COMPLETED);
        gameCompletedDialog.setCarrot(numCarrots);
        addOverlayChild(gameCompletedDialog);

        Bunny.data.setCarrots(worldId,levelId,numCarrots);

        Bunny.media.stopMusic("music2.ogg");
        Bunny.media.playSound("success.ogg");
    }

    private void heroTrigger() {
        // The first trigger starts the run. While rising (v.y > 0), a double jump happens only
        // within 0.3 s of the last jump. Any trigger with v.y zero or below calls jump and opens a
        // new window.
        if (state == PLAY && !hero.hasDied()) {
            if (!hero.hasStarted()) {
                hero.startRun();
            } else {
                if (hero.v.y > 0) {
                    if (doubleJumpTime > 0) {
                        hero.doubleJump();
                    }
                } else {
                    hero.jump();
                    doubleJumpTime = 0.3f;
                }
            }
        }

    }

    @Override
    public boolean keyDown(int keycode) {
        boolean handled;

        if (keycode == Input.Keys.A) {
            heroTrigger();
            handled = true;
        } else {
            if (keycode == Input.Keys.F1 || keycode == Input.Keys.BACK) {
                pauseLevel();
            }
            handled = super.keyDown(keycode);
        }
        return handled;
    }

    /**
     * Moves the brick out of the land set and throws its debris pieces, each with a random spin in
     * [-360, 360).
     */
    public void destroyBrick(Brick brick) {

        removeLand(brick);


        Brick.Debris[] debris = brick.getDebris();

        for (int i = 0; i < debris.length; i++) {

            Brick.Debris d = debris[i];

            addEntity(d);

            // Debris starts with 1.2 × the hero's vertical speed; for example, a hero v.y of 300
            // gives 360.
            d.setV(0, hero.v.y * 1.2f);

            d.setASpeed((float) (Math.random() * 720 - 360));


            // Spreads the pieces: the first two go up an extra 50 and 100 to the left or right,
            // the third goes 70 left, and any later piece goes 70 right.
            if (i == 0) {
                d.v.y += 50;
                d.v.x -= 100;
            } else if (i == 1) {
                d.v.y += 50;
                d.v.x += 100;
            } else if (i == 2) {
                d.v.x -= 70;
            } else {
                d.v.x += 70;
            }

        }

        Bunny.media.playSound("brick.ogg");

    }
}
