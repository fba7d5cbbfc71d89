/*
 * Grid click handler that stores the tapped position on ChooseRashi, then sends the first tap to
 * onFirstRashiClick and every later tap to onRashiClick.
 */
package com.zalratec.rasiphalalu.act;

import android.view.View;
import android.widget.AdapterView;

class ChooseRashiItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseRashi chooseRashiActivity;

    ChooseRashiItemClickListener(ChooseRashi activity) {
        this.chooseRashiActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Set before either branch runs, so ChooseRashiAdListener can read it when the
        // interstitial closes.
        this.chooseRashiActivity.selectedIndex = position;
        if (!this.chooseRashiActivity.adShown) {
            // The flag is flipped before the call, so each tap after the first takes the
            // onRashiClick path.
            this.chooseRashiActivity.adShown = true;
            this.chooseRashiActivity.onFirstRashiClick(position);
            return;
        }
        this.chooseRashiActivity.onRashiClick(v, position);

    }
}
