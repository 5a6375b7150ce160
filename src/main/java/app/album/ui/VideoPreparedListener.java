/*
 * Starts the VideoPreviewActivity's videoView when the MediaPlayer this listener is registered on
 * reports that it is prepared.
 */
package app.album.ui;

import android.media.MediaPlayer;

import com.alvivel.photo.editor.myalbum.VideoPreviewActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoPreviewActivity activity;

    public VideoPreparedListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.videoView.start();
    }
}
