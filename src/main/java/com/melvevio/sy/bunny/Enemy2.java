/*
 * A faster walker at 110 that attacks by jumping upward with velocity 400. It keeps moving
 * horizontally during the leap. The attack pose holds until it lands, after which walking resumes.
 * Like Enemy, it turns around on walls.
 */
package com.melvevio.sy.bunny;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

public class Enemy2 extends Enemy {

	private static final String WALK = "walk", DIE = "die", ATTACK = "attack";
	private static final int[] WALK_FRAMES = new int[] {0,1,2,3,4,3,2,1};
	private static final int[] DIE_FRAMES = new int[] {5,6,7,8,9};
	private static final int[] ATTACK_FRAMES = new int[] {10,11,12,13,14,15,16,17,18,19};

	private String curAnimation;
	private final Clip clip;
	
	public Enemy2(){
		
		setSize(32,32);
		
		
		speed = -110f;
		
		clip = new Clip(Bunny.getRegion("enemy2"), 50,50);
		setClip(clip);
		setAnimation(WALK);
		
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int frame) {
				
			}
			
			@Override
			public void onComplete() {
				// The attack is not ended in the air, so a clip that finishes mid-jump keeps its
				// last frame until hitLand.
				if (curAnimation.equals(ATTACK) && !isInAir()){
					setAnimation(WALK);
				}
				
			}
		});
	
	}
	

	private void setAnimation(String name) {
		// A repeated request for the current animation is ignored.
		if (name != curAnimation){
			curAnimation = name;
			
			int fps = 12;
			
			if (name.equals(WALK)){
				clip.playFrames(WALK_FRAMES, true);
				
				
			}else 	if (name.equals(DIE)){
				clip.playFrames(DIE_FRAMES, false);
				
			}else 	if (name.equals(ATTACK)){
				clip.playFrames(ATTACK_FRAMES, false);
				
			}
			
			clip.setFPS(fps);
		}
	}

	@Override
	public void attack(){
		super.attack();
		
		setAnimation(ATTACK);
		setVY(400);
		
	}
	
	

	@Override
	protected void hitLand(Entity ent) {
		// Landing ends an attack, and walking resumes.
		if (curAnimation == ATTACK) {
			setAnimation(WALK);
		}
	}


	@Override
	public void update(float delta) {
		
		super.update(delta);
		
		// Unlike Enemy1, horizontal speed is applied even during an attack.
		setVX(speed);
		
		
		
		if (v.x < 0){
			setScaleX(-1);
		}else if (v.x > 0){
			setScaleX(1);
		}
	}
	
	@Override
	public void die() {
		super.die();
		
		setAnimation(DIE);
	}
}
