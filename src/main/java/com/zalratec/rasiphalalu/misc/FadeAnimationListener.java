/*
 * Passes the end of a fade animation on to the listener held by the ViewFadeOutHelper that created
 * it; start and repeat events are ignored.
 */
package com.zalratec.rasiphalalu.misc;

import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {

	final ViewFadeOutHelper owner;
	
	FadeAnimationListener(final ViewFadeOutHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.listener.onFadeFinished();
	}

}
