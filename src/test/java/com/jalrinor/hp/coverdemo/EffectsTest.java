/*
 * Robolectric tests of the effects screen and of the Image_effects filters. Each screen test sets
 * a small patterned picture as the original in Elements, opens Tasks and clicks its effect button,
 * then builds Effects_Acti from the intent Tasks started. A tile click runs its filter in a task
 * whose result arrives only when the main looper idles. The result is then handed back to the same
 * Tasks with the same request intent. The remaining tests call Image_effects directly on 1x1 or
 * small bitmaps and check exact colours or bounds.
 */
package com.jalrinor.hp.coverdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.jalrinor.hp.coverdemo.Libs.Image_effects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * Every effect tile of Effects_Acti. The tests expect each tile to have a preview drawable on
     * opening and to be clickable again after any tile's task ends.
     */
    private static final int[] TILES = {R.id.normal, R.id.blur, R.id.invert, R.id.greyscale,
            R.id.highlight, R.id.boost, R.id.tint, R.id.bright1, R.id.bright2, R.id.contrast1,
            R.id.contrast2, R.id.engrave, R.id.snow, R.id.shading, R.id.reflection, R.id.emboss,
            R.id.sepiatoning};

    /**
     * Used directly, without any activity, by the pixel-level tests.
     */
    private final Image_effects fx = new Image_effects();
    /**
     * The 8x6 picture is set as the original before each test. The invert test compares its pixels
     * with the result, and the back test expects Elements to still hold this same object.
     */
    private Bitmap picture;
    /**
     * Kept by openEffects so that Effects_Acti's result can be delivered to this same Tasks with
     * the request intent that started it.
     */
    private Tasks tasks;
    private Intent effectsIntent;

    @Before
    public void setUp() {
        // AsyncTask's background step runs at once on the calling thread; onPostExecute is posted
        // to the main looper and runs on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Pixel i takes colours[i % 4], so (0,0) is 0xFF102030, (1,0) is 0xFFF0E0D0, and the
        // pattern restarts at (4,0).
        picture = bitmap(8, 6, 0xFF102030, 0xFFF0E0D0, Color.RED, 0xFF406080);
        Elements.setOrignal(picture);
    }

    /** Starts Tasks on the picture, clicks its effect button and builds Effects_Acti from that. */
    private Effects_Acti openEffects() {
        tasks = Robolectric.buildActivity(Tasks.class).setup().get();
        tasks.findViewById(R.id.effect).performClick();
        // The progress bar must already show right after the click, before Effects_Acti has
        // returned anything.
        assertEquals(View.VISIBLE, tasks.progressBar.getVisibility());
        // The intent is popped here and used twice: to build Effects_Acti, and later as the
        // request key in receiveResult.
        effectsIntent = shadowOf(tasks).getNextStartedActivity();
        return Robolectric.buildActivity(Effects_Acti.class, effectsIntent).setup().get();
    }

    /**
     * Fills w*h pixels row by row, cycling through colours, so a single colour gives a solid
     * bitmap. An empty colours array with a non-zero size makes the modulo throw
     * ArithmeticException.
     */
    private static Bitmap bitmap(int w, int h, int... colours) {
        int[] p = new int[w * h];
        for (int i = 0; i < p.length; i++) p[i] = colours[i % colours.length];
        return Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // The stride equals the width, so index y*w+x lines up with the order bitmap() wrote.
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /**
     * Reads only the top-left pixel, which is the whole result for the 1x1 inputs used below.
     */
    private static int px(Bitmap b) {
        return b.getPixel(0, 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invertAppliedAndHandedBackToTasks() {
        Effects_Acti effects = openEffects();
        for (int id : TILES) {
            assertNotNull("preview of tile " + id,
                    ((ImageView) effects.findViewById(id)).getDrawable());
        }
        effects.findViewById(R.id.invert).performClick();
        // Delivers the invert task's result before the done menu item is clicked.
        idle();
        shadowOf(effects).clickMenuItem(R.id.done);

        assertTrue(effects.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(effects).getResultCode());
        int[] in = pixels(picture), out = pixels(Elements.getEdited());
        for (int i = 0; i < in.length; i++) {
            // Keeps alpha and flips the RGB bits. Since & binds tighter than |, 0xFF102030 gives
            // 0xFF000000 | 0x00EFDFCF = 0xFFEFDFCF.
            assertEquals(in[i] & 0xFF000000 | ~in[i] & 0xFFFFFF, out[i]);
        }
        // Acts as Effects_Acti returning to Tasks with its own result intent.
        shadowOf(tasks).receiveResult(effectsIntent, Activity.RESULT_OK,
                shadowOf(effects).getResultIntent());
        // Tasks must show the same Bitmap object that Elements holds as edited.
        assertSame(Elements.getEdited(),
                ((BitmapDrawable) tasks.imageView.getDrawable()).getBitmap());
        assertEquals(View.GONE, tasks.progressBar.getVisibility());
        assertEquals(View.GONE, tasks.textView.getVisibility());
    }

    @Test
    public void backLeavesPictureAndTasksToastsNotApplied() {
        Effects_Acti effects = openEffects();
        effects.findViewById(R.id.invert).performClick();
        idle();
        // The up arrow is expected to cancel, even after the invert has run.
        shadowOf(effects).clickMenuItem(android.R.id.home);

        assertTrue(effects.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(effects).getResultCode());
        // The invert must not reach Elements when the screen is left this way.
        assertSame(picture, Elements.getEdited());
        shadowOf(tasks).receiveResult(effectsIntent, Activity.RESULT_CANCELED, null);
        assertEquals("Effects Not Aplied", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tasks.progressBar.getVisibility());
    }

    @Test
    public void everyTileUnlocksTheTilesWhenItsTaskEnds() {
        Effects_Acti effects = openEffects();
        // All tiles are clicked in turn on one screen, so each click follows the previous filter's
        // completion.
        for (int tile : TILES) {
            effects.findViewById(tile).performClick();
            idle();
            // After each task the busy indicators must be hidden and no tile may be left
            // unclickable.
            assertEquals(View.GONE, effects.progressBar.getVisibility());
            assertEquals(View.GONE, effects.textView.getVisibility());
            for (int id : TILES) {
                assertTrue("tile " + id + " after tile " + tile,
                        effects.findViewById(id).isClickable());
            }
            // The main view must show the current processed bitmap object.
            assertSame(effects.processed,
                    ((BitmapDrawable) effects.main.getDrawable()).getBitmap());
        }
    }

    @Test
    public void invertAndGreyscaleOfKnownColours() {
        // Each channel becomes 255 minus itself: 0x10 to 0xEF, 0x20 to 0xDF, 0x30 to 0xCF.
        assertEquals(0xFFEFDFCF, px(fx.addInvert_Ef(bitmap(1, 1, 0xFF102030))));
        // Alpha 0x80 survives while black turns white, so invert must leave alpha alone.
        assertEquals(0x80FFFFFF, px(fx.addInvert_Ef(bitmap(1, 1, 0x80000000))));
        assertEquals(0xFF000000, px(fx.addInvert_Ef(bitmap(1, 1, Color.WHITE))));
        // Pure red gives 0x4C = 76, green 0x96 = 150 and blue 0x1D = 29. These fit the weights
        // 0.299, 0.587 and 0.114 applied to 255.
        assertEquals(0xFF4C4C4C, px(fx.addGreyscaleEffect(bitmap(1, 1, Color.RED))));
        assertEquals(0xFF969696, px(fx.addGreyscaleEffect(bitmap(1, 1, Color.GREEN))));
        assertEquals(0xFF1D1D1D, px(fx.addGreyscaleEffect(bitmap(1, 1, Color.BLUE))));
        // White must stay white, so the weighted sum reaches 255 without wrapping.
        assertEquals(Color.WHITE, px(fx.addGreyscaleEffect(bitmap(1, 1, Color.WHITE))));
    }

    @Test
    public void brightnessAndContrastMoveTheRightWayAndClamp() {
        // 40 = 0x28 is added per channel: 0x10 to 0x38, 0x20 to 0x48, 0x30 to 0x58.
        assertEquals(0xFF384858, px(fx.addBrightnessEffect(bitmap(1, 1, 0xFF102030), 40)));
        // Subtracting 40: 16 and 32 go negative and clamp to 0, and 48 leaves 8.
        assertEquals(0xFF000008, px(fx.addBrightnessEffect(bitmap(1, 1, 0xFF102030), -40)));
        // 0xF0 + 40 = 280, and every channel clamps at 255.
        assertEquals(Color.WHITE, px(fx.addBrightnessEffect(bitmap(1, 1, 0xFFF0E8E0), 40)));

        // Positive contrast pushes values above the middle up and values below it down. Blue at
        // 128 must not move.
        int up = px(fx.addContrastEffect(bitmap(1, 1, 0xFFC83280), 40.0)); // 200, 50, 128
        assertTrue(Color.red(up) > 200 && Color.green(up) < 50 && Color.blue(up) == 128);
        // Negative contrast pulls both channels toward 128 without crossing it.
        int down = px(fx.addContrastEffect(bitmap(1, 1, 0xFFC83280), -80.0));
        assertTrue(Color.red(down) < 200 && Color.red(down) > 128);
        assertTrue(Color.green(down) > 50 && Color.green(down) < 128);
        // Red 250 overshoots and clamps to 0xFF, green 10 undershoots and clamps to 0, and blue
        // 0x80 stays.
        assertEquals(0xFFFF0080, px(fx.addContrastEffect(bitmap(1, 1, 0xFFFA0A80), 80.0)));
    }

    @Test
    public void effectsLeaveTheirInputUnchanged() {
        // Seven by five pixels give 35 pixels over five colours, one of them half transparent.
        Bitmap src = bitmap(7, 5, 0xFF102030, 0xFFF0E0D0, Color.RED, 0x80406080, Color.WHITE)
                .copy(Bitmap.Config.ARGB_8888, true); // mutable, as the app's thumbnail is
        int[] before = pixels(src);
        Bitmap[] outs = {fx.addblur_Ef(src), fx.addInvert_Ef(src), fx.addGreyscaleEffect(src),
                fx.addSaturationFilter(src, 100), fx.addBoostEffect(src, 2, 30f),
                fx.addTintEffect(src, 100), fx.addBrightnessEffect(src, 80),
                fx.addContrastEffect(src, 80.0), fx.addEngraveEffect(src), fx.addSnowEffect(src),
                fx.addShadingFilter(src, Color.BLUE), fx.addReflection(src),
                fx.addEmbossEffect(src), fx.addSepiaToningEffect(src, 10, 1.5, 0.6, 0.12)};
        // Each of the 14 filters must return a new bitmap.
        for (Bitmap out : outs) assertNotSame(src, out);
        // None of the filters may write into src.
        assertArrayEquals(before, pixels(src));
    }

    @Test
    public void reflectionIsImageGapAndHalfMirrored() {
        Bitmap src = bitmap(6, 9, 0xFF102030);
        Bitmap r = fx.addReflection(src);
        assertEquals(6, r.getWidth());
        // The expected height is 9 image rows plus 4 and 4 more rows, 17 in all.
        assertEquals(9 + 4 + 4, r.getHeight());
        // The first 54 pixels, rows 0 to 8, must equal the source exactly.
        assertTrue(Arrays.equals(pixels(src), Arrays.copyOf(pixels(r), 6 * 9)));
        // Row 9, just below the image, must be fully transparent.
        assertEquals(0, Color.alpha(r.getPixel(0, 9)));
        int first = Color.alpha(r.getPixel(0, 13));
        // Row 13, the first mirrored row, has alpha between 100 and 140. Row 16 must be fainter,
        // so the reflection fades downward.
        assertTrue(first > 100 && first < 140 && Color.alpha(r.getPixel(0, 16)) < first);
    }
}
