/*
 * Keeps game settings and progress in a DataManager named "bunny-game2". World and level progress
 * default to 1 and carrot counts to 0. The constructor reads each value once, covering worlds 1 to
 * 2 and levels 1 to 9.
 */
package com.melvevio.sy.bunny;

import com.melvevio.DataManager;

public class Data {
	public Data () {
		getWorldProgress();
		getLevelProgress();
		for (int w =1; w<=2; w++){
			for (int l =1; l<=9; l++){
				getCarrots(w, l);
			}
		}
	}
	

	private final DataManager manager = new DataManager("bunny-game2",false);
	
	public void flush() {
		manager.flush();
	}
	
	public boolean isMuted () {
		return manager.getBoolean("im", false);
	}
	
	public void setMute(boolean mute) {
		manager.setBoolean("im", mute);
	}
	
	public int getWorldProgress () {
		return manager.getInt("wp",1);
	}
	
	public void setWorldProgress(int progress){
		manager.saveInt("wp", progress);
	}
	
	
	public int getLevelProgress() {
		return manager.getInt("lp",1);
	}
	
	public void setLevelProgress(int progress){
		manager.saveInt("lp", progress);
	}
	
	public int getCarrots(int world, int level) {
		// The key joins world and level, so world 2 level 5 gives "crt2w5".
		String key = "crt"+world+"w"+level;
		
		return manager.getInt(key, 0);
	} 
	
	public void setCarrots(int world, int level, int num) {
		String key = "crt"+world+"w"+level;
		
		// Only a higher count is kept: with 3 stored, saving 2 leaves 3 in place.
		if  (getCarrots(world, level) < num) {
			manager.saveInt(key, num);
		}
	} 
}
