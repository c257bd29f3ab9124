/*
 * Click handler that forwards any click, whatever view fires it, to the main screen's add-friends
 * action.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.MainActivity;

public final class MainClickListener
    implements View.OnClickListener
{
    public final MainActivity activity;

    public final void onClick(View view)
    {
        activity.openAddFriends();
    }

    public MainClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }
}
