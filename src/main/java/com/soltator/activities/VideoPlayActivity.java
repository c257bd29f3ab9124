/*
 * Plays a video from a URL on a TextureView, using a MediaPlayer and the platform MediaController.
 * The player is created only when the view's surface becomes available. It is released either when
 * that surface is destroyed or when the activity is, whichever happens first. PlayerControl
 * connects the controller's buttons to the current player. If setting up the source fails, the URL
 * is handed to another app and the screen closes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;

import java.io.IOException;

import app.listeners.VideoPlayClickListener;
import app.listeners.VideoPlayErrorListener;
import app.listeners.VideoPreparedListener;
import soltator.web.app.R;

/**
 * Plays a video full screen ("EXTRA_NAME_VIDEO_URL"); a video that cannot be played here opens
 * in another app.
 */
public class VideoPlayActivity extends BaseFragmentActivity implements TextureView.SurfaceTextureListener {

    public TextureView videoView;
    public ProgressBar progressBar;
    public MediaPlayer mediaPlayer;
    public MediaController mediaController;
    public String originalUrl;
    /**
     * Read by PlayerControl.getDuration. It is not assigned in this class, so it stays 0 unless
     * set from outside.
     */
    public int duration;
    /**
     * Holds the playback position saved before the activity was recreated, or 0 on a first start.
     */
    public int savedPosition;

    /**
     * Scales the video view to the video's aspect ratio: to fit inside the view, or (fill) to
     * cover it.
     */
    public static void resizeVideoView(TextureView view, int videoWidth, int videoHeight, boolean fill) {
        applyAspectRatio(view, videoWidth, videoHeight, fill);
    }

    public static void applyAspectRatio(TextureView view, int videoWidth, int videoHeight, boolean fill) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // If the view has not been laid out yet, or the video size is not known, the check returns
        // before dividing by zero. No transform is applied.
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scaleX = 1f;
        float scaleY = 1f;
        float videoRatio = (float) videoWidth / videoHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        // A TextureView stretches the video across its whole area, so only one axis is rescaled.
        // Example: a 1920×1080 video (ratio 1.78) in a 1080×1920 view (0.5625). When fitting,
        // scaleY becomes 0.316, leaving a band about 607 pixels high. When filling, scaleX becomes
        // 3.16, so the picture is 3413 pixels wide and cropped at the sides.
        if (fill == videoRatio > viewRatio) {
            scaleX = videoRatio / viewRatio;
        } else {
            scaleY = viewRatio / videoRatio;
        }
        Matrix matrix = new Matrix();
        // Scaling around the view's centre keeps the picture centred; a pivot at 0,0 would push it
        // into the top-left corner.
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        view.setTransform(matrix);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = (TextureView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        originalUrl = getIntent().getStringExtra("EXTRA_NAME_VIDEO_URL");
        if (savedInstanceState != null) {
            // The position stored by onSaveInstanceState under "position".
            savedPosition = savedInstanceState.getInt("position");
        }
        videoView.setSurfaceTextureListener(this);
        videoView.setOnClickListener(new VideoPlayClickListener(this));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The player needs a surface to draw on, so it is built here rather than in onCreate. A
        // new player is built each time a surface becomes available.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(new Surface(texture));
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        mediaPlayer.setOnErrorListener(new VideoPlayErrorListener(this));
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(new PlayerControl());
        try {
            // A missing URL makes Uri.parse throw, and that falls into the catch. openExternally
            // then receives null and only closes the screen.
            mediaPlayer.setDataSource(this, Uri.parse(originalUrl));
            // Preparation runs asynchronously and is reported to VideoPreparedListener. Playback
            // errors go to VideoPlayErrorListener.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            openExternally(originalUrl);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        // Returning true tells the TextureView to release the surface texture itself. The player
        // is released first, so it stops drawing into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before a player exists, or after it has been released, no position is saved.
        if (mediaPlayer != null) {
            outState.putInt("position", mediaPlayer.getCurrentPosition());
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Setting the field to null makes a second call do nothing, so this method can run from both
     * onSurfaceTextureDestroyed and onDestroy.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void openExternally(String url) {
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The view intent is started only if some app can handle the URL. In either case the
            // screen closes.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Lets the media controller drive the player.
     */
    public class PlayerControl implements MediaController.MediaPlayerControl {
        @Override
        public void start() {
            mediaPlayer.start();
        }

        @Override
        public void pause() {
            mediaPlayer.pause();
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public int getCurrentPosition() {
            // The read methods return 0 or false once the player has been released, so the
            // controller can still refresh its display.
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(int position) {
            mediaPlayer.seekTo(position);
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            // Always reports no buffered data, so the controller's bar never shows a buffer level.
            return 0;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
        }
    }
}
