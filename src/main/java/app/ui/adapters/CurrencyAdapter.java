/*
 * Backs a list of Currency rows with ArrayAdapter. It inflates currency_list_item only when no
 * recycled row is offered, and on every bind it writes the row's label and bold state.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Currency;

import soltator.web.app.R;

/**
 * One section of the currency picker: a row per currency, labelled by formatKey, with the selected
 * currency in bold.
 */
public class CurrencyAdapter extends ArrayAdapter<Currency> {
    /**
     * The same list that is handed to ArrayAdapter, kept so that callers can reach the currencies
     * directly.
     */
    public final ArrayList<Currency> currencies;
    /**
     * A currency code compared with each row's code; null leaves every row at normal weight.
     */
    public String selectedCode;

    public CurrencyAdapter(Context context, ArrayList<Currency> currencies) {
        super(context, 0, currencies);
        this.currencies = currencies;
    }

    /** The row label, which CurrencySelectListener matches a tapped row against. */
    public String formatKey(String displayName, String currencyCode) {
        // For example, the display name Euro and the code EUR give "Euro (EUR)".
        return displayName + " (" + currencyCode + ")";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.currency_list_item, parent, false);
        }
        Currency currency = getItem(position);
        TextView name = row.findViewById(R.id.txtCurrencyName);
        name.setText(formatKey(currency.getDisplayName(), currency.getCurrencyCode()));
        // The typeface is set in both directions because a recycled row may still be bold from an
        // earlier currency.
        name.setTypeface(null, currency.getCurrencyCode().equals(selectedCode) ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
