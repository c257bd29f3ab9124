/*
 * Holds the layout resource id that BannerViewHolder inflates into its container.
 */
package app.chat.events;

public class LayoutMessage {
    public int layoutResId;
}
