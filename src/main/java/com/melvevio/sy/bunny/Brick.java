/*
 * A 40 by 40 brick image that builds four 20 by 20 debris pieces when it is created. Each time the
 * brick moves, the pieces are moved to cover its quarters, ready to be shown when it breaks.
 */
package com.melvevio.sy.bunny;

import com.melvevio.games.platformerLib.EntityImage;

public class Brick extends EntityImage {

	private Debris[] debris;

	public Brick () {
		setSize(40,40);
		setImage(Bunny.createImage("brick"));
		
		createDebris();
	}

	private void createDebris() {
		debris = new Debris[4];
		
		for (int i = 1; i <= 4; i++) {
			Debris d = new Debris(i);
			debris[i-1] =d;
		}
		
		
	}

	@Override
	protected void positionChanged() {
		super.positionChanged();
		
		// Piece 0 sits on the top left, 1 on the top right, 2 on the bottom left and 3 on the
		// bottom right, each offset from the brick's corner at x minus 20, y minus 20. Example:
		// for a brick at (100,100), piece 0's centre offset (10,30) puts it at (90,110).
		for (int i = 0; i < debris.length; i++) {
			Debris d = debris[i];
			if (i ==0 ) {
				d.setPosition(d.getWidth()/2, d.getHeight()/2+20);
			}else
			if (i ==1 ) {
				d.setPosition(d.getWidth()/2+20, d.getHeight()/2+20);
			}else
			if (i ==2 ) {
				d.setPosition(d.getWidth()/2, d.getHeight()/2);
			}else{
				d.setPosition(d.getWidth()/2+20, d.getHeight()/2);
			}
			d.moveBy(getX()-getWidth()/2f, getY()-getHeight()/2f);
		}
		
	}

	public static class Debris extends EntityImage {
		
		private float time;

		public Debris (int id) {
			setSize(20, 20);
			setImage(Bunny.createImage("brick_d"+id));
			setNoCollision(true);
			// Each piece lives a random 0.5 to 1.0 seconds. It fades out over its last half second
			// and is then removed.
			time = (float) (Math.random()*0.5+.5);
		}
		
		/**
		 * When the world skips this piece's update, the piece is dropped at once instead of
		 * fading.
		 */
		@Override
		public void onSkipUpdate() {
			world.removeEntity(this);
		}
		
		@Override
		public void update(float delta) {
			time -= delta;
			if (time < 0.5f){
				setColor(1, 1, 1, time/0.5f);
			}
			if (time < 0){
				world.removeEntity(this);
			}
			
		}
	}

	public Debris[] getDebris() {
		
		return debris;
	}


}
