/*
 * Tests of saving covers under a CoverMaker folder in external storage and browsing those saves.
 * save() picks a platform on HomeActi, saves from Tasks, and takes the saved file's path from the
 * "uri" extra of the intent Tasks starts. HistoryActi lists the root folder. A folder entry opens
 * Finalimage and a picture opens Img_share, each with the item's file URI as the "uri" extra.
 * Every test starts and ends with the root deleted, so listings hold only that test's saves.
 */
package com.jalrinor.hp.coverdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jalrinor.hp.coverdemo.Libs.Elements;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

/** Saved covers: the CoverMaker listing, a platform folder, and opening a saved picture. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * The CoverMaker folder in external storage.
     */
    private File root;

    @Before
    public void setUp() {
        // Granted so that storage access is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test starts with the default flag cleared; the platform button clicked in save()
        // decides the rest.
        Elements.setDefault(false);
        // On a phone the public directories sit in the external storage root; Robolectric keeps
        // them in another temp folder unless told otherwise.
        ShadowEnvironment.setExternalStoragePublicDirectory(
                Environment.getExternalStorageDirectory().toPath());
        // Deleted up front, so listings show only this test's saves.
        root = new File(Environment.getExternalStorageDirectory(), "CoverMaker");
        delete(root);
    }

    @After
    public void tearDown() {
        delete(root);
    }

    /**
     * Deletes depth-first, since a directory must be empty first. listFiles returns null for plain
     * files and missing paths, and failed deletes are ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Picks a platform on the start screen, then saves a picture from Tasks; returns the file. */
    private static File save(int platformButton) {
        // ACTION_MAIN stands for a launch from the launcher, with no picture handed in.
        HomeActi home = Robolectric.buildActivity(HomeActi.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();
        home.findViewById(platformButton).performClick();
        // Drops the activity the platform button started; only the Tasks save matters here.
        shadowOf(home).clearNextStartedActivities();
        Bitmap pic = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        pic.eraseColor(Color.RED);
        Elements.setOrignal(pic);
        Tasks tasks = Robolectric.buildActivity(Tasks.class).setup().get();
        shadowOf(tasks).clickMenuItem(R.id.savetask);
        Intent share = shadowOf(tasks).getNextStartedActivity();
        // The "uri" extra is a file URI, and getPath turns it back into the saved file's path.
        return new File(Uri.parse(share.getStringExtra("uri")).getPath());
    }

    /** Clicks grid item pos and returns the activity it starts (null if none). */
    private static Intent click(Activity activity, GridView grid, int pos) {
        // A fresh item view is made for pos, and the grid's click listener is called with it.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, File file, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The URI text must match exactly what Uri.fromFile gives for the expected file.
        assertEquals(Uri.fromFile(file).toString(), intent.getStringExtra("uri"));
    }

    private static void assertNames(ListAdapter adapter, String... names) {
        // Both count and order must match.
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((File) adapter.getItem(i)).getName());
        }
    }

    @Test
    public void historyListsSavedFoldersAndFilesNewestNameFirst() {
        File pin = save(R.id.pinst);
        save(R.id.tumblr);
        File def = save(R.id.Default);
        // A Pinterest save lands in a Pinterest subfolder, and a Default save lands directly in
        // the root.
        assertEquals(new File(root, "Pinterest"), pin.getParentFile());
        assertEquals(root, def.getParentFile());

        HistoryActi history = Robolectric.buildActivity(HistoryActi.class).setup().get();
        // The listing is in descending name order: lowercase "tumbler" sorts after "Pinterest" in
        // character order, so it comes first.
        assertNames(history.gridView.getAdapter(), "tumbler", "Pinterest", def.getName());
    }

    @Test
    public void folderOpensFinalimageListingNewestNameFirst() throws Exception {
        File saved = save(R.id.pinst);
        File folder = saved.getParentFile();
        // A second picture with a different name goes in the same folder.
        Files.copy(saved.toPath(), new File(folder, "CMK_Pin_20000101_000000.jpg").toPath());
        // A non-picture file is added to test the guard against unsupported files.
        try (FileWriter w = new FileWriter(new File(folder, "notes.txt"))) {
            w.write("not a picture");
        }

        HistoryActi history = Robolectric.buildActivity(HistoryActi.class).setup().get();
        Intent open = click(history, history.gridView, 0);
        assertOpens(Finalimage.class, folder, open);

        Finalimage fin = Robolectric.buildActivity(Finalimage.class, open).setup().get();
        // Descending name order puts lowercase "notes.txt" before the two uppercase-named
        // pictures.
        assertNames(fin.gridView.getAdapter(), "notes.txt", saved.getName(), "CMK_Pin_20000101_000000.jpg");
        // A non-picture starts nothing and only shows a toast.
        assertNull(click(fin, fin.gridView, 0));
        assertEquals("Not A Supported File", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPictureOpensImgShare() {
        File pin = save(R.id.pinst);
        File def = save(R.id.Default);

        HistoryActi history = Robolectric.buildActivity(HistoryActi.class).setup().get();
        // Position 1 is the Default save, after the Pinterest folder.
        Intent open = click(history, history.gridView, 1);
        assertOpens(Img_share.class, def, open);
        Img_share share = Robolectric.buildActivity(Img_share.class, open).setup().get();
        // Img_share's bitmap is expected at 640x360, not the 40x30 size of the picture handed to
        // Tasks.
        assertEquals(640, share.bitmap.getWidth());
        assertEquals(360, share.bitmap.getHeight());

        // Position 0 is the Pinterest folder, and its single file opens Img_share.
        Finalimage fin = Robolectric.buildActivity(Finalimage.class, click(history, history.gridView, 0))
                .setup().get();
        assertOpens(Img_share.class, pin, click(fin, fin.gridView, 0));
    }
}
