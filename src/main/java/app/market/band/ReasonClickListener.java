/*
 * Returns the tapped reason to whoever started the reason-picking screen. It looks up the reason
 * for the row, puts it and the screen's reason type into a result intent, and closes the screen.
 */
package app.market.band;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.WineClubReason;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;

public final class ReasonClickListener implements View.OnClickListener {

    public final ReasonListAdapter reasonAdapter;

    public final ReasonListAdapter.ReasonViewHolder viewHolder;

    public ReasonClickListener(ReasonListAdapter reasonListAdapter, ReasonListAdapter.ReasonViewHolder reasonViewHolder) {
        this.reasonAdapter = reasonListAdapter;
        this.viewHolder = reasonViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReasonListAdapter adapter = reasonAdapter;
        RecyclerView.ViewHolder holder = viewHolder;
        // getAdapterPosition gives the row's position in the whole adapter, and getPositionInBand
        // turns it into an index in this band's reasons list. It is read at click time, so the
        // index reflects moves made since binding.
        WineClubReason reason = adapter.reasons.get(adapter.adapter.getPositionInBand(holder.getAdapterPosition()));
        // The adapter's listener has to be this activity, or the cast throws ClassCastException.
        ReasonActivityWithBottomSheetBehaviour activity = (ReasonActivityWithBottomSheetBehaviour) adapter.listener;
        Intent intent = new Intent();
        intent.putExtra("WINE_CLUB_REASON_TYPE", activity.type);
        intent.putExtra("WINE_CLUB_SELECTED_REASON", reason);
        // The result carries both the reason type and the chosen reason.
        activity.setResult(Activity.RESULT_OK, intent);
        // The result set just above is delivered when the activity finishes, which happens after
        // any exit transition has run.
        activity.supportFinishAfterTransition();
    }
}
