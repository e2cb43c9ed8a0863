/*
 * Two-slot version of the same screen: each slot is filled from the gallery, and saving stacks the
 * slots vertically into one bitmap, with an optional colored border around each. The static frames
 * flag and colorselected are set by the switch and the color dialog, then read when the save item
 * calls CreatedBmp. The composite goes to Elements.setEdited before Temporary is started. These
 * statics belong to this class, so the choice made here is kept apart from the other frame
 * screens.
 */
package com.jalrinor.hp.coverdemo.Frames;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.jalrinor.hp.coverdemo.Libs.Toaster;
import com.jalrinor.hp.coverdemo.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.FileDescriptor;
import java.io.IOException;

public class Frame2 extends AppCompatActivity {
    ImageView imageView1,imageView2;
    ImageButton imageButton;
    Toolbar toolbar;
    Switch swbtn;
    /**
     * Kept across instances in the same process; onCreate uses it to restore the switch, and
     * saving uses it to decide on framing.
     */
    static Boolean frames=false;
    static String color=null;
    /**
     * Request codes for the two slots; onActivityResult matches on them to pick the target view.
     */
    int TAKE_IMG_1=10;
    int TAKE_IMG_2=11;
    LinearLayout lin1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame2);
        imageView1=(ImageView)findViewById(R.id.imgonetw);
        imageView2=(ImageView)findViewById(R.id.imgtwotw);
        imageButton=(ImageButton)findViewById(R.id.f2c_piker);
        toolbar=(Toolbar)findViewById(R.id.toolbar_twimg);
        swbtn=(Switch)findViewById(R.id.switch1);
        lin1=(LinearLayout)findViewById(R.id.lay_main1);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE) ;
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_1);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_2);
            }
        });
        // Here the guide is shown before the switch and the color button are wired.
        ShowDlog();
        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    frames = true;
                    swbtn.setText(getString(R.string.brdron));
                    imageButton.setEnabled(true);
                }
                else{
                    frames = false;
                    swbtn.setText(R.string.brdroff);
                    imageButton.setEnabled(false);
                }
            }
        });
        // The listener fires only if this changes the switch state, so a value matching the
        // layout's initial state leaves the layout's text and button state in place.
        swbtn.setChecked(frames);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-element array so the anonymous listeners can write to it; it keeps the last
                // color reported by the wheel.
                final String[] cslected = {null};
                    ColorPickerDialogBuilder
                            .with(Frame2.this)
                            .setTitle("Choose BorderColor")
                            .initialColor(Color.WHITE)
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(16)
                            .setOnColorChangedListener(new OnColorChangedListener() {
                                @Override
                                public void onColorChanged(int selectedColor) {
                                    cslected[0] =Integer.toHexString(selectedColor);
                                }
                            })
                            .setPositiveButton("Ok", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    // Stays null if Ok is pressed without moving the wheel,
                                    // leaving both the preview and colorselected as they were.
                                    if(cslected[0]!=null){
                                        lin1.setBackgroundColor(Color.parseColor("#"+cslected[0]));
                                        colorselected=Color.parseColor("#"+cslected[0]);
                                    }
                                }
                            })
                            .showAlphaSlider(false)
                            .build()
                            .show();
            }
        });
    }

    /**
     * White until a color is confirmed; shared by every Frame2 instance.
     */
    static private int colorselected=Color.WHITE;



    /**
     * Same-size output: the input is scaled 20 pixels smaller each way and drawn at (10,10) over a
     * colorselected fill, e.g. 400x300 gives a 380x280 image inside a 10-pixel border. Sides of 20
     * pixels or less give a non-positive size that createScaledBitmap rejects.
     */
    Bitmap genframe(Bitmap bmap){

        Bitmap bitmap=Bitmap.createBitmap(bmap.getWidth(),bmap.getHeight(),Bitmap.Config.ARGB_8888);
        Bitmap temp=Bitmap.createScaledBitmap(bmap,bmap.getWidth() - 20, bmap.getHeight() - 20,false);
        Paint p=new Paint();
        p.setColor(colorselected);
        p.setStrokeWidth(3f);
        Canvas c=new Canvas(bitmap);
        c.drawRect(0,0,bitmap.getWidth(),bitmap.getHeight(),p);
        c.drawBitmap(temp,10,10,null);
        return bitmap;
    }

    /**
     * Set by getData to the DATA column of the last picked image when the provider returns that
     * column; otherwise it keeps its previous value.
     */
    static String picPth;
    Bitmap getData(Intent data){

        Uri selectimg=data.getData();
        String[] filepath={MediaStore.Images.Media.DATA};
        Cursor cursor=getContentResolver().query(selectimg,filepath,null,null,null);
        if (cursor != null) {
            int columnindex=cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && columnindex >= 0) {
                picPth=cursor.getString(columnindex);
            }
            cursor.close();
        }
        // Failures to open or decode are printed and yield null.
        Bitmap bitmap=null;
        try{
            bitmap=getBitmapFromUri(selectimg);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
    void ShowDlog(){
        String mesg="1.<b> Upload All(2) Images</b> Recommended <br>" +
                "2.Click on <b>(+)</b> to Add Images <br>" +
                "3.Torn <b>On</b> or <b>Off</b> Frame <br>" +
                "4.Move Bar To Chenge Frame Color<br>" +
                "5.Click on Check <b>\u2713</b> Buton to save";
        Toaster.sdh(this,mesg,"Guide","Ok",false);
    }
    void reuestimg(int reqCode){

        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent,reqCode);
    }
    /**
     * Decodes through a read-only descriptor, using options from Elements.sampled for the display
     * width, and closes the descriptor once decoding has returned.
     */
    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        ParcelFileDescriptor parcdes=getContentResolver().openFileDescriptor(selectimg,"r");
        FileDescriptor filedes=parcdes.getFileDescriptor();
        Bitmap img= BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        return img;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menusave, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Save stores the composite via Elements.setEdited before starting Temporary; home behaves
        // as back. Every item returns true.
        switch (item.getItemId()) {
            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Draws each slot view into a bitmap of its measured size and stacks them, so the result is as
     * wide as slot 1 and as tall as both. For 720x400 and 720x500 slots the output is 720x900,
     * with slot 2 starting at y=400. A slot wider than slot 1 is cut at the right edge. Both views
     * must be laid out, since zero sizes make createBitmap throw.
     */
    Bitmap CreatedBmp(){

        int iv1w=imageView1.getMeasuredWidth();
        int iv1h=imageView1.getMeasuredHeight();

        int iv2w=imageView2.getMeasuredWidth();
        int iv2h=imageView2.getMeasuredHeight();

        Bitmap bitmap1=Bitmap.createBitmap(iv1w,iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2=Bitmap.createBitmap(iv2w,iv2h, Bitmap.Config.ARGB_8888);

        int wscreen=iv1w;
        int hscreen=iv1h+iv2h;

        Bitmap newBitmap=Bitmap.createBitmap(wscreen,hscreen,Bitmap.Config.ARGB_8888);

        Canvas canvas1=new Canvas(bitmap1);
        imageView1.draw(canvas1);

        Canvas canvas2 = new Canvas(bitmap2);
        imageView2.draw(canvas2);

        // Framing happens after the snapshots, so the tiles keep their sizes and the border
        // replaces their outer 10 pixels.
        if(frames){
            bitmap1=genframe(bitmap1);
            bitmap2=genframe(bitmap2);
        }

        Canvas ncvas =new Canvas(newBitmap);
        ncvas.drawBitmap(bitmap1,0,0,null);
        ncvas.drawBitmap(bitmap2,0,imageView1.getHeight(),null);

        return newBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each block handles one slot; canceled picks and null intents are skipped.
        if(requestCode== TAKE_IMG_1 && resultCode == Activity.RESULT_OK && data != null){

            Bitmap bitmap=getData(data);
            // FIT_XY stretches the picked image over the whole slot, so the snapshot taken on save
            // has no empty margins.
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(bitmap);

        }
        if(requestCode== TAKE_IMG_2 && resultCode == Activity.RESULT_OK && data != null){

            Bitmap bitmap=getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(bitmap);

        }
    }
}
