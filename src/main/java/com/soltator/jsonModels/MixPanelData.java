package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Flags telling which analytics services are enabled.
 */
public class MixPanelData implements Serializable {

    /**
     * Fixed serialVersionUID keeps Java-serialized instances compatible across changes.
     */
    private static final long serialVersionUID = -6700329936314796104L;
    @SerializedName("id")
    private int id;
    /**
     * Defaults to the empty string; Gson overwrites it only when the key is present, and can set
     * it to null on an explicit JSON null.
     */
    @SerializedName("name")
    private String name = "";
    /**
     * Each flag is false when its key is absent from the JSON.
     */
    @SerializedName("mixpanel")
    private boolean mixpanel;
    @SerializedName("google_analytics")
    private boolean googleAnalytics;
    @SerializedName("amazon_analytics")
    private boolean amazonAnalytics;
    @SerializedName("bugsense")
    private boolean bugsense;
    @SerializedName("mat")
    private boolean mat;
    @SerializedName("test_flight")
    private boolean testFlight;


    /**
     * Gets the id.
     *
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * Gets the name.
     *
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * Checks if is amazon analytics.
     *
     * @return The amazon analytics
     */
    public boolean isAmazonAnalytics() {
        return amazonAnalytics;
    }

    /**
     * Checks if is bugsense.
     *
     * @return The bugsense
     */
    public boolean isBugsense() {
        return bugsense;
    }

    /**
     * Checks if is google analytics.
     *
     * @return The google analytics
     */
    public boolean isGoogleAnalytics() {
        return googleAnalytics;
    }

    /**
     * Checks if is mat.
     *
     * @return The mat
     */
    public boolean isMat() {
        return mat;
    }

    /**
     * Checks if is mixpanel.
     *
     * @return The mixpanel
     */
    public boolean isMixpanel() {
        return mixpanel;
    }

    /**
     * Checks if is test flight.
     *
     * @return The test flight
     */
    public boolean isTestFlight() {
        return testFlight;
    }

    /**
     * Sets the amazon analytics.
     *
     * @param amazonAnalytics
     *            the new amazon analytics
     */
    public void setAmazonAnalytics(boolean amazonAnalytics) {
        this.amazonAnalytics = amazonAnalytics;
    }

    /**
     * Sets the bugsense.
     *
     * @param bugsense
     *            the new bugsense
     */
    public void setBugsense(boolean bugsense) {
        this.bugsense = bugsense;
    }

    /**
     * Sets the google analytics.
     *
     * @param googleAnalytics
     *            the new google analytics
     */
    public void setGoogleAnalytics(boolean googleAnalytics) {
        this.googleAnalytics = googleAnalytics;
    }

    /**
     * Sets the id.
     *
     * @param id
     *            the new id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets the mat.
     *
     * @param mat
     *            the new mat
     */
    public void setMat(boolean mat) {
        this.mat = mat;
    }

    /**
     * Sets the mixpanel.
     *
     * @param mixpanel
     *            the new mixpanel
     */
    public void setMixpanel(boolean mixpanel) {
        this.mixpanel = mixpanel;
    }

    /**
     * Sets the name.
     *
     * @param name
     *            the new name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the test flight.
     *
     * @param testFlight
     *            the new test flight
     */
    public void setTestFlight(boolean testFlight) {
        this.testFlight = testFlight;
    }
}
