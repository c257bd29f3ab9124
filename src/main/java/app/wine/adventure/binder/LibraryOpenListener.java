/*
 * Click handler that opens the adventure library screen from the profile section by naming the
 * activity class as a string on the owning binder's activity, then logs a profile list-item
 * analytics event.
 */
package app.wine.adventure.binder;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;

import java.io.Serializable;

public final class LibraryOpenListener implements View.OnClickListener {

        public final ProfileBinder owner;

        public LibraryOpenListener(ProfileBinder owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            ProfileBinder binder = owner;
            Intent intent = new Intent();
            // Because the target is given by class name, it is only resolved when startActivity
            // runs.
            intent.setClassName(binder.activity, "com.soltator.activities.SelneNiaLibraryActivity");
            binder.activity.startActivity(intent);

            Analytics.Event event = Analytics.Event.PROFILE_BUTTON_LIST_ITEM;
            Serializable[] payload = {"List", "Adventure_library"};
            CoreApplication.instance.logEventWithPayload(event, payload);
        }
    }
