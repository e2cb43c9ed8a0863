/*
 * Lets the user pick three gallery images into three image views, optionally gives each a colored
 * border, and joins them side by side into one bitmap that is stored through Elements before
 * Temporary is opened. Tapping a view starts a gallery pick with that view's request code, and
 * onActivityResult decodes the returned URI through getData, getBitmapFromUri and rotImg, then
 * shows it stretched. The switch and the color dialog set the static frames flag and
 * colorselected, which CreatedBmp reads when the save item is chosen. Being static, both keep
 * their values across new instances of this activity in the same process.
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

public class Frame5 extends AppCompatActivity {
    ImageView imageView1, imageView2, imageView3;
    ImageButton imageButton;
    Switch swbtn;
    LinearLayout lin1;
    Toolbar toolbar;
    /**
     * Each image view has its own request code so onActivityResult can tell which view a picked
     * image belongs to; the three values must stay distinct.
     */
    int TAKE_IMG_1 = 10,
            TAKE_IMG_2 = 11,
            TAKE_IMG_3 = 12;
    /**
     * Static so the border on/off choice outlives this activity instance; the switch is restored
     * from it in onCreate.
     */
    static Boolean frames = false;
    static String color = null;
    /**
     * Border fill color used by genframe; it stays white until the dialog's OK is pressed after a
     * color was picked.
     */
    private static int colorselected = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame5);
        imageView1 = (ImageView) findViewById(R.id.imgonefv);
        imageView2 = (ImageView) findViewById(R.id.imgtwofv);
        imageView3 = (ImageView) findViewById(R.id.imgthreefv);
        imageButton = (ImageButton) findViewById(R.id.f5c_piker);
        swbtn = (Switch) findViewById(R.id.switch1);
        lin1 = (LinearLayout) findViewById(R.id.lay_main1);

        ////Start setup ToolBar

        toolbar = (Toolbar) findViewById(R.id.toolbar_fvimg);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        //End setup ToolBar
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
        ShowDlog();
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
        // Set after the listener is attached so a restored true value also updates the label and
        // enables the color button; the listener runs only when the checked state actually
        // changes.
        swbtn.setChecked(frames);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the color-changed listener store a value that the OK
                // handler later reads, since locals captured by anonymous classes cannot be
                // reassigned.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame5.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // The ARGB int is kept as hex text, e.g. opaque red 0xFFFF0000
                                // becomes "ffff0000", which Color.parseColor("#ffff0000") turns
                                // back into the same color.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        }).setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // If the wheel was never moved the stored text is still null, so OK leaves
                        // both the preview background and the border color unchanged; the
                        // selectedColor argument is not read.
                        if (cslected[0] != null) {
                            lin1.setBackgroundColor(Color.parseColor("#" + cslected[0]));
                            colorselected = Color.parseColor("#" + cslected[0]);
                        }
                    }
                }).showAlphaSlider(false)
                        .build()
                        .show();
            }
        });
    }

    void ShowDlog() {
        String mesg = "1.<b> Upload All(3) Images</b> Recommended <br>2.Click on <b>(+)</b> to Add" +
                " Images <br>3.Torn <b>On</b> or <b>Off</b> Frame <br>4.Move Bar To Chenge Frame Color" +
                "<br>5.Click on Check <b>✓</b> Buton to save";
        Toaster.sdh(this, mesg, "Guide", "Ok", false);
    }

    /**
     * Snapshots each view at its measured size and places them left to right; the result is as
     * wide as all three together and as tall as the first view, e.g. three 300x400 views give a
     * 900x400 bitmap. Views must already be laid out, since createBitmap rejects a zero width or
     * height.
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
        Bitmap newBitmap = Bitmap.createBitmap(iv1w + iv2w + iv3w, iv1h, Bitmap.Config.ARGB_8888);

        Canvas canvas1 = new Canvas(bitmap1);
        imageView1.draw(canvas1);

        Canvas canvas2 = new Canvas(bitmap2);
        imageView2.draw(canvas2);

        Canvas canvas3 = new Canvas(bitmap3);
        imageView3.draw(canvas3);

        // genframe returns a bitmap of the same size, so the placement offsets below still line
        // up.
        if (frames) {
            bitmap1 = genframe(bitmap1);
            bitmap2 = genframe(bitmap2);
            bitmap3 = genframe(bitmap3);
        }

        Canvas ncvas = new Canvas(newBitmap);
        ncvas.drawBitmap(bitmap1, 0, 0, null);
        // Offsets use the laid-out widths of the earlier views, so the second image starts at x =
        // 300 and the third at 600 in the 300-pixel example.
        ncvas.drawBitmap(bitmap2, imageView1.getWidth(), 0, null);
        ncvas.drawBitmap(bitmap3, imageView1.getWidth() + imageView2.getWidth(), 0, null);

        return newBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the view as it was; a failed decode still passes
        // a null bitmap to the view.
        if (requestCode == TAKE_IMG_1 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
            // FIT_XY stretches the image to the view's bounds, so the snapshot taken in CreatedBmp
            // fills the whole tile.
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
     * The request code returns with the result in onActivityResult and selects which view receives
     * the image.
     */
    void reuestimg(int reqCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);

    }

    /**
     * The bitmap is decoded from the URI itself; any exception while opening, decoding or rotating
     * is printed and the method returns null.
     */
    Bitmap getData(Intent intent) {
        Uri selectimg = intent.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        // query returns null for an unknown URI, and moveToFirst fails on an empty result; both
        // cases skip the lookup here.
        Cursor cursor = getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                cursor.getString(columnIndex);
            }
            cursor.close();
        }
        Bitmap bitmap = null;
        try {
            bitmap = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The descriptor is opened read-only and decoded with options from Elements.sampled, given the
     * screen width in pixels; it is closed before the orientation is applied.
     */
    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        return rotImg(img, selectimg);
    }

    /**
     * Draws the image shrunk by 20 pixels in each direction at offset (10,10) over a filled
     * rectangle, leaving a 10-pixel border in colorselected; e.g. 300x400 becomes a 280x380 image
     * inside a 300x400 bitmap. A width or height of 20 or less gives a non-positive scaled size,
     * which createScaledBitmap rejects.
     */
    Bitmap genframe(Bitmap bmap) {
        Bitmap bitmap = Bitmap.createBitmap(bmap.getWidth(), bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bmap, bmap.getWidth() - 20, bmap.getHeight() - 20, false);
        Paint paint = new Paint();
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);
        Canvas canvas = new Canvas(bitmap);
        // Fills the whole bitmap with the border color, white until a color is picked.
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap1, 10, 10, null);

        return bitmap;
    }

    /**
     * Returns a copy of the bitmap turned to match the image's EXIF orientation tag.
     */
    Bitmap rotImg(Bitmap bitmap, Uri uri) {
        // EXIF is read from the content behind the URI, not from its text as a file path.
        ExifInterface exifInterface = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            exifInterface = new ExifInterface(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without readable EXIF data the image is kept unrotated
        int ori = exifInterface != null
                ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                : ExifInterface.ORIENTATION_UNDEFINED;
        Matrix matrix = new Matrix();
        // Only 90, 180 and 270 degree orientations are handled; every other value, including
        // undefined, keeps the identity matrix and the image unchanged.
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
        // The matrix is applied with filtering; for 90 and 270 degrees width and height swap, e.g.
        // 400x300 becomes 300x400.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menusave, menu);
        return true;
    }

    /**
     * Up navigation behaves like Back. For save, the combined bitmap is built and stored through
     * Elements before Temporary is started, so it is already set when that activity starts; true
     * is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
        }
        return true;
    }
}
