package com.melvevio.games.platformerLib;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.melvevio.MessageEvent;

/**
 * A body of a World. Its x, y is its centre and its size is its collision box; its children are
 * its content, drawn centred at (contentX, contentY + contentOffsetY) from the centre, and it
 * turns and flips about its centre. The world moves it by v under gravity, stops it on lands and
 * calls the hit hooks; update runs each step before it moves.
 */
public class Entity extends Group {

    private static final float EPSILON = 0.001f;

    public final Vector2 v = new Vector2();
    /** The velocity before this step's collisions with lands. */
    public final Vector2 lastV = new Vector2();
    public boolean noGravity;
    protected float restitution;
    protected float contentX, contentY, contentOffsetY;
    /** Away from the view by more than this many view sizes, the entity is not updated. */
    protected float edgeUpdateLimRatio = 0.5f;
    /** Away from the view by more than this many pixels, the entity is not drawn. */
    protected float drawEdgeTol = 50;
    protected World world;

    boolean noCollision, noLandCollision;
    private float aSpeed;
    private boolean inAir = true;

    public void setV(float x, float y) {
        v.set(x, y);
    }

    public void setVX(float x) {
        v.x = x;
    }

    public void setVY(float y) {
        v.y = y;
    }

    /** Spin in degrees a second. */
    public void setASpeed(float aSpeed) {
        this.aSpeed = aSpeed;
    }

    public void setNoCollision(boolean noCollision) {
        this.noCollision = noCollision;
    }

    public void setNoLandCollision(boolean noLandCollision) {
        this.noLandCollision = noLandCollision;
    }

    public boolean isInAir() {
        return inAir;
    }

    /** True where no land of the world is at (x, y). */
    public boolean isHole(float x, float y) {
        return world.isHole(x, y);
    }

    public boolean hitTestEntity(Entity other) {
        return getLeft() < other.getRight() - EPSILON && other.getLeft() < getRight() - EPSILON
                && getBottom() < other.getTop() - EPSILON && other.getBottom() < getTop() - EPSILON;
    }

    public float getLeft() {
        return getX() - getWidth() / 2;
    }

    @Override
    public float getRight() {
        return getX() + getWidth() / 2;
    }

    @Override
    public float getTop() {
        return getY() + getHeight() / 2;
    }

    public float getBottom() {
        return getY() - getHeight() / 2;
    }

    public void fireEvent(int code) {
        fire(new MessageEvent(code));
    }

    public void update(float delta) {
    }

    public void onSkipUpdate() {
    }

    protected void hitLand(Entity land) {
    }

    protected void hitWall(Entity land) {
    }

    protected void hitCeil(Entity land) {
    }

    /**
     * Moves the entity by one step: gravity, then x against the lands' sides, then y against
     * their tops and bottoms.
     */
    void move(float delta, float gravity, Array<Entity> lands) {
        if (!noGravity) v.y -= gravity * delta;
        lastV.set(v);
        rotateBy(aSpeed * delta);

        boolean wasInAir = inAir;
        inAir = true;
        Entity ground = null;

        moveBy(v.x * delta, 0);
        for (int i = 0; i < lands.size && !noLandCollision; i++) {
            Entity land = lands.get(i);
            if (!hitTestEntity(land)) continue;
            if (getX() < land.getX()) {
                setX(land.getLeft() - getWidth() / 2);
            } else {
                setX(land.getRight() + getWidth() / 2);
            }
            v.x = -v.x * restitution;
            hitWall(land);
        }

        moveBy(0, v.y * delta);
        for (int i = 0; i < lands.size && !noLandCollision; i++) {
            Entity land = lands.get(i);
            if (!hitTestEntity(land)) continue;
            if (v.y <= 0) {
                setY(land.getTop() + getHeight() / 2);
                v.y = -v.y * restitution;
                inAir = false;
                ground = land;
            } else {
                setY(land.getBottom() - getHeight() / 2);
                v.y = -v.y * restitution;
                hitCeil(land);
            }
        }
        if (wasInAir && ground != null) hitLand(ground);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (world != null && !world.isInView(this, drawEdgeTol, drawEdgeTol)) return;
        for (Actor child : getChildren()) {
            child.setPosition(contentX - child.getWidth() / 2, contentY + contentOffsetY - child.getHeight() / 2);
        }
        super.draw(batch, parentAlpha);
    }
}
