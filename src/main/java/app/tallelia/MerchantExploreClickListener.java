/*
 * Opens the explore results screen for one merchant when its row is tapped.
 */
package app.tallelia;

import android.content.Intent;
import android.view.View;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.Objects;

public class MerchantExploreClickListener implements View.OnClickListener
{
    public final BuyingOptionViewHolder parentHolder;
    public final MerchantBackend merchant;

    public MerchantExploreClickListener(BuyingOptionViewHolder parentHolder, MerchantBackend merchant) {
        this.parentHolder = parentHolder;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        // Fails fast with a NullPointerException when no parent holder was given, before anything
        // is saved.
        Objects.requireNonNull(parentHolder);
        // When the merchant is not yet in the local database, a copy is saved first, so the id put
        // in the intent has a local row.
        if (WineDatabaseHelper.getMerchantDao().load(merchant.getId()) == null) {
            CheckoutUtils.saveMerchant(merchant.getCopy());
        }
        Intent intent = new Intent(parentHolder.itemView.getContext(), ExploreResultsActivity.class);
        intent.putExtra("merchant_id", merchant.getId());
        parentHolder.itemView.getContext().startActivity(intent);
    }
}
