/*
 * Lets the user fill a six-slot collage from the gallery and save it as one bitmap. Tapping a slot
 * starts a pick request whose code names the slot. onActivityResult then sends the returned URI
 * through getData, getBitmapFromUri and rotImg, which decode, sample and EXIF-rotate it before it
 * is shown stretched to the slot. A switch sets the static frames flag and enables a color picker
 * that sets colorselected and recolors three containers. The save item calls CreatedBmp, which
 * snapshots each slot, borders it through genframe when frames is set, and tiles the six for
 * Elements.setEdited before Temporary starts.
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

public class Frame1 extends AppCompatActivity {
/**
 * Six slots, tiled by CreatedBmp as three columns of two: 1 over 2, 3 over 4, 5 over 6.
 */
ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    /**
     * Request codes, one per slot. They only need to differ from each other so that
     * onActivityResult can tell which slot a pick answers.
     */
    int TAKE_IMG_1 = 10;
    int TAKE_IMG_2 = 11;
    int TAKE_IMG_3 = 12;
    int TAKE_IMG_4 = 14;
    int TAKE_IMG_5 = 15;
    int TAKE_IMG_6 = 16;

    Toolbar toolbar;
    Toaster toaster;
    /**
     * Static, so the border on/off choice lasts across instances of this activity in the same
     * process; onCreate copies it back into the switch.
     */
    static Boolean frames = false;
    ImageButton imageButton;
    static String color = null;
    /**
     * Containers whose background the picker's Ok sets to the chosen color.
     */
    LinearLayout lin1,lin2,lin3;
    /**
     * Border fill color read by genframe. Like frames it is static, and it stays white until the
     * picker's Ok sets it.
     */
    private static int colorselected = Color.WHITE;
    Switch swbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);


        imageView1 = (ImageView) findViewById(R.id.imgone);
        imageView2 = (ImageView) findViewById(R.id.imgtwo);
        imageView3 = (ImageView) findViewById(R.id.imgthree);
        imageView4 = (ImageView) findViewById(R.id.imgfour);
        imageView5 = (ImageView) findViewById(R.id.imgfive);
        imageView6 = (ImageView) findViewById(R.id.imgsix);
        imageButton=(ImageButton)findViewById(R.id.f1c_piker);
        lin1=(LinearLayout)findViewById(R.id.lay_main1);
        lin2=(LinearLayout)findViewById(R.id.lay_main2);
        lin3=(LinearLayout)findViewById(R.id.lay_main3);
        toolbar = (Toolbar) findViewById(R.id.toolbar_simg);
        swbtn = (Switch) findViewById(R.id.switch1);

        setSupportActionBar(toolbar);
        toaster = new Toaster();
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // The guide dialog is shown on every onCreate, including recreation after a configuration
        // change.
        ShowDlog();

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
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_5);

            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reuestimg(TAKE_IMG_6);

            }
        });
        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking turns borders on for the next save and enables the color button.
                // Unchecking disables the button but leaves colorselected and the containers'
                // color as they were.
                if (isChecked) {
                    frames = true;
                    swbtn.setText(getString(R.string.brdron));
                    imageButton.setEnabled(true);
                } else {
                    frames = false;
                    swbtn.setText(getString(R.string.brdroff));
                    imageButton.setEnabled(false);
                }
            }
        });
        // setChecked fires the listener only when the state changes. If frames already matches the
        // switch's initial state, the switch text and button enabling come from the layout
        // instead.
        swbtn.setChecked(frames);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array, so the anonymous listeners can write the color while the
                // local stays final. It stays null until the wheel reports a change.
                final String[] cslected = {null};
                ColorPickerDialogBuilder
                        .with(Frame1.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Hex of the ARGB int: opaque red 0xFFFF0000 gives "ffff0000",
                                // which with "#" becomes an #AARRGGBB string that Color.parseColor
                                // accepts.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Pressing Ok without touching the wheel leaves cslected null, so
                                // nothing is recolored and colorselected keeps its value.
                                if (cslected[0] != null) {

                                    lin1.setBackgroundColor(Color.parseColor("#"+cslected[0]));
                                    lin2.setBackgroundColor(Color.parseColor("#"+cslected[0]));
                                    lin3.setBackgroundColor(Color.parseColor("#"+cslected[0]));
                                    colorselected=Color.parseColor("#"+cslected[0]);


                                }
                            }
                        })
                        .showAlphaSlider(false)
                        .build()
                        .show();
            }
        });
    }
    /**
     * Opens the media store's image picker. reqCode comes back in onActivityResult to say which
     * slot to fill.
     */
    void reuestimg(int reqCode){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);

    }
    void ShowDlog() {
        // The text uses HTML <b> and <br> tags and a check-mark escape. It is passed to
        // Toaster.sdh with a title and a button label.
        String mesg = "1.<b> Upload All(6) Images</b> Recommended <br>" +
                "2.Click on <b>(+)</b> to Add Images <br>"
                + "3.Torn <b>On</b> or <b>Off</b> Frame <br>"
                + "4.Move Bar To Chenge Frame Color<br>"
                + "5.Click on Check <b>\u2713</b> Buton to save";
        Toaster.sdh(Frame1.this, mesg, "Guide", "Ok", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code is tested separately, and since the codes differ at most one branch
        // runs. A cancelled pick or null data leaves the slot unchanged. If decoding fails,
        // getData returns null and setImageBitmap(null) clears that slot.
        if (requestCode == TAKE_IMG_1 && resultCode == RESULT_OK) {
            if (data != null) {
                Bitmap imgB1 = getData(data);
                // FIT_XY stretches the picture to the view's bounds, and that stretched view is
                // what CreatedBmp later captures.
                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView1.setImageBitmap(imgB1);
            }
        }
        if (requestCode == TAKE_IMG_2 && resultCode == RESULT_OK) {
            if (data != null) {
                Bitmap imgB1 = getData(data);
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setImageBitmap(imgB1);
            }
        }
        if (requestCode == TAKE_IMG_3 && resultCode == RESULT_OK) {
            if (data != null) {
                Bitmap imgB1 = getData(data);
                imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView3.setImageBitmap(imgB1);
            }
        }
        if (requestCode == TAKE_IMG_4 && resultCode == RESULT_OK) {
            if (data != null) {
                Bitmap imgB1 = getData(data);
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView4.setImageBitmap(imgB1);
            }
        }
        if (requestCode == TAKE_IMG_5 && resultCode == RESULT_OK) {
            if (data != null) {
                Bitmap imgB1 = getData(data);
                imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView5.setImageBitmap(imgB1);
            }
        }
        if (requestCode == TAKE_IMG_6 && resultCode == RESULT_OK) {
            if (data != null) {
                Bitmap imgB1 = getData(data);
                imageView6.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView6.setImageBitmap(imgB1);
            }
        }
    }
    Bitmap getData(Intent data) {
        Uri selectimg = data.getData();
        String[] filepath = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            // A cursor with no row or no path column is passed over, as is a null one.
            int columnIndex = cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                cursor.getString(columnIndex);
            }
            cursor.close();
        }
        // Any exception while opening, decoding or rotating is caught here and yields null. That
        // includes a null bitmap from decoding reaching rotImg's getWidth call.
        Bitmap yourSelectedImage = null;

        try {
            yourSelectedImage = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yourSelectedImage;
    }
    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException {
        // Read-only descriptor. Decoding uses the options Elements.sampled returns for this
        // descriptor and the screen width in pixels.
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        // The descriptor is closed before rotImg, which opens its own stream on the same URI to
        // read EXIF.
        parcdes.close();
        return rotImg(img, selectimg);
    }
    Bitmap rotImg(Bitmap bitmap, Uri path) {
        // EXIF is read from the picked URI's own content, which a content URI has and a file path
        // does not.
        ExifInterface exifInterface = null;
        try (InputStream in = getContentResolver().openInputStream(path)) {
            exifInterface = new ExifInterface(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without readable EXIF data the image is left unrotated
        int ori = exifInterface != null
                ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                : ExifInterface.ORIENTATION_UNDEFINED;

        Matrix matrix = new Matrix();
        // Only 90, 180 and 270 degree orientations are corrected; every other value leaves the
        // matrix as identity.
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
        // A 400x300 image with ROTATE_90 comes back 300x400; filter=true smooths the resampled
        // pixels.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap1;
    }

    Bitmap CreatedBmp() {
        // Measured sizes are zero until layout has run, and createBitmap throws on a zero width or
        // height. So this works only once the slots are laid out.
        int iv1w = imageView1.getMeasuredWidth();
        int iv1h = imageView1.getMeasuredHeight();
        int iv2w = imageView2.getMeasuredWidth();
        int iv2h = imageView2.getMeasuredHeight();
        int iv3w = imageView3.getMeasuredWidth();
        int iv3h = imageView3.getMeasuredHeight();
        int iv4w = imageView4.getMeasuredWidth();
        int iv4h = imageView4.getMeasuredHeight();
        int iv5w = imageView5.getMeasuredWidth();
        int iv5h = imageView5.getMeasuredHeight();
        int iv6w = imageView6.getMeasuredWidth();
        int iv6h = imageView6.getMeasuredHeight();

        Bitmap bitmap1 = Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2 = Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap3 = Bitmap.createBitmap(iv3w, iv3h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap4 = Bitmap.createBitmap(iv4w, iv4h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap5 = Bitmap.createBitmap(iv5w, iv5h, Bitmap.Config.ARGB_8888);
        Bitmap bitmap6 = Bitmap.createBitmap(iv6w, iv6h, Bitmap.Config.ARGB_8888);
        // The canvas is three columns wide (slots 1, 3, 5) and two rows high (slots 1, 2): six
        // 300x400 slots give 900x800.
        int width = iv1w+iv3w+iv5w;
        int hight = iv1h + iv2h;

        // Each view draws itself, so a snapshot holds whatever the slot shows at that moment: the
        // picked image stretched by FIT_XY, or its content before any pick.
        Canvas canvas1 = new Canvas(bitmap1);
        imageView1.draw(canvas1);
        Canvas canvas2 = new Canvas(bitmap2);
        imageView2.draw(canvas2);
        Canvas canvas3 = new Canvas(bitmap3);
        imageView3.draw(canvas3);
        Canvas canvas4 = new Canvas(bitmap4);
        imageView4.draw(canvas4);
        Canvas canvas5 = new Canvas(bitmap5);
        imageView5.draw(canvas5);
        Canvas canvas6 = new Canvas(bitmap6);
        imageView6.draw(canvas6);

        // genframe returns a new bitmap of the same size as its input, so the tiling offsets below
        // stay valid with borders on.
        if (frames) {
            bitmap1 = genframe(bitmap1);
            bitmap2 = genframe(bitmap2);
            bitmap3 = genframe(bitmap3);
            bitmap4 = genframe(bitmap4);
            bitmap5 = genframe(bitmap5);
            bitmap6 = genframe(bitmap6);

        }
        Bitmap newBitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        Canvas ncvas = new Canvas(newBitmap);
        // Offsets come from the laid-out sizes. Slot 2 sits below slot 1, and slots 3 and 4 start
        // at slot 1's width. Slot 5 starts at slot 1 plus slot 3's width, and slot 6 at slot 2
        // plus slot 4's width, below slot 5.
        ncvas.drawBitmap(bitmap1, 0, 0, null);
        ncvas.drawBitmap(bitmap2, 0, imageView1.getHeight(), null);
        ncvas.drawBitmap(bitmap3, imageView1.getWidth(), 0, null);
        ncvas.drawBitmap(bitmap4, imageView1.getWidth(), imageView3.getHeight(), null);
        ncvas.drawBitmap(bitmap5, imageView1.getWidth()+imageView3.getWidth(), 0, null);
        ncvas.drawBitmap(bitmap6, imageView2.getWidth()+imageView4.getWidth(), imageView5.getHeight(), null);

        return newBitmap;
    }
    Bitmap genframe(Bitmap bmap){
        // Fills a same-size canvas with colorselected, then draws the image shrunk by 20 px each
        // way at (10, 10), leaving a 10 px border. A 300x400 input keeps its size with a 280x380
        // picture inside. Inputs of 20 px or less on a side make createScaledBitmap throw.
        Bitmap bitmap=Bitmap.createBitmap(bmap.getWidth(),bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap1=Bitmap.createScaledBitmap(bmap,(bmap.getWidth()-20),bmap.getHeight()-20,false);
        Paint paint=new Paint();
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);
        Canvas canvas=new Canvas(bitmap);
        canvas.drawRect(0,0,bitmap.getWidth(),bitmap.getHeight(),paint);
        canvas.drawBitmap(bitmap1,10,10,null);
        return bitmap;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // menusave supplies the saveomn item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menusave,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Every item is reported as handled. Home goes back; save builds the composite and stores
        // it through Elements.setEdited before Temporary is started.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.saveomn:
                Intent inte=new Intent(getApplicationContext(),Temporary.class);
                // The composite is taken from the views at the moment of the tap, so it uses the
                // current frames flag and colorselected.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
        }
        return true;
    }
}
