/*
 * Binds the top card shown when a scan is not a wine. The card has a retake button and a button
 * that removes the wine from, or adds it to, the user's wines. Retake is shown only when camera
 * permission is granted and a user vintage exists; pressing it links the user vintage to the scan,
 * saves the scan and opens the retake camera screen for a result. The remove/add button opens a
 * confirmation dialog, with its own text and request code for each case.
 */
package app.labelscan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.util.AppUtils;

import soltator.web.app.R;

public class NotAWineViewHolder extends LabelScanViewHolder {
    /**
     * Kept for the permission checks and for launching the retake screen.
     */
    public final AppCompatActivity activity;
    public final View retakeButton;
    public final View removeButton;
    public final TextView removeText;

    public NotAWineViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(AppUtils.inflateLayout(parent, R.layout.notawine_top, parent, false), activity);

        this.activity = activity;
        retakeButton = itemView.findViewById(R.id.retake);
        removeButton = itemView.findViewById(R.id.remove_from_my_wines);
        removeText = itemView.findViewById(R.id.remove_text);
    }

    @Override

    public void bind(LabelScan labelScan, final UserVintage userVintage) {
        super.bind(labelScan, userVintage);
        // Permission is checked when the card is bound to decide whether the button shows. Retake
        // needs both camera access and a user vintage to link to the scan.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && userVintage != null) {
            retakeButton.setVisibility(View.VISIBLE);
            retakeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick( View view) {
                    // Checked again on click, because permission can be revoked after binding.
                    // Without permission the click does nothing.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // The scan is linked to the user vintage and saved before the camera
                        // screen opens, because that screen receives only the scan's local id.
                        scan.setUserVintage(userVintage);
                        scan.update();
                        Intent intent = new Intent(activity, CaptureCameraActivityForRetake.class);
                        intent.putExtra("local_label_id", scan.getLocal_id());
                        // Request code 3333 identifies this result in the activity's
                        // onActivityResult.
                        activity.startActivityForResult(intent, 3333);
                    }
                }
            });
        } else {
            retakeButton.setVisibility(View.GONE);
        }
        if (userVintage != null) {
            removeText.setText(R.string.remove_from_my_wines);
            removeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick( View view) {
                    // The context is cast to NonVintageLabelActivity, so this path works only
                    // inside that activity.
                    NonVintageLabelActivity labelActivity = ((NonVintageLabelActivity) itemView.getContext());
                    FragmentManager fm = labelActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Any dialog already showing under the same tag is removed in the same
                    // transaction, so only one confirmation dialog with this tag is shown.
                    // addToBackStack lets Back undo the transaction.
                    Fragment prev = labelActivity.getSupportFragmentManager().findFragmentByTag("notificationDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    // Request code 3 marks the removal confirmation; the add path below uses 0.
                    QuestionDialogFragment.newInstance(labelActivity.getString(R.string.remove_from_my_wines_confirm_text), null, labelActivity.getString(R.string.remove),  labelActivity.getString(R.string.cancel), 3).show(ft, "notificationDialog");
                }
            });
        } else {
            removeText.setText(R.string.add_to_my_wine);
            // Adding is offered only for a scan that has a server id, a vintage id or a match
            // status of None. Otherwise the listener is cleared, so a reused holder does not keep
            // the click action from an earlier bind.
            if (scan != null && (scan.getId() != null || scan.getVintage_id() != null || MatchStatus.None.equals(scan.getMatch_status()))) {
                removeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick( View view) {
                        FragmentTransaction ft = ((FragmentActivity) itemView.getContext()).getSupportFragmentManager().beginTransaction();
                        Fragment prev = ((FragmentActivity) itemView.getContext()).getSupportFragmentManager().findFragmentByTag("notificationDialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        QuestionDialogFragment.newInstance(itemView.getResources().getString(R.string.add_from_my_wines_confirm_text), null, itemView.getResources().getString(R.string.add_wine_text), itemView.getResources().getString(R.string.cancel), 0).show(ft, "notificationDialog");
                    }
                });
            } else {
                removeButton.setOnClickListener(null);
            }
        }
    }
}
