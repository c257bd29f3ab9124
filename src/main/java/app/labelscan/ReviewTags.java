/*
 * Declares one public string constant, TAG, and nothing else.
 */
package app.labelscan;

public class ReviewTags {

    public static final String TAG = "c0";
}
