/*
 * Binds a label-scan card whose identify button opens the wine picker screen for a result with
 * request code 5. The button hides while offline, and the screen receives whichever local ids of
 * the user vintage and the scan exist.
 */
package app.labelscan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;

import soltator.web.app.R;

public class QueuedWineViewHolder extends LabelScanViewHolder {
    public final View identifyButton;


    public QueuedWineViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(AppUtils.inflateLayout(parent, R.layout.queuedwine_top, parent, false), activity);
        identifyButton = itemView.findViewById(R.id.identify_wine_button);
    }

    @Override
    public void bind(final LabelScan labelScan,  final UserVintage userVintage) {
        super.bind(labelScan, userVintage);
        // Online state is read once per bind, so the button does not reappear after reconnecting
        // until the holder is bound again.
        if (!CheckoutUtils.isOnline()) {
            this.identifyButton.setEnabled(false);
            this.identifyButton.setVisibility(View.GONE);
        } else {
            this.identifyButton.setEnabled(true);
            this.identifyButton.setVisibility(View.VISIBLE);
        }
        // The listener is set even while the button is hidden. It captures this bind's scan and
        // user vintage and replaces any listener from an earlier bind.
        this.identifyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick( View view) {
                Intent intent = new Intent(itemView.getContext(), WineListForChangeWine.class);
                // Each id is added only when its object is present, so the screen may get either
                // id, both or neither.
                if (userVintage != null) {
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                }
                if (labelScan != null) {
                    intent.putExtra("local_label_id", labelScan.getLocal_id());
                }
                ((Activity) itemView.getContext()).startActivityForResult(intent, 5);
            }
        });
    }
}
