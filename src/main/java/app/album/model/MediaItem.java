/*
 * Holds a media item's title and an integer order value.
 */
package app.album.model;

public class MediaItem {

    public String title;
    public int order;
}
