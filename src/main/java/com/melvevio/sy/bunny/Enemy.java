/*
 * The base for walking enemies. They start moving left at 80, turn around on walls, and fire
 * REMOVE once they fall below the world. die turns off all collisions.
 */
package com.melvevio.sy.bunny;

import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.platformerLib.EntityClip;

abstract public class Enemy extends EntityClip {
	
	protected float speed = -80;

	public static final int REMOVE = 1;
	
	public Enemy () {

		restitution = 0;
		
		
		
	}
	
	public void attack(){
		
	}
	
	public void die(){
		setNoCollision(true);
		setNoLandCollision(true);
	}
	
	@Override
	public void update(float delta) {
		if (getTop()  < 0) {
			fireEvent(REMOVE);
		}
	}
	
	@Override
	protected void hitWall(Entity ent) {
		// A wall on the left flips a leftward speed and a wall on the right flips a rightward one.
		// Any other case is left alone, so repeated hits do not flip the enemy back.
		if (ent.getX() < getX() &&  speed <0){
			speed = Math.abs(speed);
			setVX (speed);
		}else if (ent.getX() > getX() &&  speed >0){
			speed = -Math.abs(speed);
			setVX (speed);
		}
	}

}
