/*
 * ArrayAdapter over the rashi names with stock row rendering. Both view methods defer to
 * ArrayAdapter, which binds each string into the text view of the given layout resource.
 */
package com.zalratec.rasiphalalu.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class PlainSpinnerAdapter extends ArrayAdapter<String> {
    final NotificationSettingsDialog dialog;

    PlainSpinnerAdapter(NotificationSettingsDialog dlg, Context context, int textViewResourceId,
                        String[] rashiNames) {
        // The array is passed to ArrayAdapter, so the item count follows its length and each
        // position maps to one name.
        super(context, textViewResourceId, rashiNames);
        this.dialog = dlg;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
