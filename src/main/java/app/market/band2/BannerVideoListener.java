/*
 * Plays a looping banner video on a TextureView for as long as its surface exists. When the
 * surface becomes available, it builds a MediaPlayer on the cached video, wraps the SurfaceTexture
 * in a Surface and prepares the player asynchronously. VideoPreparedListener then starts playback.
 * The player lives in the owning WineClubBannerSection's player field, where VideoPreparedListener
 * reads it, and both player and Surface are released when the surface is destroyed.
 */
package app.market.band2;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.soltator.elbevik.activities.WineClubMainActivity;

import app.checkout.util.CheckoutUtils;
import media.cache.VideoCache;

public class BannerVideoListener implements TextureView.SurfaceTextureListener {
    public final WineClubBannerSection owner;
    public final WineClubBannerSection.BannerViewHolder holder;
    /**
     * Wraps the current SurfaceTexture and is kept so onSurfaceTextureDestroyed can release it; it
     * is null once released.
     */
    private Surface surface;

    public BannerVideoListener(WineClubBannerSection section, WineClubBannerSection.BannerViewHolder viewHolder) {
        owner = section;
        holder = viewHolder;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            VideoCache cache = CheckoutUtils.getVideoCache(holder.itemView.getContext());
            String url = WineClubMainActivity.TAG;
            // The video is played through the local cache
            String path = cache.getCachedUrl("https://images.example/misc/club/signup/club_edit4.mp4");
            // A fresh player is made each time a surface arrives, and onSurfaceTextureDestroyed
            // releases and clears it.
            owner.player = new MediaPlayer();
            owner.player.setDataSource(holder.itemView.getContext(), Uri.parse(path));
            surface = new Surface(surfaceTexture);
            owner.player.setSurface(surface);
            owner.player.setLooping(true);
            // prepareAsync returns at once, and playback begins only in
            // VideoPreparedListener.onPrepared.
            owner.player.prepareAsync();
            owner.player.setOnPreparedListener(new VideoPreparedListener(this, this.holder));
        } catch (Exception e) {
            Log.e(WineClubBannerSection.TAG, "Exception", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * Returning true lets the view release the SurfaceTexture; the player and its Surface are
     * released here, and a new player starts when the surface is there again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (owner.player != null) {
            owner.player.release();
            owner.player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
