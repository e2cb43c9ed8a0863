package com.jalrinor.hp.coverdemo.Frames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;

import com.flask.colorpicker.ColorPickerView;
import com.jalrinor.hp.coverdemo.Libs.Elements;
import com.jalrinor.hp.coverdemo.R;
import com.jalrinor.hp.coverdemo.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Collage jobs: choose a layout, fill its slots from the gallery, border it, save, preview, edit. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    /**
     * Frame1's slot ids in panel order; slot i is given photo i.
     */
    static final int[] SLOTS = {R.id.imgone, R.id.imgtwo, R.id.imgthree, R.id.imgfour, R.id.imgfive, R.id.imgsix};
    /**
     * The solid colour of photo i (i.png). Finding these colours in a collage proves each slot's
     * photo made it in.
     */
    static final int[] PHOTOS = {0xFFC02020, 0xFF20A040, 0xFF2040C0, 0xFFC0A020, 0xFF8020A0, 0xFF20A0A0};
    /**
     * Set in setUp. It is static because the provider instances reach it without any reference to
     * the test.
     */
    static File dir;

    /** The phone's gallery (the host's part): content://media/external/images/media/N is N.png. */
    public static class Gallery extends ContentProvider {
        /**
         * Maps the URI's last segment to a file, so .../media/3 becomes dir/3.png, whatever the
         * file's real format.
         */
        static File file(Uri uri) { return new File(dir, uri.getLastPathSegment() + ".png"); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A single row whose DATA column holds the real file path, for code that looks images
            // up by path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{file(uri).getPath()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the bytes read-only, for code that opens the URI as a stream.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picker with no file paths: no cursor for picture 0, a cursor without the path column for the rest. */
    public static class Picker extends Gallery {
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // For picture 0 there is no cursor at all. For the rest the cursor lacks the path
            // column, so the picture can only be read through the inherited openFile.
            return uri.getLastPathSegment().equals("0") ? null : new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        }
    }

    @Before
    public void setUp() throws Exception {
        // These clear the edited and original pictures, the border flag and the border colour, so
        // no earlier values are read.
        Elements.setEdited(null);
        // Orignal and colorselected are written by reflection, so these strings must match the
        // declared field names exactly.
        setStatic(Elements.class, "Orignal", null);
        Frame1.frames = false;
        setStatic(Frame1.class, "colorselected", Color.WHITE);
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Writes 0.png to 5.png, each a solid 40x30 PNG in its PHOTOS colour.
        for (int i = 0; i < PHOTOS.length; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(PHOTOS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Registers Gallery under the "media" authority, the one used by
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        // setAccessible allows writes to private fields. Passing null to set only works for static
        // fields; an instance field would throw NullPointerException.
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Clicks the slot, checks the gallery request and answers it with photo i. */
    private static void pick(Activity a, View slot, int i, int result) {
        pick(a, slot, Uri.parse("content://media/external/images/media/" + i), result);
    }

    private static void pick(Activity a, View slot, Uri photo, int result) {
        slot.performClick();
        // If the click started nothing for result this is null, and the next line fails the test
        // with NullPointerException.
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, req.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, req.getData());
        // The reply carries the photo URI even when cancelled, so a cancel test exercises the
        // result code alone.
        shadowOf(a).receiveResult(req, result, new Intent().setData(photo));
    }

    /** Opens layout n (Frame1 to Frame16) as ChooseFarame starts it. */
    private static Activity open(int n) throws Exception {
        // Resolves Frame<n> in Frame1's package; asSubclass throws ClassCastException if that
        // class is not an Activity.
        return Robolectric.buildActivity(Class.forName(Frame1.class.getPackage().getName() + ".Frame" + n)
                .asSubclass(Activity.class)).setup().get();
    }

    /** The slots of the layout's panel, after laying it out. */
    private static List<View> slots(Activity a) {
        List<View> slots = new ArrayList<>();
        collectSlots(layOut(a), slots);
        return slots;
    }

    /** Lays the window out at 1080x1920 and returns the panel holding the slots. */
    private static View layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measuring exactly and then laying out gives every view a real size and position before
        // anything reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // Takes the second child of the layout's root view as the panel, so each layout must put
        // its panel at index 1.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    /** The image views of a layout's panel, each a slot that opens the gallery. */
    private static void collectSlots(View v, List<View> slots) {
        // Depth-first, so slot i is the i-th ImageView in view-tree order. Any ImageView subclass
        // counts too.
        if (v instanceof ImageView) {
            slots.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectSlots(((ViewGroup) v).getChildAt(i), slots);
            }
        }
    }

    private static Bitmap shown(Activity a, int id) {
        return shown(a.findViewById(id));
    }

    private static Bitmap shown(View slot) {
        // Assumes the slot shows a BitmapDrawable; anything else throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) slot).getDrawable()).getBitmap();
    }

    @Test
    public void eachGridPositionOpensItsLayout() {
        ChooseFarame c = Robolectric.buildActivity(ChooseFarame.class).setup().get();
        GridView grid = (GridView) c.findViewById(R.id.gview_me);
        assertEquals(16, grid.getAdapter().getCount());
        for (int i = 0; i < 16; i++) {
            // Grid position i, counting from 0, must start Frame(i+1).
            grid.performItemClick(null, i, i);
            assertEquals(Frame1.class.getPackage().getName() + ".Frame" + (i + 1),
                    shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickedPhotosWithChosenBorderMakeTheCollageTakenToEditing() {
        // visible() attaches the window, so the colour wheel gets a real size for the touch below.
        Frame1 f = Robolectric.buildActivity(Frame1.class).setup().visible().get();
        for (int i = 0; i < 6; i++) {
            pick(f, f.findViewById(SLOTS[i]), i, Activity.RESULT_OK);
        }
        ((Switch) f.findViewById(R.id.switch1)).setChecked(true);
        // With the border switch on, this button opens the colour picker dialog. idle runs the
        // work it posted.
        f.findViewById(R.id.f1c_piker).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ColorPickerView wheel = (ColorPickerView) shadowOf(picker).getView();
        // A touch at 30% of the width and mid height must select something other than the white
        // set in setUp.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                wheel.getWidth() * 0.3f, wheel.getHeight() * 0.5f, 0));
        int chosen = wheel.getSelectedColor();
        assertNotEquals(Color.WHITE, chosen);
        // Confirming with the positive button applies the chosen colour. idle then runs its posted
        // work.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // Layout before saving fixes the panel size and the slot positions that the pixel checks
        // use.
        View panel = layOut(f);
        shadowOf(f).clickMenuItem(R.id.saveomn);
        Bitmap collage = Elements.getEdited();
        assertEquals(panel.getWidth(), collage.getWidth());
        assertEquals(panel.getHeight(), collage.getHeight());
        for (int i = 0; i < 6; i++) {
            View v = f.findViewById(SLOTS[i]);
            // This converts a slot's position into panel coordinates by adding its parent's
            // offset. It assumes each slot sits one level below a direct child of the panel.
            int x = v.getLeft() + ((View) v.getParent()).getLeft();
            int y = v.getTop() + ((View) v.getParent()).getTop();
            // Two pixels in from a slot's corner must be border colour, and the slot's centre must
            // be its photo.
            assertEquals("slot " + i, chosen, collage.getPixel(x + 2, y + 2));
            assertEquals("slot " + i, PHOTOS[i], collage.getPixel(x + v.getWidth() / 2, y + v.getHeight() / 2));
        }

        Intent preview = shadowOf(f).getNextStartedActivity();
        assertEquals(Temporary.class.getName(), preview.getComponent().getClassName());
        Temporary t = Robolectric.buildActivity(Temporary.class, preview).setup().get();
        // The preview must show the very collage object saved in Elements.
        assertSame(collage, shown(t, R.id.image_preview));
        t.findViewById(R.id.btndone).performClick();
        Intent edit = shadowOf(t).getNextStartedActivity();
        assertEquals(Tasks.class.getName(), edit.getComponent().getClassName());
        Tasks tasks = Robolectric.buildActivity(Tasks.class, edit).setup().get();
        // After done, Tasks takes the collage as the original and shows that same object.
        assertSame(collage, Elements.getOrignal());
        assertSame(collage, shown(tasks, R.id.imageView));
    }

    @Test
    public void cancelledPickLeavesTheSlotAsItWas() {
        Frame1 f = Robolectric.buildActivity(Frame1.class).setup().get();
        ImageView slot = (ImageView) f.findViewById(R.id.imgone);
        Drawable before = slot.getDrawable();
        // The reply carries a photo URI, but RESULT_CANCELED must leave the slot untouched.
        pick(f, slot, 0, Activity.RESULT_CANCELED);
        assertSame(before, slot.getDrawable());
        // The slot must keep its initial CENTER scale type.
        assertEquals(ImageView.ScaleType.CENTER, slot.getScaleType());
    }

    @Test
    public void genframeDrawsTenPixelBorderAroundTheScaledTile() throws Exception {
        Frame1 f = Robolectric.buildActivity(Frame1.class).setup().get();
        setStatic(Frame1.class, "colorselected", Color.MAGENTA);
        // A 300x200 tile: blue everywhere, then red over x < 150 through the clipped canvas.
        Bitmap tile = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.BLUE);
        Canvas left = new Canvas(tile);
        left.clipRect(0, 0, 150, 200);
        left.drawColor(Color.RED);

        Bitmap framed = f.genframe(tile);
        assertEquals(300, framed.getWidth());
        assertEquals(200, framed.getHeight());
        // Points inside the 10 px border: x=9 and y=9 are its last inner rows on the near sides,
        // 290 and 190 its first rows on the far sides, and two opposite corners.
        int[][] border = {{0, 0}, {9, 100}, {100, 9}, {290, 100}, {100, 190}, {299, 199}};
        for (int[] p : border) {
            assertEquals(p[0] + "," + p[1], Color.MAGENTA, framed.getPixel(p[0], p[1]));
        }
        // 280 px wide tile at x=10: the red half ends at 150, not at 160 as an unscaled copy would.
        assertEquals(Color.RED, framed.getPixel(10, 10));
        assertEquals(Color.RED, framed.getPixel(145, 100));
        assertEquals(Color.BLUE, framed.getPixel(155, 100));
        // (289,189) is the last pixel inside the border: 10 + 280 - 1 across and 10 + 180 - 1
        // down.
        assertEquals(Color.BLUE, framed.getPixel(289, 189));
    }

    @Test
    public void everyLayoutSavesItsPickedPhotosInACollageOfItsPanelSize() throws Exception {
        for (int n = 1; n <= 16; n++) {
            Activity a = open(n);
            View panel = layOut(a);
            List<View> slots = slots(a);
            for (int i = 0; i < slots.size(); i++) {
                pick(a, slots.get(i), i, Activity.RESULT_OK);
            }
            // Clearing first means an earlier layout's collage cannot satisfy this layout's
            // checks.
            Elements.setEdited(null);
            shadowOf(a).clickMenuItem(R.id.saveomn);
            Bitmap collage = Elements.getEdited();
            // The collage must match the laid-out panel size, compared as "WxH" text so one
            // message shows both numbers.
            assertEquals("Frame" + n, panel.getWidth() + "x" + panel.getHeight(),
                    collage.getWidth() + "x" + collage.getHeight());
            int[] pixels = new int[collage.getWidth() * collage.getHeight()];
            collage.getPixels(pixels, 0, collage.getWidth(), 0, 0, collage.getWidth(), collage.getHeight());
            // Distinct colours of the whole collage. Each picked photo's colour must appear
            // somewhere, wherever the layout puts it.
            Set<Integer> colours = new HashSet<>();
            for (int p : pixels) {
                colours.add(p);
            }
            for (int i = 0; i < slots.size(); i++) {
                assertTrue("Frame" + n + " slot " + i, colours.contains(PHOTOS[i]));
            }
            // Each save must also start the Temporary preview.
            assertEquals(Temporary.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyLayoutShowsPhotosFromAPickerWithoutFilePaths() throws Exception {
        Robolectric.setupContentProvider(Picker.class, "picker");
        for (int n = 1; n <= 16; n++) {
            Activity a = open(n);
            List<View> slots = slots(a);
            for (int i = 0; i < 2; i++) {
                pick(a, slots.get(i), Uri.parse("content://picker/" + i), Activity.RESULT_OK);
                // Pixel (5,5) of the shown bitmap proves the photo was decoded from the stream.
                assertEquals("Frame" + n + " slot " + i, PHOTOS[i], shown(slots.get(i)).getPixel(5, 5));
            }
        }
    }

    @Test
    public void everyLayoutReopensWithTheBorderSwitchAsItWasLeft() throws Exception {
        for (int n = 1; n <= 16; n++) {
            ((Switch) open(n).findViewById(R.id.switch1)).setChecked(true);
            // Every open(n) builds a new activity, so the checked state must be restored from
            // outside the activity instance.
            Switch again = (Switch) open(n).findViewById(R.id.switch1);
            assertTrue("Frame" + n, again.isChecked());
            again.setChecked(false);
            assertFalse("Frame" + n, ((Switch) open(n).findViewById(R.id.switch1)).isChecked());
        }
    }

    @Test
    public void rotatingLayoutsTurnASidewaysCameraPhotoUpright() throws Exception {
        // Named 9.png but holding JPEG data. Gallery maps media/9 to it by name alone, and EXIF
        // orientation can be written to JPEG.
        File photo = new File(dir, "9.png");
        Bitmap sideways = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        sideways.eraseColor(PHOTOS[0]);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            sideways.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // ORIENTATION_ROTATE_90 marks the 40x30 picture as needing a quarter turn to be upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Only these layouts are checked for honouring orientation.
        for (int n : new int[]{1, 3, 5, 6, 7, 8}) {
            Activity a = open(n);
            View slot = slots(a).get(0);
            pick(a, slot, 9, Activity.RESULT_OK);
            // The upright photo must be 30 wide and 40 high, the stored size with sides swapped.
            assertEquals("Frame" + n, "30x40", shown(slot).getWidth() + "x" + shown(slot).getHeight());
        }
    }
}
