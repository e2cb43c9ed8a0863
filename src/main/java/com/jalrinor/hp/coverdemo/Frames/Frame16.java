/*
 * Lets the user fill five image slots from the gallery and combine them into one bitmap, with an
 * optional colored border around each slot. Tapping a slot starts a picker with that slot's
 * request code, and onActivityResult decodes the returned image into the matching view. The switch
 * and the color dialog set the static frames flag and colorselected. Those values outlive this
 * activity instance and are read when the save item calls CreatedBmp. The finished composite is
 * passed to Elements.setEdited before Temporary is started.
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

public class Frame16 extends AppCompatActivity {

    ImageView imageView1,imageView5,imageView2,imageView3,imageView4;
    ImageButton imageButton;
    Toolbar toolbar;

    Switch swbtn;
    /**
     * Static, so the border choice survives leaving and reopening this screen in the same process;
     * onCreate uses it to restore the switch, and CreatedBmp uses it to decide on framing.
     */
    static Boolean frames=false;
    static String color=null;

    /**
     * Request codes 10 to 14, one per slot; onActivityResult compares against them to know which
     * view receives the picked image.
     */
    int TAKE_IMG_1=10;
    int TAKE_IMG_2=11;
    int TAKE_IMG_3=12;
    int TAKE_IMG_4=13;
    int TAKE_IMG_5=14;
    /**
     * Its background shows the confirmed border color as a preview.
     */
    LinearLayout lin1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame16);
        imageView1=(ImageView)findViewById(R.id.imgonefv);
        imageView2=(ImageView)findViewById(R.id.imgtwofv);
        imageView3=(ImageView)findViewById(R.id.imgthreefv);
        imageView4=(ImageView)findViewById(R.id.imgfourfv);
        imageView5=(ImageView)findViewById(R.id.imgfivefv);
        imageButton=(ImageButton)findViewById(R.id.f16c_piker);
        toolbar=(Toolbar)findViewById(R.id.toolbar_fvimg);
        swbtn=(Switch)findViewById(R.id.switch1);
        lin1=(LinearLayout)findViewById(R.id.lay_main1);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE) ;
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // Each slot sends its own request code so the result is routed back to the same view.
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
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_3);
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_4);
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_5);
            }
        });
        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off also disables the color button, so a border color can
                // only be chosen while borders are on.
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
        // setChecked runs the listener only when the state actually changes, so when the stored
        // flag equals the layout's initial state the switch text and button keep their layout
        // defaults.
        swbtn.setChecked(frames);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-element array because the anonymous listeners can only capture final locals;
                // it holds the last color reported while the wheel moves.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame16.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Stores the color as hex without '#', e.g. 0xFF336699 becomes
                                // "ff336699", which parseColor below turns back into the same ARGB
                                // value.
                                cslected[0] =Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // If Ok is pressed without moving the wheel the value is still
                                // null, so neither the preview nor colorselected changes.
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
        // Shows the usage guide each time the screen is created.
        ShowDlog();
    }
    /**
     * Opens the system image picker on external images; reqCode comes back unchanged in
     * onActivityResult.
     */
    void reuestimg(int reqCode){

        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent,reqCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each block handles one slot; canceled picks and null intents are skipped, and a failed
        // decode passes null on to the view.
        if(requestCode== TAKE_IMG_1 && resultCode == Activity.RESULT_OK && data != null){

            Bitmap bitmap=getData(data);
            // FIT_XY stretches the image to the slot's full bounds, so the later snapshot of the
            // view is filled edge to edge.
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(bitmap);

        }
        if(requestCode== TAKE_IMG_2 && resultCode == Activity.RESULT_OK && data != null){

            Bitmap bitmap=getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(bitmap);

        }
        if(requestCode== TAKE_IMG_3 && resultCode == Activity.RESULT_OK && data != null){

            Bitmap bitmap=getData(data);
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView3.setImageBitmap(bitmap);

        }
        if(requestCode== TAKE_IMG_4 && resultCode == Activity.RESULT_OK && data != null){

            Bitmap bitmap=getData(data);
            imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView4.setImageBitmap(bitmap);

        }
        if(requestCode== TAKE_IMG_5 && resultCode == Activity.RESULT_OK && data != null){

            Bitmap bitmap=getData(data);
            imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView5.setImageBitmap(bitmap);

        }
    }
    /**
     * Turns a picker result into a Bitmap sampled down to about the screen's width, or null if
     * decoding throws.
     */
    Bitmap getData(Intent data){
        String pth=null;
        Uri selectimg=data.getData();

        String[] filepath={MediaStore.Images.Media.DATA};
        Cursor cursor=getContentResolver().query(selectimg,filepath,null,null,null);
        // The cursor is closed before decoding starts; decoding works from the Uri, not from the
        // queried column.
        if (cursor != null) {
            int columnindex=cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && columnindex >= 0) {
                pth=cursor.getString(columnindex);
            }
            cursor.close();
        }
        Bitmap bitmap=null;
        // Any exception while opening or decoding is printed and becomes a null result instead of
        // propagating.
        try{
            bitmap=getBitmapFromUri(selectimg);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * The image is decoded, sampled down, from a read-only descriptor. The descriptor is
     * closed only after decoding finishes, because the decoder reads from it.
     */
    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        ParcelFileDescriptor parcdes=getContentResolver().openFileDescriptor(selectimg,"r");
        FileDescriptor filedes=parcdes.getFileDescriptor();
        // The decode options come from Elements.sampled, given the descriptor and the display
        // width in pixels.
        Bitmap img= BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        return img;
    }
    void ShowDlog(){
        String mesg="1.<b> Upload All(5) Images</b> Recommended <br>" +
                "2.Click on <b>(+)</b> to Add Images <br>" +
                "3.Torn <b>On</b> or <b>Off</b> Frame <br>" +
                "4.Move Bar To Chenge Frame Color<br>" +
                "5.Click on Check <b>\u2713</b> Buton to save";
        // The message carries HTML tags and is shown through Toaster.sdh with the title Guide and
        // an Ok button.
        Toaster.sdh(this,mesg,"Guide","Ok",false);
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

        // Save builds the composite and stores it via Elements.setEdited before Temporary starts;
        // home acts as back. Every item returns true.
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
     * Static border color, white until a color is confirmed in the dialog; genframe paints with
     * it.
     */
    static private int colorselected=Color.WHITE;
    /**
     * Returns a same-size bitmap: the input is shrunk by 20 pixels each way and drawn at (10,10)
     * over a rectangle filled with colorselected, leaving a 10-pixel border. For 300x200 the image
     * becomes 280x180 at (10,10). Inputs of 20 pixels or less in either dimension give a
     * non-positive scaled size, which createScaledBitmap rejects.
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
     * Snapshots each slot view into a bitmap of its measured size, optionally frames each one, and
     * pastes them into one canvas. The views must already be laid out, since zero measured sizes
     * make createBitmap throw. The canvas is as wide as slots 1, 3 and 4 side by side and as tall
     * as slots 1 and 2 stacked.
     */
    Bitmap CreatedBmp(){

        int iv1w=imageView1.getMeasuredWidth();
        int iv1h=imageView1.getMeasuredHeight();

        int iv2w=imageView2.getMeasuredWidth();
        int iv2h=imageView2.getMeasuredHeight();

        int iv3w=imageView3.getMeasuredWidth();
        int iv3h=imageView3.getMeasuredHeight();

        int iv4w=imageView4.getMeasuredWidth();
        int iv4h=imageView4.getMeasuredHeight();

        int iv5w=imageView5.getMeasuredWidth();
        int iv5h=imageView5.getMeasuredHeight();

        Bitmap bitmap1=Bitmap.createBitmap(iv1w,iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2=Bitmap.createBitmap(iv2w,iv2h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap3=Bitmap.createBitmap(iv3w,iv3h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap4=Bitmap.createBitmap(iv4w,iv4h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap5=Bitmap.createBitmap(iv5w,iv5h, Bitmap.Config.ARGB_8888);

        int wscreen=iv1w+iv3w+iv4w;
        int hscreen=iv1h+iv2h;

        Bitmap newBitmap=Bitmap.createBitmap(wscreen,hscreen,Bitmap.Config.ARGB_8888);

            Canvas canvas1=new Canvas(bitmap1);
            imageView1.draw(canvas1);

            Canvas canvas2 = new Canvas(bitmap2);
            imageView2.draw(canvas2);

            Canvas canvas3= new Canvas(bitmap3);
            imageView3.draw(canvas3);

            Canvas canvas4= new Canvas(bitmap4);
            imageView4.draw(canvas4);

            Canvas canvas5= new Canvas(bitmap5);
            imageView5.draw(canvas5);

            // Framing runs after the snapshot, so each tile keeps its size and the border takes
            // its outer 10 pixels.
            if(frames){
                bitmap1=genframe(bitmap1);
                bitmap2=genframe(bitmap2);
                bitmap3=genframe(bitmap3);
                bitmap4=genframe(bitmap4);
                bitmap5=genframe(bitmap5);
            }

            Canvas ncvas =new Canvas(newBitmap);
            // Slot 1 sits top-left, slot 2 under it, and slots 3 and 4 go to the right along the
            // top. Slot 5 goes at x = width2 + width3, y = height4. With slots 1, 2, 4 and 5 at
            // 200x300 and slot 3 at 200x600, the canvas is 600x600 and slot 5 lands at (400,300),
            // under slot 4.
            ncvas.drawBitmap(bitmap1,0,0,null);
            ncvas.drawBitmap(bitmap2,0,imageView1.getHeight(),null);
            ncvas.drawBitmap(bitmap3,imageView1.getWidth(),0,null);
            ncvas.drawBitmap(bitmap4,imageView1.getWidth()+imageView3.getWidth(),0,null);
            ncvas.drawBitmap(bitmap5,imageView2.getWidth()+imageView3.getWidth(),imageView4.getHeight(),null);
            return newBitmap;
    }



}
