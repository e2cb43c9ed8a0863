/*
 * Text screen: the edited picture is shown once in onCreate. Done either rejects blank input with
 * a toast, or draws the text on a copy of the picture, stores the copy in Elements and finishes
 * with RESULT_OK. Nothing is written to Elements unless the text is drawn.
 */
package com.jalrinor.hp.coverdemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.jalrinor.hp.coverdemo.Libs.Toaster;

/**
 * Writes one line of text across the middle of Elements.getEdited() and returns RESULT_OK; back
 * leaves the picture unchanged and returns RESULT_CANCELED.
 */
public class TxtWrite extends AppCompatActivity {
    Toolbar toolbar;
    ImageView imageView;
    EditText editText;
    Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txt_write);
        toolbar=(Toolbar)findViewById(R.id.toolbar_txt);
        imageView=(ImageView)findViewById(R.id.txtimg);
        editText=(EditText)findViewById(R.id.txtinput);
        done=(Button)findViewById(R.id.txtdone);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        imageView.setImageBitmap(Elements.getEdited());
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text=editText.getText().toString();
                // Whitespace-only input counts as empty, so the screen stays open and Elements
                // keeps the same picture. Accepted text is drawn untrimmed, spaces included.
                if (text.trim().isEmpty()){
                    Toaster.to("Enter Text",getApplicationContext());
                    return;
                }
                // A copy, so the original picture, which Edited may still share, stays untouched.
                Bitmap bitmap=Elements.getEdited().copy(Bitmap.Config.ARGB_8888,true);
                Canvas canvas=new Canvas(bitmap);
                Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                // White fill with a black shadow of radius 4, offset 2 px right and 2 px down.
                paint.setShadowLayer(4,2,2,Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                // Text height follows the picture: a 200 px tall picture gives 25 px text.
                paint.setTextSize(bitmap.getHeight()/8f);
                // Centre alignment makes x the middle of the line. Ascent is negative, so the
                // baseline (h - ascent - descent)/2 centres the glyph box vertically: for example,
                // h 200, ascent -23 and descent 6 give 108.5. Nothing wraps, so text wider than
                // the picture is cut at both sides.
                canvas.drawText(text,bitmap.getWidth()/2f,(bitmap.getHeight()-paint.ascent()-paint.descent())/2f,paint);
                Elements.setEdited(bitmap);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
