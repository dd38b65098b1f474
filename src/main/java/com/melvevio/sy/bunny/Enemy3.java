/*
 * A rightward chaser that jumps up steps ahead of it. It adds tired and jump states to Enemy1's
 * animations, starts hidden, and ignores walls. On the ground it probes the terrain through
 * checkJump and getStepHeight. stop halts it, either at once or on landing.
 */
package com.melvevio.sy.bunny;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

public class Enemy3 extends Enemy1{
	protected static final String JUMP = "jump";
	protected static final String TIRED = "tired";
	
	private static final int[] WALK_FRAMES = new int[] {0,1,2,3,4,3,2,1};
	private static final int[] DIE_FRAMES = new int[] {15,16,17,18,19};
	private static final int[] ATTACK_FRAMES = new int[] {20,21,22,23,24};
	private static final int[] TIRED_FRAMES = new int[] {5,6,7,8,9,8,7,6};
	private static final int[] JUMP_FRAMES = new int[] {10,11,12,13};


	private float lastCheckX;
	private Enemy3Sensor sensor;
	private float hiSpeed = 330;
	private boolean hasTired = false;
	public int id;
	private Level level;
	
	public Enemy3(int id, Level level) {
		
		this.id= id;
		this.level = level;
		
		edgeUpdateLimRatio = 2f;
		
		
		setSize(32,38);
		
		clip = new Clip(Bunny.getRegion("enemy3"), 50,50);
		setClip(clip);
		
		// Enemy1's constructor already chose walk on its own clip, so the choice is cleared for
		// the new clip.
		curAnimation = null;
		setAnimation(WALK);
		
		speed = 350;
		setHide(true);
		
		restitution =0;
	}
	
	@Override
	protected void setAnimation(String name) {
		if (name != curAnimation){
			curAnimation = name;
			
			int fps = 12;
			
			if (name.equals(WALK)){
				clip.playFrames(WALK_FRAMES, true);
			}else 	if (name.equals(DIE)){
				clip.playFrames(DIE_FRAMES, false);
			}else 	if (name.equals(ATTACK)){
				clip.playFrames(ATTACK_FRAMES, false);
			}else 	if (name.equals(TIRED)){
				clip.playFrames(TIRED_FRAMES, true);
			}else 	if (name.equals(JUMP)){
				clip.playFrames(JUMP_FRAMES, false);
			}
			clip.setFPS(fps);
		}
	}


	public void setHide(boolean hide){
		setVisible(!hide);
		
	}
	
	public void setSensor(Enemy3Sensor sensor){
		
		this.sensor = sensor;
	}


	@Override
	public void update(float delta) {
		super.update(delta);
		
		if (!isInAir () && speed > 0){
			
			// A probe runs only after 10 pixels of progress since the last one; lastCheckX starts
			// at 0. Speed then resets to hiSpeed, or copies hero.speed when the hero is airborne
			// above it and less than 80 pixels ahead.
			if (getX() - lastCheckX > 10) {
				 lastCheckX = getX();
				checkJump();
				speed = hiSpeed;
				if (!isInAir()){
					
					Hero hero = level.getHero();
					
					if (!hero.hasDied() && hero.isInAir() && hero.getBottom() > getTop() && hero.getX()-getX() < 80){
						speed = hero.speed ;
					}
				}
				
			}
			
		}else if (isInAir() && speed > 0){
			setAnimation(JUMP);
		}
		
		
		
		
	}


	@Override
	protected void hitWall(Entity ent) {
		
	}
	
	/**
	 * This climbs in 40-pixel cells above (x, y) and returns the height of the first hole, or 160
	 * if none is found. Example: a two-block step is solid at y+40 and open at y+80, which gives
	 * 80.
	 */
	private float getStepHeight(float x, float y){
		float grid = 40;
		float h = 0;
		
		for (int i =1 ; i <=4; i ++){
			float py = y + i*grid;
			h += grid;
			
			if (isHole(x, py)) return h;
		}
		
		return h;
	}
	
	/**
	 * The probes run farthest first: a 120 step 160 ahead gives 550, an 80 step 120 ahead gives
	 * 450, and a 40 step 80 ahead gives 300. At 39 pixels the jump is 300, 450 or 550 by height,
	 * and a 160 step gets no jump. Heights are multiples of 40.
	 */
	private void checkJump(){
		float y = getBottom()+1;
		float x = getRight()+160;
		
		if (!isHole(x,y)){
			
			float h = getStepHeight(x, y);
			
			if (h > 40*2+1 && h < 40*3+1){
				
				// The jump is held back while the hero is not rising and level.isLOS sees it;
				// returning still skips the nearer probes.
				if (level.getHero().v.y <= 0 && level.isLOS(this, level.getHero(), 20, 180)){
					// hero is in sight and not rising: don't jump
				}else{
					jump(550);
				}
				return;
			}
		}
		
		
		x = getRight()+40*3;
		
		if (!isHole(x,y)){
			float h = getStepHeight(x, y);
			
			if (h > 40+1 && h< 40*2+1){
				if (level.getHero().v.y <= 0 && level.isLOS(this, level.getHero(), 20, 140)){
					// hero is in sight and not rising: don't jump
				}else{
					jump(450);
				}
				
				return;
			}
				
		
			
		}
		
		
		x = getRight()+40*2;
			
			if (!isHole(x,y)){
				float h = getStepHeight(x, y);
				
				if (h < 41){
					jump(300);
					return;
				}
			}
			
			x = getRight()+ 39;
			
			if (!isHole(x,y)){
				float h = getStepHeight(x, y);
				
				if (h < 41){
					jump(300);
					
				}else if (h >41 && h< 81){
					jump(450);
				}else if (h >81 && h< 121){
					jump(550);
				}
				return;
			}
			
		
	}

	@Override
	protected void hitLand(Entity ent) {
		// A tired enemy stays halted on landing; otherwise it walks again only while its speed is
		// positive.
		if (hasTired) {
			setAnimation(TIRED);
			speed = 0;
		}else if (speed > 0) setAnimation(WALK);
		
	}
	
	private void jump (float vy) {
		setVY(vy);
		setAnimation(JUMP);
	}

	@Override
	public void attack() {
		super.attack();
		
		speed = 0;
		if (level.getHero().getX()  < getX()){
			setScaleX(-1);
		
		}
	}
	
	
	
	public void stop(){
	
		
		hasTired = true;
		if (!isInAir()){
			setAnimation(TIRED);
			speed = 0;
		}
		
	}

}
