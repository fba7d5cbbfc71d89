/*
 * Gives the ChooseRashi grid one image cell for each entry in the activity's rashiIcons array.
 * Each cell is sized itemSize by itemHeight and scaled to fill. When the grid offers a recycled
 * view, it is reused and only its image and tag are set again. The position serves as both the
 * item and its id.
 */
package com.zalratec.rasiphalalu.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class RashiImageAdapter extends BaseAdapter {
    final ChooseRashi chooseRashiActivity;
    private Context context;

    public RashiImageAdapter(ChooseRashi activity, Context c) {
        this.chooseRashiActivity = activity;
        this.context = c;
    }

    @Override
    public int getCount() {
        // The count follows rashiIcons, so that array must be set before the adapter is attached.
        return this.chooseRashiActivity.rashiIcons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position; no separate model object backs the cells.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(this.context);
            // Width comes from itemSize and height from itemHeight. Both must be set on the
            // activity before the adapter is attached. Recycled views keep the size they were
            // created with.
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.chooseRashiActivity.itemSize, this.chooseRashiActivity.itemHeight));
            // With bounds adjustment off and FIT_XY, each icon is stretched to fill its fixed
            // cell, ignoring the icon's aspect ratio.
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Padding is in raw pixels, so the 2 px gap does not scale with screen density.
            imageView.setPadding(2, 2, 2, 2);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(this.chooseRashiActivity.rashiIcons[position]);
        // The position is stored as a string tag, for example "3" for the fourth cell, so it can
        // be read back from the view alone.
        imageView.setTag(String.valueOf(position));
        return imageView;
    }
}
