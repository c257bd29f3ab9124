/*
 * Receives a chosen country either as a code string or as a Country object, through two separate
 * methods.
 */
package d.v.callbacks;

import com.soltator.databasemanager.vivinomodels.Country;

public interface CountrySelectionListener {
    void onCountryCodeSelected (String countryCode);
    void onCountrySelected (Country country);
}
