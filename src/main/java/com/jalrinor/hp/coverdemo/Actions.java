/*
 * Menu screen with a toolbar and three buttons. All three buttons share this activity as their
 * listener. onClick tells them apart by view id and starts one screen for each, with an intent
 * that carries no extras. The toolbar's up arrow is routed through onOptionsItemSelected to the
 * back action.
 */
package com.jalrinor.hp.coverdemo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.jalrinor.hp.coverdemo.Frames.ChooseFarame;

/**
 * Opened from HomeActi after a platform is picked; leads to the bundled pictures, the collage
 * layouts and the saved covers.
 */
public class Actions extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Button btn_gallery;
    Button btn_collage;
    Button btn_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actions);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actions);
        btn_gallery = (Button) findViewById(R.id.btn_gallery);
        btn_collage = (Button) findViewById(R.id.btn_collage);
        btn_history = (Button) findViewById(R.id.btn_history);

        // getSupportActionBar reads the toolbar registered here, so the up-arrow setup below must
        // come after this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setTitleTextColor(Color.WHITE);

        btn_gallery.setOnClickListener(this);
        btn_collage.setOnClickListener(this);
        btn_history.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gallery:
                startActivity(new Intent(getApplicationContext(), Gallery_Act.class));
                break;
            case R.id.btn_collage:
                startActivity(new Intent(getApplicationContext(), ChooseFarame.class));
                break;
            case R.id.btn_history:
                startActivity(new Intent(getApplicationContext(), HistoryActi.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored and true is returned for every item, so only this switch
        // acts on a click. The up arrow (home) behaves as back, which finishes this screen.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
