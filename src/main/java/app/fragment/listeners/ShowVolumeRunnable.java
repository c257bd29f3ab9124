/*
 * Runnable that shows the bottle warning bubble, moving it 20 pixels down as it fades to full
 * opacity, and puts the selected volume's name in the volume text.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

public final class ShowVolumeRunnable implements Runnable
{
    public final QuantityPickerBottomSheetDialogFragment fragment;


    public ShowVolumeRunnable(QuantityPickerBottomSheetDialogFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public final void run()
    {
        QuantityPickerBottomSheetDialogFragment fragment = this.fragment;
        fragment.bottleWarningBubble.setVisibility(View.VISIBLE);
        fragment.bottleWarningBubble.animate().translationY(20).alpha(1).start();


        // With no volume selected, the text keeps whatever it showed before.
        if (fragment.volume != null)
        {
            fragment.bottleVolumeText.setText(fragment.volume.getName());
        }
    }
}
