/*
 * Loops video playback: each time the preview activity's videoView completes, it is sought back to
 * 0 and started again.
 */
package app.album.ui;

import android.media.MediaPlayer;

import com.alvivel.photo.editor.myalbum.VideoPreviewActivity;

/**
 * Plays the video again from the start when it ends.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPreviewActivity activity;

    public VideoCompletionListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.videoView.seekTo(0);
        this.activity.videoView.start();
    }
}
