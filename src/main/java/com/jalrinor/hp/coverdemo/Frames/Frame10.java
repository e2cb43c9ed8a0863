/*
 * Lets the user pick four gallery images into four side-by-side views, optionally frame them in a
 * chosen border color, and hand the combined strip to the Temporary activity. Each view's click
 * starts a gallery pick with its own request code. onActivityResult matches that code, decodes the
 * picked URI through getData and getBitmapFromUri, and shows the result stretched to fit the view.
 * The switch and the color picker write the static fields frames and colorselected, and CreatedBmp
 * and genframe read them when the save menu item is tapped. Because both fields are static, they
 * keep their values across new instances of this activity while the process lives.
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

public class Frame10 extends AppCompatActivity {
    LinearLayout lin1;
    ImageView imageView1, imageView2, imageView3, imageView4;
    Toolbar toolbar;
    ImageButton imageButton;
    /**
     * Request codes 10 to 13 tie each gallery result back to the view that asked for it.
     * onActivityResult compares against these same fields, so the four values must stay distinct.
     */
    int TAKE_IMG_1 = 10, TAKE_IMG_2 = 11, TAKE_IMG_3 = 12, TAKE_IMG_4 = 13;
    Switch swbtn;
    /**
     * Static, so the border on/off choice outlives this activity instance and is put back into the
     * switch in onCreate.
     */
    static Boolean frames = false;
    /**
     * Border color as an ARGB int. It is read by genframe and written only when the picker's Ok is
     * pressed after at least one color change.
     */
    private static int colorselected = Color.WHITE;
    static String color = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame10);
        imageView1 = (ImageView) findViewById(R.id.imgonefv);
        imageView2 = (ImageView) findViewById(R.id.imgtwofv);
        imageView3 = (ImageView) findViewById(R.id.imgthreefv);
        imageView4 = (ImageView) findViewById(R.id.imgfourfv);
        toolbar = (Toolbar) findViewById(R.id.toolbar_fvimg);
        swbtn = (Switch) findViewById(R.id.switch1);
        imageButton = findViewById(R.id.f10c_piker);
        lin1 = findViewById(R.id.lay_main1);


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
                // The request code passed here is what onActivityResult uses to decide which view
                // to fill.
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


        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on enables the color button and makes CreatedBmp add borders.
                // Turning it off disables the button but leaves colorselected as it was.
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
        // setChecked notifies the listener only when the state actually changes. If the saved
        // value already matches the switch, its text and the button's enabled state stay as the
        // layout defines them.
        swbtn.setChecked(frames);


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the anonymous listeners below share a value that
                // changes, since captured locals must be effectively final.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame10.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Keeps only the latest change, as hex without leading zeros;
                                // opaque red 0xFFFF0000 becomes "ffff0000".
                                cslected[0] = Integer.toHexString(selectedColor);

                            }

                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The value comes from the last change event, not from the
                                // selectedColor argument. Pressing Ok without moving the wheel
                                // leaves cslected null, so neither the background nor
                                // colorselected changes.
                                if (cslected[0] != null) {
                                    Frame10.this.lin1.setBackgroundColor(Color.parseColor("#" + cslected[0]));
                                    // "#ffff0000" parses back to 0xFFFF0000, the same color the
                                    // wheel reported.
                                    colorselected = Color.parseColor("#" + cslected[0]);
                                }
                            }
                        })

                        .showAlphaSlider(false)
                        .build()
                        .show();
            }
        });


        // Called at the end of each onCreate, so the guide appears for every new instance,
        // including one recreated after a configuration change.
        ShowDlog();

    }


    void reuestimg(int reqCode) {

        // ACTION_PICK on the external images collection asks a gallery app for one image. Its
        // content URI comes back as the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the matching code, RESULT_OK and a non-null Intent, so a cancelled
        // pick leaves the view unchanged. A null bitmap from a failed decode is still passed to
        // the view.
        if (requestCode == TAKE_IMG_1 && resultCode == RESULT_OK && data != null) {

            Bitmap bitmap = getData(data);
            // FIT_XY stretches the picture to the view's full bounds without keeping its aspect
            // ratio, and CreatedBmp captures it that way.
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(bitmap);

        }
        if (requestCode == TAKE_IMG_2 && resultCode == RESULT_OK && data != null) {

            Bitmap bitmap = getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(bitmap);

        }
        if (requestCode == TAKE_IMG_3 && resultCode == RESULT_OK && data != null) {

            Bitmap bitmap = getData(data);
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView3.setImageBitmap(bitmap);

        }
        if (requestCode == TAKE_IMG_4 && resultCode == RESULT_OK && data != null) {

            Bitmap bitmap = getData(data);
            imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView4.setImageBitmap(bitmap);

        }

    }

    /**
     * Resolves the picked URI and decodes it into a bitmap sampled down to about the screen's
     * width. The path read from the DATA column is never used; only the URI is decoded.
     */
    Bitmap getData(Intent data) {
        Bitmap bmap = null;
        Uri selectimg = data.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        // The query may return null, find no row or lack the column. In each case the lookup is
        // passed over and decoding goes on.
        Cursor cursor = getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            int coulmnindex = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && coulmnindex >= 0) {
                String imgdecodableString = cursor.getString(coulmnindex);
            }
            cursor.close();
        }
        try {
            bmap = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return bmap;
    }


    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        // Opens the URI read-only. The screen width in pixels goes to Elements.sampled to build
        // the decode options. Any exception here reaches getData's catch, which then returns null.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        // Closed only after decoding, because decodeFileDescriptor reads through this descriptor.
        parcdes.close();
        return img;
    }


    void ShowDlog() {

        // Numbered steps separated by <br>, with <b> for emphasis. The text, title, button label
        // and false all go to Toaster.sdh.
        String mesg = "1." +
                "<b> Upload All(4) Images</b> Recommended <br>" +
                "2.Click on <b>(+)</b> to Add Images <br>" +
                "3.Torn <b>On</b> or <b>Off</b> Frame <br>" +
                "4.Move Bar To Chenge Frame Color<br>" +
                "5.Click on Check <b>\u2713</b> Buton to save";
        Toaster.sdh(this, mesg, "Guide", "Ok", false);
    }

    //ActionBar Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menusave, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {

            // The composed bitmap is stored with Elements.setEdited before Temporary starts, so it
            // is already in place when that activity runs.
            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;

            case android.R.id.home:
                onBackPressed();
                break;

        }
        // True is returned for every item, handled or not, so the menu event always counts as
        // consumed.
        return true;
    }

    // Shrinks the image by 10px on each side and draws it over a rectangle in the selected border color
    Bitmap genframe(Bitmap bmap) {
        // Worked case: a 300x200 input gives a 280x180 copy drawn at (10,10) on a 300x200 canvas
        // filled with colorselected, leaving a 10px band of that color on each side. Width and
        // height must both exceed 20, since createScaledBitmap rejects sizes of zero or less.
        Bitmap genbitmap = Bitmap.createBitmap(bmap.getWidth(), bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap smaller = Bitmap.createScaledBitmap(bmap, bmap.getWidth() - 20, bmap.getHeight() - 20,
                false);
        Paint paint = new Paint();
        // colorselected is static and starts white, the picker's initial color, when the user
        // never confirms one.
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);
        Canvas canvas = new Canvas(genbitmap);
        // With Paint's default fill style, this rectangle covers the whole bitmap, and the inset
        // image hides all but the border.
        canvas.drawRect(0, 0, genbitmap.getWidth(), genbitmap.getHeight(), paint);
        canvas.drawBitmap(smaller, 10, 10, null);
        return genbitmap;
    }

    /**
     * Captures what the four views currently draw and lays them out left to right in one bitmap.
     * Its width is the sum of the measured widths and its height is view 1's measured height.
     * Views taller than view 1 are cut off at the bottom, and shorter ones leave transparent space
     * below. Every view must be measured with non-zero size, since createBitmap rejects zero
     * dimensions.
     */
    Bitmap CreatedBmp() {

        int iv1w, iv1h;
        int iv2w, iv2h;
        int iv3w, iv3h;
        int iv4w, iv4h;

        iv1w = imageView1.getMeasuredWidth();
        iv1h = imageView1.getMeasuredHeight();
        iv2w = imageView2.getMeasuredWidth();
        iv2h = imageView2.getMeasuredHeight();
        iv3w = imageView3.getMeasuredWidth();
        iv3h = imageView3.getMeasuredHeight();
        iv4w = imageView4.getMeasuredWidth();
        iv4h = imageView4.getMeasuredHeight();


        Bitmap editbmpimg1 = Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        Bitmap editbmpimg2 = Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        Bitmap editbmpimg3 = Bitmap.createBitmap(iv3w, iv3h, Bitmap.Config.ARGB_8888);
        Bitmap editbmpimg4 = Bitmap.createBitmap(iv4w, iv4h, Bitmap.Config.ARGB_8888);
        Bitmap vertical_screen = Bitmap.createBitmap(iv1w + iv2w + iv3w + iv4w, iv1h, Bitmap.Config.ARGB_8888);
        Canvas img1canvas = new Canvas(editbmpimg1);
        // View.draw renders the view as it appears, including its stretched image and background,
        // into a bitmap of the same size.
        imageView1.draw(img1canvas);

        Canvas img2canvas = new Canvas(editbmpimg2);
        imageView2.draw(img2canvas);

        Canvas img3canvas = new Canvas(editbmpimg3);
        imageView3.draw(img3canvas);

        Canvas img4canvas = new Canvas(editbmpimg4);
        imageView4.draw(img4canvas);
        // Framing is applied after capture, so the border replaces the outer 10px of each captured
        // view instead of adding to its size.
        if (frames) {
            editbmpimg1 = genframe(editbmpimg1);
            editbmpimg2 = genframe(editbmpimg2);
            editbmpimg3 = genframe(editbmpimg3);
            editbmpimg4 = genframe(editbmpimg4);


        }


        Canvas ncvas = new Canvas(vertical_screen);
        ncvas.drawBitmap(editbmpimg1, 0, 0, null);
        // Worked case: four 200px-wide views give an 800px canvas with images at x = 0, 200, 400
        // and 600. The offsets use laid-out widths, so they line up with the canvas width only
        // when each getWidth equals the measured width.
        ncvas.drawBitmap(editbmpimg2, imageView1.getWidth(), 0, null);
        ncvas.drawBitmap(editbmpimg3, imageView1.getWidth() + imageView2.getWidth(), 0, null);
        ncvas.drawBitmap(editbmpimg4, imageView1.getWidth() + imageView2.getWidth() + imageView3.getWidth(), 0, null);
        return vertical_screen;

    }


}
