/*
 * A walker animated from 50 by 50 cells of the "enemy1" region. Walking loops, attack plays once
 * and then returns to walking, and die plays once. The enemy stands still while attacking and
 * faces the way it moves.
 */
package com.melvevio.sy.bunny;

import com.melvevio.games.Clip;

public class Enemy1 extends Enemy {
	
	protected static final String WALK = "walk", DIE = "die", ATTACK = "attack";
	
	private static final int[] WALK_FRAMES = new int[] {0,1,2,3,4,3,2,1};
	private static final int[] DIE_FRAMES = new int[] {5,6,7,8,9};
	private static final int[] ATTACK_FRAMES = new int[] {10,11,12,12,12};
	
	public Enemy1(){
		
		setSize(32,38);
		
		clip = new Clip(Bunny.getRegion("enemy1"), 50,50);
		setClip(clip);
		
		setAnimation(WALK);
		
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int frame) {
				
			}
			
			@Override
			public void onComplete() {
				// When the attack finishes, walking resumes; walk and die completions are ignored.
				if (curAnimation.equals(ATTACK)){
					setAnimation(WALK);
				}
				
			}
		});
		
		restitution =0;
		

		
		
	}
	

	
	@Override
	public void attack() {

			setAnimation(ATTACK);
		
	}

	

	protected String curAnimation;
	
	protected void setAnimation(String name) {
		// Asking for the current animation again does nothing, so repeated calls do not restart
		// the clip.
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

	protected Clip clip;
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		
		// Speed is not applied while attacking. When v.x is 0 the facing stays as it was.
		if (curAnimation== ATTACK){
			setVX(0);
		}else {
			setVX(speed);
		}
		
		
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
