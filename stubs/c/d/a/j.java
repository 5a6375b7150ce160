/**
 * Stand-in for the image-loading library's request builder (shrunk names as the app calls them):
 * decodes a file, a video frame or a downloaded image off the main thread and shows it.
 */
package c.d.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import c.d.a.o.a_2;
import c.d.a.o.m.r;
import c.d.a.s.e_2;
import c.d.a.s.j.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class j {
    // one loader thread: the native runtime's first JNI set-up races when two threads decode at once
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    public Object H;
    public boolean N;
    public List<e_2> I;
    private int placeholder;
    /**
     * Only recorded: unlike Glide, this stub caches nothing, so every load decodes the source
     * again.
     */
    private c.d.a.o.m.k diskCacheStrategy;
    private boolean skipMemoryCache;

    public j a(int placeholderResId) {
        placeholder = placeholderResId;
        return this;
    }

    public j a(c.d.a.o.m.k strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public j a(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public j a(e_2 listener) {
        if (I == null) {
            I = new ArrayList<>();
        }
        I.add(listener);
        return this;
    }

    /**
     * Unlike Glide, this makes no main-thread check, does not size the bitmap to the view and does
     * not cancel an earlier load into the same view.
     */
    public void a(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        final Object model = H;
        final List<e_2> listeners = I == null ? new ArrayList<>() : new ArrayList<>(I);
        final h target = new h(view);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            a_2 source = a_2.LOCAL;
            try {
                String path = model instanceof File ? ((File) model).getPath() : model == null ? null : model.toString();
                if (path == null) {
                    throw new IllegalArgumentException("No model to load");
                }
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    source = a_2.REMOTE;
                    byte[] bytes;
                    try (InputStream in = new URL(path).openStream()) {
                        bytes = in.readAllBytes();
                    }
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } else {
                    // Through a stream: decodeFile's file-descriptor path first sets up shared
                    // native state, and two loader threads doing that at once abort the process.
                    try (InputStream in = new FileInputStream(path)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    if (bitmap == null) {
                        bitmap = videoFrame(path);
                    }
                }
            } catch (Throwable t) {
                error = t;
            }
            final Bitmap result = bitmap;
            final Throwable cause = error;
            final a_2 dataSource = source;
            main.post(() -> deliver(view, model, target, listeners, result, cause, dataSource));
        });
    }

    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private static void deliver(ImageView view, Object model, h target, List<e_2> listeners,
                                Bitmap bitmap, Throwable cause, a_2 source) {
        boolean handled = false;
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            for (e_2 listener : listeners) {
                handled |= listener.a(drawable, model, target, source, true);
            }
            if (!handled) {
                view.setImageDrawable(drawable);
            }
        } else {
            String message = cause == null ? "Could not decode " + model : "Failed to load " + model + ": " + cause;
            r failure = new r(message, cause);
            for (e_2 listener : listeners) {
                handled |= listener.a(failure, model, target, true);
            }
            // when nobody handled it, the placeholder (if any) stays shown
        }
    }
}
