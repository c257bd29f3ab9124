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
        CensusTrigger censusTrackingHandler = this.tracker;
        Runnable runnable = new CensusSegmenter(this, tokenResult, censusTrackingHandler);
        new Thread(runnable).start();

    }

    @Override
    public void onCancelled(DatabaseError error) {
        String str = CensusManager.TAG;
    }
}
