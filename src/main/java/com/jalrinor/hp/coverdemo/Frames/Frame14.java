/*
 * Lets the user fill four image views with gallery pictures and save them as one collage bitmap,
 * optionally with a colored border around each picture. A tap on a view starts a pick with that
 * view's request code, and onActivityResult decodes the returned Uri into the matching view. The
 * border switch and the color picker only set the static frames flag and colorselected. CreatedBmp
 * and genframe read these when save is chosen. Saving snapshots each view, frames the snapshots if
 * asked, lays them out on one canvas and hands the result to Elements.setEdited before Temporary
 * is started.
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

public class Frame14 extends AppCompatActivity {

    ImageView imageView1, imageView2,imageView3,imageView4;
    /**
     * Static, so the border on/off choice outlives this activity instance and is restored into the
     * switch by onCreate. CreatedBmp reads it to decide whether genframe runs.
     */
    static Boolean frames = false;
    static String color = null;
    /**
     * Request codes passed to startActivityForResult. onActivityResult compares against them to
     * tell which of the four views the picked image belongs to.
     */
    int TAKE_IMG_1 = 10, TAKE_IMG_2 = 11, TAKE_IMG_3 = 12,TAKE_IMG_4 = 13;
    ImageButton imageButton;
    Toolbar toolbar;
    Switch swbtn;
    LinearLayout lin1, lin2, lin3;
    /**
     * Border fill color used by genframe; borders are white until a color is confirmed in the
     * picker.
     */
    private static int colorselected = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame14);
        imageView1 = (ImageView) findViewById(R.id.imgonetw);
        imageView2 = (ImageView) findViewById(R.id.imgtwotw);
        imageView3 = (ImageView) findViewById(R.id.imgthreetw);
        imageView4 = (ImageView) findViewById(R.id.imgfourtw);

        imageButton = (ImageButton) findViewById(R.id.f14c_piker);
        toolbar = (Toolbar) findViewById(R.id.toolbar_egimg);
        swbtn = (Switch) findViewById(R.id.switch1);
        lin1 = (LinearLayout) findViewById(R.id.lay_main1);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // Each view starts its own pick, so the result is routed back to the view that was tapped.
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

        // Mirrors the switch into the static flag and the label, and keeps the color button usable
        // only while borders are on.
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
        // Runs after the listener is registered, so a saved true value from an earlier instance
        // triggers it and updates the label and button. CompoundButton notifies only when the
        // checked state actually changes.
        swbtn.setChecked(frames);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-element array because the anonymous listeners can capture only final locals
                // but must write the color. Null means the wheel was not moved in this dialog.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame14.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Kept as hex, e.g. 0xFF3366CC becomes "ff3366cc", which the OK
                                // handler parses back with a "#" prefix.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // OK without touching the wheel leaves the previous border color
                                // in place.
                                if (cslected[0] != null) {
                                    // The layout background previews the choice, while
                                    // colorselected is what genframe paints.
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
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick carrying result data is used; a cancel leaves the view unchanged.
        // At most one of the four request-code checks can match.
        if (requestCode == TAKE_IMG_1 && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            // FIT_XY stretches the picture over the whole view, so the snapshot taken in
            // CreatedBmp has no empty margins.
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
     * Loads the picked image sampled down to about the screen's width. Returns null if decoding
     * throws, and setImageBitmap then receives null.
     */
    Bitmap getData(Intent intent) {
        Uri selectimg = intent.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        // The cursor is opened and closed here, but the bitmap below is read through a file
        // descriptor from the content resolver, so decoding does not depend on this lookup.
        Cursor cursor = getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                cursor.getString(columnIndex);
            }
            cursor.close();
        }
        Bitmap bitmap = null;
        // Any exception from opening or decoding is caught and logged, leaving bitmap null.
        try {
            bitmap = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        // Opened read-only. An IOException such as FileNotFoundException propagates to getData's
        // catch.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        // Elements.sampled gets the same descriptor plus the display width in pixels, and the
        // options it returns drive the decode.
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        return img;
    }


    /**
     * The message carries HTML bold and line-break tags. Toaster.sdh receives it with the title
     * "Guide" and an "Ok" button label.
     */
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
        // home acts as back, and saveomn builds the collage. true is returned for every item,
        // handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.saveomn: {
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                // The composite is stored before Temporary is started, so it is already set when
                // that activity opens.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
            }
        }
        return true;
    }

    /**
     * Returns a bitmap the size of bmap, filled with colorselected. bmap is scaled 20 pixels
     * smaller in each dimension and drawn at (10,10), leaving a 10-pixel rim. For a 300x200 input,
     * the picture becomes 280x180 inside a 300x200 frame. Inputs 20 pixels or smaller in a
     * dimension give a non-positive scaled size, which createScaledBitmap rejects with an
     * exception.
     */
    Bitmap genframe(Bitmap bmap) {
        Bitmap bitmap = Bitmap.createBitmap(bmap.getWidth(), bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap1 =
                Bitmap.createScaledBitmap(bmap, bmap.getWidth() - 20, bmap.getHeight() - 20,
                        false);
        Paint paint = new Paint();
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);
        Canvas canvas = new Canvas(bitmap);
        // With the paint's default fill style this colors the whole bitmap. The picture drawn next
        // hides all of it except the rim.
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap1, 10, 10, null);
        return bitmap;
    }

    /**
     * Builds the collage from what the views currently show, so it reflects FIT_XY scaling and any
     * view left empty. A view measured at zero in either dimension makes Bitmap.createBitmap
     * throw.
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

        // The canvas is as wide as views 1 and 3 together and as tall as views 2, 3 and 4 stacked.
        // With four 200x150 views it is 400x450.
        final int width = iv1w + iv3w;
        final int hight = iv2h + iv3h + iv4h;
        Bitmap newBitmap = Bitmap.createBitmap(width, hight, bitmap1.getConfig());

        Canvas canvas1 = new Canvas(bitmap1);
        // View.draw renders the view's current content, including the picked picture, into its
        // bitmap.
        imageView1.draw(canvas1);

        Canvas canvas2 = new Canvas(bitmap2);
        imageView2.draw(canvas2);

        Canvas canvas3 = new Canvas(bitmap3);
        imageView3.draw(canvas3);

        Canvas canvas4 = new Canvas(bitmap4);
        imageView4.draw(canvas4);

        // genframe keeps each bitmap's size, so the placement below is the same with or without
        // borders.
        if (frames) {
            bitmap1 = genframe(bitmap1);
            bitmap2 = genframe(bitmap2);
            bitmap3 = genframe(bitmap3);
            bitmap4 = genframe(bitmap4);
        }

        Canvas ncvas = new Canvas(newBitmap);

        // Offsets use the laid-out sizes. With four 200x150 views: view 1 at (0,0), view 2 at
        // (200,0), view 3 at (200,150) and view 4 at (0,300).
        ncvas.drawBitmap(bitmap1, 0f, 0f, null);
        ncvas.drawBitmap(bitmap2, imageView1.getWidth(), 0f, null);
        ncvas.drawBitmap(bitmap3, imageView1.getWidth(), imageView2.getHeight(), null);
        ncvas.drawBitmap(bitmap4, 0f, imageView2.getHeight() + imageView3.getHeight(), null);

        return newBitmap;
    }
}
