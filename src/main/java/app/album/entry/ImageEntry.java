/*
 * Holds one image entry's sort key, label, file path and kind in public fields that the
 * constructor fills from its arguments.
 */
package app.album.entry;

public class ImageEntry {

    public int sortKey;
    public String label;
    public String filePath;
    public int kind;

    public ImageEntry(int sortKey, String label, String filePath, boolean flag, int kind,
                      String extra) {
        this.sortKey = sortKey;
        this.label = label;
        this.filePath = filePath;
        this.kind = kind;
    }
}
