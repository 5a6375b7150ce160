/*
 * Shows a saved photo and, while a finger is down, a magnifier of the photo point under it.
 * onCreate reads the path from PHOTO_PATH, and loadPhoto decodes it into photo, adds it to the
 * shared BitmapCache and gives it to both views. Save builds a Project from the path and the
 * photo's size, stores it through AdsHelper and opens SaveActivity. onSaveClosed decodes the file
 * again.
 */
package com.alvivel.photo.editor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alvivel.photo.core.cache.BitmapCache;
import com.alvivel.photo.core.data.AdsHelper;
import com.alvivel.photo.core.model.Project;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.views.LupaImageView;

/**
 * Shows the cropped photo with a magnifier under the finger; save turns it into a project and
 * opens the save screen.
 */
public class EditActivity extends Activity {

    public static final String PHOTO_PATH = "photo_path";
    /**
     * Static and set in onCreate, so it points to the latest editor created.
     */
    public static EditActivity instance;
    public ImageView photoView;
    public LupaImageView lupaView;
    public String photoPath;
    /**
     * Also held in BitmapCache.bitmaps, so the cache and this field share one bitmap.
     */
    public Bitmap photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        instance = this;
        photoPath = getIntent().getStringExtra(PHOTO_PATH);
        photoView = findViewById(R.id.iv_edit_photo);
        lupaView = findViewById(R.id.lupa);
        loadPhoto();
        // Every event except up and cancel, so down and each move, repositions the magnifier.
        photoView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                lupaView.setVisibility(View.GONE);
                return true;
            }
            // The magnifier sits above the finger and shows the photo point under it.
            float[] point = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            photoView.getImageMatrix().invert(inverse);
            inverse.mapPoints(point);
            // Centres the magnifier horizontally on the finger and puts its bottom edge at the
            // finger. Example: size 200 and a touch at (300,500) place it at (200,300).
            lupaView.setX(event.getX() - LupaImageView.getMagnifierSize() / 2f);
            lupaView.setY(event.getY() - LupaImageView.getMagnifierSize());
            lupaView.setVisibility(View.VISIBLE);
            // Takes bitmap coordinates, not view ones, from the inverse mapping above.
            lupaView.updateMagnifier(point[0], point[1]);
            return true;
        });
        findViewById(R.id.btn_edit_save).setOnClickListener(v -> saveProject());
    }

    /**
     * Decodes the photo into the shared cache and shows it.
     */
    public final void loadPhoto() {
        // Reads the file again on every call; photo becomes a new bitmap each time.
        photo = BitmapFactory.decodeFile(photoPath);
        // Each call adds a new entry, so a reload after the save screen adds the fresh bitmap
        // beside the earlier one.
        BitmapCache.bitmaps.add(photo);
        photoView.setImageBitmap(photo);
        lupaView.setImageBitmap(photo);
    }

    public final void saveProject() {
        // AdsHelper.instance is shared and created here only when nothing has set it yet.
        if (AdsHelper.instance == null) {
            AdsHelper.instance = new AdsHelper(this);
        }
        // The name joins the app name and the current time in milliseconds; the size comes from
        // the decoded photo, not from the file.
        Project project = new Project(getString(R.string.app_name) + " " + System.currentTimeMillis(), photoPath,
                photo.getWidth(), photo.getHeight());
        project.save(AdsHelper.instance);
        // The project goes to the save screen as the "PROJETO" extra; the editor stays below it on
        // the back stack.
        startActivity(new Intent(this, SaveActivity.class).putExtra("PROJETO", project));
    }

    /**
     * The closed save screen recycled the cached bitmaps, this photo among them.
     */
    public void onSaveClosed() {
        // Decodes a new bitmap and sets it on both views again.
        loadPhoto();
    }
}
