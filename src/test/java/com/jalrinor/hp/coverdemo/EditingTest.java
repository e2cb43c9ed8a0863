/*
 * Robolectric tests that walk the editing screens as a user would. Each test picks a platform on
 * HomeActi, puts a 300x200 solid blue picture into Elements as the original and builds Tasks. It
 * then follows the intents Tasks starts into TxtWrite, DrawActi or Img_share and hands results
 * back with receiveResult. The screens share Elements' static pictures, Img_share.imageURI and the
 * CoverMaker folder, so reset clears them before each test and clean removes the folder
 * afterwards. Pinch sends hand-built two-finger touch events.
 */
package com.jalrinor.hp.coverdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalrinor.hp.coverdemo.Libs.Elements;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** Editing: text, drawing, preview scale, saving at the platform's size, and the saved picture's screen. */
@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    /**
     * Folder the save item writes into: the Default platform saves directly here, Twitter into a
     * Twitter subfolder.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "CoverMaker");
    private Bitmap original;

    @Before
    public void reset() {
        delete(folder);
        // Static state set here would otherwise carry from one test into the next.
        Elements.setDefault(false);
        Img_share.imageURI = null;
        // A solid blue picture makes any changed pixel easy to detect, and its 300x200 size is
        // what edited pictures must come back as.
        original = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.BLUE);
    }

    @After
    public void clean() {
        delete(folder);
    }

    /** As the app starts: a platform button on HomeActi (launcher intent), a picture in Elements, then Tasks. */
    private Tasks startTasks(int platformButton) {
        HomeActi home = Robolectric.buildActivity(HomeActi.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The platform button is clicked first, since the platform picked decides the saved size,
        // folder and file prefix. The original is set before Tasks is built because setup runs
        // onCreate.
        home.findViewById(platformButton).performClick();
        Elements.setOrignal(original);
        return Robolectric.buildActivity(Tasks.class).setup().get();
    }

    private static Bitmap shown(ImageView v) {
        // Works only while the view holds a BitmapDrawable. Callers use assertSame on the result,
        // so they check the very object, not equal pixels.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void textIsWrittenAcrossTheMiddleAndShownInTasks() {
        Tasks tasks = startTasks(R.id.twtr);
        tasks.findViewById(R.id.write).performClick();
        Intent started = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TxtWrite.class.getName(), started.getComponent().getClassName());
        TxtWrite write = Robolectric.buildActivity(TxtWrite.class, started).setup().get();

        // Blank field first: the toast appears, the screen stays open, and the edited picture is
        // still the original object.
        write.findViewById(R.id.txtdone).performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        assertSame(original, Elements.getEdited());

        ((EditText) write.findViewById(R.id.txtinput)).setText("WWWWW");
        write.findViewById(R.id.txtdone).performClick();
        assertTrue(write.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        Bitmap edited = Elements.getEdited();
        assertEquals(300, edited.getWidth());
        // The middle pixel (150,100) is expected to be covered by text and the corner (5,5) not.
        // The original itself stays blue because TxtWrite drew on a copy.
        assertNotEquals(Color.BLUE, edited.getPixel(150, 100));
        assertEquals(Color.BLUE, edited.getPixel(5, 5));
        assertEquals(Color.BLUE, original.getPixel(150, 100));

        // receiveResult delivers the result to Tasks as the system would. RESULT_OK must show the
        // edited bitmap itself, and RESULT_CANCELED must show a toast.
        shadowOf(tasks).receiveResult(started, Activity.RESULT_OK, null);
        assertSame(edited, shown(tasks.imageView));
        shadowOf(tasks).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("Text Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void strokeIsDrawnInThePenColour() {
        Tasks tasks = startTasks(R.id.twtr);
        tasks.findViewById(R.id.draw).performClick();
        Intent started = shadowOf(tasks).getNextStartedActivity();
        // visible() attaches the window, and idling the main looper runs layout, so the view has a
        // non-zero size for the touch coordinates.
        DrawActi draw = Robolectric.buildActivity(DrawActi.class, started).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        MYIMGView view = draw.drawView;
        int w = view.getWidth(), h = view.getHeight();
        assertTrue(w > 0 && h > 0);
        long t = SystemClock.uptimeMillis();
        // A horizontal stroke at mid height from one quarter to three quarters of the width.
        // Mapped back to the 300x200 picture, it passes through (150,100) but not through
        // (150,20).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4f, h / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2f, h / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 3 * w / 4f, h / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 3 * w / 4f, h / 2f, 0));

        draw.findViewById(R.id.btndone).performClick();
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        Bitmap edited = Elements.getEdited();
        assertEquals(300, edited.getWidth());
        assertEquals(200, edited.getHeight());
        int onStroke = edited.getPixel(150, 100);
        // The pen starts red, and the loose bounds leave room for smoothing from the resize.
        assertTrue(Color.red(onStroke) > 200 && Color.blue(onStroke) < 60);
        assertEquals(Color.BLUE, edited.getPixel(150, 20));

        shadowOf(tasks).receiveResult(started, Activity.RESULT_OK, null);
        assertSame(edited, shown(tasks.imageView));
        shadowOf(tasks).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("Drawing Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scaleItemTogglesThePreview() {
        Tasks tasks = startTasks(R.id.twtr);
        // The preview starts as CENTER_INSIDE, and each click on the scale item flips it between
        // CENTER_INSIDE and FIT_XY.
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, tasks.imageView.getScaleType());
        shadowOf(tasks).clickMenuItem(R.id.scale);
        assertEquals(ImageView.ScaleType.FIT_XY, tasks.imageView.getScaleType());
        shadowOf(tasks).clickMenuItem(R.id.scale);
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, tasks.imageView.getScaleType());
    }

    /** Saves through the save item and checks the one file written in dir and the Img_share intent. */
    private File saveAndCheck(Tasks tasks, File dir, String prefix, int w, int h) throws Exception {
        // One click on the save item both writes the file and starts Img_share with its uri, which
        // are checked below.
        shadowOf(tasks).clickMenuItem(R.id.savetask);
        // Only plain files are counted, so the Twitter subfolder left by an earlier save does not
        // count when Default saves into CoverMaker itself.
        File[] files = dir.listFiles(File::isFile);
        assertEquals(1, files.length);
        File file = files[0];
        // The name must be the prefix, an underscore, eight digits, an underscore, six digits and
        // .jpg. The file name is the failure message.
        assertTrue(file.getName(), file.getName().matches(prefix + "_\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(w, saved.getWidth());
        assertEquals(h, saved.getHeight());
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(Img_share.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(file).toString(), next.getStringExtra("uri"));
        return file;
    }

    @Test
    public void saveWritesThePlatformSizeIntoItsFolder() throws Exception {
        saveAndCheck(startTasks(R.id.twtr), new File(folder, "Twitter"), "CMK_Twi", 1500, 500);
        // Both saves run in one test: the Twitter save must be 1500x500 and the Default one
        // 640x360, whatever the 300x200 source.
        saveAndCheck(startTasks(R.id.Default), folder, "CMK_Def", 640, 360);
    }

    @Test
    public void savedPictureCanBeSharedZoomedAndEditedAgain() throws Exception {
        Tasks tasks = startTasks(R.id.twtr);
        File file = saveAndCheck(tasks, new File(folder, "Twitter"), "CMK_Twi", 1500, 500);
        // The intent is rebuilt here with the same uri string the save item put in its extra.
        Intent next = new Intent(tasks, Img_share.class).putExtra("uri", Uri.fromFile(file).toString());
        Img_share share = Robolectric.buildActivity(Img_share.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(share).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ImageZoomView zoom = share.imageView;
        View root = share.getWindow().getDecorView();
        int[] at = new int[2];
        zoom.getLocationInWindow(at);
        // Centre of the zoom view in window coordinates, because Pinch dispatches to the decor
        // view rather than to the zoom view.
        float cx = at[0] + zoom.getWidth() / 2f, cy = at[1] + zoom.getHeight() / 2f;
        Pinch pinch = new Pinch(root, cx, cy, 100);
        pinch.spread(150); // past the detector's slop: the gesture begins
        // Going from a half-spread of 150 to 300 doubles the finger distance, so the scale goes
        // from 1 to about 2.
        pinch.spread(300);
        assertEquals(2f, zoom.getScaleX(), 0.05f);
        assertEquals(zoom.getScaleX(), zoom.getScaleY(), 0f);
        // A spread to 4000 would ask for about 26x (2*4000/300), and the test expects the scale to
        // stop at 6.
        pinch.spread(4000);
        assertEquals(6f, zoom.getScaleX(), 0f);
        // From 6, a spread back to 300 shrinks the distance by 300/4000, which asks for 0.45; the
        // view clamps that up to 1.
        pinch.spread(300);
        assertEquals(1f, zoom.getScaleX(), 0f);
        // Spreading again from the floor grows the scale, so the clamp at 1 does not lock the
        // view.
        pinch.spread(600);
        assertTrue(zoom.getScaleX() > 1f);
        pinch.end();
        share.findViewById(R.id.btnrestore).performClick();
        assertEquals(1f, zoom.getScaleX(), 0f);
        assertEquals(1f, zoom.getScaleY(), 0f);

        shadowOf(share).clickMenuItem(R.id.move_edit);
        assertTrue(share.isFinishing());
        // move_edit must finish Img_share and make the saved 1500x500 picture the original before
        // starting Tasks.
        assertEquals(1500, Elements.getOrignal().getWidth());
        assertEquals(500, Elements.getOrignal().getHeight());
        Intent edit = shadowOf(share).getNextStartedActivity();
        assertEquals(Tasks.class.getName(), edit.getComponent().getClassName());
        Tasks again = Robolectric.buildActivity(Tasks.class, edit).setup().get();
        assertSame(Elements.getOrignal(), shown(again.imageView));
    }

    /** Two fingers on a horizontal line through (cx, cy), sent to the window's root view. */
    private static class Pinch {
        final View root;
        final float cx, cy;
        final long down = SystemClock.uptimeMillis();
        float half;

        Pinch(View root, float cx, float cy, float half) {
            this.root = root;
            this.cx = cx;
            this.cy = cy;
            this.half = half;
            send(MotionEvent.ACTION_DOWN, 1);
            // The second finger is pointer index 1, encoded into the action with
            // ACTION_POINTER_INDEX_SHIFT, and the event carries both pointers.
            send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2);
        }

        void spread(float newHalf) {
            half = newHalf;
            send(MotionEvent.ACTION_MOVE, 2);
        }

        void end() {
            // The second finger lifts first, in an event that still lists both pointers. The final
            // ACTION_UP lists only the first finger.
            send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2);
            send(MotionEvent.ACTION_UP, 1);
        }

        private void send(int action, int count) {
            MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                props[i] = new MotionEvent.PointerProperties();
                props[i].id = i;
                props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[i] = new MotionEvent.PointerCoords();
                // Finger 0 sits at cx - half and finger 1 at cx + half, so the finger distance is
                // 2*half: for example, 200 px for half 100.
                coords[i].x = i == 0 ? cx - half : cx + half;
                coords[i].y = cy;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            // Meta and button state 0, precision 1 on both axes, device 0, no edge flags,
            // touch-screen source and no flags.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords,
                    0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Children are deleted first because File.delete fails on a folder that is not empty.
     * listFiles gives null for a plain or missing file, which ends the recursion.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
