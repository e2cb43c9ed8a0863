/*
 * Tests of HomeActi, Actions and Gallery_Act as the launcher or another app starts them. A
 * platform button on HomeActi writes the platform's name and size to the "MyPrefs" shared
 * preferences and opens Actions. When HomeActi is launched with a shared or viewed picture, a
 * platform button instead loads that picture as the original in Elements, records "Default" with
 * the picture's own size, and opens Tasks. Actions' buttons lead to the gallery, the collage
 * chooser and the history. A bundled picture picked in Default mode goes to Tasks the same way.
 */
package com.jalrinor.hp.coverdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.jalrinor.hp.coverdemo.Frames.ChooseFarame;
import com.jalrinor.hp.coverdemo.Libs.Elements;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Start screen, Actions and the bundled pictures, as the launcher and other apps reach them. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    /**
     * Read back to check what HomeActi and Gallery_Act stored.
     */
    private SharedPreferences prefs;

    @Before
    public void reset() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Elements.setDefault(false);
        // A 1x1 placeholder original, so the 30, 24 and 20 size checks pass only if a new picture
        // was loaded.
        Elements.setOrignal(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Starts HomeActi with the given launch intent, clicks a button, returns the next intent. */
    private Intent click(Intent launch, int buttonId) {
        // The launch intent becomes the activity's own intent, which decides between the two
        // paths.
        HomeActi home = Robolectric.buildActivity(HomeActi.class, launch).setup().get();
        home.findViewById(buttonId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A small PNG, written to a file as another app would hand it over. */
    private static Uri picture(int w, int h) throws Exception {
        // The same file is overwritten on each call, so a second picture replaces the first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void platformButtonStoresItsSizeAndOpensActions() {
        Intent next = click(new Intent(Intent.ACTION_MAIN), R.id.twtr);

        assertEquals(Actions.class.getName(), target(next));
        // The Twitter button is expected to store 1500x500 under HomeActi's key constants.
        assertEquals("Twitter", prefs.getString(HomeActi.Name, null));
        assertEquals(1500, prefs.getInt(HomeActi.wig, 0));
        assertEquals(500, prefs.getInt(HomeActi.Hig, 0));
        assertFalse(Elements.isDefault());

        // Started by its class alone, with no action, the screen still takes a click to Actions.
        assertEquals(Actions.class.getName(), target(click(new Intent(), R.id.fbmob)));
    }

    @Test
    public void actionsControlsStartTheirScreens() {
        Activity actions = Robolectric.buildActivity(Actions.class).setup().get();
        // Parallel arrays: button i must start screens[i].
        int[] ids = {R.id.btn_gallery, R.id.btn_collage, R.id.btn_history};
        Class<?>[] screens = {Gallery_Act.class, ChooseFarame.class, HistoryActi.class};
        for (int i = 0; i < ids.length; i++) {
            actions.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), target(shadowOf(actions).getNextStartedActivity()));
        }
    }

    @Test
    public void sharedOrViewedPictureOpensTasksAtItsOwnSize() throws Exception {
        // A SEND of a 30x20 PNG with EXTRA_STREAM, as a share from another app would arrive.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, picture(30, 20));
        Intent next = click(send, R.id.twtr);
        assertEquals(Tasks.class.getName(), target(next));
        assertEquals(30, Elements.getOrignal().getWidth());
        assertEquals(20, Elements.getOrignal().getHeight());
        // The platform clicked is ignored: the name becomes "Default" and the size is the
        // picture's own.
        assertEquals("Default", prefs.getString("nameKey", null));
        assertEquals(30, prefs.getInt("Wig", 0));
        assertEquals(20, prefs.getInt("Hig", 0));

        // VIEW carries the picture as data rather than as a stream extra, and a different button
        // is clicked to the same effect.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(picture(24, 40), "image/png");
        assertEquals(Tasks.class.getName(), target(click(view, R.id.pinst)));
        assertEquals(24, Elements.getOrignal().getWidth());
        assertEquals("Default", prefs.getString("nameKey", null));
        assertEquals(24, prefs.getInt("Wig", 0));
        assertEquals(40, prefs.getInt("Hig", 0));

        // A SEND with no stream starts nothing and only shows a toast.
        assertNull(click(new Intent(Intent.ACTION_SEND).setType("image/png"), R.id.twtr));
        assertEquals("Coundn't get Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bundledPictureInDefaultModeOpensTasksAtItsSize() {
        // The Default button's intent is reused to build Actions, so Actions sees what HomeActi
        // passed on.
        Intent actionsIntent = click(new Intent(Intent.ACTION_MAIN), R.id.Default);
        Activity actions = Robolectric.buildActivity(Actions.class, actionsIntent).setup().get();
        actions.findViewById(R.id.btn_gallery).performClick();
        Gallery_Act gallery = Robolectric.buildActivity(Gallery_Act.class,
                shadowOf(actions).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = gallery.gridView;
        // Grid position 3 is expected to be russian_dance_tagore_theater.
        int pos = 3;
        grid.performItemClick(grid.getChildAt(pos), pos, grid.getAdapter().getItemId(pos));

        // The same resource is decoded on its own to get the expected size and pixels.
        Bitmap expected = BitmapFactory.decodeResource(gallery.getResources(),
                R.mipmap.russian_dance_tagore_theater);
        assertEquals("Default", prefs.getString("nameKey", null));
        assertEquals(expected.getWidth(), prefs.getInt("Wig", 0));
        assertEquals(expected.getHeight(), prefs.getInt("Hig", 0));

        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Tasks.class.getName(), target(next));
        Tasks tasks = Robolectric.buildActivity(Tasks.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) tasks.imageView.getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so Tasks must show the bundled picture
        // unchanged.
        assertTrue(shown.sameAs(expected));
    }
}
