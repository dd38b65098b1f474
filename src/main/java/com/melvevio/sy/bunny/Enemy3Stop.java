/*
 * A gravity-free area that ignores land and carries an id and a size, with no behaviour of its
 * own.
 */
package com.melvevio.sy.bunny;

import com.melvevio.games.platformerLib.Entity;

public class Enemy3Stop extends Entity{

public int id;

public Enemy3Stop(int id, float w, float h) {
	this.id = id;
	setSize(w, h);
	setNoLandCollision(true);
	noGravity= true;
}


}
