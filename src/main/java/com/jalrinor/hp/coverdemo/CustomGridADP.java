/*
 * Backs a grid with an array of drawable ids. The count is the array length, item i is the boxed
 * id and its row id is i. getView inflates the given layout only when no recycled cell is offered.
 */
package com.jalrinor.hp.coverdemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter for picture resources: cell i shows resIds[i] in the ImageView imgcell of the given
 * layout.
 */
public class CustomGridADP extends BaseAdapter {

    Context context;
    int[] resIds;
    int layout;

    public CustomGridADP(Context context, int[] resIds, int layout) {
        this.context = context;
        this.resIds = resIds;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @Override
    public Object getItem(int i) {
        return resIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // A recycled cell keeps its old picture until this call replaces it. The layout must
        // contain imgcell, or this lookup yields null.
        ImageView img = (ImageView) convertView.findViewById(R.id.imgcell);
        img.setImageResource(resIds[i]);
        return convertView;
    }
}
