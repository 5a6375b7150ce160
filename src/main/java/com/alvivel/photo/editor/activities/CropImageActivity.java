/*
 * Lets the user cut a photo down to a dragged rectangle and hands the result to the editor. open
 * records the picture in SelectedImages and passes its path as an extra; onCreate decodes that
 * path into bitmap and listens for touches. Each finished drag maps the touch rectangle from view
 * to bitmap coordinates through the inverted image matrix and replaces bitmap with the cut.
 * openEditor writes whatever bitmap holds at that moment to a new PNG and starts EditActivity with
 * its path.
 */
package com.alvivel.photo.editor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import app.gallery.selected.SelectedImages;

import com.alvivel.photo.core.util.ResourceUtils;
import com.alvivel.photo.editor.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the chosen photo; dragging across it crops the photo to the dragged rectangle. Done saves
 * the result into the project folder and opens the editor with it.
 */
public class CropImageActivity extends Activity {

    /**
     * Set only after a successful decode, so crop and openEditor run only once the screen has a
     * picture.
     */
    public ImageView cropImage;
    /**
     * The current picture, replaced by each crop, so crops stack: a second drag cuts into the
     * first result, not the original.
     */
    public Bitmap bitmap;
    /**
     * View coordinates of the ACTION_DOWN that began the drag, read back on ACTION_UP.
     */
    public float startX, startY;

    /**
     * Opens a picture file for cropping, recording it as the selected image.
     */
    public static void open(Activity activity, String path) {
        // The static selection is set before the screen starts, so it is filled by the time
        // onCreate runs.
        SelectedImages.selectedImagePath = path;
        SelectedImages.selectedImageUri = Uri.fromFile(new File(path));
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("selected_phone_image", path);
        intent.setData(SelectedImages.selectedImageUri);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // The extra holds a file path, not a URI; decodeFile returns null when the file is missing
        // or cannot be read as an image.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("selected_phone_image"));
        if (bitmap == null) {
            Toast.makeText(this, R.string.image_load_failed, Toast.LENGTH_SHORT).show();
            // Returning right after finish keeps the rest of onCreate from touching a null bitmap.
            finish();
            return;
        }
        cropImage = findViewById(R.id.iv_crop);
        cropImage.setImageBitmap(bitmap);
        // Returning true for every event consumes the gesture; a listener that declined
        // ACTION_DOWN would never receive the matching ACTION_UP. Move events are consumed but
        // ignored.
        cropImage.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                crop(startX, startY, event.getX(), event.getY());
            }
            return true;
        });
        findViewById(R.id.btn_crop_done).setOnClickListener(v -> openEditor());
    }

    /**
     * Crops to the rectangle between two points on the view, mapped onto the photo.
     */
    public final void crop(float x1, float y1, float x2, float y2) {
        // The image matrix maps bitmap pixels to view pixels, so its inverse maps touch points
        // back onto the bitmap.
        Matrix inverse = new Matrix();
        cropImage.getImageMatrix().invert(inverse);
        // min and max order the corners so a drag in any direction gives a valid rectangle.
        RectF rect = new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
        // Example: with the photo shown at 2x and no offset, a drag from (100,60) to (20,200)
        // gives (20,60,100,200) in the view and (10,30,50,100) on the bitmap, a 40x70 cut.
        inverse.mapRect(rect);
        // intersect clamps the rectangle to the bitmap and returns false when they do not overlap;
        // a clamped rectangle thinner than one pixel would truncate to zero width or height, which
        // createBitmap rejects.
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.width() < 1 || rect.height() < 1) {
            return;
        }
        // Truncating left and width separately keeps left + width within the bitmap, because each
        // is rounded down.
        bitmap = Bitmap.createBitmap(bitmap, (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
        // Setting the new bitmap resets the image matrix for it, so the next drag maps against the
        // cropped picture.
        cropImage.setImageBitmap(bitmap);
    }

    public final void openEditor() {
        // Named by the current time in milliseconds, so each save makes a new file in the project
        // folder.
        File file = new File(ResourceUtils.getFolder(getString(R.string.project_folder)), System.currentTimeMillis() + ".png");
        // The stream is closed before the editor starts, so the file is complete when EditActivity
        // reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // On a write failure the screen stays open with the current crop, so the user can try
            // again.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, EditActivity.class).putExtra(EditActivity.PHOTO_PATH, file.getPath()));
        // The crop screen leaves the back stack; back from the editor skips it.
        finish();
    }
}
