/*
 * Holds one video entry's sort key, label, file path and kind in public fields that the
 * constructor fills.
 */
package app.album.entry;

public class VideoEntry {

    public int sortKey;
    public String label;
    public String filePath;
    public int kind;

    public VideoEntry(int sortKey, String label, String filePath, boolean flag, int kind) {
        this.sortKey = sortKey;
        this.label = label;
        this.filePath = filePath;
        this.kind = kind;
    }
}
