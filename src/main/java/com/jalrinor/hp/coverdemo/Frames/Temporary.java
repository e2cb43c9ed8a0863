/*
 * Preview step between a collage frame and editing; the picture is read from Elements once, in
 * onCreate. Done copies the edited picture into the original slot and starts Tasks without
 * finishing, so this preview stays under Tasks. Close finishes and returns to the frame.
 */
package com.jalrinor.hp.coverdemo.Frames;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.jalrinor.hp.coverdemo.R;
import com.jalrinor.hp.coverdemo.Tasks;

/**
 * Shows the collage a frame screen left in Elements; Done makes it the picture to edit and opens
 * Tasks, Close goes back to the frame.
 */
public class Temporary extends AppCompatActivity {
    ImageView preimg;
    ImageButton btnno,btnyes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        preimg=(ImageView) findViewById(R.id.image_preview);
         btnno=(ImageButton) findViewById(R.id.btnclose);
        btnyes=(ImageButton) findViewById(R.id.btndone);
        preimg.setImageBitmap(Elements.getEdited());
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity, so the picture is in place by the time Tasks is
                // created.
                Elements.setOrignal(Elements.getEdited());
                Intent intent=new Intent(getApplicationContext(), Tasks.class);
                startActivity(intent);
            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
