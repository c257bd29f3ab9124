/*
 * Subclass that adds nothing: it runs the same fetch, store and sorted listing as
 * CountryDbSyncTask.
 */
package app.dialog;

import com.soltator.dialogfragments.SelectCountryDialogFragment;

/**
 * Loads the countries for the wine country picker when none are stored yet, then lists them by
 * name.
 */
public class CountryListTask extends CountryDbSyncTask {
    public CountryListTask(SelectCountryDialogFragment fragment) {
        super(fragment);
    }
}
