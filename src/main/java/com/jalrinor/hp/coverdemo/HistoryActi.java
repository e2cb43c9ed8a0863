/*
 * Lists every entry in the public external "CoverMaker" directory in a grid and opens a viewer for
 * the entry the user picks. Readfile fills subfiles, which is sorted in descending path order
 * before being handed to ADPcust. Both listeners look entries up in that same list by grid
 * position. Directories open Finalimage and files open Img_share, each receiving the entry as a
 * file URI string under the "uri" extra.
 */
package com.jalrinor.hp.coverdemo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrinor.hp.coverdemo.Libs.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class HistoryActi extends AppCompatActivity
{
    Toolbar toolbar;
    /**
     * Entries in display order; grid positions index straight into this list, so it must not be
     * reordered after the adapter is built.
     */
    ArrayList<File> subfiles;
    GridView gridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        toolbar = (Toolbar) findViewById(R.id.toolbar_share);
        gridView = (GridView)findViewById(R.id.grid_dirc);
        subfiles = new ArrayList<>();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle("CoverMaker");
        toolbar.setTitleTextAppearance(getApplicationContext(),R.style.Toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // Must run before the sort and the adapter; if the directory is missing or unreadable, the
        // list stays empty and the grid shows nothing.
        Readfile();
        // reverseOrder uses File's character-by-character path comparison, so for example photo_9
        // is shown before photo_10, because '9' compares above '1'.
        Collections.sort(subfiles,Collections.<File>reverseOrder());
        ADPcust ctmadp =new ADPcust(getApplicationContext(),subfiles);
        gridView.setAdapter(ctmadp);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                File fileselected = subfiles.get(position);
                Uri uriselected = Uri.fromFile(fileselected);
                // Taps route by entry type only: a directory goes to Finalimage and any other file
                // to Img_share.
                if (fileselected.isDirectory()){

                    Intent intent = new Intent(getApplicationContext(),Finalimage.class);
                    intent.putExtra("uri",uriselected.toString());
                    startActivity(intent);
                } else
                    {
                        if (fileselected.toString().endsWith(".jpg"))
                        {

                        }
                        Intent intent = new Intent(getApplicationContext(),Img_share.class);
                        intent.putExtra("uri",uriselected.toString());
                        startActivity(intent);
                    }
            }
        });


        // Fires when an item gains selection, as with a keyboard or directional pad; unlike a tap,
        // it lets a file through only if it has one of the listed extensions.
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                File fileselected = subfiles.get(position);
                Uri uriselected = Uri.fromFile(fileselected);
                if (fileselected.isDirectory()){

                    Intent intent = new Intent(getApplicationContext(),Finalimage.class);
                    intent.putExtra("uri",uriselected.toString());
                    startActivity(intent);
                }
                else

                {
                    // Each spelling is matched exactly, so "a.jpg" and "a.JPG" pass while "a.Jpg"
                    // or "a.gif" raise the toast.
                    if ( !fileselected.toString().endsWith(".jpg")&&!fileselected.toString().endsWith(".jpeg")
                            && !fileselected.toString().endsWith(".PNG")&&!fileselected.toString().endsWith(".png")&&
                            !fileselected.toString().endsWith(".JPG")&&!fileselected.toString().endsWith(".JPEG"))
                    {
                        Toaster.to("Not A Supported File",getApplicationContext());

                    }else
                    {
                        Intent intent = new Intent(getApplicationContext(),Img_share.class);
                        intent.putExtra("uri",uriselected.toString());
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so each menu click is reported as handled even when it is
        // not the up arrow.
        return true;
    }

    public void Readfile(){
        // Resolves the shared top-level "CoverMaker" folder; listing it can fail without the
        // read-storage permission that HomeActi requests, a case handled below.
        File dirc = Environment.getExternalStoragePublicDirectory("CoverMaker");
        if (dirc.exists()){
            File[] arfile = dirc.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (arfile == null) {
                return;
            }
            for (int i = 0; i < arfile.length ;i++ )
            {
                File fil = arfile[i];
                subfiles.add(fil);

            }
        }
    }
}
