/*
 * Maps each tracked button to the analytics event its tap is logged under, kept in a public final
 * field of the constant.
 */
package app.ui.tracking;

import app.analytics.Analytics;

/**
 * The tracked buttons: each names the analytics event its tap is logged under.
 */
public final class ButtonTracking {

    public enum ButtonEvent {
        BUY_BUTTON_TOP_LIST(Analytics.Event.WINE_BUTTON_BUY);

        public final Analytics.Event event;

        ButtonEvent(Analytics.Event event) {
            this.event = event;
        }
    }
}
