/*
 * Short-lived hit effect image taken from a Pool, with no gravity and no collisions. It removes
 * itself from the world and returns to its pool after 0.1 seconds.
 */
package com.melvevio.sy.bunny;

import com.badlogic.gdx.utils.Pool;
import com.melvevio.games.platformerLib.EntityImage;

public class Hit  extends EntityImage implements Pool.Poolable {

    private Pool<Hit> pool;
    private float time;

    public Hit(Pool<Hit> pool) {

        this.pool = pool;

        setNoCollision(true);
        setNoLandCollision(true);
        noGravity = true;

        setImage(Bunny.createImage("hit"));

        reset();
    }

    @Override
    public void update(float delta) {

        time -= delta;
        // Once the lifetime runs out, the effect is removed from the world and then freed. Freeing
        // a Poolable calls reset, which restores the 0.1 s lifetime for its next use.
        if(time<0){
            world.removeEntity(this);
            pool.free(this);
        }
    }

    @Override
    public void reset() {
        time = 0.1f;
    }
}
