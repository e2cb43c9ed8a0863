/*
 * Lets the user pick two gallery images into side-by-side views, optionally wrapped in a coloured
 * border, and joins them into one bitmap on save. Each view's click starts the system picker with
 * its own request code, and onActivityResult routes the decoded, downsampled picture back to that
 * view. The switch and colour picker set the static frames and colorselected fields, which outlive
 * this screen's instance and are read only when CreatedBmp renders both views. Saving needs the
 * views laid out, because their measured sizes set the output size, and the result is handed to
 * Elements before Temporary is started.
 */
package com.jalrinor.hp.coverdemo.Frames;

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

public class Frame9 extends AppCompatActivity {
    ImageView imageView1;
    ImageView imageView2;
    /**
     * Request codes that tell onActivityResult which view a returned image belongs to, so the two
     * values must differ.
     */
    int TAKE_IMG_1=10,TAKE_IMG_2=11;
    Toolbar toolbar;
    Switch swbtn;
    /**
     * Static, so the border choice survives this activity being recreated and is restored into the
     * switch in onCreate.
     */
    static Boolean frames=false;
    ImageButton imageButton;
    static  String color=null;
    /**
     * Starts white, so a frame drawn before any colour is confirmed comes out white.
     */
    private static int colorselected=Color.WHITE;
    /**
     * Its background is tinted with the confirmed border colour as a live preview.
     */
    LinearLayout lin1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame9);
        imageView1=(ImageView)findViewById(R.id.imgoneeg);
        imageView2=(ImageView)findViewById(R.id.imgtwoeg);
        toolbar=(Toolbar)findViewById(R.id.toolbar_egimg);
        swbtn=(Switch)findViewById(R.id.switch1);
        imageButton=(ImageButton)findViewById(R.id.f9c_piker);
        lin1=(LinearLayout)findViewById(R.id.lay_main1);
        // Must come before the getSupportActionBar calls below, which return null until a toolbar
        // is installed as the action bar.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views open the same picker, and only the request code tells their results
                // apart.
                reuestimg(TAKE_IMG_1);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_2);
            }
        });

        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    frames=true;
                    swbtn.setText(getString(R.string.brdron));
                    // The colour button can be used only while the border is on.
                    imageButton.setEnabled(true);
                }
                else {
                    frames=false;
                    swbtn.setText(R.string.brdroff);
                    imageButton.setEnabled(false);
                }
            }
        });
        // Restores the last choice from the static field; the listener above runs only if this
        // actually changes the checked state.
        swbtn.setChecked(frames);


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the anonymous listeners, which can capture only
                // effectively final locals, write and share the latest colour.
                final String cslected[] = {null};
                ColorPickerDialogBuilder
                        .with(Frame9.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Stores the colour as hex text; for example, opaque red
                                // 0xFFFF0000 becomes "ffff0000", which parseColor reads back as
                                // #AARRGGBB.
                                cslected[0] =Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Nothing changes if the wheel was never moved, because the string
                                // stays null; the selectedColor argument itself is not read.
                                if (cslected[0]!=null){
                                    lin1.setBackgroundColor(Color.parseColor("#"+cslected[0]));
                                    colorselected= Color.parseColor("#"+cslected[0]);

                                }

                            }
                        })

                        .showAlphaSlider(false)
                        .build()
                        .show();


            }
        });
        // The guide dialog appears each time this screen is created.
        ShowDlog();

    }

    /**
     * Asks the gallery provider for one image; the result comes back through onActivityResult
     * under the given code.
     */
    void reuestimg(int codes){
        Intent intent =new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent,codes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the view as it was.
        if (requestCode==TAKE_IMG_1 && resultCode==RESULT_OK && data!=null){
            Bitmap bitmap = getData(data);
            // FIT_XY stretches the picture to the view's box, so the snapshot taken later fills
            // each view without empty margins.
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(bitmap);
        }

        if (requestCode==TAKE_IMG_2 && resultCode==RESULT_OK && data!=null){
            Bitmap bitmap = getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(bitmap);
        }
    }
    Bitmap getData(Intent data){
        Uri selectimg = data.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(selectimg, filepath, null, null, null);
        if (c != null) {
            // Runs before decoding; a provider that returns a null cursor, no rows or no path
            // column skips the read.
            int colum_index=c.getColumnIndex(filepath[0]);
            if (c.moveToFirst() && colum_index >= 0) {
                String imgdecodable=c.getString(colum_index);
            }
            c.close();
        }
        Bitmap bitmap=null;

        // Any open or decode failure is printed and leaves the bitmap null, which setImageBitmap
        // then shows as an empty view.
        try {
            bitmap=getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        // Opens the picked content read-only; this throws FileNotFoundException if the provider
        // cannot open the URI, and getData catches it.
        ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fd = pfd.getFileDescriptor();
        // Decodes at a power-of-two step down sized to the screen width; for example, a 3000x2000
        // photo on a 720-pixel-wide screen decodes at 1500x1000.
        Bitmap img = BitmapFactory.decodeFileDescriptor(fd, null, Elements.sampled(fd, getResources().getDisplayMetrics().widthPixels));
        // Closed only after decoding, since the decoder reads from this descriptor.
        pfd.close();
        return img;
    }

    void ShowDlog(){
        String mesg="1.<b> Upload All(2) Images</b> Recommended <br>" +
                "2.Click on <b>(+)</b> to Add Images <br>" +
                "3.Torn <b>On</b> or <b>Off</b> Frame <br>" +
                "4.Move Bar To Chenge Frame Color<br>"+
                "5.Click on Check <b>✓</b> Buton to save"
                ;
        // Matches the Toaster overload taking a title, one button and Cancelable; false means the
        // guide can only be closed with its Ok button.
        Toaster.sdh(Frame9.this,mesg,"Guide","Ok",false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the check item that is handled as R.id.saveomn below.
        getMenuInflater().inflate(R.menu.menusave, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){

            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                this.onBackPressed();
                break;
            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                // The composite is built and stored in Elements before the next screen is started.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
        }

        return true;
    }


    /**
     * Returns a same-size copy framed in colorselected: the picture is shrunk by 20 pixels each
     * way and drawn 10 pixels in, so a 500x400 input keeps a 480x380 image inside a 10-pixel band.
     */
    Bitmap genframe(Bitmap bmap){

        Bitmap bitmap=Bitmap.createBitmap(bmap.getWidth(),bmap.getHeight(), Bitmap.Config.ARGB_8888);;
        Bitmap bit = Bitmap.createScaledBitmap(bmap, bmap.getWidth() - 20, bmap.getHeight() - 20, false);

        Paint p=new Paint();

            // Read at call time, so the colour confirmed last in the dialog is the one used.
            p.setColor(colorselected);

        p.setStrokeWidth(3.0f);
        Canvas c=new Canvas(bitmap);
        // With the paint's default fill style, this covers the whole bitmap in the border colour
        // before the picture goes on top.
        c.drawRect(0,0,bitmap.getWidth(),bitmap.getHeight(),p);

        c.drawBitmap(bit,10,10,null);


        return bitmap;
    }

    Bitmap CreatedBmp(){
        // Measured sizes are zero before layout, and createBitmap rejects a zero width or height,
        // so this needs both views already drawn on screen.
        int iv1w=imageView1.getMeasuredWidth();
        int iv1h=imageView1.getMeasuredHeight();
        int iv2w=imageView2.getMeasuredWidth();
        int iv2h=imageView2.getMeasuredHeight();

       Bitmap bitmap1=Bitmap.createBitmap(iv1w,iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2=Bitmap.createBitmap(iv2w,iv2h, Bitmap.Config.ARGB_8888);

        // The output is the two widths side by side at the first view's height; for example, two
        // 540x600 views give 1080x600, and a taller second view is cut off at the bottom.
        int width=iv1w+iv2w;
        int hight=iv1h;
        Bitmap newBitmap=Bitmap.createBitmap(width,hight, Bitmap.Config.ARGB_8888);
        Canvas canvas1=new Canvas(bitmap1);
        imageView1.draw(canvas1);
        Canvas canvas2=new Canvas(bitmap2);
        imageView2.draw(canvas2);

        // The border is applied to the rendered view snapshots, so it sits inside each view's area
        // rather than adding to the output size.
        if (frames){
            bitmap1=genframe(bitmap1);
            bitmap2=genframe(bitmap2);
        }

        Canvas ncvas=new Canvas(newBitmap);
        ncvas.drawBitmap(bitmap1,0,0,null);
        // The second image starts where the first view's width ends.
        ncvas.drawBitmap(bitmap2,imageView1.getWidth(),0,null);


        return newBitmap;
    }


}
