/*
 * Click listener that opens a system content chooser limited to image types, started from the
 * settings fragment.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.soltator.settings.SettingsBaseFragment;

/**
 * The action of the profile background row: lets the user pick an image, which the fragment
 * receives under request code 9009.
 */
public final class ViewHolder implements View.OnClickListener {
    public final SettingsBaseFragment fragment;

    public ViewHolder(SettingsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chooser has no title, and the picked image comes back to the fragment's
        // onActivityResult with this request code.
        fragment.startActivityForResult(Intent.createChooser(intent, null), 9009);
    }
}
