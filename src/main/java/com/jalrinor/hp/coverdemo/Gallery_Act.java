/*
 * Shows a grid of bundled images and, when one is tapped, decodes it into a bitmap, hands it to
 * Elements.setOrignal and opens the Tasks activity. It shares the "MyPrefs" preferences with
 * HomeActi. When Elements.isDefault() reports that the default entry was chosen there, the stored
 * name and size are replaced with "Default" and the picked image's own width and height. The up
 * arrow and the back key both just close the activity.
 */
package com.jalrinor.hp.coverdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrinor.hp.coverdemo.Libs.Elements;

public class Gallery_Act extends AppCompatActivity {

    Toolbar gal ;
    GridView gridView;
    /**
     * Resource ids of the images in grid order; the click handler indexes this array by grid
     * position, so it must stay in step with what CustomGridADP was given.
     */
    int arid[];
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_);
        gal = (Toolbar) findViewById(R.id.toolbar_gal);
        setSupportActionBar(gal);
        // Same preference file and keys that HomeActi writes when a platform button is pressed, so
        // values stored here overwrite that choice.
        sharedPreferences = getSharedPreferences(HomeActi.MyPREFERENCES,MODE_PRIVATE);
        editor = sharedPreferences.edit();
        //Toolbar Customization
        gal.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Choose Image");

        //Resources for display in grid
        arid = new int[]{ R.mipmap.tagore_theater, R.mipmap.bougainvillea_garden, R.mipmap.silence_garden,
                R.mipmap.russian_dance_tagore_theater, R.mipmap.rose_festival, R.mipmap.on_catholic_church,
                R.mipmap.musical_water_fountain, R.mipmap.catholic_church, R.mipmap.chakravyuh_tagore_theater,
                R.mipmap.indepandance_day , R.mipmap.japanese_park,
                R.mipmap.agriculture_process, R.mipmap.amazing_nature,
                R.mipmap.awsome_weather, R.mipmap.beauty_butterfly,
                R.mipmap.boat_enjoying, R.mipmap.boating_joyful,
                R.mipmap.celebration_patriotism, R.mipmap.clean_roads,R.mipmap.clouds_sun,
                R.mipmap.dance_pose , R.mipmap.dance_stage,
                R.mipmap.dating_spot, R.mipmap.fish_beautiful,
                R.mipmap.forest_horses, R.mipmap.fountain_beauty,
                R.mipmap.greenery_cloudy, R.mipmap.hippo_area,
                R.mipmap.historic_place,R.mipmap.holy_place, R.mipmap.icy_tunnel ,
                R.mipmap.joy_ride, R.mipmap.mood_chocolate,
                R.mipmap.mouthwatering_food, R.mipmap.nature_best,
                R.mipmap.party_time, R.mipmap.rainy_day,
                R.mipmap.religeous_ambiance, R.mipmap.religious_ayurvedic,R.mipmap.sky_earth,
                R.mipmap.sunnyday_beautiful,R.mipmap.yummy_food};

        gridView = (GridView)findViewById(R.id.gridview_gal);
        CustomGridADP customGridADP = new CustomGridADP(getApplicationContext(),arid,R.layout.image_big_def);
        gridView.setAdapter(customGridADP);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent intent = new Intent(getApplicationContext(),Tasks.class);
                // The width and height stored below are those of this decoded bitmap, which
                // decodeResource may scale by screen density rather than keep at the file's pixel
                // size.
                Bitmap bmap = BitmapFactory.decodeResource(getResources(),arid[position]);
                Elements.setOrignal(bmap);
                if (Elements.isDefault())
                {
                    // commit() writes synchronously, so the name and size are saved before Tasks
                    // starts; when the default flag is off, the size chosen in HomeActi, such as
                    // 1500 by 500, is left untouched.
                    editor.putString(HomeActi.Name,"Default");
                    editor.putInt(HomeActi.wig,bmap.getWidth());
                    editor.putInt(HomeActi.Hig,bmap.getHeight());
                    editor.commit();
                }
              startActivity(intent);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        boolean result = true;
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Any other item is reported as unhandled by returning false.
                result =false;
                break;
        }
        return result;
    }
}
