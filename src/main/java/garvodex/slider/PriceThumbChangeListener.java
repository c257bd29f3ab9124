/*
 * Forwards every thumb move to the panel with updateListener false, so the price labels follow the
 * drag without notifying the panel's PriceChangeListener.
 */
package garvodex.slider;

import io.apptik.widget.MultiSlider;

public final class PriceThumbChangeListener implements MultiSlider.OnThumbValueChangeListener {
    public final WineFilterPanel panel;

    public PriceThumbChangeListener(WineFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int slot, int progress) {
        this.panel.onThumbValueChanged(multiSlider, thumb, progress, false);
    }
}
