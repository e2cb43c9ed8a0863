/*
 * Shows an image from a URI string passed in the intent, with a zoomable view, a button that
 * restores the view's starting scale, and menu actions to share the URI or open the editing
 * screen. The URI is kept in a static field that the share action reads. The image is also decoded
 * into a bitmap, which is handed to the editor through Elements.setOrignal before Tasks starts. An
 * interstitial ad is requested on creation and shown after any menu action if it has loaded by
 * then.
 */
package com.jalrinor.hp.coverdemo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.FileDescriptor;
import java.io.IOException;

public class Img_share extends AppCompatActivity {
    ImageZoomView imageView;
    Toolbar toolbar;
    ImageButton btn;
    /**
     * Set once in onCreate and read by the share action; being static, it holds the URI of the
     * most recently created instance.
     */
    static Uri imageURI;
    /**
     * Stays null when decoding throws or returns null, and the edit action then does nothing.
     */
    Bitmap bitmap;
    SeekBar seekBar;
    float scale=1;
    /**
     * fx and fy hold the view's scale before any zoom, so the restore button can reset to it.
     */
    float fx;
    float fy;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_share);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // loadAd runs in the background, so this only shows an ad that is already loaded at this
        // point.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        imageView=(ImageZoomView)findViewById(R.id.img_for_share);
        toolbar=(Toolbar)findViewById(R.id.toolbar_shareimg);
        btn=(ImageButton) findViewById(R.id.btnrestore);
        imageView.setMaxZoom(6f);

        // Read before any touch can change the scale, so these are the starting values.
        fx=imageView.getScaleX();
        fy=imageView.getScaleY();

        setSupportActionBar(toolbar);
        // Restore the original scale of the image
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setScaleX(fx);
                imageView.setScaleY(fy);
            }
        });
        // setSupportActionBar must come first, or getSupportActionBar returns no toolbar to
        // configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitleTextAppearance(getApplicationContext(),R.style.Toolbar);
        // A missing "uri" extra leaves this null; the parse below then throws before anything is
        // shown.
        String urilast= getIntent().getStringExtra("uri");
        Uri uri=Uri.parse(urilast);
        imageURI=uri;
            try {
                // The bitmap is decoded here for the edit action, while Picasso loads the same URI
                // again separately for display; if the URI can't be opened, the catch skips the
                // Picasso load and shows the error picture itself.
                bitmap=getBitmapFromUri(uri);
                Picasso.with(getApplicationContext()).load(uri).placeholder(R.drawable.app_logo_gray).error(R.drawable.ic_err).into(imageView);
            } catch (IOException e) {
                e.printStackTrace();
                imageView.setImageResource(R.drawable.ic_err);
            }
    }
    /**
     * Decodes the image sampled down by powers of two while both sides stay at least the screen's
     * width, so a large photo is not held in memory at its full size.
     */
    private Bitmap getBitmapFromUri( Uri selectimg) throws IOException {

        ParcelFileDescriptor parcdes=getContentResolver().openFileDescriptor(selectimg,"r");
        FileDescriptor filedes= parcdes.getFileDescriptor();
        Bitmap img= BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        // The descriptor is needed only for decoding and is closed once the bitmap exists.
        parcdes.close();
        return img;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_img_share,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored, and every item is reported as handled.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.share:
                Intent shareint = new Intent(Intent.ACTION_SEND);
                shareint.setType("image/*");
                // Shares the URI this screen was opened with, not the decoded bitmap.
                shareint.putExtra(Intent.EXTRA_STREAM,imageURI);
                startActivity(Intent.createChooser(shareint, "Share via"));
                break;
            case R.id.move_edit:
                if (bitmap!=null){
                    Intent i=new Intent(getApplicationContext(),Tasks.class);
                    // Tasks reads this bitmap through Elements.getOrignal in its onCreate, so it
                    // must be stored before starting it; finish removes this screen from the back
                    // stack.
                    Elements.setOrignal(bitmap);
                    startActivity(i);
                    finish();
                }
                break;
        }
        // Runs after every item, including home and share.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        return true;
    }
}
