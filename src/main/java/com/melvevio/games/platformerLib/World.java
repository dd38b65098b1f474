package com.melvevio.games.platformerLib;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.melvevio.games.StageGame;

/**
 * A screen of entities under gravity. Lands are the solid entities the others stand on and hit
 * from below or the side. Each step updates and moves every shown entity near the view, calls
 * onCollide for each overlapping pair with collision on, then moves the camera.
 */
public class World extends StageGame {

    /** The longest step; a longer frame is stepped as this, so nothing passes through a land. */
    private static final float MAX_STEP = 1 / 30f;

    public float gravity = 1000;
    public final CamController camController = new CamController();

    private final Array<Entity> entities = new Array<Entity>();
    private final Array<Entity> lands = new Array<Entity>();
    private final Array<Entity> shownList = new Array<Entity>();
    private final Array<Entity> stepList = new Array<Entity>();
    private final Array<Entity> landList = new Array<Entity>();
    private boolean paused;

    /**
     * Adds the entity on top of the others; an entity already in the world is moved to the top.
     */
    public void addEntity(Entity entity) {
        entities.removeValue(entity, true);
        entities.add(entity);
        entity.world = this;
        addChild(entity);
    }

    public void removeEntity(Entity entity) {
        entities.removeValue(entity, true);
        entity.remove();
    }

    public Array<Entity> getEntityList() {
        return entities;
    }

    /**
     * Adds a land; with addToStage it is also drawn, as an entity is.
     */
    public void addLand(Entity land, boolean addToStage) {
        lands.add(land);
        land.world = this;
        if (addToStage) addChild(land);
    }

    public void removeLand(Entity land) {
        lands.removeValue(land, true);
        land.remove();
    }

    public boolean isHole(float x, float y) {
        for (Entity land : lands) {
            if (x >= land.getLeft() && x <= land.getRight() && y >= land.getBottom() && y <= land.getTop()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when b is within maxDistance of a and no land lies on the line between their centres,
     * looked at every step pixels.
     */
    public boolean isLOS(Entity a, Entity b, float step, float maxDistance) {
        float distance = Vector2.dst(a.getX(), a.getY(), b.getX(), b.getY());
        if (distance > maxDistance) return false;
        for (float d = 0; d < distance; d += step) {
            float t = d / distance;
            if (!isHole(MathUtils.lerp(a.getX(), b.getX(), t), MathUtils.lerp(a.getY(), b.getY(), t))) {
                return false;
            }
        }
        return true;
    }

    public void onCollide(Entity entA, Entity entB, float delta) {
    }

    public void pauseWorld() {
        paused = true;
    }

    public void resumeWorld() {
        paused = false;
    }

    /**
     * True when the entity's box, widened by tolX and tolY, overlaps the camera's view.
     */
    boolean isInView(Entity entity, float tolX, float tolY) {
        float halfW = camera.viewportWidth * camera.zoom / 2 + tolX;
        float halfH = camera.viewportHeight * camera.zoom / 2 + tolY;
        return entity.getRight() > camera.position.x - halfW && entity.getLeft() < camera.position.x + halfW
                && entity.getTop() > camera.position.y - halfH && entity.getBottom() < camera.position.y + halfH;
    }

    @Override
    protected void act(float delta) {
        if (paused) return;
        step(Math.min(delta, MAX_STEP));
        super.act(delta);
    }

    private void step(float delta) {
        landList.clear();
        landList.addAll(lands);
        shownList.clear();
        shownList.addAll(entities);
        stepList.clear();
        for (int i = 0; i < shownList.size; i++) {
            Entity entity = shownList.get(i);
            if (!entity.isVisible() || !entities.contains(entity, true)) continue;
            float ratio = entity.edgeUpdateLimRatio;
            if (isInView(entity, camera.viewportWidth * ratio, camera.viewportHeight * ratio)) {
                stepList.add(entity);
            } else {
                entity.onSkipUpdate();
            }
        }

        for (int i = 0; i < stepList.size; i++) {
            Entity entity = stepList.get(i);
            if (!entities.contains(entity, true)) continue;
            entity.update(delta);
            if (entities.contains(entity, true)) entity.move(delta, gravity, landList);
        }

        for (int i = 0; i < stepList.size; i++) {
            Entity a = stepList.get(i);
            for (int j = i + 1; j < stepList.size; j++) {
                Entity b = stepList.get(j);
                if (a.noCollision || b.noCollision || !a.hitTestEntity(b)) continue;
                if (entities.contains(a, true) && entities.contains(b, true)) onCollide(a, b, delta);
            }
        }
        camController.update();
    }

    /**
     * Keeps the camera on the followed entity, shifted by the follow offset, and inside the
     * boundary.
     */
    public class CamController {

        private Rectangle boundary;
        private Entity target;
        private float followOffsetX, followOffsetY;

        public void setBoundary(Rectangle boundary) {
            this.boundary = boundary;
        }

        public void followObject(Entity entity, float offsetX, float offsetY) {
            target = entity;
            followOffsetX = offsetX;
            followOffsetY = offsetY;
        }

        public void followObject(Entity entity) {
            target = entity;
        }

        public float getFollowOffsetX() {
            return followOffsetX;
        }

        public void setFollowOffsetX(float offsetX) {
            followOffsetX = offsetX;
        }

        public void lookAt(Entity entity) {
            camera.position.x = entity.getX() + followOffsetX;
            camera.position.y = entity.getY() + followOffsetY;
            if (boundary == null) return;
            float halfW = camera.viewportWidth * camera.zoom / 2;
            float halfH = camera.viewportHeight * camera.zoom / 2;
            camera.position.x = clamp(camera.position.x, boundary.x + halfW, boundary.x + boundary.width - halfW);
            camera.position.y = clamp(camera.position.y, boundary.y + halfH, boundary.y + boundary.height - halfH);
        }

        private float clamp(float value, float min, float max) {
            return max < min ? (min + max) / 2 : MathUtils.clamp(value, min, max);
        }

        void update() {
            if (target != null) lookAt(target);
        }
    }
}
