/*
 * Plays a looping video in a TextureView. When the view's surface appears, the player is pointed
 * at the URL and that surface and prepared asynchronously; once prepared, the view fades in and
 * playback starts. The caller supplies the player, and this class neither stops nor releases it;
 * only the Surface wrapper is released.
 */
package app.vintage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

  public final MediaPlayer player;
  public final Context context;
  public final String videoUrl;
  public final TextureView textureView;
  private Surface playerSurface;

  public VideoSurfaceListener(MediaPlayer player, Context context, String videoUrl, TextureView textureView) {
    this.player = player;
    this.context = context;
    this.videoUrl = videoUrl;
    this.textureView = textureView;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    try {
      // reset returns a reused player to the idle state that setDataSource requires; any failure
      // in this setup is swallowed, and nothing plays.
      player.reset();
      player.setDataSource(context, Uri.parse(videoUrl));
      // Kept in a field so onSurfaceTextureDestroyed can release it.
      playerSurface = new Surface(surfaceTexture);
      player.setSurface(playerSurface);
      player.setLooping(true);
      player.prepareAsync();
      player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
          // The view starts hidden and fades in with the first frames.
          textureView.animate().setDuration(1000L).alpha(1.0F).start();
          mediaPlayer.start();
        }
      });
    } catch (Exception e) {
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning true lets the TextureView release the SurfaceTexture; the Surface is released here.
    if (playerSurface != null) {
      playerSurface.release();
      playerSurface = null;
    }
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }
}
