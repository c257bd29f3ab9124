/*
 * Reacts to each Firebase Realtime Database value change by starting a new thread that runs a
 * SurveyTriggerTask given this listener, the snapshot and the stored CensusTrigger, so every
 * change gets its own thread; cancellations are ignored.
 */
package app.vintage;

import app.core.census.CensusTrigger;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
public class RemoteUpdateListener implements ValueEventListener {
    public final CensusManager owner;
    public final CensusTrigger cache;

    public RemoteUpdateListener(CensusManager owner, CensusTrigger cache) {
        this.owner = owner;
        this.cache = cache;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot update) {
        Thread thread = new Thread(new SurveyTriggerTask(this, update, this.cache));
        thread.start();
    }
}
