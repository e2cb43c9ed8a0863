/*
 * Lets the user pick two gallery images into side-by-side views, optionally frame each one in a
 * chosen color, and join them into one bitmap. A tap on a view sends a pick request coded 10 or
 * 11, and onActivityResult routes the result to the matching view through getData,
 * getBitmapFromUri and rotImg. The static fields frames and colorselected hold the border choice
 * set by the switch and the color dialog. CreatedBmp reads them when the save menu item is
 * selected, and it gives the merged bitmap to Elements.setEdited before Temporary is launched.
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

public class Frame8 extends AppCompatActivity {
    ImageView imageView1, imageView2;
    /**
     * Each code ties a pick result to one view, so the two values must differ.
     */
    int TAKE_IMG_1 = 10, TAKE_IMG_2 = 11;
    /**
     * Static, so it is shared across instances of this activity and kept when the activity is
     * recreated. It decides whether CreatedBmp calls genframe.
     */
    static Boolean frames = false;
    Switch swbtn;
    ImageButton imageButton;
    static String color = null;
    /**
     * Static fill color for genframe. It starts white and changes only when Ok is pressed after
     * the wheel has moved.
     */
    private static int colorselected = Color.WHITE;
    LinearLayout lin1;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame8);
        imageView1 = (ImageView) findViewById(R.id.imgoneeg);
        imageView2 = (ImageView) findViewById(R.id.imgtwoeg);
        imageButton = (ImageButton) findViewById(R.id.f8c_piker);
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
        // The switch is synced to the kept flag after its listener is set. The listener fires only
        // if the checked state actually changes.
        swbtn.setChecked(frames);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Holds the wheel's latest value for the Ok handler. Null means the wheel never
                // moved, and then Ok leaves the color unchanged.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame8.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Hex of the full ARGB int, for example 0xFF00FF00 becomes
                                // "ff00ff00", which parseColor reads back once "#" is prefixed.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                if (cslected[0] != null) {
                                    // The background shows the choice, and colorselected feeds
                                    // genframe.
                                    lin1.setBackgroundColor(Color.parseColor("#" + cslected[0]));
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
        // Only a matching code with RESULT_OK and non-null data is handled. A null bitmap from
        // getData clears that view.
        if (requestCode == TAKE_IMG_1 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            // Stretching to the view bounds makes the later capture fill the whole view.
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(bitmap);
        }
        if (requestCode == TAKE_IMG_2 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(bitmap);
        }
    }

    /**
     * Gives the picked image decoded and rotated, or null if any step throws. Errors are only
     * printed.
     */
    Bitmap getData(Intent data) {
        Uri selectimg = data.getData();
        Bitmap bitmap = null;
        String filepath[] = {MediaStore.Images.Media.DATA};
        // The DATA value is read and then ignored. Decoding goes through the Uri. A null cursor,
        // no row or no column from query() skips the read.
        Cursor cursor = getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                cursor.getString(columnIndex);
            }
            cursor.close();
        }
        try {
            bitmap = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        // Opened read-only and closed before rotImg, which opens the Uri again for Exif. The
        // sampling options come from Elements.sampled, given the screen width. IOExceptions reach
        // getData.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        return rotImg(img, selectimg);
    }

    void ShowDlog() {
        String mesg = "1.<b> Upload All(2) Images</b> Recommended " +
                "<br>2.Click on <b>(+)</b> to Add Images " +
                "<br>3.Torn <b>On</b> or <b>Off</b> Frame " +
                "<br>4.Move Bar To Chenge Frame Color" +
                "<br>5.Click on Check <b>✓</b> Buton to save";
        Toaster.sdh(this, mesg, "Guide", "Ok", false);
    }

    Bitmap rotImg(Bitmap bitmap, Uri uri) {
        // Reads Exif from the content behind the Uri. If it cannot be opened, orientation stays
        // UNDEFINED and the image is copied unrotated.
        ExifInterface exifInterface = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            exifInterface = new ExifInterface(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int ori = ExifInterface.ORIENTATION_UNDEFINED;
        if (exifInterface != null) {
            ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        }
        Matrix matrix = new Matrix();
        // Only the 90, 180 and 270 rotations are handled. All other Exif orientations fall
        // through to the identity matrix.
        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
        }
        // A ROTATE_270 tag on a 3000x2000 image gives 2000x3000, because a quarter turn swaps the
        // sides.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menusave, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item yields true, handled or not.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                // The merged bitmap is built and passed on before Temporary starts.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
        }
        return true;
    }

    /**
     * Fills a bitmap of the input's size with colorselected and draws the input, reduced by 20
     * pixels per dimension, at (10,10), which leaves a 10-pixel frame. A 500x400 input is drawn at
     * 480x380. Sizes of 20 or less make createScaledBitmap throw.
     */
    Bitmap genframe(Bitmap bmap) {
        Bitmap bitmap = Bitmap.createBitmap(bmap.getWidth(), bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bmap, bmap.getWidth() - 20, bmap.getHeight() - 20, false);
        Paint paint = new Paint();
        paint.setColor(colorselected);
        // With the default FILL style the rectangle is filled solid, so this width does not
        // matter.
        paint.setStrokeWidth(3);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap1, 10, 10, null);
        return bitmap;
    }

    /**
     * Puts view two to the right of view one. With two 360x500 views the result is 720x500, with
     * view two at (360,0). The height is taken from view one alone, so a taller view two is cut at
     * the bottom. Measured sizes must be nonzero for createBitmap.
     */
    Bitmap CreatedBmp() {
        int iv1w = imageView1.getMeasuredWidth();
        int iv1h = imageView1.getMeasuredHeight();
        int iv2w = imageView2.getMeasuredWidth();
        int iv2h = imageView2.getMeasuredHeight();
        Bitmap bitmap1 = Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2 = Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        int width = iv1w + iv2w;
        int hight = iv1h;
        Bitmap newBitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        // The view draws itself as displayed, background and image included.
        imageView1.draw(canvas1);

        Canvas canvas2 = new Canvas(bitmap2);
        imageView2.draw(canvas2);
        // Each capture is framed after drawing, so its content is shrunk inside the border.
        if (frames) {
            bitmap1 = genframe(bitmap1);
            bitmap2 = genframe(bitmap2);
        }
        Canvas ncvas = new Canvas(newBitmap);
        ncvas.drawBitmap(bitmap1, 0, 0, null);
        ncvas.drawBitmap(bitmap2, imageView1.getWidth(), 0, null);
        return newBitmap;
    }
}
