/*
 * Deletes files and lists the app's saved videos. On SDK 20 and below, deleteFile tries to find
 * the file inside a document tree whose Uri is kept in shared preferences and delete it through
 * DocumentsContract, falling back to FileRemover.delete when no path segment matched; on newer
 * SDKs it calls FileRemover.delete directly. loadFiles scans one fixed folder under external
 * storage, keeps files whose metadata reports video, deletes the rest and returns the kept paths
 * in reverse listing order. hasExtension compares the text after the last dot.
 */
package app.album.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;

import app.util.FileRemover;
import app.util.ScanListener;

import b.l.a.a_2;
import b.l.a.b_2;

import com.karumi.dexter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtils {

    /**
     * Evaluates to "AH__FileUtils", the tag loadFiles logs under.
     */
    public static String TAG = "AH__" + FileUtils.class.getSimpleName();

    /**
     * With a tree, each path segment is compared against documentFile.a() and every result is
     * stored in matches. A true match starts the walk down the tree, and FileRemover.delete runs
     * afterwards only if matches holds no true, so a matched file is handled by DocumentsContract
     * alone.
     */
    public static void deleteFile(Activity activity, String filePath) {
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            List<Boolean> matches = new ArrayList<>();
            // getString yields "" when the key was never stored, which parses to an empty Uri.
            Uri uri = Uri.parse(activity.getSharedPreferences("duplicateFileRemoverPref",
                    Context.MODE_PRIVATE).getString("STORAGE_ACCESS_FRAMEWORK_PERMISSION_PATH", ""));
            a_2 documentFile = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                documentFile = new b_2(null, activity, DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)));
            }
            // Splitting on "/" gives a leading empty segment for absolute paths: "/a/b/c.jpg"
            // becomes ["", "a", "b", "c.jpg"].
            String[] parts = file.getPath().split("\\/");
            // Without a document tree (always so below SDK 21) nothing is recorded, so the
            // fallback runs; a walk that ends with null stops the loop.
            for (int i = 0; documentFile != null && i < parts.length; i++) {
                matches.add(parts[i].equals(documentFile.a()));
                if (documentFile.a() != null && parts[i].equals(documentFile.a())) {
                    // walk down the granted document tree along the remaining path segments
                    for (int segment = 3; segment < parts.length; segment++) {
                        // Once a lookup finds no child with the wanted name, documentFile stays
                        // null and every later iteration is skipped.
                        if (documentFile != null) {
                            String childName = parts[segment];
                            b_2 treeDocumentFile = (b_2) documentFile;
                            ContentResolver contentResolver = treeDocumentFile.a_5.getContentResolver();
                            Uri parentUri = treeDocumentFile.b;
                            // Children are listed by querying only the document_id column of the
                            // parent's child-documents Uri and rebuilding each child's Uri inside
                            // the same tree.
                            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(parentUri, DocumentsContract.getDocumentId(parentUri));
                            ArrayList<Uri> childUris = new ArrayList<>();
                            Cursor cursor = null;
                            try {
                                cursor = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                                while (cursor.moveToNext()) {
                                    String documentId = cursor.getString(0);
                                    childUris.add(DocumentsContract.buildDocumentUriUsingTree(treeDocumentFile.b, documentId));
                                }
                            } catch (Exception e) {
                                Log.w("DocumentFile", "Failed query: " + e);
                            } finally {
                                b_2.a(cursor);
                            }
                            Uri[] uris = childUris.toArray(new Uri[childUris.size()]);
                            a_2[] children = new a_2[uris.length];
                            for (int uriIndex = 0; uriIndex < uris.length; uriIndex++) {
                                children[uriIndex] = new b_2(treeDocumentFile, treeDocumentFile.a_5, uris[uriIndex]);
                            }
                            int childCount = children.length;
                            // Reset before the search so that a missing name ends the walk with
                            // null instead of keeping the parent.
                            documentFile = null;
                            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                if (childName.equals(children[childIndex].a())) {
                                    documentFile = children[childIndex];
                                    break;
                                }
                            }
                        }
                    }
                    // Non-null here means each looked-up segment was found; a failed delete is
                    // ignored and the media scanner is still given the document Uri's path.
                    if (documentFile != null) {
                        b_2 treeDocumentFile = (b_2) documentFile;
                        try {
                            DocumentsContract.deleteDocument(treeDocumentFile.a_5.getContentResolver(), treeDocumentFile.b);
                        } catch (Exception e) {
                        }
                        MediaScannerConnection.scanFile(activity, new String[]{treeDocumentFile.b.getPath()}, null, new ScanListener());
                    }
                }
            }
            if (!matches.contains(true)) {
                FileRemover.delete(activity, file);
            }
        } else {
            // Newer SDKs skip the preference lookup entirely.
            FileRemover.delete(activity, file);
        }
    }

    /**
     * Comparison ignores case: ("clip.GIF", "gif") gives true. A path with no dot is compared
     * whole, because lastIndexOf returns -1 and the substring then starts at 0.
     */
    public static boolean hasExtension(String path, String extension) {
        if (extension.equalsIgnoreCase(path.substring(path.lastIndexOf(".") + 1, path.length()))) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty list when the folder is missing or cannot be listed; an entry whose
     * metadata read throws is neither kept nor deleted.
     */
    public static ArrayList<String> loadFiles(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        // Folder is the external storage root, then "Movies/", then the app_name string followed
        // by " Videos".
        File file = new File(Environment.getExternalStorageDirectory() + File.separator +
                "Movies/" + context.getString(R.string.app_name) + " Videos");
        Log.i(TAG, "loadFiles: " + file.getAbsolutePath());
        String[] list = file.exists() ? file.list() : null;
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                File entry = new File(file.getPath() + "/" + list[i]);
                if (entry.exists()) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(context, Uri.fromFile(entry));
                        // files without video are removed
                        String hasVideo = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                        if ("yes".equals(hasVideo)) {
                            // A video path is kept only while the folder's getTotalSpace() is
                            // non-zero.
                            if (file.getTotalSpace() != 0) {
                                paths.add(entry.getPath());
                            }
                        } else {
                            entry.delete();
                        }
                    } catch (Exception e) {
                    } finally {
                        // Frees the retriever's native resources, also after a failed read.
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // File.list gives no guaranteed order, so the result is the reverse of whatever order the
        // folder listing returned.
        Collections.reverse(paths);
        return paths;
    }
}
