/*
 * Handles a tap on a currency row. It marks the matching currency as selected in each
 * CurrencyAdapter section of the activity's sectioned list. It then returns the tapped currency's
 * code to the caller as the CurrencyCode extra with RESULT_OK, refreshes the list and finishes.
 * Section matching uses the row's displayed name text, while the returned code comes from the
 * adapter item at the tapped position.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.ui.adapters.CurrencyAdapter;
import app.ui.adapters.SectionedListAdapter;

import com.soltator.activities.SelectCurrencyActivity;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Map;

import soltator.web.app.R;

public class CurrencySelectListener implements AdapterView.OnItemClickListener {
   public final SelectCurrencyActivity activity;

   public CurrencySelectListener(SelectCurrencyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String currencyName = ((TextView)view.findViewById(R.id.txtCurrencyName)).getText().toString();
      SectionedListAdapter sectionAdapter = this.activity.sectionAdapter;
      // A null adapter, a null sections map or an empty one skips the marking step, but the result
      // is still returned below.
      if(sectionAdapter != null && sectionAdapter.sections != null && sectionAdapter.sections.size() > 0) {
         Iterator entryIterator = this.activity.sectionAdapter.sections.entrySet().iterator();

         while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            // Only CurrencyAdapter sections hold currencies; other section adapters are passed
            // over.
            if(entry.getValue() instanceof CurrencyAdapter) {
               CurrencyAdapter currencyAdapter = (CurrencyAdapter)entry.getValue();
               ArrayList<Currency> currencies = currencyAdapter.currencies;
               Currency currency = null;
               boolean found = false;
               if(currencies != null && currencies.size() > 0) {
                  Iterator currencyIterator = currencies.iterator();

                  // Find the currency whose display key matches the clicked row
                  while(true) {
                     boolean hasNext = currencyIterator.hasNext();
                     // currency and found are reset on each pass, so when the iterator runs out
                     // the loop leaves with no match rather than with the last currency checked.
                     currency = null;
                     found = false;
                     if(!hasNext) {
                        break;
                     }

                     currency = (Currency)currencyIterator.next();
                     // The row key is rebuilt with the adapter's own formatKey from display name
                     // and code, so a match depends on the row text using that same format.
                     if(currencyName.equals(currencyAdapter.formatKey(currency.getDisplayName(), currency.getCurrencyCode()))) {
                        found = true;
                        break;
                     }
                  }
               }

               if(found && currency != null) {
                  // Every CurrencyAdapter section with a match gets its selectedCode set, so a
                  // currency listed in two sections is marked in both.
                  currencyAdapter.selectedCode = currency.getCurrencyCode();
               }
            }
         }
      }

      // The returned code is read from the clicked adapter item, not from the match above; the
      // cast requires that item to be a Currency.
      String currencyCode = ((Currency)parent.getAdapter().getItem(position)).getCurrencyCode();
      Intent result = new Intent();
      result.putExtra("CurrencyCode", currencyCode);
      this.activity.setResult(Activity.RESULT_OK, result);
      SectionedListAdapter adapter = this.activity.sectionAdapter;
      if(adapter != null) {
         adapter.notifyDataSetChanged();
      }

      this.activity.finish();
   }
}
