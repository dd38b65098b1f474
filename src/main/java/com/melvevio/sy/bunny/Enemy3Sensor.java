package com.melvevio.sy.bunny;

import com.melvevio.games.platformerLib.Entity;

/**
 * A gravity-free area that ignores land and, once setEnemy has given it an Enemy3, makes that
 * enemy visible through activateEnemy.
 */
public class Enemy3Sensor extends Entity{

private Enemy3 enemy;
public int id;

public Enemy3Sensor(int id, float w, float h) {
	this.id = id;
	setSize(w, h);
	setNoLandCollision(true);
	
	noGravity= true;
}

public void setEnemy(Enemy3 enemy){
	
	this.enemy = enemy;
}

public void activateEnemy(){
	enemy.setHide(false);
}




}
