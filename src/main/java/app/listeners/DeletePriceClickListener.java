/*
 * Handles the dialog click that removes a price from the user's vintage. It clears the price,
 * saves the change locally, queues an upload job with the session manager, and then closes the
 * price screen with a result the caller can recognise as a deletion.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.MainApplication;
import com.soltator.activities.AddPriceActivity;

import app.jobs.UploadUserVintageJob;

public final class DeletePriceClickListener implements DialogInterface.OnClickListener
{
    public final AddPriceActivity activity;

    public DeletePriceClickListener(AddPriceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.userVintage.setPrice_id(null);
        // The local update runs before the job is built, so the queued upload sees the vintage
        // with its price already cleared.
        activity.userVintage.update();

        UploadUserVintageJob uploadUserVintage = new UploadUserVintageJob(activity.userVintage);
        MainApplication.sessionManager.addJob(uploadUserVintage);

        Intent returnIntent = new Intent();
        // ACTION_DELETE on the returned intent lets the caller tell a deletion apart from other
        // RESULT_OK outcomes.
        returnIntent.setAction(Intent.ACTION_DELETE);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.supportFinishAfterTransition();
    }
}
