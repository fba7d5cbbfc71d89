/*
 * On click, swaps the About Us screen's main layout for its disclaimer scroll view, hiding one and
 * showing the other.
 */
package com.zalratec.rasiphalalu.act;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
	final AboutUs aboutUs;

	AboutUsClickListener(AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	public void onClick(View view) {

		aboutUs.layout.setVisibility(View.GONE);
		aboutUs.disclaimerScroll.setVisibility(View.VISIBLE);
	}
}
