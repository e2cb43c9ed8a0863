/*
 * Parses the "uri" extra as a folder, titles the toolbar with the folder name, and fills a
 * GridView through ADPcust with the folder's entries sorted in reverse path order. Tapping an
 * entry whose path ends in one of six image extensions opens Img_share with that file's URI; any
 * other entry shows a toast.
 */
package com.jalrinor.hp.coverdemo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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

public class Finalimage extends AppCompatActivity {

    String urilast;
    Uri uri=null;
    ArrayList<File> arrayList;
    GridView gridView;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalimage);
        gridView = (GridView) findViewById(R.id.grview);
        toolbar = (Toolbar) findViewById(R.id.toolbar_final);


        arrayList = new ArrayList<File>();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.Toolbar);

        // The extra must be present, because Uri.parse does not accept null.
        urilast = getIntent().getStringExtra("uri");

        uri = Uri.parse(urilast);
        // Only the path part of the URI is used to build the File.
        File file = new File(uri.getPath());
        getSupportActionBar().setTitle(file.getName());

        if (file.exists()) {
            // listFiles returns null when the path exists but is not a directory or cannot be
            // read. The list then stays empty.
            File[] allfile = file.listFiles();
            for (int i = 0; allfile != null && i < allfile.length; i++) {
                File mfile = allfile[i];
                arrayList.add(mfile);

            }
        }
        // File compares whole paths lexicographically, and reverseOrder flips that. In one folder
        // the names decide, so IMG_2.jpg comes before IMG_1.jpg.
        Collections.sort(arrayList,Collections.reverseOrder());
        ADPcust adPcust = new ADPcust(getApplicationContext(), arrayList);
        gridView.setAdapter(adPcust);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same list that was given to the adapter.
                File selectedfile = arrayList.get(position);
                Uri uriselected = Uri.fromFile(selectedfile);

                // Checks the end of the whole path string. Only these six exact spellings match,
                // so photo.Png goes to the toast branch.
                if (selectedfile.toString().endsWith(".jpg") || selectedfile.toString().endsWith(".jpeg")
                        || selectedfile.toString().endsWith(".PNG") || selectedfile.toString().endsWith(".png")
                        || selectedfile.toString().endsWith(".JPG") || selectedfile.toString().endsWith(".JPEG")) {

                    Intent intent = new Intent(getApplicationContext(), Img_share.class);
                    intent.putExtra("uri", uriselected.toString());
                    startActivity(intent);


                } else {
                    Toaster.to("Not A Supported File",getApplicationContext());
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);

        switch (item.getItemId()){
            case android.R.id.home: onBackPressed();
                break;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }
}
