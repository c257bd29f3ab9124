/*
 * Receives initials and a recommendation string on share, or a no-argument cancel.
 */
package d.v.callbacks;

public interface ShareCallback {
    public void onShare(String initials, String recommendation);
    public void onCancel();
}
