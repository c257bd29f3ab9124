/*
 * On click, starts VideoPlayActivity from the owning ImageBinder's context with the captured URL
 * in the EXTRA_NAME_VIDEO_URL extra. One instance is made per URL, so the URL is fixed at
 * construction.
 */
package adventure.bands;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPlayClickListener implements View.OnClickListener {

    public final ImageBinder owner;
    public final String videoUrl;

    public VideoPlayClickListener(ImageBinder owner, String videoUrl) {
        this.owner = owner;
        this.videoUrl = videoUrl;
    }

    @Override
    public final void onClick(View v) {
        ChapterContentBinder owner = this.owner;
        String videoUrl = this.videoUrl;
        Intent intent = new Intent(owner.context, VideoPlayActivity.class);
        intent.putExtra("EXTRA_NAME_VIDEO_URL", videoUrl);
        owner.context.startActivity(intent);
    }
}
