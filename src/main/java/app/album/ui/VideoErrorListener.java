package app.album.ui;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.myalbum.VideoPreviewActivity;

/**
 * Tells the user the video cannot be played, instead of the system's error dialog.
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoPreviewActivity activity;

    public VideoErrorListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(this.activity, R.string.video_cannot_play, Toast.LENGTH_SHORT).show();
        return true;
    }
}
