/*
 * Firebase value listener that starts a new background thread on each data change, running a
 * CensusSegmenter with this listener, the snapshot and the tracker; cancellations are ignored.
 */
package app.vintage;

import app.core.census.CensusTrigger;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
public class AuthListener implements ValueEventListener {

    public final CensusManager owner;

    public final CensusTrigger tracker;

    public AuthListener(CensusManager censusManager, CensusTrigger censusTrackingHandler) {
        this.owner = censusManager;
        this.tracker = censusTrackingHandler;
    }

    @Override
    public void onDataChange(DataSnapshot tokenResult) {
        new Thread(new CensusSegmenter(this, tokenResult, this.tracker)).start();

    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
