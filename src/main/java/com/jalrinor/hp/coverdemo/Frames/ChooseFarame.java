/*
 * Shows a grid of sixteen collage layout thumbnails under a toolbar with a back arrow, and opens
 * the editing activity for the one tapped. onCreate fills the grid from the ims array through
 * CustomGridADP. The click listener maps each grid position to one FrameN activity, so the array
 * order and the switch cases must stay aligned. The toolbar's home button goes back through
 * onOptionsItemSelected.
 */
package com.jalrinor.hp.coverdemo.Frames;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrinor.hp.coverdemo.CustomGridADP;
import com.jalrinor.hp.coverdemo.R;

public class ChooseFarame extends AppCompatActivity {
    GridView gview;
    Toolbar toolbar;
    /**
     * Thumbnail resource ids in grid order. Index i is the position the click listener receives,
     * so entry i should picture the layout that case i opens.
     */
    int ims[];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_farame);

        gview=(GridView)findViewById(R.id.gview_me);
        toolbar=(Toolbar) findViewById(R.id.toolbar_mergeimg);
        setSupportActionBar(toolbar);
        // The support action bar exists only after setSupportActionBar, so these calls must come
        // after it; before that getSupportActionBar returns null.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Choose Collage");

        // Sixteen entries, matching cases 0 through 15 below. A thumbnail added here also needs a
        // new case, or tapping it falls to default and does nothing.
        ims=new int[]{R.mipmap.ones, R.mipmap.twos, R.mipmap.threes, R.mipmap.fours, R.mipmap.fives, R.mipmap.sixs,
        R.mipmap.sevens, R.mipmap.eights, R.mipmap.nines, R.mipmap.sixteens, R.mipmap.twntees, R.mipmap.org_twlw,
        R.mipmap.org_trteen,R.mipmap.fourteens, R.mipmap.org_fften, R.mipmap.org_thteen};
        CustomGridADP customGridADP=new CustomGridADP(getApplicationContext(),ims,R.layout.images_def);
        gview.setAdapter(customGridADP);
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch uses the position alone, not the id argument or the drawable shown.
                // Position 0 opens Frame1 and position 15 opens Frame16; any other position hits
                // default with no effect.
                switch (position){
                    case 0:{
                        // The intent carries no extras, so which layout was chosen is conveyed
                        // only by which class is started.
                        Intent intent=new Intent(getApplicationContext(), Frame1.class);
                        startActivity(intent);
                        break;
                    }
                    case 1:   {
                        Intent intent=new Intent(getApplicationContext(), Frame2.class);
                        startActivity(intent);
                        break;
                    }
                    case 2:{
                        Intent intent=new Intent(getApplicationContext(), Frame3.class);
                        startActivity(intent);
                        break;
                    }
                    case 3:{
                        Intent intent=new Intent(getApplicationContext(), Frame4.class);
                        startActivity(intent);
                        break;
                    }
                    case 4:{
                        Intent intent=new Intent(getApplicationContext(), Frame5.class);
                        startActivity(intent);
                        break;
                    }
                    case 5:{
                        Intent intent=new Intent(getApplicationContext(), Frame6.class);
                        startActivity(intent);
                        break;
                    }
                    case 6:{
                        Intent intent=new Intent(getApplicationContext(), Frame7.class);
                        startActivity(intent);
                        break;
                    }
                    case 7:{
                        Intent intent=new Intent(getApplicationContext(), Frame8.class);
                        startActivity(intent);
                        break;
                    }
                    case 8:{
                        Intent intent=new Intent(getApplicationContext(), Frame9.class);
                        startActivity(intent);
                        break;
                    }
                    case 9:{
                        Intent intent=new Intent(getApplicationContext(), Frame10.class);
                        startActivity(intent);
                        break;
                    }
                    case 10:{
                        Intent intent=new Intent(getApplicationContext(), Frame11.class);
                        startActivity(intent);
                        break;
                    }
                    case 11:{
                        Intent intent=new Intent(getApplicationContext(), Frame12.class);
                        startActivity(intent);
                        break;
                    }
                    case 12:{
                        Intent intent=new Intent(getApplicationContext(), Frame13.class);
                        startActivity(intent);
                        break;
                    }
                    case 13:{
                        Intent intent=new Intent(getApplicationContext(), Frame14.class);
                        startActivity(intent);
                        break;
                    }
                    case 14:{
                        Intent intent=new Intent(getApplicationContext(), Frame15.class);
                        startActivity(intent);
                        break;
                    }
                    case 15:{
                        Intent intent=new Intent(getApplicationContext(), Frame16.class);
                        startActivity(intent);
                        break;
                    }
                    default:break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true. Only the toolbar's home arrow
        // (android.R.id.home) does anything: it goes back as the system back key would.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return  true;
    }
}
