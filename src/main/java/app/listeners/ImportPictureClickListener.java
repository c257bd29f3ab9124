/*
 * Handles the navigation-drawer entry that opens the picture import screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.camera.ImportPictureActivity;

import app.capture.ScanMode;

/**
 * Opens the picture import screen in single mode and closes the drawer.
 */
public final class ImportPictureClickListener implements View.OnClickListener {

    /**
     * Supplies both the Intent context and the drawer that is closed after launching.
     */
    public final BaseFragmentActivity activity;

    public ImportPictureClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ImportPictureActivity.class);
        intent.putExtra("mode", ScanMode.SINGLE);
        activity.startActivity(intent);
        // The drawer is closed after startActivity; passing false closes it without animation.
        activity.drawer.closeDrawer(GravityCompat.START, false);
    }
}
