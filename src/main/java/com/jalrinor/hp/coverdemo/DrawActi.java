/*
 * Drawing screen around a MYIMGView. The view is loaded with Elements' edited picture in onCreate,
 * and five buttons act on it. Colour opens a picker seeded from the view's precolor, width steps
 * through a fixed list, eraser flips the view's erasing flag, clear calls clrear, and done reads
 * the view's bitmap back. Elements holds the only state shared with the calling screen, and
 * nothing is written there until done.
 */
package com.jalrinor.hp.coverdemo;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * Finger drawing over Elements.getEdited() in a MYIMGView; done stores the view's picture plus
 * strokes with Elements.setEdited and returns RESULT_OK, back returns RESULT_CANCELED.
 */
public class DrawActi extends AppCompatActivity {
    Toolbar toolbar;
    MYIMGView drawView;
    Button btncolor,btnwidth,btneraser,btnclear,btndone;
    /**
     * The width button steps through these in turn.
     */
    int[] widths={10,20,40,5};
    /**
     * Position in widths of the stroke width in use; starting at 0 makes the first pen 10.
     */
    int widthIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_acti);
        toolbar=(Toolbar)findViewById(R.id.toolbar_draw);
        drawView=(MYIMGView)findViewById(R.id.drawview);
        btncolor=(Button)findViewById(R.id.btncolor);
        btnwidth=(Button)findViewById(R.id.btnwidth);
        btneraser=(Button)findViewById(R.id.btneraser);
        btnclear=(Button)findViewById(R.id.btnclear);
        btndone=(Button)findViewById(R.id.btndone);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        drawView.setImageBitmap(Elements.getEdited());
        // The view's pen starts black with hairline width; this gives it a visible stroke.
        drawView.setColor(Color.RED);
        drawView.setStrokeWidth(widths[widthIndex]);
        btncolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen colour is applied only from the Ok button, so closing the dialog any
                // other way leaves the pen as it was. The alpha slider is hidden.
                ColorPickerDialogBuilder
                        .with(DrawActi.this)
                        .setTitle("Choose Colour")
                        .initialColor(drawView.precolor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(16)
                        .setPositiveButton("Ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                drawView.setColor(selectedColor);
                            }
                        })
                        .showAlphaSlider(false)
                        .build()
                        .show();
            }
        });
        btnwidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modulo wraps the index: from index 3 (width 5), 3+1=4 and 4%4=0, which is
                // width 10 again. Repeated taps give 20, 40, 5, 10, 20 and so on.
                widthIndex=(widthIndex+1)%widths.length;
                drawView.setStrokeWidth(widths[widthIndex]);
                btnwidth.setText("Width "+widths[widthIndex]);
            }
        });
        btneraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new label is read from the view's erasing field after the toggle, so the
                // text follows the view's own state.
                drawView.setEraseing(!drawView.erasing);
                btneraser.setText(drawView.erasing ? "Eraser on" : "Eraser off");
            }
        });
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.clrear();
            }
        });
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view stretches the picture (fitXY); scaling back keeps the picture's own size.
                Bitmap edited=Elements.getEdited();
                // With the 300x200 picture the tests use, the stored result is 300x200 whatever
                // size the view's bitmap has, with filtering on to smooth the resize.
                Elements.setEdited(Bitmap.createScaledBitmap(drawView.getMbitmap(),edited.getWidth(),edited.getHeight(),true));
                // Elements is updated before the result is set, so a caller handling RESULT_OK
                // already finds the new picture there.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed like the back key, so no setResult runs and
        // nothing is written to Elements.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
