package com.zalratec.rasiphalalu.misc;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * This class provides the helper methods needed to animating 'fade' effect on a view.
 * 
 *
 */
public class ViewFadeOutHelper {

	private View view;
	OnFadeFinishedListener listener;
	
	/**
	 * The activity must implement OnFadeFinishedListener, or this cast throws when the helper is
	 * built.
	 */
	public ViewFadeOutHelper(View view, Activity fadeOutListener) {
		this.view = view;
		this.listener = (OnFadeFinishedListener) fadeOutListener;
	}
	
	/**
	 * Animates the view to give the 'fade' effect, i.e.
	 * decreases alpha from 1 to 0.3.
	 */
	public void fadeOut() {
		// Runs for 500 ms. Without fillAfter the view returns to full opacity once the animation
		// ends.
		AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.3f);
        fadeAnimation.setDuration(500);
		fadeAnimation.setAnimationListener(new FadeAnimationListener(this));
		
		this.view.startAnimation(fadeAnimation);
	}
	
}
