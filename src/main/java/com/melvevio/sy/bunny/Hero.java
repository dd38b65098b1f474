/*
 * Player character built on a physics entity. startRun sets speed, and update reapplies it as
 * horizontal velocity every frame. The engine's collision callbacks (hitLand, hitWall, hitCeil)
 * switch animations and ask the Level to destroy bricks. Animations are picked by name and map to
 * frame runs in one sprite sheet. die stops motion, turns off collisions and fires ON_DIE for
 * listeners.
 */
package com.melvevio.sy.bunny;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.platformerLib.EntityClip;

public class Hero extends EntityClip {

    private static  final String IDLE     = "idle";
    private static  final String RUN      = "run";
    private static  final String STANDBY  = "standby";
    private static  final String JUMP     = "jump";
    private static  final String JUMP2    = "jump2";
    private static  final String STOMP    = "stomp";
    private static  final String DIE      = "die";

    public  static final int ON_DIE  =1;

    /**
     * Indices into the 60x90 cells of the "bunny" sheet. Each animation owns one contiguous run of
     * frames.
     */
    private static final int[] IDLE_FRAMES   ={0,1,2,3,4,5};
    private static final int[] RUN_FRAMES    ={6,7,8,9,10,11,12,13,14,15,16,17};
    private static final int[] STANDBY_FRAMES  = {18,19,20,21,22,23};
    private static final int[] JUMP_FRAMES   = {24,25,26,27,28,29};
    private static final int[] JUMP2_FRAMES  = {30,31,32,33,34,35};
    private static final int[] STOMP_FRAMES = {36,37,38,39,40,41};
    private static final int[] DIE_FRAMES   = {42,43,44};

    public float speed = 0;

    private Clip clip;
    private String curAnimation = null;
    private boolean died = false;

    public boolean started = false;

    private Level level;

    public Hero(Level level) {

        this.level = level;

        // The 36x60 collision box is narrower than the 60x90 drawing cell.
        setSize(36,60);

       clip = new Clip(Bunny.getRegion("bunny"),60,90);
       setClip(clip);
       clip.setFPS(12);

       setAnimation(IDLE);

       restitution = 0.0f;

       contentOffsetY = 2;

       edgeUpdateLimRatio = 2f;

    }


    private void setAnimation(String animation){

        // Compares by reference. Callers always pass the constants, so asking for the current
        // animation again returns early instead of restarting it from its first frame.
        if(animation == curAnimation){
            return;
        }

        curAnimation = animation;

        // Run, jump, double jump and stomp play at 24 fps, while idle, standby and die stay at 12.
        int fps = 12;

        if ( animation.equals(IDLE)) {
            clip.playFrames(IDLE_FRAMES, true);
        } else  if(animation.equals(RUN)){
            fps = 24;
            clip.playFrames(RUN_FRAMES, true);
        } else if(animation.equals(STANDBY)) {
            clip.playFrames(STANDBY_FRAMES,true);
        } else if(animation.equals(JUMP)) {
            fps = 24;
            clip.playFrames(JUMP_FRAMES,false);
        } else if(animation.equals(JUMP2)) {
            fps = 24;
            clip.playFrames(JUMP2_FRAMES,false);
        } else if(animation.equals(STOMP)) {
            fps = 24;
            clip.playFrames(STOMP_FRAMES,false);
        } else if(animation.equals(DIE)) {
            clip.playFrames(DIE_FRAMES,false);
        }

        clip.setFPS(fps);

    }

    protected void hitLand(Entity ent){
        // Landing switches to RUN only once running has begun, so before startRun the idle
        // animation keeps playing.
        if(speed>0){
            setAnimation(RUN);
        }

    }

    protected void hitCeil(Entity ent){
        if(ent instanceof Brick){
            level.destroyBrick((Brick) ent);
            // Restores the vertical velocity kept in lastV, so the hero keeps rising through the
            // broken brick instead of stopping against it.
            setVY(lastV.y);
        }
    }

    public void update(float delta ){

        // Horizontal velocity is set again every frame, whatever a collision did to it during the
        // previous step.
        if(speed!=0){
            setVX(speed);

           // Leaving the ground while running, for example off a ledge, switches to the jump
           // animation.
           if(isInAir()&& curAnimation == RUN){
                setAnimation(JUMP);
            }

        }
    }



    protected void hitWall(Entity ent){

        // When blocked while on the ground, the hero plays STANDBY. When rising against the side
        // of a brick, the hero breaks it instead.
        if(!isInAir()){
            setAnimation(STANDBY);
        } else  if(v.y>0){
            if(ent instanceof Brick){
                level.destroyBrick((Brick) ent);
            }
        }
    }

    public boolean hasStarted(){
        return started;
    }

    public void startRun(){
        speed = 300;
        started = true;
        setAnimation(RUN);
    }

    public void die(){
        died = true;
        speed = 0;
        setVX(0);
        // An upward pop of 500. With land and entity collisions off, the hero then falls out of
        // the level.
        setVY(500);

        setNoLandCollision(true);
        setNoCollision(true);


        setAnimation(DIE);

        fireEvent(ON_DIE);
    }

    public boolean hasDied(){
        return died;
    }

    public void jump(){

        // Works only from the ground. doubleJump has no such check, so its caller must limit when
        // it is used.
        if(!isInAir()){
            setAnimation(JUMP);
            setVY(450);
            Bunny.media.playSound("jump.ogg");
        }

    }

    public void doubleJump(){

        setAnimation(JUMP2);
        // At 550, this jump is stronger than the 450 ground jump.
        setVY(550);
        Bunny.media.playSound("jump.ogg");
    }

    public void stomp(){
        setAnimation(STOMP);
    }


}
