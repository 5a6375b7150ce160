/** Stand-in for the document-file library's TreeDocumentFile (shrunk names as the app calls them). */
package b.l.a;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

public class b_2 extends a_2 {
    public a_2 a;
    public Context a_5;
    public Uri b;

    public b_2(a_2 parent, Context context, Uri uri) {
        this.a = parent;
        this.a_5 = context;
        this.b = uri;
    }

    @Override
    public String a() {
        Cursor cursor = null;
        try {
            cursor = a_5.getContentResolver().query(b,
                    new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            a(cursor);
        }
    }

    public static void a(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (RuntimeException ignored) {
                // closing quietly
            }
        }
    }
}
