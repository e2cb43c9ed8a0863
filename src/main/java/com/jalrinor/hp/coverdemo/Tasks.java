/*
 * Serves as the editing hub: it shows the bitmap stored as the original in Elements and starts the
 * edited copy from it. Three buttons open the text, drawing and effects screens for a result, and
 * an OK result redisplays Elements.getEdited. The save action reads a name and a width and height
 * from the "MyPrefs" preferences. It writes the edited image into a "CoverMaker" folder on
 * external storage through SavingClass, then opens Img_share with the saved URI. Menu actions may
 * also show an interstitial ad once it has loaded.
 */
package com.jalrinor.hp.coverdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.jalrinor.hp.coverdemo.Libs.SavingClass;
import com.jalrinor.hp.coverdemo.Libs.Toaster;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Tasks extends AppCompatActivity {
    ImageView imageView;
    ImageButton ibwrt,ibdrw,ibeff;
    Toolbar tasks;
    static Bitmap taskBitmap;
    /**
     * The request codes 101, 102 and 103 tell onActivityResult which screen returned.
     */
    int DRAW_REQEST=101;
    int TEXT_WRITE=102;
    TextView textView;
    int EFFECT_REQEST=103;
    ProgressBar progressBar;
    SavingClass savingClass;
     SharedPreferences sharedPreferences;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        tasks=(Toolbar)findViewById(R.id.toolbar_task);
        ibwrt=(ImageButton)findViewById(R.id.write);
        ibdrw=(ImageButton)findViewById(R.id.draw);
        ibeff=(ImageButton)findViewById(R.id.effect);
        imageView=(ImageView)findViewById(R.id.imageView);
        progressBar=(ProgressBar)findViewById(R.id.pabar);
        textView=(TextView)findViewById(R.id.txtLoading);
        // The picture given here is replaced by setPic before each save, so saving always uses the
        // current edited image.
        savingClass=new SavingClass(getApplicationContext(), Elements.getEdited());
        sharedPreferences= getSharedPreferences("MyPrefs", MODE_PRIVATE);
        setSupportActionBar(tasks);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ibwrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),TxtWrite.class);
                startActivityForResult(intent,TEXT_WRITE);
            }
        });
        ibdrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),DrawActi.class);
                startActivityForResult(intent,DRAW_REQEST);
            }
        });
        ibeff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Effects_Acti.class);
                startActivityForResult(intent,EFFECT_REQEST);
                // The loading indicator stays visible until the effects screen returns and
                // onActivityResult hides it.
                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
       imageView.setImageBitmap(Elements.getOrignal());
       // The edited image starts as the original, so saving before any edit writes the original.
       Elements.setEdited(Elements.getOrignal());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For text and drawing, a result code other than OK or canceled is ignored.
        if (requestCode==TEXT_WRITE){
            if (resultCode==RESULT_OK){
               imageView.setImageBitmap(Elements.getEdited());
            }else if (resultCode==RESULT_CANCELED){
                Toaster.to("Text Cancel",getApplicationContext());
            }
        }
        if (requestCode==DRAW_REQEST){
            if (resultCode==RESULT_OK){
                imageView.setImageBitmap(Elements.getEdited());
            }else if (resultCode==RESULT_CANCELED){
                Toaster.to("Drawing Cancel",getApplicationContext());
            }
        }
        if (requestCode==EFFECT_REQEST){
            // The indicator is hidden whatever the result, since it was shown when this screen was
            // started.
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            if (resultCode==RESULT_OK){
                imageView.setImageBitmap(Elements.getEdited());
            }else{
                Toaster.to("Effects Not Aplied",getApplicationContext());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.task_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.scale:
                // Switches only between these two scale types; any other type is left unchanged.
                if (imageView.getScaleType()==ImageView.ScaleType.CENTER_INSIDE){
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }else if (imageView.getScaleType()==ImageView.ScaleType.FIT_XY){
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                break;
            case R.id.savetask:
                // Missing keys give a null name and a width and height of 0.
                String name= sharedPreferences.getString("nameKey",null);
                int hig=sharedPreferences.getInt("Hig",0);
                int wig=sharedPreferences.getInt("Wig",0);
                savingClass.setPic(Elements.getEdited());
                String fPath= Environment.getExternalStorageDirectory().toString();
                File fold=new File(fPath,"CoverMaker");
                // Requires a stored name of at least three characters; "Facebook" gives the prefix
                // "Fac".
                String mfx=name.substring(0,3);
                Uri uri;
                // Elements.isDefault selects the save overload that takes no name; otherwise the
                // stored name is also passed.
                if (Elements.isDefault()){
                 uri = savingClass.Save(fold,mfx ,wig,hig);
                }else {
                uri = savingClass.Save(fold,mfx ,name,wig,hig);
                }
                Intent intent= new Intent(getApplicationContext(),Img_share.class);
                // The URI travels as a string, and Img_share parses it back with Uri.parse.
                intent.putExtra("uri",uri.toString());
                startActivity(intent);
                break;
        }
        // Runs after every menu item, including home and scale.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        return true;
    }

}
