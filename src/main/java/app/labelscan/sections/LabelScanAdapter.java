/*
 * Single-row list section that shows the state of one label scan. onCreateViewHolder chooses the
 * view holder class once, from the scan's match and upload status. onBindViewHolder then hands the
 * scan and the user vintage to that holder's bind method. The scan and vintage are final, so a
 * status change means building a new section.
 */
package app.labelscan.sections;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.labelscan.FailedWineViewHolder;
import app.labelscan.LabelScanViewHolder;
import app.labelscan.NotAWineViewHolder;
import app.labelscan.QueuedWineViewHolder;
import app.labelscan.UnusableWineViewHolder;

public class LabelScanAdapter extends recycler.sections.ListItem {
    
    public final AppCompatActivity activity;

    public final UserVintage userVintage;
    public final LabelScan labelScan;

    public LabelScanAdapter(app.recycler.binding.AdapterConfig config, final UserVintage userVintage, final LabelScan labelScan, AppCompatActivity activity) {
        super(config);
        
        this.userVintage = userVintage;
        this.labelScan = labelScan;
        this.activity = activity;
    }
    
    @Override public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder type created below to extend LabelScanViewHolder.
        LabelScanViewHolder viewHolder = (LabelScanViewHolder)holder;
    
        UserVintage userVintage = this.userVintage;
        LabelScan labelScan = this.labelScan;

        viewHolder.bind(labelScan, userVintage);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final RecyclerView.ViewHolder viewHolder;
        // Checks run in order. A failed match or a failed upload comes first, then not-a-wine,
        // then none or any unusable match status. Any other status gets the queued holder.
        if (MatchStatus.Failed.equals(labelScan.getMatch_status()) || UploadStatus.Failed.equals(labelScan.getUpload_status())) {
            viewHolder = new FailedWineViewHolder(parent, activity);
        } else if (MatchStatus.NotWine.equals(labelScan.getMatch_status())) {
            viewHolder = new NotAWineViewHolder(parent, activity);
        } else if (MatchStatus.None.equals(labelScan.getMatch_status()) || MatchStatus.Unusable.equals(labelScan.getMatch_status()) || MatchStatus.UnusableBlurry.equals(labelScan.getMatch_status()) || MatchStatus.UnusableDark.equals(labelScan.getMatch_status())) {
            viewHolder = new UnusableWineViewHolder(parent, activity);
        } else {
            viewHolder = new QueuedWineViewHolder(parent, activity);
        }
        return viewHolder;
    }

}
