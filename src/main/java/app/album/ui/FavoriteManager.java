/*
 * Keeps a list of favourite paths as a JSON array string under the key "paths" in the private
 * "favorites" preferences file. Every query and change re-reads that string, edits a fresh list
 * and writes the whole array back.
 */
package app.album.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The favourite file paths, in the order they were added, kept in preferences as a JSON array.
 */
public class FavoriteManager {

    public SharedPreferences preferences;

    public FavoriteManager(Context context) {
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public ArrayList<String> getFavorites() {
        ArrayList<String> paths = new ArrayList<>();
        try {
            // With nothing stored, the "[]" default gives an empty list. If the stored text fails
            // to parse, the list keeps the entries read before the failure, possibly none.
            JSONArray array = new JSONArray(preferences.getString("paths", "[]"));
            for (int i = 0; i < array.length(); i++) {
                paths.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paths;
    }

    public boolean isFavorite(String path) {
        return getFavorites().contains(path);
    }

    public void addFavorite(String path) {
        ArrayList<String> paths = getFavorites();
        // Adding a path that is already present changes nothing and skips the write.
        if (!paths.contains(path)) {
            paths.add(path);
            store(paths);
        }
    }

    public void removeFavorite(String path) {
        ArrayList<String> paths = getFavorites();
        // Removing an absent path leaves the list unchanged but still rewrites it.
        paths.remove(path);
        store(paths);
    }

    public final void store(ArrayList<String> paths) {
        // apply() updates the in-memory preferences at once, so the next getFavorites() sees the
        // change before the disk write finishes.
        preferences.edit().putString("paths", new JSONArray(paths).toString()).apply();
    }
}
