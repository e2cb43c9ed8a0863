/*
 * Lets the user fill five image slots from the gallery, optionally frame each one in a chosen
 * colour, and merge them into one bitmap. onCreate wires each ImageView click to reuestimg with
 * its own request code, and onActivityResult decodes the picked image through getData and
 * getBitmapFromUri into the matching slot. The switch sets the static frames flag and the colour
 * dialog sets the static colorselected; CreatedBmp and genframe read both later. The save menu
 * item calls CreatedBmp, which draws each view into a bitmap, frames it if asked and tiles the
 * five into the composite handed to Elements before Temporary starts.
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

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class Frame4 extends AppCompatActivity
{

    /**
     * Request codes, one per slot; onActivityResult compares the returned code against each of
     * them to pick the ImageView to fill, so they must stay distinct.
     */
    int TAKE_IMG_1 = 10;
    int TAKE_IMG_2 = 11;
    int TAKE_IMG_3= 12;
    int TAKE_IMG_4= 14;
    int TAKE_IMG_5= 15;


    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    ImageButton imageButton;

    Switch swbtn;
    Toolbar toolbar;

    /**
     * Static, so the border choice outlives this activity instance and is restored into the switch
     * by setChecked in onCreate.
     */
    static Boolean frames=false;
    static String color=null;
    /**
     * Border fill colour used by genframe; static like frames, so a colour picked earlier still
     * applies when the activity is opened again.
     */
    private static int colorselected=Color.WHITE;
    LinearLayout lin1,lin2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame4);

        imageView1 =(ImageView)findViewById(R.id.imgonefr);
        imageView2 =(ImageView)findViewById(R.id.imgtwofr);
        imageView3 =(ImageView)findViewById(R.id.imgthreefr);
        imageView4 =(ImageView)findViewById(R.id.imgfourfr);
        imageView5 =(ImageView)findViewById(R.id.imgfivefr);
        swbtn=(Switch)findViewById(R.id.switch1);
        imageButton=(ImageButton)findViewById(R.id.f4c_piker);
        lin1=(LinearLayout)findViewById(R.id.lay_main1);
        lin2=(LinearLayout)findViewById(R.id.lay_main2);

        // Shows the guide before the toolbar is set up, so it appears each time the activity is
        // created.
        ShowDlog();
        toolbar=(Toolbar) findViewById(R.id.toolbar_frimg);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Upload Images");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);


        imageView1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reuestimg(TAKE_IMG_1);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reuestimg(TAKE_IMG_2);
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reuestimg(TAKE_IMG_3);
            }
        });

        imageView4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reuestimg(TAKE_IMG_4);
            }
        });

        imageView5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reuestimg(TAKE_IMG_5);
            }
        });

        // Keeps frames, the switch text and the colour button's enabled state in step; the picker
        // is only usable while borders are on.
        swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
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
        // Restores the saved flag; if the switch is already in that state no callback fires, so
        // its text and the button keep whatever the layout gave them.
        swbtn.setChecked(frames);

        imageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // One-element array so the anonymous listeners below can write the last colour
                // reported while the dialog is open.
                final String cslected[] = {null};
                ColorPickerDialogBuilder
                        .with(Frame4.this)
                        .setTitle("Choose BorderColor")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor)
                            {
                                // Integer.toHexString keeps the alpha byte, so an opaque teal
                                // gives ff3366cc and the later "#ff3366cc" parses as ARGB.
                                cslected[0] = Integer.toHexString(selectedColor);
                            }
                        })
                        .setPositiveButton("Ok", new ColorPickerClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors)
                            {
                                // Only a colour reported by the change listener is applied;
                                // pressing Ok without moving the wheel leaves both backgrounds and
                                // colorselected unchanged, and the selectedColor argument is not
                                // read.
                                if (cslected[0] != null)
                                {
                                    lin1.setBackgroundColor(Color.parseColor("#" + cslected[0]));
                                    lin2.setBackgroundColor(Color.parseColor("#" + cslected[0]));

                                    colorselected = Color.parseColor("#" + cslected[0]);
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
     * The views must already be laid out: a zero measured width or height makes
     * Bitmap.createBitmap throw, so this is only reached from the save menu item.
     */
    Bitmap CreatedBmp()
    {
        int iv1w=imageView1.getMeasuredWidth();
        int iv1h=imageView1.getMeasuredHeight();
        int iv2w=imageView2.getMeasuredWidth();
        int iv2h=imageView2.getMeasuredHeight();
        int iv3w=imageView3.getMeasuredWidth();
        int iv3h=imageView3.getMeasuredHeight();
        int iv4w=imageView4.getMeasuredWidth();
        int iv4h=imageView4.getMeasuredHeight();
        int iv5w=imageView5.getMeasuredWidth();
        int iv5h=imageView5.getMeasuredHeight();


        Bitmap bitemp1=Bitmap.createBitmap(iv1w, iv1h, Bitmap.Config.ARGB_8888);
        Bitmap bitemp2=Bitmap.createBitmap(iv2w, iv2h, Bitmap.Config.ARGB_8888);
        Bitmap bitemp3=Bitmap.createBitmap(iv3w, iv3h, Bitmap.Config.ARGB_8888);
        Bitmap bitemp4=Bitmap.createBitmap(iv4w, iv4h, Bitmap.Config.ARGB_8888);
        Bitmap bitemp5=Bitmap.createBitmap(iv5w, iv5h, Bitmap.Config.ARGB_8888);

        // The canvas is the left column of views 1 to 3 stacked, plus the width of view 4. With
        // views 1 to 3 at 300x200 each and view 4 at 300 wide, the result is 600x600.
        int width=iv1w+iv4w;
        int hight=iv1h+iv2h+iv3h;
        Bitmap bitg=Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);

        Canvas cnvs1=new Canvas(bitemp1);
        // Draws each view as currently displayed, including its FIT_XY scaled image, into a bitmap
        // of exactly its measured size.
        imageView1.draw(cnvs1);

        Canvas cnvs2 =new Canvas(bitemp2);
        imageView2.draw(cnvs2);

        Canvas cnvs3 =new Canvas(bitemp3);
        imageView3.draw(cnvs3);

        Canvas cnvs4 =new Canvas(bitemp4);
        imageView4.draw(cnvs4);

        Canvas cnvs5 =new Canvas(bitemp5);
        imageView5.draw(cnvs5);


        // Framing runs on the per-slot bitmaps before tiling, so each cell keeps its size and gets
        // its own border.
        if(frames)
        {
            bitemp1=genframe(bitemp1);
            bitemp2=genframe(bitemp2);
            bitemp3=genframe(bitemp3);
            bitemp4=genframe(bitemp4);
            bitemp5=genframe(bitemp5);
        }

        Canvas ncvas=new Canvas(bitg);
        ncvas.drawBitmap(bitemp1, 0f, 0f, null);
        // Offsets use the laid-out sizes from getWidth and getHeight, which match the measured
        // sizes once layout has run. In the 300x200 example, view 2 starts at y 200 and view 3 at
        // y 400.
        ncvas.drawBitmap(bitemp2, 0f, imageView1.getHeight(), null);
        ncvas.drawBitmap(bitemp3, 0f, imageView1.getHeight()+imageView2.getHeight(), null);
        ncvas.drawBitmap(bitemp4, imageView1.getWidth(), 0f, null);
        // View 5 is placed beside the column at x equal to view 3's width and just below view 4;
        // with view 4 at 300x300 it lands at (300, 300).
        ncvas.drawBitmap(bitemp5, imageView3.getWidth(), imageView4.getHeight(), null);

        return bitg;
    }

    /**
     * Builds the numbered usage guide, marked up with HTML bold and line-break tags and a check
     * mark character, and passes it to Toaster.sdh with the title and button text.
     */
    void ShowDlog()
    {
        String mesg="1.<b> Upload All(5) Images</b> Recommended <br>"+
                "2.Click on <b>(+)</b> to Add Images <br>"+
                "3.Torn <b>On</b> or <b>Off</b> Frame <br>"+
                "4.Move Bar To Chenge Frame Color<br>"+
                "5.Click on Check <b>\u2713</b> Buton to save";

        Toaster.sdh(this,mesg,"Guide","Ok",false);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menusave, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for every item, handled or not. Home behaves like the back key.
        super.onOptionsItemSelected(item);
        switch (item.getItemId())
        {
            case android.R.id.home:
                Frame4.this.onBackPressed();
                break;
            case R.id.saveomn:
                Intent inte=new Intent(getApplicationContext(), Temporary.class);
                // The composite is built and handed to Elements before Temporary starts, so it is
                // ready when that activity opens.
                Elements.setEdited(CreatedBmp());
                startActivity(inte);
                break;
        }
        return true;
    }


    //Request For Image
    void reuestimg(int reqCode)
    {
        // Opens the gallery picker over external images; the request code comes back in
        // onActivityResult to name the slot.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, reqCode);
    }


    //Get bitmap Img
    Bitmap getData(Intent intent)
    {
        Uri selectimg=intent.getData();
        // Queries the DATA column of the picked item and reads the first row if that column
        // exists. The bitmap itself comes from getBitmapFromUri, so decoding does not depend on
        // this column.
        String[] filepath={MediaStore.Images.ImageColumns.DATA};

        Cursor cursor=getContentResolver().query(selectimg, filepath, null, null, null);
        if (cursor != null) {
            int columnIndex=cursor.getColumnIndex(filepath[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                cursor.getString(columnIndex);
            }
            cursor.close();
        }

        // Any decode failure is printed and null is returned, which clears the target ImageView in
        // onActivityResult.
        Bitmap bitmap = null;
        try
        {
            bitmap=getBitmapFromUri(selectimg);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }
    private Bitmap getBitmapFromUri(Uri selectimg) throws IOException
    {
        // Decodes straight from a read-only descriptor. The BitmapFactory options come from
        // Elements.sampled, given the descriptor and the screen width in pixels, and the
        // descriptor is closed once decoding returns.
        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectimg, "r");
        FileDescriptor fileDescriptor=parcelFileDescriptor.getFileDescriptor();
        Bitmap img=BitmapFactory.decodeFileDescriptor(fileDescriptor, null, Elements.sampled(fileDescriptor, getResources().getDisplayMetrics().widthPixels));
        parcelFileDescriptor.close();

        return img;
    }


    /**
     * Makes a same-size bitmap filled with colorselected, since Paint's default fill style makes
     * drawRect fill the whole area. The image is shrunk by 20 px each way and drawn at (10, 10),
     * leaving a 10 px border on every side. For example, 300x200 becomes a 280x180 image inside
     * it. Inputs must exceed 20 px in each dimension, or createScaledBitmap gets a size of zero or
     * less.
     */
    Bitmap genframe(Bitmap bmap)
    {
        Bitmap borderBitmap = Bitmap.createBitmap(bmap.getWidth(), bmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bmap, bmap.getWidth()-20, bmap.getHeight()-20, false);

        Paint paint = new Paint();
        // colorselected starts white, the dialog's initial colour, when the user never picks one.
        paint.setColor(colorselected);
        paint.setStrokeWidth(3);

        Canvas canvas = new Canvas(borderBitmap);
        canvas.drawRect(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap1, 10, 10, null);
        return borderBitmap;
    }

    /**
     * Reads the EXIF orientation from the file at the URI's string form and rotates by 90 or 180
     * degrees. Any other value leaves the identity matrix, giving an unrotated copy. A 90-degree
     * turn swaps the sides, so a 400x300 bitmap comes back 300x400, and filtering is on to smooth
     * the resample.
     */
    Bitmap rotImg(Bitmap bitmap, Uri uri)
    {
        File file=new File(String.valueOf(uri));
        ExifInterface exifInterface = null;
        try
        {
            exifInterface = new ExifInterface(file.getAbsolutePath());

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        int orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix=new Matrix();
        switch (orientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);

        }
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Each block needs the matching code, RESULT_OK and a non-null intent, so a cancelled pick
        // leaves its slot unchanged. FIT_XY stretches the image to fill the view, so CreatedBmp's
        // tiles have no empty margins.
        if(requestCode==TAKE_IMG_1 && resultCode==RESULT_OK && data!=null)
        {
            Bitmap bitmap=getData(data);
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setImageBitmap(bitmap);
        }

        if(requestCode==TAKE_IMG_2 && resultCode==RESULT_OK && data!=null)
        {
            Bitmap bitmap=getData(data);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageBitmap(bitmap);
        }

        if(requestCode==TAKE_IMG_3 && resultCode==RESULT_OK && data!=null)
        {
            Bitmap bitmap=getData(data);
            imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView3.setImageBitmap(bitmap);
        }

        if(requestCode==TAKE_IMG_4 && resultCode==RESULT_OK && data!=null)
        {
            Bitmap bitmap=getData(data);
            imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView4.setImageBitmap(bitmap);
        }

        if(requestCode==TAKE_IMG_5 && resultCode==RESULT_OK && data!=null)
        {
            Bitmap bitmap=getData(data);
            imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView5.setImageBitmap(bitmap);
        }


    }

}
