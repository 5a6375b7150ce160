/*
 * Holds one export job's settings and round-trips them through JSON, which serves both for the
 * preferences store and for Parcel transport. The photo bitmap is decoded separately by attach and
 * is never serialized.
 */
package com.alvivel.photo.core.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvivel.photo.core.cache.BitmapCache;
import com.alvivel.photo.core.data.AdsHelper;
import com.alvivel.photo.editor.activities.SaveActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A photo to export as a video: its file and size, the video's length in ms and its larger side.
 * data is its key in the AdsHelper store.
 */
public class Project implements Parcelable {

    public String name;
    public String data;
    public int duration;
    public int idealSize;
    public String photoPath;
    public int width;
    public int height;
    public Bitmap photo;

    public Project(String name, String photoPath, int width, int height) {
        this.name = name;
        // data defaults to the name, so a new project's store key equals its name until changed.
        this.data = name;
        this.photoPath = photoPath;
        this.width = width;
        this.height = height;
        duration = 6000;
        // The larger side, capped by SaveActivity.maxSize and then rounded up to even. For
        // example, 1081x720 with a higher cap gives 1081 and then 1082.
        idealSize = Math.min(Math.max(width, height), SaveActivity.maxSize);
        idealSize += idealSize % 2;
    }

    public Project(JSONObject json) throws JSONException {
        // Runs the main constructor first, then overwrites data, duration and idealSize with the
        // stored values, so idealSize is not recomputed. A missing key throws JSONException.
        this(json.getString("name"), json.getString("photoPath"), json.getInt("width"), json.getInt("height"));
        data = json.getString("data");
        duration = json.getInt("duration");
        idealSize = json.getInt("idealSize");
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("name", name).put("data", data).put("photoPath", photoPath).put("width", width)
                    .put("height", height).put("duration", duration).put("idealSize", idealSize);
        } catch (JSONException e) {
            // The keys are non-null literals and the values are strings or ints, so the checked
            // exception is only rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setIdealSize(int idealSize) {
        this.idealSize = idealSize;
    }

    public void save(AdsHelper adsHelper) {
        adsHelper.saveProject(this);
    }

    /**
     * Decodes the photo for the save screen; it goes into the cache that screen recycles on close.
     */
    public void attach(SaveActivity activity, AdsHelper adsHelper) {
        photo = BitmapFactory.decodeFile(photoPath);
        // The bitmap is added to the shared cache, so its lifetime is tied to the save screen that
        // recycles those bitmaps.
        BitmapCache.bitmaps.add(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole project travels as one JSON string, and CREATOR reads it back through the JSON
        // constructor.
        dest.writeString(toJson().toString());
    }

    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel source) {
            try {
                return new Project(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };
}
