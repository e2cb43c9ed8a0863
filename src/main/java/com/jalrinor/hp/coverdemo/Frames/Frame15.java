/*
 * Collects four gallery pictures into four image views and saves them as a single collage, with an
 * optional colored border around each picture. Tapping a view starts a pick tagged with that
 * view's request code, and onActivityResult decodes the chosen Uri into the matching view. The
 * switch and the color dialog set the static frames flag and colorselected. CreatedBmp and
 * genframe read these later, when save is chosen. On save the views are snapshotted and optionally
 * framed, then placed in three columns with the fourth picture under the third. The result is
 * stored via Elements.setEdited and Temporary is started.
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

public class Frame15 extends AppCompatActivity {

    ImageView imageView1, imageView2,imageView3,imageView4;
    /**
     * Static, so the border choice carries over to later instances and is pushed back into the
     * switch in onCreate. CreatedBmp checks it before calling genframe.
     */
    static Boolean frames = false;
    static String color = null;
    /**
     * Each view gets its own code, and onActivityResult uses it to route the picked image back to
     * that view.
     */
    int TAKE_IMG_1 = 10, TAKE_IMG_2 = 11, TAKE_IMG_3 = 12,TAKE_IMG_4 = 13;
    ImageButton imageButton;
    Toolbar toolbar;
    Switch swbtn;
    /**
     * Border fill for genframe, white until a color is confirmed.
     */
    private static int colorselected = Color.WHITE;
    LinearLayout lin1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame15);
        imageView1 = (ImageView) findViewById(R.id.imgonefv);
        imageView2 = (ImageView) findViewById(R.id.imgtwofv);
        imageView3 = (ImageView) findViewById(R.id.imgthreefv);
        imageView4 = (ImageView) findViewById(R.id.imgfourfv);

        imageButton = (ImageButton) findViewById(R.id.f15c_piker);
        toolbar = (Toolbar) findViewById(R.id.toolbar_fvimg);
        swbtn = (Switch) findViewById(R.id.switch1);
        lin1 = (LinearLayout) findViewById(R.id.lay_main1);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // Each click starts a gallery pick tagged with the tapped view's request code.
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

        // Writes the state into the static flag and the label, and enables the color button only
        // while borders are on.
        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    frames = true;
                    swbtn.setText(getString(R.string.brdron));
                    imageButton.setEnabled(true);
                } else {
                    frames = false;
                    swbtn.setText(R.string.brdroff);
                    imageButton.setEnabled(false);
                }
            }
        });
        // Set after the listener exists, so restoring true from an earlier instance fires it and
        // refreshes the label and button. No callback happens if the state is unchanged.
        swbtn.setChecked(frames);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A final array lets the anonymous listeners hand the color back. It stays null
                // unless the wheel moves while this dialog is open.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame15.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Hex text without alpha loss, e.g. 0xFF00AA55 gives "ff00aa55",
                                // which parses back once "#" is prepended.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Pressing OK with the wheel untouched keeps whatever border color
                                // was set before.
                                if (cslected[0] != null) {
                                    // The background shows the color on screen, while
                                    // colorselected is the value genframe uses.
                                    lin1.setBackgroundColor((Color.parseColor("#" + cslected[0])));
                                    colorselected = Color.parseColor("#" + cslected[0]);
                                }
                            }
                        })
                        .showAlphaSlider(false)
                        .build()
                        .show();

            }
        });
        ShowDlog();
    }

    void reuestimg(int reqCode) {
        // Picks from the external images collection, and the request code returns unchanged in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when it is RESULT_OK with non-null data, so a cancelled pick keeps
        // the view's current image.
        if (requestCode == TAKE_IMG_1 && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            // FIT_XY fills the whole view with the picture, which is what the snapshot in
            // CreatedBmp captures.
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(bitmap);
        }
        if (requestCode == TAKE_IMG_2 && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(bitmap);
        }
        if (requestCode == TAKE_IMG_3 && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView3.setImageBitmap(bitmap);
        }
        if (requestCode == TAKE_IMG_4 && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView4.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes the picked Uri sampled down to about the screen's width. If decoding throws, null is
     * returned and the view is cleared.
     */
    Bitmap getData(Intent intent) {
        Uri selectimg = intent.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        // This query is closed right away, and the decode below goes through the content
        // resolver's file descriptor instead.
        Cursor cursor = getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                cursor.getString(columnIndex);
            }
            cursor.close();
        }
        Bitmap bitmap = null;
        // Exceptions from opening or decoding are logged here, and null is returned.
        try {
            bitmap = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        // A read-only descriptor is opened. IOException propagates to the catch in getData.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        // The options come from Elements.sampled, given the same descriptor and the display width
        // in pixels.
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        return img;
    }


    void ShowDlog() {
        String mesg = "1.<b> Upload All(4) Images</b> Recommended" +
                " <br>" +
                "2.Click on <b>(+)</b> to Add Images " +
                "<br>" +
                "3.Torn <b>On</b> or <b>Off</b> Frame " +
                "<br>" +
                "4.Move Bar To Chenge Frame Color" +
                "<br>" +
                "5.Click on Check <b>\u2713</b> Buton to save";
        // The message uses HTML tags for bold text and line breaks, with "Guide" as title and "Ok"
        // as button label.
        Toaster.sdh(this, mesg, "Guide", "Ok", false);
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
        // home behaves as back, and saveomn composes and forwards the collage. Every item returns
        // true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.saveomn:
            {
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                // The bitmap is stored first, so Temporary finds it set when it starts.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
            }
        }
        return true;
    }
    /**
     * Returns a same-size bitmap filled with colorselected, with bmap shrunk by 20 pixels per
     * dimension and drawn at (10,10), which leaves a 10-pixel border. A 400x300 input gives a
     * 380x280 picture framed to 400x300. A width or height of 20 or less yields a non-positive
     * scaled size, which createScaledBitmap rejects.
     */
    Bitmap genframe(Bitmap bmap) {
        Bitmap bitmap= Bitmap.createBitmap(bmap.getWidth(),bmap.getHeight(),Bitmap.Config.ARGB_8888);
        Bitmap bitmap1=
                Bitmap.createScaledBitmap(bmap,bmap.getWidth()-20,bmap.getHeight()-20,
                        false);
        Paint paint=new Paint();
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);
        Canvas canvas=new Canvas(bitmap);
        // The default fill style paints the whole bitmap. The scaled picture then covers all but
        // the outer 10 pixels.
        canvas.drawRect(0,0,bitmap.getWidth(),bitmap.getHeight(),paint);
        canvas.drawBitmap(bitmap1,10,10,null);
        return bitmap;
    }
    /**
     * Snapshots exactly what the four views display, including FIT_XY stretching and empty views.
     * A zero measured dimension makes Bitmap.createBitmap throw.
     */
    Bitmap CreatedBmp() {

        int iv1w = imageView1.getMeasuredWidth();
        int iv1h = imageView1.getMeasuredHeight();
        int iv2w = imageView2.getMeasuredWidth();
        int iv2h = imageView2.getMeasuredHeight();
        int iv3w = imageView3.getMeasuredWidth();
        int iv3h = imageView3.getMeasuredHeight();
        int iv4w = imageView4.getMeasuredWidth();
        int iv4h = imageView4.getMeasuredHeight();

        Bitmap bitmap1 = Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2 = Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap3 = Bitmap.createBitmap(iv3w, iv3h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap4 = Bitmap.createBitmap(iv4w, iv4h, Bitmap.Config.ARGB_8888);

        // Width spans views 1, 2 and 3 side by side, and height covers views 3 and 4 stacked. Four
        // 200x150 views give 600x300.
        final int width = iv1w+iv2w+iv3w;
        final int hight = iv3h + iv4h;
        Bitmap newBitmap = Bitmap.createBitmap(width, hight, bitmap1.getConfig());

        Canvas canvas1 = new Canvas(bitmap1);
        // View.draw paints each view's current content into its own bitmap.
        imageView1.draw(canvas1);

        Canvas canvas2 = new Canvas(bitmap2);
        imageView2.draw(canvas2);

        Canvas canvas3 = new Canvas(bitmap3);
        imageView3.draw(canvas3);

        Canvas canvas4 = new Canvas(bitmap4);
        imageView4.draw(canvas4);

        // Framing does not change bitmap sizes, so the offsets below hold either way.
        if(frames)
        {
            bitmap1=genframe(bitmap1);
            bitmap2=genframe(bitmap2);
            bitmap3=genframe(bitmap3);
            bitmap4=genframe(bitmap4);
        }

        Canvas ncvas = new Canvas(newBitmap);

        // With four 200x150 views: view 1 at (0,0), view 2 at (200,0), view 3 at (400,0) and view
        // 4 at (400,150), under view 3.
        ncvas.drawBitmap(bitmap1, 0f, 0f, null);
        ncvas.drawBitmap(bitmap2, imageView1.getWidth(), 0f, null);
        ncvas.drawBitmap(bitmap3, imageView1.getWidth()+imageView2.getWidth(), 0f, null);
        ncvas.drawBitmap(bitmap4, imageView1.getWidth()+imageView2.getWidth(), imageView3.getHeight(), null);

        return newBitmap;
    }
}
