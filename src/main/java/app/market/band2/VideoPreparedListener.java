/*
 * Starts banner playback once the MediaPlayer finishes preparing: it sizes the TextureView to the
 * video's aspect ratio, animates the view's alpha to 1 over 500 ms and starts the player held by
 * the owning section.
 */
package app.market.band2;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final BannerVideoListener videoListener;
    public final WineClubBannerSection.BannerViewHolder holder;

    public VideoPreparedListener(BannerVideoListener bannerVideoListener, WineClubBannerSection.BannerViewHolder bannerViewHolder) {
        this.videoListener = bannerVideoListener;
        this.holder = bannerViewHolder;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        BannerVideoListener bannerVideoListener = this.videoListener;
        WineClubBannerSection.BannerViewHolder bannerViewHolder = this.holder;
        VideoPlayActivity.applyAspectRatio(bannerViewHolder.videoView, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), true);
        bannerViewHolder.videoView.animate().setDuration(500).alpha(1.0f).start();
        // Starts owner.player, the player that BannerVideoListener registered this listener on.
        bannerVideoListener.owner.player.start();
    }
}
