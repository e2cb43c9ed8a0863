package com.jalrinor.hp.coverdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrinor.hp.coverdemo.Libs.Elements;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid adapter for saved files: cell i shows file i with its name, a folder as the folder picture
 * and a picture as a small thumbnail.
 */
public class ADPcust extends BaseAdapter {

    Context context;
    ArrayList<File> files;

    public ADPcust(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; ids are only stable while the list is not changed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled cell still shows the previous file's image and name, so both branches below
        // must set the image every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.file_cell, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.file_img);
        TextView name = (TextView) convertView.findViewById(R.id.file_name);
        File file = files.get(i);
        name.setText(file.getName());
        if (file.isDirectory()) {
            img.setImageResource(R.drawable.ic_folder);
        } else {
            // Decoded at a power-of-two step down to about 128 px. Null for a file that is not a
            // picture or can't be read, which leaves the cell with just the name.
            Bitmap thumb = null;
            try (FileInputStream in = new FileInputStream(file)) {
                thumb = BitmapFactory.decodeFileDescriptor(in.getFD(), null, Elements.sampled(in.getFD(), 128));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null thumb clears a recycled cell's old picture rather than leaving another file's
            // thumbnail in it.
            img.setImageBitmap(thumb);
        }
        return convertView;
    }
}
