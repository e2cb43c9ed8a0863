/*
 * Lets the user pick three gallery images into three views, optionally border them in a chosen
 * color, and hand a two-column composite to the Temporary activity. A tap on a view starts a
 * gallery pick tagged with that view's request code. onActivityResult then routes the result
 * through getData and getBitmapFromUri into the matching view. The switch and color picker set the
 * static fields frames and colorselected, which CreatedBmp and genframe read when the save item is
 * chosen, and the picker also recolors both lin1 and lin2. Because those two fields are static,
 * they carry over into later instances of the activity while the process lives.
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

public class Frame11 extends AppCompatActivity {
    //initialize
    LinearLayout lin1, lin2;
    ImageView imageView1, imageView2, imageView3;
    Toolbar toolbar;
    ImageButton imageButton;
    /**
     * Codes 10 to 12 pair each gallery result with the view that started it. They must stay
     * distinct for onActivityResult to route results correctly.
     */
    int TAKE_IMG_1 = 10, TAKE_IMG_2 = 11, TAKE_IMG_3 = 12;
    Switch swbtn;
    /**
     * Static, so the border choice carries over to a new instance and is put back into the switch
     * in onCreate.
     */
    static Boolean frames = false;
    static String color = null;
    /**
     * Border color as an ARGB int. It stays white until the picker's Ok is pressed after at least
     * one color change, and genframe paints with it.
     */
    private static int colorselected = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame11);
        //reference from xml layout
        imageView1 = (ImageView) findViewById(R.id.imgonefr);
        imageView2 = (ImageView) findViewById(R.id.imgtwofr);
        imageView3 = (ImageView) findViewById(R.id.imgthreefr);
        imageButton = findViewById(R.id.f11c_piker);
        toolbar = (Toolbar) findViewById(R.id.toolbar_fvimg);
        swbtn = (Switch) findViewById(R.id.switch1);
        lin1 = findViewById(R.id.lay_main1);
        lin2 = findViewById(R.id.lay_main2);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);


        //on click event listener

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code passed here decides which view onActivityResult fills.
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
//on click Event swicth


        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on enables the color button and makes CreatedBmp frame each image.
                // Switching off disables the button without resetting colorselected.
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
        // setChecked calls the listener only on an actual change. When the saved value already
        // matches the switch, its text and the button's enabled state stay as the layout sets
        // them.
        swbtn.setChecked(frames);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held in an array so the anonymous listeners can share and update it, since
                // captured locals must be effectively final.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame11.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Only the latest wheel change survives, as hex without leading
                                // zeros; 0xFF00FF00 becomes "ff00ff00".
                                cslected[0] = Integer.toHexString(selectedColor);
                            }

                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Relies on the last change event rather than the selectedColor
                                // argument. Pressing Ok with no wheel movement leaves cslected
                                // null and changes nothing.
                                if (cslected[0] != null) {
                                    Frame11.this.lin1.setBackgroundColor(Color.parseColor("#" + cslected[0]));
                                    Frame11.this.lin2.setBackgroundColor(Color.parseColor("#" + cslected[0]));
                                    // Both backgrounds and colorselected get the same parsed
                                    // value; "#ff00ff00" parses back to 0xFF00FF00.
                                    colorselected = Color.parseColor("#" + cslected[0]);
                                }
                            }
                        })
                        .showAlphaSlider(false)
                        .build()
                        .show();
            }
        });


        // Called at the end of each onCreate, so the guide appears for every new instance.
        ShowDlog();

    }

    void reuestimg(int reqCode) {

        // Asks a gallery app for one image from the external images collection. Its content URI
        // comes back as the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null Intent fails the check and leaves the view as it was. A null
        // bitmap from a failed decode is still set.
        if (requestCode == TAKE_IMG_1 && resultCode == RESULT_OK && data != null) {

            Bitmap bitmap = getData(data);
            // FIT_XY stretches the image to the view bounds without keeping its aspect ratio, and
            // CreatedBmp captures it that way.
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

    }

    Bitmap getData(Intent data) {
        Bitmap bmap = null;
        Uri selectimg = data.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        // The DATA column is read but not used afterwards. A null cursor or an empty result skips
        // the read.
        Cursor cursor = getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            int coulmnindex = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && coulmnindex >= 0) {
                String imgdecodableString = cursor.getString(coulmnindex);
            }
            cursor.close();
        }
        // Any exception from opening or decoding is printed, and getData returns null instead of a
        // bitmap.
        try {
            bmap = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmap;
    }

    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        // Opens the URI read-only. The screen width in pixels goes to Elements.sampled, which
        // supplies the decode options.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        // Closed after decoding because decodeFileDescriptor reads through this descriptor.
        parcdes.close();
        return img;
    }

    void ShowDlog() {

        // Numbered steps separated by <br>, with <b> for emphasis. The text, title, button label
        // and false go to Toaster.sdh.
        String mesg = "1." +
                "<b> Upload All(3) Images</b> Recommended <br>" +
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

            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                // The composite is stored with Elements.setEdited before Temporary is started, so
                // it is already there when that activity opens.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;

            case android.R.id.home:
                onBackPressed();
                break;

        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    // Shrinks the image by 10px on each side and draws it over a rectangle in the selected border color
    Bitmap genframe(Bitmap bmap) {
        // Worked case: a 400x300 capture yields a 380x280 copy at (10,10) over a 400x300 fill of
        // colorselected, so 10px of border shows on each edge. Both sides must exceed 20, or
        // createScaledBitmap throws.
        Bitmap genbitmap = Bitmap.createBitmap(bmap.getWidth(), bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap smaller = Bitmap.createScaledBitmap(bmap, bmap.getWidth() - 20, bmap.getHeight() - 20,
                false);
        Paint paint = new Paint();
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);
        Canvas canvas = new Canvas(genbitmap);
        // With Paint's default fill style, the rectangle covers the whole bitmap and the inset
        // image hides its middle.
        canvas.drawRect(0, 0, genbitmap.getWidth(), genbitmap.getHeight(), paint);
        canvas.drawBitmap(smaller, 10, 10, null);
        return genbitmap;
    }

    /**
     * Builds a two-column bitmap: view 1 on top-left, view 2 under it, and view 3 in the right
     * column starting at the top. The width is iv1w + iv3w and the height is iv1h + iv2h, so a
     * view 3 taller than iv1h + iv2h is cropped.
     */
    Bitmap CreatedBmp() {
        int iv1w, iv1h;
        int iv2w, iv2h;
        int iv3w, iv3h;

        iv1w = imageView1.getMeasuredWidth();
        iv1h = imageView1.getMeasuredHeight();
        iv2w = imageView2.getMeasuredWidth();
        iv2h = imageView2.getMeasuredHeight();
        iv3w = imageView3.getMeasuredWidth();
        iv3h = imageView3.getMeasuredHeight();


        // createBitmap rejects zero sizes, so every view must already be measured with non-zero
        // width and height.
        Bitmap editbmpimg1 = Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        Bitmap editbmpimg2 = Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        Bitmap editbmpimg3 = Bitmap.createBitmap(iv3w, iv3h, Bitmap.Config.ARGB_8888);
        // Worked case: views 1 and 2 at 400x300 and view 3 at 300x600 give a 700x600 canvas, with
        // view 2 at y = 300 and view 3 at x = 400.
        Bitmap bmskewd = Bitmap.createBitmap(iv1w + iv3w, iv1h + iv2h, Bitmap.Config.ARGB_8888);
        Canvas img1canvas = new Canvas(editbmpimg1);
        // draw renders each view as it appears, including its stretched image and background.
        imageView1.draw(img1canvas);

        Canvas img2canvas = new Canvas(editbmpimg2);
        imageView2.draw(img2canvas);

        Canvas img3canvas = new Canvas(editbmpimg3);
        imageView3.draw(img3canvas);
        // Frames are drawn on the captures, so the border covers each view's outer 10px instead of
        // adding to its size.
        if (frames) {
            editbmpimg1 = genframe(editbmpimg1);
            editbmpimg2 = genframe(editbmpimg2);
            editbmpimg3 = genframe(editbmpimg3);
        }

        Canvas ncvas = new Canvas(bmskewd);
        ncvas.drawBitmap(editbmpimg1, 0, 0, null);
        // View 2 is placed at view 1's laid-out height. This matches the canvas height iv1h + iv2h
        // only when getHeight equals the measured height.
        ncvas.drawBitmap(editbmpimg2, 0, imageView1.getHeight(), null);
        // The offset is view 1's laid-out width. It meets the canvas width iv1w + iv3w only when
        // getWidth equals the measured width.
        ncvas.drawBitmap(editbmpimg3, imageView1.getWidth(), 0, null);
        return bmskewd;

    }

}
