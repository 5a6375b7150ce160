/*
 * Builds a two-column grid of image folders from a MediaStore query made while the view is
 * created. Rows arrive newest first, and a LinkedHashMap keeps folders in the order first seen, so
 * folders are ordered by their newest picture. Each folder's first row becomes its cover, and
 * every row is appended as a MediaItem with its file path.
 */
package app.gallery.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.model.MediaFolder;
import app.album.model.MediaItem;
import app.gallery.adapter.AlbumsAdapter;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The device's pictures grouped by folder, newest first; a tap opens the folder's pictures.
 */
public class PhotosFragment extends Fragment {

    public static PhotosFragment newInstance() {
        return new PhotosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new AlbumsAdapter(getActivity(), loadFolders()));
        return recyclerView;
    }

    public final Vector<MediaFolder> loadFolders() {
        LinkedHashMap<String, MediaFolder> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the map empty, so an empty grid is shown.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Folders are keyed by bucket display name, so two directories with the same name
                // end up in one folder.
                MediaFolder folder = folders.get(cursor.getString(1));
                if (folder == null) {
                    folder = new MediaFolder();
                    folder.name = cursor.getString(1);
                    // The newest picture is the cover.
                    folder.path = path;
                    folders.put(folder.name, folder);
                }
                MediaItem item = new MediaItem();
                item.title = path;
                // order is the folder's item count before this add, so the newest picture gets 0.
                item.order = folder.getItems().size();
                folder.getItems().add(item);
            }
        }
        return new Vector<>(folders.values());
    }
}
