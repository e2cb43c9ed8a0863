/*
 * Lets the user pick three gallery images into three image views, optionally puts a coloured
 * border around each, and merges them into one bitmap when the save menu item is chosen. Tapping a
 * view starts a gallery pick with its own request code. onActivityResult then decodes the returned
 * URI through getData, getBitmapFromUri and rotImg. The border switch and colour picker write the
 * static fields frames and colorselected, which CreatedBmp and genframe read. On save, CreatedBmp
 * draws each view into its own bitmap and tiles them: the first at the top left, the second below
 * it, the third to its right. The result goes to Elements.setEdited before Temporary is started.
 */
package com.jalrinor.hp.coverdemo.Frames;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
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
import java.io.InputStream;

public class Frame3 extends AppCompatActivity {

    Switch swbtn;
    Toolbar toolbar;
    ImageButton imageButton;
    ImageView imageView1, imageView2, imageView3;
    /**
     * Static, so the border choice outlives one instance of this screen; onCreate restores the
     * switch from it.
     */
    static Boolean frames = false;
    static String color = null;
    /**
     * Border colour read by genframe; stays white until a colour is confirmed in the picker.
     */
    private static int colorselected = Color.WHITE;
    /**
     * Request codes that tell onActivityResult which of the three views receives the picked image.
     */
    int TAKE_IMG_1 = 10, TAKE_IMG_2 = 11, TAKE_IMG_3 = 12;
    LinearLayout lin1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame3);
        imageView1 = findViewById(R.id.imgoneth);
        imageView2 = findViewById(R.id.imgtwoth);
        imageView3 = findViewById(R.id.imgthreeth);
        imageButton = findViewById(R.id.f3c_piker);
        swbtn = findViewById(R.id.switch1);
        lin1 = findViewById(R.id.lay_main1);
        toolbar = findViewById(R.id.toolbar_thimg);
        setSupportActionBar(toolbar);
        ShowDlog();
        toolbar.setTitleTextColor(0xFFFFFFFF);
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
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
 reuestimg(TAKE_IMG_3);
            }
        });


        // The listener is attached before setChecked(frames), so a restored true value fires it
        // and sets the label and button state. CompoundButton only notifies on an actual change.
        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    frames = true;
                    swbtn.setText("Borders on");
                    imageButton.setEnabled(true);
                } else {
                    frames = false;
                    swbtn.setText("Borders off ");
                    imageButton.setEnabled(false);

                }

            }
        });
        swbtn.setChecked(frames);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A one-element array lets the anonymous listeners share and update the latest
                // colour, since captured locals must be effectively final.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame3.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // toHexString of an opaque ARGB int gives eight digits, e.g.
                                // 0xFF00FF00 becomes "ff00ff00", which parseColor accepts as
                                // #AARRGGBB.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        }).setPositiveButton("Ok",

                        new ColorPickerClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // If OK is pressed without moving the wheel, the slot is still
                                // null, so the background and colorselected keep their previous
                                // values.
                                if (cslected[0] != null) {
                                    lin1.setBackgroundColor(Color.parseColor("#" + cslected[0]));
                                    colorselected = Color.parseColor("#" + cslected[0]);
                                }
                            }
                        }).showAlphaSlider(false)
                        .build().show();

            }
        });
    }

    void ShowDlog() {
        String mesg = "1.<b> Upload All(3) Images</b> Recommended <br>2.Click on <b>(+)</b> to Add Images <br>" +
                "3.Torn <b>On</b> or <b>Off</b> Frame <br>" +
                "4.Move Bar To Chenge Frame Color<br>" +
                "5.Click on Check <b>✓</b> Buton to save";
        Toaster.sdh(Frame3.this, mesg, "Guide", "Ok", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

        // Each request code maps to exactly one view; a cancelled pick or null data leaves that
        // view unchanged.
        if (requestCode == TAKE_IMG_1 && resultCode == RESULT_OK && data != null) {
            Bitmap p = getData(data);
            // FIT_XY stretches the image to the view's bounds, ignoring aspect ratio, so each tile
            // fills its slot in CreatedBmp.
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(p);
        }
        if (requestCode == TAKE_IMG_2 && resultCode == RESULT_OK && data != null) {
            Bitmap p = getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(p);
        }
        if (requestCode == TAKE_IMG_3 && resultCode == RESULT_OK && data != null) {
            Bitmap p = getData(data);
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView3.setImageBitmap(p);
        }
    }


    Bitmap getData(Intent data) {
        Bitmap bmap = null;
        Uri imgUri = data.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imgUri, filepath, null, null, null);
        if (cursor != null) {
            int colIndex = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && colIndex >= 0) {
                String selectedimgpath = cursor.getString(colIndex);
            }
            cursor.close();
        }
        // Any exception from opening, decoding or rotating is caught and printed here, so the
        // caller gets null.
        try {
            bmap=getBitmapFromUri(imgUri) ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bmap;
    }

    private Bitmap getBitmapFromUri(Uri imgUri) throws IOException {
        // Opened read-only; decoded with options that Elements.sampled computes from the
        // descriptor and the screen width in pixels.
        ParcelFileDescriptor parcelFileDescriptor=getContentResolver().openFileDescriptor(imgUri,"r");
        FileDescriptor fileDescriptor=parcelFileDescriptor.getFileDescriptor();
        Bitmap image= BitmapFactory.decodeFileDescriptor(fileDescriptor, null, Elements.sampled(fileDescriptor, getResources().getDisplayMetrics().widthPixels));
        // The descriptor is closed before rotation; rotImg reads the URI again through its own
        // input stream.
        parcelFileDescriptor.close();

        return rotImg(image,imgUri);
    }

    Bitmap rotImg(Bitmap bitmap, Uri imgUri) {
        ExifInterface exifInterface = null;
        // try-with-resources closes the stream once the EXIF data has been parsed.
        try (InputStream in = getContentResolver().openInputStream(imgUri)) {
            exifInterface = new ExifInterface(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without readable EXIF data the image is kept unrotated
        int ori=exifInterface != null
                ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED)
                : ExifInterface.ORIENTATION_UNDEFINED;
        Matrix matrix=new Matrix();
        // Only the three plain rotations are handled; any other orientation value, including
        // mirrored ones, leaves the identity matrix. For example, ROTATE_90 on a 4000x3000 bitmap
        // yields 3000x4000.
        switch (ori)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
            default:
        }
        Bitmap bitmap1=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return bitmap1;
    }

    void reuestimg(int reqCode) {
        // ACTION_PICK on the external images collection lets the user choose one image and returns
        // its content URI in the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);
    }

    Bitmap CreatedBmp() {
        // Uses measured sizes, so this must run after layout; a zero width or height makes
        // Bitmap.createBitmap throw.
        int iv1w = imageView1.getMeasuredWidth(), iv1h = imageView1.getMeasuredHeight(),
                iv2w = imageView2.getMeasuredWidth(), iv2h = imageView2.getMeasuredHeight(),
                iv3w = imageView3.getMeasuredWidth(), iv3h = imageView3.getMeasuredHeight();

        Bitmap.Config conf = Bitmap.Config.ARGB_8888;


        Bitmap bmimg1 = Bitmap.createBitmap(iv1w, iv1h, conf);
        Bitmap bmimg2 = Bitmap.createBitmap(iv2w, iv2h, conf);
        Bitmap bmimg3 = Bitmap.createBitmap(iv3w, iv3h, conf);

        // Example: views of 300x400, 300x200 and 250x600 give a 550x600 canvas. Image one goes at
        // (0,0), two at (0,400) and three at (300,0).
        int width = bmimg1.getWidth() + bmimg3.getWidth();
        int hight = bmimg1.getHeight() + bmimg2.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, hight, conf);

        Canvas canvas1 = new Canvas(bmimg1);
        // View.draw renders the view's current content, including its background and scaled image,
        // into the bitmap.
        imageView1.draw(canvas1);
        Canvas canvas2 = new Canvas(bmimg2);
        imageView2.draw(canvas2);
        Canvas canvas3 = new Canvas(bmimg3);
        imageView3.draw(canvas3);

        // genframe returns a bitmap of the same size, so the tiling offsets below still line up.
        if (frames) {
            bmimg1 = genframe(bmimg1);
            bmimg2 = genframe(bmimg2);
            bmimg3 = genframe(bmimg3);
        }

        Canvas ncvas = new Canvas(newBitmap);
        ncvas.drawBitmap(bmimg1, 0f, 0f, null);
        // Offsets come from the laid-out width and height of the first view rather than from the
        // bitmaps.
        ncvas.drawBitmap(bmimg2, 0f, imageView1.getHeight(), null);
        ncvas.drawBitmap(bmimg3, imageView1.getWidth(), 0f, null);


        return newBitmap;

    }

    Bitmap genframe(Bitmap bmap) {


        // Example: a 300x400 input is scaled to 280x380 and drawn at (10,10), leaving a 10-pixel
        // border of colorselected. Inputs of 20 pixels or less on a side give a non-positive size,
        // which createScaledBitmap rejects.
        Bitmap outputimg = Bitmap.createBitmap(bmap.getWidth(), bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap scleimg = Bitmap.createScaledBitmap(bmap, bmap.getWidth() - 20, bmap.getHeight() - 20, false);
        Paint paint = new Paint();
        // colorselected stays white until a colour is confirmed in the picker.
        paint.setColor(colorselected);
        // Paint defaults to FILL style, so drawRect paints the whole bitmap and the stroke width
        // has no effect here.
        paint.setStrokeWidth(3);

        Canvas canvas = new Canvas(outputimg);
        canvas.drawRect(0, 0, outputimg.getWidth(), outputimg.getHeight(), paint);
        canvas.drawBitmap(scleimg, 10, 10, null);

        return outputimg;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menusave, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);


        switch (item.getItemId()) {
            case R.id.saveomn:

                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                // The merged bitmap is stored before the next screen starts, so it is already set
                // when Temporary is created.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;

            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, including ids not matched above.
        return true;
    }
}
