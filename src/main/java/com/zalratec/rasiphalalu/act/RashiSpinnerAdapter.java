/*
 * Spinner adapter that shows each rashi name in the spinner_row layout, both in the closed spinner
 * and in its drop-down list. createRowView inflates a new row on every call and sets its
 * tvPopupHeading text from rashiNames, so the convertView it is given is never reused.
 */
package com.zalratec.rasiphalalu.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalratec.rasiphalalu.R;

class RashiSpinnerAdapter extends ArrayAdapter<String> {
    final NotificationSettingsDialog dialog;
    /**
     * The same array given to super; pos indexes it directly.
     */
    String[] rashiNames;
    Context context;

    public RashiSpinnerAdapter(NotificationSettingsDialog dlg, Context context,
                               int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.dialog = dlg;
        this.rashiNames = objects;
        this.context = context;
    }

    /**
     * pos must be less than rashiNames.length, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public View createRowView(int pos, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, parent supplies only the layout params, and the caller attaches
        // the returned row.
        View row = inflater.inflate(R.layout.spinner_row, parent, false);
        TextView label = (TextView) row.findViewById(R.id.tvPopupHeading);
        label.setText(rashiNames[pos]);
        return row;
    }


    @Override
    public View getDropDownView(int pos, View view, ViewGroup parent) {
        return createRowView(pos, view, parent);

    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        return createRowView(pos, view, parent);
    }
}
