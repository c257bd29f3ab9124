/*
 * Holds a postal address with VAT fields, and converts between state names and state codes using
 * string arrays from the app resources. The country picks the arrays: "br" in any case selects the
 * Brazilian ones, and any other value, including null, selects the US ones. The lookups rely on
 * each country's code and name arrays being parallel, so one index gives both a state's code and
 * its name. The instance methods pass this address's own state and country to the static
 * three-argument lookups.
 */
package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Address implements Serializable {

    public static class EasyPost implements Serializable {
        public String easypost;
    }

    public String name;
    public String street;
    public String street2;
    public String city;
    public String state;
    public String zip;
    public String country;
    public String phone;
    public String company;

    public String vat_number;
    public String vat_code;

    public EasyPost external_id;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static String[] getStateCodes(android.content.Context c, String country) {
        // The match ignores case here, as in getStates, so "BR" gets Brazilian codes and
        // Brazilian names.
        int stateCodes = "br".equalsIgnoreCase(country) ? R.array.br_state_codes : R.array.us_state_codes;
        return c.getResources().getStringArray(stateCodes);
    }

    public static String[] getStates(android.content.Context c, String country) {
        // Any country other than "br" in any case, including null, falls back to the US list.
        if ("br".equalsIgnoreCase(country)) {
            return c.getResources().getStringArray(R.array.br_states);
        } else {
            return c.getResources().getStringArray(R.array.us_states);
        }
    }

    /**
     * Only an exact lowercase "br" matches here, unlike the state lookups, which ignore case. The
     * method then keeps only digits, so "12.345-678" becomes "12345678". For a "br" address,
     * vat_number and zip must both be non-null.
     */
    public void applyBrazilStripping() {
        if ("br".equals(country)) {
            vat_number = vat_number.replaceAll("[^\\d]", "");
            zip = zip.replaceAll("[^\\d]", "");
        }
    }

    /**
     * Returns null when there is no context; otherwise it resolves this address's state within its
     * own country.
     */
    public String getStateCode(android.content.Context applicationContext) {
        if (applicationContext != null) {
            return getStateCode(state, country, applicationContext);
        }
        return null;
    }

    public String getStateName(android.content.Context applicationContext) {
        return getStateName(state, country, applicationContext);
    }

    /**
     * The two-argument overloads always look in the US arrays.
     */
    public static String getStateCode(String stateName, android.content.Context applicationContext) {
        if (applicationContext != null) {
            return getStateCode(stateName, "us", applicationContext);
        }
        return null;
    }

    public static String getStateName(String stateCode, android.content.Context applicationContext) {
        return getStateName(stateCode, "us", applicationContext);
    }

    /**
     * Accepts either a two letter state code or a full state name.
     * This is not fool proof
     */
    public static String getStateCode(String stateName, String country, android.content.Context c) {
        if (stateName == null) {
            return null;
        }

        String[] stateCodes = getStateCodes(c, country);
        List<String> stateCodeList = Arrays.asList(stateCodes);
        // A two-letter input is matched in lower case, so it matches only lowercase codes. The
        // input comes back in the case it was given: "CA" returns "CA" if "ca" is listed.
        if (stateName.length() == 2) {
            if (stateCodeList.contains(stateName.toLowerCase())) {
                return stateName;
            }
        } else {
            // A longer input must equal a listed name exactly, and the code at the same index is
            // returned.
            List<String> states = Arrays.asList(getStates(c, country));
            int i = states.indexOf(stateName);
            if (i >= 0) {
                return stateCodes[i];
            }
        }

        // Null means the input matched no code or name.
        return null;
    }

    /**
     * This is not fool proof
     */
    public static String getStateName(String stateCode, String country, android.content.Context c) {
        if (stateCode == null) {
            return null;
        }

        String[] stateNames = getStates(c, country);

        // Input of up to two characters is treated as a code and matched case-sensitively; its
        // index picks the name.
        if (stateCode.length() <= 2) {
            List<String> codes = Arrays.asList(getStateCodes(c, country));
            if (codes.contains(stateCode)) {
                return stateNames[codes.indexOf(stateCode)];
            }
        } else {
            // A longer input is returned unchanged only when it is itself a listed name.
            List<String> stateNamesList = Arrays.asList(stateNames);
            if (stateNamesList.indexOf(stateCode) >= 0) {
                return stateCode;
            }
        }

        return null;
    }
}
