/*
 * Lets the user pick four gallery images into a two-by-two grid, optionally draw a coloured border
 * around each one, and merge them into a single bitmap. Tapping an ImageView starts a gallery pick
 * tagged with that view's request code. onActivityResult then decodes the chosen image through
 * getData, getBitmapFromUri and rotImg, and shows it in the matching view. The switch and the
 * colour picker set the static frames flag and colorselected, which CreatedBmp and genframe read
 * when the save menu item is chosen. The composed bitmap is handed to Elements.setEdited before
 * the Temporary activity starts.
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
import android.view.MenuInflater;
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

public class Frame6 extends AppCompatActivity {

    ImageView imageView1, imageView2, imageView3, imageView4;
    /**
     * Each view has its own request code, and onActivityResult routes a result to a view only by
     * this value, so the four codes must stay distinct.
     */
    int  TAKE_IMG_1 = 10, TAKE_IMG_2 = 11, TAKE_IMG_3 = 12, TAKE_IMG_4 = 14;
    Switch swbtn;
    /**
     * Static, so the border on/off state survives recreating this activity within the same process
     * and is restored into the switch at the end of onCreate.
     */
    static Boolean frames = false;
    static String color = null;
    ImageButton imageButton;
    LinearLayout lin1, lin2;
    Toolbar toolbar;
    /**
     * Static border colour that genframe paints with; it changes only when a picked colour is
     * confirmed with Ok.
     */
    private static int colorselected = Color.WHITE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame6);

        imageView1 = (ImageView)findViewById(R.id.imgonesi);
        imageView2 = (ImageView)findViewById(R.id.imgtwosi);
        imageView3 = (ImageView)findViewById(R.id.imgthreesi);
        imageView4 = (ImageView)findViewById(R.id.imgfoursi);
        swbtn = (Switch) findViewById(R.id.switch1);
        imageButton = (ImageButton) findViewById(R.id.f6c_piker);
        lin1 = (LinearLayout)findViewById(R.id.lay_main1);
        lin2 = (LinearLayout)findViewById(R.id.lay_main2);
        toolbar = (Toolbar)findViewById(R.id.toolbar_siimg);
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

        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reuestimg(TAKE_IMG_4);
            }
        });
        // The guide dialog is shown every time the activity is created, including after
        // recreation.
        ShowDlog();
        // The listener keeps three things in step: the static flag, the switch label, and whether
        // the colour button can be pressed.
        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    frames = true;
                    swbtn.setText(getString(R.string.brdron));
                    imageButton.setEnabled(true);
                }
                else
                {
                    frames = false;
                    swbtn.setText(R.string.brdroff);
                    imageButton.setEnabled(false);
                }
            }
        });
        // Because the listener is registered first, restoring the saved value also updates the
        // label and button whenever that value differs from the switch's current state.
        swbtn.setChecked(frames);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the anonymous colour listener write a value that the Ok
                // handler later reads. It stays null if the wheel is never moved, and then Ok
                // changes nothing.
                final String[] cslected = new String[1];
                cslected[0] = null;
                // The picker always opens at white, not at the previously confirmed colour.
                ColorPickerDialogBuilder.with(Frame6.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Handle on color change
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Ok uses the last colour reported by the change listener rather
                                // than selectedColor. For example, 0xFFFF0000 becomes "ffff0000"
                                // and is parsed back from "#ffff0000".
                                if(cslected[0] != null)
                                {
                                    lin1.setBackgroundColor(Color.parseColor("#"+cslected[0]));
                                    lin2.setBackgroundColor(Color.parseColor("#"+cslected[0]));
                                    // Both row layouts and the static border colour get the same
                                    // parsed value, so the preview background matches the frames
                                    // later drawn by genframe.
                                    colorselected = Color.parseColor("#"+cslected[0]);
                                }
                            }
                        })
                        .showAlphaSlider(false).build().show();

            }
        });
    }

    /**
     * Opens the system image picker. reqCode comes back unchanged in onActivityResult and decides
     * which view receives the picture.
     */
    void reuestimg(int reqCode)
    {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);
    }
    void ShowDlog()
    {
        String title = "Guide";
        String mesg = "1.<b> Upload All(4) Images</b> Recommended <br>2.Click on <b>(+)</b> to Add Images <br>3.Torn <b>On</b> or <b>Off</b> Frame <br>4.Move Bar To Chenge Frame Color<br>5.Click on Check <b>✓</b> Buton to save";
        String positive = "Ok";

        Toaster.sdh(Frame6.this, mesg, title, positive, false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick fails the RESULT_OK or null-data test and leaves the view unchanged.
        // FIT_XY stretches the picture over the whole view, so CreatedBmp captures a fully covered
        // quadrant.
        if(requestCode == TAKE_IMG_1 && resultCode == RESULT_OK && data != null)
        {
            Bitmap bitmap = getData(data);
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(bitmap);
        }

        if(requestCode == TAKE_IMG_2 && resultCode == RESULT_OK && data != null)
        {
            Bitmap bitmap = getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(bitmap);
        }
        if(requestCode == TAKE_IMG_3 && resultCode == RESULT_OK && data != null)
        {
            Bitmap bitmap = getData(data);
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView3.setImageBitmap(bitmap);
        }
        if(requestCode == TAKE_IMG_4 && resultCode == RESULT_OK && data != null)
        {
            Bitmap bitmap = getData(data);
            imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView4.setImageBitmap(bitmap);
        }

    }

    Bitmap getData(Intent data)
    {
        Bitmap bm = null;
        Uri selectimg = data.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            int inx = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && inx >= 0) {
                cursor.getString(inx);
            }
            cursor.close();
        }
        // Any failure while opening, decoding or rotating is printed, and null is returned as the
        // bitmap.
        try {
            bm = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }
    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        // Opens the picked content URI read-only. The descriptor is needed because decoding goes
        // through BitmapFactory.decodeFileDescriptor rather than a file path.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        // The decode options come from Elements.sampled, given the same descriptor and the screen
        // width in pixels, which lets it choose how far to downsample large photos.
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        // The descriptor is closed before rotImg reopens the same URI as a stream to read its EXIF
        // data.
        return rotImg(img, selectimg);
    }


    /**
     * Reads the EXIF orientation and rotates by 90, 180 or 270 degrees to match it. Any other
     * orientation value leaves the identity matrix, so the returned bitmap is an unrotated copy.
     */
    Bitmap rotImg(Bitmap bitmap,Uri selctimg)
    {
        ExifInterface exifInterface = null;
        try (InputStream in = getContentResolver().openInputStream(selctimg)) {
            exifInterface = new ExifInterface(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without readable EXIF data the image is left unrotated
        int ori = exifInterface != null
                ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                : ExifInterface.ORIENTATION_UNDEFINED;
        Matrix matrix = new Matrix();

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
        }
        // The matrix is applied while copying, so a 90 or 270 degree turn swaps the dimensions;
        // for example, 400x300 becomes 300x400. The true flag filters pixels during the rotation.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap1;
    }
    /**
     * Returns a bitmap the same size as the input: a rectangle filled with colorselected, with the
     * input shrunk by 20 pixels in each direction drawn on top. Because the size is kept,
     * CreatedBmp's placement offsets still line up.
     */
    Bitmap genframe(Bitmap bmap)
    {
        Bitmap bitmap = Bitmap.createBitmap(bmap.getWidth(),bmap.getHeight(),Bitmap.Config.ARGB_8888);
        // For example, a 500x400 input becomes 480x380 and is drawn at (10,10), leaving a 10 pixel
        // border on every side. Inputs 20 pixels or smaller in either direction give a
        // non-positive size, which createScaledBitmap rejects.
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bmap, bmap.getWidth()-20, bmap.getHeight()-20, false);
        Paint paint = new Paint();
        // colorselected stays white, the picker's initial colour, until a colour is confirmed.
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0,
                0,
                canvas.getWidth(),
                canvas.getHeight(),
                paint);
        canvas.drawBitmap(bitmap1, 10, 10, null);
        return bitmap;
    }

    /**
     * Renders each ImageView into its own bitmap and places the four as quadrants: view 1
     * top-left, view 2 bottom-left, view 3 top-right and view 4 bottom-right. It needs the views
     * to be laid out, because a zero measured size makes Bitmap.createBitmap throw.
     */
    Bitmap CreatedBmp()
    {
        Bitmap cmb1, cmb2, cmb3, cmb4;
        int iv1w = imageView1.getMeasuredWidth(), iv1h = imageView1.getMeasuredHeight();
        int iv2w = imageView2.getMeasuredWidth(), iv2h = imageView2.getMeasuredHeight();
        int iv3w = imageView3.getMeasuredWidth(), iv3h = imageView3.getMeasuredHeight();
        int iv4w = imageView4.getMeasuredWidth(), iv4h = imageView4.getMeasuredHeight();
        cmb1 = Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        cmb2 = Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        cmb3 = Bitmap.createBitmap(iv3w, iv3h, Bitmap.Config.ARGB_8888);
        cmb4 = Bitmap.createBitmap(iv4w, iv4h, Bitmap.Config.ARGB_8888);
        // The width is the left column plus the right column, and the height is the top row plus
        // the bottom row. For example, four 500x400 views give a 1000x800 result.
        int width = iv1w + iv3w, hight = iv1h + iv2h;

        Bitmap newBitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        Canvas cnv1 = new Canvas(cmb1);
        // View.draw captures whatever the view currently shows, so a slot with no picked image
        // still contributes its placeholder content.
        imageView1.draw(cnv1);
        Canvas cnv2 = new Canvas(cmb2);
        imageView2.draw(cnv2);
        Canvas cnv3 = new Canvas(cmb3);
        imageView3.draw(cnv3);
        Canvas cnv4 = new Canvas(cmb4);
        imageView4.draw(cnv4);
        // Frames are applied after capture and reuse the same variables, so the placement code
        // below works the same with or without borders.
        if(frames == true)
        {
            cmb1 = genframe(cmb1);
            cmb2 = genframe(cmb2);
            cmb3 = genframe(cmb3);
            cmb4 = genframe(cmb4);
        }

        // canvas to which the four image bitmaps are drawn
        Canvas ncvas = new Canvas(newBitmap);
        ncvas.drawBitmap(cmb1, 0, 0, null);
        // The offsets use the laid-out sizes from getWidth and getHeight, while the canvas was
        // sized from measured sizes. With the 500x400 example the quadrants start at (0,0),
        // (0,400), (500,0) and (500,400).
        ncvas.drawBitmap(cmb2, 0, imageView1.getHeight(), null);
        ncvas.drawBitmap(cmb3, imageView1.getWidth(), 0, null);
        ncvas.drawBitmap(cmb4, imageView2.getWidth(), imageView3.getHeight(), null);

        return newBitmap;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menusave, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId())
        {


            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(), Temporary.class);
                // The composed bitmap is stored through Elements before Temporary starts, so it is
                // already available when that activity opens.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
            case android.R.id.home:
                // The toolbar's home arrow, enabled in onCreate, behaves like the system back
                // button.
                onBackPressed();
                break;
        }


        // true is returned for every item, including unrecognised ones, so the menu selection is
        // never passed on as unhandled.
        return true;
    }

}
