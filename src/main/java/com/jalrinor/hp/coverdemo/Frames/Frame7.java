/*
 * Lets the user pick three gallery images into three image views, optionally wrap each one in a
 * solid colored border, and merge them into one bitmap. Tapping a view starts a pick request, and
 * its code (10, 11 or 12) routes the result back to that view. getData decodes the Uri through
 * getBitmapFromUri, which downsamples it, and rotImg, which applies the Exif rotation. The border
 * switch and the color dialog write the static fields frames and colorselected, which CreatedBmp
 * and genframe read when the save menu item is chosen. The composed bitmap is handed to
 * Elements.setEdited before Temporary is started.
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

public class Frame7 extends AppCompatActivity {
    /**
     * These views are both the pick targets and the source pixels for CreatedBmp, which draws each
     * view as it is displayed.
     */
    ImageView imageView1, imageView2, imageView3;
    /**
     * onActivityResult matches these codes to choose which view gets the decoded image, so the
     * three values must stay distinct.
     */
    int TAKE_IMG_1 = 10, TAKE_IMG_2 = 11, TAKE_IMG_3 = 12;
    /**
     * Static, so the border choice is shared by every instance of this activity and outlives a
     * recreated one. CreatedBmp reads it to decide whether genframe runs.
     */
    static Boolean frames = false;
    Switch swbtn;
    ImageButton imageButton;
    /**
     * The color genframe fills with. It is static and starts white, and it keeps the last
     * confirmed choice across instances.
     */
    private static int colorselected = Color.WHITE;
    LinearLayout lin1;
    static String color = null;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame7);
        imageView1 = (ImageView) findViewById(R.id.imgonesv);
        imageView2 = (ImageView) findViewById(R.id.imgtwosv);
        imageView3 = (ImageView) findViewById(R.id.imgthreesv);
        imageButton = (ImageButton) findViewById(R.id.f7c_piker);
        swbtn = (Switch) findViewById(R.id.switch1);
        lin1 = (LinearLayout) findViewById(R.id.lay_main1);

        toolbar = (Toolbar) findViewById(R.id.toolbar_svimg);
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
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_3);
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
        // Restores the switch from the static flag. The listener runs only if this call changes
        // the checked state, so it must be registered above first.
        swbtn.setChecked(frames);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets both anonymous listeners share one value. It stays null
                // until the wheel reports a change, so pressing Ok without touching the wheel
                // changes nothing.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame7.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Keeps the ARGB value as hex. For example, opaque red 0xFFFF0000
                                // becomes "ffff0000", and with "#" prefixed parseColor turns it
                                // back into the same int.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                if (cslected[0] != null) {
                                    // The layout background only previews the choice;
                                    // colorselected is what genframe paints with.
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
        // Runs on every creation, including one after a configuration change.
        ShowDlog();
    }

    void reuestimg(int reqCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);
    }

    void ShowDlog() {
        String mesg = "1.<b> Upload All(3) Images</b> Recommended " +
                "<br>2.Click on <b>(+)</b> to Add Images " +
                "<br>3.Torn <b>On</b> or <b>Off</b> Frame " +
                "<br>4.Move Bar To Chenge Frame Color" +
                "<br>5.Click on Check <b>✓</b> Buton to save";
        Toaster.sdh(this, mesg, "Guide", "Ok", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A branch runs only for a matching code, a successful result and a non-null intent, so a
        // cancelled pick leaves the view as it was. If decoding fails, getData returns null and
        // setImageBitmap(null) clears the view.
        if (requestCode == TAKE_IMG_1 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            // FIT_XY stretches the image to the view bounds, so the capture in CreatedBmp fills
            // the whole view whatever the image's aspect ratio.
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

    /**
     * Returns the decoded and rotated bitmap, or null when opening, decoding or rotating throws.
     * The stack trace is printed and the user sees no message.
     */
    Bitmap getData(Intent data) {
        Uri selectimg = data.getData();
        Bitmap bitmap = null;
        String filepath[] = {MediaStore.Images.Media.DATA};
        // The DATA column is queried and read, but the value is discarded. The bitmap is decoded
        // from the Uri itself. query() may return null, find no row or lack the column, and the
        // read is then skipped.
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
        // The descriptor is opened read-only, and the decode options come from Elements.sampled
        // with this descriptor and the screen width in pixels. It is closed before rotImg runs,
        // which opens the Uri again as a stream to read Exif.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        return rotImg(img, selectimg);
    }

    /**
     * For a quarter turn the sides swap: a 4000x3000 image tagged ROTATE_90 comes back as
     * 3000x4000.
     */
    Bitmap rotImg(Bitmap bitmap, Uri uri) {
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
        // Only the 90, 180 and 270 cases rotate. Any other orientation value, including mirrored
        // ones, uses the identity matrix and yields an unrotated copy.
        switch(ori){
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
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap1;
    }

    /**
     * Returns a bitmap the size of bmap. The whole area is filled with colorselected, then bmap,
     * shrunk by 20 pixels in each dimension, is drawn at (10,10), which leaves a 10-pixel border.
     * A 300x200 input gets a 280x180 image inside. Both sides must exceed 20, or
     * createScaledBitmap throws.
     */
    Bitmap genframe(Bitmap bmap) {
        Bitmap bitmap = Bitmap.createBitmap(bmap.getWidth(), bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bmap, bmap.getWidth() - 20, bmap.getHeight() - 20, false);
        Paint paint = new Paint();
        paint.setColor(colorselected);
        // Paint's default style is FILL, so drawRect fills the whole rectangle and the stroke
        // width does not change it.
        paint.setStrokeWidth(3);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap1, 10, 10, null);
        return bitmap;
    }

    /**
     * Places view one at the left, view two at the top right and view three below view two. With
     * views of 400x800, 300x400 and 300x400 the result is 700x800, with view two at (400,0) and
     * view three at (400,400). The height comes only from views two and three. The measured sizes
     * must be nonzero, because createBitmap rejects zero.
     */
    Bitmap CreatedBmp() {
        int iv1w = imageView1.getMeasuredWidth();
        int iv1h = imageView1.getMeasuredHeight();
        int iv2w = imageView2.getMeasuredWidth();
        int iv2h = imageView2.getMeasuredHeight();
        int iv3w = imageView3.getMeasuredWidth();
        int iv3h = imageView3.getMeasuredHeight();
        Bitmap bitmap1 = Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2 = Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap3 = Bitmap.createBitmap(iv3w, iv3h, Bitmap.Config.ARGB_8888);
        int width = iv1w + iv2w;
        int hight = iv2h + iv3h;
        Bitmap newBitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        // draw renders the view as shown, with its background and scaled image, into its own
        // bitmap.
        imageView1.draw(canvas1);

        Canvas canvas2 = new Canvas(bitmap2);
        imageView2.draw(canvas2);

        Canvas canvas3 = new Canvas(bitmap3);
        imageView3.draw(canvas3);
        // Framing happens after capture, so each capture is shrunk inside its border and keeps its
        // size in the layout.
        if (frames) {
            bitmap1 = genframe(bitmap1);
            bitmap2 = genframe(bitmap2);
            bitmap3 = genframe(bitmap3);
        }
        Canvas ncvas = new Canvas(newBitmap);

        ncvas.drawBitmap(bitmap1, 0, 0, null);
        ncvas.drawBitmap(bitmap2, imageView1.getWidth(), 0, null);
        ncvas.drawBitmap(bitmap3, imageView1.getWidth(), imageView2.getHeight(), null);
        return newBitmap;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menusave, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not handled here.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                // The bitmap is composed and stored before Temporary is started.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
        }
        return true;
    }
}
