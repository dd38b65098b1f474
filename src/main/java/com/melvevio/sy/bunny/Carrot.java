/*
 * A 20 by 35 carrot image that ignores gravity, entity collisions and land.
 */
package com.melvevio.sy.bunny;

import com.melvevio.games.platformerLib.EntityImage;

public class Carrot extends EntityImage{

	public Carrot() {
		setSize(20,35);
		setImage(Bunny.createImage("carrot"));
		setNoCollision(true);
		setNoLandCollision(true);
		noGravity= true;
	}

}
