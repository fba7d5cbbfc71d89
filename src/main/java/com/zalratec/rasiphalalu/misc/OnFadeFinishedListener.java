package com.zalratec.rasiphalalu.misc;

/**
 * Interface which must be implemented by any component which wishes to be notified
 * once the fade animation is complete.
 * 
 *
 */
public interface OnFadeFinishedListener {

	/**
	 * Called on the UI thread when the fade animation ends.
	 */
	void onFadeFinished();
	
}
