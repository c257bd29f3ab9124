/*
 * Click handler that forwards any click, from whatever view, to the vintage details screen's photo
 * viewer.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

public final class VintageDetailsClickListener2
    implements android.view.View.OnClickListener
{
    public final VintageDetailsActivity activity;

    public final void onClick(View view)
    {
        activity.openPhotoViewer();
    }

    public VintageDetailsClickListener2(VintageDetailsActivity vintageDetailsActivity)
    {
        activity = vintageDetailsActivity;
    }
}
