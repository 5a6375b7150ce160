/*
 * Groups media items under a folder path and name; getItems returns a non-null vector, creating an
 * empty one whenever items is null.
 */
package app.album.model;

import java.util.Vector;

public class MediaFolder {

    public String path;
    public String name;
    public Vector<MediaItem> items;

    public Vector<MediaItem> getItems() {
        if (items == null) {
            items = new Vector<>();
        }
        return items;
    }
}
