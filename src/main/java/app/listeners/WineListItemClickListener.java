/*
 * Handles taps on rows of the wine-list result. It enables or disables the previous and next
 * buttons, based on whether some match before or after the tapped row has a vintage. It then
 * stores the selected position and match on the activity, and schedules a WineListVintageUpdater
 * on the tapped view 500 ms later.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

public class WineListItemClickListener implements AdapterView.OnItemClickListener
{
    public final WineListResultActivity activity;

    public WineListItemClickListener(WineListResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Row 0 has nothing before it, so the previous button is disabled there.
        if(position != 0)
        {
            boolean foundMatchBefore = false;
            if(activity.matches != null)
            {
                // Only rows that carry a vintage count. With vintages only at rows 1 and 4, a tap
                // on row 3 enables previous because row 1 has one.
                for(int i = 0; i < position; i++)
                {
                    if(activity.matches.get(i).getVintage() != null)
                    {
                        foundMatchBefore = true;
                        break;
                    }
                }
            }
            else
            {
                Log.w(WineListResultActivity.LOG_TAG, "Something is wrong - there are no matches !");
            }

            if(foundMatchBefore)
            {
                WineListResultActivity.setPreviousButtonEnabled(activity, true);
            }
            else
            {
                WineListResultActivity.setPreviousButtonEnabled(activity, false);
            }
        }
        else
        {
            WineListResultActivity.setPreviousButtonEnabled(activity, false);
        }

        boolean foundMatchAfter = false;
        // The last row has nothing after it, so the next button is disabled.
        if(position == activity.matches.size() - 1)
        {
            activity.setNextButtonEnabled(false);
        }
        else
        {
            // Same scan forward: with vintages only at rows 1 and 4, a tap on row 3 enables next
            // and a tap on row 4 disables it.
            for(int i = position + 1; i < activity.matches.size(); i++)
            {
                if(activity.matches.get(i).getVintage() != null)
                {
                    foundMatchAfter = true;
                    break;
                }
            }

            if(foundMatchAfter)
            {
                activity.setNextButtonEnabled(true);
            }
            else
            {
                activity.setNextButtonEnabled(false);
            }
        }

        // A one-row list ends with both buttons disabled.
        if(activity.matches.size() == 1)
        {
            WineListResultActivity.setPreviousButtonEnabled(activity, false);
            activity.setNextButtonEnabled(false);
        }

        activity.selectedPosition = position;
        // The selected match comes from the adapter, not from matches, so the adapter's item at
        // this position must be a MenuScanMatch.
        activity.selectedMatch = (MenuScanMatch) parent.getItemAtPosition(position);
        // The update is posted on the tapped view 500 ms later, after the selection state above
        // has been stored.
        view.postDelayed(new WineListVintageUpdater(this), 500);
    }
}
