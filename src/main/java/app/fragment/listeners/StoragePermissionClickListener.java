/*
 * Handles a tap meant to obtain read access to external storage for the media store screen. When
 * the platform says a rationale applies it asks again through the system dialog with request code
 * 1; otherwise it opens this app's system settings page, built from a "package:" URI, where the
 * permission can be granted by hand.
 */
package app.fragment.listeners;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.soltator.fragments.MediaStoreFragment;

import app.util.AppUtils;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final MediaStoreFragment fragment;

    @Override
    public final void onClick(final View view) {
        final Fragment instance = this.fragment;
        // A detached fragment has no activity to request from or to read the package name of, so
        // the tap is ignored.
        if (instance.getActivity() != null) {
            if (instance.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(instance.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse(AppUtils.newStringBuilder("package:").append(instance.getActivity().getPackageName()).toString()));
                instance.startActivity(intent);
            }
        }
    }

    public StoragePermissionClickListener(final MediaStoreFragment fragment) {
        this.fragment = fragment;
    }
}
