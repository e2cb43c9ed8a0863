/*
 * Acts as the start screen: each platform button stores a cover name and pixel size in the
 * "MyPrefs" preferences and sets Elements' default flag, then the way this activity was launched
 * decides what opens next. A normal launch goes to Actions. An image shared to or opened with the
 * app is decoded, handed to Elements.setOrignal with its own size, and sent to Tasks. Creation
 * also starts loading an interstitial ad, shown after a press once it has loaded, and on API level
 * M and above requests storage permissions. Back must be pressed twice within two seconds to
 * leave.
 */
package com.jalrinor.hp.coverdemo;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.jalrinor.hp.coverdemo.Libs.Toaster;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileDescriptor;
import java.io.IOException;

public class HomeActi extends AppCompatActivity implements  View.OnClickListener
{
    /**
     * All ten buttons share this activity as their click listener and are told apart by view id in
     * onClick.
     */
    Button btn_fbm;
    Button btn_fbd;
    Button btn_gglp;
    Button btn_twt;
    Button btn_ins;
    Button btn_lkin;
    Button btn_ytb;
    Button btn_pin;
    Button btn_tum;
    Button btn_def;
    Toolbar save;
    String []pltary ;
    String [] reso;
    Intent openintent;
    /**
     * Action and MIME type of the launching intent, read once in onCreate and used by every later
     * click to choose the route.
     */
    String action;
    String type;
    /**
     * Distinct request codes let onRequestPermissionsResult tell the write request (101) from the
     * read request (102).
     */
    int MY_PERMISION_WR_Storage =101;
    int MY_PERMISION_RD_Storage =102;

    private InterstitialAd mInterstitialAd;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Preference file and keys also used by Gallery_Act; Name holds the platform label, and wig
     * and Hig hold the target width and height in pixels.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Name = "nameKey";
    public static final String wig = "Wig";
    public static final String Hig = "Hig";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The ad loads in the background from creation; onClick shows it only if loading has
        // finished by then, and otherwise nothing is shown.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

         btn_fbm = (Button)findViewById(R.id.fbmob);
         btn_fbd = (Button)findViewById(R.id.fbdesk);
         btn_gglp = (Button)findViewById(R.id.gglpls);
         btn_twt = (Button)findViewById(R.id.twtr);
         btn_ins = (Button)findViewById(R.id.insta);
         btn_lkin = (Button)findViewById(R.id.lkin);
         btn_ytb = (Button)findViewById(R.id.ytb);
         btn_pin = (Button)findViewById(R.id.pinst);
         btn_tum = (Button)findViewById(R.id.tumblr);
         btn_def = (Button)findViewById(R.id.Default);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

        //font customization
        Typeface f1 = Typeface.createFromAsset(getAssets(),"freefonts/lets eat.ttf");
        // The intent is kept so that onClick can still read a shared stream or viewed URI after
        // the user picks a platform.
        openintent = getIntent();
        action = openintent.getAction();
        type = openintent.getType();

        //font imlimentetion
        btn_fbm.setTypeface(f1);
        btn_fbd.setTypeface(f1);
        btn_gglp.setTypeface(f1);
        btn_twt.setTypeface(f1);
        btn_ins.setTypeface(f1);
        btn_lkin.setTypeface(f1);
        btn_ytb.setTypeface(f1);
        btn_pin.setTypeface(f1);
        btn_tum.setTypeface(f1);
        btn_def.setTypeface(f1);



        // String array of different platform
        pltary  = new String[] {"Facebook mobile","Facebook desktop","Google+","Twitter","Instagram","LinkedIn","Youtube","Pinterest","tumbler","Default"};
        reso  = new String[] {"640*360","828*315","1080*608","1500*500","640*360","1584*396","2560*1440","165*165","500*750"};
        //set button name
        btn_fbm.setText(getString(R.string.fbookmob));
        btn_fbd.setText(getString(R.string.fbookdesk));
        btn_gglp.setText(getString(R.string.gglplus));
        btn_twt.setText(getString(R.string.twt));
        btn_ins.setText(getString(R.string.insta));
        btn_lkin.setText(getString(R.string.lkin));
        btn_ytb.setText(getString(R.string.ytb));
        btn_pin.setText(getString(R.string.pin));
        btn_tum.setText(getString(R.string.tumb));
        btn_def.setText(getString(R.string.def));

        btn_fbm.setOnClickListener(this);
        btn_fbd.setOnClickListener(this);
        btn_gglp.setOnClickListener(this);
        btn_twt.setOnClickListener(this);
        btn_ins.setOnClickListener(this);
        btn_lkin.setOnClickListener(this);
        btn_ytb.setOnClickListener(this);
        btn_pin.setOnClickListener(this);
        btn_tum.setOnClickListener(this);
        btn_def.setOnClickListener(this);

        // Runtime permission

        //Write File access permision
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //if permision granted
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){

            } else{
                //request permision
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // The same request is made whether or not a rationale should be shown; the two
                    // permissions are asked for in separate requests, one after the other.
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISION_WR_Storage);
                }
                else {
                    //Request Permision
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISION_WR_Storage);

                }
            }

        }
        //Read File access permision
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //if permision granted
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){

            } else{
                //request permision
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISION_RD_Storage);
                }
                else {
                    //Request Permision
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISION_RD_Storage);

                }
            }

        }

    }

    private Bitmap getBitmapFromUri(Uri selectimg)throws IOException
    {
        // Opens the content URI read-only through the ContentResolver, which throws
        // FileNotFoundException, an IOException, if it cannot be opened; callers turn that into a
        // toast.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg,"r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        // Decodes at full size; BitmapFactory returns null for data it cannot decode, and callers
        // check for that.
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes);
        parcdes.close();
        return img;
    }

    @Override
    public void onClick(View view) {
        // Built on every click but started only in the plain-launch branch below.
        Intent intent = new Intent(getApplicationContext(),Actions.class);
        editor =sharedpreferences.edit();
    // Each case stores a label from pltary and a fixed size; for example, the twtr button stores
    // pltary[3] with 1500 by 500, then clears the default flag. Only the Default case sets the
    // flag, with pltary[9] and 640 by 360.
    switch (view.getId())
    {
        case R.id.fbmob :
            editor.putString(Name,pltary[0]);
            editor.putInt(wig,640);
            editor.putInt(Hig,360);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.fbdesk :
            editor.putString(Name,pltary[1]);
            editor.putInt(wig,828);
            editor.putInt(Hig,315);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.gglpls :
            editor.putString(Name,pltary[2]);
            editor.putInt(wig,1080);
            editor.putInt(Hig,608);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.twtr :
            editor.putString(Name,pltary[3]);
            editor.putInt(wig,1500);
            editor.putInt(Hig,500);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.insta :
            editor.putString(Name,pltary[4]);
            editor.putInt(wig,640);
            editor.putInt(Hig,360);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.lkin :
            editor.putString(Name,pltary[5]);
            editor.putInt(wig,1584);
            editor.putInt(Hig,396);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.ytb :
            editor.putString(Name,pltary[6]);
            editor.putInt(wig,2560);
            editor.putInt(Hig,1440);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.pinst :
            editor.putString(Name,pltary[7]);
            editor.putInt(wig,165);
            editor.putInt(Hig,165);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.tumblr :
            editor.putString(Name,pltary[8]);
            editor.putInt(wig,500);
            editor.putInt(Hig,750);
            editor.commit();
            Elements.setDefault(false);
            break;
        case R.id.Default :
            // Setting the flag tells Gallery_Act to replace this 640 by 360 with the chosen
            // image's own size.
            Elements.setDefault(true);
            editor.putString(Name,pltary[9]);
            editor.putInt(wig,640);
            editor.putInt(Hig,360);
            editor.commit();
            break;
    }

    // The launch intent, not the clicked button, picks the route: a shared or viewed image goes
    // straight to Tasks, a normal launch goes to Actions, as does one started without an action.
    if(Intent.ACTION_SEND.equals(action))
    {
        // Only image types are handled; a shared item of any other type falls through without
        // opening anything.
        if (type.startsWith("image/"))
        {

            Uri uri = openintent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null){
                try {
                    Bitmap bitmap = getBitmapFromUri(uri);
                    if (bitmap != null) {
                        Elements.setOrignal(bitmap);
                        // The shared image replaces the button's choice. A 1920 by 1080 photo
                        // shared after pressing twtr leaves pltary[9], 1920 and 1080 stored, while
                        // the Elements default flag stays as the button set it.
                        editor.putString(Name,pltary[9]);
                        editor.putInt(wig,bitmap.getWidth());
                        editor.putInt(Hig,bitmap.getHeight());
                        editor.commit();
                        Intent inte = new Intent(getApplicationContext(), Tasks.class);
                        startActivity(inte);
                    } else {
                        Toaster.to("Null Image",getApplicationContext());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toaster.to("Coundn't get Image",getApplicationContext());
                }
            }else
                {
                    Toaster.to("Coundn't get Image",getApplicationContext());
                }
        }

    }
        else if(action == null || action.equals(Intent.ACTION_MAIN))
        {
            // Plain launch: opens Actions after the button's name and size were committed above.
            startActivity(intent);
        } else if (action.equals(Intent.ACTION_VIEW)){

            // Opened as a viewer: the image comes from the intent data rather than EXTRA_STREAM,
            // and a null URI does nothing, without a toast.
            Uri uri = openintent.getData();
            if(uri != null)
            {
                try {
                    Bitmap bitmap = getBitmapFromUri(uri);
                   if(bitmap != null)
                   {
                       Elements.setOrignal(bitmap);
                       // Same storage as the shared-image branch, so Tasks gets the viewed image's
                       // own size.
                       editor.putString(Name,pltary[9]);
                       editor.putInt(wig,bitmap.getWidth());
                       editor.putInt(Hig,bitmap.getHeight());
                       editor.commit();
                       Intent inte = new Intent(getApplicationContext(),Tasks.class);
                       startActivity(inte);
                   } else{
                       Toaster.to("Null Image",getApplicationContext());
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toaster.to("Coundn't get Image",getApplicationContext());
                }
            }
        }
        // Runs after the routing on every press, so the ad can appear on any click once loading
        // has completed.
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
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
        // Every item is reported as handled; the home item goes through the double-press back
        // logic below.
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == MY_PERMISION_WR_Storage)
        {
            //if permision granted
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Tos("permision granted");

            }
            else
            {

                Tos("permision not granted");
            }
        }
        // Handled separately from the write result, so two toasts can appear when both dialogs are
        // answered.
        if(requestCode == MY_PERMISION_RD_Storage)
        {
            //if permision granted
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Tos("permision granted");
            }
            else
            {

                Tos("permision not granted");
            }
        }
    }
    /**
     * Short toast helper used for the permission results.
     */
    void Tos(String msg)
    {
        Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Set by the first back press and cleared by a posted task two seconds later; a second press
     * while it is true leaves the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce)
        {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Click back again to exit", Toast.LENGTH_SHORT).show();

            // Handler() binds to the calling main thread's looper. For example, presses at 0 s and
            // 1.5 s exit, while presses at 0 s and 2.5 s show the toast twice.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }
}
