/*
 * Shows a bitmap taken from Elements, offers a strip of effect thumbnails, and writes the chosen
 * result back to Elements. onStart builds 72x72 previews with the same Image_effects calls and
 * arguments that onClick later runs on the full-size bitmap inside an AsyncTask. toEdit holds the
 * source and processed holds the latest result. Every effect starts again from toEdit, so effects
 * never stack. viewvis shows a progress indicator and locks the thumbnails around each job. The
 * done menu item copies processed into Elements and finishes with RESULT_OK.
 */
package com.jalrinor.hp.coverdemo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.jalrinor.hp.coverdemo.Libs.Image_effects;

public class Effects_Acti extends AppCompatActivity implements View.OnClickListener{


    /**
     * Shows either the full-size source or the latest effect result; the scale menu item switches
     * its scale type.
     */
    ImageView main;
    /**
     * Each of these views is a thumbnail. Its view id picks a case in onClick, and loadimgs fills
     * it with a preview of that case's effect.
     */
    ImageView normal,invert,highlight,grayscale,boost,brightness1,contrast1;
    ImageView brightness2,contrast2,blur;
    ImageView emboss,engrave, sepiatoning;
    ImageView tint,snow,shading,reflection;
    /**
     * Holds the last effect output, or toEdit after "normal". The done item stores this in
     * Elements, so it is what the caller gets back.
     */
    Bitmap processed= null;
    /**
     * Full-size bitmap read from Elements in onStart. Every effect reads this rather than
     * processed, so choosing contrast after brightness gives contrast of the original.
     */
    Bitmap toEdit=null;

    /**
     * The progress bar and the text view are always switched together; viewvis only acts when both
     * share the same visibility.
     */
    ProgressBar progressBar;
    TextView textView;

    Image_effects effects;
    Toolbar toolbar;
    static ProgressDialog progressDialog;

    /**
     * Binds the views and routes every thumbnail click to this activity. All bitmap work waits
     * until onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects_);

        toolbar=(Toolbar)findViewById(R.id.toolbar_eff);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which calls
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);


        progressBar=(ProgressBar)findViewById(R.id.probar);
        textView=(TextView)findViewById(R.id.textView3);

        //findviewbyid
        main=(ImageView)findViewById(R.id.mainimg);
        normal=(ImageView)findViewById(R.id.normal);
        blur=(ImageView)findViewById(R.id.blur);
        invert=(ImageView)findViewById(R.id.invert);
        grayscale=(ImageView)findViewById(R.id.greyscale);
        highlight=(ImageView)findViewById(R.id.highlight);
        boost=(ImageView)findViewById(R.id.boost);
        tint=(ImageView)findViewById(R.id.tint);
        brightness1=(ImageView)findViewById(R.id.bright1);
        brightness2=(ImageView)findViewById(R.id.bright2);
        contrast1=(ImageView)findViewById(R.id.contrast1);
        contrast2=(ImageView)findViewById(R.id.contrast2);
        engrave=(ImageView)findViewById(R.id.engrave);
        snow=(ImageView)findViewById(R.id.snow);
        shading=(ImageView)findViewById(R.id.shading);
        reflection=(ImageView)findViewById(R.id.reflection);
        emboss=(ImageView)findViewById(R.id.emboss);
        sepiatoning=(ImageView)findViewById(R.id.sepiatoning);



        // Each registered view has a matching case in onClick, which branches on the view id.
        normal.setOnClickListener(this);
        blur.setOnClickListener(this);
        invert.setOnClickListener(this);
        grayscale.setOnClickListener(this);
        highlight.setOnClickListener(this);
        boost.setOnClickListener(this);
        tint.setOnClickListener(this);
        brightness1.setOnClickListener(this);
        brightness2.setOnClickListener(this);
        contrast1.setOnClickListener(this);
        contrast2.setOnClickListener(this);
        engrave.setOnClickListener(this);
        snow.setOnClickListener(this);
        shading.setOnClickListener(this);
        reflection.setOnClickListener(this);
        emboss.setOnClickListener(this);
        sepiatoning.setOnClickListener(this);


    // This must exist before onStart calls loadimgs, which uses it; the lifecycle runs onCreate
    // before onStart.
    effects=new Image_effects();
    }

    /**
     * Runs every time the activity starts, not just once. Coming back after onStop rebuilds the
     * previews and resets main, toEdit and processed to Elements.getEdited(), which drops an
     * effect that was shown but not saved with done.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // loadimgs reads Elements.getEdited() by itself, so it does not depend on toEdit being set
        // below.
        loadimgs();


        main.setImageBitmap(Elements.getEdited());

        toEdit=Elements.getEdited();

// Until an effect finishes, done saves the image unchanged.
processed=toEdit;


    }

    /**
     * Builds one preview per thumbnail, synchronously on the calling thread. The effect arguments
     * repeat those in onClick so each preview matches its full-size result; for example bright1
     * and bright2 use 40 and 80 in both places.
     */
    void loadimgs(){

        // Paired with the call at the end. When both indicator views start out GONE, this call
        // shows them and disables the thumbnails, and the closing call reverses that.
        viewvis();

        // Squashes the image to 72x72 whatever its aspect ratio, with filtering off. Every preview
        // effect below works on this one small copy.
        Bitmap toEdit1=Bitmap.createScaledBitmap(Elements.getEdited(),72,72,false);

        // The "normal" thumbnail shows the scaled copy with no effect.
        normal.setImageBitmap(toEdit1);
        blur.setImageBitmap(effects.addblur_Ef(toEdit1));
        invert.setImageBitmap(effects.addInvert_Ef(toEdit1));
        grayscale.setImageBitmap(effects.addGreyscaleEffect(toEdit1));
        highlight.setImageBitmap(effects.addSaturationFilter(toEdit1,100));
        boost.setImageBitmap(effects.addBoostEffect(toEdit1,2,30f));
        tint.setImageBitmap(effects.addTintEffect(toEdit1,100));
        brightness1.setImageBitmap(effects.addBrightnessEffect(toEdit1,40));
        brightness2.setImageBitmap(effects.addBrightnessEffect(toEdit1,80));
        contrast1.setImageBitmap(effects.addContrastEffect(toEdit1,40.0));
        contrast2.setImageBitmap(effects.addContrastEffect(toEdit1,80.0));
        engrave.setImageBitmap(effects.addEngraveEffect(toEdit1));
        snow.setImageBitmap(effects.addSnowEffect(toEdit1));
        shading.setImageBitmap(effects.addShadingFilter(toEdit1, Color.BLUE));
        reflection.setImageBitmap(effects.addReflection(toEdit1));
        emboss.setImageBitmap(effects.addEmbossEffect(toEdit1));
        sepiatoning.setImageBitmap(effects.addSepiaToningEffect(toEdit1, 10, 1.5, 0.6, 0.12));
        viewvis();

    }

    /**
     * "normal" and the default case restore the original at once. Every other case starts an
     * AsyncTask. onPreExecute, on the UI thread, calls viewvis to show progress and lock the
     * thumbnails. doInBackground runs the effect on the full-size toEdit off the UI thread.
     * onPostExecute, back on the UI thread, unlocks the thumbnails and shows processed. Because
     * the thumbnails are unclickable while a task runs, they cannot start a second task at the
     * same time.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();


        switch (id) {
            case R.id.normal:
                // Resetting processed as well as the view makes done save the original.
                processed=toEdit;
                main.setImageBitmap(toEdit);
                break;
            case R.id.bright1:
                // Every effect case below follows this same three-step task; only the effect call
                // and its arguments change.
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Written on the background thread. AsyncTask makes values set in
                        // doInBackground visible to onPostExecute, which displays it.
                        processed=effects.addBrightnessEffect(toEdit, 40);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.bright2:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Uses 80, matching the bright2 preview; the bright1 case uses 40.
                        processed=effects.addBrightnessEffect(toEdit, 80);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.contrast1:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The contrast value is passed as a double, 40.0 here and 80.0 for
                        // contrast2, matching the previews.
                        processed=effects.addContrastEffect(toEdit, 40.0);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();

                break;

            case R.id.contrast2:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        processed=effects.addContrastEffect(toEdit, 80.0);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();

                break;
            case R.id.blur:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                        if (progressDialog != null) {
                            progressDialog.incrementProgressBy(25);
                        }
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Same blur call as the preview, but on the full-size bitmap, so it can
                        // take far longer than on the 72x72 copy.
                        processed=effects.addblur_Ef(toEdit);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.engrave:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                        if (progressDialog != null) {
                            progressDialog.incrementProgressBy(25);
                        }
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        processed=effects.addEngraveEffect(toEdit);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.boost:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The arguments 2 and 30f repeat the boost preview; a change here must be
                        // mirrored in loadimgs to keep the thumbnail accurate.
                        processed=effects.addBoostEffect(toEdit, 2, 30f);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();

                break;


            case R.id.tint:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        processed=effects.addTintEffect(toEdit, 100);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.snow:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        processed=effects.addSnowEffect(toEdit);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.shading:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Color.BLUE matches the shading preview.
                        processed=effects.addShadingFilter(toEdit, Color.BLUE);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.reflection:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        processed=effects.addReflection(toEdit);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.emboss:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        processed=effects.addEmbossEffect(toEdit);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.sepiatoning:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // These four sepia arguments repeat those in loadimgs; change both
                        // together so the preview and the result agree.
                        processed=effects.addSepiaToningEffect(toEdit, 10, 1.5, 0.6, 0.12);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.greyscale:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        processed=effects.addGreyscaleEffect(toEdit);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            case R.id.invert:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        processed=effects.addInvert_Ef(toEdit);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();

                break;

            case R.id.highlight:
                new AsyncTask<Void,Void,Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        viewvis();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Saturation 100 matches the highlight preview.
                        processed=effects.addSaturationFilter(toEdit, 100);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        viewvis();
                        main.setImageBitmap(processed);
                    }
                }.execute();
                break;

            // Any id without its own case falls back to the same behaviour as "normal".
            default:processed=toEdit;
                main.setImageBitmap(toEdit);
                break;

        }

    }

    /**
     * Inflates menu_ef; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.menu_ef,menu);
        return true;

    }

    /**
     * Returns true for every item, including ones that no case handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.scale:
                // Switches only between CENTER_INSIDE and FIT_XY. If main has any other scale
                // type, this item does nothing.
                if(main.getScaleType()== ImageView.ScaleType.CENTER_INSIDE){
                    main.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                else if (main.getScaleType()== ImageView.ScaleType.FIT_XY){
                    main.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                break;

            // The result goes through Elements, not the intent, which carries no extras. This
            // saves whatever processed holds at that moment, so a task still running has not yet
            // replaced it.
            case R.id.done:
                Intent intent = new Intent();
                Elements.setEdited(processed);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return true;
    }


/**
 * Switching depends on the current visibility of both indicator views. If both are GONE, it shows
 * them and makes all 17 thumbnails unclickable. If both are VISIBLE, it hides them and makes the
 * thumbnails clickable again. If the two differ, it does nothing. Calls must come in pairs, since
 * an unpaired call leaves the thumbnails locked.
 */
void viewvis(){

    if (progressBar.getVisibility() == View.GONE && textView.getVisibility() == View.GONE) {
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        normal.setClickable(false);
        highlight.setClickable(false);
        blur.setClickable(false);
        invert.setClickable(false);
        brightness1.setClickable(false);
        brightness2.setClickable(false);
        contrast1.setClickable(false);
        contrast2.setClickable(false);
        reflection.setClickable(false);
        emboss.setClickable(false);
        engrave.setClickable(false);
        tint.setClickable(false);
        boost.setClickable(false);
        snow.setClickable(false);
        shading.setClickable(false);
        sepiatoning.setClickable(false);
        grayscale.setClickable(false);

    } else if (progressBar.getVisibility() == View.VISIBLE && textView.getVisibility() == View.VISIBLE) {
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        normal.setClickable(true);
        highlight.setClickable(true);
        blur.setClickable(true);
        invert.setClickable(true);
        brightness1.setClickable(true);
        brightness2.setClickable(true);
        contrast1.setClickable(true);
        contrast2.setClickable(true);
        reflection.setClickable(true);
        emboss.setClickable(true);
        engrave.setClickable(true);
        tint.setClickable(true);
        boost.setClickable(true);
        snow.setClickable(true);
        shading.setClickable(true);
        sepiatoning.setClickable(true);
        grayscale.setClickable(true);

    }

}

}
