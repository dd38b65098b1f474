/*
 * Receives Bunny's integer message codes, such as READY or EXIT.
 */
package com.melvevio.sy.bunny;

public interface Callback {

	public void sendMessage(int code);
	
}
