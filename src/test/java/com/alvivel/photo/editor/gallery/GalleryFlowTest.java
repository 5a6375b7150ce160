/*
 * Tests the gallery, album, crop and editor screens against a fake MediaStore provider. The
 * provider returns three rows: a red picture in Camera, and a file with no picture data plus a
 * green picture in Screens. Each test follows a screen change by building the next activity from
 * the intent the previous one started. text finds a view by its exact text, touch sends one motion
 * event, and shown reads the bitmap behind an ImageView.
 */
package com.alvivel.photo.editor.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.MotionEvent.*;

import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.alvivel.photo.core.model.Project;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.TestUtil;
import com.alvivel.photo.editor.activities.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class GalleryFlowTest {

    @Rule public TemporaryFolder dir = new TemporaryFolder();
    File red, broken, green;

    @Before
    public void setUp() throws Exception {
        red = TestUtil.writePng(new File(dir.getRoot(), "Camera/red.png"), 100, 100, Color.RED);
        broken = new File(dir.getRoot(), "Screens/broken.png");
        green = TestUtil.writePng(new File(dir.getRoot(), "Screens/green.png"), 100, 100, Color.GREEN);
        // Files.write does not create folders. This works only because writing green.png has
        // already made the Screens folder.
        Files.write(broken.toPath(), "not a picture".getBytes());
        // Registered under MediaStore's authority, so every media query reaches this provider. It
        // ignores the Uri, selection and sort order. MatrixCursor.addRow throws unless the
        // caller's projection has exactly two columns, filled here with the path and then the
        // album name.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(p);
                cursor.addRow(new Object[]{red.getPath(), "Camera"});
                cursor.addRow(new Object[]{broken.getPath(), "Screens"});
                cursor.addRow(new Object[]{green.getPath(), "Screens"});
                return cursor;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    /**
     * Returns the first view, depth-first with parents before children, whose text equals name
     * exactly; returns null if none does.
     */
    static View text(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void touch(View view, int action, float x, float y) {
        // Both event times are 0 and no meta state is set; the views only use the action and the
        // coordinates.
        view.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void galleryListsAlbumsAndTabsSwitchTitleAndPage() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        View page = gallery.findViewById(R.id.simpleFrameLayout);
        assertEquals("Photo", gallery.titleView.getText().toString());
        assertNotNull(text(page, "Camera"));
        assertNotNull(text(page, "Screens"));
        assertEquals(View.GONE, gallery.removeAdButton.getVisibility());

        // Switching to the Instagram tab replaces the page, so the Camera album disappears;
        // switching back to Photo brings it back.
        text(gallery.tabLayout, "Instagram").performClick();
        assertEquals("Instagram", gallery.titleView.getText().toString());
        assertNull(text(page, "Camera"));
        text(gallery.tabLayout, "Photo").performClick();
        assertEquals("Photo", gallery.titleView.getText().toString());
        assertNotNull(text(page, "Camera"));

        gallery.closeButton.performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void albumShowsPicturesBrokenOneAlertsGoodOneOpensCrop() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ((View) text(gallery.findViewById(R.id.simpleFrameLayout), "Screens").getParent()).performClick();
        AlbumImagesActivity album = Robolectric.buildActivity(AlbumImagesActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        assertEquals("Screens", album.titleView.getText().toString());
        // Screens has two pictures in provider order: the unreadable file first, then the green
        // one, both in the first row.
        ViewGroup row = (ViewGroup) album.recyclerView.getChildAt(0);
        View bad = row.getChildAt(0), good = row.getChildAt(1);
        // Both images load in the background: the bad cell shows the corrupt marker, and the good
        // cell's spinner hides once its bitmap arrives.
        TestUtil.waitFor(() -> bad.findViewById(R.id.iv_corrupt_image).getVisibility() == View.VISIBLE
                && good.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(Color.GREEN, shown(good.findViewById(R.id.iv_album_image)).getPixel(5, 5));
        // Cells are laid out square, with height equal to width.
        assertEquals(good.getWidth(), good.getHeight());

        // Tapping the unreadable picture shows an alert and starts nothing; only the good picture
        // opens the crop screen.
        bad.performClick();
        assertEquals("Image failed to load.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(album).getNextStartedActivity());

        good.performClick();
        Intent crop = shadowOf(album).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(green.getPath(), crop.getStringExtra("selected_phone_image"));
    }

    @Test
    public void dragCropsAndDoneOpensEditorWithCroppedPhoto() {
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().putExtra("selected_phone_image", green.getPath())).setup().get();
        // Lets the posted image load and layout run, so the view has a size before touches are
        // placed from it.
        shadowOf(Looper.getMainLooper()).idle();
        View view = crop.cropImage;
        // Dragging from the top-left corner to the view's centre selects a quarter of the 100×100
        // picture, about 50×50, with 1 pixel of rounding allowed.
        touch(view, ACTION_DOWN, 0, 0);
        touch(view, ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals(50, crop.bitmap.getWidth(), 1);
        assertEquals(50, crop.bitmap.getHeight(), 1);

        crop.findViewById(R.id.btn_crop_done).performClick();
        Intent edit = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // Done writes the cropped bitmap to a file and passes its path, so the decoded file must
        // have the crop's size.
        Bitmap saved = BitmapFactory.decodeFile(edit.getStringExtra(EditActivity.PHOTO_PATH));
        assertEquals(crop.bitmap.getWidth(), saved.getWidth());
        assertEquals(crop.bitmap.getHeight(), saved.getHeight());
    }

    @Test
    public void editorMagnifiesWhileTouchedAndSavesAgainAfterSaveScreenCloses() throws Exception {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra(EditActivity.PHOTO_PATH, green.getPath())).setup().get();
        assertEquals(Color.GREEN, shown(edit.photoView).getPixel(5, 5));
        touch(edit.photoView, ACTION_DOWN, 160, 100);
        // For a touch at x 160, the magnifier sits at x 10, 150 pixels left of the finger. Its
        // drawn output turns green at (150, 150) once it has sampled the photo.
        assertEquals(View.VISIBLE, edit.lupaView.getVisibility());
        assertEquals(10f, edit.lupaView.getX(), 0);
        TestUtil.waitFor(() -> edit.lupaView.outputBitmap.getPixel(150, 150) == Color.GREEN);
        touch(edit.photoView, ACTION_UP, 160, 100);
        assertEquals(View.GONE, edit.lupaView.getVisibility());

        // Saving twice checks that closing the first save screen leaves the editor's bitmap
        // unrecycled, so a second save still works. Each save carries a Project whose width is the
        // 100-pixel photo width.
        for (int i = 0; i < 2; i++) {
            edit.findViewById(R.id.btn_edit_save).performClick();
            Intent intent = shadowOf(edit).getNextStartedActivity();
            assertEquals(SaveActivity.class.getName(), intent.getComponent().getClassName());
            Project project = intent.getParcelableExtra("PROJETO");
            assertEquals(100, project.width);
            SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
            save.findViewById(R.id.ivSaveClose).performClick();
            assertTrue(save.isFinishing());
            assertFalse(shown(edit.photoView).isRecycled());
        }
    }
}
