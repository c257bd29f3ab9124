/*
 * Plays a looping film on a TextureView and starts two requests at creation, one for the clubs of
 * the user's stored state and one for the user's subscriptions, each handled by its own callback
 * given this activity. The MediaPlayer is shared between the activity and VideoSurfaceListener:
 * the listener creates it when the texture becomes available, and whichever of
 * onSurfaceTextureDestroyed or onDestroy comes first releases it and sets the field to null so the
 * other skips it. openMainActivity brings the main screen forward.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.market.listeners.VideoPreparedListener;
import app.market.listeners.WineClubListCallback;
import app.market.listeners.WineClubSignupClickListener;
import app.market.listeners.WineClubSubscriptionCallback;
import soltator.web.app.R;

/**
 * The wine club's page: a looping film and the join button. A member goes on to their
 * subscription; a club that is not offered where the user lives sends them back to the main
 * screen.
 */
public class WineClubMainActivity extends BaseActivity {
    public static final String TAG = WineClubMainActivity.class.getSimpleName();
    public static final String VIDEO_URL = "https://images.example/misc/club/signup/club_edit4.mp4";

    public long wineClubId;
    public TextureView textureView;
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_main);
        wineClubId = getIntent().getLongExtra("wine club id", 0L);
        textureView = findViewById(R.id.video_view);
        textureView.setAlpha(0f);
        textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));
        findViewById(R.id.join_the_club).setOnClickListener(new WineClubSignupClickListener(this));
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
        // The state is null when none is stored; it is passed on as it is.
        String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        ApiClient.getInstance().getApi().getWineClubs(state).enqueue(new WineClubListCallback(this));
        // The two requests run side by side; their callbacks may arrive in either order.
        ApiClient.getInstance().getApi().getWineClubUserSubscriptions().enqueue(new WineClubSubscriptionCallback(this));
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // If a main screen is already in the task, the screens above it are finished and it comes
        // forward instead of a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /** Plays the club's film on the texture once it is there. */
    public static class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
        public final WineClubMainActivity activity;
        /**
         * The Surface wrapping the texture, kept so it can be released with it.
         */
        private Surface surface;

        public VideoSurfaceListener(WineClubMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            try {
                String path = CheckoutUtils.getVideoCache(activity).getCachedUrl(VIDEO_URL);
                activity.mediaPlayer = new MediaPlayer();
                activity.mediaPlayer.setDataSource(activity, Uri.parse(path));
                surface = new Surface(surfaceTexture);
                activity.mediaPlayer.setSurface(surface);
                activity.mediaPlayer.setLooping(true);
                activity.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
                // prepareAsync returns at once; the prepared listener is called when the player is
                // ready.
                activity.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
