/*
 * Starts the find friends screen from the host adapter's activity on each click, sending extras
 * for screen index 1, the origin "AnalyzingActivity" and an animation flag.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.FindFriendsActivity;

/**
 * Opens the FindFriendsActivity.
 */
public class FindFriendsClickListener implements View.OnClickListener {

    /**
     * The adapter's activity serves both as the intent context and as the launcher.
     */
    public final WineStyleAdapter host;

    public FindFriendsClickListener(WineStyleAdapter wineStyleAdapter) {
        this.host = wineStyleAdapter;
    }

    @Override public void onClick(View view) {
        Intent intent = new Intent(host.activity, FindFriendsActivity.class);
        intent.putExtra("screen", 1);
        intent.putExtra("from", "AnalyzingActivity");
        intent.putExtra("with_animation", true);
        host.activity.startActivity(intent);
    }
}
