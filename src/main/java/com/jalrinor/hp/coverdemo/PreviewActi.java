package com.jalrinor.hp.coverdemo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Finds its image and two buttons but attaches no behaviour to them.
 */
public class PreviewActi extends AppCompatActivity {
    ImageView preimg;
    ImageButton btnno,btnyes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        preimg=(ImageView) findViewById(R.id.image_preview);
         btnno=(ImageButton) findViewById(R.id.btnclose);
        btnyes=(ImageButton) findViewById(R.id.btndone);
    }
}
