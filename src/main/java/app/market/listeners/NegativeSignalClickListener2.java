/*
 * Opens NegativeSignalActivity for the tapped supercard, passing the card item under the
 * "super_card_model" extra. It starts the activity for a result with request code 9003, so
 * SignalsActivity receives the outcome in its result callback under that code. The putExtra call
 * requires the item to be Serializable or Parcelable.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.market.band2.SupercardAdapter;

import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalsActivity;

public final class NegativeSignalClickListener2 implements View.OnClickListener {
    public final SignalsActivity activity;
    public final SupercardAdapter.SupercardItem superCard;

    @Override
    public final void onClick(View view) {
        FragmentActivity signalsActivity = this.activity;
        SupercardAdapter.SupercardItem superCardItem = this.superCard;
        Intent intent = new Intent(signalsActivity, NegativeSignalActivity.class);
        intent.putExtra("super_card_model", superCardItem);
        signalsActivity.startActivityForResult(intent, 9003);
    }

    public NegativeSignalClickListener2(SignalsActivity signalsActivity, SupercardAdapter.SupercardItem superCardItem) {
        this.activity = signalsActivity;
        this.superCard = superCardItem;
    }
}
