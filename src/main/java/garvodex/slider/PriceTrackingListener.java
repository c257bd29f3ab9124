/*
 * Ignores the start of a drag; when a thumb is released it passes the final value to the panel
 * with updateListener true, which updates the label and, when one is set, notifies the
 * PriceChangeListener.
 */
package garvodex.slider;

import io.apptik.widget.MultiSlider;

public class PriceTrackingListener implements MultiSlider.OnTrackingChangeListener {
    public final WineFilterPanel panel;

    public PriceTrackingListener(WineFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int value) {
    }

    @Override
    public void onStopTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int value) {
        this.panel.onThumbValueChanged(multiSlider, thumb, value, true);
    }
}
