/*
 * Lets the user fill four image slots from the gallery, optionally give each a coloured border,
 * and join them into one 2×2 picture. Tapping a slot starts a gallery pick. The result returns
 * through onActivityResult, where getData decodes it and the slot shows it stretched. The switch
 * and the colour dialog set the static frames flag and colorselected, which CreatedBmp and
 * genframe read when the save item is chosen. The finished bitmap is stored with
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

public class Frame12 extends AppCompatActivity {

    ImageView imageView1,imageView2,imageView3,imageView4;
    ImageButton imageButton;
    Toolbar toolbar;
    /**
     * Request codes for startActivityForResult. onActivityResult matches each one back to its own
     * image view, so the four values must stay distinct.
     */
    int TAKE_IMG_1 = 10;
    int TAKE_IMG_2 = 11;
    int TAKE_IMG_3 = 12;
    int TAKE_IMG_4 = 13;
    Switch swbtn;
    LinearLayout lin1;
    /**
     * Static, so the border choice outlives this activity instance and is read back into the
     * switch on the next onCreate. CreatedBmp frames the tiles only while it is true.
     */
    static Boolean frames = false;
    static String color = null;
    /**
     * White, which matches the picker's initial colour when the user never confirms one.
     */
    private static int colorselected = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame12);
        imageView1 = findViewById(R.id.imgonetw);
        imageView2 = findViewById(R.id.imgtwotw);
        imageView3 = findViewById(R.id.imgthreetw);
        imageView4 = findViewById(R.id.imgfourtw);
        imageButton = findViewById(R.id.f12c_piker);
        toolbar = findViewById(R.id.toolbar_twimg);
        swbtn = findViewById(R.id.switch1);
        lin1 = findViewById(R.id.lay_main1);
        // The toolbar is installed as the action bar first, so the getSupportActionBar calls below
        // configure it.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // Each slot opens the gallery with its own request code, so the picked image lands in the
        // view that was tapped.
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

        swbtn.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Turning borders on also enables the colour button, and turning them off
                        // disables it, so a colour can only be chosen while borders are active.
                        if (isChecked){
                            frames = true;
                            swbtn.setText(getString(R.string.brdron));
                            imageButton.setEnabled(true);
                        }else{
                            frames = false;
                            swbtn.setText(R.string.brdroff);
                            imageButton.setEnabled(false);
                        }
                    }
                }
        );
        // The listener is attached before this call so that restoring a saved true value runs it
        // and updates the label and button. CompoundButton fires only on an actual change, so a
        // false value leaves them as they are.
        swbtn.setChecked(frames);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the anonymous listeners record the chosen colour. It
                // starts as null each time the dialog opens.
                final String cslected[] = {null};
                ColorPickerDialogBuilder
                        .with(Frame12.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                // Keeps the colour as hex digits, for example 0xFF336699 becomes
                                // "ff336699". The Ok handler turns it back into a colour with a
                                // leading '#'.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // If the wheel was not moved during this opening, Ok changes
                                // nothing and the previous colorselected is kept.
                                if (cslected[0] != null){
                                    // The layout background previews the border colour, while
                                    // colorselected is the value genframe actually paints.
                                    lin1.setBackgroundColor(Color.parseColor("#"+cslected[0]));
                                    colorselected = Color.parseColor("#"+cslected[0]);
                                }
                            }
                        })
                        .showAlphaSlider(false)
                        .build()
                        .show();
            }
        });
        // The guide appears on every creation of the activity, including re-creation after a
        // configuration change.
        ShowDlog();


    }

    /**
     * Launches the gallery pick. reqCode comes back unchanged in onActivityResult and decides
     * which slot is filled.
     */
    void reuestimg(int reqCode){
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, leaving the slot unchanged. FIT_XY
        // stretches the image to the view's bounds without keeping its aspect ratio. If getData
        // returns null, setImageBitmap(null) empties the slot.
        if (requestCode == TAKE_IMG_1 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = getData(data);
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
     * Turns the picked URI into a bitmap, returning null if opening or decoding throws. The bitmap
     * itself is read through the URI by getBitmapFromUri.
     */
    Bitmap getData(Intent data){
        Uri selectimg = data.getData();
        String[] filepath = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(selectimg,filepath,null,null,null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filepath[0]);
            // The row is read only if the cursor has a first row and the column exists, since
            // getColumnIndex gives -1 for a missing column. The cursor is closed in every case
            // before decoding starts.
            if (cursor.moveToFirst() && columnIndex >= 0) {
                String picturepath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        Bitmap bitmap = null;
        try {
            // Any exception from opening or decoding is caught and printed, so callers get null
            // rather than a crash.
            bitmap = getBitmapFromUri(selectimg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Decodes sampled down while both sides stay at least the screen's width, and the descriptor
     * is closed once decoding returns.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcdes = getContentResolver().openFileDescriptor(uri,"r");
        FileDescriptor filedes = parcdes.getFileDescriptor();
        Bitmap img = BitmapFactory.decodeFileDescriptor(filedes, null, Elements.sampled(filedes, getResources().getDisplayMetrics().widthPixels));
        parcdes.close();
        return img;
    }

    void ShowDlog(){
        String mesg = "1.<b> Upload All(4) Images</b> Recommended <br>" +
                "2.Click on <b>(+)</b> to Add Images <br>" +
                "3.Torn <b>On</b> or <b>Off</b> Frame <br>" +
                "4.Move Bar To Chenge Frame Color<br>" +
                "5.Click on Check <b>✓</b> Buton to save";
        // Passes the HTML-tagged step list, the title "Guide" and the button text "Ok" to
        // Toaster.sdh.
        Toaster.sdh(this, mesg, "Guide", "Ok", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates the menu that holds the save item. Returning true lets it be shown.
        getMenuInflater().inflate(R.menu.menusave,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        // After the superclass call, every item returns true, including ones not matched below.
        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
            // The composite is built and stored in Elements before Temporary starts, so it is
            // already there when that activity runs.
            case R.id.saveomn:
                Intent inte = new Intent(getApplicationContext(),Temporary.class);
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
        }

        return true;
    }

    /**
     * Returns a bitmap of the same size. The whole area is filled with colorselected, and the
     * source is scaled 20 px smaller on each axis and drawn at (10,10), leaving a 10 px coloured
     * band on every edge. For example, a 400×300 tile is drawn as 380×280. Both sides must exceed
     * 20 px, because createScaledBitmap rejects zero or negative sizes.
     */
    Bitmap genframe(Bitmap bitmap){
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Bitmap finalimg = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth()-20), (bitmap.getHeight()-20), false);

        Paint paint = new Paint();
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);
        Canvas canvas = new Canvas(output);
        canvas.drawRect(0,0,output.getWidth(),output.getHeight(),paint);
        canvas.drawBitmap(finalimg,10,10,null);

        return output;
    }

    /**
     * Renders each slot as it is currently displayed into a bitmap of its measured size, then
     * tiles the four in a 2×2 grid. The views must already be laid out, because createBitmap
     * rejects a zero width or height.
     */
    Bitmap CreatedBmp(){
        int iv1w = imageView1.getMeasuredWidth();
        int iv1h = imageView1.getMeasuredHeight();
        int iv2w = imageView2.getMeasuredWidth();
        int iv2h = imageView2.getMeasuredHeight();
        int iv3w = imageView3.getMeasuredWidth();
        int iv3h = imageView3.getMeasuredHeight();
        int iv4w = imageView4.getMeasuredWidth();
        int iv4h = imageView4.getMeasuredHeight();

        Bitmap bm1 = Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bm2 = Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        Bitmap bm3 = Bitmap.createBitmap(iv3w, iv3h, Bitmap.Config.ARGB_8888);
        Bitmap bm4 = Bitmap.createBitmap(iv4w, iv4h, Bitmap.Config.ARGB_8888);
        // The output size comes from the top row's widths and the left column's heights. With four
        // 400×300 slots it is 800×600.
        int width = iv1w + iv2w;
        int hight = iv1h + iv3h;
        Bitmap newBitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        Canvas cv1 = new Canvas(bm1);
        imageView1.draw(cv1);
        Canvas cv2 = new Canvas(bm2);
        imageView2.draw(cv2);
        Canvas cv3 = new Canvas(bm3);
        imageView3.draw(cv3);
        Canvas cv4 = new Canvas(bm4);
        imageView4.draw(cv4);

        // Framing runs after the views are drawn, so the border replaces each tile's outer 10 px
        // and the tile sizes stay the same.
        if (frames){
            bm1 = genframe(bm1);
            bm2 = genframe(bm2);
            bm3 = genframe(bm3);
            bm4 = genframe(bm4);
        }

        Canvas ncvas = new Canvas(newBitmap);
        // Tiles are placed by view size: slot 2 to the right of slot 1, slot 3 below slot 1, and
        // slot 4 at (slot 3 width, slot 2 height). In the 400×300 example, slot 4 sits at
        // (400,300).
        ncvas.drawBitmap(bm1,0,0,null);
        ncvas.drawBitmap(bm2,imageView1.getWidth(),0,null);
        ncvas.drawBitmap(bm3,0,imageView1.getHeight(),null);
        ncvas.drawBitmap(bm4,imageView3.getWidth(),imageView2.getHeight(),null);
        return newBitmap;
    }

}
